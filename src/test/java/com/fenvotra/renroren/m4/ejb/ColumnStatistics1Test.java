/*
 * Tests the ColumnStatistics1 bean, which stores a row of summary statistics for a column. Columns
 * are inserted directly into column_t with a sequence id, under a column set made through the
 * ColumnSets bean, so each statistics row refers to an existing column. The test checks that every
 * field survives a round trip, including doubles compared with no tolerance. It also checks that
 * lookups by column return the right row and that update and delete work, with a second delete
 * failing.
 */
package com.fenvotra.renroren.m4.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.sql.SQLException;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import renroren.m4.value.ColumnSetV;
import renroren.m4.value.ColumnStatistics1V;

public class ColumnStatistics1Test extends BeanTestBase {

	/**
	 * Takes the next all_sq value as the column id, inserts the column row with that id under
	 * theColumnSet and returns the id.
	 */
	private static int column(M4Interface theM4, int theColumnSet, String theName) throws Exception {
		Map result = theM4.executeSQLQ("SELECT all_sq.nextval AS id FROM dual", 1);
		int id = ((Number)((List)result.get("ID")).get(0)).intValue();
		theM4.executeSQLU("INSERT INTO column_t(col_id,col_name,col_csid) VALUES(" + id + ",'" + theName + "'," + theColumnSet + ")");
		return id;
	}

	private static ColumnStatistics1V statistics(int theColumn, double theAverage) {
		ColumnStatistics1V rec = new ColumnStatistics1V();
		rec.setColumn(theColumn);
		rec.setNrOfUniqueValues(7);
		rec.setNrOfMissingValues(1);
		rec.setMinimum("a");
		rec.setMaximum("z");
		rec.setAverage(theAverage);
		rec.setStandardDeviation(Math.sqrt(2));
		// 1/3, sqrt(2) and 2.0000000001 need full double precision; the asserts use a delta of
		// 0.0, so any rounding in storage fails them.
		rec.setVariance(2.0000000001);
		rec.setMedian("m");
		rec.setModal("e");
		return rec;
	}

	@Test
	public void recordsAndByColumn() throws Exception {
		ColumnStatistics1 bean = ((ColumnStatistics1Home)home("ColumnStatistics1")).create();
		M4Interface m4 = ((M4InterfaceHome)home("M4Interface")).create();
		ColumnSetV cs = new ColumnSetV();
		cs.setName("Cs1Table");
		int table = ((ColumnSetsHome)home("ColumnSets")).create().create(cs);
		int col = column(m4, table, "Cs1Col");
		int other = column(m4, table, "Cs1Other");
		int id = bean.create(statistics(col, 1.0 / 3));
		// A tiny negative average checks that both sign and exponent are kept.
		int otherId = bean.create(statistics(other, -2.5e-7));

		ColumnStatistics1V rec = bean.find(id);
		assertEquals(id, rec.getId());
		assertEquals(col, rec.getColumn());
		assertEquals("Cs1Col", rec.getColumnName());
		assertEquals(7, rec.getNrOfUniqueValues());
		assertEquals(1, rec.getNrOfMissingValues());
		assertEquals("a", rec.getMinimum());
		assertEquals("z", rec.getMaximum());
		assertEquals(1.0 / 3, rec.getAverage(), 0.0);
		assertEquals(Math.sqrt(2), rec.getStandardDeviation(), 0.0);
		assertEquals(2.0000000001, rec.getVariance(), 0.0);
		assertEquals("m", rec.getMedian());
		assertEquals("e", rec.getModal());

		Collection found = bean.findByColumn(other);
		assertEquals(1, found.size());
		assertEquals(-2.5e-7, ((ColumnStatistics1V)found.iterator().next()).getAverage(), 0.0);
		// getIdByColumn gives a single Integer, not a collection, for a column with one statistics
		// row.
		assertEquals(new Integer(id), bean.getIdByColumn(col));
		assertEquals(new Integer(otherId), bean.getIdByColumn(new Integer(other)));

		rec.setAverage(12345.678901);
		rec.setModal("f");
		bean.update(rec);
		rec = bean.find(new Integer(id));
		assertEquals(12345.678901, rec.getAverage(), 0.0);
		assertEquals("f", rec.getModal());

		bean.delete(id);
		assertNull(bean.find(id));
		// After the delete the column has no statistics row, so the lookup gives null.
		assertNull(bean.getIdByColumn(col));
		try {
			bean.delete(id);
			fail("delete of a missing id");
		} catch (SQLException e) {
			assertEquals("Data not found", e.getMessage());
		}
	}

}
