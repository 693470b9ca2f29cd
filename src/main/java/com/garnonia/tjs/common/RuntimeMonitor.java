/*
 * Takes snapshots of JVM and thread state through the platform MXBeans. getRuntimeInfo fills a
 * RuntimeInfo with operating-system, runtime and heap figures. getThreadInfo reads CPU and user
 * time for one thread id, and getJobRuntimeInfo combines both under a job id. Each call queries
 * the beans anew and nothing is cached, so the values reflect the moment of the call.
 */
package com.garnonia.tjs.common;

import com.garnonia.tjs.valueobject.JobRuntimeInfo;
import com.garnonia.tjs.valueobject.RuntimeInfo;
import com.garnonia.tjs.valueobject.ThreadInfo;

import java.lang.management.ManagementFactory;
import java.lang.management.OperatingSystemMXBean;
import java.lang.management.RuntimeMXBean;
import java.lang.management.ThreadMXBean;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class RuntimeMonitor
{
      public static RuntimeInfo getRuntimeInfo()
      {
              RuntimeInfo info = new RuntimeInfo();

              //监测硬件环境(1)
              RuntimeMXBean rtBean = ManagementFactory.getRuntimeMXBean();
              OperatingSystemMXBean osBean  = ManagementFactory.getOperatingSystemMXBean();

               //os信息
               info.osName                  = osBean.getName();
               info.osArch                  = osBean.getArch();
               info.availableProcessors     = osBean.getAvailableProcessors();
               info.version                 = osBean.getVersion();

               //运行时环境
               info.name                   = rtBean.getName();
               // getBootClassPath throws UnsupportedOperationException when the VM has no boot
               // class path, so the support check comes first and null stands for unsupported.
               info.bootClassPath          = rtBean.isBootClassPathSupported() ? rtBean.getBootClassPath() : null;
               info.classPath              = rtBean.getClassPath();
               List l = rtBean.getInputArguments();     //定位到运行时的参数
               // The argument list is copied into a String[], and a null list stays null.
               info.inputArguments         = (l == null ? null : (String[]) l.toArray(new String[l.size()]));
               info.libraryPath            = rtBean.getLibraryPath();
               info.specName               = rtBean.getSpecName();
               info.specVendor             = rtBean.getSpecVendor();
               info.specVersion            = rtBean.getSpecVersion();
               // The bean reports the start time in epoch milliseconds and the uptime in
               // milliseconds.
               info.startTime              = new Date(rtBean.getStartTime());         // JVM启动时间
               info.upTime                 = rtBean.getUptime();                     //jvm运行时间
               info.vmName                 = rtBean.getVmName();
               info.vmVendor               = rtBean.getVmVendor();
               info.vmVersion              = rtBean.getVmVersion();

               // Both figures are bytes of the current heap; used memory is totalMemory minus
               // freeMemory.
               info.totalMemory            = Runtime.getRuntime().totalMemory(); //JVM当前内存总量
               info.freeMemory             = Runtime.getRuntime().freeMemory();  //JVM当前空闲内存
              return info;
      }

     //只监控 线程 CPU时间使用(2)
      public static ThreadInfo getThreadInfo( long jobThread)
      {
              ThreadInfo info = new ThreadInfo(jobThread);

              ThreadMXBean bean = ManagementFactory.getThreadMXBean();
              // jobThread is a thread id, not a Thread. The bean returns nanoseconds, or -1 when
              // that thread is not alive or CPU time measurement is disabled.
              info.cpuTime    = bean.getThreadCpuTime(jobThread);      //CPU时间
              info.userTime   = bean.getThreadUserTime(jobThread);     //用户时间

              return info;
      }

     public static JobRuntimeInfo getJobRuntimeInfo(long jobThread, BigDecimal jobId)
     {
               JobRuntimeInfo info = new JobRuntimeInfo(jobThread, jobId);

               info.runtimeInfo = RuntimeMonitor.getRuntimeInfo();
               info.threadInfo   = RuntimeMonitor.getThreadInfo(jobThread);

               return info;
     }
}
