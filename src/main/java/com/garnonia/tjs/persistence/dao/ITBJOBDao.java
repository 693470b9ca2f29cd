/*
 * Declares data access for the job table. It covers single-job lookup by id or name, listing,
 * insert, update and delete, and batch updates that return int arrays. It also covers statistics
 * grouped by status, owner and applicant, job tags, version history, health records and a sequence
 * source. The jar methods copy a job's business-logic package between the store and a file path.
 */
package com.garnonia.tjs.persistence.dao;

import com.garnonia.tjs.valueobject.GroupStatVO;
import com.garnonia.tjs.valueobject.TbHealth;
import com.garnonia.tjs.valueobject.TbJobStat;
import com.garnonia.tjs.valueobject.TbJobVersion;
import com.garnonia.tjs.valueobject.TbTBJOB;

import java.math.BigDecimal;
import java.util.List;

public interface ITBJOBDao 
{

    public TbTBJOB getTBJOB(BigDecimal Id);
    
    public List<TbTBJOB> getTBJOBList();
    
    public int insertTBJOB(TbTBJOB job);
    
    public int updateTBJOB(TbTBJOB job);

    public int deleteTBJOB(BigDecimal id);
    
    public TbTBJOB getTBJOBByJobName(String jobName);
    //批量更新任务状态
    public int[] batchUpdateStatus(List<TbTBJOB> cl);
    
    public List<TbTBJOB> getUnDealExpressionRecords(String jvmName);
    
    /**
     * This method and dealRunException_aloneConn take only a source label and return nothing, so
     * callers receive no count or status.
     */
    public void dealCalcException_aloneConn(String comefrom);
    
    public int[] batchUpdateTBJOB(List<TbTBJOB> cl);
    
    public int deleteBsJob(BigDecimal id);
    
    /**
     * Takes a server name and returns a single TbTBJOB rather than a list.
     */
    public TbTBJOB getOneJobToRun(String SERVERNAME);
    
    public void dealRunException_aloneConn(String comefrom);
    //为任务加标签
    public int markJobStat(BigDecimal jobId,String markText);
    //返回某一任务的标签列表
    public List<TbJobStat> getJobStats(BigDecimal jobId);
    //返回某一任务的变更关系列表
    public List<TbJobVersion> getJobVersionList(BigDecimal jobId);
    //返回任务状态统计列表
    public List<GroupStatVO> getJobStatusStat();
    //返回任务所属人统计列表
    public List<GroupStatVO> getJobOwnerStat();
    //返回申请人统计列表
    public List<GroupStatVO> getJobUserStat();
    //返回全体任务标签列表
    public List<TbJobStat> getJobStats();
    //为任务存储业务逻辑包
    boolean insertJarFile(BigDecimal jobId,String fromFile);
    //为任务分发业务逻辑包
    boolean getJarFile(BigDecimal jobId,String toFile);
    public int deleteJobHealth(BigDecimal jobid);
    //获取任务健康状况列表
    public List<TbHealth> getJobHealth();
    //获取下一个序列号
    public long getNextSequenceNum();
}
