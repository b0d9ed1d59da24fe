package com.fenvotra.renroren.m4.ejb;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Looks homes up in the embedded container, which the first lookup starts for the whole run.
 */
public abstract class BeanTestBase {

	private static Context context;

	protected static Object home(String theBean) throws NamingException {
		if(context==null){
			context = new InitialContext();
		}
		return context.lookup(theBean+"RemoteHome");
	}

}
