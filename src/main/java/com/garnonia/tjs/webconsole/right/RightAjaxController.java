/*
 * AJAX actions for the rights module: changing the logged-in user's password and listing all
 * roles. The user is identified by the username attribute stored in the HTTP session. Passwords
 * are compared and stored only in their AesEncrypt form.
 */
package com.garnonia.tjs.webconsole.right;

import com.beetle.framework.persistence.access.operator.DBOperatorException;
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
import com.garnonia.tjs.valueobject.TbTBUSER;

import javax.servlet.http.HttpSession;

/**
 *	系统权限ajax多动作控制器.
 *
 */
public class RightAjaxController extends MultAjaxActionController {

	@Override
	public AjaxResponse defaultAction(AjaxRequest req)
			throws ControllerException {
		return null;
	}
	
	/**
	 *	修改当前的密码.
	 */
	public AjaxResponse changePwdAction(AjaxRequest wi)throws ControllerException{
		AjaxResponse res = new AjaxResponse();
		ITBUSERDao userdao = (ITBUSERDao)DaoFactory.getDaoObject(PsTBUSER.class);
		HttpSession session = wi.getSession();
		String username = (String)session.getAttribute("username");
		String old = wi.getParameter("oldpwd");
		TbTBUSER user = userdao.getTBUSER(username);
		// The old password is encrypted and compared with the stored ciphertext, so this relies on
		// encrypt giving the same output for the same input. On a match the new password is
		// encrypted and saved, and flag 0 is returned. Otherwise flag -100 is returned and nothing
		// is changed.
		if(user.getPASSWORD().equals(AesEncrypt.encrypt(old))){
			user.setPASSWORD(AesEncrypt.encrypt(wi.getParameter("newpwd")));
			userdao.updateTBUSER(user);
			res.setReturnFlag(0);
			res.setReturnMsg("密码修改成功！");
		}else{
			res.setReturnFlag(-100);
			res.setReturnMsg("旧密码与原来密码不匹配！修改失败");
		}
		return res;
	}
	
	/**
	 *	获取系统中的所有roles列表.
	 */
	public AjaxResponse getAllRolesAction(AjaxRequest req)throws ControllerException{
		ITBROLEDao roledao = (ITBROLEDao)DaoFactory.getDaoObject(PsTBROLE.class);
		AjaxResponse res = new AjaxResponse();
		try{
			// A database failure reaches the caller as a ControllerException, not as a flag in the
			// response.
			res.setValue("rolelist", roledao.getTBROLEList());
			
		}catch(DBOperatorException dbe){
			throw new ControllerException(dbe);
		}
		return res;
	}
   
}
