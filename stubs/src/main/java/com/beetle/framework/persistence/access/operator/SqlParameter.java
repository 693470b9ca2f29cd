/* Stand-in for the beetle framework's SqlParameter (not the real framework): a value with its java.sql.Types type. */
package com.beetle.framework.persistence.access.operator;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

public class SqlParameter {
	private final int sqlType;
	private final Object value;

	public SqlParameter(int sqlType, Object value) {
		this.sqlType = sqlType;
		this.value = value;
	}

	static void bind(PreparedStatement ps, List<Object> params) throws SQLException {
		for (int i = 0; i < params.size(); i++) {
			Object p = params.get(i);
			if (!(p instanceof SqlParameter))
				ps.setObject(i + 1, p);
			else if (((SqlParameter) p).value == null)
				ps.setNull(i + 1, ((SqlParameter) p).sqlType);
			else
				ps.setObject(i + 1, ((SqlParameter) p).value, ((SqlParameter) p).sqlType);
		}
	}
}
