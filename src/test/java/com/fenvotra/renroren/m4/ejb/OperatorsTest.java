/*
 * Tests the Operators bean: two operators with opposite flag settings are created, read back,
 * looked up by name through the name map and getIdByName, replaced by an update carrying a's id,
 * and deleted. Null answers for unknown or null names and ids are checked, as is the "Data not
 * found" error on a repeat delete.
 */
package com.fenvotra.renroren.m4.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.sql.SQLException;
import java.util.Map;

import org.junit.Test;

import renroren.m4.value.OperatorV;

public class OperatorsTest extends BeanTestBase {

	/**
	 * One flag sets loopable and manual and clears multi-step, so each record has both true and
	 * false fields to check.
	 */
	private static OperatorV operator(String theName, boolean theFlag, String theRealizes) {
		OperatorV rec = new OperatorV();
		rec.setName(theName);
		rec.setLoopable(theFlag);
		rec.setMultiStepable(!theFlag);
		rec.setManual(theFlag);
		rec.setRealizes(theRealizes);
		return rec;
	}

	@Test
	public void recordsAndNames() throws Exception {
		Operators bean = ((OperatorsHome)home("Operators")).create();
		int a = bean.create(operator("OpsTestA", true, "java.A"));
		int b = bean.create(operator("OpsTestB", false, "java.B"));

		OperatorV rec = bean.find(a);
		assertEquals(a, rec.getId());
		assertEquals("OpsTestA", rec.getName());
		assertEquals(true, rec.isLoopable());
		assertEquals(false, rec.isMultiStepable());
		assertEquals(true, rec.isManual());
		assertEquals("java.A", rec.getRealizes());

		Map names = bean.getNameIdMap();
		// The name map holds Long ids, while getIdByName returns Integer.
		assertEquals(new Long(a), names.get("OpsTestA"));
		assertEquals(new Long(b), names.get("OpsTestB"));
		assertEquals(new Integer(b), bean.getIdByName("OpsTestB"));
		assertNull(bean.getIdByName("OpsTestNone"));
		assertNull(bean.getIdByName(null));

		rec = operator("OpsTestA2", false, "java.A2");
		rec.setId(a);
		bean.update(rec);
		rec = bean.find(new Integer(a));
		assertEquals("OpsTestA2", rec.getName());
		assertEquals(false, rec.isLoopable());
		assertEquals(true, rec.isMultiStepable());
		assertEquals(false, rec.isManual());
		assertEquals("java.A2", rec.getRealizes());
		assertEquals(new Integer(a), bean.getIdByName("OpsTestA2"));

		bean.delete(a);
		assertNull(bean.find(a));
		assertNull(bean.find((Integer)null));
		try {
			bean.delete(a);
			fail("delete of a missing id");
		} catch (SQLException e) {
			assertEquals("Data not found", e.getMessage());
		}
	}

}
