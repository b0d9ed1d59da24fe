package com.fenvotra.renroren.m4.ejb;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Map;

import javax.ejb.EJBObject;

import renroren.m4.value.MultiColumnFeatureV;

/**
 * Remote interface to access MultiColumnFeature (EJB) instances.
 *
 */
public interface MultiColumnFeatures extends EJBObject {

    /** Find a single record from the database. 
     *  @param id The primary key to search for.
     *  @throws java.sql.SQLException On database problems. 
     *  @return The MultiColumnFeatureV or null if record doesn't exist.
     **/
    public MultiColumnFeatureV find(int id) throws RemoteException, SQLException;
    
    /** Create a new record in the database. 
     *  @param rec Record to be created.
     *  @throws java.sql.SQLException On database problems.
     *  @return The new ID.
     **/   
    public int create(MultiColumnFeatureV rec) throws RemoteException, SQLException;
    
    /** Update a a record in the database.
    *  @param rec Data to be used for the update.
    *  @throws java.sql.SQLException On database problems.
    **/
    public void update(MultiColumnFeatureV rec) throws RemoteException, SQLException;
   
    /** Delete a record from the database. 
    *  @param id Primary key of the record to be deleted.
    *  @throws java.sql.SQLException On database problems.
    **/
    public void delete(int id) throws RemoteException, SQLException;
   
    /** Test if MultiColumnFeature instance is valid. 
    *  @param id The primary key.
    *  @return true if the record is valid, false if the record does not exist.
    **/
    public Boolean getValidity(int id) throws RemoteException, SQLException;
   
    /** Find all records that refer to a concept. 
    *  @param concept Primary key value to search for.
    *  @return Collection of MultiColumnFeatureV objects.
    *  @throws java.sql.SQLException Database problems.
    **/
    public Collection findByConcept(int concept) throws RemoteException, SQLException;
    
   
    /** Find a single record from the database by calling the other find method.
    *  @return MultiColumnFeatureV or null if id is null or if the record doesn't exist.
    **/
    public MultiColumnFeatureV find(Integer id) 
    throws RemoteException, SQLException;
    
    /** Fetch multicolumn feature names and IDs belonging to a particular concept.
    *  @param concept Primary key value to search for. 
    *  @return A Map containing names as keys and ID's as values, empty if no results were found.
    *  @throws java.sql.SQLException Database problems.
    **/
    public Map getNameIdMapByConcept(int concept) 
     throws RemoteException, SQLException;

    /** Fetch multicolumn feature names and IDs belonging to a particular concept.
    *  @param concept Primary key value to search for. 
    *  @return A Map containing names as keys and ID's as values, empty if no results were found
    *  or if concept is null.
    *  @throws java.sql.SQLException Database problems.
    **/
    public Map getNameIdMapByConcept(Integer concept) 
     throws RemoteException, SQLException;
    
    /** Find the multicolumn feature id from the database.
    *  @param concept Primary key to be used in the query.
    *  @param name Multicolumn feature name to be used to determine IDs from the database.
    *  @return ID or null. Null will be returned if name is null
    *  or if the combination of concept and name doesn't exist.
    *  @throws java.sql.SQLException Database problems.
    **/
    public Integer getIdByConceptAndName(int concept,String name) 
     throws RemoteException, SQLException;

    /** Find the multicolumn feature id from the database.
    *  @param concept Primary key to be used in the query.
    *  @param name Multicolumn feature name to be used to determine IDs from the database.
    *  @return ID or null. Null will be returned if concept and/or name is null
    *  or if the combination of concept and name doesn't exist.
    *  @throws java.sql.SQLException Database problems.
    **/
    public Integer getIdByConceptAndName(Integer concept,String name)
     throws RemoteException, SQLException;


    /** Determine the IDs of all multicolumn features belonging to a concept. 
    *  @param concept The concept to find the multicolumn features for.
    *  @return Collection of IDs.
    **/
    public Collection getIdByConcept(int concept)
    throws RemoteException, SQLException;

    /** Determine the IDs of all multicolumn features belonging to a concept. 
    *  @param concept The concept to find the multicolumn features for.
    *  @return Collection of IDs.
    **/
    public Collection getIdByConcept(Integer concept)
    throws RemoteException, SQLException;   
   
}
