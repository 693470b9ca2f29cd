/*
 * Web console actions for running jobs, each behind the session check, that build model data from
 * the status JobSessionLifeCycleManager keeps and render a JSP view. The list action turns each
 * cached JobLog into its JobRuntimeInfo. The detail action looks one up by numeric id. The stop
 * action asks JobContainer to stop a job through the scheduler's message service and then
 * re-renders the list.
 */
package com.garnonia.tjs.webconsole.sys;

import com.beetle.framework.web.controller.ControllerException;
import com.beetle.framework.web.controller.MultiActionController;
import com.beetle.framework.web.controller.WebInput;
import com.beetle.framework.web.view.ModelData;
import com.beetle.framework.web.view.View;
import com.garnonia.tjs.server.JobContainer;
import com.garnonia.tjs.server.JobSessionLifeCycleManager;
import com.garnonia.tjs.server.TjsServerException;
import com.garnonia.tjs.server.TrustyJobScheduler;
import com.garnonia.tjs.valueobject.JobLog;
import com.garnonia.tjs.valueobject.JobRuntimeInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class JobRuntimeStatusController extends MultiActionController {

	public JobRuntimeStatusController(){
		this.enableSessionCheck();
	}
	
	public View defaultAction(WebInput wi) throws ControllerException {
		return new View("/views/system_job_status.jsp");
	}

	public View showDetail(WebInput wi) throws ControllerException {
		ModelData md = new ModelData();
		Collection<JobLog> jobLogs = JobSessionLifeCycleManager.getJobRuntimeStatusCollection();
		// The JSP gets JobRuntimeInfo objects under the key jobList, not the logs; an empty
		// collection gives an empty list.
		List datas = new ArrayList();
		for(JobLog log : jobLogs){
			datas.add(log.getJobRuntimeInfo());
		}
    	md.put("jobList", datas);
    	return new View("/views/system_job_statusList.jsp",md);
	}

	public View showProcessDetail(WebInput wi) throws ControllerException {
		JobLog log = JobSessionLifeCycleManager.getJobRuntimeStatusFromCache(wi.getParameterAsBigDecimal("id"));
		JobRuntimeInfo jri = null;
		// An unknown id leaves jri null, and that null is still put into the model.
		if(log!=null)
			jri = log.getJobRuntimeInfo();
    	ModelData md = new ModelData();
    	md.put("jri", jri);
    	return new View("/views/system_job_statusList.jsp",md);

	}
	
	public View shutdownJobProcess(WebInput wi) throws ControllerException {
		try {
			JobContainer.stopJob(wi.getParameterAsBigDecimal("id"),
				TrustyJobScheduler.getTjsAppContext().getMsgSrv());
		} catch (TjsServerException e) {
			throw new ControllerException(e);
		}
		// Going through showDetail shows the refreshed list after the stop request.
		return showDetail(wi);
	}

}
