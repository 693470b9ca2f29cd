/*
 * Answers two AJAX checks for the job-creation pages: whether a jar with the uploaded file's name
 * already sits in the configured deploy directory, and whether a cron expression is valid and
 * still yields a future run time. Each action builds a fresh AjaxResponse and sets a flag and
 * message only when it finds a conflict or an error.
 */
package com.garnonia.tjs.webconsole.job;

import com.beetle.framework.web.controller.ControllerException;
import com.beetle.framework.web.controller.ajax.AjaxRequest;
import com.beetle.framework.web.controller.ajax.AjaxResponse;
import com.beetle.framework.web.controller.ajax.MultAjaxActionController;
import com.garnonia.tjs.server.Config;
import com.garnonia.tjs.server.CronExpression;

import java.io.File;
import java.text.ParseException;
import java.util.Date;

/**
 * 此类名称：CreateJobAjaxController
 */
public class CreateJobAjaxController extends MultAjaxActionController {
  /**
   * 默认方法
   * 
   * @return null
   * @throws ControllerException
   */
  @Override
  public AjaxResponse defaultAction(AjaxRequest req) throws ControllerException {
    return null;
  }

  /**
   * 查看jar包是否存在
   * 
   * @param req
   * @return
   * @throws ControllerException
   */
  public AjaxResponse checkJarFile(AjaxRequest req) throws ControllerException {
    AjaxResponse res = new AjaxResponse();
    String deploydir = Config.get("job_deploy_directory");
    String jarname = req.getParameter("jarFileName");
    // Strips any client-side directory prefix by trying backslash first, then slash. With neither
    // present the index stays -1 and substring(0) keeps the whole name, e.g. "C:\jobs\a.jar" gives
    // "a.jar" and "a.jar" stays "a.jar".
    int separatorIndex = jarname.lastIndexOf("\\");
    if (separatorIndex == -1) {
      separatorIndex = jarname.lastIndexOf("/");
    }
    String fileName = jarname.substring(separatorIndex + 1);
    File file = new File(deploydir + "/" + fileName);
    // Flag 1 plus the bare name tells the page the jar would clash; when no such file exists the
    // response carries no flag.
    if (file.exists()) {
      res.setReturnFlag(1);
      res.setReturnMsg("文件已存在");
      res.setValue("jarname", fileName);
    }
    return res;

  }

  /**
   * 此表达式是否合法
   */
  public AjaxResponse checkCronAction(AjaxRequest req) throws ControllerException {
    AjaxResponse res = new AjaxResponse();
    String cron = req.getParameter("cronExpression");
    if (!CronExpression.isValidExpression(cron)) {
      res.setReturnFlag(-1);
      res.setReturnMsg("此表达式不可用!");
    } else {
      try {
        CronExpression ce = new CronExpression(cron);
        // An expression that passes the syntax check can still produce no time after now; a null
        // result is rejected with -1 as unsupported.
        if (ce.getNextValidTimeAfter(new Date(System.currentTimeMillis())) == null) {
          res.setReturnFlag(-1);
          res.setReturnMsg("虽然此表达式是合法的，但无法解析出下一次执行时间，暂不支持!");
        }
      } catch (ParseException e) {
        // Construction can still throw after isValidExpression passed; this reports the same
        // message as a syntax failure.
        res.setReturnFlag(-1);
        res.setReturnMsg("此表达式不可用!");
      }
    }
    return res;
  }

}
