/*
 * Checks each request against the resource names stored in the session at login, returning null
 * when the controller or action is allowed and an error view otherwise.
 */
package com.garnonia.tjs.webconsole;

import com.beetle.framework.web.controller.ICutFrontAction;
import com.beetle.framework.web.controller.WebInput;
import com.beetle.framework.web.view.ModelData;
import com.beetle.framework.web.view.View;
import com.garnonia.tjs.valueobject.VwUserRoleRes;

import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpSession;

public class AccessRightCheck implements ICutFrontAction {

	@Override
	public View act(WebInput wi) throws ServletException {
		String ctrlName = wi.getControllerName();
		String actionName = wi.getActionName();
		HttpSession session = wi.getSession(false);
		@SuppressWarnings("unchecked")
		List<VwUserRoleRes> reslist = session == null ? null : (List<VwUserRoleRes>) session.getAttribute("resList");
		// With no session or an empty list, only IntranceAjaxController passes, since its
		// loginAction is what fills resList.
		if (reslist == null || reslist.isEmpty())
		{
			return "IntranceAjaxController".equals(ctrlName) ? null : errView();
		}
		// An entry grants a whole controller or one action: for controller Job and action list,
		// "Job" or "Job/list" both allow access.
		for (int i = 0; i < reslist.size(); i++) {
			VwUserRoleRes urr = reslist.get(i);
			if (urr.getResname().equals(ctrlName))
			{
				return null;
			}
			if (urr.getResname().equals(ctrlName+"/"+actionName))
			{
				return null;
			}
		}
		return errView();
	}
	/**
	 * Builds the denial page, with FORWARD_URL set to "#" and a no-permission message.
	 */
	private View errView()
	{
		ModelData vd = new ModelData();
		vd.put("FORWARD_URL", "#");
		vd.put("RETURNMSG", "对不起，你没有权限访问此功能！");
		View view = new View("/common/infoView.jsp",vd);
		return view;
	}
}
