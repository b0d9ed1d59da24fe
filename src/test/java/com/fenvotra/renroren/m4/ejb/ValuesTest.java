/*
 * Exercises the Values bean. It creates two name/value records, reads and updates one, then checks
 * the lookup by name and value, the id list, the name map and the lookup through a parameter.
 * Finally it confirms that delete and update of a missing id fail. The parameter helper creates a
 * Parameters record pointing at an object id with a given object type.
 */
package com.fenvotra.renroren.m4.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

import org.junit.Test;

import renroren.m4.value.ParameterV;
import renroren.m4.value.ValueV;

public class ValuesTest extends BeanTestBase {

	private static ValueV value(String theName, String theValue) {
		ValueV rec = new ValueV();
		rec.setName(theName);
		rec.setValue(theValue);
		return rec;
	}

	private static int parameter(int theObject, String theType) throws Exception {
		ParameterV par = new ParameterV();
		par.setName("ValPar");
		par.setObjectId(theObject);
		par.setObjectType(theType);
		return ((ParametersHome)home("Parameters")).create().create(par);
	}

	@Test
	public void recordsAndLookups() throws Exception {
		Values bean = ((ValuesHome)home("Values")).create();
		int v1 = bean.create(value("ValName1", "x"));
		int v2 = bean.create(value("ValName2", "y"));

		ValueV rec = bean.find(v1);
		assertEquals(v1, rec.getId());
		assertEquals("ValName1", rec.getName());
		assertEquals("x", rec.getValue());
		rec.setValue("x2");
		bean.update(rec);
		assertEquals("x2", bean.find(new Integer(v1)).getValue());

		assertEquals(new Integer(v1), bean.getIdByNameAndValue("ValName1", "x2"));
		assertEquals(new Integer(v2), bean.getIdByNameAndValue("ValName2", "y"));
		// Both name and value must match, so a mixed pair or a null name yields null.
		assertNull(bean.getIdByNameAndValue("ValName1", "y"));
		assertNull(bean.getIdByNameAndValue(null, "y"));
		Collection all = bean.getAllIds();
		// Only containment is checked, so other value rows present in the database do not fail the
		// test.
		assertTrue(all.containsAll(Arrays.asList(new Integer[] {new Integer(v1), new Integer(v2)})));
		Map names = bean.getNameIdMap();
		assertEquals(new Long(v1), names.get("ValName1"));
		assertEquals(new Long(v2), names.get("ValName2"));

		// A parameter of object type "V" resolves to its value id. One of type "BA" pointing at v1
		// yields null, as does a null parameter id.
		assertEquals(new Integer(v2), bean.getIdByParameter(parameter(v2, "V")));
		assertNull(bean.getIdByParameter(new Integer(parameter(v1, "BA"))));
		assertNull(bean.getIdByParameter((Integer)null));

		bean.delete(v2);
		assertNull(bean.find(v2));
		assertNull(bean.find((Integer)null));
		try {
			bean.delete(v2);
			fail("delete of a missing id");
		} catch (SQLException e) {
			assertEquals("Data not found", e.getMessage());
		}
		// rec is reused with the deleted id v2, so update also meets a missing row and fails the
		// same way.
		rec.setId(v2);
		try {
			bean.update(rec);
			fail("update of a missing id");
		} catch (SQLException e) {
			assertEquals("Data not found", e.getMessage());
		}
	}

}
