/*
 * Checks the BaseAttributes bean: stored fields, the validity flag, and how the multi-column
 * feature reference is resolved on create and on update. It then checks the lookups by feature,
 * concept and column, and adding and removing concept and column links. Supporting records come
 * from the Concepts, ConceptualDatatypes and MultiColumnFeatures beans, and column ids come from
 * the shared sequence.
 */
package com.fenvotra.renroren.m4.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import renroren.m4.value.BaseAttributeV;
import renroren.m4.value.ConceptV;
import renroren.m4.value.ConceptualDatatypeV;
import renroren.m4.value.MultiColumnFeatureV;

public class BaseAttributesTest extends BeanTestBase {

	private static BaseAttributes bas() throws Exception {
		return ((BaseAttributesHome)home("BaseAttributes")).create();
	}

	private static int concept(String theName) throws Exception {
		ConceptV rec = new ConceptV();
		rec.setName(theName);
		rec.setType("DB");
		return ((ConceptsHome)home("Concepts")).create().create(rec);
	}

	/**
	 * Registers a conceptual datatype by name; recordsAndValidity registers both datatype names it
	 * stores before any record refers to them.
	 */
	private static void datatype(String theName) throws Exception {
		ConceptualDatatypeV rec = new ConceptualDatatypeV();
		rec.setName(theName);
		((ConceptualDatatypesHome)home("ConceptualDatatypes")).create().create(rec);
	}

	private static int mcf(String theName, int theConcept) throws Exception {
		MultiColumnFeatureV rec = new MultiColumnFeatureV();
		rec.setName(theName);
		rec.setConcept(theConcept);
		rec.setConceptName("c");
		return ((MultiColumnFeaturesHome)home("MultiColumnFeatures")).create().create(rec);
	}

	// a fresh id from the shared sequence, used as a column id (no Columns bean yet)
	private static int newId() throws Exception {
		// The result is read as a map from column label to a list of values, one per row; the
		// alias n is looked up as N, and the single row's value is at index 0.
		Map result = ((M4InterfaceHome)home("M4Interface")).create().executeSQLQ("SELECT all_sq.nextval n FROM dual", 1);
		// Read through Number because the boxed type of the value is not fixed here, then narrowed
		// to int.
		return ((Number)((List)result.get("N")).get(0)).intValue();
	}

	private static BaseAttributeV ba(String theName, String theDatatype, int theMcf, String theMcfName) {
		BaseAttributeV rec = new BaseAttributeV();
		rec.setName(theName);
		rec.setDatatype(theDatatype);
		rec.setRelevance("REL");
		rec.setType("DB");
		rec.setMultiColumnFeature(theMcf);
		rec.setMultiColumnFeatureName(theMcfName);
		return rec;
	}

	/**
	 * Collects record ids as Integer objects so they can be compared with the expected lists. It
	 * also asserts that every record carries the feature name BaMcf, which holds only for records
	 * created in lookups.
	 */
	private static Collection ids(Collection theRecs) {
		Collection ids = new ArrayList();
		for (Iterator it = theRecs.iterator(); it.hasNext();) {
			BaseAttributeV rec = (BaseAttributeV)it.next();
			assertEquals("BaMcf", rec.getMultiColumnFeatureName());
			ids.add(new Integer(rec.getId()));
		}
		return ids;
	}

	@Test
	public void recordsAndValidity() throws Exception {
		BaseAttributes bean = bas();
		datatype("BaDtA");
		datatype("BaDtB");
		int mf = mcf("BaMcfR", concept("BaConR"));
		// The feature name x passed here does not match the real one; the test expects find to
		// report BaMcfR, so on create the int reference decides.
		int id = bean.create(ba("attrR", "BaDtA", mf, "x"));

		BaseAttributeV rec = bean.find(id);
		assertEquals(id, rec.getId());
		assertEquals("attrR", rec.getName());
		assertEquals("BaDtA", rec.getDatatype());
		assertEquals("REL", rec.getRelevance());
		assertEquals("DB", rec.getType());
		assertEquals(mf, rec.getMultiColumnFeature());
		assertEquals("BaMcfR", rec.getMultiColumnFeatureName());
		// A new record is not valid, and getValidity reports this as Boolean.FALSE; after delete
		// it returns null instead.
		assertFalse(rec.isValid());
		assertEquals(Boolean.FALSE, bean.getValidity(id));

		rec.setName("attrR2");
		rec.setDatatype("BaDtB");
		// Clearing only the name while the int still holds mf makes the reloaded record show
		// feature 0, so update takes the reference from the name, not the int.
		rec.setMultiColumnFeatureName(null);
		bean.update(rec);
		rec = bean.find(new Integer(id));
		assertEquals("attrR2", rec.getName());
		assertEquals("BaDtB", rec.getDatatype());
		assertEquals(0, rec.getMultiColumnFeature());
		assertNull(rec.getMultiColumnFeatureName());

		bean.delete(id);
		assertNull(bean.find(id));
		assertNull(bean.getValidity(id));
		try {
			bean.update(rec);
			fail("update of a missing id");
		} catch (SQLException e) {
			assertEquals("Data not found", e.getMessage());
		}
	}

	@Test
	public void lookups() throws Exception {
		BaseAttributes bean = bas();
		int con = concept("BaConL");
		int mf = mcf("BaMcf", con);
		int a = bean.create(ba("attrA", null, mf, "BaMcf"));
		int b = bean.create(ba("attrB", null, mf, "BaMcf"));
		int col = newId();
		bean.addConcept(a, con);
		bean.addConcept(b, con);
		// Only b gets the column, so findByColumn and getIdByColumn must return b alone.
		bean.addColumn(b, col);
		List both = Arrays.asList(new Integer[] {new Integer(a), new Integer(b)});

		Collection found = ids(bean.findByMultiColumnFeature(mf));
		assertEquals(2, found.size());
		assertTrue(found.containsAll(both));
		found = ids(bean.findByConcept(con));
		assertEquals(2, found.size());
		assertTrue(found.containsAll(both));
		assertEquals(Arrays.asList(new Integer[] {new Integer(b)}), ids(bean.findByColumn(col)));

		Map map = bean.getNameIdMapByConcept(con);
		assertEquals(2, map.size());
		// Map values are Long while the id lookups return Integer; comparing across the two needs
		// matching wrapper types.
		assertEquals(new Long(a), map.get("attrA"));
		assertEquals(map, bean.getNameIdMapByConcept(new Integer(con)));
		assertEquals(new Integer(b), bean.getIdByConceptAndName(con, "attrB"));
		assertEquals(new Integer(a), bean.getIdByConceptAndName(new Integer(con), "attrA"));
		assertEquals(new Integer(b), bean.getIdByMultiColumnFeatureAndName(mf, "attrB"));
		assertEquals(new Integer(a), bean.getIdByMultiColumnFeatureAndName(new Integer(mf), "attrA"));
		found = bean.getIdByMultiColumnFeature(mf);
		assertEquals(2, found.size());
		assertTrue(found.containsAll(both));
		assertEquals(found, bean.getIdByMultiColumnFeature(new Integer(mf)));
		found = bean.getIdByConcept(con);
		assertEquals(2, found.size());
		assertTrue(found.containsAll(both));
		assertEquals(found, bean.getIdByConcept(new Integer(con)));
		assertEquals(new Integer(b), bean.getIdByColumn(col));
		assertEquals(new Integer(b), bean.getIdByColumn(new Integer(col)));

		// Null inputs behave differently by method: getIdByColumn and getNameIdMapByConcept return
		// null, getIdByConcept returns an empty collection, and a null name gives null.
		assertNull(bean.getIdByColumn((Integer)null));
		assertNull(bean.getNameIdMapByConcept((Integer)null));
		assertTrue(bean.getIdByConcept((Integer)null).isEmpty());
		assertNull(bean.getIdByConceptAndName(con, null));
	}

	@Test
	public void conceptAndColumnLinks() throws Exception {
		BaseAttributes bean = bas();
		int con = concept("BaConK");
		int a = bean.create(ba("attrK", null, 0, null));
		int col = newId();
		bean.addConcept(a, con);
		bean.addColumn(a, col);
		assertEquals(Arrays.asList(new Integer[] {new Integer(a)}), bean.getIdByConcept(con));
		assertEquals(new Integer(a), bean.getIdByColumn(col));

		bean.removeConcept(a, con);
		bean.removeColumn(a, col);
		assertTrue(bean.getIdByConcept(con).isEmpty());
		assertNull(bean.getIdByColumn(col));
		// Removing links that are already gone must not throw; unlike delete or update of a
		// missing record, these removals are no-ops.
		bean.removeConcept(a, con);
		bean.removeColumn(a, col);
	}

}
