/*
 * Maps table TBPLUGINS to TbPlugins through one TableOperator on SYSDATASOURCE_DEFAULT; each
 * method is a single delegation whose result is passed back unchanged.
 */
package com.garnonia.tjs.persistence.imp;

import com.beetle.framework.persistence.access.operator.TableOperator;
import com.garnonia.tjs.persistence.dao.IPluginsDao;
import com.garnonia.tjs.valueobject.TbPlugins;

import java.util.List;

public class PsPlugins implements IPluginsDao {
	private TableOperator operator;
	public PsPlugins(){
		this.operator=new TableOperator("SYSDATASOURCE_DEFAULT","TBPLUGINS",TbPlugins.class);
	}
	public int delete(String pluginid) {
		return this.operator.deleteByPrimaryKey(pluginid);
	}
	public int insert(TbPlugins plugin) {
		return this.operator.insert(plugin);
	}
	public TbPlugins select(String pluginid) {
		return (TbPlugins) this.operator.selectByPrimaryKey(pluginid);
	}
	public List<TbPlugins> selectAll() {
		// A null argument array is passed because the clause holds no placeholders; rows come back
		// oldest createtime first.
		return this.operator.selectByWhereCondition("order by createtime", null);
	}
	public int update(TbPlugins plugin) {
		return this.operator.update(plugin);
	}

}
