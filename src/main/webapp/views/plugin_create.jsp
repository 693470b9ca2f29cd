<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<% String pg = request.getParameter("pluginname"); %>
<html><head><title>发布插件</title></head><body>
<h3><%= pg == null ? "发布新插件" : "发布插件[" + pg + "]的新版本" %></h3>
<form method="post" enctype="multipart/form-data" action="$plugin.PluginUploadContoller.tjs">
插件名称：<input name="pgname" value="<%= pg == null ? "" : pg %>"><br>
当前版本：<input name="curver"><br>
作者：<input name="author"><br>
网址：<input name="site"><br>
说明：<textarea name="desinfo" rows="4" cols="60"></textarea><br>
<label><input type="radio" name="deployFlag" value="create"<%= pg == null ? " checked" : "" %>>新建</label>
<label><input type="radio" name="deployFlag" value="update"<%= pg == null ? "" : " checked" %>>更新版本</label><br>
插件包：<input type="file" name="file"><br>
<input type="submit" value="发布">
</form>
</body></html>
