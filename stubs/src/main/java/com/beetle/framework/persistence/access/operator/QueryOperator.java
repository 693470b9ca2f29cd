/* Stand-in for the beetle framework's QueryOperator (not the real framework): runs a query and reads its rows
   into memory. */
package com.beetle.framework.persistence.access.operator;

import com.beetle.framework.persistence.access.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QueryOperator {
	private String dataSourceName;
	private String sql;
	private int maxRow;
	private final List<Object> params = new ArrayList<Object>();
	private List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();

	public void setDataSourceName(String dataSourceName) {
		this.dataSourceName = dataSourceName;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	public void addParameter(Object param) {
		params.add(param);
	}

	public void setMaxRow(int maxRow) {
		this.maxRow = maxRow;
	}

	public void access() {
		Connection conn = ConnectionFactory.getConncetion(dataSourceName);
		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement(sql);
			SqlParameter.bind(ps, params);
			ps.setMaxRows(maxRow);
			rows = RsDataSet.read(ps.executeQuery());
		} catch (SQLException e) {
			throw new DBOperatorException(e);
		} finally {
			ConnectionFactory.closeAll(conn, ps, null);
		}
	}

	public List<Map<String, Object>> getSqlResultSet() {
		return rows;
	}

	public boolean resultSetAvailable() {
		return !rows.isEmpty();
	}
}
