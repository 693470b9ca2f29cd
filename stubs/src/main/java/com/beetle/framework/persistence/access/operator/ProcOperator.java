/* Stand-in for the beetle framework's ProcOperator (not the real framework): runs CALL name(?, ...); the rows it
   returns are kept, the return flag is the first column of the first row (0 when there is no row). */
package com.beetle.framework.persistence.access.operator;

import com.beetle.framework.persistence.access.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProcOperator {
	private String dataSourceName;
	private String sql;
	private boolean useOnlyConnection;
	private Connection presentConnection;
	private final List<Object> params = new ArrayList<Object>();
	private List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();

	public void setDataSourceName(String dataSourceName) {
		this.dataSourceName = dataSourceName;
	}

	public void setUseOnlyConnectionFlag(boolean flag) {
		this.useOnlyConnection = flag;
	}

	public void setPresentConnection(Connection conn) {
		this.presentConnection = conn;
	}

	public void setSql(String procedureName) {
		this.sql = procedureName;
	}

	public void addParameter(SqlParameter param) {
		params.add(param);
	}

	public void access() {
		StringBuilder call = new StringBuilder("CALL " + sql + "(");
		for (int i = 0; i < params.size(); i++)
			call.append(i == 0 ? "?" : ", ?");
		Connection conn = useOnlyConnection ? presentConnection : ConnectionFactory.getConncetion(dataSourceName);
		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement(call.append(")").toString());
			SqlParameter.bind(ps, params);
			rows = RsDataSet.read(ps.executeQuery());
		} catch (SQLException e) {
			throw new DBOperatorException(e);
		} finally {
			ConnectionFactory.closeAll(useOnlyConnection ? null : conn, ps, null);
		}
	}

	public List<Map<String, Object>> getSqlResultSet() {
		return rows;
	}

	public long getReturnFlag() {
		return rows.isEmpty() ? 0 : ((Number) rows.get(0).values().iterator().next()).longValue();
	}
}
