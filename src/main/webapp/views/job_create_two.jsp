<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<% String cron = (String) request.getAttribute("job_cron_express");
String start = (String) request.getAttribute("job_start_time");
String stop = (String) request.getAttribute("job_stop_time");
String desinfo = (String) request.getAttribute("job_info");
String flag = (String) request.getAttribute("deployFlag"); %>
<html><head><title>发布工作</title></head><body>
<h3>发布工作（第二步：执行计划）</h3>
<form method="post" action="$job.JobManageController.tjs">
<input type="hidden" name="$action" value="<%= "update".equalsIgnoreCase(flag) ? "reCreateJobAction" : "createJobAction" %>">
<% for (String k : new String[] { "job_name", "jar_version", "jar_vendor", "jar_name", "jar_fullpath" }) { %>
<input type="hidden" name="<%= k %>" value="<%= request.getAttribute(k) %>">
<% } %>
<p>工作名称：<%= request.getAttribute("job_name") %> 版本：<%= request.getAttribute("jar_version") %>
所属公司：<%= request.getAttribute("jar_vendor") %> Jar包：<%= request.getAttribute("jar_name") %></p>
<%@ include file="job_schedule.jsp" %>
<input type="submit" value="发布">
</form>
</body></html>
