/*
 * Static entry points that give plugins database access through the framework's persistence layer.
 * Connections are obtained and closed through ConnectionFactory. The operator methods return a new
 * query, update or Oracle procedure operator on each call, bound to the given data source name, so
 * callers share no operator state. The pagination and sequence helpers are Oracle specific.
 */
package tjs.plugins.jdbc;

import com.beetle.framework.persistence.access.ConnectionException;
import com.beetle.framework.persistence.access.ConnectionFactory;
import com.beetle.framework.persistence.access.operator.OracleProcOperator;
import com.beetle.framework.persistence.access.operator.ProcOperator;
import com.beetle.framework.persistence.access.operator.QueryOperator;
import com.beetle.framework.persistence.access.operator.UpdateOperator;
import com.beetle.framework.persistence.pagination.IPagination;
import com.beetle.framework.persistence.pagination.imp.OraclePaginationImp;
import com.beetle.framework.persistence.seq.SeqFactory;
import com.beetle.framework.persistence.seq.SeqType;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

public final class DBOperateFactory {
    /**
     * The caller holds the returned connection and releases it through one of the closeConnection
     * methods.
     */
    public static Connection getConncetion(String dataSourceName) throws ConnectionException {
        return ConnectionFactory.getConncetion(dataSourceName);
    }

    public static QueryOperator getQueryOperatorInstance(String dataSourceName) {
        QueryOperator q = new QueryOperator();
		q.setDataSourceName(dataSourceName);
		return q;
    }
    
    public static UpdateOperator getUpdateOperatorInstance(String dataSourceName) {
        UpdateOperator u = new UpdateOperator();
        u.setDataSourceName(dataSourceName);
        return u;
    }
    public static ProcOperator getOracleProcOperatorInstance(String dataSourceName) {
    	// The return type is ProcOperator, so callers depend only on the general procedure
    	// operator type.
    	ProcOperator p = new OracleProcOperator();
    	p.setDataSourceName(dataSourceName);
    	return p;
    }
    
    public static IPagination getOraclePaginationInstance() {
        return new OraclePaginationImp();
    }
        
    public static long getOracleNextSequenceNum(String datasourcename, String seqname) {
        // SeqType takes the sequence name before the data source name, the reverse of this
        // method's parameter order.
        SeqType st = new SeqType(seqname, datasourcename, 2);
        long id = SeqFactory.nextSequenceNum(st);
        return id;
    }
    
    public static void closeConnection(Connection conn) throws ConnectionException {
        ConnectionFactory.closeConnection(conn);
    }
    
    public static void closeConnection(Connection conn, Statement stm, ResultSet res) throws ConnectionException {
        ConnectionFactory.closeAll(conn, stm, res);
    }
    
    
}
