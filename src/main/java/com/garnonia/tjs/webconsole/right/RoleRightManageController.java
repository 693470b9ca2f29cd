/*
 * Manages roles and the resources each role may use. The default page lists roles.
 * licensedToAction builds a two-level resource tree with the role's current grants marked.
 * savelicensedAction and deleteAction run their database work as commands inside a transaction and
 * report through the shared info page, which forwards back to the role list. createAction inserts
 * a role and re-renders the list.
 */
package com.garnonia.tjs.webconsole.right;

import com.beetle.framework.business.command.CommandException;
import com.beetle.framework.business.command.CommandExecutor;
import com.beetle.framework.business.command.CommandImp;
import com.beetle.framework.persistence.dao.DaoFactory;
import com.beetle.framework.util.OtherUtil;
import com.beetle.framework.web.controller.ControllerException;
import com.beetle.framework.web.controller.MultiActionController;
import com.beetle.framework.web.controller.WebInput;
import com.beetle.framework.web.view.ModelData;
import com.beetle.framework.web.view.View;
import com.garnonia.tjs.persistence.dao.ITBRESOURCEDao;
import com.garnonia.tjs.persistence.dao.ITBROLEDao;
import com.garnonia.tjs.persistence.dao.ITBUSERDao;
import com.garnonia.tjs.persistence.imp.PsTBRESOURCE;
import com.garnonia.tjs.persistence.imp.PsTBROLE;
import com.garnonia.tjs.persistence.imp.PsTBUSER;
import com.garnonia.tjs.valueobject.TbTBRESOURCE;
import com.garnonia.tjs.valueobject.TbTBROLE;
import com.garnonia.tjs.valueobject.TbTBROLERES;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *	角色权限清单列表.
 *
 */
public class RoleRightManageController extends MultiActionController {

	public RoleRightManageController() {
		this.enableSessionCheck();
	}
	
	@Override
	public View defaultAction(WebInput wi) throws ControllerException {
		ITBROLEDao roledao = (ITBROLEDao)DaoFactory.getDaoObject(PsTBROLE.class);
		ModelData md = new ModelData();
		md.put("rolelist", roledao.getTBROLEList());
		return new View("/views/right_role.jsp",md);
	}
	
	/**
	 *	保存授权清单.
	 */
	public View savelicensedAction(WebInput wi)throws ControllerException{
		String rolename = wi.getParameter("rolename");
		// Each checked box named cb supplies one resource id to grant to the role.
		String[] resids = wi.getParameterValues("cb");
		SaveLicenseCom cmd = new SaveLicenseCom();
		cmd.setResids(resids);
		cmd.setRolename(rolename);
		// The command runs through the executor's transactional path. The command it returns
		// carries the flag that picks the message, and a negative flag means failure.
		cmd = (SaveLicenseCom)CommandExecutor.executeWithTransaction(cmd, 3);
		ModelData md = new ModelData();
		md.put("FORWARD_URL", "$right.RoleRightManageController.tjs");
		if(cmd.getReturnFlag()>=0)
			md.put("RETURNMSG", "授权成功");
		else
			md.put("RETURNMSG", "授权操作过程发生错误，失败");
		return new View("/common/infoView.jsp",md);
	}
	
	/**
	 *	保存授权清单
	 */
	private static class SaveLicenseCom extends CommandImp {
		private static final long serialVersionUID = 1L;
		private String rolename;
		private String[] resids;

		public void setRolename(String rolename) {
			this.rolename = rolename;
		}

		public void setResids(String[] resids) {
			this.resids = resids;
		}

		/**
		 * Replaces a role's grants. All existing role-resource rows are deleted first, then the
		 * given ids are added, so the saved set is exactly the checked boxes. Both steps run
		 * inside the transaction started by savelicensedAction.
		 */
		@Override
		public void process() throws CommandException {
			ITBROLEDao roledao = (ITBROLEDao)DaoFactory.getDaoObject(PsTBROLE.class);
			ITBRESOURCEDao dao = (ITBRESOURCEDao)DaoFactory.getDaoObject(PsTBRESOURCE.class);
			roledao.deleteResByRolename(rolename);
			dao.addResourceForRole(rolename, resids);
			OtherUtil.clearArray(resids);
		}

	}
	

	/**
	 *	对某一个角色设置角色详细信息。
	 */
	public View licensedToAction(WebInput wi)throws ControllerException{
		String rolename = wi.getParameter("roleid");
		ITBRESOURCEDao dao = (ITBRESOURCEDao)DaoFactory.getDaoObject(PsTBRESOURCE.class);
		ITBROLEDao roleDao = (ITBROLEDao)DaoFactory.getDaoObject(PsTBROLE.class);
		//查询到当前的授权情况
		List<TbTBROLERES> myresList = roleDao.getResByRolename(rolename);
		
		List<TbTBRESOURCE> resList = dao.getTBRESOURCEList();
		//顶级资源
		
		List<TbTBRESOURCE> topList = new ArrayList<TbTBRESOURCE>();
		// A resource whose FATHERID is 0 is a top-level resource.
		for(TbTBRESOURCE res :resList){
			if(res.getFATHERID().intValue() == 0){
				topList.add(res);
			}
		}
		//所有子资源
		Map<BigDecimal,List<TbTBRESOURCE>> childMap = new HashMap<BigDecimal,List<TbTBRESOURCE>>();
		// For each top-level resource, every resource whose FATHERID equals its RESID is added to
		// childMap under that RESID. Only these two levels are built, so deeper descendants are
		// not shown. A top-level resource with no children gets no map entry.
		for(TbTBRESOURCE res : topList){
			for(TbTBRESOURCE r : resList){
				if(r.getFATHERID().intValue() == res.getRESID().intValue()){
					if(!childMap.containsKey(res.getRESID())){
						childMap.put(res.getRESID(), new ArrayList<TbTBRESOURCE>());
					}
					List<TbTBRESOURCE> ls = childMap.get(res.getRESID());
					//设置授权标志属性
					for(TbTBROLERES roleres : myresList){
						// A child is marked selected if any of the role's grant rows has its
						// RESID. For example, grants for ids 5 and 7 mark the children with ids 5
						// and 7. Only child entries are marked here.
						if(roleres.getRESID().intValue()==r.getRESID().intValue()){
							r.setSelected(true);
							break;
						}
					}
					ls.add(r);
				}
			}
		}
		ModelData md = new ModelData();
		md.put("topList", topList);
		md.put("childMap", childMap);
		md.put("rolename", rolename);
		// The source lists are cleared only after the tree is built. topList and childMap hold
		// their own references to the same objects, so they stay intact.
		resList.clear();
		myresList.clear();
		return new View("/views/right_license_to.jsp",md);
	}

	/**
	 *	创建一个角色.
	 */
	public View createAction(WebInput wi)throws ControllerException{
		String rolename = wi.getParameter("rolename");
		String roledes = wi.getParameter("roledes");
		TbTBROLE t = new TbTBROLE();
		t.setDESINFO(roledes);
		t.setROLENAME(rolename);
		ITBROLEDao roledao = (ITBROLEDao)DaoFactory.getDaoObject(PsTBROLE.class);
		roledao.insertTBROLE(t);
		return this.defaultAction(wi);
	}
	
	/**
	 *	删除一个角色.
	 */
	public View deleteAction(WebInput wi)throws ControllerException{
		// The roleid parameter holds the role name, the same value licensedToAction reads.
		String rolename = wi.getParameter("roleid");
		DeleteRoleCmd cmd = new DeleteRoleCmd();
		cmd.setRoleid(rolename);
		cmd = (DeleteRoleCmd)CommandExecutor.executeWithTransaction(cmd, 3);
		ModelData md = new ModelData();
		md.put("FORWARD_URL", "$right.RoleRightManageController.tjs");
		if(cmd.getReturnFlag()>=0)
			md.put("RETURNMSG", "删除成功");
		else
			md.put("RETURNMSG", "删除操作过程发生错误，失败");
		return new View("/common/infoView.jsp",md);
	}
	
	/**
	 * Deletes the role, then its resource grants, then every user assigned to it, all inside the
	 * transaction started by deleteAction. The id is used as a role name by each of the three DAO
	 * calls.
	 */
	private static class DeleteRoleCmd extends CommandImp{
		private static final long serialVersionUID = 1L;
		private String roleid;
		
		public void setRoleid(String roleid) {
			this.roleid = roleid;
		}

		@Override
		public void process() throws CommandException {
			ITBROLEDao roledao = (ITBROLEDao)DaoFactory.getDaoObject(PsTBROLE.class);
			ITBUSERDao userdao = (ITBUSERDao)DaoFactory.getDaoObject(PsTBUSER.class);
			roledao.deleteTBROLE(roleid);
			roledao.deleteResByRolename(roleid);
			userdao.deleteUserByRolename(roleid);
		}
		
	}
   
}
