/*
 * Tests the Columns bean: storing, changing and deleting column records, lookups by column set and
 * name, and the links between columns and base attributes. Column sets and base attributes are
 * made through their own beans. Results are compared as sets of ids, so the order of the lookups
 * does not matter. The final checks fix what lookups return for a null key: null for the name map
 * and single-id lookups, an empty collection for id lists.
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
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import org.junit.Test;

import renroren.m4.value.BaseAttributeV;
import renroren.m4.value.ColumnSetV;
import renroren.m4.value.ColumnV;

public class ColumnsTest extends BeanTestBase {

	private static Columns columns() throws Exception {
		return ((ColumnsHome)home("Columns")).create();
	}

	private static int columnSet(String theName) throws Exception {
		ColumnSetV cs = new ColumnSetV();
		cs.setName(theName);
		return ((ColumnSetsHome)home("ColumnSets")).create().create(cs);
	}

	/**
	 * theColumnSetName may be null; the column set id is set either way.
	 */
	private static int column(String theName, int theColumnSet, String theColumnSetName) throws Exception {
		ColumnV rec = new ColumnV();
		rec.setName(theName);
		rec.setColumnSet(theColumnSet);
		rec.setColumnSetName(theColumnSetName);
		return columns().create(rec);
	}

	/**
	 * Boxes ids into a HashSet so results compare equal regardless of order or collection type.
	 */
	private static Collection ids(int[] theIds) {
		Collection result = new HashSet();
		for (int i = 0; i < theIds.length; i++) {
			result.add(new Integer(theIds[i]));
		}
		return result;
	}

	/**
	 * Collects the ids of ColumnV records into a HashSet, for comparison with ids().
	 */
	private static Collection idsOf(Collection theRecs) {
		Collection result = new HashSet();
		for (Iterator it = theRecs.iterator(); it.hasNext();) {
			result.add(new Integer(((ColumnV)it.next()).getId()));
		}
		return result;
	}

	@Test
	public void recordsAreStoredChangedAndDeleted() throws Exception {
		Columns bean = columns();
		int cs = columnSet("ColRecCS");
		int id = column("col1", cs, "ColRecCS");
		int loose = column("col2", cs, null);

		ColumnV rec = bean.find(id);
		assertEquals(id, rec.getId());
		assertEquals("col1", rec.getName());
		assertEquals(cs, rec.getColumnSet());
		assertEquals("ColRecCS", rec.getColumnSetName());
		rec = bean.find(new Integer(loose));
		assertEquals("col2", rec.getName());
		// loose was created with column set cs but a null column set name, and the test expects
		// find to report column set 0 and no name.
		assertEquals(0, rec.getColumnSet());
		assertNull(rec.getColumnSetName());

		rec.setName("col2b");
		rec.setColumnSet(cs);
		rec.setColumnSetName("ColRecCS");
		bean.update(rec);
		rec = bean.find(loose);
		assertEquals("col2b", rec.getName());
		assertEquals(cs, rec.getColumnSet());

		bean.delete(id);
		assertNull(bean.find(id));
		assertNull(bean.find((Integer)null));
		// Gives rec the deleted id so the following update and delete target a missing row.
		rec.setId(id);
		try {
			bean.update(rec);
			fail("update of a missing id");
		} catch (SQLException e) {
			assertEquals("Data not found", e.getMessage());
		}
		try {
			bean.delete(id);
			fail("delete of a missing id");
		} catch (SQLException e) {
			assertEquals("Data not found", e.getMessage());
		}
	}

	@Test
	public void lookupsAndBaseAttributeLinks() throws Exception {
		Columns bean = columns();
		int cs1 = columnSet("ColCS1");
		int cs2 = columnSet("ColCS2");
		int a = column("a", cs1, "ColCS1");
		int b = column("b", cs1, "ColCS1");
		// c also has the name a but lies in cs2, so the lookup by column set and name must use
		// both keys.
		int c = column("a", cs2, "ColCS2");

		Collection found = bean.findByColumnSet(cs1);
		assertEquals(ids(new int[] {a, b}), idsOf(found));
		// Both found records lie in ColCS1, so the name of the first one stands for all.
		assertEquals("ColCS1", ((ColumnV)found.iterator().next()).getColumnSetName());
		Map names = new HashMap();
		names.put("a", new Long(a));
		names.put("b", new Long(b));
		// The name map holds Long ids, so the expected map uses Long as well.
		assertEquals(names, bean.getNameIdMapByColumnSet(new Integer(cs1)));
		assertEquals(ids(new int[] {a, b}), new HashSet(bean.getIdByColumnSet(cs1)));
		assertEquals(Arrays.asList(new Integer[] {new Integer(c)}), bean.getIdByColumnSet(new Integer(cs2)));
		assertEquals(new Integer(b), bean.getIdByColumnSetAndName(cs1, "b"));
		assertEquals(new Integer(c), bean.getIdByColumnSetAndName(new Integer(cs2), "a"));
		assertNull(bean.getIdByColumnSetAndName(cs2, "b"));

		BaseAttributes attributes = ((BaseAttributesHome)home("BaseAttributes")).create();
		BaseAttributeV ba = new BaseAttributeV();
		ba.setName("ColBA1");
		int ba1 = attributes.create(ba);
		ba.setName("ColBA2");
		// ba is reused with a new name for the second base attribute.
		int ba2 = attributes.create(ba);
		bean.addBaseAttribute(a, ba1);
		bean.addBaseAttribute(c, ba1);
		bean.addBaseAttribute(b, ba2);
		// A link written through Columns is also seen from the BaseAttributes side.
		assertEquals(new Integer(ba2), attributes.getIdByColumn(b));

		found = bean.findByBaseAttribute(ba1);
		assertEquals(ids(new int[] {a, c}), idsOf(found));
		assertEquals(ids(new int[] {a, c}), new HashSet(bean.getIdByBaseAttribute(new Integer(ba1))));
		assertEquals(new Integer(b), bean.getIdByBaseAttributeAndName(ba2, "b"));
		assertNull(bean.getIdByBaseAttributeAndName(new Integer(ba2), "a"));

		bean.removeBaseAttribute(a, ba1);
		// Removing the link of a to ba1 leaves c as the only column of ba1.
		assertEquals(Arrays.asList(new Integer[] {new Integer(c)}), bean.getIdByBaseAttribute(ba1));

		// For null keys, the name map and single-id lookups give null and id lists are empty.
		assertNull(bean.getNameIdMapByColumnSet((Integer)null));
		assertTrue(bean.getIdByColumnSet((Integer)null).isEmpty());
		assertTrue(bean.getIdByBaseAttribute((Integer)null).isEmpty());
		assertNull(bean.getIdByColumnSetAndName((Integer)null, "a"));
		assertNull(bean.getIdByBaseAttributeAndName(ba1, null));
	}

}
