/* Stand-in for the beetle framework's ControllerImp (not the real framework). */
package com.beetle.framework.web.controller;

import com.beetle.framework.web.view.View;

public abstract class ControllerImp {
	boolean sessionCheck;

	protected void enableSessionCheck() {
		sessionCheck = true;
	}

	public abstract View perform(WebInput wi) throws ControllerException;
}
