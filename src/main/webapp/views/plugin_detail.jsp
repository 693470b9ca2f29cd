<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="java.net.URLEncoder,com.garnonia.tjs.valueobject.TbPlugins" %>
<% TbPlugins p = (TbPlugins) request.getAttribute("plugin"); %>
<html><head><title>插件详细</title></head><body>
<h3>插件详细</h3>
<% if (p == null) { %>此插件不存在。<% } else { %>
<table border="1">
<tr><td>插件名称</td><td><%= p.getPLUGINNAME() %></td></tr>
<tr><td>当前版本</td><td><%= p.getCURVER() %></td></tr>
<tr><td>作者</td><td><%= p.getAUTHOR() == null ? "" : p.getAUTHOR() %></td></tr>
<tr><td>网址</td><td><%= p.getSITEURL() == null ? "" : p.getSITEURL() %></td></tr>
<tr><td>包文件</td><td><%= p.getJARFILE() %></td></tr>
<tr><td>发布时间</td><td><%= p.getCREATETIME() %></td></tr>
<tr><td>说明</td><td><%= p.getDESCINFO() == null ? "" : p.getDESCINFO() %></td></tr>
</table>
<a href="$plugin.CreateVersionController.tjs?pluginname=<%= URLEncoder.encode(p.getPLUGINNAME(), "UTF-8") %>">发布新版本</a>
<% } %>
<a href="$plugin.PluginManageController.tjs">返回列表</a>
</body></html>
