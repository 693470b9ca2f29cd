<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<html><head><title>作业运行状态</title></head><body>
<h3>正在运行的作业</h3>
<a href="$sys.JobRuntimeStatusController.tjs?$action=showDetail" target="detail">刷新</a><br>
<iframe name="detail" src="$sys.JobRuntimeStatusController.tjs?$action=showDetail" width="100%" height="600"></iframe>
</body></html>
