<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="java.util.*,com.garnonia.tjs.valueobject.TbTBJOB,com.garnonia.tjs.common.CommonUtil" %>
<html><head><title>工作列表</title></head><body>
<h3>工作列表</h3>
<table border="1"><tr><th>编号</th><th>工作名称</th><th>版本</th><th>Jar包</th><th>状态</th><th>时间表达式</th><th>下次执行时间</th><th>所属公司</th><th>发布人</th><th>操作</th></tr>
<% for (TbTBJOB j : (List<TbTBJOB>) request.getAttribute("jobList")) { String u = "$job.JobManageController.tjs?id=" + j.getJOBID() + "&$action="; %>
<tr><td><%= j.getJOBID() %></td><td><%= j.getJOBNAME() %></td><td><%= j.getCURVER() %></td><td><%= j.getJARNAME() %></td>
<td><%= CommonUtil.JobStatus.getName(j.getJOBSTATUS()) %></td><td><%= j.getJOBEXPRESS() %></td>
<td><%= j.getNEXTRUN() == null ? "" : j.getNEXTRUN() %></td><td><%= j.getJOBOWNER() %></td><td><%= j.getUSERNAME() %></td>
<td><a href="<%= u %>showAction">详情</a> <a href="<%= u %>stopResumeAction"><%= CommonUtil.web_jobStopResumeCover(j.getJOBSTATUS()) %></a>
<a href="<%= u %>updateAction_Show">修改</a> <a href="<%= u %>deleteAction" onclick="return confirm('确定删除此工作？')">删除</a></td></tr>
<% } %>
</table>
<a href="$|views|job_create_one.tjs">发布工作</a>
</body></html>
