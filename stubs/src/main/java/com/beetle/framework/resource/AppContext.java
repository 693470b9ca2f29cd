/* Stand-in for the beetle framework's AppContext (not the real framework): a JNDI context built from the
   properties that start with "tag." in <APP_HOME>config/ejb.properties. No EJB container is provided. */
package com.beetle.framework.resource;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public class AppContext {
	public static Context getRemoteEJBContainerContext(String tag) throws NamingException {
		Properties p = new Properties();
		try (InputStream in = new FileInputStream(ResourceReader.getAPP_HOME() + "config/ejb.properties")) {
			p.load(in);
		} catch (IOException e) {
			throw new NamingException("config/ejb.properties: " + e.getMessage());
		}
		Hashtable<String, String> env = new Hashtable<String, String>();
		for (String k : p.stringPropertyNames())
			if (k.startsWith(tag + "."))
				env.put(k.substring(tag.length() + 1), p.getProperty(k));
		return new InitialContext(env);
	}
}
