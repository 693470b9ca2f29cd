/*
 * Declares storage of plugin records keyed by a string plugin id, with single-record writes and
 * lookup plus a full listing.
 */
package com.garnonia.tjs.persistence.dao;

import com.garnonia.tjs.valueobject.TbPlugins;

import java.util.List;

public interface IPluginsDao 
{
	//返回插入插件的条数
	int insert(TbPlugins record);
    //返回删除插件的条数
	int delete(String pluginid);
    //返回更新插件的条数
    int update(TbPlugins record);
    //按插件id返回插件
    TbPlugins select(String pluginid);
    //返回所有插件
    List<TbPlugins> selectAll();
	
	
}
