/*
 * Tests the MultiColumnFeatures bean on features under two concepts, with one name used under
 * both. It checks the field round trip and the validity flag, which starts false and turns true
 * once mcf_valid is set to 'YES' by direct SQL. It then checks the lookups by concept, moving a
 * feature to another concept by update, and null results for a deleted id, a null name or a null
 * concept.
 */
package com.fenvotra.renroren.m4.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.junit.Test;

import renroren.m4.value.ConceptV;
import renroren.m4.value.MultiColumnFeatureV;

public class MultiColumnFeaturesTest extends BeanTestBase {

	private static int concept(String theName) throws Exception {
		ConceptV con = new ConceptV();
		con.setName(theName);
		return ((ConceptsHome)home("Concepts")).create().create(con);
	}

	private static MultiColumnFeatureV feature(int theConcept, String theName) {
		MultiColumnFeatureV rec = new MultiColumnFeatureV();
		rec.setName(theName);
		rec.setConcept(theConcept);
		// the concept id is written only with a concept name
		rec.setConceptName("c");
		return rec;
	}

	@Test
	public void recordsValidityAndLookupsByConcept() throws Exception {
		MultiColumnFeatures bean = ((MultiColumnFeaturesHome)home("MultiColumnFeatures")).create();
		int con = concept("McfCon");
		int other = concept("McfOther");
		int a = bean.create(feature(con, "mcfA"));
		int b = bean.create(feature(con, "mcfB"));
		int c = bean.create(feature(other, "mcfA"));

		MultiColumnFeatureV rec = bean.find(a);
		assertEquals(a, rec.getId());
		assertEquals("mcfA", rec.getName());
		assertEquals(con, rec.getConcept());
		assertEquals("McfCon", rec.getConceptName());
		// A new feature is not valid; getValidity gives Boolean.FALSE for an existing row and null
		// for a missing one, as checked after the delete.
		assertEquals(false, rec.isValid());
		assertEquals(Boolean.FALSE, bean.getValidity(a));
		((M4InterfaceHome)home("M4Interface")).create().executeSQLU("UPDATE mcfeature_t SET mcf_valid='YES' WHERE mcf_id="+b);
		assertEquals(Boolean.TRUE, bean.getValidity(b));

		Collection found = bean.findByConcept(con);
		assertEquals(2, found.size());
		for (Iterator it = found.iterator(); it.hasNext();) {
			rec = (MultiColumnFeatureV)it.next();
			assertEquals("McfCon", rec.getConceptName());
			// Only b was set valid, so each record's isValid must match whether its id is b.
			assertEquals(rec.getId()==b, rec.isValid());
		}
		Map names = new HashMap();
		// The name map holds Long ids, not Integer, so the expected map must use Long to compare
		// equal.
		names.put("mcfA", new Long(a));
		names.put("mcfB", new Long(b));
		assertEquals(names, bean.getNameIdMapByConcept(new Integer(con)));
		assertEquals(new Integer(b), bean.getIdByConceptAndName(con, "mcfB"));
		assertEquals(new Integer(c), bean.getIdByConceptAndName(new Integer(other), "mcfA"));
		Collection ids = bean.getIdByConcept(new Integer(con));
		assertEquals(2, ids.size());
		assertTrue(ids.containsAll(Arrays.asList(new Integer[] {new Integer(a), new Integer(b)})));

		rec = feature(other, "mcfA2");
		// A fresh record given a's id replaces all its fields and moves a to the other concept,
		// leaving b alone under con.
		rec.setId(a);
		bean.update(rec);
		rec = bean.find(new Integer(a));
		assertEquals("mcfA2", rec.getName());
		assertEquals("McfOther", rec.getConceptName());
		assertEquals(Arrays.asList(new Integer[] {new Integer(b)}), bean.getIdByConcept(con));

		bean.delete(a);
		assertNull(bean.find(a));
		assertNull(bean.getValidity(a));
		assertNull(bean.getIdByConceptAndName(con, null));
		assertNull(bean.getNameIdMapByConcept((Integer)null));
		try {
			bean.update(rec);
			fail("update of a missing id");
		} catch (SQLException e) {
			assertEquals("Data not found", e.getMessage());
		}
	}

}
