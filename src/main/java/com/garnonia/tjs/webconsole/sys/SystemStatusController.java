/*
 * Builds the system status page. defaultAction fills a SystemInfo with JVM figures from
 * RuntimeMonitor, the common thread pool size, configuration values, the server start time and the
 * disk space of two directories, then passes it to the JSP under the key sysinfo. doGC requests a
 * garbage collection and renders the same page, so the memory figures are read after that request.
 */
package com.garnonia.tjs.webconsole.sys;

import com.beetle.framework.appsrv.RoutinesPool;
import com.beetle.framework.web.controller.ControllerException;
import com.beetle.framework.web.controller.MultiActionController;
import com.beetle.framework.web.controller.WebInput;
import com.beetle.framework.web.view.ModelData;
import com.beetle.framework.web.view.View;
import com.garnonia.tjs.common.RuntimeMonitor;
import com.garnonia.tjs.server.Config;
import com.garnonia.tjs.server.TrustyJobScheduler;
import com.garnonia.tjs.valueobject.RuntimeInfo;
import com.garnonia.tjs.valueobject.SystemInfo;

import java.io.File;
import java.sql.Timestamp;


public class SystemStatusController extends MultiActionController{
	
	public SystemStatusController(){
		this.enableSessionCheck();
	}
	
	public View doGC(WebInput wi) throws ControllerException {
		System.gc();
		return defaultAction(wi);
	}
	
	public View defaultAction(WebInput wi) throws ControllerException {
	
    	ModelData md = new ModelData();
    	
    	RuntimeInfo ri = RuntimeMonitor.getRuntimeInfo();
    	
    	SystemInfo si = new SystemInfo();
    	si.setOsCpuNumber(ri.getAvailableProcessors());
    	si.setOsTotalMem(ri.totalMemory);
    	si.setOsFreeMem(ri.freeMemory);
    	si.setOsCurTime(new Timestamp(System.currentTimeMillis()));
    	
    	si.setTjsThreadPoolSize(RoutinesPool.getCommonPoolSize());
    	si.setJobDeployDir(Config.get("job_deploy_directory"));
    	si.setTjsHome(Config.get("tjs_home"));
    	si.setTjsCmdPort(Config.getAsInt("local_port"));
    	si.setTjsSrvPort(Config.getAsInt("server_port"));
    	si.setTjsWebPort(Config.getAsInt("web_port"));
    	si.setTjsInstanceName(Config.getTJSInstanceName());
    	si.setTjsStartTime(new Timestamp(TrustyJobScheduler.getTjsAppContext().getServerStartTime()));
    	
    	// The path is read back from si, so setTjsHome must run before this line; if the path
    	// names no partition, File reports zero for total and free space.
    	File f = new File(si.getTjsHome());
    	si.setTjsHomeTotalDiskSize(f.getTotalSpace());
    	si.setTjsHomeFreeDiskSize(f.getFreeSpace());
    	// Used space is total minus free: 500 GB total and 120 GB free gives 380 GB. The two
    	// values come from separate calls, so the disk may change between them.
    	si.setTjsHomeUsedDiskSize(f.getTotalSpace()-f.getFreeSpace());
    	
    	File fj = new File(si.getJobDeployDir());
    	si.setJobHomeFreeDiskSize(fj.getFreeSpace());
    	si.setJobHomeTotalDiskSize(fj.getTotalSpace());
    	si.setJobHomeUsedDiskSize(fj.getTotalSpace()-fj.getFreeSpace());
    	si.setJavaHome(Config.get("java_home"));
    	
    	md.put("sysinfo", si);
    	return new View("/views/system_status.jsp",md);
		
		
	}
}
