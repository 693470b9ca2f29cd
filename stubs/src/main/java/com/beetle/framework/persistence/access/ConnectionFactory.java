/* Stand-in for the beetle framework's ConnectionFactory (not the real framework): JDBC connections to the data
   sources of <APP_HOME>config/datasource.properties (NAME.url, NAME.user, NAME.password); inside a transaction
   of CommandExecutor one connection per data source and thread. */
package com.beetle.framework.persistence.access;

import com.beetle.framework.resource.ResourceReader;

import java.io.FileInputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class ConnectionFactory {
	private static final ThreadLocal<Map<String, Connection>> TX = new ThreadLocal<Map<String, Connection>>();
	private static Properties sources;

	private static synchronized Properties sources() {
		if (sources == null) {
			Properties p = new Properties();
			try (InputStream in = new FileInputStream(ResourceReader.getAPP_HOME() + "config/datasource.properties")) {
				p.load(in);
			} catch (Exception e) {
				throw new ConnectionException(e);
			}
			sources = p;
		}
		return sources;
	}

	public static Connection newDriverConn(String ds) {
		Properties p = sources();
		try {
			return DriverManager.getConnection(p.getProperty(ds + ".url"), p.getProperty(ds + ".user"),
					p.getProperty(ds + ".password"));
		} catch (SQLException e) {
			throw new ConnectionException(e);
		}
	}

	public static Connection getConncetion(String ds) {
		Map<String, Connection> tx = TX.get();
		if (tx == null)
			return newDriverConn(ds);
		Connection conn = tx.get(ds);
		if (conn == null) {
			conn = newDriverConn(ds);
			try {
				conn.setAutoCommit(false);
			} catch (SQLException e) {
				closeAll(conn, null, null);
				throw new ConnectionException(e);
			}
			tx.put(ds, conn);
		}
		return conn;
	}

	public static void closeConnection(Connection conn) {
		Map<String, Connection> tx = TX.get();
		if (conn == null || tx != null && tx.containsValue(conn))
			return;
		try {
			conn.close();
		} catch (SQLException e) {
			throw new ConnectionException(e);
		}
	}

	public static void closeAll(Connection conn, Statement stm, ResultSet rs) {
		try {
			if (rs != null)
				rs.close();
			if (stm != null)
				stm.close();
		} catch (SQLException e) {
			throw new ConnectionException(e);
		} finally {
			closeConnection(conn);
		}
	}

	/** used by CommandExecutor: false when the thread is already inside a transaction */
	public static boolean beginTransaction() {
		if (TX.get() != null)
			return false;
		TX.set(new HashMap<String, Connection>());
		return true;
	}

	/** used by CommandExecutor: commits (or rolls back) and closes the thread's transaction connections */
	public static void endTransaction(boolean commit) {
		Map<String, Connection> tx = TX.get();
		TX.remove();
		SQLException err = null;
		for (Connection conn : tx.values()) {
			try {
				if (!conn.isClosed()) {
					if (commit)
						conn.commit();
					else
						conn.rollback();
				}
			} catch (SQLException e) {
				err = e;
				commit = false;
			} finally {
				try {
					conn.close();
				} catch (SQLException e) {
					err = err == null ? e : err;
				}
			}
		}
		if (err != null)
			throw new ConnectionException(err);
	}
}
