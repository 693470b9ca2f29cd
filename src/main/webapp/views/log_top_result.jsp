<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="java.util.*,com.garnonia.tjs.valueobject.TbTBJOBRUNLOG,com.garnonia.tjs.common.CommonUtil" %>
<html><head><title>最新运行日志</title></head><body>
<h3>最新运行日志（最近100条）</h3>
<table border="1"><tr><th>日志ID</th><th>作业ID</th><th>执行实例</th><th>时间</th><th>结果状态</th><th>说明</th></tr>
<% for (TbTBJOBRUNLOG l : (List<TbTBJOBRUNLOG>) request.getAttribute("logs")) { %>
<tr><td><%= l.getLOGID() %></td><td><%= l.getJOBID() %></td><td><%= l.getEXEID() %></td><td><%= l.getMarkttime() %></td><td><%= l.getRESULTSTATUS() == null ? "" : CommonUtil.JobLogStatus.getName(l.getRESULTSTATUS()) %></td><td><%= l.getDESCINFO() == null ? "" : l.getDESCINFO() %></td></tr>
<% } %>
</table>
</body></html>
