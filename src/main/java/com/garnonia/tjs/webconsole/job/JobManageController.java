/*
 * Web actions for listing, viewing, pausing or resuming, deleting, editing and deploying scheduled
 * jobs. Each action reads request parameters and the session user name, does its database work
 * directly or inside a CommandImp subclass run by CommandExecutor, and returns a JSP View filled
 * through ModelData. Outcome pages use infoView.jsp with RETURNMSG and FORWARD_URL. The edit and
 * deploy paths turn one of five form tabs, chosen by job_deal_flag, into a cron-style string that
 * is stored on both the job row and a new version row. Deployment first moves the uploaded jar
 * from the temp directory to the deploy directory and may also store the jar in the database.
 */
package com.garnonia.tjs.webconsole.job;

import com.beetle.framework.business.command.CommandException;
import com.beetle.framework.business.command.CommandExecutor;
import com.beetle.framework.business.command.CommandImp;
import com.beetle.framework.log.SysLogger;
import com.beetle.framework.persistence.dao.DaoFactory;
import com.beetle.framework.util.file.FileUtil;
import com.beetle.framework.web.controller.ControllerException;
import com.beetle.framework.web.controller.MultiActionController;
import com.beetle.framework.web.controller.WebInput;
import com.beetle.framework.web.view.ModelData;
import com.beetle.framework.web.view.View;
import com.garnonia.tjs.common.CommonUtil;
import com.garnonia.tjs.common.DateTimeParse;
import com.garnonia.tjs.persistence.dao.ITBJOBDao;
import com.garnonia.tjs.persistence.dao.ITBJOBRUNLOGDao;
import com.garnonia.tjs.persistence.dao.ITbVersionDao;
import com.garnonia.tjs.persistence.imp.PsTBJOB;
import com.garnonia.tjs.persistence.imp.PsTBJOBRUNLOG;
import com.garnonia.tjs.persistence.imp.PsTbVersion;
import com.garnonia.tjs.server.Config;
import com.garnonia.tjs.server.CronExpression;
import com.garnonia.tjs.server.JobContainer;
import com.garnonia.tjs.server.TjsServerException;
import com.garnonia.tjs.valueobject.CreateFormVO;
import com.garnonia.tjs.valueobject.TbJobStat;
import com.garnonia.tjs.valueobject.TbJobVersion;
import com.garnonia.tjs.valueobject.TbTBJOB;
import com.garnonia.tjs.valueobject.TbTBJOBRUNLOG;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.Date;
import java.util.List;

/**
 * 工作查询
 */
public class JobManageController extends MultiActionController {

	private SysLogger logger = SysLogger.getInstance(JobManageController.class);

	public JobManageController() {
		super();
		// Session checking is switched on for every action here; the actions that record who acted
		// read the username attribute from the session.
		this.enableSessionCheck();
	}

	/**
	 * Flips a job between disabled and enabled through JobContainer, based on the status stored
	 * for that job. A TjsServerException does not escape process; it becomes return flag -1 plus
	 * the exception message, which the calling action checks.
	 */
	private static class StopResumeCmd extends CommandImp {

		private BigDecimal jobid;

		private static final long serialVersionUID = 1L;

		public StopResumeCmd() {
			super();
		}

		public void setJobid(BigDecimal jobid) {
			this.jobid = jobid;
		}

		public void process() throws CommandException {

			ITBJOBDao jobDao = (ITBJOBDao) DaoFactory
					.getDaoObject(PsTBJOB.class);

			TbTBJOB job = jobDao.getTBJOB(jobid);
			// Statuses are compared by intValue, so any stored status other than Disabled, such as
			// Ready, leads to disabling, and only Disabled leads to enabling.
			if(job.getJOBSTATUS().intValue() != CommonUtil.JobStatus.Disabled.getValue().intValue()){
				//关闭工作
				try {
					JobContainer.disabled(jobid);
				} catch (TjsServerException e) {
					setReturnFlag(-1);
					setReturnMsg(e.getMessage());
				}
			}else{
				//恢复工作
				try {
					JobContainer.enabled(jobid);
				} catch (TjsServerException e) {
					setReturnFlag(-1);
					setReturnMsg(e.getMessage());
				}
			}
		
		}
	}

	public View stopResumeAction(WebInput wi) throws ControllerException {
		BigDecimal jobid = wi.getParameterAsBigDecimal("id");

		StopResumeCmd cmd = new StopResumeCmd();
		cmd.setJobid(jobid);
		// Runs the toggle through executeWithTransaction with 3 as its second argument, the same
		// call the other write commands use.
		cmd = (StopResumeCmd) CommandExecutor.executeWithTransaction(cmd,
				3);
		// A negative flag set by process is raised as a ControllerException carrying the server
		// message.
		if (cmd.getReturnFlag() < 0)
			throw new ControllerException(cmd.getReturnMsg());

		// Rebuilds the job list after the toggle so the page shows the new status.
		return defaultAction(wi);
	}

	/**
	 * Landing action: loads every job from the DAO into jobList for job.jsp. stopResumeAction also
	 * ends here.
	 */
	public View defaultAction(WebInput wi) throws ControllerException {
		ModelData md = new ModelData();

		ITBJOBDao jobDao = (ITBJOBDao) DaoFactory
				.getDaoObject(PsTBJOB.class);

		List<TbTBJOB> joblist = jobDao.getTBJOBList();
		
		md.put("jobList", joblist);

		View view = new View("/views/job.jsp", md);

		return view;
	}

	/**
	 * Collects everything the detail page needs in one command: the job row, its statistics, its
	 * version list and its run-log history. Callers read the results through the getters after
	 * execution.
	 */
	private static class ShowActionCmd extends CommandImp{
		private BigDecimal jobid;

		private static final long serialVersionUID = 1L;

		private TbTBJOB job;
		private List<TbJobStat> stats;
		private List<TbJobVersion> versions;
		private List<TbTBJOBRUNLOG> hises;

		public ShowActionCmd() {
			super();
		}

		public void process() throws CommandException {
			ITBJOBDao jobDao = (ITBJOBDao) DaoFactory
			.getDaoObject(PsTBJOB.class);

			ITBJOBRUNLOGDao logDao = (ITBJOBRUNLOGDao) DaoFactory
			.getDaoObject(PsTBJOBRUNLOG.class);

			this.job = jobDao.getTBJOB(jobid);
			this.stats =  jobDao.getJobStats(jobid);
			this.versions = jobDao.getJobVersionList(jobid);
			// The history query passes 100 as its second argument along with the job id.
			this.hises = logDao.getJobLogHisList(jobid,100);
		}

		public TbTBJOB getJob() {
			return job;
		}

		public List<TbJobStat> getStats() {
			return stats;
		}

		public List<TbJobVersion> getVersions() {
			return versions;
		}

		public List<TbTBJOBRUNLOG> getHises() {
			return hises;
		}

		public void setJobid(BigDecimal jobid) {
			this.jobid = jobid;
		}

	}

	/**
	 * 查看工作详情
	 * 
	 * @param wi
	 * @return
	 * @throws ControllerException
	 */
	public View showAction(WebInput wi) throws ControllerException {
		BigDecimal jobid = wi.getParameterAsBigDecimal("id");

		ModelData md = new ModelData();

		ShowActionCmd cmd = new ShowActionCmd();
		cmd.setJobid(jobid);
		// Only reads happen here, so the command goes through execute rather than
		// executeWithTransaction.
		cmd = (ShowActionCmd) CommandExecutor.execute(cmd,
				3);
		if (cmd.getReturnFlag() < 0)
			throw new ControllerException(cmd.getReturnMsg());
		
		md.put("job", cmd.getJob());
		md.put("stats", cmd.getStats());
		md.put("versions", cmd.getVersions());
		md.put("hises", cmd.getHises());

		View view = new View("/views/job_view.jsp", md);

		return view;
	}

	/**
	 * 删除工作
	 * 
	 * @param wi
	 * @return
	 * @throws ControllerException
	 */
	public View deleteAction(WebInput wi) throws ControllerException {
		BigDecimal jobid = wi.getParameterAsBigDecimal("id");

		String msg = "";
		try {
			// JobContainer.delete reports its outcome as a code: 1 deleted, -1 the job has run
			// history, -2 the job is running, -3 no such job. Any other code leaves msg empty. For
			// example, a return of -2 shows the running-job message.
			int result = JobContainer.delete(jobid, (String) wi
					.getDataFromSession("username"));
			if (result == 1) {
				msg = "删除成功！";
			} else if (result == -1) {
				msg = "此工作已经运行过，存在工作历史，不允许删除！";
			} else if (result == -2) {
				msg = "此工作正在运行，不允许删除！";
			} else if (result == -3) {
				msg = "此工作不存在！";
			}

		} catch (TjsServerException e) {
			// A server exception is printed and turned into a generic failure message, so the user
			// always reaches the info page.
			e.printStackTrace();
			msg = "出现不明错误，删除失败";
		}

		ModelData md = new ModelData();
		md.put("RETURNMSG", msg);
		// Sends the user back to this controller's default action, the job list.
		md.put("FORWARD_URL", "$job.JobManageController.tjs");
		return new View("/common/infoView.jsp", md);
	}

	/**
	 * Applies an edit to an existing job and records it as a new version row, both inside one
	 * command so executeWithTransaction covers the update and the insert together.
	 */
	private static class UpdateJobCmd extends CommandImp {

		private TbTBJOB jobVo;
		private TbJobVersion versionVo;

		private static final long serialVersionUID = 1L;

		public UpdateJobCmd() {
			super();
		}

		public void setJobVo(TbTBJOB jobVo) {
			this.jobVo = jobVo;
		}

		public void setVersionVo(TbJobVersion versionVo) {
			this.versionVo = versionVo;
		}

		public void process() throws CommandException {
			ITBJOBDao jobDao = (ITBJOBDao) DaoFactory
					.getDaoObject(PsTBJOB.class);
			ITbVersionDao versionDao = (ITbVersionDao) DaoFactory
					.getDaoObject(PsTbVersion.class);

			// The stored job is found by name because the edit form carries job_name; its id and
			// current version are kept.
			TbTBJOB job2 = jobDao.getTBJOBByJobName(jobVo.getJOBNAME());
			versionVo.setJobId(job2.getJOBID());
			// The version row takes the stored CURVER, since an edit changes the schedule and
			// description but not the jar.
			versionVo.setJobVersion(job2.getCURVER());

			// 更新工作主表
			job2.setDESINFO(jobVo.getDESINFO());
			job2.setJOBEXPRESS(jobVo.getJOBEXPRESS());
			// Every edit puts the job back to Ready, whatever its earlier status, including
			// Disabled.
			job2.setJOBSTATUS(CommonUtil.JobStatus.Ready.getValue());
			job2.setNEXTRUN(null); // 设置为不能执行，程序将会自动计算
			job2.setSTARTTIME(jobVo.getSTARTTIME());
			job2.setSTOPTIME(jobVo.getSTOPTIME());
			// REFTIME is reset to the new start time, matching what CreateJobCmd and
			// ReCreateJobCmd do.
			job2.setREFTIME(jobVo.getSTARTTIME());

			jobDao.updateTBJOB(job2);

			// 插入到版本表
			versionDao.insert(versionVo);

		}
	}

	/**
	 * 处理web用户更新工作
	 * 
	 * @param wi
	 * @return
	 * @throws ControllerException
	 */
	public View updateAction_Save(WebInput wi) throws ControllerException {

		ModelData md = new ModelData();
		// FORWARD_URL is set first so that every return below, including the date-parse failures,
		// goes back to the job list.
		md.put("FORWARD_URL", "$job.JobManageController.tjs");

		CreateFormVO form = (CreateFormVO) wi
				.getParameterValuesAsFormBean(CreateFormVO.class);
		if (logger.isDebugEnabled()) {
			logger.debug(wi.getParameter("desinfo"));
			logger.debug(form.toString());
		}
		String username = (String) wi.getDataFromSession("username");

		// The flag picks the schedule tab: 0 one-off date, 1 fixed interval, 2 weekdays, 3 day of
		// month. Any other value, not only 4, is treated as a typed expression.
		int dealflag = form.getJob_deal_flag();
		String cronExp = "";

		TbJobVersion tbversion = new TbJobVersion();
		tbversion.setCreateTime(new Timestamp(System.currentTimeMillis()));
		tbversion.setUserName(username);
		tbversion.setDesInfo(form.getDesinfo());
		tbversion.setOptType(CommonUtil.VerOpt.Update.getValue());

		TbTBJOB tbjob = new TbTBJOB();
		tbjob.setDESINFO(form.getDesinfo());
		tbjob.setJOBNAME(form.getJob_name());

		if (dealflag == 0) { // 时间型工作
			try {
				DateTimeParse dtp = new DateTimeParse(form.getTab1_worktime(),
						false);
				// Fields run seconds, minutes, hours, day, month, ?, year. For example, second 0,
				// minute 30, hour 8, day 15 and month 6 give "0 30 8 15 6 ? " followed by the
				// year.
				cronExp = dtp.getSecond() + " " + dtp.getMinute() + " "
						+ dtp.getHour() + " " + dtp.getDay() + " "
						+ dtp.getMonth() + " ? " + dtp.getYear();
				tbversion.setJobExpress(cronExp);
				tbjob.setJOBEXPRESS(cronExp);
				// The start time comes from the raw tab1_worktime parameter as a Timestamp. The
				// stop time is null because the schedule fires on one date only.
				tbjob.setSTARTTIME(wi.getParameterAsTimestamp("tab1_worktime"));
				tbjob.setSTOPTIME(null);
				if (logger.isDebugEnabled()) {
					debugExpression(cronExp);
				}
			} catch (ParseException e) {
				md.put("RETURNMSG", "对不起，处理过程中无法解析输入日期，处理失败！");
				return new View("/common/infoView.jsp", md);
			}

		} else if (dealflag == 1) { // 周期性工作
			String wType = form.getTab2_worktime();
			if (wType.equals("mm")) {
				// An interval of 5 with "mm" gives "0 0/5 * * * ?", every five minutes from minute
				// 0. With "hh" and 2, "0 0 0/2 * * ?" fires every two hours at the top of the
				// hour. Any other unit aborts with a ControllerException.
				cronExp = "0 0/" + form.getTab2_workrate() + " * * * ?";
			} else if (wType.equals("hh")) {
				cronExp = "0 0 0/" + form.getTab2_workrate() + " * * ?";
			} else {
				throw new ControllerException("not supported yet!");
			}

			tbversion.setJobExpress(cronExp);
			tbjob.setJOBEXPRESS(cronExp);
			tbjob.setSTARTTIME(form.getTab2_starttime());
			tbjob.setSTOPTIME(form.getTab2_stoptime());

			if (logger.isDebugEnabled()) {
				debugExpression(cronExp);
			}

		} else if (dealflag == 2) { // 工作日
			try {
				DateTimeParse dtp = new DateTimeParse(form.getTab3_time(), true);
				// Joins the seven weekday boxes; unticked ones come through as "null". For
				// example, week1 "2" and week3 "4" give " 2,null,4,null,null,null,null ". Removing
				// "null," leaves " 2,4,null ", removing "null" leaves " 2,4, ", and the
				// trailing-comma cut gives " 2,4".
				String weekStr = " " + form.getTab3_week1() + ","
						+ form.getTab3_week2() + "," + form.getTab3_week3()
						+ "," + form.getTab3_week4() + ","
						+ form.getTab3_week5() + "," + form.getTab3_week6()
						+ "," + form.getTab3_week7() + " ";
				weekStr = weekStr.replace("null,", "");
				weekStr = weekStr.replace("null", "");
				// When no box is ticked the string ends up as blanks only, so no day-of-week list
				// follows the "*".
				if (weekStr.trim().endsWith(",")) {
					weekStr = weekStr.substring(0, weekStr.lastIndexOf(","));
				}
				cronExp = dtp.getSecond() + " " + dtp.getMinute() + " "
						+ dtp.getHour() + " ? *" + weekStr;
				tbversion.setJobExpress(cronExp);
				tbjob.setJOBEXPRESS(cronExp);
				tbjob.setSTARTTIME(form.getTab3_starttime());
				tbjob.setSTOPTIME(form.getTab3_stoptime());
				if (logger.isDebugEnabled()) {
					debugExpression(cronExp);
				}
			} catch (ParseException e) {
				md.put("RETURNMSG", "对不起，处理过程中无法解析输入日期，处理失败！");
				return new View("/common/infoView.jsp", md);
			}

		} else if (dealflag == 3) { // 月
			try {
				DateTimeParse dtp = new DateTimeParse(form.getTab4_time(), true);
				// The tab4_worktime value fills the day-of-month field. For example, hour 9,
				// minute 0, second 0 and day 1 give "0 0 9 1 * ?".
				cronExp = dtp.getSecond() + " " + dtp.getMinute() + " "
						+ dtp.getHour() + " " + form.getTab4_worktime()
						+ " * ?";
				tbversion.setJobExpress(cronExp);
				tbjob.setJOBEXPRESS(cronExp);
				tbjob.setSTARTTIME(form.getTab4_starttime());
				tbjob.setSTOPTIME(form.getTab4_stoptime());
				if (logger.isDebugEnabled()) {
					debugExpression(cronExp);
				}
			} catch (ParseException e) {
				md.put("RETURNMSG", "对不起，处理过程中无法解析输入日期，处理失败！");
				return new View("/common/infoView.jsp", md);
			}

		} else { // 表达式
			// The typed expression is only trimmed. debugExpression just logs, so nothing here
			// rejects an expression it cannot parse.
			cronExp = form.getTab5_worktime().trim();
			tbversion.setJobExpress(cronExp);
			tbjob.setJOBEXPRESS(cronExp);
			tbjob.setSTARTTIME(form.getTab5_starttime());
			tbjob.setSTOPTIME(form.getTab5_stoptime());
			if (logger.isDebugEnabled()) {
				debugExpression(cronExp);
			}
		}

		// 更新工作描述
		UpdateJobCmd cmd = new UpdateJobCmd();
		cmd.setJobVo(tbjob);
		cmd.setVersionVo(tbversion);
		cmd = (UpdateJobCmd) CommandExecutor.executeWithTransaction(cmd,
				3);
		// A failed command yields a failure message and a warning log rather than an exception, so
		// the user still reaches the info page.
		if (cmd.getReturnFlag() >= 0) {
			md.put("RETURNMSG", "恭喜，更新工作成功！");
		} else {
			md.put("RETURNMSG", "对不起，处理过程中发生错误，工作更新失败！");
			logger.warn(cmd.getReturnMsg());
		}
		return new View("/common/infoView.jsp", md);

	}

	/**
	 * Loads the stored job by id into job for the edit form. Saving that form goes to
	 * updateAction_Save, which matches the job by name.
	 */
	public View updateAction_Show(WebInput wi) throws ControllerException {
		BigDecimal jobid = wi.getParameterAsBigDecimal("id");
		ModelData md = new ModelData();

		ITBJOBDao jobDao = (ITBJOBDao) DaoFactory
		.getDaoObject(PsTBJOB.class);

		TbTBJOB job = jobDao.getTBJOB(jobid);

		md.put("job", job);

		View view = new View("/views/job_edit.jsp", md);

		return view;
	}

	// 上传到服务端的工作对象
	private static class CreateJobCmd extends CommandImp {

		/**
		 * Inserts a brand-new job row and its first version row. The job's id must already be set
		 * by the caller, because the version row copies it.
		 */
		private TbTBJOB jobVo;
		private TbJobVersion versionVo;

		private static final long serialVersionUID = 1L;

		public CreateJobCmd() {
			super();
		}

		public void setJobVo(TbTBJOB jobVo) {
			this.jobVo = jobVo;
		}

		public void setVersionVo(TbJobVersion versionVo) {
			this.versionVo = versionVo;
		}

		@Override
		public void process() throws CommandException {
			// REFTIME starts equal to STARTTIME, and the version row is tied to the pre-assigned
			// id before either insert runs.
			jobVo.setREFTIME(jobVo.getSTARTTIME());
			versionVo.setJobId(jobVo.getJOBID());

			ITBJOBDao jobDao = (ITBJOBDao) DaoFactory
					.getDaoObject(PsTBJOB.class);
			ITbVersionDao versionDao = (ITbVersionDao) DaoFactory
					.getDaoObject(PsTbVersion.class);

			jobDao.insertTBJOB(jobVo);
			versionDao.insert(versionVo);

		}

	}

	// 重新创建到版本表中
	private static class ReCreateJobCmd extends CommandImp {

		private TbTBJOB jobVo;
		private TbJobVersion versionVo;

		private static final long serialVersionUID = 1L;

		public ReCreateJobCmd() {
			super();
		}

		public void setJobVo(TbTBJOB jobVo) {
			this.jobVo = jobVo;
		}

		public void setVersionVo(TbJobVersion versionVo) {
			this.versionVo = versionVo;
		}

		public void process() throws CommandException {
			ITBJOBDao jobDao = (ITBJOBDao) DaoFactory
					.getDaoObject(PsTBJOB.class);
			ITbVersionDao versionDao = (ITbVersionDao) DaoFactory
					.getDaoObject(PsTbVersion.class);

			// The existing job is matched by name and keeps its stored id, so the fresh sequence
			// id that deployJobAction set on jobVo is not used here. Jar, version, type,
			// expression, times and user are replaced. Unlike UpdateJobCmd, JOBSTATUS is left as
			// it was.
			TbTBJOB job2 = jobDao.getTBJOBByJobName(jobVo.getJOBNAME());
			versionVo.setJobId(job2.getJOBID());

			// 更新工作主表
			job2.setCURVER(jobVo.getCURVER());
			job2.setDESINFO(jobVo.getDESINFO());
			job2.setJARNAME(jobVo.getJARNAME());
			job2.setJOBEXPRESS(jobVo.getJOBEXPRESS());
			job2.setJOBTYPE(jobVo.getJOBTYPE());
			job2.setSTARTTIME(jobVo.getSTARTTIME());
			job2.setSTOPTIME(jobVo.getSTOPTIME());
			job2.setUSERNAME(jobVo.getUSERNAME());
			job2.setREFTIME(jobVo.getSTARTTIME());
			// Clearing NEXTRUN here mirrors UpdateJobCmd.
			job2.setNEXTRUN(null);

			jobDao.updateTBJOB(job2);

			// 插入到版本表
			versionDao.insert(versionVo);

		}
	}

	/**
	 * 处理客户端的工作发布
	 * 
	 * @param wi
	 * @return
	 * @throws ControllerException
	 */
	public View reCreateJobAction(WebInput wi) throws ControllerException {
		// Redeploys a job that already exists under the submitted name.
		return deployJobAction(wi, false);
	}

	/**
	 * Deploys a job under a new id.
	 */
	public View createJobAction(WebInput wi) throws ControllerException {
		return deployJobAction(wi, true);
	}

	/**
	 * 发布工作
	 * 
	 * @param createflag
	 *            true，发布新工作，false，重新发布某个工作
	 * @return
	 * @throws ControllerException 
	 */
	private View deployJobAction(WebInput wi, boolean createflag) throws ControllerException {

		ModelData md = new ModelData();
		
		CreateFormVO form = (CreateFormVO) wi
				.getParameterValuesAsFormBean(CreateFormVO.class);
		if (logger.isDebugEnabled()) {
			logger.debug(wi.getParameter("desinfo"));
			logger.debug(form.toString());
		}

		// Only a job_jar_save_into_db value of 11 turns on storing the jar in the database. The
		// default of 10 leaves it off.
		String deploydir = Config.get("job_deploy_directory");
		String deployTmpDir = Config.get("job_deploy_temp_directory");
		int saveJarFlag = Config.getAsInt("job_jar_save_into_db", 10);

		ITBJOBDao jobDao = (ITBJOBDao) DaoFactory
		.getDaoObject(PsTBJOB.class);
		
		//考虑到与jarfile的一致性 先取序列
		long jobid_next = jobDao.getNextSequenceNum();
		
		// 复制文件到正常发所目录
		try {
			// Both directories are checked, so a jar name such as "../x.jar" that resolves outside
			// either one is refused before any file is copied.
			if (!isInsideDir(deployTmpDir, form.getJar_name())
					|| !isInsideDir(deploydir, form.getJar_name())) {
				md.put("RETURNMSG", "对不起，jar文件名无效，发布失败！");
				md.put("FORWARD_URL", "$|views|job_create_one.tjs");
				return new View("/common/infoView.jsp", md);
			}
			// The copy happens before any job row is written, so a later failure of the command
			// leaves the jar in the deploy directory.
			FileUtil.copy(deployTmpDir + "/" + form.getJar_name(), deploydir
					+ "/" + form.getJar_name());
			if(saveJarFlag == 11){
				// On create the jar is keyed by the new sequence id; on redeploy it is keyed by
				// the id of the job already stored under the submitted name.
				BigDecimal jarJobId = createflag ? new BigDecimal(jobid_next) : jobDao.getTBJOBByJobName(form.getJob_name()).getJOBID();
				boolean ret = jobDao.insertJarFile(jarJobId, deploydir + "/" + form.getJar_name());
				if(!ret){
					md.put("RETURNMSG", "对不起，无法完成文件存储，发布失败！");
					md.put("FORWARD_URL", "$|views|job_create_one.tjs");
					return new View("/common/infoView.jsp", md);
				}
			}
		} catch (IOException e1) {
			md.put("RETURNMSG", "对不起，处理过程中无法拷贝jar文件出错，发布失败！");
			md.put("FORWARD_URL", "$|views|job_create_one.tjs");
			return new View("/common/infoView.jsp", md);
		}
		
		String username = (String) wi.getDataFromSession("username");

		int dealflag = form.getJob_deal_flag();
		String cronExp = "";

		Timestamp createtime = new Timestamp(System.currentTimeMillis());

		TbTBJOB tbjob = new TbTBJOB();
		tbjob.setJOBID(new BigDecimal(jobid_next));
		tbjob.setCREATETIME(createtime);
		tbjob.setCURVER(form.getJar_version());
		tbjob.setJARNAME(form.getJar_name());
		tbjob.setJOBNAME(form.getJob_name());
		// JOBTYPE keeps the tab number, so the stored job records which kind of schedule produced
		// its expression.
		tbjob.setJOBTYPE(new BigDecimal(dealflag));
		tbjob.setUSERNAME(username);
		tbjob.setDESINFO(form.getDesinfo());
		tbjob.setJOBOWNER(form.getJar_vendor());
		tbjob.setJOBSTATUS(CommonUtil.JobStatus.Ready.getValue());

		TbJobVersion tbversion = new TbJobVersion();
		tbversion.setCreateTime(createtime);
		tbversion.setUserName(username);
		tbversion.setDesInfo(form.getDesinfo());
		tbversion.setJobVersion(tbjob.getCURVER());
		// The version row is marked Create on both the create and the redeploy path.
		tbversion.setOptType(CommonUtil.VerOpt.Create.getValue());

		// Each branch builds the expression exactly as updateAction_Save does, then calls
		// exeCreateCmd and returns itself. Error views here forward to the create page instead of
		// the list.
		if (dealflag == 0) { // 时间型工作
			try {
				DateTimeParse dtp = new DateTimeParse(form.getTab1_worktime(),false);
				cronExp = dtp.getSecond() + " " + dtp.getMinute() + " " + dtp.getHour() + " "
						+ dtp.getDay() + " " + dtp.getMonth() + " ? " + dtp.getYear();
				tbversion.setJobExpress(cronExp);
				tbjob.setJOBEXPRESS(cronExp);
				tbjob.setSTARTTIME(wi.getParameterAsTimestamp("tab1_worktime"));
				tbjob.setSTOPTIME(null);
				if(logger.isDebugEnabled()){
					debugExpression(cronExp);
				}
				exeCreateCmd(md, tbjob, tbversion, createflag);
				return new View("/common/infoView.jsp", md);
			} catch (ParseException e) {
				md.put("RETURNMSG", "对不起，处理过程中无法解析输入日期，处理失败！");
				md.put("FORWARD_URL", "$|views|job_create_one.tjs");
				return new View("/common/infoView.jsp", md);
			}

		} else if (dealflag == 1) { // 周期性工作
			String wType = form.getTab2_worktime();
			if (wType.equals("mm")) {
				cronExp = "0 0/" + form.getTab2_workrate() + " * * * ?";
			} else if (wType.equals("hh")) {
				cronExp = "0 0 0/" + form.getTab2_workrate() + " * * ?";
			} else {
				throw new ControllerException("not supported yet!");
			}

			tbversion.setJobExpress(cronExp);
			tbjob.setJOBEXPRESS(cronExp);
			tbjob.setSTARTTIME(form.getTab2_starttime());
			tbjob.setSTOPTIME(form.getTab2_stoptime());
			if(logger.isDebugEnabled()){
				debugExpression(cronExp);
			}
			exeCreateCmd(md, tbjob, tbversion, createflag);
			return new View("/common/infoView.jsp", md);

		} else if (dealflag == 2) { // 工作日
			try {
				DateTimeParse dtp = new DateTimeParse(form.getTab3_time(), true);
				String weekStr = " " + form.getTab3_week1() + ","
						+ form.getTab3_week2() + "," + form.getTab3_week3()
						+ "," + form.getTab3_week4() + ","
						+ form.getTab3_week5() + "," + form.getTab3_week6()
						+ "," + form.getTab3_week7() + " ";
				weekStr = weekStr.replace("null,", "");
				weekStr = weekStr.replace("null", "");
				if (weekStr.trim().endsWith(",")) {
					weekStr = weekStr.substring(0, weekStr.lastIndexOf(","));
				}
				cronExp = dtp.getSecond() + " " + dtp.getMinute() + " " + dtp.getHour()
						+ " ? *" + weekStr;
				tbversion.setJobExpress(cronExp);
				tbjob.setJOBEXPRESS(cronExp);
				tbjob.setSTARTTIME(form.getTab3_starttime());
				tbjob.setSTOPTIME(form.getTab3_stoptime());
				if(logger.isDebugEnabled()){
					debugExpression(cronExp);
				}
				exeCreateCmd(md, tbjob, tbversion, createflag);
				return new View("/common/infoView.jsp", md);
			} catch (ParseException e) {
				md.put("RETURNMSG", "对不起，处理过程中无法解析输入日期，处理失败！");
				md.put("FORWARD_URL", "$|views|job_create_one.tjs");
				return new View("/common/infoView.jsp", md);
			}

		} else if (dealflag == 3) { // 月
			try {
				DateTimeParse dtp = new DateTimeParse(form.getTab4_time(), true);
				cronExp = dtp.getSecond() + " " + dtp.getMinute() + " " + dtp.getHour()
						+ " " + form.getTab4_worktime() + " * ?";
				tbversion.setJobExpress(cronExp);
				tbjob.setJOBEXPRESS(cronExp);
				tbjob.setSTARTTIME(form.getTab4_starttime());
				tbjob.setSTOPTIME(form.getTab4_stoptime());
				if(logger.isDebugEnabled()){
					debugExpression(cronExp);
				}
				exeCreateCmd(md, tbjob, tbversion, createflag);
				return new View("/common/infoView.jsp", md);
			} catch (ParseException e) {
				md.put("RETURNMSG", "对不起，处理过程中无法解析输入日期，处理失败！");
				md.put("FORWARD_URL", "$|views|job_create_one.tjs");
				return new View("/common/infoView.jsp", md);
			}

		} else { // 类crontab表达式
			cronExp = form.getTab5_worktime().trim();
			tbversion.setJobExpress(cronExp);
			tbjob.setJOBEXPRESS(cronExp);
			tbjob.setSTARTTIME(form.getTab5_starttime());
			tbjob.setSTOPTIME(form.getTab5_stoptime());
			if(logger.isDebugEnabled()){
				debugExpression(cronExp);
			}
			exeCreateCmd(md, tbjob, tbversion, createflag);
			return new View("/common/infoView.jsp", md);
		} 

	}

	/**
	 * 执行创建/更新工作
	 * 
	 * @param md
	 * @param tbjob
	 * @param tbversion
	 * @param createflag
	 */
	private void exeCreateCmd(ModelData md, TbTBJOB tbjob,
			TbJobVersion tbversion, boolean createflag) {
		
		// Picks CreateJobCmd or ReCreateJobCmd by the flag. Both run in a transaction with the
		// same arguments and report the same messages, and a negative return flag is logged as a
		// warning.
		if (createflag) {
			// 新创建
			CreateJobCmd cmd = new CreateJobCmd();
			cmd.setJobVo(tbjob);
			cmd.setVersionVo(tbversion);
			cmd = (CreateJobCmd) CommandExecutor.executeWithTransaction(cmd,
					3);
			if (cmd.getReturnFlag() >= 0) {
				md.put("RETURNMSG", "恭喜，工作发布成功！");
			} else {
				md.put("RETURNMSG", "对不起，处理过程中发生错误，工作发布失败！");
				logger.warn(cmd.getReturnMsg());
			}

		} else {
			// 重新创建
			ReCreateJobCmd cmd = new ReCreateJobCmd();
			cmd.setJobVo(tbjob);
			cmd.setVersionVo(tbversion);
			cmd = (ReCreateJobCmd) CommandExecutor.executeWithTransaction(cmd,
					3);
			if (cmd.getReturnFlag() >= 0) {
				md.put("RETURNMSG", "恭喜，工作发布成功！");
			} else {
				md.put("RETURNMSG", "对不起，处理过程中发生错误，工作发布失败！");
				logger.warn(cmd.getReturnMsg());
			}

		}

		// Set after either branch, so every result of a deployment returns to the create page.
		md.put("FORWARD_URL", "$|views|job_create_one.tjs");
	}

	/**
	 * True only when dir/name resolves to a path strictly below dir. Canonical paths drop a
	 * trailing separator, so one is added back. For example, with dir "/opt/jobs" the base becomes
	 * "/opt/jobs/". The name "../x.jar" resolves to "/opt/x.jar" and fails, and "/opt/jobs2/x.jar"
	 * cannot match either. An empty name resolves to "/opt/jobs" itself, which lacks the separator
	 * and also fails.
	 */
	private static boolean isInsideDir(String dir, String name)
			throws IOException {
		String base = new File(dir + "/").getCanonicalPath();
		String path = new File(dir + "/" + name).getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		return path.startsWith(base);
	}

	/**
	 * Parses the expression only to log its next fire time after now and its summary. A
	 * ParseException is printed and swallowed, so a bad expression never blocks a save.
	 */
	private void debugExpression(String cronExp) {
		try {
			CronExpression cron = new CronExpression(cronExp);
			logger.debug(cron.getNextValidTimeAfter(new Date(System
					.currentTimeMillis())));
			logger.debug(cron.getExpressionSummary());
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

}
