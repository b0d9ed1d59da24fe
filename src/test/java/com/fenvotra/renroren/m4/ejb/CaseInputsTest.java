/*
 * Checks the CaseInputs bean in the same steps as the attribute test: create two inputs under one
 * case, read one back with the case name filled in, list both by case, move one to another case,
 * then delete it. The final check updates the deleted record and expects Data not found.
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

import renroren.m4.value.CaseInputV;
import renroren.m4.value.CaseV;

public class CaseInputsTest extends BeanTestBase {

	private static int mmCase(String theName) throws Exception {
		CaseV rec = new CaseV();
		rec.setName(theName);
		return ((CasesHome)home("Cases")).create().create(rec);
	}

	private static CaseInputV input(int theCase, int theObject, String theType) {
		CaseInputV rec = new CaseInputV();
		rec.setMmCase(theCase);
		rec.setObjectId(theObject);
		rec.setObjectType(theType);
		return rec;
	}

	@Test
	public void recordsAndByCase() throws Exception {
		CaseInputs bean = ((CaseInputsHome)home("CaseInputs")).create();
		int cs = mmCase("CaiCase1");
		int other = mmCase("CaiCase2");
		// Object ids 11 and 12 are plain numbers; no object is created for them, and the test
		// expects them back unchanged.
		int a = bean.create(input(cs, 11, "BA"));
		int b = bean.create(input(cs, 12, "MCF"));

		CaseInputV rec = bean.find(a);
		assertEquals(a, rec.getId());
		assertEquals(cs, rec.getMmCase());
		assertEquals("CaiCase1", rec.getMmCaseName());
		assertEquals(11, rec.getObjectId());
		assertEquals("BA", rec.getObjectType());

		Collection ids = new ArrayList();
		for (Iterator it = bean.findByCase(cs).iterator(); it.hasNext();) {
			rec = (CaseInputV)it.next();
			assertEquals("CaiCase1", rec.getMmCaseName());
			ids.add(new Integer(rec.getId()));
		}
		assertEquals(2, ids.size());
		assertTrue(ids.containsAll(Arrays.asList(new Integer[] {new Integer(a), new Integer(b)})));

		rec = bean.find(new Integer(b));
		rec.setMmCase(other);
		rec.setObjectId(13);
		rec.setObjectType("CON");
		bean.update(rec);
		rec = bean.find(b);
		assertEquals("CaiCase2", rec.getMmCaseName());
		assertEquals(13, rec.getObjectId());
		assertEquals("CON", rec.getObjectType());
		// After b moves to the other case, only a is listed under the first case.
		assertEquals(1, bean.findByCase(cs).size());

		bean.delete(b);
		assertNull(bean.find(b));
		assertTrue(bean.findByCase(other).isEmpty());
		// Updating the deleted record must fail with this message rather than recreate it.
		try {
			bean.update(rec);
			fail("update of a missing id");
		} catch (SQLException e) {
			assertEquals("Data not found", e.getMessage());
		}
	}

}
