/* Stand-in for the beetle framework's FileObj (not the real framework): one uploaded file. */
package com.beetle.framework.web.controller.upload;

import org.apache.commons.fileupload.FileItem;

public class FileObj {
	final FileItem item;

	FileObj(FileItem item) {
		this.item = item;
	}

	/** the name as the browser sent it */
	public String getFileName() {
		return item.getName();
	}

	public String getNameWithoutPath() {
		String n = item.getName();
		return n.substring(Math.max(n.lastIndexOf('/'), n.lastIndexOf('\\')) + 1);
	}

	public void delete() {
		item.delete();
	}
}
