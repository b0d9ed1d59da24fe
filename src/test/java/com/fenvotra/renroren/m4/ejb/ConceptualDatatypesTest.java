/*
 * Exercises the ConceptualDatatypes bean. It creates two records, renames one and checks that the
 * name-to-id map follows the rename. It then deletes that record and expects an update of the
 * deleted id to fail with "Data not found".
 */
package com.fenvotra.renroren.m4.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.sql.SQLException;
import java.util.Map;

import org.junit.Test;

import renroren.m4.value.ConceptualDatatypeV;

public class ConceptualDatatypesTest extends BeanTestBase {

	private static ConceptualDatatypeV datatype(String theName) {
		ConceptualDatatypeV rec = new ConceptualDatatypeV();
		rec.setName(theName);
		return rec;
	}

	@Test
	public void recordsAndNames() throws Exception {
		ConceptualDatatypes bean = ((ConceptualDatatypesHome)home("ConceptualDatatypes")).create();
		int num = bean.create(datatype("CdtNumeric"));
		int cat = bean.create(datatype("CdtCategorial"));

		ConceptualDatatypeV rec = bean.find(cat);
		assertEquals(cat, rec.getId());
		assertEquals("CdtCategorial", rec.getName());
		rec.setName("CdtNominal");
		bean.update(rec);
		assertEquals("CdtNominal", bean.find(cat).getName());

		Map names = bean.getNameIdMap();
		// The map holds ids as Long values, so the expected values are boxed as Long.
		assertEquals(new Long(num), names.get("CdtNumeric"));
		assertEquals(new Long(cat), names.get("CdtNominal"));
		// The old name no longer appears in the map after the rename.
		assertNull(names.get("CdtCategorial"));

		bean.delete(cat);
		assertNull(bean.find(cat));
		assertEquals("CdtNumeric", bean.find(num).getName());
		try {
			// rec still holds cat, which was just deleted.
			bean.update(rec);
			fail("update of a missing id");
		} catch (SQLException e) {
			assertEquals("Data not found", e.getMessage());
		}
	}

}
