/*
 * Checks the CaseAttributes bean: it creates two attributes under one case, reads one back with
 * its case name filled in, lists both by case, moves one to a second case, and deletes it. Cases
 * come from the Cases bean with only a name set. A second delete of the same id must fail with
 * Data not found.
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

import renroren.m4.value.CaseAttributeV;
import renroren.m4.value.CaseV;

public class CaseAttributesTest extends BeanTestBase {

	private static int mmCase(String theName) throws Exception {
		CaseV rec = new CaseV();
		rec.setName(theName);
		return ((CasesHome)home("Cases")).create().create(rec);
	}

	private static CaseAttributeV attribute(int theCase, int theObject, String theType) {
		CaseAttributeV rec = new CaseAttributeV();
		rec.setMmCase(theCase);
		rec.setObjectId(theObject);
		rec.setObjectType(theType);
		return rec;
	}

	@Test
	public void recordsAndByCase() throws Exception {
		CaseAttributes bean = ((CaseAttributesHome)home("CaseAttributes")).create();
		int cs = mmCase("CaaCase1");
		int other = mmCase("CaaCase2");
		// The object ids are plain numbers chosen by the test, and nothing here creates the
		// objects they name; the test expects them stored and returned as given.
		int a = bean.create(attribute(cs, 11, "BA"));
		int b = bean.create(attribute(cs, 12, "MCF"));

		CaseAttributeV rec = bean.find(a);
		assertEquals(a, rec.getId());
		assertEquals(cs, rec.getMmCase());
		assertEquals("CaaCase1", rec.getMmCaseName());
		assertEquals(11, rec.getObjectId());
		assertEquals("BA", rec.getObjectType());

		Collection ids = new ArrayList();
		for (Iterator it = bean.findByCase(cs).iterator(); it.hasNext();) {
			rec = (CaseAttributeV)it.next();
			assertEquals("CaaCase1", rec.getMmCaseName());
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
		assertEquals("CaaCase2", rec.getMmCaseName());
		assertEquals(13, rec.getObjectId());
		assertEquals("CON", rec.getObjectType());
		// Moving b to the other case removes it from the first case's lookup, leaving only a.
		assertEquals(1, bean.findByCase(cs).size());

		bean.delete(b);
		assertNull(bean.find(b));
		// After the delete, the other case has no attributes, since b was its only one.
		assertTrue(bean.findByCase(other).isEmpty());
		try {
			bean.delete(b);
			fail("delete of a missing id");
		} catch (SQLException e) {
			assertEquals("Data not found", e.getMessage());
		}
	}

}
