/*
 * Declares data access for job run-log records: lookup and delete by BigDecimal id, insert,
 * update, and batch insert returning an int array. It also declares queries by date range and job
 * name, by recent count and by job history, and trimming of a job's old logs using a keep count
 * and a BigDecimal position.
 */
package com.garnonia.tjs.persistence.dao;

import com.garnonia.tjs.valueobject.TbTBJOBRUNLOG;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public interface ITBJOBRUNLOGDao  
{ 

    public TbTBJOBRUNLOG getTBJOBRUNLOG(BigDecimal id);
    
    public List<TbTBJOBRUNLOG> getTBJOBRUNLOGList();
    
    public int insertTBJOBRUNLOG(TbTBJOBRUNLOG jobLog);

    public int updateTBJOBRUNLOG(TbTBJOBRUNLOG jobLog);

    public int deleteTBJOBRUNLOG(BigDecimal id);
    
    public int[] batchInnsertTBJOBRUNLOG(List<TbTBJOBRUNLOG> cl);
    
    //获取指定区间的任务日志
    public List<TbTBJOBRUNLOG> getLog(Date start,Date end,String job);
    //获取最近的任务日志
    public List<TbTBJOBRUNLOG> getLastLog(int count);
    //获取任务日志历史纪录
    public List<TbTBJOBRUNLOG> getJobLogHisList(BigDecimal jobId ,int count);
	//删除不需保留的任务日志
    public int deleteNoKeepLogById(BigDecimal jobId ,BigDecimal min);
    //查找需保留任务日志的最早位置
	public BigDecimal findCurNoKeepLogRecPoint(BigDecimal jobId, int count) ;
	
}
