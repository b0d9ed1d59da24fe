/*
 * Tests the KeyHeads bean with two column sets: one head refers only to a primary key column set,
 * with foreign set 0 and name null, and the other refers to both. It checks the field round trip,
 * renaming, and the find and getId lookups by primary and foreign column set, with int and Integer
 * arguments giving the same answer. A repeat delete must fail with "Data not found".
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

import renroren.m4.value.ColumnSetV;
import renroren.m4.value.KeyHeadV;

public class KeyHeadsTest extends BeanTestBase {

	private static int columnSet(String theName) throws Exception {
		ColumnSetV cs = new ColumnSetV();
		cs.setName(theName);
		return ((ColumnSetsHome)home("ColumnSets")).create().create(cs);
	}

	private static KeyHeadV keyHead(String theName, int thePk, String thePkName, int theFk, String theFkName) {
		KeyHeadV rec = new KeyHeadV();
		rec.setName(theName);
		rec.setPrimaryKeyColumnSet(thePk);
		rec.setPrimaryKeyColumnSetName(thePkName);
		rec.setForeignKeyColumnSet(theFk);
		rec.setForeignKeyColumnSetName(theFkName);
		return rec;
	}

	/**
	 * Collects the record ids into a set so results compare equal whatever order the bean returns
	 * them in.
	 */
	private static Collection ids(Collection theHeads) {
		Collection ids = new HashSet();
		for (Iterator it = theHeads.iterator(); it.hasNext();)
			ids.add(new Integer(((KeyHeadV)it.next()).getId()));
		return ids;
	}

	@Test
	public void recordsAndByColumnSet() throws Exception {
		KeyHeads bean = ((KeyHeadsHome)home("KeyHeads")).create();
		int pcs = columnSet("KhPrimaryCs");
		int fcs = columnSet("KhForeignCs");
		// Passing 0 and null for the foreign key column set marks this head as primary-only; find
		// must return them unchanged.
		Integer pk = new Integer(bean.create(keyHead("khPk", pcs, "KhPrimaryCs", 0, null)));
		Integer fk = new Integer(bean.create(keyHead("khFk", pcs, "KhPrimaryCs", fcs, "KhForeignCs")));

		KeyHeadV rec = bean.find(fk.intValue());
		assertEquals(fk.intValue(), rec.getId());
		assertEquals("khFk", rec.getName());
		assertEquals(pcs, rec.getPrimaryKeyColumnSet());
		assertEquals("KhPrimaryCs", rec.getPrimaryKeyColumnSetName());
		assertEquals(fcs, rec.getForeignKeyColumnSet());
		assertEquals("KhForeignCs", rec.getForeignKeyColumnSetName());
		rec = bean.find(pk);
		assertEquals(0, rec.getForeignKeyColumnSet());
		assertNull(rec.getForeignKeyColumnSetName());
		rec.setName("khPk2");
		bean.update(rec);
		assertEquals("khPk2", bean.find(pk).getName());

		assertEquals(new HashSet(Arrays.asList(new Integer[] {pk, fk})), ids(bean.findByPrimaryKeyColumnSet(pcs)));
		assertEquals(new HashSet(Arrays.asList(new Integer[] {fk})), ids(bean.findByForeignKeyColumnSet(fcs)));
		// Both heads name pcs as primary column set, yet getPKIdByColumnSet lists only pk, so
		// heads that also have a foreign column set are left out; findByPrimaryKeyColumnSet above
		// returns both.
		assertEquals(Arrays.asList(new Integer[] {pk}), bean.getPKIdByColumnSet(pcs));
		assertEquals(Arrays.asList(new Integer[] {pk}), bean.getPKIdByColumnSet(new Integer(pcs)));
		assertEquals(pk, bean.getPKIdByColumnSetAndName(pcs, "khPk2"));
		assertEquals(pk, bean.getPKIdByColumnSetAndName(new Integer(pcs), "khPk2"));
		// khFk sits under pcs but is a foreign key head, so the primary key name lookup gives
		// null.
		assertNull(bean.getPKIdByColumnSetAndName(pcs, "khFk"));
		assertEquals(Arrays.asList(new Integer[] {fk}), bean.getFKIdByColumnSet(fcs));
		assertEquals(Arrays.asList(new Integer[] {fk}), bean.getFKIdByColumnSet(new Integer(fcs)));
		assertEquals(fk, bean.getFKIdByColumnSetAndName(fcs, "khFk"));
		assertEquals(fk, bean.getFKIdByColumnSetAndName(new Integer(fcs), "khFk"));

		bean.delete(fk.intValue());
		assertNull(bean.find(fk));
		try {
			bean.delete(fk.intValue());
			fail("delete of a missing id");
		} catch (SQLException e) {
			assertEquals("Data not found", e.getMessage());
		}
	}

}
