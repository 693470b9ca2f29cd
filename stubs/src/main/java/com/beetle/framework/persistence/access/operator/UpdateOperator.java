/* Stand-in for the beetle framework's UpdateOperator (not the real framework): runs an update once, or as a
   batch when batch parameters were added. */
package com.beetle.framework.persistence.access.operator;

import com.beetle.framework.persistence.access.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class UpdateOperator {
	private String dataSourceName;
	private String sql;
	private final List<Object> params = new ArrayList<Object>();
	private final List<SqlParameterSet> batch = new ArrayList<SqlParameterSet>();
	private int effectCounts;
	private int[] batchEffectCounts;

	public void setDataSourceName(String dataSourceName) {
		this.dataSourceName = dataSourceName;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	public void addParameter(Object param) {
		params.add(param);
	}

	public void addBatchParameter(SqlParameterSet set) {
		batch.add(set);
	}

	public void access() {
		Connection conn = ConnectionFactory.getConncetion(dataSourceName);
		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement(sql);
			if (batch.isEmpty()) {
				SqlParameter.bind(ps, params);
				effectCounts = ps.executeUpdate();
			} else {
				for (SqlParameterSet set : batch) {
					SqlParameter.bind(ps, set.params);
					ps.addBatch();
				}
				batchEffectCounts = ps.executeBatch();
			}
		} catch (SQLException e) {
			throw new DBOperatorException(e);
		} finally {
			ConnectionFactory.closeAll(conn, ps, null);
		}
	}

	public int getEffectCounts() {
		return effectCounts;
	}

	public int[] getBatchEffectCounts() {
		return batchEffectCounts;
	}
}
