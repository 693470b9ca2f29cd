/* Stand-in for the beetle framework's ResourceLoader (not the real framework). */
package com.beetle.framework.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

public class ResourceLoader {
	/** that jar entry as Properties; null when the entry is missing */
	public static Properties getPropertiesResourceFromJarFile(String jar, String entry) throws IOException {
		try (JarFile jf = new JarFile(jar)) {
			ZipEntry ze = jf.getEntry(entry);
			if (ze == null)
				return null;
			Properties p = new Properties();
			try (InputStream in = jf.getInputStream(ze)) {
				p.load(in);
			}
			return p;
		}
	}
}
