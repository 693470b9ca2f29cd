package com.garnonia.tjs.valueobject;

import java.io.Serializable;
import java.util.Date;

/**
 * Every field is public and written directly, and the getters only read. All field types here are
 * serializable, so default serialization covers the whole class.
 */
public class RuntimeInfo implements Serializable {

	private static final long serialVersionUID = 4408163028171775176L;
	/**
	 *  //操作系统名称
	 */
	public String osName;
	/**
	 *  //操作系统体系
	 */
	public String osArch;
	/**
	 *  //可用处理器数
	 */
	public int availableProcessors;
	/**
	 *  //jvm 版本
	 */
	public String version;
	/**
	 *  //进程名
	 */
	public String name;
	/**
	 *  //JVM 设置参数：boot class path
	 */
	public String bootClassPath;
	/**
	 *  //JVM 设置参数：class path
	 */
	public String classPath;
	/**
	 *  //JVM 设置参数
	 */
	public String[] inputArguments;
	/**
	 *  //JVM 设置参数 ：library Path
	 */
	public String libraryPath;
	/**
	 *  //JVM jvm 描述 ：规范名
	 */
	public String specName;
	/**
	 *  //JVM jvm 描述 ：规范提供商
	 */
	public String specVendor;
	/**
	 *  //JVM jvm 描述 ：规范 版本
	 */
	public String specVersion;
	/**
	 *  //JVM 启动时间
	 */
	public Date startTime;
	/**
	 *  //up 时间
	 */
	public long upTime;
	/**
	 *  //JVM 实现 名
	 */
	public String vmName;
	/**
	 *  //JVM 实现 提供商
	 */
	public String vmVendor;
	/**
	 *  //JVM 实现 版本
	 */
	public String vmVersion;
	/**
	 *  //当前空闲memory大小
	 */
	public long freeMemory;
	/**
	 *  //当前总共memory大小
	 */
	public long totalMemory;

	public String getOsName() {
		return osName;
	}

	public String getOsArch() {
		return osArch;
	}

	public int getAvailableProcessors() {
		return availableProcessors;
	}

	public String getVersion() {
		return version;
	}

	public String getName() {
		return name;
	}

	public String getBootClassPath() {
		return bootClassPath;
	}

	public String getClassPath() {
		return classPath;
	}

	/**
	 * Returns the stored array itself, so changes a caller makes to it show up in this object.
	 */
	public String[] getInputArguments() {
		return inputArguments;
	}

	public String getLibraryPath() {
		return libraryPath;
	}

	public String getSpecName() {
		return specName;
	}

	public String getSpecVendor() {
		return specVendor;
	}

	public String getSpecVersion() {
		return specVersion;
	}

	/**
	 * Returns the stored Date, which is mutable. Changing it in place changes this snapshot.
	 */
	public Date getStartTime() {
		return startTime;
	}

	public long getUpTime() {
		return upTime;
	}

	public String getVmName() {
		return vmName;
	}

	public String getVmVendor() {
		return vmVendor;
	}

	public String getVmVersion() {
		return vmVersion;
	}

	public long getFreeMemory() {
		return freeMemory;
	}

	public long getTotalMemory() {
		return totalMemory;
	}

}
