<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="java.util.*,java.math.BigDecimal,com.garnonia.tjs.valueobject.TbTBRESOURCE" %>
<% List<TbTBRESOURCE> topList = (List<TbTBRESOURCE>) request.getAttribute("topList");
Map<BigDecimal, List<TbTBRESOURCE>> childMap = (Map<BigDecimal, List<TbTBRESOURCE>>) request.getAttribute("childMap");
String rolename = (String) request.getAttribute("rolename"); %>
<html><head><title>角色授权</title></head><body>
<h3>角色[<%= rolename %>]授权</h3>
<form method="post" action="$right.RoleRightManageController.tjs">
<input type="hidden" name="$action" value="savelicensedAction">
<input type="hidden" name="rolename" value="<%= rolename %>">
<% for (TbTBRESOURCE top : topList) { %>
<fieldset><legend><%= top.getRESDES() == null ? top.getRESNAME() : top.getRESDES() %></legend>
<% List<TbTBRESOURCE> children = childMap.get(top.getRESID());
if (children != null) for (TbTBRESOURCE r : children) { %>
<label><input type="checkbox" name="cb" value="<%= r.getRESID() %>"<%= r.isSelected() ? " checked" : "" %>><%= r.getRESDES() == null ? r.getRESNAME() : r.getRESDES() %></label><br>
<% } %>
</fieldset>
<% } %>
<input type="submit" value="保存授权"> <a href="$right.RoleRightManageController.tjs">返回</a>
</form>
</body></html>
