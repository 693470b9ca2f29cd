/* Stand-in for the beetle framework's TableOperator (not the real framework): one table's rows as value objects;
   columns and primary key from the JDBC metadata, fields matched to columns by name ignoring case. */
package com.beetle.framework.persistence.access.operator;

import com.beetle.framework.persistence.access.ConnectionFactory;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TableOperator {
	private final String dataSourceName;
	private final String table;
	private final Class<?> voClass;
	private Map<String, Field> columns;
	private String key;

	public TableOperator(String dataSourceName, String table, Class<?> voClass) {
		this.dataSourceName = dataSourceName;
		this.table = table;
		this.voClass = voClass;
	}

	private synchronized Map<String, Field> columns() {
		if (columns == null) {
			Map<String, Field> fields = new LinkedHashMap<String, Field>();
			for (Field f : RsDataSet.fields(voClass))
				fields.put(f.getName().toUpperCase(), f);
			Map<String, Field> m = new LinkedHashMap<String, Field>();
			Connection conn = ConnectionFactory.newDriverConn(dataSourceName);
			try {
				DatabaseMetaData md = conn.getMetaData();
				ResultSet rs = md.getColumns(null, null, table.toUpperCase(), null);
				while (rs.next())
					if (fields.containsKey(rs.getString("COLUMN_NAME").toUpperCase()))
						m.put(rs.getString("COLUMN_NAME"), fields.get(rs.getString("COLUMN_NAME").toUpperCase()));
				rs.close();
				rs = md.getPrimaryKeys(null, null, table.toUpperCase());
				if (rs.next())
					key = rs.getString("COLUMN_NAME");
				rs.close();
			} catch (SQLException e) {
				throw new DBOperatorException(e);
			} finally {
				ConnectionFactory.closeConnection(conn);
			}
			columns = m;
		}
		return columns;
	}

	private SqlParameterSet values(Object vo, boolean keyLast) {
		SqlParameterSet set = new SqlParameterSet();
		try {
			for (Map.Entry<String, Field> e : columns().entrySet())
				if (!keyLast || !e.getKey().equals(key))
					set.addParameter(e.getValue().get(vo));
			if (keyLast)
				set.addParameter(columns().get(key).get(vo));
		} catch (IllegalAccessException e) {
			throw new DBOperatorException(e);
		}
		return set;
	}

	private UpdateOperator updater(String sql) {
		UpdateOperator u = new UpdateOperator();
		u.setDataSourceName(dataSourceName);
		u.setSql(sql);
		return u;
	}

	private String updateSql() {
		StringBuilder sb = new StringBuilder();
		for (String c : columns().keySet())
			if (!c.equals(key))
				sb.append(sb.length() == 0 ? "" : ",").append(c).append("=?");
		return "update " + table + " set " + sb + " where " + key + "=?";
	}

	public int insert(Object vo) {
		String marks = "?" + ",?".repeat(columns().size() - 1);
		UpdateOperator u = updater("insert into " + table + " (" + String.join(",", columns().keySet()) + ") values (" + marks + ")");
		u.addBatchParameter(values(vo, false));
		u.access();
		return u.getBatchEffectCounts()[0];
	}

	public int update(Object vo) {
		return updateBatch(List.of(vo))[0];
	}

	public int[] updateBatch(List<?> vos) {
		UpdateOperator u = updater(updateSql());
		for (Object vo : vos)
			u.addBatchParameter(values(vo, true));
		u.access();
		return u.getBatchEffectCounts();
	}

	public int deleteByPrimaryKey(Object keyValue) {
		columns();
		UpdateOperator u = updater("delete from " + table + " where " + key + "=?");
		u.addParameter(keyValue);
		u.access();
		return u.getEffectCounts();
	}

	public Object selectByPrimaryKey(Object keyValue) {
		columns();
		List<?> l = selectByWhereCondition("where " + key + "=?", new Object[] { keyValue });
		return l.isEmpty() ? null : l.get(0);
	}

	public List selectByWhereCondition(String where, Object[] params) {
		QueryOperator q = new QueryOperator();
		q.setDataSourceName(dataSourceName);
		q.setSql("select * from " + table + " " + where);
		for (int i = 0; params != null && i < params.length; i++)
			q.addParameter(params[i]);
		q.access();
		RsDataSet rs = new RsDataSet(q.getSqlResultSet());
		List<Object> l = new ArrayList<Object>();
		try {
			for (int i = 0; i < rs.rowCount; i++) {
				Object vo = voClass.getDeclaredConstructor().newInstance();
				rs.autoFillRow(vo);
				l.add(vo);
				rs.next();
			}
		} catch (ReflectiveOperationException e) {
			throw new DBOperatorException(e);
		}
		return l;
	}
}
