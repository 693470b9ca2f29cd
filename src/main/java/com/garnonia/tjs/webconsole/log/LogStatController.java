/*
 * Single-action controller that delegates to LogManageController.topJobStat, so the job statistics
 * page has its own entry point with the session check enabled.
 */
package com.garnonia.tjs.webconsole.log;

import com.beetle.framework.web.controller.ControllerException;
import com.beetle.framework.web.controller.ControllerImp;
import com.beetle.framework.web.controller.WebInput;
import com.beetle.framework.web.view.View;

/**
 * 此类名称：LogStatController
 */
public class LogStatController extends ControllerImp {
  public LogStatController() {
    this.enableSessionCheck();
  }

  @Override
  public View perform(WebInput wi) throws ControllerException {
    // A fresh LogManageController is built on every request; it has no fields, so this only reuses
    // its method.
    LogManageController lm = new LogManageController();
    return lm.topJobStat(wi);
  }
}
