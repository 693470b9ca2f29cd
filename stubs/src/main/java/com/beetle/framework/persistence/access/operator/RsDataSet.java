/* Stand-in for the beetle framework's RsDataSet (not the real framework): a cursor on the rows an operator read,
   columns found by index or by name ignoring case. */
package com.beetle.framework.persistence.access.operator;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RsDataSet {
	public int rowCount;
	private final List<Map<String, Object>> rows;
	private int cur;

	public RsDataSet(List<Map<String, Object>> rows) {
		this.rows = rows;
		this.rowCount = rows.size();
	}

	public void next() {
		cur++;
	}

	private Object value(int index) {
		return new ArrayList<Object>(rows.get(cur).values()).get(index);
	}

	private Object value(String column) {
		return rows.get(cur).get(column.toUpperCase());
	}

	public BigDecimal getFieldValueAsBigDecimal(int index) {
		return (BigDecimal) convert(value(index), BigDecimal.class);
	}

	public BigDecimal getFieldValueAsBigDecimal(String column) {
		return (BigDecimal) convert(value(column), BigDecimal.class);
	}

	public String getFieldValueAsString(int index) {
		return (String) convert(value(index), String.class);
	}

	public String getFieldValueAsString(String column) {
		return (String) convert(value(column), String.class);
	}

	public Timestamp getFieldValueAsTimestamp(String column) {
		return (Timestamp) convert(value(column), Timestamp.class);
	}

	public void autoFillRow(Object vo) {
		Map<String, Object> row = rows.get(cur);
		try {
			for (Field f : fields(vo.getClass())) {
				Object v = convert(row.get(f.getName().toUpperCase()), f.getType());
				if (row.containsKey(f.getName().toUpperCase()) && (v != null || !f.getType().isPrimitive()))
					f.set(vo, v);
			}
		} catch (IllegalAccessException e) {
			throw new DBOperatorException(e);
		}
	}

	public void clearAll() {
		rows.clear();
		rowCount = 0;
	}

	static List<Map<String, Object>> read(ResultSet rs) throws SQLException {
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		ResultSetMetaData md = rs.getMetaData();
		while (rs.next()) {
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			for (int i = 1; i <= md.getColumnCount(); i++)
				row.put(md.getColumnLabel(i).toUpperCase(), rs.getObject(i));
			l.add(row);
		}
		return l;
	}

	static List<Field> fields(Class<?> c) {
		List<Field> l = new ArrayList<Field>();
		for (; c != null && c != Object.class; c = c.getSuperclass())
			for (Field f : c.getDeclaredFields())
				if (!Modifier.isStatic(f.getModifiers())) {
					f.setAccessible(true);
					l.add(f);
				}
		return l;
	}

	static Object convert(Object v, Class<?> type) {
		if (v == null || type.isInstance(v))
			return v;
		if (type == String.class)
			return v.toString();
		if (type == Timestamp.class)
			return v instanceof java.util.Date ? new Timestamp(((java.util.Date) v).getTime()) : Timestamp.valueOf(v.toString());
		BigDecimal n = new BigDecimal(v.toString());
		if (type == int.class || type == Integer.class)
			return n.intValue();
		if (type == long.class || type == Long.class)
			return n.longValue();
		return n;
	}
}
