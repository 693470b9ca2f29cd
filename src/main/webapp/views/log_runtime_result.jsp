<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="java.util.*,java.io.File,java.sql.Timestamp,com.garnonia.tjs.valueobject.FileTopNode" %>
<html><head><title>日志文件</title></head><body>
<h3>日志文件</h3>
<table border="1"><tr><th>日志</th><th>文件</th><th>大小(字节)</th><th>修改时间</th></tr>
<% Map<String, FileTopNode> logfiles = (Map<String, FileTopNode>) request.getAttribute("logfiles");
for (FileTopNode n : new TreeMap<String, FileTopNode>(logfiles).values()) {
	List<File> files = new ArrayList<File>();
	if (!n.getChildren().containsValue(n.getNoteFile())) files.add(n.getNoteFile());
	files.addAll(new TreeMap<String, File>(n.getChildren()).values());
	for (File f : files) { %>
<tr><td><%= n.getNodename() %></td><td><%= f.getName() %></td><td><%= f.length() %></td><td><%= new Timestamp(f.lastModified()) %></td></tr>
<% } } %>
</table>
</body></html>
