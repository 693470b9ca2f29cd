/* Stand-in for the beetle framework's Dir (not the real framework). */
package com.beetle.framework.util.file;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Dir {
	/** absolute paths of the files directly in dir whose names end with ext */
	public static List<String> getCurrentDirectoryFileNames(String dir, boolean absolute, String ext) {
		List<String> l = new ArrayList<String>();
		File[] fs = new File(dir).listFiles();
		if (fs != null)
			for (File f : fs)
				if (f.isFile() && f.getName().endsWith(ext))
					l.add(absolute ? f.getAbsolutePath() : f.getName());
		return l;
	}
}
