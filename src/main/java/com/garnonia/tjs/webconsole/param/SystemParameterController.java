/*
 * Shows and saves the system configuration as plain key=value text. defaultAction writes every
 * current config property into one newline-separated string for param_system.jsp. saveAction takes
 * the edited text, passes it through CommonUtil.formatFilePath and saves it through Config. It
 * then re-renders through defaultAction, so the page shows the values as they were stored.
 */
package com.garnonia.tjs.webconsole.param;

import com.beetle.framework.web.controller.ControllerException;
import com.beetle.framework.web.controller.MultiActionController;
import com.beetle.framework.web.controller.WebInput;
import com.beetle.framework.web.view.ModelData;
import com.beetle.framework.web.view.View;
import com.garnonia.tjs.common.CommonUtil;
import com.garnonia.tjs.server.Config;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 *	系统参数维护.
 *
 */
public class SystemParameterController extends MultiActionController {

	public SystemParameterController() {
		enableSessionCheck();
	}

	@Override
	public View defaultAction(WebInput wi) throws ControllerException {
		Properties p = Config.getConfigData();
		ModelData md = new ModelData();
		StringBuffer sb = new StringBuffer();
		// The entries come out in the order of the Properties hash table, not file order, so lines
		// may appear in any order.
		Iterator it = p.entrySet().iterator();
		while(it.hasNext()){
			Map.Entry kv = (Map.Entry)it.next();
			sb.append(kv.getKey()+"="+kv.getValue());
			sb.append('\n');
		}
		md.put("proinfo", sb.toString());
		return new View("/views/param_system.jsp",md);
	}
	
	public View saveAction(WebInput wi)throws ControllerException{
		String d = wi.getParameter("ujobname");
		StringBuffer sb = CommonUtil.formatFilePath(d);
		try {
			Config.saveConfig(sb.toString());
		} catch (IOException e) {
			throw new ControllerException(e);
		}
		return this.defaultAction(wi);
	}
   
}
