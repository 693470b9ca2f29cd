/*
 * Renders the job statistics page by loading three GroupStatVO lists from the job DAO, grouped by
 * status, owner and user, on every request. It hands them to job_stat.jsp as statusList, ownerList
 * and userList.
 */
package com.garnonia.tjs.webconsole.job;

import com.beetle.framework.persistence.dao.DaoFactory;
import com.beetle.framework.web.controller.ControllerException;
import com.beetle.framework.web.controller.MultiActionController;
import com.beetle.framework.web.controller.WebInput;
import com.beetle.framework.web.view.ModelData;
import com.beetle.framework.web.view.View;
import com.garnonia.tjs.persistence.dao.ITBJOBDao;
import com.garnonia.tjs.persistence.imp.PsTBJOB;
import com.garnonia.tjs.valueobject.GroupStatVO;

import java.util.List;

/**
 * 此类名称：JobTotalController
 */
public class JobTotalController extends MultiActionController {
  public JobTotalController() {
    // Turns on the framework's session check for every action of this controller.
    this.enableSessionCheck();
  }

  @Override
  public View defaultAction(WebInput webInput) throws ControllerException {
    final ModelData md = new ModelData();
    final ITBJOBDao jobDao = (ITBJOBDao) DaoFactory.getDaoObject(PsTBJOB.class);

    List<GroupStatVO> statusList = null;
    List<GroupStatVO> ownerList = null;
    List<GroupStatVO> userList = null;

    // The three queries run one after another; any exception from the DAO propagates out of the
    // action unchanged.
    statusList = jobDao.getJobStatusStat();
    ownerList = jobDao.getJobOwnerStat();
    userList = jobDao.getJobUserStat();

    md.put("statusList", statusList);
    md.put("ownerList", ownerList);
    md.put("userList", userList);

    return new View("/views/job_stat.jsp", md);
  }

}
