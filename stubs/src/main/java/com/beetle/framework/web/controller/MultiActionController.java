/* Stand-in for the beetle framework's MultiActionController (not the real framework): the request parameter $action
   names the public method View name(WebInput) to run; absent, defaultAction. */
package com.beetle.framework.web.controller;

import com.beetle.framework.web.view.View;

import java.lang.reflect.InvocationTargetException;

public abstract class MultiActionController extends ControllerImp {
	public abstract View defaultAction(WebInput wi) throws ControllerException;

	@Override
	public View perform(WebInput wi) throws ControllerException {
		String action = wi.getActionName();
		if (action == null || action.length() == 0) {
			return defaultAction(wi);
		}
		return (View) dispatch(this, action, WebInput.class, wi);
	}

	/** runs target's public method action(arg); what it throws comes back as a ControllerException */
	public static Object dispatch(Object target, String action, Class<?> argType, Object arg) throws ControllerException {
		try {
			return target.getClass().getMethod(action, argType).invoke(target, arg);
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
