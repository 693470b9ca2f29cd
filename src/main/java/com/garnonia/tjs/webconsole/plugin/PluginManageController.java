/*
 * Lists all plugins, or shows one plugin's details, both read through the plugins DAO and rendered
 * by their own JSPs. The constructor enables the session check for both actions.
 */
package com.garnonia.tjs.webconsole.plugin;

import com.beetle.framework.persistence.dao.DaoFactory;
import com.beetle.framework.web.controller.ControllerException;
import com.beetle.framework.web.controller.MultiActionController;
import com.beetle.framework.web.controller.WebInput;
import com.beetle.framework.web.view.ModelData;
import com.beetle.framework.web.view.View;
import com.garnonia.tjs.persistence.dao.IPluginsDao;
import com.garnonia.tjs.persistence.imp.PsPlugins;

/**
 *	Plugin管理器.
 *
 */
public class PluginManageController extends MultiActionController {

	@Override
	public View defaultAction(WebInput wi) throws ControllerException {
		IPluginsDao dao = (IPluginsDao)DaoFactory.getDaoObject(PsPlugins.class);
		ModelData md = new ModelData();
		md.put("pluginList", dao.selectAll());
		return new View("/views/plugin_showall.jsp", md);
	}
	
	public View showDetailAction(WebInput wi)throws ControllerException{
		String pgname = wi.getParameter("pluginname");
		IPluginsDao dao = (IPluginsDao)DaoFactory.getDaoObject(PsPlugins.class);
		ModelData md = new ModelData();
		// The pluginname parameter is passed unchanged to select, and the JSP receives whatever it
		// returns under the key plugin.
		md.put("plugin", dao.select(pgname));
		return new View("/views/plugin_detail.jsp", md);
	}

	public PluginManageController() {
		this.enableSessionCheck();
	}
   
}
