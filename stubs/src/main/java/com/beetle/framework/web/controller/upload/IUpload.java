/* Stand-in for the beetle framework's IUpload (not the real framework): a controller for multipart posts. */
package com.beetle.framework.web.controller.upload;

import com.beetle.framework.web.controller.ControllerException;
import com.beetle.framework.web.view.View;

public interface IUpload {
	View processUpload(UploadForm uf) throws ControllerException;
}
