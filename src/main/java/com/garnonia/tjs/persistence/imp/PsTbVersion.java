/*
 * Inserts job version records into TBJOBVERSION on SYSDATASOURCE_DEFAULT through a TableOperator
 * mapped to TbJobVersion, and returns the insert result.
 */
package com.garnonia.tjs.persistence.imp;

import com.beetle.framework.persistence.access.operator.TableOperator;
import com.garnonia.tjs.persistence.dao.ITbVersionDao;
import com.garnonia.tjs.valueobject.TbJobVersion;

public class PsTbVersion implements ITbVersionDao {
	private TableOperator operator;
	public PsTbVersion(){
		operator = new TableOperator("SYSDATASOURCE_DEFAULT",
		"TBJOBVERSION", TbJobVersion.class);
	}
	@Override
	public int insert(TbJobVersion versionVo) {
		return operator.insert(versionVo);
	}

}
