/* Stand-in for the beetle framework's MultAjaxActionController (not the real framework): the request parameter $action
   names the public method AjaxResponse name(AjaxRequest) to run; absent, defaultAction. */
package com.beetle.framework.web.controller.ajax;

import com.beetle.framework.web.controller.ControllerException;
import com.beetle.framework.web.controller.MultiActionController;

public abstract class MultAjaxActionController implements ICommonAjax {
	public abstract AjaxResponse defaultAction(AjaxRequest req) throws ControllerException;

	@Override
	public AjaxResponse perform(AjaxRequest req) throws ControllerException {
		String action = req.getParameter("$action");
		if (action == null || action.length() == 0) {
			return defaultAction(req);
		}
		return (AjaxResponse) MultiActionController.dispatch(this, action, AjaxRequest.class, req);
	}
}
