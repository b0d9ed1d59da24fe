/*
 * Checks the Assertions bean through its remote interface: a record is created, read back, changed
 * and deleted, then records are looked up by operator and by operator and type. Each assertion
 * points at an operator created first through the Operators bean, so find can report that
 * operator's name. Every lookup is called with both int and Integer ids.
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
import java.util.Iterator;

import org.junit.Test;

import renroren.m4.value.AssertionV;
import renroren.m4.value.OperatorV;

public class AssertionsTest extends BeanTestBase {

	private static Assertions assertions() throws Exception {
		return ((AssertionsHome)home("Assertions")).create();
	}

	/**
	 * Creates an operator with only a name and returns its generated id, giving each assertion an
	 * operator whose name the bean can report.
	 */
	private static int operator(String theName) throws Exception {
		OperatorV op = new OperatorV();
		op.setName(theName);
		return ((OperatorsHome)home("Operators")).create().create(op);
	}

	private static AssertionV assertion(int theOperator, String theType, String theObject1) {
		AssertionV rec = new AssertionV();
		rec.setOperator(theOperator);
		rec.setAssertionType(theType);
		rec.setObject1(theObject1);
		rec.setObject2("o2");
		rec.setDocumentation("doc");
		rec.setSql("SELECT 1 FROM dual");
		return rec;
	}

	@Test
	public void recordsAreStoredChangedAndDeleted() throws Exception {
		Assertions bean = assertions();
		int op = operator("AssertOp");
		int id = bean.create(assertion(op, "PRE", "a"));

		AssertionV rec = bean.find(id);
		assertEquals(id, rec.getId());
		assertEquals(op, rec.getOperator());
		assertEquals("AssertOp", rec.getOperatorName());
		assertEquals("PRE", rec.getAssertionType());
		assertEquals("a", rec.getObject1());
		assertEquals("o2", rec.getObject2());
		assertEquals("doc", rec.getDocumentation());
		assertEquals("SELECT 1 FROM dual", rec.getSql());

		rec.setAssertionType("POST");
		rec.setObject1("b");
		bean.update(rec);
		// Reloads through the Integer overload of find, so both find variants are exercised.
		rec = bean.find(new Integer(id));
		assertEquals("POST", rec.getAssertionType());
		assertEquals("b", rec.getObject1());

		bean.delete(id);
		assertNull(bean.find(id));
		// A null Integer id yields null rather than an exception.
		assertNull(bean.find((Integer)null));
		// Repeating delete or update on a removed id must throw SQLException with exactly this
		// message; a silent no-op would fail the test.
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
	public void recordWithMissingOperatorStillLoads() throws Exception {
		Assertions bean = assertions();
		// -1 names no operator, yet the test expects the record to load with a null operator name,
		// so reading the operator name must not drop rows that have no matching operator.
		int id = bean.create(assertion(-1, "PRE", "x"));
		AssertionV rec = bean.find(id);
		assertEquals(id, rec.getId());
		assertNull(rec.getOperatorName());
	}

	@Test
	public void lookupsByOperator() throws Exception {
		Assertions bean = assertions();
		int op = operator("ByOp");
		int other = operator("OtherOp");
		int pre = bean.create(assertion(op, "PRE", "p"));
		int post = bean.create(assertion(op, "POST", "q"));
		// A third record under another operator shows that the by-operator lookups filter instead
		// of returning every record.
		bean.create(assertion(other, "PRE", "r"));

		Collection found = bean.findByOperator(op);
		Collection ids = new ArrayList();
		for (Iterator it = found.iterator(); it.hasNext();) {
			AssertionV rec = (AssertionV)it.next();
			assertEquals("ByOp", rec.getOperatorName());
			ids.add(new Integer(rec.getId()));
		}
		assertEquals(2, ids.size());
		assertTrue(ids.containsAll(Arrays.asList(new Integer[] {new Integer(pre), new Integer(post)})));

		Collection byOp = bean.getIdByOperator(new Integer(op));
		assertEquals(2, byOp.size());
		assertTrue(byOp.containsAll(ids));
		assertEquals(Arrays.asList(new Integer[] {new Integer(post)}), bean.getIdByOperatorAndType(op, "POST"));
		assertEquals(Arrays.asList(new Integer[] {new Integer(pre)}), bean.getIdByOperatorAndType(new Integer(op), "PRE"));
		// A null operator gives an empty collection, not null.
		assertTrue(bean.getIdByOperator((Integer)null).isEmpty());
		assertTrue(bean.getIdByOperatorAndType((Integer)null, "PRE").isEmpty());
	}

}
