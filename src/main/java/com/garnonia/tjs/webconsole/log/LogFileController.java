/*
 * Builds the runtime log page from the configured log directory. Files are grouped into
 * FileTopNode entries keyed by a formatted form of their names. Files with a .log extension become
 * the main node and any other file is attached as a child, while subdirectories are ignored. The
 * map goes to log_runtime_result.jsp.
 */
package com.garnonia.tjs.webconsole.log;

import com.beetle.framework.web.controller.ControllerException;
import com.beetle.framework.web.controller.ControllerImp;
import com.beetle.framework.web.controller.WebInput;
import com.beetle.framework.web.tools.CommonUtil;
import com.beetle.framework.web.view.ModelData;
import com.beetle.framework.web.view.View;
import com.garnonia.tjs.server.Config;
import com.garnonia.tjs.valueobject.FileTopNode;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 此类名称：LogFileController
 */
public class LogFileController extends ControllerImp {

  /**
   * Extension compared case-insensitively to decide which files are main log nodes.
   */
  private static final String logStr = "log";

  public LogFileController() {
    this.enableSessionCheck();
  }

  @Override
  public View perform(WebInput webInput) throws ControllerException {

    String logdir = Config.get("job_log_directory");
    Map<String, FileTopNode> logdatas = calcDirLogFiles(logdir);

    ModelData md = new ModelData();
    md.put("logfiles", logdatas);

    return new View("/views/log_runtime_result.jsp", md);
  }

  private static Map<String, FileTopNode> calcDirLogFiles(String logpath) {
    Map<String, FileTopNode> ftnMap = new HashMap<String, FileTopNode>();
    File f = new File(logpath);

    // listFiles returns null when the path is not a readable directory; that case and an empty
    // directory both give an empty map.
    File[] fs = f.listFiles();
    if (fs != null && fs.length > 0) {
      for (int i = 0; i < fs.length; i++) {
        File cf = fs[i];

        // 只取得文件
        if (cf.isFile()) {
          String ext = CommonUtil.getExt(cf.getName());
          if (ext.equalsIgnoreCase(logStr)) {
            String mainkey = CommonUtil.formatPath(cf.getName());
            FileTopNode ftn = new FileTopNode(mainkey, cf);
            // Listing order is not fixed, so a child file may have created this key first; the new
            // .log node takes over that node's children before replacing it.
            if (ftnMap.containsKey(mainkey)) {
              ftn.getChildren().putAll(ftnMap.get(mainkey).getChildren());
            }
            ftnMap.put(ftn.getNodename(), ftn);
          } else {
            // 非.log文件归入其主日志文件节点下
            String nn = CommonUtil.formatPath(CommonUtil.formatPath(cf.getName()));
            // When no node exists yet, one is built around this child file and later replaced by
            // the .log node if one shares the key.
            if (ftnMap.containsKey(nn)) {
              FileTopNode ftn_tmp = ftnMap.get(nn);
              ftn_tmp.addChild(cf.getName(), cf);
            } else {
              FileTopNode ftn = new FileTopNode(nn, cf);
              ftn.addChild(cf.getName(), cf);
              ftnMap.put(ftn.getNodename(), ftn);
            }
          }
        }

      }
    }
    return ftnMap;
  }

}
