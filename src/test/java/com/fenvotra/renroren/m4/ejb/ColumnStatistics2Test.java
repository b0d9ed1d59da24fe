/*
 * Tests the ColumnStatistics2 bean, which stores distribution buckets of a column, each with a
 * value, a count and a minimum and maximum. Two buckets go to one column and a bucket with the
 * same value "low" to another column. Lookups by column and by column and value must keep them
 * apart. The test then updates a bucket, deletes it and expects an update of the deleted id to
 * fail.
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
import java.util.List;
import java.util.Map;

import org.junit.Test;

import renroren.m4.value.ColumnSetV;
import renroren.m4.value.ColumnStatistics2V;

public class ColumnStatistics2Test extends BeanTestBase {

	/**
	 * Inserts a column row directly under theColumnSet with the next all_sq value as id and
	 * returns that id.
	 */
	private static int column(M4Interface theM4, int theColumnSet, String theName) throws Exception {
		Map result = theM4.executeSQLQ("SELECT all_sq.nextval AS id FROM dual", 1);
		int id = ((Number)((List)result.get("ID")).get(0)).intValue();
		theM4.executeSQLU("INSERT INTO column_t(col_id,col_name,col_csid) VALUES(" + id + ",'" + theName + "'," + theColumnSet + ")");
		return id;
	}

	/**
	 * Every bucket gets count 5, so only column, value and range differ.
	 */
	private static ColumnStatistics2V bucket(int theColumn, String theValue, double theMin, double theMax) {
		ColumnStatistics2V rec = new ColumnStatistics2V();
		rec.setColumn(theColumn);
		rec.setDistributionValue(theValue);
		rec.setDistributionCount(5);
		rec.setDistributionMinimum(theMin);
		rec.setDistributionMaximum(theMax);
		return rec;
	}

	@Test
	public void recordsAndByColumn() throws Exception {
		ColumnStatistics2 bean = ((ColumnStatistics2Home)home("ColumnStatistics2")).create();
		M4Interface m4 = ((M4InterfaceHome)home("M4Interface")).create();
		ColumnSetV cs = new ColumnSetV();
		cs.setName("Cs2Table");
		int table = ((ColumnSetsHome)home("ColumnSets")).create().create(cs);
		int col = column(m4, table, "Cs2Col");
		int other = column(m4, table, "Cs2Other");
		int low = bean.create(bucket(col, "low", -1.5, 0.1));
		int high = bean.create(bucket(col, "high", 0.1, 1.0 / 3));
		// The same value "low" under other checks that the value lookup also filters by column.
		int elsewhere = bean.create(bucket(other, "low", 7, 8));

		ColumnStatistics2V rec = bean.find(high);
		assertEquals(high, rec.getId());
		assertEquals(col, rec.getColumn());
		assertEquals("Cs2Col", rec.getColumnName());
		assertEquals("high", rec.getDistributionValue());
		assertEquals(5, rec.getDistributionCount());
		assertEquals(0.1, rec.getDistributionMinimum(), 0.0);
		assertEquals(1.0 / 3, rec.getDistributionMaximum(), 0.0);

		Collection found = bean.findByColumn(col);
		assertEquals(2, found.size());
		// Starting from 0, the running minimum only drops below zero for a bucket with a negative
		// minimum; col has buckets with -1.5 and 0.1, so min ends at -1.5 only if the low bucket
		// was found.
		double min = 0;
		for (Iterator it = found.iterator(); it.hasNext();) {
			min = Math.min(min, ((ColumnStatistics2V)it.next()).getDistributionMinimum());
		}
		assertEquals(-1.5, min, 0.0);
		Collection ids = bean.getIdByColumn(col);
		assertEquals(2, ids.size());
		assertTrue(ids.containsAll(Arrays.asList(new Integer[] {new Integer(low), new Integer(high)})));
		assertEquals(Arrays.asList(new Integer[] {new Integer(elsewhere)}), bean.getIdByColumn(new Integer(other)));
		// The name lookup matches on the distribution value, "low" here.
		assertEquals(new Integer(low), bean.getIdByColumnAndName(col, "low"));
		assertEquals(new Integer(elsewhere), bean.getIdByColumnAndName(new Integer(other), "low"));

		rec.setDistributionCount(9);
		rec.setDistributionMaximum(2.75);
		bean.update(rec);
		rec = bean.find(new Integer(high));
		assertEquals(9, rec.getDistributionCount());
		assertEquals(2.75, rec.getDistributionMaximum(), 0.0);

		bean.delete(high);
		assertNull(bean.find(high));
		// Once high is deleted, its value no longer resolves under col.
		assertNull(bean.getIdByColumnAndName(col, "high"));
		try {
			// rec still holds the deleted id high, so the update finds no row.
			bean.update(rec);
			fail("update of a missing id");
		} catch (SQLException e) {
			assertEquals("Data not found", e.getMessage());
		}
	}

}
