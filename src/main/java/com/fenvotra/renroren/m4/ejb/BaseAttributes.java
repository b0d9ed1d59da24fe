package com.fenvotra.renroren.m4.ejb;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Map;

import javax.ejb.EJBObject;

import renroren.m4.value.BaseAttributeV;

/**
 * Remote interface of the BaseAttributes session bean, obtained through
 * BaseAttributesHome.create(). Every method declares SQLException besides RemoteException, so
 * callers must handle database errors as well as transport failures. Most lookups come in pairs
 * taking int or Integer, and the bean class decides what the Integer form does with null. Links to
 * columns and concepts are changed separately through addColumn/removeColumn and
 * addConcept/removeConcept, each taking the base attribute id first and the linked id second.
 * getNameIdMapByConcept maps attribute names to base attribute ids. getIdByColumn and the
 * ConceptAndName and MultiColumnFeatureAndName lookups return a single Integer; the other getId
 * methods return a Collection of ids. getValidity returns a Boolean object, not a primitive.
 */
public interface BaseAttributes extends EJBObject {

  /**
   *  Find the BaseAttributeV object with the given id.
   */
  public BaseAttributeV find(int id) throws RemoteException,SQLException;
  /**
   *  Add a record into database.
   */
  public int create(BaseAttributeV attr) throws RemoteException,SQLException;
  /**
   *  Modify baseattributerecord.
   */
  public void update(BaseAttributeV attr) throws RemoteException,SQLException;
  /**
   *  Delete baseattributerecord.
   */
  public void delete(int id) throws RemoteException,SQLException;
  /**
   * 	Returns true if this BaseAttribute has a PredictionAttribute.
   */
  public Boolean getValidity(int bAttrId) throws RemoteException,SQLException;
  /**
   *  Find baseattributes for a multicolumnfeature.
   */
  public Collection findByMultiColumnFeature(int multicolumnfeatureId) throws RemoteException,SQLException;
  /**
   *  Find baseattributes for a conceptId.
   */
  public Collection findByConcept(int conceptId) throws RemoteException,SQLException;
  /**
   *  Find baseattributes for a column.
   */
  public Collection findByColumn(int columnId) throws RemoteException,SQLException;
  /**
   * Versions with Id Objects.
   */
  public BaseAttributeV find(Integer id) throws RemoteException,SQLException;
  /**
   * Get the base attributes belonging to a concept.
   * @return Map containing the base attributes for this concept. Mapping from name -> BaseAttributeId
   */
  public Map getNameIdMapByConcept(int conceptId) throws RemoteException,SQLException;
  /**
   * Get the base attributes belonging to a concept.
   * @return Map containing the base attributes for this concept. Mapping from name -> BaseAttributeId
   */
  public Map getNameIdMapByConcept(Integer conceptId) throws RemoteException,SQLException;
  /**
   *	Add a column to a base attribute
   */
  public void addColumn(int baId,int columnId) throws RemoteException,SQLException;
  /**
   * Remove a column from a base attribute.
   */
  public void removeColumn(int baId,int columnId) throws RemoteException,SQLException;
  /**
   * Get a baseAttributeId by conceptid and attributeName.
   * @return baseAttributeId
   */
  public Integer getIdByConceptAndName(int conceptId,String name) throws RemoteException,SQLException;
  /**
   * Get a baseAttributeId by conceptid and attributeName.
   * @return baseAttributeId
   */
  public Integer getIdByConceptAndName(Integer conceptId,String name) throws RemoteException,SQLException;
  /**
   * Remove a join with a concept from a baseattribute.
   */
  public void removeConcept(int baId,int conceptId) throws RemoteException,SQLException;
  /**
   * Add a join with a concept to a baseattribute.
   */
  public void addConcept(int baId,int conceptId) throws RemoteException,SQLException;
  /**
   * Get a baseAttributeId by multicolumnfeatureId and attributeName.
   * @return baseAttributeId
   */
  public Integer getIdByMultiColumnFeatureAndName(int mcfId,String name) throws RemoteException,SQLException;
  /**
   * Get a baseAttributeId by multicolumnfeatureId and attributeName.
   * @return baseAttributeId
   */
  public Integer getIdByMultiColumnFeatureAndName(Integer mcfId,String name) throws RemoteException,SQLException;
  /**
   * Find baseattribute ids by multicolumnfeatureId.
   */
  public Collection getIdByMultiColumnFeature(int mcfId) throws RemoteException,SQLException;
  /**
   * Find baseattribute ids by multicolumnfeatureId.
   */
  public Collection getIdByMultiColumnFeature(Integer mcfId) throws RemoteException,SQLException;
  /**
  *  Find baseattribute ids by conceptId.
  */
  public Collection getIdByConcept(int conceptId) throws RemoteException,SQLException;
  /**
  *  Find baseattribute ids by conceptId.
  */
  public Collection getIdByConcept(Integer conceptId) throws RemoteException,SQLException;
  /**
   *  Find baseattribute by columnId.
   */
  public Integer getIdByColumn(int columnId) throws RemoteException,SQLException;
  /**
   *  Find baseattribute by columnId.
   */
  public Integer getIdByColumn(Integer columnId) throws RemoteException,SQLException;

}
