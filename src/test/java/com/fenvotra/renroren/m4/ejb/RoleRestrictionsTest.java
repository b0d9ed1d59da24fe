/*
 * Exercises the RoleRestrictions bean against a database. It creates three concepts through the
 * Concepts bean and a relationship row through raw SQL, then stores three restrictions. It then
 * checks find, the lookups by relationship, source and target concept, the name maps, update and
 * delete. The checks on find show that the returned names are those of the referenced concept and
 * relationship rows, not the placeholders that rr sets. ids reduces found records to a set of ids,
 * so result order never matters.
 */
package com.fenvotra.renroren.m4.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import renroren.m4.value.ConceptV;
import renroren.m4.value.RoleRestrictionV;

public class RoleRestrictionsTest extends BeanTestBase {

	// ids are written only with their names
	private static RoleRestrictionV rr(String theName, int theRel, int theFrom, int theTo) {
		RoleRestrictionV rec = new RoleRestrictionV();
		rec.setName(theName);
		rec.setRelationship(theRel);
		rec.setRelationshipName("r");
		rec.setFromConcept(theFrom);
		rec.setFromConceptName("f");
		rec.setToConcept(theTo);
		rec.setToConceptName("t");
		// The maximum is fixed at 4 for every record, and the field check after find expects
		// exactly that value.
		rec.setMaxNrOfConcepts(4);
		return rec;
	}

	/**
	 * Uses a HashSet, so comparisons with the expected ids ignore order and repeats.
	 */
	private static Collection ids(Collection theRecs) {
		Collection result = new HashSet();
		for (Iterator it = theRecs.iterator(); it.hasNext();) {
			result.add(new Integer(((RoleRestrictionV)it.next()).getId()));
		}
		return result;
	}

	@Test
	public void recordsAndLookups() throws Exception {
		RoleRestrictions bean = ((RoleRestrictionsHome)home("RoleRestrictions")).create();
		Concepts concepts = ((ConceptsHome)home("Concepts")).create();
		ConceptV con = new ConceptV();
		con.setName("RrA");
		int a = concepts.create(con);
		con.setName("RrB");
		int b = concepts.create(con);
		con.setName("RrC");
		int c = concepts.create(con);
		M4Interface m4 = ((M4InterfaceHome)home("M4Interface")).create();
		// The relationship row gets its id from the all_sq sequence and is read back by its name.
		// The query result is a map from column name to a list of column values.
		m4.executeSQLU("INSERT INTO relation_t(rel_id,rel_name) VALUES(all_sq.nextval,'RrRel')");
		List rels = (List)m4.executeSQLQ("SELECT rel_id FROM relation_t WHERE rel_name='RrRel'", 1).get("REL_ID");
		int rel = ((Number)rels.get(0)).intValue();
		int ab = bean.create(rr("rrX", rel, a, b));
		int ac = bean.create(rr("rrY", rel, a, c));
		// This record has relationship -1 and runs from b to a. That makes it the only restriction
		// targeting a, and it is absent from findByRelationship(rel).
		int ba = bean.create(rr("rrX", -1, b, a));

		RoleRestrictionV rec = bean.find(ab);
		assertEquals("rrX", rec.getName());
		assertEquals(rel, rec.getRelationship());
		assertEquals("RrRel", rec.getRelationshipName());
		assertEquals(a, rec.getFromConcept());
		assertEquals("RrA", rec.getFromConceptName());
		assertEquals(b, rec.getToConcept());
		assertEquals("RrB", rec.getToConceptName());
		assertEquals(4, rec.getMaxNrOfConcepts());

		Collection pair = new HashSet(Arrays.asList(new Integer[] {new Integer(ab), new Integer(ac)}));
		assertEquals(pair, ids(bean.findByRelationship(rel)));
		assertEquals(pair, ids(bean.findBySourceConcept(a)));
		// getIdByConcept(a) yields the ids of restrictions with a as source, {ab, ac}, and not ba,
		// where a is only the target.
		assertEquals(pair, new HashSet(bean.getIdByConcept(a)));
		assertEquals(Collections.singleton(new Integer(ba)), ids(bean.findByTargetConcept(a)));
		Map names = new HashMap();
		// The map values are Long, so a map built with Integer values would not be equal to the
		// one returned.
		names.put("rrX", new Long(ab));
		names.put("rrY", new Long(ac));
		assertEquals(names, bean.getNameIdMapBySourceConcept(new Integer(a)));
		// The name lookup is scoped by source concept. Both ab and ba are named "rrX", and with
		// source b the lookup yields ba.
		assertEquals(new Integer(ba), bean.getIdBySourceConceptAndName(new Integer(b), "rrX"));
		assertEquals(new Integer(ac), bean.getIdByConceptAndName(new Integer(a), "rrY"));

		// The update rewrites the source concept too, from a to c, so find then reports c's name
		// "RrC".
		rec = rr("rrZ", rel, c, a);
		rec.setId(ab);
		bean.update(rec);
		rec = bean.find(new Integer(ab));
		assertEquals("rrZ", rec.getName());
		assertEquals("RrC", rec.getFromConceptName());

		bean.delete(ab);
		assertNull(bean.find(ab));
		// After the delete, a lookup with a null name yields null rather than throwing.
		assertNull(bean.getIdByConceptAndName(a, null));
		try {
			// rec still carries id ab, so updating the deleted row throws SQLException with "Data
			// not found".
			bean.update(rec);
			fail("update of a missing id");
		} catch (SQLException e) {
			assertEquals("Data not found", e.getMessage());
		}
	}

}
