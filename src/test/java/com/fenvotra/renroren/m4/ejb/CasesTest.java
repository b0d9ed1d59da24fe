/*
 * Checks the Cases bean: stored fields and validity, how population and output concept references
 * are resolved, lookups by name, and links from a case to concepts, case inputs and case
 * attributes. The link effects are read back through the Concepts, CaseInputs and CaseAttributes
 * beans, which shows that those beans see the same link records. Test names are kept distinct so
 * that name lookups find the intended case.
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
import java.util.Map;

import org.junit.Test;

import renroren.m4.value.CaseAttributeV;
import renroren.m4.value.CaseInputV;
import renroren.m4.value.CaseV;
import renroren.m4.value.ConceptV;

public class CasesTest extends BeanTestBase {

	private static Cases cases() throws Exception {
		return ((CasesHome)home("Cases")).create();
	}

	private static Concepts concepts() throws Exception {
		return ((ConceptsHome)home("Concepts")).create();
	}

	private static int concept(String theName) throws Exception {
		ConceptV rec = new ConceptV();
		rec.setName(theName);
		rec.setType("DB");
		return concepts().create(rec);
	}

	/**
	 * The names p and o match no concept; the tests expect find to report the linked concepts' own
	 * names instead.
	 */
	private static CaseV mmCase(String theName, int thePopulation, int theOutput) {
		CaseV rec = new CaseV();
		rec.setName(theName);
		rec.setMode("DESIGN");
		rec.setPopulation(thePopulation);
		rec.setPopulationName("p");
		rec.setOutput(theOutput);
		rec.setOutputName("o");
		return rec;
	}

	@Test
	public void recordsAndLookups() throws Exception {
		Cases bean = cases();
		int pop = concept("CsPop");
		int out = concept("CsOut");
		int id = bean.create(mmCase("CsCase8", pop, out));
		// The second case swaps population and output, which checks that the output name follows
		// the output id.
		int other = bean.create(mmCase("CsCase8b", out, pop));

		CaseV rec = bean.find(id);
		assertEquals(id, rec.getId());
		assertEquals("CsCase8", rec.getName());
		assertEquals("DESIGN", rec.getMode());
		assertEquals(pop, rec.getPopulation());
		assertEquals("CsPop", rec.getPopulationName());
		assertEquals(out, rec.getOutput());
		assertEquals("CsOut", rec.getOutputName());
		assertFalse(rec.isValid());
		assertEquals(Boolean.FALSE, bean.getValidity(id));
		assertEquals("CsPop", bean.find(new Integer(other)).getOutputName());

		rec.setMode("TEST");
		// Clearing only the output name makes the reloaded case show output 0 and a null name,
		// while population keeps its id and name, so update takes the reference from the name.
		rec.setOutputName(null);
		bean.update(rec);
		rec = bean.find(new Integer(id));
		assertEquals("TEST", rec.getMode());
		assertEquals("CsPop", rec.getPopulationName());
		assertEquals(0, rec.getOutput());
		assertNull(rec.getOutputName());

		assertEquals(new Integer(id), bean.getIdByName("CsCase8"));
		Map map = bean.getNameIdMap();
		// getNameIdMap holds Long values, unlike the Integer from getIdByName.
		assertEquals(new Long(id), map.get("CsCase8"));
		assertEquals(new Long(other), map.get("CsCase8b"));

		bean.delete(id);
		assertNull(bean.find(id));
		assertNull(bean.getValidity(id));
		assertNull(bean.getIdByName("CsCase8"));
		try {
			bean.delete(id);
			fail("delete of a missing id");
		} catch (SQLException e) {
			assertEquals("Data not found", e.getMessage());
		}
	}

	@Test
	public void links() throws Exception {
		Cases bean = cases();
		// Population and output 0 are accepted, so these cases link to no concept.
		int cs = bean.create(mmCase("CsCase9", 0, 0));
		int other = bean.create(mmCase("CsCase9b", 0, 0));
		int con = concept("CsCon9");

		bean.addConcept(cs, con);
		assertEquals(Arrays.asList(new Integer[] {new Integer(cs)}), bean.getIdByConcept(con));
		// Removing a link the other case never had leaves the link of cs in place and does not
		// throw.
		bean.removeConcept(other, con);
		assertEquals(Arrays.asList(new Integer[] {new Integer(cs)}), bean.getIdByConcept(new Integer(con)));
		bean.removeConcept(cs, con);
		// The removal is checked from the Concepts side, so both beans read the same link data.
		assertTrue(concepts().getIdByCase(cs).isEmpty());

		bean.addCaseInput(cs, 21, "BA");
		bean.addCaseInput(cs, 22, "CON");
		// removeCaseInput takes only the case and the object id; the test expects it to drop the
		// record for 21 and keep 22 with its type.
		bean.removeCaseInput(cs, 21);
		Collection found = ((CaseInputsHome)home("CaseInputs")).create().findByCase(cs);
		assertEquals(1, found.size());
		CaseInputV input = (CaseInputV)found.iterator().next();
		assertEquals(22, input.getObjectId());
		assertEquals("CON", input.getObjectType());

		CaseAttributes attributes = ((CaseAttributesHome)home("CaseAttributes")).create();
		bean.addCaseAttribute(cs, 31, "BA");
		bean.addCaseAttribute(cs, 32, "MCF");
		bean.removeCaseAttribute(cs, 32);
		found = attributes.findByCase(cs);
		assertEquals(1, found.size());
		CaseAttributeV attribute = (CaseAttributeV)found.iterator().next();
		assertEquals(31, attribute.getObjectId());
		assertEquals("BA", attribute.getObjectType());
		// A case attribute added through Cases has its case name filled in on lookup, the same as
		// one created directly.
		assertEquals("CsCase9", attribute.getMmCaseName());
	}

}
