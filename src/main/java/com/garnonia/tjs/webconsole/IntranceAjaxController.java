/*
 * Handles login, logout and role listing over Ajax. loginAction looks the user up through the user
 * DAO and checks the encrypted password. On success it fills the session attributes that
 * AccessRightCheck reads. logouttAction removes those attributes and invalidates the session.
 */
package com.garnonia.tjs.webconsole;

import com.beetle.framework.persistence.dao.DaoFactory;
import com.beetle.framework.util.AesEncrypt;
import com.beetle.framework.web.controller.ControllerException;
import com.beetle.framework.web.controller.ajax.AjaxRequest;
import com.beetle.framework.web.controller.ajax.AjaxResponse;
import com.beetle.framework.web.controller.ajax.MultAjaxActionController;
import com.garnonia.tjs.persistence.dao.ITBROLEDao;
import com.garnonia.tjs.persistence.dao.ITBUSERDao;
import com.garnonia.tjs.persistence.imp.PsTBROLE;
import com.garnonia.tjs.persistence.imp.PsTBUSER;
import com.garnonia.tjs.valueobject.TbTBROLE;
import com.garnonia.tjs.valueobject.TbTBUSER;
import com.garnonia.tjs.valueobject.VwUserRoleRes;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpSession;

public class IntranceAjaxController extends MultAjaxActionController {

	/**
	 * The default action always fails with a ControllerException.
	 */
	@Override
	public AjaxResponse defaultAction(AjaxRequest req)
			throws ControllerException {
		throw new ControllerException("sorry,not implements yet!");

	}

	/**
	 * Reports the outcome through the return flag. It is -10 when no user has that name and -11
	 * when the password does not match. It is 0, with message OK, after the session is filled.
	 */
	public AjaxResponse loginAction(AjaxRequest req)
			throws ControllerException {
		AjaxResponse res = new AjaxResponse();
		String username = req.getParameter("username");
		String pwd = req.getParameter("pwd");
		ITBUSERDao userDao = (ITBUSERDao) DaoFactory.getDaoObject(PsTBUSER.class);
		TbTBUSER user = userDao.getTBUSER(username);
		if (user == null) {
			res.setReturnFlag(-10);
			res.setReturnMsg("登陆失败【不存在此用户】！");
			return res;
		}
		// The entered password is encrypted before the comparison, so the user record must hold
		// the password in the same AesEncrypt form; this encrypted value is also what goes into
		// the session.
		pwd = AesEncrypt.encrypt(pwd);
		if (user.getPASSWORD().equals(pwd)) {
			// 把用户名和密码记录到session中
			HttpSession session = req.getSession(true);
			session.setAttribute("username", username);
			session.setAttribute("pwd", pwd); // 经过加密的
			session.setAttribute("role", user.getROLENAME());
			// 获取用户所拥有的功能权限放到session中
			session.setAttribute("resList", userDao.getUserRoleRes(username));

			res.setReturnFlag(0);
			res.setReturnMsg("OK");
			return res;
		} else {
			res.setReturnFlag(-11);
			res.setReturnMsg("登陆失败【密码不正确】！");
			return res;
		}

	}
	
	/**
	 * Clears the resource list in place before dropping the attribute and invalidating the
	 * session, so any code still holding that list sees it empty.
	 */
	public AjaxResponse logouttAction(AjaxRequest req)
			throws ControllerException {

		HttpSession session = req.getSession();
		if (session != null) {
			session.removeAttribute("username");
			session.removeAttribute("pwd");
			session.removeAttribute("role");
			@SuppressWarnings("unchecked")
			List<VwUserRoleRes> reslist = (List<VwUserRoleRes>) req
			.getSession().getAttribute("resList");
			if (reslist != null) {
				reslist.clear();
			}
			session.removeAttribute("resList");
			session.invalidate();
			if (session != null) {
				session = null;
			}
		}
		return new AjaxResponse();
	}

	/**
	 * Returns only the role names, under "roleList", copied out of the DAO's role records, which
	 * are then cleared; with no roles the list is empty.
	 */
	public AjaxResponse showRolesAction(AjaxRequest req)
			throws ControllerException {
		AjaxResponse rs = new AjaxResponse();
		ITBROLEDao dao = (ITBROLEDao) DaoFactory.getDaoObject(PsTBROLE.class);
		List<String> roles = new ArrayList<String>();
		List<TbTBROLE> ls = dao.getTBROLEList();
		for (int i = 0; i < ls.size(); i++) {
			roles.add(ls.get(i).getROLENAME());
		}
		ls.clear();
		rs.setValue("roleList", roles);
		return rs;
	}
}
