<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="java.util.*,com.garnonia.tjs.valueobject.TbJobStat" %>
<html><head><title>运行统计</title></head><body>
<h3>作业运行统计</h3>
<table border="1"><tr><th>作业ID</th><th>执行实例</th><th>运行次数</th><th>最后运行时间</th></tr>
<% for (TbJobStat s : (List<TbJobStat>) request.getAttribute("logs")) { %>
<tr><td><%= s.getJobId() %></td><td><%= s.getExeId() %></td><td><%= s.getRunamount() %></td><td><%= s.getLasttime() %></td></tr>
<% } %>
</table>
</body></html>
