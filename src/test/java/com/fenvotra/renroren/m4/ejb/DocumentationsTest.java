/*
 * Checks the Documentations bean: create, find and update of text records keyed by an object id
 * and object type, the text lookup by that pair, deletion by pair and by id, and that a repeated
 * delete raises "Data not found".
 */
package com.fenvotra.renroren.m4.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.sql.SQLException;

import org.junit.Test;

import renroren.m4.value.DocumentationV;

public class DocumentationsTest extends BeanTestBase {

	private static DocumentationV doc(int theObject, String theType, String theText) {
		DocumentationV rec = new DocumentationV();
		rec.setObjectId(theObject);
		rec.setObjectType(theType);
		rec.setText(theText);
		return rec;
	}

	@Test
	public void recordsAndByObject() throws Exception {
		Documentations bean = ((DocumentationsHome)home("Documentations")).create();
		int one = bean.create(doc(-2701, "CON", "concept text"));
		int two = bean.create(doc(-2701, "OP", "operator text"));

		DocumentationV rec = bean.find(one);
		assertEquals(one, rec.getId());
		assertEquals(-2701, rec.getObjectId());
		assertEquals("CON", rec.getObjectType());
		assertEquals("concept text", rec.getText());
		rec.setText("new text");
		bean.update(rec);
		assertEquals("new text", bean.find(new Integer(one)).getText());

		// getByIdAndType returns the text alone; null comes back both when no row matches, as for
		// -2702, and when the stored text is null, as for -2703.
		assertEquals("new text", bean.getByIdAndType(-2701, "CON"));
		assertEquals("operator text", bean.getByIdAndType(new Integer(-2701), "OP"));
		assertNull(bean.getByIdAndType(-2702, "CON"));
		bean.create(doc(-2703, "CON", null));
		assertNull(bean.getByIdAndType(-2703, "CON"));

		// Removing the OP row for -2701 leaves the CON row for the same object untouched.
		bean.deleteByIdAndType(new Integer(-2701), "OP");
		assertNull(bean.find(two));
		assertEquals("new text", bean.find(one).getText());
		bean.delete(one);
		assertNull(bean.find(one));
		try {
			bean.delete(one);
			fail("delete of a missing id");
		} catch (SQLException e) {
			assertEquals("Data not found", e.getMessage());
		}
	}

}
