<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="java.util.*,com.garnonia.tjs.valueobject.GroupStatVO,com.garnonia.tjs.common.CommonUtil" %>
<html><head><title>工作统计</title></head><body>
<h3>工作统计</h3>
<h4>按状态</h4>
<table border="1"><tr><th>状态</th><th>数量</th></tr>
<% for (GroupStatVO g : (List<GroupStatVO>) request.getAttribute("statusList")) { %>
<tr><td><%= CommonUtil.JobStatus.getName(g.getJobstatus()) %></td><td><%= g.getCounts() %></td></tr>
<% } %>
</table>
<h4>按所属公司</h4>
<table border="1"><tr><th>所属公司</th><th>数量</th></tr>
<% for (GroupStatVO g : (List<GroupStatVO>) request.getAttribute("ownerList")) { %>
<tr><td><%= g.getJobowner() %></td><td><%= g.getCounts() %></td></tr>
<% } %>
</table>
<h4>按发布人</h4>
<table border="1"><tr><th>发布人</th><th>数量</th></tr>
<% for (GroupStatVO g : (List<GroupStatVO>) request.getAttribute("userList")) { %>
<tr><td><%= g.getUsername() %></td><td><%= g.getCounts() %></td></tr>
<% } %>
</table>
</body></html>
