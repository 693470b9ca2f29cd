<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="java.util.*,java.net.URLEncoder,com.garnonia.tjs.valueobject.TbTBUSER" %>
<html><head><title>用户管理</title></head><body>
<h3>用户列表</h3>
<table border="1"><tr><th>用户名</th><th>角色</th><th>操作</th></tr>
<% List<TbTBUSER> userlist = (List<TbTBUSER>) request.getAttribute("userlist");
for (TbTBUSER u : userlist) { %>
<tr><td><%= u.getUSERNAME() %></td><td><%= u.getROLENAME() %></td>
<td><a href="$right.UserRightManageController.tjs?$action=deleteAction&userid=<%= URLEncoder.encode(u.getUSERNAME(), "UTF-8") %>" onclick="return confirm('确定删除此用户？')">删除</a></td></tr>
<% } %>
</table>
<h3>新建用户</h3>
<form method="post" action="$right.UserRightManageController.tjs">
<input type="hidden" name="$action" value="createAction">
用户名：<input name="username"> 密码：<input type="password" name="pwd"> 角色：<select name="roleSel" id="roleSel"></select>
<input type="submit" value="创建">
</form>
<script>
fetch('$right.RightAjaxController.tjs?$action=getAllRolesAction').then(function (r) { return r.json(); }).then(function (d) {
	var sel = document.getElementById('roleSel');
	(d.rolelist || []).forEach(function (role) { sel.add(new Option(role.ROLENAME, role.ROLENAME)); });
});
</script>
</body></html>
