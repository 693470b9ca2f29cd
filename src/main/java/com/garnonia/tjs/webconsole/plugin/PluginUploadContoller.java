/*
 * Handles a plugin jar upload. It builds a plugin record from the form fields and the uploaded
 * file name, and saves the file under the plugins folder of tjs_home. It then inserts or updates
 * the record depending on deployFlag, and shows a success page that forwards to the plugin list.
 */
package com.garnonia.tjs.webconsole.plugin;

import com.beetle.framework.persistence.access.operator.DBOperatorException;
import com.beetle.framework.persistence.dao.DaoFactory;
import com.beetle.framework.web.controller.ControllerException;
import com.beetle.framework.web.controller.upload.FileObj;
import com.beetle.framework.web.controller.upload.IUpload;
import com.beetle.framework.web.controller.upload.UploadForm;
import com.beetle.framework.web.controller.upload.UploadHelper;
import com.beetle.framework.web.view.ModelData;
import com.beetle.framework.web.view.View;
import com.garnonia.tjs.persistence.dao.IPluginsDao;
import com.garnonia.tjs.persistence.imp.PsPlugins;
import com.garnonia.tjs.server.Config;
import com.garnonia.tjs.valueobject.TbPlugins;

import java.io.File;
import java.sql.Timestamp;

/**
 *	Plugin包上传器.
 *
 */
public class PluginUploadContoller implements IUpload {

	@Override
	public View processUpload(UploadForm uf) throws ControllerException {
		IPluginsDao dao = (IPluginsDao)DaoFactory.getDaoObject(PsPlugins.class);
		String plugindir = Config.get("tjs_home")+"/plugins";
		// Only the first uploaded file is used. Its bare name, without the client's path, becomes
		// the JARFILE value.
		FileObj fileObj = uf.getFileObj(0);
		TbPlugins plugin = new TbPlugins();
		plugin.setAUTHOR(uf.getFieldValue("author"));
		plugin.setCREATETIME(new Timestamp(System.currentTimeMillis()));
		plugin.setCURVER(uf.getFieldValue("curver"));
		plugin.setDESCINFO(uf.getFieldValue("desinfo"));
		plugin.setJARFILE(fileObj.getNameWithoutPath());
		plugin.setSITEURL(uf.getFieldValue("site"));
		plugin.setPLUGINNAME(uf.getFieldValue("pgname"));
		// The finally block deletes the temporary upload object whether or not the save worked.
		// The existence check turns a missing saved file into an error before any database change
		// is made.
		try{
			//上传文件
			String pathFile = UploadHelper.saveFile(fileObj, plugindir);
			File file = new File(pathFile);
			if(!file.exists())
				throw new ControllerException("发生错误，上传的文件掉失，原因不明！");
			
		}finally{
			fileObj.delete();
		}
		
		String deployFlag = uf.getFieldValue("deployFlag");
		// The value "create", in any letter case, inserts a new row. Any other value updates the
		// existing record with the same plugin object. Both paths report a database failure with
		// the same message.
		if(deployFlag.equalsIgnoreCase("create")){
			try{
				dao.insert(plugin);
			}catch(DBOperatorException dbe){
				throw new ControllerException("建立记录出现异常，创建版本失败！",dbe);
			}
		}else{//修改记录
			try{
				dao.update(plugin);
			}catch(DBOperatorException dbe){
				throw new ControllerException("建立记录出现异常，创建版本失败！",dbe);
			}
		}
		ModelData md = new ModelData();
		md.put("RETURNMSG", "恭喜发布成功！");
		md.put("FORWARD_URL", "$plugin.PluginManageController.tjs");
		return new View("/common/infoView.jsp",md);
	}
   
}
