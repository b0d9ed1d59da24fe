/*
 * Tests the Parameters bean, which links an operator, a step and a referenced object of a given
 * object type. The first test checks the full field round trip, an update that moves a parameter
 * to another operator and step, and the lookups by operator and by step. The second creates
 * parameters of every object type, as inputs and outputs, across steps of two cases. It then
 * checks the lookups by referenced object with step and name or with case, where only the object
 * type separates records that share an object id.
 */
package com.fenvotra.renroren.m4.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.junit.Test;

import renroren.m4.value.BaseAttributeV;
import renroren.m4.value.CaseV;
import renroren.m4.value.ConceptV;
import renroren.m4.value.MultiColumnFeatureV;
import renroren.m4.value.OperatorV;
import renroren.m4.value.ParameterV;
import renroren.m4.value.StepV;

public class ParametersTest extends BeanTestBase {

	private static Parameters parameters() throws Exception {
		return ((ParametersHome)home("Parameters")).create();
	}

	/**
	 * Creates a case with only a name and returns the id the Cases bean gives back.
	 */
	private static int mmCase(String theName) throws Exception {
		CaseV rec = new CaseV();
		rec.setName(theName);
		return ((CasesHome)home("Cases")).create().create(rec);
	}

	private static int operator(String theName) throws Exception {
		OperatorV rec = new OperatorV();
		rec.setName(theName);
		return ((OperatorsHome)home("Operators")).create().create(rec);
	}

	// the case id is written only with its name
	private static int step(int theCase, String theName) throws Exception {
		StepV rec = new StepV();
		rec.setName(theName);
		rec.setMmCase(theCase);
		rec.setMmCaseName("c");
		return ((StepsHome)home("Steps")).create().create(rec);
	}

	/**
	 * Parameter and loop numbers are derived from the object id so the round trip can check them:
	 * object 7 gives parameter number 8 and loop number 9.
	 */
	private static ParameterV parameter(int theOperator, int theStep, String theName, int theObject, String theObjectType, String theType) {
		ParameterV rec = new ParameterV();
		rec.setOperator(theOperator);
		rec.setStep(theStep);
		rec.setName(theName);
		rec.setObjectId(theObject);
		rec.setObjectType(theObjectType);
		rec.setType(theType);
		rec.setParameterNr(theObject + 1);
		rec.setStepLoopNr(theObject + 2);
		return rec;
	}

	/**
	 * Joins every field, including the operator and step names the bean reads back, into one
	 * slash-separated string so a whole record is compared in one assertion.
	 */
	private static String text(ParameterV r) {
		return r.getName() + "/" + r.getObjectId() + "/" + r.getObjectType() + "/" + r.getOperator() + "/" + r.getOperatorName() + "/"
			+ r.getType() + "/" + r.getParameterNr() + "/" + r.getStep() + "/" + r.getStepName() + "/" + r.getStepLoopNr();
	}

	private static Collection ids(Collection theParameters) {
		Collection result = new ArrayList();
		for (Iterator it = theParameters.iterator(); it.hasNext();) {
			result.add(new Integer(((ParameterV)it.next()).getId()));
		}
		return result;
	}

	/**
	 * Compares the size, then checks each id is present, so the order of the found collection does
	 * not matter.
	 */
	private static void assertIds(int[] theIds, Collection theFound) {
		assertEquals(theIds.length, theFound.size());
		for (int i = 0; i < theIds.length; i++) {
			assertTrue(theFound.contains(new Integer(theIds[i])));
		}
	}

	@Test
	public void recordsByOperatorAndStep() throws Exception {
		Parameters bean = parameters();
		int ca = mmCase("ParCase");
		int op = operator("ParOp");
		int op2 = operator("ParOp2");
		int s1 = step(ca, "ParS1");
		int s2 = step(ca, "ParS2");
		int a = bean.create(parameter(op, s1, "pa", 7, "V", "IN"));
		int b = bean.create(parameter(op, s1, "pb", 8, "BA", "OUT"));
		int c = bean.create(parameter(op2, s2, "pc", 9, "CON", "IN"));

		// With object 7 the record reads: name pa, object 7, type V, operator op named ParOp, IN,
		// parameter number 8, step s1 named ParS1, loop number 9.
		assertEquals("pa/7/V/" + op + "/ParOp/IN/8/" + s1 + "/ParS1/9", text(bean.find(a)));
		ParameterV rec = parameter(op2, s2, "pa2", 17, "MCF", "OUT");
		rec.setId(a);
		bean.update(rec);
		assertEquals("pa2/17/MCF/" + op2 + "/ParOp2/OUT/18/" + s2 + "/ParS2/19", text(bean.find(new Integer(a))));

		// After the update a belongs to op2 and s2, so it joins c in both lookups, while b stays
		// under op and s1.
		assertIds(new int[] {a, c}, ids(bean.findByOperator(op2)));
		assertIds(new int[] {a, c}, ids(bean.findByStep(s2)));
		Map names = new HashMap();
		names.put("pa2", new Long(a));
		names.put("pc", new Long(c));
		assertEquals(names, bean.getNameIdMapByStep(s2));
		assertEquals(names, bean.getNameIdMapByStep(new Integer(s2)));
		assertEquals(new Integer(c), bean.getIdByStepAndName(s2, "pc"));
		assertEquals(new Integer(b), bean.getIdByStepAndName(new Integer(s1), "pb"));
		assertIds(new int[] {a, c}, bean.getIdByStep(new Integer(s2)));
		// Under s2, c is the only IN parameter and a, now OUT, the only output.
		assertIds(new int[] {c}, bean.getInputIdByStep(s2));
		assertIds(new int[] {a}, bean.getOutputIdByStep(new Integer(s2)));

		bean.delete(c);
		assertNull(bean.find(c));
		rec.setId(c);
		try {
			bean.update(rec);
			fail("update of a missing id");
		} catch (SQLException e) {
			assertEquals("Data not found", e.getMessage());
		}
	}

	/**
	 * Index i of obj, in and out below refers to TYPES[i].
	 */
	private static final String[] TYPES = {"V", "BA", "MCF", "CON", "REL"};

	@Test
	public void lookupsByReferencedObject() throws Exception {
		Parameters bean = parameters();
		int ca = mmCase("ParObjCase");
		int op = operator("ParObjOp");
		int s1 = step(ca, "ParObjS1");
		int s2 = step(ca, "ParObjS2");
		int s3 = step(mmCase("ParObjOther"), "ParObjS3");
		ConceptV con = new ConceptV();
		con.setName("ParObjCon");
		MultiColumnFeatureV mcf = new MultiColumnFeatureV();
		mcf.setName("ParObjMcf");
		BaseAttributeV ba = new BaseAttributeV();
		ba.setName("ParObjBa");
		int co = ((ConceptsHome)home("Concepts")).create().create(con);
		int mc = ((MultiColumnFeaturesHome)home("MultiColumnFeatures")).create().create(mcf);
		int bt = ((BaseAttributesHome)home("BaseAttributes")).create().create(ba);
		// value and relationship ids: the concept's, so only par_objtype tells them apart
		int[] obj = {co, bt, mc, co, co};
		// in[i][0] and in[i][1] hold the input ids for type i under steps s1 and s2; out holds the
		// outputs the same way.
		int[][] in = new int[5][2];
		int[][] out = new int[5][2];
		for (int i = 0; i < 5; i++) {
			String t = TYPES[i];
			in[i][0] = bean.create(parameter(op, s1, "in" + t, obj[i], t, "IN"));
			in[i][1] = bean.create(parameter(op, s2, "in" + t, obj[i], t, "IN"));
			out[i][0] = bean.create(parameter(op, s1, "out" + t, obj[i], t, "OUT"));
			out[i][1] = bean.create(parameter(op, s2, "out" + t, obj[i], t, "OUT"));
			// A matching input under s3, which belongs to another case, so every case lookup must
			// leave it out.
			bean.create(parameter(op, s3, "in" + t, obj[i], t, "IN"));
		}
		Integer caseId = new Integer(ca);

		// Value, concept and relationship parameters all point at co, so each of these lookups
		// must also filter by object type.
		assertEquals(new Integer(in[0][1]), bean.getIdByValueAndStepAndName(new Integer(co), new Integer(s2), "inV"));
		assertEquals(new Integer(in[1][0]), bean.getIdByBaseAttributeAndStepAndName(bt, s1, "inBA"));
		assertEquals(new Integer(out[2][1]), bean.getIdByMultiColumnFeatureAndStepAndName(mc, s2, "outMCF"));
		assertEquals(new Integer(in[3][1]), bean.getIdByConceptAndStepAndName(new Integer(co), new Integer(s2), "inCON"));
		assertEquals(new Integer(out[4][0]), bean.getIdByRelationshipAndStepAndName(co, s1, "outREL"));

		// A lookup by object and case returns the input and output of that type under both steps
		// of the case, four ids in all.
		assertIds(all(in[0], out[0]), bean.getIdByValueAndCase(co, ca));
		assertIds(all(in[1], out[1]), bean.getIdByBaseAttributeAndCase(new Integer(bt), caseId));
		assertIds(all(in[2], out[2]), bean.getIdByMultiColumnFeatureAndCase(mc, ca));
		assertIds(all(in[3], out[3]), bean.getIdByConceptAndCase(new Integer(co), caseId));
		assertIds(all(in[4], out[4]), bean.getIdByRelationshipAndCase(co, ca));
		assertIds(in[1], bean.getInputIdByBaseAttributeAndCase(bt, ca));
		assertIds(out[1], bean.getOutputIdByBaseAttributeAndCase(new Integer(bt), caseId));
		assertIds(in[2], bean.getInputIdByMultiColumnFeatureAndCase(new Integer(mc), caseId));
		assertIds(out[2], bean.getOutputIdByMultiColumnFeatureAndCase(mc, ca));
		assertIds(in[3], bean.getInputIdByConceptAndCase(co, ca));
		assertIds(out[3], bean.getOutputIdByConceptAndCase(new Integer(co), caseId));

		assertNull(bean.getIdByConceptAndStepAndName(co, s1, null));
		// A null object gives an empty collection.
		assertTrue(bean.getIdByValueAndCase(null, caseId).isEmpty());
	}

	/**
	 * Joins the two-element id rows of one object type into the four ids expected for the case.
	 */
	private static int[] all(int[] a, int[] b) {
		return new int[] {a[0], a[1], b[0], b[1]};
	}

}
