/* Stand-in for the beetle framework's SysLogger (not the real framework): hands on to reload4j,
   configured once from <APP_HOME>config/log4j.properties. */
package com.beetle.framework.log;

import com.beetle.framework.resource.ResourceReader;

import java.io.File;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

public class SysLogger {
	private static boolean configured;
	private final Logger logger;

	private SysLogger(Class<?> c) {
		logger = Logger.getLogger(c);
	}

	public static synchronized SysLogger getInstance(Class<?> c) {
		if (!configured) {
			configured = true;
			if (System.getProperty("tjs.log.name") == null)
				System.setProperty("tjs.log.name", "tjs");
			File f = new File(ResourceReader.getAPP_HOME() + "config/log4j.properties");
			if (f.exists())
				PropertyConfigurator.configure(f.getPath());
		}
		return new SysLogger(c);
	}

	public boolean isDebugEnabled() {
		return logger.isDebugEnabled();
	}

	public void debug(Object msg) {
		logger.debug(msg);
	}

	public void info(Object msg) {
		logger.info(msg);
	}

	public void warn(Object msg) {
		logger.warn(msg);
	}

	public void error(Object msg) {
		logger.error(msg);
	}

	public void error(Object msg, Throwable t) {
		logger.error(msg, t);
	}
}
