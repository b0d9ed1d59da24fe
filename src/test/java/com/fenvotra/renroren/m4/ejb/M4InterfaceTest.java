package com.fenvotra.renroren.m4.ejb;

import static org.junit.Assert.assertEquals;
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

	@Test
	public void directUpdateThenQuery() throws Exception {
		M4Interface bean = m4();
		bean.executeSQLU("INSERT INTO con_datatype_t(condt_id,condt_name) VALUES(-71,'direct1')");
		bean.executeSQLU("INSERT INTO con_datatype_t(condt_id,condt_name) VALUES(-72,'direct2')");
		bean.executeSQLU("UPDATE con_datatype_t SET condt_name='direct2b' WHERE condt_id=-72");

		Map result = bean.executeSQLQ(
			"SELECT condt_id,condt_name FROM con_datatype_t WHERE condt_id<-70 ORDER BY condt_id DESC", 10);
		assertEquals(Arrays.asList(new String[] {"CONDT_ID", "CONDT_NAME"}), result.get("mmColumnNames"));
		assertEquals(Arrays.asList(new String[] {"direct1", "direct2b"}), result.get("CONDT_NAME"));
		assertEquals(-71, ((Number)((List)result.get("CONDT_ID")).get(0)).intValue());

		result = bean.executeSQLQ("SELECT condt_name FROM con_datatype_t WHERE condt_id<-70 ORDER BY condt_id DESC", 1);
		assertEquals(Arrays.asList(new String[] {"direct1"}), result.get("CONDT_NAME"));

		bean.executeSQLU("DELETE FROM con_datatype_t WHERE condt_id<-70");
		result = bean.executeSQLQ("SELECT condt_name FROM con_datatype_t WHERE condt_id<-70", 10);
		assertEquals(null, result.get("CONDT_NAME"));
	}

	@Test
	public void badSqlReachesTheCaller() throws Exception {
		try {
			m4().executeSQLQ("SELECT no_such_column FROM dual", 10);
			fail("bad SQL");
		} catch (SQLException e) {
		}
	}

}
