/*
 * Performs the first step of deploying a job jar. It saves the upload to a temporary directory and
 * reads config/job.properties from inside the jar. It then requires name, version and vendor, and
 * checks the job name against the dictionary on create or against the stored job on update. Each
 * rejection deletes the saved jar and shows infoView.jsp with a message and a link back to
 * job_create_one. Success forwards the properties, with defaults filled in, plus the temp path to
 * job_create_two.
 */
package com.garnonia.tjs.webconsole.job;

import com.beetle.framework.log.SysLogger;
import com.beetle.framework.persistence.dao.DaoFactory;
import com.beetle.framework.util.ResourceLoader;
import com.beetle.framework.web.controller.ControllerException;
import com.beetle.framework.web.controller.upload.FileObj;
import com.beetle.framework.web.controller.upload.IUpload;
import com.beetle.framework.web.controller.upload.UploadForm;
import com.beetle.framework.web.controller.upload.UploadHelper;
import com.beetle.framework.web.view.ModelData;
import com.beetle.framework.web.view.View;
import com.garnonia.tjs.common.CommonUtil;
import com.garnonia.tjs.persistence.dao.IDictDao;
import com.garnonia.tjs.persistence.dao.ITBJOBDao;
import com.garnonia.tjs.persistence.imp.PsDict;
import com.garnonia.tjs.persistence.imp.PsTBJOB;
import com.garnonia.tjs.server.Config;
import com.garnonia.tjs.valueobject.TDict;
import com.garnonia.tjs.valueobject.TbTBJOB;

import java.io.File;
import java.math.BigDecimal;
import java.util.Properties;

/**
 * 此类名称：JobUploadController
 */
public class JobUploadController implements IUpload {

	/**
	 * Only the first uploaded file is read. deployFlag must be "create" or "update" in any case;
	 * any other value, or a missing one, ends in a ControllerException.
	 */
	@Override
	public View processUpload(UploadForm uf) throws ControllerException {
		final FileObj fileObj = uf.getFileObj(0);
		final String deployFlag = uf.getFieldValue("deployFlag");
		final String deployTmpDir = Config.get("job_deploy_temp_directory");

		try {
			// 第一步，保存上传文件
			String pathFile = UploadHelper.saveFile(fileObj, deployTmpDir);
			File file = new File(pathFile);
			// The saved path is checked on disk again; if it is missing, the exception is caught
			// below, logged and rewrapped.
			if (!file.exists()) {
				throw new ControllerException("发生错误，上传的文件掉失，原因不明！");
			}

			// 1。0 格式化文件名
			StringBuffer sb_filename = CommonUtil.formatFilePath(fileObj
					.getFileName());

			// 第二步，读取jar包中的config/job.properties，不存在则为非法jar包
			Properties jobPro = ResourceLoader.getPropertiesResourceFromJarFile(
					pathFile, "config/job.properties");
			// A null result means the jar has no config/job.properties; the saved copy is deleted
			// before the rejection view is returned.
			if (jobPro == null) {
				final ModelData md = new ModelData();
				md.put("RETURNMSG", "此Jar包[" + sb_filename.toString()
						+ "]不存在[config/job.properties]定义，不符合Job开发规范，为非法jar包，禁止发布");
				md.put("FORWARD_URL", "$|views|job_create_one.tjs");
				file.delete();

				return new View("/common/infoView.jsp", md);
			}

			// 2。0 拿属性
			String job_name, jar_version, jar_vendor, job_cron_express, job_info, job_start_time, job_stop_time;

			// 2。1 获取job名称等属性
			job_name = jobPro.getProperty("job_name");
			jar_version = jobPro.getProperty("job_version");
			jar_vendor = jobPro.getProperty("job_vender");
			job_cron_express = jobPro.getProperty("job_cron_express");
			job_start_time = jobPro.getProperty("job_start_time");
			job_stop_time = jobPro.getProperty("job_stop_time");
			// A cron value that is missing or shorter than six characters becomes an empty string,
			// so the trim() calls further down never see null.
			if (job_cron_express == null || job_cron_express.length() < 6) {
				job_cron_express = "";
			}

			job_info = jobPro.getProperty("job_info");
			if (job_info == null) {
				job_info = "";
			}

			// A missing start time gets a fixed default timestamp, while a missing stop time
			// becomes empty.
			if (job_start_time == null) {
				job_start_time = "1976-02-24 12:12:12";
			}

			if (job_stop_time == null) {
				job_stop_time = "";
			}

			// 2.2校验属性完整性
			if (job_name == null || job_name.length() == 0
					|| jar_version == null || jar_version.length() == 0
					|| jar_vendor == null || jar_vendor.length() == 0) {

				// Only name, version and vendor are mandatory here, because the cron, info and
				// time values were already defaulted above.
				final ModelData md = new ModelData();
				md.put("RETURNMSG",
						"此Jar包["
								+ sb_filename.toString()
								+ "]在[config/job.properties]定义中漏了[job_name/job_version/job_vender]中某项，不符合Job开发规范，为非法jar包，禁止发布");
				md.put("FORWARD_URL", "$|views|job_create_one.tjs");
				file.delete();

				return new View("/common/infoView.jsp", md);
			}

			final ModelData md = new ModelData();
			// 2.3 字典中预注册的值存在否
			if (deployFlag.equalsIgnoreCase("create")) {
				// create new task
				final int job_dict_proof = Config.getAsInt("job_dict_proof", 10);
				// 如果需要检查job名称是否已在字典中注册
				if (job_dict_proof == 11) {
					// The lookup runs only when job_dict_proof is configured as 11 (default 10).
					// It searches key 11 for the job name, and a missing entry rejects the upload.
					IDictDao dictDao = (IDictDao) DaoFactory
							.getDaoObject(PsDict.class);
					TDict dict = dictDao.getDict(new BigDecimal(11), job_name);
					if (dict == null) {
						md.put("RETURNMSG", "此Jar包["
								+ sb_filename.toString() + "]在[config/job.properties]定义中["
								+ job_name + "]不存在，非法！请找管理申请一个job名称才能发布");
						md.put("FORWARD_URL", "$|views|job_create_one.tjs");
						file.delete();

						return new View("/common/infoView.jsp", md);
					}
				}

			} else if (deployFlag.equalsIgnoreCase("update")) {
				// update content of task
				final ITBJOBDao jobDao = (ITBJOBDao) DaoFactory
						.getDaoObject(PsTBJOB.class);
				// An update needs a stored job with the same name; the found record is later
				// passed to the view as "job".
				final TbTBJOB job = jobDao.getTBJOBByJobName(job_name);
				if (job == null) {
					md.put("RETURNMSG", "数据库中不存在[" + job_name
							+ "]定义，请检查此工作是否发布过");
					md.put("FORWARD_URL", "$|views|job_create_one.tjs");
					file.delete();

					return new View("/common/infoView.jsp", md);
				}
				// 相同版本
				if (job.getCURVER().equals(jar_version)) {
					// Reached only when the stored current version equals job_version exactly. Any
					// different string, even a lower one, passes, because the check is plain
					// equals.
					md.put("RETURNMSG", "此包定义版本信息与以发布的版本信息一致，同样版本禁止发布");
					md.put("FORWARD_URL", "$|views|job_create_one.tjs");
					file.delete();

					return new View("/common/infoView.jsp", md);
				}

				md.put("job", job);

			} else {
				throw new ControllerException("not supported yet!");
			}
			// Both branches converge here. jar_fullpath points at the saved temp copy, which is
			// kept for the next step instead of being deleted.
			md.put("job_name", job_name);
			md.put("jar_version", jar_version);
			md.put("jar_vendor", jar_vendor);
			md.put("jar_fullpath", pathFile);
			md.put("jar_name", fileObj.getNameWithoutPath());
			md.put("job_cron_express", job_cron_express.trim());
			// Turns job_info's characters into ISO-8859-1 bytes and decodes them again with the
			// platform default charset, which restores non-Latin text that was read as Latin-1.
			md.put("job_info", new String(job_info.getBytes("8859_1")));
			md.put("deployFlag", deployFlag);// 创建还是升级
			md.put("job_start_time", job_start_time.trim());
			md.put("job_stop_time", job_stop_time.trim());
			return new View("$|views|job_create_two.tjs", md);
		} catch (Exception ex) {
			// Every failure, including the ControllerExceptions thrown above, is logged and
			// wrapped in a new ControllerException.
			SysLogger.getInstance(JobUploadController.class).error(
					"write file err", ex);
			throw new ControllerException(ex);
		} finally {
			// Runs on every exit (success, rejection or exception); setting uf to null only clears
			// the local parameter.
			fileObj.delete();
			uf = null;
		}
	}
}
