/*
 * Tests the OperatorParameters bean with three parameters: an input and an output under one
 * operator, and an input with the same name under another. It checks the round trip, an update of
 * maximum argument count, type and documentation, and the lookups by operator, by operator and
 * name, by direction and by parameter type. It ends with null and empty answers for missing or
 * null keys and a failing repeat delete.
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

import renroren.m4.value.OperatorParameterV;
import renroren.m4.value.OperatorV;

public class OperatorParametersTest extends BeanTestBase {

	private static int operator(String theName) throws Exception {
		OperatorV op = new OperatorV();
		op.setName(theName);
		return ((OperatorsHome)home("Operators")).create().create(op);
	}

	private static OperatorParameterV param(int theOperator, String theName, String theIo, String theType) {
		OperatorParameterV rec = new OperatorParameterV();
		rec.setOperator(theOperator);
		rec.setName(theName);
		rec.setIo(theIo);
		rec.setParameterType(theType);
		rec.setMinNrOfArguments(1);
		rec.setMaxNrOfArguments(3);
		rec.setDocumentation("doc "+theName);
		return rec;
	}

	/**
	 * Wraps one id in a one-element list, the shape the input, output and type lookups are
	 * compared against.
	 */
	private static Collection ints(int theA) {
		return Arrays.asList(new Integer[] {new Integer(theA)});
	}

	@Test
	public void recordsAndLookupsByOperator() throws Exception {
		OperatorParameters bean = ((OperatorParametersHome)home("OperatorParameters")).create();
		int op = operator("ParamOp");
		int other = operator("ParamOther");
		// Each helper record has min 1 and max 3 arguments; the update below raises max to 5.
		int in = bean.create(param(op, "in1", "IN", "CON"));
		int out = bean.create(param(op, "out1", "OUT", "BA"));
		int in2 = bean.create(param(other, "in1", "IN", "CON"));

		OperatorParameterV rec = bean.find(in);
		assertEquals(op, rec.getOperator());
		assertEquals("ParamOp", rec.getOperatorName());
		assertEquals(1, rec.getMinNrOfArguments());
		assertEquals("in1", rec.getName());
		assertEquals("IN", rec.getIo());
		assertEquals("CON", rec.getParameterType());
		assertEquals("doc in1", rec.getDocumentation());

		rec.setMaxNrOfArguments(5);
		rec.setParameterType("MCF");
		rec.setDocumentation("changed");
		bean.update(rec);
		rec = bean.find(new Integer(in));
		assertEquals(5, rec.getMaxNrOfArguments());
		assertEquals("MCF", rec.getParameterType());
		assertEquals("changed", rec.getDocumentation());

		Collection found = bean.findByOperator(op);
		assertEquals(2, found.size());
		for (Iterator it = found.iterator(); it.hasNext();) {
			assertEquals("ParamOp", ((OperatorParameterV)it.next()).getOperatorName());
		}
		Map names = new HashMap();
		names.put("in1", new Long(in));
		names.put("out1", new Long(out));
		assertEquals(names, bean.getNameIdMapByOperator(op));
		assertEquals(new Integer(in), bean.getIdByOperatorAndName(op, "in1"));
		assertEquals(new Integer(in2), bean.getIdByOperatorAndName(new Integer(other), "in1"));
		Collection ids = bean.getIdByOperator(new Integer(op));
		assertEquals(2, ids.size());
		assertTrue(ids.containsAll(Arrays.asList(new Integer[] {new Integer(in), new Integer(out)})));
		// The input and output lookups split by the io field: in is IN, out is OUT.
		assertEquals(ints(in), bean.getInputIdByOperator(op));
		assertEquals(ints(out), bean.getOutputIdByOperator(new Integer(op)));
		assertEquals(ints(out), bean.getIdByOperatorAndType(op, "BA"));
		// The update changed in's type to MCF, so it answers MCF and no longer CON.
		assertEquals(ints(in), bean.getIdByOperatorAndType(new Integer(op), "MCF"));

		bean.delete(out);
		assertNull(bean.find(out));
		assertNull(bean.getIdByOperatorAndName(op, null));
		// A null operator gives an empty collection, not null.
		assertTrue(bean.getInputIdByOperator((Integer)null).isEmpty());
		try {
			bean.delete(out);
			fail("delete of a missing id");
		} catch (SQLException e) {
			assertEquals("Data not found", e.getMessage());
		}
	}

}
