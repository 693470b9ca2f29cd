/*
 * Renders the empty plugin version form, plugin_create.jsp, with no model data. The constructor
 * enables the framework's session check before any action runs.
 */
package com.garnonia.tjs.webconsole.plugin;

import com.beetle.framework.web.controller.ControllerException;
import com.beetle.framework.web.controller.MultiActionController;
import com.beetle.framework.web.controller.WebInput;
import com.beetle.framework.web.view.View;

/**
 *	插件开发版本新建构器.
 *
 */
public class CreateVersionController extends MultiActionController {

	@Override
	public View defaultAction(WebInput wi) throws ControllerException {
		return new View("/views/plugin_create.jsp");
	}

	public CreateVersionController() {
		this.enableSessionCheck();
	}
   
}
