/*
 * Tests the Relationships bean in three parts. recordsAndValidity checks the full record round
 * trip, in which the names of the referenced concepts, key heads and column set are read back from
 * the referenced rows, a bare relationship with only a name, the validity flag set through direct
 * SQL, and errors for updating or deleting a missing id. lookups checks the find and getId queries
 * by source or target concept, key head, column set and name on three relationships. hierarchy
 * builds parent-child links with addChildRelation and removeChildRelation and checks the queries
 * in both directions.
 */
package com.fenvotra.renroren.m4.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import org.junit.Test;

import renroren.m4.value.ColumnSetV;
import renroren.m4.value.ConceptV;
import renroren.m4.value.KeyHeadV;
import renroren.m4.value.RelationshipV;

public class RelationshipsTest extends BeanTestBase {

	private static Relationships relationships() throws Exception {
		return ((RelationshipsHome)home("Relationships")).create();
	}

	private static int concept(String theName) throws Exception {
		ConceptV rec = new ConceptV();
		rec.setName(theName);
		return ((ConceptsHome)home("Concepts")).create().create(rec);
	}

	private static int keyHead(String theName) throws Exception {
		KeyHeadV rec = new KeyHeadV();
		rec.setName(theName);
		return ((KeyHeadsHome)home("KeyHeads")).create().create(rec);
	}

	private static int columnSet(String theName) throws Exception {
		ColumnSetV rec = new ColumnSetV();
		rec.setName(theName);
		return ((ColumnSetsHome)home("ColumnSets")).create().create(rec);
	}

	/** A relationship between the given concepts, key heads and column set (names set with the ids). */
	private static int relationship(String theName, int theFrom, int theTo, int theFromKH, int theToKH, int theCS) throws Exception {
		RelationshipV rec = new RelationshipV();
		rec.setName(theName);
		rec.setFromConcept(theFrom);
		// Each name is set to "x", yet find returns the real names of the referenced rows, as
		// recordsAndValidity checks.
		rec.setFromConceptName("x");
		rec.setToConcept(theTo);
		rec.setToConceptName("x");
		rec.setFromKeyHead(theFromKH);
		rec.setFromKeyHeadName("x");
		rec.setToKeyHead(theToKH);
		rec.setToKeyHeadName("x");
		rec.setColumnSet(theCS);
		rec.setColumnSetName("x");
		rec.setSubRelationshipRestriction("restr");
		return relationships().create(rec);
	}

	/**
	 * A relationship with only a name; its references read back as 0 and its names as null.
	 */
	private static int relationship(String theName) throws Exception {
		RelationshipV rec = new RelationshipV();
		rec.setName(theName);
		return relationships().create(rec);
	}

	/**
	 * Turns an int array into a set of Integer so it compares equal to idsOf's result whatever the
	 * order.
	 */
	private static Collection ids(int[] theIds) {
		Collection result = new HashSet();
		for (int i = 0; i < theIds.length; i++) {
			result.add(new Integer(theIds[i]));
		}
		return result;
	}

	private static Collection idsOf(Collection theRecs) {
		Collection result = new HashSet();
		for (Iterator it = theRecs.iterator(); it.hasNext();) {
			result.add(new Integer(((RelationshipV)it.next()).getId()));
		}
		return result;
	}

	@Test
	public void recordsAndValidity() throws Exception {
		Relationships bean = relationships();
		int from = concept("RelFrom"), to = concept("RelTo");
		int fkh = keyHead("RelFKH"), tkh = keyHead("RelTKH");
		int cs = columnSet("RelCS");
		int id = relationship("rel1", from, to, fkh, tkh, cs);
		int bare = relationship("rel2");

		RelationshipV rec = bean.find(id);
		assertEquals(id, rec.getId());
		assertEquals("rel1", rec.getName());
		assertEquals(from, rec.getFromConcept());
		assertEquals("RelFrom", rec.getFromConceptName());
		assertEquals(to, rec.getToConcept());
		assertEquals("RelTo", rec.getToConceptName());
		assertEquals(fkh, rec.getFromKeyHead());
		assertEquals("RelFKH", rec.getFromKeyHeadName());
		assertEquals(tkh, rec.getToKeyHead());
		assertEquals("RelTKH", rec.getToKeyHeadName());
		assertEquals(cs, rec.getColumnSet());
		assertEquals("RelCS", rec.getColumnSetName());
		assertEquals("restr", rec.getSubRelationshipRestriction());
		// A new relationship is not valid.
		assertFalse(rec.isValid());
		assertEquals(Boolean.FALSE, bean.getValidity(id));

		rec = bean.find(new Integer(bare));
		assertEquals("rel2", rec.getName());
		assertEquals(0, rec.getFromConcept());
		assertNull(rec.getToConceptName());
		assertNull(rec.getColumnSetName());
		assertEquals(0, rec.getSuperRelationship());

		((M4InterfaceHome)home("M4Interface")).create().executeSQLU("UPDATE relation_t SET rel_valid='YES' WHERE rel_id=" + bare);
		rec.setName("rel2b");
		rec.setSubRelationshipRestriction("r2");
		bean.update(rec);
		rec = bean.find(bare);
		assertEquals("rel2b", rec.getName());
		assertEquals("r2", rec.getSubRelationshipRestriction());
		assertTrue(rec.isValid());
		assertEquals(Boolean.TRUE, bean.getValidity(bare));

		bean.delete(bare);
		assertNull(bean.find(bare));
		assertNull(bean.getValidity(bare));
		assertNull(bean.find((Integer)null));
		try {
			// rec holds bare's id, deleted just above; both update and delete must report "Data
			// not found".
			bean.update(rec);
			fail("update of a missing id");
		} catch (SQLException e) {
			assertEquals("Data not found", e.getMessage());
		}
		try {
			bean.delete(bare);
			fail("delete of a missing id");
		} catch (SQLException e) {
			assertEquals("Data not found", e.getMessage());
		}
	}

	@Test
	public void lookups() throws Exception {
		Relationships bean = relationships();
		int a = concept("RelA"), b = concept("RelB"), c = concept("RelC");
		int k1 = keyHead("RelK1"), k2 = keyHead("RelK2");
		int cs1 = columnSet("RelCS1"), cs2 = columnSet("RelCS2");
		int r1 = relationship("n1", a, b, k1, k2, cs1);
		int r2 = relationship("n2", a, c, k1, k2, cs1);
		// r1 and r2 start at a with source key head k1 and column set cs1; r3 runs from c to b
		// with the key heads swapped and cs2. So source a gives r1 and r2, target b gives r1 and
		// r3, and k1 gives r1 and r2 as source key head and r3 as target.
		int r3 = relationship("n3", c, b, k2, k1, cs2);

		assertEquals(ids(new int[] {r1, r2}), idsOf(bean.findBySourceConcept(a)));
		assertEquals(ids(new int[] {r1, r3}), idsOf(bean.findByTargetConcept(b)));
		assertEquals(ids(new int[] {r1, r2}), idsOf(bean.findBySourceKeyHead(k1)));
		assertEquals(ids(new int[] {r3}), idsOf(bean.findByTargetKeyHead(k1)));
		assertEquals(ids(new int[] {r1, r2}), idsOf(bean.findByColumnSet(cs1)));
		Map names = new HashMap();
		names.put("n1", new Long(r1));
		names.put("n3", new Long(r3));
		// The name map for target b holds Long ids for n1 and n3.
		assertEquals(names, bean.getNameIdMapByTargetConcept(new Integer(b)));
		assertEquals(new Integer(r3), bean.getIdByTargetConceptAndName(b, "n3"));
		assertNull(bean.getIdByTargetConceptAndName(new Integer(c), "n1"));
		// cs1 is used by both r1 and r2, and getIdByColumnSet returns a single id, so either is
		// accepted.
		assertTrue(ids(new int[] {r1, r2}).contains(bean.getIdByColumnSet(cs1)));
		assertEquals(new Integer(r3), bean.getIdByColumnSet(new Integer(cs2)));
		assertEquals(ids(new int[] {r1, r2}), new HashSet(bean.getIdByFromConcept(a)));
		assertEquals(new Integer(r2), bean.getIdByFromConceptAndName(new Integer(a), "n2"));
		assertNull(bean.getIdByFromConceptAndName(a, "n3"));
		assertEquals(ids(new int[] {r1, r3}), new HashSet(bean.getIdByToConcept(new Integer(b))));
		// k1 gives r1 and r2 and k2 gives only r3, so getIdByForeignKey matches on the source key
		// head.
		assertEquals(ids(new int[] {r1, r2}), new HashSet(bean.getIdByForeignKey(k1)));
		assertEquals(Arrays.asList(new Integer[] {new Integer(r3)}), bean.getIdByForeignKey(new Integer(k2)));
		assertEquals(new Integer(r1), bean.getIdByFromConceptAndNameAndToConcept(a, "n1", b));
		assertEquals(new Integer(r3), bean.getIdByFromConceptAndNameAndToConcept(new Integer(c), "n3", new Integer(b)));
		// Name n1 exists from a only towards b, so asking with target c gives null.
		assertNull(bean.getIdByFromConceptAndNameAndToConcept(a, "n1", c));

		// Null arguments give null for single ids and maps, and an empty collection for id lists.
		assertNull(bean.getNameIdMapByTargetConcept((Integer)null));
		assertTrue(bean.getIdByFromConcept((Integer)null).isEmpty());
		assertNull(bean.getIdByColumnSet((Integer)null));
		assertNull(bean.getIdByFromConceptAndNameAndToConcept(new Integer(a), "n1", null));
	}

	@Test
	public void hierarchy() throws Exception {
		Relationships bean = relationships();
		int p = relationship("RelParent"), other = relationship("RelOther");
		int c1 = relationship("k1"), c2 = relationship("k2");
		// Makes p the super relationship of c1 and c2.
		bean.addChildRelation(p, c1);
		bean.addChildRelation(p, c2);

		Collection children = bean.findByParentRelationship(p);
		assertEquals(ids(new int[] {c1, c2}), idsOf(children));
		RelationshipV rec = (RelationshipV)children.iterator().next();
		assertEquals(p, rec.getSuperRelationship());
		assertEquals("RelParent", rec.getSuperRelationshipName());
		// findByChildRelationship returns the parent records of the given child.
		assertEquals(ids(new int[] {p}), idsOf(bean.findByChildRelationship(c2)));
		assertEquals(ids(new int[] {c1, c2}), new HashSet(bean.getIdBySuperRelationship(p)));
		assertEquals(new Integer(c2), bean.getIdBySuperRelationshipAndName(p, "k2"));
		assertNull(bean.getIdBySuperRelationshipAndName(new Integer(other), "k2"));
		// getIdBySubRelationship returns the parent id of a child.
		assertEquals(new Integer(p), bean.getIdBySubRelationship(c1));

		bean.removeChildRelation(p, c1);
		// c2 is a child of p, not of other, so removing it under other leaves the link in place.
		bean.removeChildRelation(other, c2);
		assertNull(bean.getIdBySubRelationship(new Integer(c1)));
		assertEquals(new Integer(p), bean.getIdBySubRelationship(c2));
		assertEquals(Arrays.asList(new Integer[] {new Integer(c2)}), bean.getIdBySuperRelationship(new Integer(p)));
		assertTrue(bean.findByChildRelationship(c1).isEmpty());

		assertNull(bean.getIdBySubRelationship((Integer)null));
		assertTrue(bean.getIdBySuperRelationship((Integer)null).isEmpty());
	}

}
