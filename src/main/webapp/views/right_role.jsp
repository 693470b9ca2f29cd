<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="java.util.*,java.net.URLEncoder,com.garnonia.tjs.valueobject.TbTBROLE" %>
<html><head><title>角色管理</title></head><body>
<h3>角色列表</h3>
<table border="1"><tr><th>角色名称</th><th>描述</th><th>操作</th></tr>
<% List<TbTBROLE> rolelist = (List<TbTBROLE>) request.getAttribute("rolelist");
for (TbTBROLE r : rolelist) { String id = URLEncoder.encode(r.getROLENAME(), "UTF-8"); %>
<tr><td><%= r.getROLENAME() %></td><td><%= r.getDESINFO() == null ? "" : r.getDESINFO() %></td>
<td><a href="$right.RoleRightManageController.tjs?$action=licensedToAction&roleid=<%= id %>">授权</a>
<a href="$right.RoleRightManageController.tjs?$action=deleteAction&roleid=<%= id %>" onclick="return confirm('确定删除此角色及其用户？')">删除</a></td></tr>
<% } %>
</table>
<h3>新建角色</h3>
<form method="post" action="$right.RoleRightManageController.tjs">
<input type="hidden" name="$action" value="createAction">
角色名称：<input name="rolename"> 描述：<input name="roledes"> <input type="submit" value="创建">
</form>
</body></html>
