/*
 * Checks the Chains bean: two chains are created under one case, read back with the case name
 * filled in, renamed, listed by case, and deleted. Lookups by case, by case and name, and the
 * name-to-id map are each called with both int and Integer case ids. A second delete must fail
 * with Data not found.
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
import java.util.List;
import java.util.Map;

import org.junit.Test;

import renroren.m4.value.CaseV;
import renroren.m4.value.ChainV;

public class ChainsTest extends BeanTestBase {

	/**
	 * Creates a case with only a name set; this is enough for chains to link to it and for its
	 * name to be read back.
	 */
	private static int mmCase(String theName) throws Exception {
		CaseV rec = new CaseV();
		rec.setName(theName);
		return ((CasesHome)home("Cases")).create().create(rec);
	}

	private static ChainV chain(int theCase, String theName) {
		ChainV rec = new ChainV();
		rec.setCase(theCase);
		rec.setName(theName);
		rec.setDescription(theName+" desc");
		return rec;
	}

	@Test
	public void recordsAndByCase() throws Exception {
		Chains bean = ((ChainsHome)home("Chains")).create();
		int cs = mmCase("ChCase");
		int a = bean.create(chain(cs, "chA"));
		int b = bean.create(chain(cs, "chB"));

		ChainV rec = bean.find(a);
		assertEquals(a, rec.getId());
		assertEquals(cs, rec.getCase());
		assertEquals("ChCase", rec.getCaseName());
		assertEquals("chA", rec.getName());
		assertEquals("chA desc", rec.getDescription());

		rec = bean.find(new Integer(b));
		rec.setName("chB2");
		rec.setDescription("other");
		bean.update(rec);
		rec = bean.find(b);
		assertEquals("chB2", rec.getName());
		assertEquals("other", rec.getDescription());

		Collection names = new ArrayList();
		// The listing must show the new name chB2, so findByCase reflects the update made just
		// before.
		for (Iterator it = bean.findByCase(cs).iterator(); it.hasNext();) {
			rec = (ChainV)it.next();
			assertEquals("ChCase", rec.getCaseName());
			names.add(rec.getName());
		}
		assertEquals(2, names.size());
		assertTrue(names.containsAll(Arrays.asList(new String[] {"chA", "chB2"})));
		List both = Arrays.asList(new Integer[] {new Integer(a), new Integer(b)});
		Collection ids = bean.getIdByCase(cs);
		assertEquals(2, ids.size());
		assertTrue(ids.containsAll(both));
		assertEquals(ids, bean.getIdByCase(new Integer(cs)));
		assertEquals(new Integer(b), bean.getIdByCaseAndName(cs, "chB2"));
		assertEquals(new Integer(a), bean.getIdByCaseAndName(new Integer(cs), "chA"));
		// Map values are Long, while getIdByCaseAndName returns Integer.
		Map map = bean.getNameIdMapByCase(cs);
		assertEquals(2, map.size());
		assertEquals(new Long(b), map.get("chB2"));
		assertEquals(map, bean.getNameIdMapByCase(new Integer(cs)));

		bean.delete(b);
		assertNull(bean.find(b));
		// After b is deleted only a remains, and the result compares equal to a one-element list.
		assertEquals(Arrays.asList(new Integer[] {new Integer(a)}), bean.getIdByCase(cs));
		try {
			bean.delete(b);
			fail("delete of a missing id");
		} catch (SQLException e) {
			assertEquals("Data not found", e.getMessage());
		}
		// A null case gives an empty collection rather than null.
		assertTrue(bean.getIdByCase((Integer)null).isEmpty());
	}

}
