/*
 * Remote view of a session that reads and writes ConceptualDatatypeV records by int id and also
 * lists them as a name/id map; every call can fail with RemoteException or SQLException.
 */
package com.fenvotra.renroren.m4.ejb;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Map;

import javax.ejb.EJBObject;

import renroren.m4.value.ConceptualDatatypeV;

//* --- Find remote ConceptualDatatypes session.
 public interface ConceptualDatatypes extends EJBObject {
        public ConceptualDatatypeV find(int id) throws RemoteException, SQLException;
        public int create(ConceptualDatatypeV rec) throws RemoteException, SQLException;
        public void update(ConceptualDatatypeV rec) throws RemoteException, SQLException;
        public void delete(int id) throws RemoteException, SQLException;
        public Map getNameIdMap() throws RemoteException, SQLException;
}
