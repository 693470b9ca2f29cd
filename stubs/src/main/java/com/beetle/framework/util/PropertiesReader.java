/* Stand-in for the beetle framework's PropertiesReader (not the real framework). */
package com.beetle.framework.util;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Properties;

public class PropertiesReader {
	/** the key's value in that properties file, read fresh on each call; null when absent */
	public static String getValueFromFile(String path, String key) {
		Properties p = new Properties();
		try (Reader in = new FileReader(path)) {
			p.load(in);
		} catch (IOException e) {
			return null;
		}
		return p.getProperty(key);
	}
}
