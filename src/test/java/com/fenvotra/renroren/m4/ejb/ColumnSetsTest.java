/*
 * Tests the ColumnSets bean in two parts. The first is a round trip of every field of a column
 * set; the second covers the lookups by concept, by concept and name or branch, by relationship
 * and by case. Cases and concepts are created through their own beans so each column set points to
 * an existing concept. A relation row and the case column of column sets are written with raw SQL
 * through the M4Interface bean.
 */
package com.fenvotra.renroren.m4.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import renroren.m4.value.CaseV;
import renroren.m4.value.ColumnSetV;
import renroren.m4.value.ConceptV;

public class ColumnSetsTest extends BeanTestBase {

	private static ColumnSets columnSets() throws Exception {
		return ((ColumnSetsHome)home("ColumnSets")).create();
	}

	private static int mmCase(String theName) throws Exception {
		CaseV rec = new CaseV();
		rec.setName(theName);
		return ((CasesHome)home("Cases")).create().create(rec);
	}

	private static int concept(int theCase, String theName) throws Exception {
		ConceptV rec = new ConceptV();
		rec.setName(theName);
		rec.setMmCase(theCase);
		rec.setMmCaseName("case");
		rec.setType("DB");
		return ((ConceptsHome)home("Concepts")).create().create(rec);
	}

	private static ColumnSetV columnSet(int theConcept, String theName, String theBranch) {
		ColumnSetV rec = new ColumnSetV();
		rec.setSchema("SCH");
		rec.setName(theName);
		rec.setFile("f.csv");
		rec.setUser("usr");
		rec.setConnect("conn");
		rec.setType("T");
		rec.setSql("SELECT 1 FROM dual");
		rec.setMultiStepBranch(theBranch);
		rec.setConcept(theConcept);
		// find() returns the name of the linked concept row ("CsConcept" in records()), not the
		// value set here.
		rec.setConceptName("concept");
		return rec;
	}

	/**
	 * Draws the next value of the all_sq sequence; the query result maps the column label "ID" to
	 * a list of values, and the single id is its first element.
	 */
	private static int nextId(M4Interface theM4) throws Exception {
		Map result = theM4.executeSQLQ("SELECT all_sq.nextval AS id FROM dual", 1);
		return ((Number)((List)result.get("ID")).get(0)).intValue();
	}

	@Test
	public void records() throws Exception {
		ColumnSets bean = columnSets();
		int con = concept(mmCase("CsCase"), "CsConcept");
		int other = concept(mmCase("CsCase2"), "CsConcept2");
		int id = bean.create(columnSet(con, "CsTable", "b1"));

		ColumnSetV rec = bean.find(id);
		assertEquals(id, rec.getId());
		assertEquals("SCH", rec.getSchema());
		assertEquals("CsTable", rec.getName());
		assertEquals("f.csv", rec.getFile());
		assertEquals("usr", rec.getUser());
		assertEquals("conn", rec.getConnect());
		assertEquals("T", rec.getType());
		assertEquals("SELECT 1 FROM dual", rec.getSql());
		assertEquals("b1", rec.getMultiStepBranch());
		assertEquals(con, rec.getConcept());
		assertEquals("CsConcept", rec.getConceptName());

		rec.setName("CsView");
		rec.setType("V");
		rec.setConcept(other);
		bean.update(rec);
		rec = bean.find(new Integer(id));
		assertEquals("CsView", rec.getName());
		assertEquals("V", rec.getType());
		// The concept name follows the new concept id, so update rewrote the link and find() reads
		// the name again from the concept.
		assertEquals("CsConcept2", rec.getConceptName());

		bean.delete(id);
		assertNull(bean.find(id));
		try {
			bean.delete(id);
			fail("delete of a missing id");
		} catch (SQLException e) {
			assertEquals("Data not found", e.getMessage());
		}
	}

	@Test
	public void lookups() throws Exception {
		ColumnSets bean = columnSets();
		M4Interface m4 = ((M4InterfaceHome)home("M4Interface")).create();
		int ca = mmCase("CslCase");
		int con = concept(ca, "CslConcept");
		int other = concept(ca, "CslOther");
		int first = bean.create(columnSet(con, "CslA", "b1"));
		int second = bean.create(columnSet(con, "CslB", "b2"));
		// third reuses the name CslA and the branch b1 under another concept, so the name and
		// branch lookups must also filter by concept.
		int third = bean.create(columnSet(other, "CslA", "b1"));

		Collection found = bean.findByConcept(con);
		assertEquals(2, found.size());
		for (Iterator it = found.iterator(); it.hasNext();) {
			assertEquals("CslConcept", ((ColumnSetV)it.next()).getConceptName());
		}
		Collection ids = bean.getIdByConcept(con);
		assertEquals(2, ids.size());
		assertTrue(ids.containsAll(Arrays.asList(new Integer[] {new Integer(first), new Integer(second)})));
		assertEquals(Arrays.asList(new Integer[] {new Integer(third)}), bean.getIdByConcept(new Integer(other)));
		// A null concept gives an empty collection rather than null.
		assertTrue(bean.getIdByConcept((Integer)null).isEmpty());
		assertEquals(new Integer(second), bean.getIdByConceptAndName(con, "CslB"));
		assertEquals(new Integer(third), bean.getIdByConceptAndName(new Integer(other), "CslA"));
		assertEquals(new Integer(second), bean.getIdByConceptAndBranchName(con, "b2"));
		assertEquals(new Integer(third), bean.getIdByConceptAndBranchName(new Integer(other), "b1"));

		int rel = nextId(m4);
		// The relation row links rel to column set second through rel_csid.
		m4.executeSQLU("INSERT INTO relation_t(rel_id,rel_name,rel_csid) VALUES(" + rel + ",'CslRel'," + second + ")");
		assertEquals(new Integer(second), bean.getIdByRelationship(rel));
		assertEquals(new Integer(second), bean.getIdByRelationship(new Integer(rel)));
		assertEquals(new Integer(second), bean.getIdByRelationshipAndName(rel, "CslB"));
		// The relation points to CslB only, so a name that does not match gives null.
		assertNull(bean.getIdByRelationshipAndName(rel, "CslA"));

		// cs_caid is written by no bean
		m4.executeSQLU("UPDATE columnset_t SET cs_caid=" + ca + " WHERE cs_conid=" + con);
		// Only rows of con got case ca; third belongs to concept other and keeps no case, so the
		// map has 2 entries, with Long ids.
		Map names = bean.getNameIdMapByCase(new Integer(ca));
		assertEquals(2, names.size());
		assertEquals(new Long(first), names.get("CslA"));
		assertEquals(new Long(second), names.get("CslB"));
	}

}
