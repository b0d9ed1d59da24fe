/*
 * Exercises the Steps bean on a case, chains and an operator created through their own beans. The
 * first test covers find, validity, update, the lookups by case, operator and chain, and delete.
 * The second builds the sequence a→b→c with addStepSequence and checks the successor and
 * predecessor lookups before and after one link is removed. The helpers create each parent record
 * and return its id. step derives the loop number and condition from the step number, so each
 * step's fields are distinguishable.
 */
package com.fenvotra.renroren.m4.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.junit.Test;

import renroren.m4.value.CaseV;
import renroren.m4.value.ChainV;
import renroren.m4.value.OperatorV;
import renroren.m4.value.StepV;

public class StepsTest extends BeanTestBase {

	private static Steps steps() throws Exception {
		return ((StepsHome)home("Steps")).create();
	}

	private static int mmCase(String theName) throws Exception {
		CaseV rec = new CaseV();
		rec.setName(theName);
		return ((CasesHome)home("Cases")).create().create(rec);
	}

	private static int chain(int theCase, String theName) throws Exception {
		ChainV rec = new ChainV();
		rec.setCase(theCase);
		rec.setName(theName);
		return ((ChainsHome)home("Chains")).create().create(rec);
	}

	private static int operator(String theName) throws Exception {
		OperatorV rec = new OperatorV();
		rec.setName(theName);
		return ((OperatorsHome)home("Operators")).create().create(rec);
	}

	// ids are written only with their names, so the names are set too
	private static StepV step(int theCase, int theOperator, int theChain, String theName, int theNr) {
		StepV rec = new StepV();
		rec.setName(theName);
		rec.setMmCase(theCase);
		rec.setMmCaseName("c");
		rec.setOperator(theOperator);
		rec.setOperatorName("o");
		rec.setChain(theChain);
		rec.setChainName("ch");
		rec.setStepNr(theNr);
		// Loop number is step number plus 10, so step 1 reads back 11 and the updated step 5 reads
		// back 15.
		rec.setLoopNr(theNr + 10);
		rec.setMultiStepCondition("cond" + theNr);
		return rec;
	}

	/**
	 * Keeps an ArrayList rather than a set, so a repeated id still counts toward the size
	 * assertIds checks.
	 */
	private static Collection ids(Collection theSteps) {
		Collection result = new ArrayList();
		for (Iterator it = theSteps.iterator(); it.hasNext();) {
			result.add(new Integer(((StepV)it.next()).getId()));
		}
		return result;
	}

	/**
	 * Size is compared first, then membership. Results in any order pass, but an extra id fails on
	 * size, and a repeat such as [a, a] for {a, b} fails because b is missing.
	 */
	private static void assertIds(int[] theIds, Collection theFound) {
		assertEquals(theIds.length, theFound.size());
		for (int i = 0; i < theIds.length; i++) {
			assertTrue(theFound.contains(new Integer(theIds[i])));
		}
	}

	@Test
	public void recordsValidityAndLookups() throws Exception {
		Steps bean = steps();
		int ca = mmCase("StCase");
		int ch = chain(ca, "StChain");
		int ch2 = chain(ca, "StChain2");
		int op = operator("StOp");
		int a = bean.create(step(ca, op, ch, "StA", 1));
		int b = bean.create(step(ca, op, ch, "StB", 2));

		StepV rec = bean.find(a);
		assertEquals("StA", rec.getName());
		assertEquals(ca, rec.getMmCase());
		assertEquals("StCase", rec.getMmCaseName());
		assertEquals(op, rec.getOperator());
		assertEquals("StOp", rec.getOperatorName());
		assertEquals(ch, rec.getChain());
		assertEquals("StChain", rec.getChainName());
		assertEquals(1, rec.getStepNr());
		assertEquals(11, rec.getLoopNr());
		assertEquals("cond1", rec.getMultiStepCondition());
		// A newly created step reads back as not valid. Here validity is set by direct SQL on
		// step_t's st_valid column, after which getValidity and isValid both report true.
		assertEquals(Boolean.FALSE, bean.getValidity(a));
		((M4InterfaceHome)home("M4Interface")).create().executeSQLU("UPDATE step_t SET st_valid='YES' WHERE st_id=" + a);
		assertEquals(Boolean.TRUE, bean.getValidity(a));
		assertTrue(bean.find(new Integer(a)).isValid());

		// The update renames step b and moves it to chain ch2. Later lookups therefore find b only
		// under ch2 and a only under ch.
		rec = step(ca, op, ch2, "StB2", 5);
		rec.setId(b);
		bean.update(rec);
		rec = bean.find(b);
		assertEquals("StB2", rec.getName());
		assertEquals("StChain2", rec.getChainName());
		assertEquals(15, rec.getLoopNr());

		assertIds(new int[] {a, b}, ids(bean.findByCase(ca)));
		assertIds(new int[] {a, b}, ids(bean.findByOperator(op)));
		assertIds(new int[] {a}, ids(bean.findByChain(ch)));
		Map names = new HashMap();
		names.put("StA", new Long(a));
		names.put("StB2", new Long(b));
		// The map values are Long. The int and Integer overloads are both checked to return the
		// same map.
		assertEquals(names, bean.getNameIdMapByCase(ca));
		assertEquals(names, bean.getNameIdMapByCase(new Integer(ca)));
		assertEquals(new Integer(b), bean.getIdByCaseAndName(ca, "StB2"));
		assertIds(new int[] {a, b}, bean.getIdByCase(ca));
		assertIds(new int[] {a, b}, bean.getIdByCase(new Integer(ca)));
		assertEquals(Arrays.asList(new Integer[] {new Integer(b)}), bean.getIdByChain(ch2));
		assertEquals(Arrays.asList(new Integer[] {new Integer(a)}), bean.getIdByChain(new Integer(ch)));
		assertEquals(Arrays.asList(new String[] {"StB2"}), bean.getNameByChain(ch2));
		assertEquals(Arrays.asList(new String[] {"StA"}), bean.getNameByChain(new Integer(ch)));
		int ch3 = chain(ca, "StChain3");
		// A step saved with a null name still appears in getNameByChain, as a null entry.
		bean.create(step(ca, op, ch3, null, 3));
		assertEquals(Arrays.asList(new String[] {null}), bean.getNameByChain(ch3));

		bean.delete(b);
		assertNull(bean.find(b));
		// For a missing id getValidity returns null, not Boolean.FALSE.
		assertNull(bean.getValidity(b));
		try {
			// A second delete of the same id throws SQLException with "Data not found".
			bean.delete(b);
			fail("delete of a missing id");
		} catch (SQLException e) {
			assertEquals("Data not found", e.getMessage());
		}
	}

	@Test
	public void stepSequence() throws Exception {
		Steps bean = steps();
		int ca = mmCase("SeqCase");
		int ch = chain(ca, "SeqChain");
		int op = operator("SeqOp");
		int a = bean.create(step(ca, op, ch, "SeqA", 1));
		int b = bean.create(step(ca, op, ch, "SeqB", 2));
		int c = bean.create(step(ca, op, ch, "SeqC", 3));
		// Links a→b and b→c. findByPredecessor(b) then returns the steps after b, and
		// findBySuccessor(b) the steps before it.
		bean.addStepSequence(a, b);
		bean.addStepSequence(b, c);

		assertIds(new int[] {c}, ids(bean.findByPredecessor(b)));
		assertIds(new int[] {a}, ids(bean.findBySuccessor(b)));
		assertEquals(Arrays.asList(new Integer[] {new Integer(b)}), bean.getSuccessorIdByStep(a));
		assertEquals(Arrays.asList(new Integer[] {new Integer(c)}), bean.getSuccessorIdByStep(new Integer(b)));
		assertEquals(Arrays.asList(new Integer[] {new Integer(b)}), bean.getPredecessorIdByStep(c));
		assertEquals(Arrays.asList(new Integer[] {new Integer(a)}), bean.getPredecessorIdByStep(new Integer(b)));

		// Removing a→b leaves b→c in place. a has no successor and b no predecessor, but c still
		// follows b.
		bean.removeStepSequence(a, b);
		assertTrue(bean.getSuccessorIdByStep(a).isEmpty());
		assertTrue(bean.findBySuccessor(b).isEmpty());
		assertIds(new int[] {c}, ids(bean.findByPredecessor(b)));
		// A null step id gives an empty list rather than an exception.
		assertTrue(bean.getPredecessorIdByStep((Integer)null).isEmpty());
	}

}
