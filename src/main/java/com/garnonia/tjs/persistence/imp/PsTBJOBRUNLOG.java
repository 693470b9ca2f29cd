/*
 * Reads and writes job run log rows in the TBJOBRUNLOG table on the SYSDATASOURCE_DEFAULT data
 * source. Single-row reads and writes go through one TableOperator mapped to TbTBJOBRUNLOG. The
 * other methods each build a fresh QueryOperator or UpdateOperator with their own SQL, run it with
 * access(), and copy the result rows through RsDataSet into new TbTBJOBRUNLOG objects.
 * findCurNoKeepLogRecPoint returns the logid ranked count-th newest for a job. Passing that logid
 * to deleteNoKeepLogById removes the job's older rows and keeps the newest count.
 */
package com.garnonia.tjs.persistence.imp;

import com.beetle.framework.persistence.access.operator.QueryOperator;
import com.beetle.framework.persistence.access.operator.RsDataSet;
import com.beetle.framework.persistence.access.operator.SqlParameter;
import com.beetle.framework.persistence.access.operator.SqlParameterSet;
import com.beetle.framework.persistence.access.operator.TableOperator;
import com.beetle.framework.persistence.access.operator.UpdateOperator;
import com.garnonia.tjs.persistence.dao.ITBJOBRUNLOGDao;
import com.garnonia.tjs.valueobject.TbTBJOBRUNLOG;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PsTBJOBRUNLOG implements ITBJOBRUNLOGDao {
	private TableOperator operator;

	/**
	 * The operator ties the data source, the table and the value class together, and every by-key
	 * and whole-table method below depends on it.
	 */
	public PsTBJOBRUNLOG() {
		operator = new TableOperator("SYSDATASOURCE_DEFAULT", "TBJOBRUNLOG", TbTBJOBRUNLOG.class);
	}

	public TbTBJOBRUNLOG getTBJOBRUNLOG(BigDecimal id) {
		return (TbTBJOBRUNLOG) operator.selectByPrimaryKey(id);
	}

	/**
	 * An empty where condition with null parameters selects every row of the table.
	 */
	public List<TbTBJOBRUNLOG> getTBJOBRUNLOGList() {
		return operator.selectByWhereCondition("", null);
	}

	public int insertTBJOBRUNLOG(TbTBJOBRUNLOG TBJOBRUNLOG) {
		return operator.insert(TBJOBRUNLOG);
	}

	public int updateTBJOBRUNLOG(TbTBJOBRUNLOG TBJOBRUNLOG) {
		return operator.update(TBJOBRUNLOG);
	}

	public int deleteTBJOBRUNLOG(BigDecimal id) {
		return operator.deleteByPrimaryKey(id);
	}

	/**
	 * The inner query sorts the whole table by logid descending before rownum filters it, so
	 * rownum<=count keeps the highest logids of all jobs. With logids 1 to 10 and count 3, it
	 * returns 10, 9 and 8.
	 */
	public List<TbTBJOBRUNLOG> getLastLog(int count) {
		QueryOperator query = new QueryOperator();
		query.setDataSourceName("SYSDATASOURCE_DEFAULT");
		query.setSql("select logid,jobid,exeid,markttime,resultstatus,descinfo  from (select * from tbjobrunlog  order by logid desc) where rownum<=?");
		query.addParameter(new SqlParameter(java.sql.Types.INTEGER, count));
		query.access();
		RsDataSet rs = new RsDataSet(query.getSqlResultSet());
		List<TbTBJOBRUNLOG> result = new ArrayList<TbTBJOBRUNLOG>(rs.rowCount);
		// Values are read from the current row and rs.next() advances at the end of each pass, so
		// bounding the loop by rowCount keeps it from reading past the last row.
		for (int i = 0; i < rs.rowCount; i++) {
			TbTBJOBRUNLOG log = new TbTBJOBRUNLOG();
			log.setJOBID(rs.getFieldValueAsBigDecimal("JOBID"));
			log.setLOGID(rs.getFieldValueAsBigDecimal("LOGID"));
			log.setEXEID(rs.getFieldValueAsString("EXEID"));
			log.setMarkttime(rs.getFieldValueAsTimestamp("MARKTTIME"));
			log.setDESCINFO(rs.getFieldValueAsString("descinfo"));
			log.setRESULTSTATUS(rs.getFieldValueAsBigDecimal("resultstatus"));
			result.add(log);
			rs.next();
		}
		rs.clearAll();
		return result;
	}

	/**
	 * startTime and endTime must be non-null because getTime() is called on both. BETWEEN includes
	 * both ends, and results come newest logid first.
	 */
	public List<TbTBJOBRUNLOG> getLog(Date startTime, Date endTime, String jobId) {
		QueryOperator query = new QueryOperator();
		query.setDataSourceName("SYSDATASOURCE_DEFAULT");
		query.setSql("select logid,jobid,exeid,markttime,resultstatus,descinfo  from tbjobrunlog  where markttime between ? and ? and jobid=? order by logid desc");

		query.addParameter(new SqlParameter(java.sql.Types.DATE, new java.sql.Date(startTime.getTime())));
		query.addParameter(new SqlParameter(java.sql.Types.DATE, new java.sql.Date(endTime.getTime())));
		query.addParameter(new SqlParameter(java.sql.Types.VARCHAR, jobId));

		query.access();
		RsDataSet rs = new RsDataSet(query.getSqlResultSet());
		List<TbTBJOBRUNLOG> result = new ArrayList<TbTBJOBRUNLOG>(rs.rowCount);
		for (int i = 0; i < rs.rowCount; i++) {
			TbTBJOBRUNLOG log = new TbTBJOBRUNLOG();
			log.setJOBID(rs.getFieldValueAsBigDecimal("JOBID"));
			log.setLOGID(rs.getFieldValueAsBigDecimal("LOGID"));
			log.setEXEID(rs.getFieldValueAsString("EXEID"));
			log.setMarkttime(rs.getFieldValueAsTimestamp("MARKTTIME"));
			log.setDESCINFO(rs.getFieldValueAsString("descinfo"));
			log.setRESULTSTATUS(rs.getFieldValueAsBigDecimal("resultstatus"));
			result.add(log);
			rs.next();
		}
		rs.clearAll();
		return result;
	}

	/**
	 * logid comes from seq_log, so any LOGID already set on the objects being inserted is ignored.
	 * The placeholder order must match the addParameter order in the batch loop.
	 */
	private final String batchInnsertTBJOBRUNLOG_sql = "insert into tbjobrunlog (logid,jobid,markttime,resultstatus,descinfo,exeid) values (seq_log.nextval,?,?,?,?,?)";

	/**
	 * Builds one parameter set for each list entry and sends them all with a single access(). The
	 * result holds one affected-row count per entry, in list order.
	 */
	public int[] batchInnsertTBJOBRUNLOG(List<TbTBJOBRUNLOG> logList) {
		UpdateOperator update = new UpdateOperator();
		update.setDataSourceName("SYSDATASOURCE_DEFAULT");
		update.setSql(batchInnsertTBJOBRUNLOG_sql);
		for (int i = 0; i < logList.size(); i++) {
			TbTBJOBRUNLOG log = logList.get(i);
			SqlParameterSet sps = new SqlParameterSet();
			sps.addParameter(log.getJOBID());
			sps.addParameter(log.getMarkttime());
			sps.addParameter(log.getRESULTSTATUS());
			sps.addParameter(log.getDESCINFO());
			sps.addParameter(log.getEXEID());
			update.addBatchParameter(sps);
		}
		update.access();
		return update.getBatchEffectCounts();
	}

	/**
	 * setMaxRow(count) caps the rows read, and with the descending order this gives the newest
	 * count entries for the job. The finally block releases the dataset even if filling a row
	 * throws.
	 */
	public List<TbTBJOBRUNLOG> getJobLogHisList(BigDecimal jobid, int count) {
		List<TbTBJOBRUNLOG> l = new ArrayList<TbTBJOBRUNLOG>();
		QueryOperator q = new QueryOperator();
		q.setDataSourceName("SYSDATASOURCE_DEFAULT");
		q.setSql("select * from tbjobrunlog where jobid=? order by logid desc");
		q.addParameter(jobid);
		q.setMaxRow(count);
		q.access();
		RsDataSet rs = new RsDataSet(q.getSqlResultSet());
		try {
			for (int i = 0; i < rs.rowCount; i++) {
				TbTBJOBRUNLOG tjs = new TbTBJOBRUNLOG();
				rs.autoFillRow(tjs);
				l.add(tjs);
				rs.next();
			}
		} finally {
			rs.clearAll();
		}
		return l;
	}

	private static final String deleteNoKeepLogById_sql = "delete from tbjobrunlog where jobid=? and logid<?";

	/**
	 * Only rows of this job whose logid is strictly lower are removed, so the row with the given
	 * logid itself stays. Returns the number of rows deleted.
	 */
	public int deleteNoKeepLogById(BigDecimal jobid, BigDecimal logid) {
		UpdateOperator update = new UpdateOperator();
		update.setDataSourceName("SYSDATASOURCE_DEFAULT");
		update.setSql(deleteNoKeepLogById_sql);
		update.addParameter(jobid);
		update.addParameter(logid);
		update.access();
		return update.getEffectCounts();
	}

	/**
	 * The innermost query sorts the job's logids descending, the middle one numbers the first
	 * count rows as rn, and the outer one keeps rn=count. With logids 50, 40, 30, 20 and count 3,
	 * it returns 30. A job with fewer than count rows yields no row.
	 */
	private static final String findCurNoKeepLogRecPoint_sql = "select logid from(select rownum rn,logid from (select logid from tbjobrunlog t where jobid=? order by logid desc)where rownum<=?) where rn=?";

	public BigDecimal findCurNoKeepLogRecPoint(BigDecimal jobId, int count) {
		BigDecimal logid = null;
		QueryOperator q = new QueryOperator();
		q.setDataSourceName("SYSDATASOURCE_DEFAULT");
		q.setSql(findCurNoKeepLogRecPoint_sql);
		q.addParameter(jobId);
		// count is bound twice because the SQL uses it both for rownum<=? and for rn=?.
		q.addParameter(new SqlParameter(java.sql.Types.INTEGER, count));
		q.addParameter(new SqlParameter(java.sql.Types.INTEGER, count));
		q.access();
		if (q.resultSetAvailable()) {
			RsDataSet rs = new RsDataSet(q.getSqlResultSet());
			try {
				logid = rs.getFieldValueAsBigDecimal("logid");
			} finally {
				rs.clearAll();
			}
		}
		// Stays null when resultSetAvailable() reports no result.
		return logid;
	}
}
