<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="java.util.*,com.garnonia.tjs.valueobject.*,com.garnonia.tjs.common.CommonUtil" %>
<% TbTBJOB j = (TbTBJOB) request.getAttribute("job");
List<TbTBJOBRUNLOG> hises = (List<TbTBJOBRUNLOG>) request.getAttribute("hises"); %>
<html><head><title>工作详情</title></head><body>
<h3>工作详情：<%= j.getJOBNAME() %></h3>
<table border="1">
<tr><td>编号</td><td><%= j.getJOBID() %></td><td>Jar包</td><td><%= j.getJARNAME() %></td></tr>
<tr><td>当前版本</td><td><%= j.getCURVER() %></td><td>状态</td><td><%= CommonUtil.JobStatus.getName(j.getJOBSTATUS()) %></td></tr>
<tr><td>时间表达式</td><td><%= j.getJOBEXPRESS() %></td><td>下次执行时间</td><td><%= j.getNEXTRUN() == null ? "" : j.getNEXTRUN() %></td></tr>
<tr><td>开始时间</td><td><%= j.getSTARTTIME() == null ? "" : j.getSTARTTIME() %></td><td>结束时间</td><td><%= j.getSTOPTIME() == null ? "" : j.getSTOPTIME() %></td></tr>
<tr><td>所属公司</td><td><%= j.getJOBOWNER() %></td><td>发布人</td><td><%= j.getUSERNAME() %></td></tr>
<tr><td>创建时间</td><td><%= j.getCREATETIME() %></td><td>描述</td><td><%= j.getDESINFO() == null ? "" : j.getDESINFO() %></td></tr>
</table>
<h4>执行统计</h4>
<table border="1"><tr><th>执行实例</th><th>执行次数</th><th>最后执行时间</th></tr>
<% for (TbJobStat s : (List<TbJobStat>) request.getAttribute("stats")) { %>
<tr><td><%= s.getExeId() %></td><td><%= s.getRunamount() %></td><td><%= s.getLasttime() %></td></tr>
<% } %>
</table>
<h4>版本历史</h4>
<table border="1"><tr><th>版本</th><th>操作</th><th>时间表达式</th><th>操作人</th><th>时间</th><th>描述</th></tr>
<% for (TbJobVersion v : (List<TbJobVersion>) request.getAttribute("versions")) { %>
<tr><td><%= v.getJobVersion() %></td><td><%= CommonUtil.VerOpt.getName(v.getOptType()) %></td><td><%= v.getJobExpress() %></td>
<td><%= v.getUserName() %></td><td><%= v.getCreateTime() %></td><td><%= v.getDesInfo() == null ? "" : v.getDesInfo() %></td></tr>
<% } %>
</table>
<h4>运行历史（最近100次）</h4>
<p>结果分布：<%= CommonUtil.makeRunlogPie(hises) %></p>
<p>耗时（时间，秒）：<%= CommonUtil.makeRunlogLine(hises) %></p>
<table border="1"><tr><th>日志编号</th><th>时间</th><th>结果</th><th>执行实例</th><th>说明</th></tr>
<% for (TbTBJOBRUNLOG l : hises) { %>
<tr><td><%= l.getLOGID() %></td><td><%= l.getMarkttime() %></td><td><%= CommonUtil.JobLogStatus.getName(l.getRESULTSTATUS()) %></td>
<td><%= l.getEXEID() %></td><td><%= l.getDESCINFO() %></td></tr>
<% } %>
</table>
<a href="$job.JobManageController.tjs">返回工作列表</a>
</body></html>
