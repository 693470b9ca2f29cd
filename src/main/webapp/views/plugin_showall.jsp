<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="java.util.*,java.net.URLEncoder,com.garnonia.tjs.valueobject.TbPlugins" %>
<html><head><title>插件列表</title></head><body>
<h3>插件列表</h3>
<table border="1"><tr><th>插件名称</th><th>当前版本</th><th>作者</th><th>包文件</th><th>发布时间</th></tr>
<% for (TbPlugins p : (List<TbPlugins>) request.getAttribute("pluginList")) { %>
<tr><td><a href="$plugin.PluginManageController.tjs?$action=showDetailAction&pluginname=<%= URLEncoder.encode(p.getPLUGINNAME(), "UTF-8") %>"><%= p.getPLUGINNAME() %></a></td>
<td><%= p.getCURVER() %></td><td><%= p.getAUTHOR() == null ? "" : p.getAUTHOR() %></td><td><%= p.getJARFILE() %></td><td><%= p.getCREATETIME() %></td></tr>
<% } %>
</table>
<a href="$plugin.CreateVersionController.tjs">发布新插件</a>
</body></html>
