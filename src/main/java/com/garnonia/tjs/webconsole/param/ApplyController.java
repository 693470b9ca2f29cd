/*
 * Builds a full job name from the posted subsystem and job names, asks the dictionary DAO to
 * register it under that subsystem, and turns the DAO's status code into an AJAX reply that
 * carries either the new name or an error message.
 */
package com.garnonia.tjs.webconsole.param;

import com.beetle.framework.persistence.dao.DaoFactory;
import com.beetle.framework.web.controller.ControllerException;
import com.beetle.framework.web.controller.ajax.AjaxRequest;
import com.beetle.framework.web.controller.ajax.AjaxResponse;
import com.beetle.framework.web.controller.ajax.ICommonAjax;
import com.garnonia.tjs.persistence.dao.IDictDao;
import com.garnonia.tjs.persistence.imp.PsDict;

/**
 *	调度作业名称申请器.
 *	申请输入：子系统和作业名。返回：新作业全名（子系统名_作业名_Job）
 *	
 */
public class ApplyController implements ICommonAjax {

	@Override
	public AjaxResponse perform(AjaxRequest req) throws ControllerException {
		AjaxResponse res = new AjaxResponse();
		String subsysname = req.getParameter("subsysname");
		String ujobname = req.getParameter("ujobname");
		// The two parameters are joined exactly as they arrive, so subsysname "fin" and ujobname
		// "daily" give "fin_daily_Job".
		String wholename = subsysname+"_"+ujobname+"_Job";
		IDictDao dao = (IDictDao)DaoFactory.getDaoObject(PsDict.class);
		// A status of 0 means the name was registered. 102 means the name is already taken, and
		// 101 means the subsystem does not exist; both of these reply with flag -1.
		int f = dao.applyjob(subsysname, wholename);
		if(f == 0){
			res.setValue("wholename", wholename);
			res.setReturnFlag(0);
		}else if(f==102){
			res.setReturnMsg("此作业名称已被使用，请重新申请");
			res.setReturnFlag(-1);
		}else if(f==101){
			res.setReturnMsg("子系统不存在，申请无效");
			res.setReturnFlag(-1);
		}
		return res;
	}
   
}
