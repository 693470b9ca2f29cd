<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<html><head><title>提示信息</title></head><body>
<p><%= request.getAttribute("RETURNMSG") %></p>
<a href="<%= request.getAttribute("FORWARD_URL") %>">返回</a>
</body></html>
