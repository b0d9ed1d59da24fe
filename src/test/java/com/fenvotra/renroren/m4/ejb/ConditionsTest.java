/*
 * Tests the Conditions bean, whose records belong to an operator and carry a condition type, two
 * objects, documentation and SQL. Operators are created through the Operators bean. Two conditions
 * go to one operator and one to another, so lookups by operator and by operator and type must keep
 * them apart. The test also updates a condition's type, deletes it and expects a second delete to
 * fail.
 */
package com.fenvotra.renroren.m4.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import org.junit.Test;

import renroren.m4.value.ConditionV;
import renroren.m4.value.OperatorV;

public class ConditionsTest extends BeanTestBase {

	private static int operator(String theName) throws Exception {
		OperatorV op = new OperatorV();
		op.setName(theName);
		return ((OperatorsHome)home("Operators")).create().create(op);
	}

	/**
	 * Only operator, type and first object vary; object2, documentation and SQL are fixed.
	 */
	private static ConditionV condition(int theOperator, String theType, String theObject1) {
		ConditionV rec = new ConditionV();
		rec.setOperator(theOperator);
		rec.setConditionType(theType);
		rec.setObject1(theObject1);
		rec.setObject2("o2");
		rec.setDocumentation("doc");
		rec.setSql("SELECT 1 FROM dual");
		return rec;
	}

	@Test
	public void recordsAndByOperator() throws Exception {
		Conditions bean = ((ConditionsHome)home("Conditions")).create();
		int op = operator("CondOp");
		int other = operator("CondOtherOp");
		int pre = bean.create(condition(op, "PRE", "a"));
		int post = bean.create(condition(op, "POST", "b"));
		// The condition of other, also of type PRE, must not show up under op.
		bean.create(condition(other, "PRE", "c"));

		ConditionV rec = bean.find(pre);
		assertEquals(pre, rec.getId());
		assertEquals(op, rec.getOperator());
		// condition() never sets an operator name, so the name read back comes from the operator
		// row.
		assertEquals("CondOp", rec.getOperatorName());
		assertEquals("PRE", rec.getConditionType());
		assertEquals("a", rec.getObject1());
		assertEquals("o2", rec.getObject2());
		assertEquals("doc", rec.getDocumentation());
		assertEquals("SELECT 1 FROM dual", rec.getSql());
		rec.setConditionType("INV");
		rec.setObject1("z");
		bean.update(rec);
		rec = bean.find(new Integer(pre));
		assertEquals("INV", rec.getConditionType());
		assertEquals("z", rec.getObject1());

		// Collects the ids found for op while checking that each record carries the operator name.
		Collection ids = new HashSet();
		for (Iterator it = bean.findByOperator(op).iterator(); it.hasNext();) {
			ConditionV found = (ConditionV)it.next();
			assertEquals("CondOp", found.getOperatorName());
			ids.add(new Integer(found.getId()));
		}
		assertEquals(new HashSet(Arrays.asList(new Integer[] {new Integer(pre), new Integer(post)})), ids);
		assertEquals(ids, new HashSet(bean.getIdByOperator(op)));
		assertEquals(ids, new HashSet(bean.getIdByOperator(new Integer(op))));
		assertEquals(Arrays.asList(new Integer[] {new Integer(post)}), bean.getIdByOperatorAndType(op, "POST"));
		// pre changed from PRE to INV above, so the type lookup sees the updated value.
		assertEquals(Arrays.asList(new Integer[] {new Integer(pre)}), bean.getIdByOperatorAndType(new Integer(op), "INV"));

		bean.delete(pre);
		assertNull(bean.find(pre));
		try {
			// pre is already gone, so the delete reports the missing row as an SQLException.
			bean.delete(pre);
			fail("delete of a missing id");
		} catch (SQLException e) {
			assertEquals("Data not found", e.getMessage());
		}
	}

}
