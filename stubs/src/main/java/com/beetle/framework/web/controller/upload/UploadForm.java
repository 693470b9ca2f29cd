/* Stand-in for the beetle framework's UploadForm (not the real framework): a multipart post read by commons-fileupload. */
package com.beetle.framework.web.controller.upload;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.fileupload.FileItem;

public class UploadForm {
	private final List<FileItem> fields = new ArrayList<FileItem>();
	private final List<FileObj> files = new ArrayList<FileObj>();

	public UploadForm(List<FileItem> items) {
		for (FileItem item : items) {
			if (item.isFormField()) {
				fields.add(item);
			} else {
				files.add(new FileObj(item));
			}
		}
	}

	public FileObj getFileObj(int i) {
		return files.get(i);
	}

	public String getFieldValue(String name) {
		for (FileItem item : fields) {
			if (item.getFieldName().equals(name)) {
				try {
					return item.getString("UTF-8");
				} catch (UnsupportedEncodingException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		return null;
	}
}
