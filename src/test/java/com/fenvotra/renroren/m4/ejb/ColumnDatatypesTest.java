/*
 * Exercises the ColumnDatatypes bean end to end. It creates two records, reads one back and checks
 * the name-to-id map. It then renames a record, deletes it, and expects an update of the deleted
 * id to fail with a "Data not found" SQLException.
 */
package com.fenvotra.renroren.m4.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.sql.SQLException;
import java.util.Map;

import org.junit.Test;

import renroren.m4.value.ColumnDatatypeV;

public class ColumnDatatypesTest extends BeanTestBase {

	private static ColumnDatatypeV datatype(String theName) {
		ColumnDatatypeV rec = new ColumnDatatypeV();
		rec.setName(theName);
		return rec;
	}

	@Test
	public void recordsAndNames() throws Exception {
		ColumnDatatypes bean = ((ColumnDatatypesHome)home("ColumnDatatypes")).create();
		int number = bean.create(datatype("CdtNumber"));
		int text = bean.create(datatype("CdtText"));

		ColumnDatatypeV rec = bean.find(number);
		assertEquals(number, rec.getId());
		assertEquals("CdtNumber", rec.getName());

		Map names = bean.getNameIdMap();
		// The map holds ids as Long values, so the int ids are boxed as Long; an Integer with the
		// same value would not be equal.
		assertEquals(new Long(number), names.get("CdtNumber"));
		assertEquals(new Long(text), names.get("CdtText"));

		rec.setName("CdtDecimal");
		bean.update(rec);
		assertEquals("CdtDecimal", bean.find(number).getName());
		assertEquals(new Long(number), bean.getNameIdMap().get("CdtDecimal"));

		bean.delete(number);
		assertNull(bean.find(number));
		assertEquals("CdtText", bean.find(text).getName());
		try {
			// rec still carries the deleted id number, so this update finds no row.
			bean.update(rec);
			fail("update of a missing id");
		} catch (SQLException e) {
			assertEquals("Data not found", e.getMessage());
		}
	}

}
