/* Stand-in for the beetle framework's MultAjaxActionController (not the real framework): the request parameter $action
   names the public method AjaxResponse name(AjaxRequest) to run; absent, defaultAction. */
package com.beetle.framework.web.controller.ajax;

import com.beetle.framework.web.controller.ControllerException;

import java.lang.reflect.InvocationTargetException;

public abstract class MultAjaxActionController implements ICommonAjax {
	public abstract AjaxResponse defaultAction(AjaxRequest req) throws ControllerException;

	@Override
	public AjaxResponse perform(AjaxRequest req) throws ControllerException {
		String action = req.getParameter("$action");
		if (action == null || action.length() == 0) {
			return defaultAction(req);
		}
		try {
			return (AjaxResponse) getClass().getMethod(action, AjaxRequest.class).invoke(this, req);
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof ControllerException) {
				throw (ControllerException) e.getCause();
			}
			throw new ControllerException(e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new ControllerException("no action [" + action + "]", e);
		}
	}
}
