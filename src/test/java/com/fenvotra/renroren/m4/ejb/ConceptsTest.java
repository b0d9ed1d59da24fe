/*
 * Tests the Concepts bean across its record fields, a validity flag and lookups within a case. It
 * also covers three kinds of links: parent-child concepts, projections between concepts, and base
 * attributes. Each test creates its own case through the Cases bean with its own concept names. It
 * then adds links, checks both directions of each link, removes one link and checks again. Id
 * results are compared as sets, and null keys are checked to give null or an empty collection.
 */
package com.fenvotra.renroren.m4.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.SQLException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

import renroren.m4.value.BaseAttributeV;
import renroren.m4.value.CaseV;
import renroren.m4.value.ConceptV;

public class ConceptsTest extends BeanTestBase {

	private static Concepts concepts() throws Exception {
		return ((ConceptsHome)home("Concepts")).create();
	}

	/**
	 * Creates a case with mode TEST and returns its id.
	 */
	private static int aCase(String theName) throws Exception {
		CaseV cs = new CaseV();
		cs.setName(theName);
		cs.setMode("TEST");
		return ((CasesHome)home("Cases")).create().create(cs);
	}

	/**
	 * The sub-concept restriction starts as r so the record test can see it change on update.
	 */
	private static ConceptV concept(int theCase, String theCaseName, String theName, String theType) {
		ConceptV rec = new ConceptV();
		rec.setMmCase(theCase);
		rec.setMmCaseName(theCaseName);
		rec.setName(theName);
		rec.setType(theType);
		rec.setSubConceptRestriction("r");
		return rec;
	}

	/** Creates concepts of the given names in one new case. */
	private static int[] concepts(Concepts theBean, String theCaseName, String[] theNames) throws Exception {
		// Each call makes its own case, so the names in theNames only need to be distinct within
		// one call.
		int ca = aCase(theCaseName);
		int[] ids = new int[theNames.length];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = theBean.create(concept(ca, theCaseName, theNames[i], "DB"));
		}
		return ids;
	}

	private static Set set(int[] theIds) {
		Set aSet = new HashSet();
		for (int i = 0; i < theIds.length; i++) aSet.add(new Integer(theIds[i]));
		return aSet;
	}

	private static Set ids(Collection theRecs) {
		Set aSet = new HashSet();
		for (Iterator it = theRecs.iterator(); it.hasNext();) aSet.add(new Integer(((ConceptV)it.next()).getId()));
		return aSet;
	}

	@Test
	public void recordsAndValidity() throws Exception {
		Concepts bean = concepts();
		int ca = aCase("RecCase");
		int id = bean.create(concept(ca, "RecCase", "RecCon", "DB"));

		ConceptV rec = bean.find(id);
		assertEquals(id, rec.getId());
		assertEquals("RecCon", rec.getName());
		assertEquals(ca, rec.getMmCase());
		assertEquals("RecCase", rec.getMmCaseName());
		assertEquals("DB", rec.getType());
		assertEquals("r", rec.getSubConceptRestriction());
		// A new concept reads as not valid, and getValidity gives Boolean.FALSE, not null, for an
		// existing id.
		assertFalse(rec.isValid());
		assertEquals(Boolean.FALSE, bean.getValidity(id));
		((M4InterfaceHome)home("M4Interface")).create().executeSQLU("UPDATE concept_t SET con_valid='YES' WHERE con_id=" + id);
		// After con_valid is set to 'YES' directly in the table, the flag reads TRUE.
		assertEquals(Boolean.TRUE, bean.getValidity(id));

		rec.setName("RecCon2");
		rec.setType("MINING");
		rec.setSubConceptRestriction("r2");
		bean.update(rec);
		rec = bean.find(new Integer(id));
		assertEquals("RecCon2", rec.getName());
		assertEquals("MINING", rec.getType());
		assertEquals("r2", rec.getSubConceptRestriction());
		// rec still said not valid when it was updated, yet the row stays valid, so update leaves
		// the validity column alone; the case also stays ca.
		assertEquals(ca, rec.getMmCase());
		assertTrue(rec.isValid());

		bean.delete(id);
		assertNull(bean.find(id));
		// For a deleted id getValidity gives null, unlike FALSE for an existing invalid concept.
		assertNull(bean.getValidity(id));
		assertNull(bean.find((Integer)null));
		try {
			bean.delete(id);
			fail("delete of a missing id");
		} catch (SQLException e) {
			assertEquals("Data not found", e.getMessage());
		}
		try {
			bean.update(rec);
			fail("update of a missing id");
		} catch (SQLException e) {
			assertEquals("Data not found", e.getMessage());
		}
	}

	@Test
	public void lookupsByCase() throws Exception {
		Concepts bean = concepts();
		int ca = aCase("ByCase");
		int a = bean.create(concept(ca, "ByCase", "A", "DB"));
		int b = bean.create(concept(ca, "ByCase", "B", "DB"));
		int c = bean.create(concept(ca, "ByCase", "C", "MINING"));
		// A second case holding a concept also named A checks that case lookups stay within their
		// case.
		concepts(bean, "OtherCase", new String[] {"A"});

		Collection found = bean.findByCase(ca);
		assertEquals(set(new int[] {a, b, c}), ids(found));
		assertEquals("ByCase", ((ConceptV)found.iterator().next()).getMmCaseName());
		Map map = bean.getNameIdMapByCase(ca);
		assertEquals(3, map.size());
		assertEquals(new Long(a), map.get("A"));
		assertEquals(new Long(c), map.get("C"));
		// The int and Integer forms must give the same map.
		assertEquals(map, bean.getNameIdMapByCase(new Integer(ca)));
		assertEquals(new Integer(b), bean.getIdByCaseAndName(ca, "B"));
		assertEquals(new Integer(a), bean.getIdByCaseAndName(new Integer(ca), "A"));
		assertEquals(set(new int[] {a, b, c}), new HashSet(bean.getIdByCase(new Integer(ca))));
		// c has type MINING, so type DB picks out a and b only.
		assertEquals(set(new int[] {a, b}), new HashSet(bean.getIdByCaseAndType(ca, "DB")));
		assertEquals(set(new int[] {c}), new HashSet(bean.getIdByCaseAndType(new Integer(ca), "MINING")));

		// A null name or null case gives null for single results and an empty collection for id
		// lists.
		assertNull(bean.getIdByCaseAndName(ca, null));
		assertNull(bean.getNameIdMapByCase((Integer)null));
		assertTrue(bean.getIdByCase((Integer)null).isEmpty());
	}

	@Test
	public void hierarchy() throws Exception {
		Concepts bean = concepts();
		// c[0]=P and c[1]=Q are parents, c[2]=C1 and c[3]=C2 children; C1 has two parents, so
		// lookups in both directions return several ids.
		int[] c = concepts(bean, "IsaCase", new String[] {"P", "Q", "C1", "C2"});
		bean.addChildConcept(c[0], c[2]);
		bean.addChildConcept(c[0], c[3]);
		bean.addChildConcept(c[1], c[2]);

		assertEquals(set(new int[] {c[2], c[3]}), ids(bean.findByParentConcept(c[0])));
		assertEquals(set(new int[] {c[0], c[1]}), ids(bean.findByChildConcept(c[2])));
		// getIdBySuperConcept gives the children of a parent and getIdBySubConcept the parents of
		// a child, matching the two find methods above.
		assertEquals(set(new int[] {c[2], c[3]}), new HashSet(bean.getIdBySuperConcept(c[0])));
		assertEquals(set(new int[] {c[0], c[1]}), new HashSet(bean.getIdBySubConcept(c[2])));
		assertEquals(new Integer(c[3]), bean.getIdBySuperConceptAndName(c[0], "C2"));
		assertEquals(new Integer(c[2]), bean.getIdBySuperConceptAndName(new Integer(c[1]), "C1"));
		// Q has only C1 as a child, so C2 is not found under Q.
		assertNull(bean.getIdBySuperConceptAndName(c[1], "C2"));

		// Removing the link from P to C1 leaves only C2 under P and only Q over C1.
		bean.removeChildConcept(c[0], c[2]);
		assertEquals(set(new int[] {c[3]}), new HashSet(bean.getIdBySuperConcept(new Integer(c[0]))));
		assertEquals(set(new int[] {c[1]}), new HashSet(bean.getIdBySubConcept(new Integer(c[2]))));

		assertTrue(bean.getIdBySubConcept((Integer)null).isEmpty());
	}

	@Test
	public void projections() throws Exception {
		Concepts bean = concepts();
		// c[0] and c[1] act as projection sources, c[2] and c[3] as targets; T1 is reached from
		// both sources.
		int[] c = concepts(bean, "ProCase", new String[] {"S", "S2", "T1", "T2"});
		bean.addProjection(c[0], c[2]);
		bean.addProjection(c[0], c[3]);
		bean.addProjection(c[1], c[2]);

		assertEquals(set(new int[] {c[2], c[3]}), ids(bean.findByProjectionSource(c[0])));
		assertEquals(set(new int[] {c[0], c[1]}), ids(bean.findByProjectionTarget(c[2])));
		// From-projection ids are the targets of a source, to-projection ids the sources of a
		// target.
		assertEquals(set(new int[] {c[2], c[3]}), new HashSet(bean.getIdByFromProjection(c[0])));
		assertEquals(set(new int[] {c[0], c[1]}), new HashSet(bean.getIdByToProjection(c[2])));
		assertEquals(new Integer(c[3]), bean.getIdByFromProjectionAndName(c[0], "T2"));
		assertEquals(new Integer(c[2]), bean.getIdByFromProjectionAndName(new Integer(c[1]), "T1"));

		bean.removeProjection(c[0], c[2]);
		assertEquals(set(new int[] {c[3]}), new HashSet(bean.getIdByFromProjection(new Integer(c[0]))));
		assertEquals(set(new int[] {c[1]}), new HashSet(bean.getIdByToProjection(new Integer(c[2]))));

		// A null name gives null rather than any target.
		assertNull(bean.getIdByFromProjectionAndName(c[0], null));
	}

	@Test
	public void baseAttributeLinks() throws Exception {
		Concepts bean = concepts();
		// Two concepts in one case are linked to two base attributes made through the
		// BaseAttributes bean.
		int[] c = concepts(bean, "BaCase", new String[] {"BaCon1", "BaCon2"});
		BaseAttributes baBean = ((BaseAttributesHome)home("BaseAttributes")).create();
		int[] ba = new int[2];
		for (int i = 0; i < 2; i++) {
			BaseAttributeV rec = new BaseAttributeV();
			rec.setName("Ba" + i);
			ba[i] = baBean.create(rec);
		}
		bean.addBaseAttribute(c[0], ba[0]);
		bean.addBaseAttribute(c[1], ba[0]);
		// ba[0] is shared by both concepts and ba[1] belongs to c[0] alone.
		bean.addBaseAttribute(c[0], ba[1]);

		assertEquals(set(new int[] {c[0], c[1]}), ids(bean.findByBaseAttribute(ba[0])));
		assertEquals(set(new int[] {c[0], c[1]}), new HashSet(bean.getIdByBaseAttribute(ba[0])));

		bean.removeBaseAttribute(c[0], ba[0]);
		assertEquals(set(new int[] {c[1]}), new HashSet(bean.getIdByBaseAttribute(new Integer(ba[0]))));
		// Removing the c[0] to ba[0] link leaves the c[0] to ba[1] link in place.
		assertEquals(set(new int[] {c[0]}), ids(bean.findByBaseAttribute(ba[1])));

		assertTrue(bean.getIdByBaseAttribute((Integer)null).isEmpty());
	}

}
