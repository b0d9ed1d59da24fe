/*
 * Tests the two direct SQL calls of M4Interface. executeSQLQ returns a map from upper-case column
 * label to a list of that column's values in row order, plus the list of labels under
 * "mmColumnNames", and reads no more than the given number of rows; executeSQLU runs a statement
 * that changes rows.
 */
package com.fenvotra.renroren.m4.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class M4InterfaceTest extends BeanTestBase {

	private static M4Interface m4() throws Exception {
		return ((M4InterfaceHome)home("M4Interface")).create();
	}

	/**
	 * Pulls the CONDT_NAME column list out of a query result; it is null when the query returned
	 * no rows, as checked after the delete.
	 */
	private static List names(Map theResult) {
		return (List)theResult.get("CONDT_NAME");
	}

	@Test
	public void directQueryGivesColumnsByNameUpToMaxRows() throws Exception {
		M4Interface bean = m4();
		bean.executeSQLU("INSERT INTO con_datatype_t(condt_id,condt_name) VALUES(-61,'q1')");
		bean.executeSQLU("INSERT INTO con_datatype_t(condt_id,condt_name) VALUES(-62,'q2')");

		Map result = bean.executeSQLQ(
			"SELECT condt_id,condt_name FROM con_datatype_t WHERE condt_id<-60 ORDER BY condt_id DESC", 10);
		assertEquals(Arrays.asList(new String[] {"CONDT_ID", "CONDT_NAME"}), result.get("mmColumnNames"));
		assertEquals(Arrays.asList(new String[] {"q1", "q2"}), names(result));
		// Rows come back in query order, so with DESC on the negative ids -61 is first and -62
		// second.
		assertEquals(-62, ((Number)((List)result.get("CONDT_ID")).get(1)).intValue());

		result = bean.executeSQLQ("SELECT condt_name FROM con_datatype_t WHERE condt_id<-60 ORDER BY condt_id DESC", 1);
		assertEquals(Arrays.asList(new String[] {"q1"}), names(result));
		try {
			bean.executeSQLQ("SELECT no_such_column FROM dual", 10);
			fail("bad SQL");
		} catch (SQLException e) {
		}
	}

	@Test
	public void directQueryWithoutTheDataSourceThrowsSQLException() throws Exception {
		try {
			// A bean made with new runs outside the container, so executeSQLQ has no data source
			// and must throw SQLException.
			new M4InterfaceEJB().executeSQLQ("SELECT 1 FROM dual", 1);
			fail("no data source outside the container");
		} catch (SQLException e) {
		}
	}

	@Test
	public void directUpdateChangesRows() throws Exception {
		M4Interface bean = m4();
		bean.executeSQLU("INSERT INTO con_datatype_t(condt_id,condt_name) VALUES(-71,'u1')");
		bean.executeSQLU("UPDATE con_datatype_t SET condt_name='u2' WHERE condt_id=-71");
		String query = "SELECT condt_name FROM con_datatype_t WHERE condt_id=-71";
		assertEquals(Arrays.asList(new String[] {"u2"}), names(bean.executeSQLQ(query, 10)));

		bean.executeSQLU("DELETE FROM con_datatype_t WHERE condt_id=-71");
		assertNull(names(bean.executeSQLQ(query, 10)));
	}

}
