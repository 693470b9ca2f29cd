/*
 * Controller with the session check turned on, whose default action returns null instead of a view
 * and which has no other actions.
 */
package com.garnonia.tjs.webconsole.sys;

import com.beetle.framework.web.controller.ControllerException;
import com.beetle.framework.web.controller.MultiActionController;
import com.beetle.framework.web.controller.WebInput;
import com.beetle.framework.web.view.View;

public class SystemTaskController extends MultiActionController {

	public SystemTaskController(){
		this.enableSessionCheck();
	}
	
	public View defaultAction(WebInput wi) throws ControllerException {
		return null;
	}

}
