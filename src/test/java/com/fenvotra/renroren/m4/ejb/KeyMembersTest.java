/*
 * Tests the KeyMembers bean. It builds two column sets, a key head and four columns, then two
 * members that pair a primary column with a foreign column at positions 1 and 2. It checks the
 * round trip, including the names read back for the head and both columns, an update of position
 * and foreign key type, the lookups by head and by either column, and that updating a deleted
 * member raises "Data not found".
 */
package com.fenvotra.renroren.m4.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;

import renroren.m4.value.ColumnSetV;
import renroren.m4.value.KeyHeadV;
import renroren.m4.value.KeyMemberV;

public class KeyMembersTest extends BeanTestBase {

	private static int columnSet(String theName) throws Exception {
		ColumnSetV cs = new ColumnSetV();
		cs.setName(theName);
		return ((ColumnSetsHome)home("ColumnSets")).create().create(cs);
	}

	// No Columns bean yet: column_t rows go in through M4Interface.
	private static int column(int theColumnSet, String theName) throws Exception {
		M4Interface m4 = ((M4InterfaceHome)home("M4Interface")).create();
		// Takes the next value of all_sq as the new column id; the query result maps the
		// upper-case column label ID to a list of values, one per row, and the single row is read.
		int id = ((Number)((List)m4.executeSQLQ("SELECT all_sq.nextval id FROM dual", 1).get("ID")).get(0)).intValue();
		m4.executeSQLU("INSERT INTO column_t(col_id,col_name,col_csid) VALUES(" + id + ",'" + theName + "'," + theColumnSet + ")");
		return id;
	}

	private static KeyMemberV member(int theHead, int thePk, String thePkName, int theFk, String theFkName, int thePos) {
		KeyMemberV rec = new KeyMemberV();
		rec.setKeyHead(theHead);
		// Matches the name of the head created in the test, so the name read back can be checked.
		rec.setKeyHeadName("kmHead");
		rec.setPrimaryKeyColumn(thePk);
		rec.setPrimaryKeyColumnName(thePkName);
		rec.setForeignKeyColumn(theFk);
		rec.setForeignKeyColumnName(theFkName);
		rec.setPosition(thePos);
		rec.setForeignKeyType("FK");
		return rec;
	}

	private static Collection ids(Collection theMembers) {
		Collection ids = new HashSet();
		for (Iterator it = theMembers.iterator(); it.hasNext();)
			ids.add(new Integer(((KeyMemberV)it.next()).getId()));
		return ids;
	}

	@Test
	public void recordsAndLookups() throws Exception {
		KeyMembers bean = ((KeyMembersHome)home("KeyMembers")).create();
		int pcs = columnSet("KmPrimaryCs");
		int fcs = columnSet("KmForeignCs");
		KeyHeadV head = new KeyHeadV();
		head.setName("kmHead");
		int kh = ((KeyHeadsHome)home("KeyHeads")).create().create(head);
		int p1 = column(pcs, "kmP1");
		int p2 = column(pcs, "kmP2");
		int f1 = column(fcs, "kmF1");
		int f2 = column(fcs, "kmF2");
		int m1 = bean.create(member(kh, p1, "kmP1", f1, "kmF1", 1));
		int m2 = bean.create(member(kh, p2, "kmP2", f2, "kmF2", 2));

		KeyMemberV rec = bean.find(m2);
		assertEquals(kh, rec.getKeyHead());
		assertEquals("kmHead", rec.getKeyHeadName());
		assertEquals(p2, rec.getPrimaryKeyColumn());
		assertEquals("kmP2", rec.getPrimaryKeyColumnName());
		assertEquals(f2, rec.getForeignKeyColumn());
		assertEquals("kmF2", rec.getForeignKeyColumnName());
		assertEquals(2, rec.getPosition());
		assertEquals("FK", rec.getForeignKeyType());
		rec.setPosition(3);
		rec.setForeignKeyType("FK2");
		bean.update(rec);
		// Reads the member again through the Integer overload of find.
		rec = bean.find(new Integer(m2));
		assertEquals(3, rec.getPosition());
		assertEquals("FK2", rec.getForeignKeyType());

		assertEquals(new HashSet(Arrays.asList(new Integer[] {new Integer(m1), new Integer(m2)})), ids(bean.findByKeyHead(kh)));
		assertEquals(Collections.singleton(new Integer(m1)), ids(bean.findByPrimaryKeyColumn(p1)));
		assertEquals(Collections.singleton(new Integer(m2)), ids(bean.findByForeignKeyColumn(f2)));

		bean.delete(m2);
		assertNull(bean.find(m2));
		try {
			// rec still holds m2's id, which was just deleted.
			bean.update(rec);
			fail("update of a missing id");
		} catch (SQLException e) {
			assertEquals("Data not found", e.getMessage());
		}
	}

}
