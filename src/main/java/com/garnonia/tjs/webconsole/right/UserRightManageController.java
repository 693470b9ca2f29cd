/*
 * Maintains console users. It lists all users, deletes one by the userid parameter, and creates
 * one with a role and an AesEncrypt password. Delete and create both re-render the user list
 * afterwards, and the constructor enables the session check for these actions.
 */
package com.garnonia.tjs.webconsole.right;

import com.beetle.framework.persistence.access.operator.DBOperatorException;
import com.beetle.framework.persistence.dao.DaoFactory;
import com.beetle.framework.util.AesEncrypt;
import com.beetle.framework.web.controller.AbnormalViewControlerImp;
import com.beetle.framework.web.controller.ControllerException;
import com.beetle.framework.web.controller.MultiActionController;
import com.beetle.framework.web.controller.WebInput;
import com.beetle.framework.web.view.ModelData;
import com.beetle.framework.web.view.View;
import com.garnonia.tjs.persistence.dao.ITBUSERDao;
import com.garnonia.tjs.persistence.imp.PsTBUSER;
import com.garnonia.tjs.valueobject.TbTBUSER;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.List;

/**
 *	用户管理器.
 *
 */
public class UserRightManageController extends MultiActionController {

	public UserRightManageController() {
		enableSessionCheck();
	}

	@Override
	public View defaultAction(WebInput wi) throws ControllerException {
		ITBUSERDao userdao = (ITBUSERDao)DaoFactory.getDaoObject(PsTBUSER.class);
		ModelData md = new ModelData();
		md.put("userlist", userdao.getTBUSERList());
		return new View("/views/right_user.jsp",md);
	}
	
	/**
	 *	测试用的
	 *
	 */
	public static class UserListTest extends AbnormalViewControlerImp{

		/**
		 * Writes one line per user, in the form username,rolename,password with the password
		 * decrypted, straight to the output stream instead of through a view.
		 */
		@Override
		public void performX(WebInput wi, OutputStream out)
				throws ControllerException {
			PrintWriter pw = new PrintWriter(out);
			ITBUSERDao userdao = (ITBUSERDao)DaoFactory.getDaoObject(PsTBUSER.class);
			List<TbTBUSER> userlist = userdao.getTBUSERList();
			for(TbTBUSER user : userlist){
				pw.println(user.getUSERNAME()+","+user.getROLENAME()+","+AesEncrypt.decrypt(user.getPASSWORD()));
			}
			pw.flush();
			// Closing the PrintWriter also closes the output stream passed in.
			pw.close();
		}
		
	}
	
	public View deleteAction(WebInput wi)throws ControllerException{
		ITBUSERDao userdao = (ITBUSERDao)DaoFactory.getDaoObject(PsTBUSER.class);
		userdao.deleteTBUSER(wi.getParameter("userid"));
		return this.defaultAction(wi);
	}
	
	public View createAction(WebInput wi)throws ControllerException{
		String username = wi.getParameter("username");
		String password = wi.getParameter("pwd");
		String role = wi.getParameter("roleSel");
		ITBUSERDao userdao = (ITBUSERDao)DaoFactory.getDaoObject(PsTBUSER.class);
		TbTBUSER user = new TbTBUSER();
		// Passwords are stored through the same AesEncrypt.encrypt call that changePwdAction uses
		// to check the old password, so both paths must keep using it.
		user.setPASSWORD(AesEncrypt.encrypt(password));
		user.setROLENAME(role);
		user.setUSERNAME(username);
		try{
			userdao.insertTBUSER(user);
		}
		catch(DBOperatorException dbe){
			// If the insert fails, the database error is rethrown and the user list is not
			// re-rendered.
			throw new ControllerException(dbe);
		}
		return this.defaultAction(wi);
	}
   
}
