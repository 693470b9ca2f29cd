<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="com.garnonia.tjs.valueobject.TbTBJOB" %>
<% TbTBJOB j = (TbTBJOB) request.getAttribute("job");
String cron = j.getJOBEXPRESS();
String start = j.getSTARTTIME() == null ? "" : j.getSTARTTIME().toString().replaceAll("\\.0$", "");
String stop = j.getSTOPTIME() == null ? "" : j.getSTOPTIME().toString().replaceAll("\\.0$", "");
String desinfo = j.getDESINFO() == null ? "" : j.getDESINFO(); %>
<html><head><title>修改工作</title></head><body>
<h3>修改工作：<%= j.getJOBNAME() %></h3>
<form method="post" action="$job.JobManageController.tjs">
<input type="hidden" name="$action" value="updateAction_Save">
<input type="hidden" name="job_name" value="<%= j.getJOBNAME() %>">
<%@ include file="job_schedule.jsp" %>
<input type="submit" value="保存">
</form>
</body></html>
