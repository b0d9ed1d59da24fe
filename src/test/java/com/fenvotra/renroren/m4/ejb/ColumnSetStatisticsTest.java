/*
 * Checks the ColumnSetStatistics bean against statistics rows linked to column sets made through
 * the ColumnSets bean. Two rows go to one column set and one to another, so lookups by column set
 * must keep them apart. The test then moves one row to the other set, deletes it and expects a
 * second delete to fail.
 */
package com.fenvotra.renroren.m4.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import org.junit.Test;

import renroren.m4.value.ColumnSetStatisticsV;
import renroren.m4.value.ColumnSetV;

public class ColumnSetStatisticsTest extends BeanTestBase {

	/**
	 * Creates a column set with only a name and returns its id, which serves as the column set of
	 * the statistics rows.
	 */
	private static int columnSet(String theName) throws Exception {
		ColumnSetV rec = new ColumnSetV();
		rec.setName(theName);
		return ((ColumnSetsHome)home("ColumnSets")).create().create(rec);
	}

	/**
	 * The attribute counts are fixed at 2, 3 and 4, so only the column set and the row count
	 * differ between records.
	 */
	private static ColumnSetStatisticsV statistics(int theColumnSet, int theRows) {
		ColumnSetStatisticsV rec = new ColumnSetStatisticsV();
		rec.setColumnSet(theColumnSet);
		rec.setNrOfRows(theRows);
		rec.setNrOfOrdinalAttributes(2);
		rec.setNrOfNominalAttributes(3);
		rec.setNrOfTimeAttributes(4);
		return rec;
	}

	@Test
	public void recordsAndByColumnSet() throws Exception {
		ColumnSetStatistics bean = ((ColumnSetStatisticsHome)home("ColumnSetStatistics")).create();
		int cs = columnSet("CssTable");
		int other = columnSet("CssOther");
		int first = bean.create(statistics(cs, 100));
		int second = bean.create(statistics(cs, 200));
		bean.create(statistics(other, 300));

		ColumnSetStatisticsV rec = bean.find(first);
		assertEquals(first, rec.getId());
		assertEquals(cs, rec.getColumnSet());
		// statistics() never sets a column set name, so the name read back must come from the
		// column set row itself.
		assertEquals("CssTable", rec.getColumnSetName());
		assertEquals(100, rec.getNrOfRows());
		assertEquals(2, rec.getNrOfOrdinalAttributes());
		assertEquals(3, rec.getNrOfNominalAttributes());
		assertEquals(4, rec.getNrOfTimeAttributes());

		Collection found = bean.findByColumnSet(cs);
		assertEquals(2, found.size());
		int rows = 0;
		for (Iterator it = found.iterator(); it.hasNext();) {
			ColumnSetStatisticsV each = (ColumnSetStatisticsV)it.next();
			assertEquals("CssTable", each.getColumnSetName());
			rows += each.getNrOfRows();
		}
		// The two rows of cs hold 100 and 200 rows, so a sum of 300 shows that both and only both
		// were returned; the 300-row record of other would push it to 600.
		assertEquals(300, rows);
		Collection ids = bean.getIdByColumnSet(cs);
		assertEquals(2, ids.size());
		assertTrue(ids.containsAll(Arrays.asList(new Integer[] {new Integer(first), new Integer(second)})));

		rec.setColumnSet(other);
		rec.setNrOfRows(150);
		bean.update(rec);
		rec = bean.find(new Integer(first));
		assertEquals("CssOther", rec.getColumnSetName());
		assertEquals(150, rec.getNrOfRows());
		// After first moved to other, only second remains under cs, and the single-element list
		// must match exactly.
		assertEquals(Arrays.asList(new Integer[] {new Integer(second)}), bean.getIdByColumnSet(cs));

		bean.delete(first);
		assertNull(bean.find(first));
		try {
			// first is already gone, so the delete reports the missing row as an SQLException.
			bean.delete(first);
			fail("delete of a missing id");
		} catch (SQLException e) {
			assertEquals("Data not found", e.getMessage());
		}
	}

}
