/* Stand-in for the beetle framework's UploadHelper (not the real framework). */
package com.beetle.framework.web.controller.upload;

import java.io.File;

public class UploadHelper {
	/** saves the file as dir/its name without path; the saved file's path */
	public static String saveFile(FileObj fileObj, String dir) {
		File f = new File(dir, fileObj.getNameWithoutPath());
		f.getParentFile().mkdirs();
		try {
			fileObj.item.write(f);
		} catch (Exception e) {
			throw new IllegalStateException("can't save " + f, e);
		}
		return f.getPath();
	}
}
