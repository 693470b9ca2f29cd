/* Stand-in for the beetle framework's ICommonAjax (not the real framework): an ajax controller, answered as JSON. */
package com.beetle.framework.web.controller.ajax;

import com.beetle.framework.web.controller.ControllerException;

public interface ICommonAjax {
	AjaxResponse perform(AjaxRequest req) throws ControllerException;
}
