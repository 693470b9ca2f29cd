<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="com.garnonia.tjs.valueobject.SystemInfo" %>
<% SystemInfo si = (SystemInfo) request.getAttribute("sysinfo"); long mb = 1024 * 1024; %>
<html><head><title>系统状态</title></head><body>
<h3>系统状态</h3>
<table border="1">
<tr><td>实例名称</td><td><%= si.getTjsInstanceName() %></td></tr>
<tr><td>启动时间</td><td><%= si.getTjsStartTime() %></td></tr>
<tr><td>当前时间</td><td><%= si.getOsCurTime() %></td></tr>
<tr><td>CPU个数</td><td><%= si.getOsCpuNumber() %></td></tr>
<tr><td>内存(总共/空闲,MB)</td><td><%= si.getOsTotalMem() / mb %> / <%= si.getOsFreeMem() / mb %></td></tr>
<tr><td>线程池大小</td><td><%= si.getTjsThreadPoolSize() %></td></tr>
<tr><td>服务端口/控制台端口/命令端口</td><td><%= si.getTjsSrvPort() %> / <%= si.getTjsWebPort() %> / <%= si.getTjsCmdPort() %></td></tr>
<tr><td>TJS主目录</td><td><%= si.getTjsHome() %></td></tr>
<tr><td>主目录磁盘(总共/已用/空闲,MB)</td><td><%= si.getTjsHomeTotalDiskSize() / mb %> / <%= si.getTjsHomeUsedDiskSize() / mb %> / <%= si.getTjsHomeFreeDiskSize() / mb %></td></tr>
<tr><td>作业部署目录</td><td><%= si.getJobDeployDir() %></td></tr>
<tr><td>部署目录磁盘(总共/已用/空闲,MB)</td><td><%= si.getJobHomeTotalDiskSize() / mb %> / <%= si.getJobHomeUsedDiskSize() / mb %> / <%= si.getJobHomeFreeDiskSize() / mb %></td></tr>
<tr><td>JAVA_HOME</td><td><%= si.getJavaHome() %></td></tr>
</table>
<a href="$sys.SystemStatusController.tjs?$action=doGC">执行垃圾回收(GC)</a> <a href="$sys.SystemStatusController.tjs">刷新</a>
</body></html>
