<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="java.util.*,com.garnonia.tjs.valueobject.*" %>
<html><head><title>作业运行状态</title></head><body>
<% List<JobRuntimeInfo> jobList = (List<JobRuntimeInfo>) request.getAttribute("jobList");
if (jobList != null) { %>
<table border="1"><tr><th>作业ID</th><th>线程ID</th><th>进程</th><th>CPU时间(ns)</th><th>操作</th></tr>
<% for (JobRuntimeInfo j : jobList) { if (j == null) continue; %>
<tr><td><%= j.getJobId() %></td><td><%= j.getJobThread() %></td>
<td><%= j.getRuntimeInfo() == null ? "" : j.getRuntimeInfo().getName() %></td>
<td><%= j.getThreadInfo() == null ? "" : String.valueOf(j.getThreadInfo().getCpuTime()) %></td>
<td><a href="$sys.JobRuntimeStatusController.tjs?$action=showProcessDetail&id=<%= j.getJobId() %>">详细</a>
<a href="$sys.JobRuntimeStatusController.tjs?$action=shutdownJobProcess&id=<%= j.getJobId() %>" onclick="return confirm('确定停止此作业？')">停止</a></td></tr>
<% } %>
</table>
<% } else { JobRuntimeInfo jri = (JobRuntimeInfo) request.getAttribute("jri");
if (jri == null) { %>
此作业已不在运行。
<% } else { RuntimeInfo ri = jri.getRuntimeInfo(); ThreadInfo ti = jri.getThreadInfo(); %>
<table border="1">
<tr><td>作业ID</td><td><%= jri.getJobId() %></td></tr>
<tr><td>线程ID</td><td><%= jri.getJobThread() %></td></tr>
<% if (ti != null) { %><tr><td>CPU时间/用户时间(ns)</td><td><%= ti.getCpuTime() %> / <%= ti.getUserTime() %></td></tr><% } %>
<% if (ri != null) { %>
<tr><td>进程</td><td><%= ri.getName() %></td></tr>
<tr><td>操作系统</td><td><%= ri.getOsName() %> <%= ri.getOsArch() %>（<%= ri.getAvailableProcessors() %>个CPU）</td></tr>
<tr><td>JVM</td><td><%= ri.getVmName() %> <%= ri.getVmVersion() %> (<%= ri.getVmVendor() %>)</td></tr>
<tr><td>启动时间/运行时长(ms)</td><td><%= ri.getStartTime() %> / <%= ri.getUpTime() %></td></tr>
<tr><td>内存(总共/空闲,字节)</td><td><%= ri.getTotalMemory() %> / <%= ri.getFreeMemory() %></td></tr>
<tr><td>JVM参数</td><td><%= ri.getInputArguments() == null ? "" : Arrays.toString(ri.getInputArguments()) %></td></tr>
<tr><td>Class Path</td><td><%= ri.getClassPath() %></td></tr>
<% } %>
</table>
<a href="$sys.JobRuntimeStatusController.tjs?$action=shutdownJobProcess&id=<%= jri.getJobId() %>" onclick="return confirm('确定停止此作业？')">停止</a>
<% } %>
<a href="$sys.JobRuntimeStatusController.tjs?$action=showDetail">返回列表</a>
<% } %>
</body></html>
