<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<html><head><title>系统参数</title></head><body>
<h3>系统参数（config/tjs.config）</h3>
<form method="post" action="$param.SystemParameterController.tjs">
<input type="hidden" name="$action" value="saveAction">
<textarea name="ujobname" rows="30" cols="100"><%= request.getAttribute("proinfo") %></textarea><br>
<input type="submit" value="保存" onclick="return confirm('确定保存系统参数？')">
</form>
</body></html>
