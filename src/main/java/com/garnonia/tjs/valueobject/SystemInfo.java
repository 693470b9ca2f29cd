/*
 * Holds a set of figures: start and current time, thread pool size, memory, disk sizes for two
 * directories, CPU count, instance name, three ports and three paths. Every field is written by
 * its own setter and read by its own getter, with nothing computed here. Any value a caller never
 * sets keeps its Java default: null for Timestamp and String, 0 for the numbers.
 */
package com.garnonia.tjs.valueobject;

import java.sql.Timestamp;

public class SystemInfo extends VOBase {
	private static final long serialVersionUID = 1L;

	/**
	 * 系统启用时间
	 */
	private Timestamp tjsStartTime;
	
	/**
	 * 当前时间
	 */
	private Timestamp osCurTime;

    /**
     * An int defaulting to 0, so 0 here can mean either an empty pool or a value never set.
     */
    private int tjsThreadPoolSize;
    
    /**
     * No unit is fixed here, and both memory values are stored as given; they must be filled in
     * the same unit for a ratio of the two to mean anything.
     */
    private long osTotalMem;    
    
    private long osFreeMem;
    
    
    /**
     * Total, free and used are set separately, and nothing keeps used equal to total minus free.
     * For example, setting total to 100 and free to 40 leaves used at 0 until it is also set to
     * 60.
     */
    private long tjsHomeTotalDiskSize;
    private long tjsHomeFreeDiskSize;
    private long tjsHomeUsedDiskSize;
    
    /**
     * The same unchecked three-way split as the tjsHome sizes, kept for the job directory.
     */
    private long jobHomeTotalDiskSize;
    private long jobHomeFreeDiskSize;
    private long jobHomeUsedDiskSize;

    /**
     * cpu个数
     */
    private int osCpuNumber;
    
    private String tjsInstanceName;
    /**
     * All three ports are ints, so an unset port reads 0.
     */
    private int tjsCmdPort;
    private int tjsWebPort;
    private int tjsSrvPort;
    /**
     * Locations are plain Strings, not File objects, so nothing here checks that they exist.
     */
    private String tjsHome;
    private String jobDeployDir;
    private String javaHome;
    
    
    
	public String getJavaHome() {
		return javaHome;
	}
	public void setJavaHome(String javaHome) {
		this.javaHome = javaHome;
	}
	public Timestamp getTjsStartTime() {
		return tjsStartTime;
	}
	public void setTjsStartTime(Timestamp tjsStartTime) {
		this.tjsStartTime = tjsStartTime;
	}
	
	public Timestamp getOsCurTime() {
		return osCurTime;
	}
	public void setOsCurTime(Timestamp osCurTime) {
		this.osCurTime = osCurTime;
	}
	public int getTjsThreadPoolSize() {
		return tjsThreadPoolSize;
	}
	public void setTjsThreadPoolSize(int tjsThreadPoolSize) {
		this.tjsThreadPoolSize = tjsThreadPoolSize;
	}
	public long getOsTotalMem() {
		return osTotalMem;
	}
	public void setOsTotalMem(long osTotalMem) {
		this.osTotalMem = osTotalMem;
	}
	public long getOsFreeMem() {
		return osFreeMem;
	}
	public void setOsFreeMem(long osFreeMem) {
		this.osFreeMem = osFreeMem;
	}
	public int getOsCpuNumber() {
		return osCpuNumber;
	}
	public long getTjsHomeTotalDiskSize() {
		return tjsHomeTotalDiskSize;
	}
	public void setTjsHomeTotalDiskSize(long tjsHomeTotalDiskSize) {
		this.tjsHomeTotalDiskSize = tjsHomeTotalDiskSize;
	}
	public long getTjsHomeFreeDiskSize() {
		return tjsHomeFreeDiskSize;
	}
	public void setTjsHomeFreeDiskSize(long tjsHomeFreeDiskSize) {
		this.tjsHomeFreeDiskSize = tjsHomeFreeDiskSize;
	}
	public long getTjsHomeUsedDiskSize() {
		return tjsHomeUsedDiskSize;
	}
	public void setTjsHomeUsedDiskSize(long tjsHomeUsedDiskSize) {
		this.tjsHomeUsedDiskSize = tjsHomeUsedDiskSize;
	}
	public long getJobHomeTotalDiskSize() {
		return jobHomeTotalDiskSize;
	}
	public void setJobHomeTotalDiskSize(long jobHomeTotalDiskSize) {
		this.jobHomeTotalDiskSize = jobHomeTotalDiskSize;
	}
	public long getJobHomeFreeDiskSize() {
		return jobHomeFreeDiskSize;
	}
	public void setJobHomeFreeDiskSize(long jobHomeFreeDiskSize) {
		this.jobHomeFreeDiskSize = jobHomeFreeDiskSize;
	}
	public long getJobHomeUsedDiskSize() {
		return jobHomeUsedDiskSize;
	}
	public void setJobHomeUsedDiskSize(long jobHomeUsedDiskSize) {
		this.jobHomeUsedDiskSize = jobHomeUsedDiskSize;
	}
	public void setOsCpuNumber(int osCpuNumber) {
		this.osCpuNumber = osCpuNumber;
	}
	public String getTjsInstanceName() {
		return tjsInstanceName;
	}
	public void setTjsInstanceName(String tjsInstanceName) {
		this.tjsInstanceName = tjsInstanceName;
	}
	public int getTjsCmdPort() {
		return tjsCmdPort;
	}
	public void setTjsCmdPort(int tjsCmdPort) {
		this.tjsCmdPort = tjsCmdPort;
	}
	public int getTjsWebPort() {
		return tjsWebPort;
	}
	public void setTjsWebPort(int tjsWebPort) {
		this.tjsWebPort = tjsWebPort;
	}
	public int getTjsSrvPort() {
		return tjsSrvPort;
	}
	public void setTjsSrvPort(int tjsSrvPort) {
		this.tjsSrvPort = tjsSrvPort;
	}
	public String getTjsHome() {
		return tjsHome;
	}
	public void setTjsHome(String tjsHome) {
		this.tjsHome = tjsHome;
	}
	public String getJobDeployDir() {
		return jobDeployDir;
	}
	public void setJobDeployDir(String jobDeployDir) {
		this.jobDeployDir = jobDeployDir;
	}
   
}
