/*
 * Serves two log views from the database. The default action shows the latest run-log entries, at
 * most 100, and topJobStat shows per-job statistics from the job DAO. The constructor enables the
 * session check. LogStatController reuses topJobStat through its own instance.
 */
package com.garnonia.tjs.webconsole.log;

import com.beetle.framework.persistence.dao.DaoFactory;
import com.beetle.framework.web.controller.ControllerException;
import com.beetle.framework.web.controller.MultiActionController;
import com.beetle.framework.web.controller.WebInput;
import com.beetle.framework.web.view.ModelData;
import com.beetle.framework.web.view.View;
import com.garnonia.tjs.persistence.dao.ITBJOBDao;
import com.garnonia.tjs.persistence.dao.ITBJOBRUNLOGDao;
import com.garnonia.tjs.persistence.imp.PsTBJOB;
import com.garnonia.tjs.persistence.imp.PsTBJOBRUNLOG;

/**
 * 此类名称：LogManageController
 */
public class LogManageController extends MultiActionController {
  public LogManageController() {
    this.enableSessionCheck();
  }

  @Override
  public View defaultAction(WebInput wi) throws ControllerException {
    // 只取最新的100条

    final ITBJOBRUNLOGDao logdao = (ITBJOBRUNLOGDao) DaoFactory
        .getDaoObject(PsTBJOBRUNLOG.class);

    final ModelData md = new ModelData();

    // The cap of 100 is passed to the DAO, so a table with fewer entries simply returns fewer
    // rows.
    md.put("logs", logdao.getLastLog(100));

    return new View("/views/log_top_result.jsp", md);
  }

  /**
   * 工作状况统计
   * 
   * @param wi
   * @return
   * @throws ControllerException
   */
  public View topJobStat(WebInput wi) throws ControllerException {
    final ITBJOBDao jobdao = (ITBJOBDao) DaoFactory.getDaoObject(PsTBJOB.class);

    final ModelData md = new ModelData();

    // Statistics go under the key "logs", the same key the default action uses, and
    // log_stat_result.jsp reads them by that name.
    md.put("logs", jobdao.getJobStats());

    return new View("/views/log_stat_result.jsp", md);
  }

}
