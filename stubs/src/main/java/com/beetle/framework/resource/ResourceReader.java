/* Stand-in for the beetle framework's ResourceReader (not the real framework). */
package com.beetle.framework.resource;

import java.io.File;

public class ResourceReader {
	/** the program's home with a trailing separator: system property APP_HOME, else the working directory */
	public static String getAPP_HOME() {
		String home = System.getProperty("APP_HOME", System.getProperty("user.dir"));
		return home.endsWith(File.separator) || home.endsWith("/") ? home : home + File.separator;
	}
}
