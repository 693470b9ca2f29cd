<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="java.util.*,com.garnonia.tjs.valueobject.TDict" %>
<html><head><title>合作公司</title></head><body>
<h3>合作公司</h3>
<table border="1"><tr><th>编号</th><th>名称</th><th>说明</th></tr>
<% for (TDict d : (List<TDict>) request.getAttribute("dictList")) { %>
<tr><td><%= d.getDICTID() %></td><td><%= d.getKEYNAME() %></td><td><%= d.getKEYVALUE() == null ? "" : d.getKEYVALUE() %></td></tr>
<% } %>
</table>
</body></html>
