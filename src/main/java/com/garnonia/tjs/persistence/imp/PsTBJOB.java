/*
 * Reads and changes job data on the SYSDATASOURCE_DEFAULT data source. Plain TBJOB reads and
 * writes go through a shared TableOperator, while other job operations call stored procedures by
 * name, each on its own driver connection that is closed in finally before the return flag or
 * result set is read. Queries on tbjobstat, tbjobversion, tbhealth and grouped tbjob counts use
 * QueryOperator, copy each RsDataSet row into a value object, then clear the data set. Jar files
 * move between disk and the jar blob of tbjar over raw JDBC, in a transaction that is committed on
 * success and rolled back on any exception.
 */
package com.garnonia.tjs.persistence.imp;

import com.beetle.framework.persistence.access.ConnectionFactory;
import com.beetle.framework.persistence.access.operator.DBOperatorException;
import com.beetle.framework.persistence.access.operator.OracleProcOperator;
import com.beetle.framework.persistence.access.operator.ProcOperator;
import com.beetle.framework.persistence.access.operator.QueryOperator;
import com.beetle.framework.persistence.access.operator.RsDataSet;
import com.beetle.framework.persistence.access.operator.SqlParameter;
import com.beetle.framework.persistence.access.operator.SqlParameterSet;
import com.beetle.framework.persistence.access.operator.TableOperator;
import com.beetle.framework.persistence.access.operator.UpdateOperator;
import com.beetle.framework.persistence.seq.SeqFactory;
import com.beetle.framework.persistence.seq.SeqType;
import com.garnonia.tjs.persistence.dao.ITBJOBDao;
import com.garnonia.tjs.valueobject.GroupStatVO;
import com.garnonia.tjs.valueobject.TbHealth;
import com.garnonia.tjs.valueobject.TbJobStat;
import com.garnonia.tjs.valueobject.TbJobVersion;
import com.garnonia.tjs.valueobject.TbTBJOB;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import oracle.sql.BLOB;

public class PsTBJOB implements ITBJOBDao {
	/**
	 * Bound to table TBJOB and mapped to TbTBJOB; shared by every primary-key and where-clause
	 * method here.
	 */
	private TableOperator operator;

	public PsTBJOB() {
		this.operator = new TableOperator("SYSDATASOURCE_DEFAULT", "TBJOB", TbTBJOB.class);
	}

	public TbTBJOB getTBJOB(BigDecimal id) {
		return (TbTBJOB) this.operator.selectByPrimaryKey(id);
	}

	public List<TbTBJOB> getTBJOBList() {
		// Newest jobs first; the clause has no placeholders, so the argument array is null.
		return this.operator.selectByWhereCondition("order by createtime desc", null);
	}

	public int insertTBJOB(TbTBJOB TBJOB) {
		return this.operator.insert(TBJOB);
	}

	public int updateTBJOB(TbTBJOB TBJOB) {
		return this.operator.update(TBJOB);
	}

	public int deleteTBJOB(BigDecimal id) {
		return this.operator.deleteByPrimaryKey(id);
	}

	/**
	 * Runs getRecordsToCalc with comefrom as its only VARCHAR argument. A return flag of zero or
	 * below yields an empty list rather than null; otherwise each row of the procedure's result
	 * set becomes one TbTBJOB.
	 */
	public List<TbTBJOB> getUnDealExpressionRecords(String comefrom) {
		ProcOperator proc = new OracleProcOperator();
		Connection conn = ConnectionFactory.newDriverConn("SYSDATASOURCE_DEFAULT");
		proc.setUseOnlyConnectionFlag(true);
		proc.setPresentConnection(conn);
		proc.setSql("getRecordsToCalc");
		proc.addParameter(new SqlParameter(java.sql.Types.VARCHAR, comefrom));
		try {
			proc.access();
		} finally {
			ConnectionFactory.closeConnection(conn);
		}

		int r = (int) proc.getReturnFlag();
		if (r <= 0) {
			return new ArrayList<TbTBJOB>();
		}

		List<TbTBJOB> l = new ArrayList<TbTBJOB>();
		RsDataSet rs = new RsDataSet(proc.getSqlResultSet());
		// autoFillRow copies the current row into the new object and next() then advances, so
		// rowCount bounds the loop.
		for (int i = 0; i < rs.rowCount; i++) {
			TbTBJOB job = new TbTBJOB();
			rs.autoFillRow(job);
			l.add(job);
			rs.next();
		}
		rs.clearAll();
		return l;
	}

	public int[] batchUpdateTBJOB(List<TbTBJOB> tbjobList) {
		return this.operator.updateBatch(tbjobList);
	}

	public int deleteBsJob(BigDecimal jobid) {
		ProcOperator proc = new OracleProcOperator();
		Connection conn = ConnectionFactory.newDriverConn("SYSDATASOURCE_DEFAULT");
		proc.setUseOnlyConnectionFlag(true);
		proc.setPresentConnection(conn);
		proc.setSql("deleteJob");
		// jobid is bound as BIGINT, and the procedure's return flag is narrowed from long to int
		// for the caller.
		proc.addParameter(new SqlParameter(Types.BIGINT, jobid));
		try {
			proc.access();
		} finally {
			ConnectionFactory.closeConnection(conn);
		}
		return (int) proc.getReturnFlag();
	}

	/**
	 * Returns null when the return flag of getJobToRun is zero or below, so callers must check for
	 * null.
	 */
	public TbTBJOB getOneJobToRun(String comefrom) {
		ProcOperator proc = new OracleProcOperator();
		Connection conn = ConnectionFactory.newDriverConn("SYSDATASOURCE_DEFAULT");
		proc.setUseOnlyConnectionFlag(true);
		proc.setPresentConnection(conn);
		proc.setSql("getJobToRun");
		proc.addParameter(new SqlParameter(java.sql.Types.VARCHAR, comefrom));
		try {
			proc.access();
		} finally {
			ConnectionFactory.closeConnection(conn);
		}

		int r = (int) proc.getReturnFlag();
		if (r <= 0) {
			return null;
		}

		TbTBJOB job = new TbTBJOB();
		RsDataSet rs = new RsDataSet(proc.getSqlResultSet());
		// Every row is filled into the same object, so when several rows come back the last row's
		// values remain.
		for (int i = 0; i < rs.rowCount; i++) {
			rs.autoFillRow(job);
			rs.next();
		}
		rs.clearAll();
		return job;
	}

	/**
	 * Placeholders take jobstatus first, then jobid; the parameter order in batchUpdateStatus must
	 * follow this.
	 */
	private static final String batchUpdateStatus_sql = "update tbjob set jobstatus=? where jobid=?";

	public int[] batchUpdateStatus(List<TbTBJOB> tbjobList) {
		UpdateOperator update = new UpdateOperator();
		update.setDataSourceName("SYSDATASOURCE_DEFAULT");
		update.setSql(batchUpdateStatus_sql);
		// One batch entry is queued per job, in list order, and all of them are sent by the single
		// access() call below.
		for (int i = 0; i < tbjobList.size(); i++) {
			TbTBJOB job = tbjobList.get(i);
			SqlParameterSet sps = new SqlParameterSet();
			sps.addParameter(job.getJOBSTATUS());
			sps.addParameter(job.getJOBID());
			update.addBatchParameter(sps);
		}
		update.access();
		return update.getBatchEffectCounts();
	}

	/**
	 * Passes jobid as BIGINT and exeid as VARCHAR to markJobStat, in that order; the connection is
	 * closed even if the call throws.
	 */
	public int markJobStat(BigDecimal jobid, String exeid) {
		ProcOperator proc = new OracleProcOperator();
		Connection conn = ConnectionFactory.newDriverConn("SYSDATASOURCE_DEFAULT");
		proc.setUseOnlyConnectionFlag(true);
		proc.setPresentConnection(conn);
		proc.setSql("markJobStat");
		proc.addParameter(new SqlParameter(Types.BIGINT, jobid));
		proc.addParameter(new SqlParameter(Types.VARCHAR, exeid));
		try {
			proc.access();
		} finally {
			ConnectionFactory.closeConnection(conn);
		}
		return (int) proc.getReturnFlag();
	}

	public TbTBJOB getTBJOBByJobName(String jobName) {
		// When several jobs share a name only the first match is returned; a null or empty result
		// gives null.
		List l = this.operator.selectByWhereCondition("where jobname=?", new Object[] { jobName });
		if (l == null || l.isEmpty())
			return null;
		TbTBJOB job = (TbTBJOB) l.get(0);
		l.clear();
		return job;
	}

	public List<TbJobStat> getJobStats(BigDecimal jobid) {
		List<TbJobStat> l = new ArrayList<TbJobStat>();
		QueryOperator q = new QueryOperator();
		q.setDataSourceName("SYSDATASOURCE_DEFAULT");
		q.setSql("select * from tbjobstat where jobid=?");
		q.addParameter(jobid);
		q.access();
		RsDataSet rs = new RsDataSet(q.getSqlResultSet());
		try {
			for (int i = 0; i < rs.rowCount; i++) {
				TbJobStat tjs = new TbJobStat();
				rs.autoFillRow(tjs);
				l.add(tjs);
				rs.next();
			}
		} finally {
			rs.clearAll();
		}
		return l;
	}

	public List<TbJobVersion> getJobVersionList(BigDecimal jobid) {
		List<TbJobVersion> l = new ArrayList<TbJobVersion>();
		QueryOperator q = new QueryOperator();
		q.setDataSourceName("SYSDATASOURCE_DEFAULT");
		q.setSql("select * from tbjobversion t where jobid=? order by createtime desc");
		q.addParameter(jobid);
		q.access();
		RsDataSet rs = new RsDataSet(q.getSqlResultSet());
		try {
			for (int i = 0; i < rs.rowCount; i++) {
				TbJobVersion tjs = new TbJobVersion();
				rs.autoFillRow(tjs);
				l.add(tjs);
				rs.next();
			}
		} finally {
			rs.clearAll();
		}
		return l;
	}

	public List<GroupStatVO> getJobOwnerStat() {
		List<GroupStatVO> ls = new ArrayList<GroupStatVO>();
		QueryOperator q = new QueryOperator();
		q.setDataSourceName("SYSDATASOURCE_DEFAULT");
		q.setSql("select count(*),jobowner from tbjob group by jobowner");
		q.access();
		RsDataSet rs = new RsDataSet(q.getSqlResultSet());
		try {
			for (int i = 0; i < rs.rowCount; i++) {
				GroupStatVO vo = new GroupStatVO();
				// Column 0 holds the count and column 1 the group key. getJobStatusStat and
				// getJobUserStat use the same layout and differ only in the grouped column and the
				// setter it feeds.
				vo.setCounts(rs.getFieldValueAsBigDecimal(0));
				vo.setJobowner(rs.getFieldValueAsString(1));
				ls.add(vo);
				rs.next();
			}
		} finally {
			rs.clearAll();
		}
		return ls;
	}

	public List<GroupStatVO> getJobStatusStat() {
		List<GroupStatVO> ls = new ArrayList<GroupStatVO>();
		QueryOperator q = new QueryOperator();
		q.setDataSourceName("SYSDATASOURCE_DEFAULT");
		q.setSql("select count(*),jobstatus from tbjob group by jobstatus");
		q.access();
		RsDataSet rs = new RsDataSet(q.getSqlResultSet());
		try {
			for (int i = 0; i < rs.rowCount; i++) {
				GroupStatVO vo = new GroupStatVO();
				vo.setCounts(rs.getFieldValueAsBigDecimal(0));
				// jobstatus is read as a number, while jobowner and username are read as strings.
				vo.setJobstatus(rs.getFieldValueAsBigDecimal(1));
				ls.add(vo);
				rs.next();
			}
		} finally {
			rs.clearAll();
		}
		return ls;
	}

	public List<GroupStatVO> getJobUserStat() {
		List<GroupStatVO> ls = new ArrayList<GroupStatVO>();
		QueryOperator q = new QueryOperator();
		q.setDataSourceName("SYSDATASOURCE_DEFAULT");
		q.setSql("select count(*),username from tbjob group by username");
		q.access();
		RsDataSet rs = new RsDataSet(q.getSqlResultSet());
		try {
			for (int i = 0; i < rs.rowCount; i++) {
				GroupStatVO vo = new GroupStatVO();
				vo.setCounts(rs.getFieldValueAsBigDecimal(0));
				vo.setUsername(rs.getFieldValueAsString(1));
				ls.add(vo);
				rs.next();
			}
		} finally {
			rs.clearAll();
		}
		return ls;
	}

	/**
	 * Unlike the overload that takes jobid, returns every tbjobstat row, most recent lasttime
	 * first.
	 */
	public List<TbJobStat> getJobStats() {
		List<TbJobStat> l = new ArrayList<TbJobStat>();
		QueryOperator q = new QueryOperator();
		q.setDataSourceName("SYSDATASOURCE_DEFAULT");
		q.setSql("select * from tbjobstat t order by t.lasttime desc");
		q.access();
		RsDataSet rs = new RsDataSet(q.getSqlResultSet());
		try {
			for (int i = 0; i < rs.rowCount; i++) {
				TbJobStat tjs = new TbJobStat();
				rs.autoFillRow(tjs);
				l.add(tjs);
				rs.next();
			}
		} finally {
			rs.clearAll();
		}
		return l;
	}

	/**
	 * Writes the jar of job jobid to jarFilename and returns true. Returns false when no
	 * connection is available or tbjar has no row for the job; any failure is rolled back and
	 * rethrown as DBOperatorException.
	 */
	public boolean getJarFile(BigDecimal jobid, String jarFilename) {
		Connection con = ConnectionFactory.getConncetion("SYSDATASOURCE_DEFAULT");
		if (con == null)
			return false;

		boolean f = false;
		Statement st = null;
		try {

			// Auto-commit is turned off so the blob is read inside one transaction, committed
			// below on success or rolled back in the catch block.
			con.setAutoCommit(false);
			st = con.createStatement();
			// jobid.longValue() drops any fraction, so a jobid of 12.7 reads the row for 12.
			ResultSet rs = st.executeQuery("select jar from tbjar where jobid=" + jobid.longValue());
			if (rs.next()) {
				Blob blob = rs.getBlob(1);
				File file = new File(jarFilename);
				// try-with-resources closes both streams before the row is marked found; the loop
				// copies up to 2048 bytes per read until read returns -1.
				try (InputStream is = blob.getBinaryStream(); OutputStream out = new FileOutputStream(file)) {
					byte[] b = new byte[2048];
					int len = 0;
					while ((len = is.read(b)) != -1) {
						out.write(b, 0, len);
					}

					out.flush();
				}

				f = true;
			} else {
				f = false;
			}

			rs.close();

			con.commit();
			return f;
		} catch (Exception se) {
			try {
				con.rollback();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			throw new DBOperatorException(se);
		} finally {
			try {
				if (st != null)
					st.close();
				// Runs on every path, including after a rethrown exception; errors while closing
				// are only printed.
				con.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Replaces the stored jar of a job with the bytes of jarFilename. Returns false when the file
	 * does not exist or no connection is available, and true after commit.
	 */
	public boolean insertJarFile(BigDecimal jobid, String jarFilename) {
		File file = new File(jarFilename);
		if (!file.exists())
			return false;

		Connection con = ConnectionFactory.getConncetion("SYSDATASOURCE_DEFAULT");
		if (con == null)
			return false;

		InputStream is = null;

		Statement st = null;
		try {
			con.setAutoCommit(false);
			st = con.createStatement();

			// The old row is deleted and a new row holding an empty blob is inserted, so one jar
			// row per jobid remains; the select below then locks that row for update so its blob
			// can be written.
			st.executeUpdate("delete from tbjar where jobid=" + jobid.longValue());
			st.executeUpdate("insert into tbjar (jobid,jar) values (" + jobid.longValue() + ",empty_blob())");

			ResultSet rs = st.executeQuery("select jar from tbjar where jobid=" + jobid.longValue() + " for update");
			if (rs.next()) {
				// The cast to oracle.sql.BLOB needs the Oracle JDBC driver; the copy buffer is
				// sized by blob.getBufferSize() rather than a fixed length.
				BLOB blob = (BLOB) rs.getBlob("jar");
				OutputStream outStream = blob.getBinaryOutputStream();

				is = new FileInputStream(file);

				byte[] b = new byte[blob.getBufferSize()];
				int len = 0;
				while ((len = is.read(b)) != -1) {
					outStream.write(b, 0, len);
				}

				outStream.flush();
				outStream.close();
			}

			rs.close();
			con.commit();
			// true is returned even when the select found no row and nothing was written.
			return true;
		} catch (Exception se) {
			try {
				con.rollback();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			throw new DBOperatorException(se);
		} finally {
			try {
				// The file input stream is closed here because it is opened outside a
				// try-with-resources.
				if (is != null)
					is.close();
				if (st != null)
					st.close();
				con.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private static final String deleteJobHealth_sql = "delete from tbhealth where jobid=?";

	/**
	 * Deletes every tbhealth row of the job and returns the count reported by the update operator.
	 */
	public int deleteJobHealth(BigDecimal jobid) {
		UpdateOperator update = new UpdateOperator();
		update.setDataSourceName("SYSDATASOURCE_DEFAULT");
		update.setSql(deleteJobHealth_sql);
		update.addParameter(jobid);
		update.access();
		return update.getEffectCounts();
	}

	private static final String getJobHealth_sql = "select jobid,happentime,flat,info from tbhealth";

	/**
	 * Reads the four columns jobid, happentime, flat and info of every tbhealth row into TbHealth
	 * objects, in the order the database returns them.
	 */
	public List<TbHealth> getJobHealth() {
		List<TbHealth> l = new ArrayList<TbHealth>();
		QueryOperator q = new QueryOperator();
		q.setDataSourceName("SYSDATASOURCE_DEFAULT");
		q.setSql(getJobHealth_sql);
		q.access();
		RsDataSet rs = new RsDataSet(q.getSqlResultSet());
		try {
			for (int i = 0; i < rs.rowCount; i++) {
				TbHealth tjs = new TbHealth();
				rs.autoFillRow(tjs);
				l.add(tjs);
				rs.next();
			}
		} finally {
			rs.clearAll();
		}
		return l;
	}

	public long getNextSequenceNum() {
		// Draws the next value of SEQ_JOB on the default data source through SeqFactory.
		SeqType st = new SeqType("SEQ_JOB", "SYSDATASOURCE_DEFAULT", 2);
		long id = SeqFactory.nextSequenceNum(st);
		return id;
	}

	/**
	 * Runs dealCalcException with comefrom on its own driver connection, closed in finally; no
	 * return flag or result set is read.
	 */
	public void dealCalcException_aloneConn(String comefrom) {
		ProcOperator proc = new OracleProcOperator();
		Connection conn = ConnectionFactory.newDriverConn("SYSDATASOURCE_DEFAULT");
		proc.setUseOnlyConnectionFlag(true);
		proc.setPresentConnection(conn);
		proc.setSql("dealCalcException");
		proc.addParameter(new SqlParameter(java.sql.Types.VARCHAR, comefrom));
		try {
			proc.access();
		} finally {
			ConnectionFactory.closeConnection(conn);
		}
	}

	/**
	 * Same pattern as dealCalcException_aloneConn, but calls dealRunException.
	 */
	public void dealRunException_aloneConn(String comefrom) {
		ProcOperator proc = new OracleProcOperator();
		Connection conn = ConnectionFactory.newDriverConn("SYSDATASOURCE_DEFAULT");
		proc.setUseOnlyConnectionFlag(true);
		proc.setPresentConnection(conn);
		proc.setSql("dealRunException");
		proc.addParameter(new SqlParameter(java.sql.Types.VARCHAR, comefrom));
		try {
			proc.access();
		} finally {
			ConnectionFactory.closeConnection(conn);
		}
	}

}
