<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<html><head><title>作业名称申请</title></head><body>
<h3>作业名称申请</h3>
<form id="f" onsubmit="return apply()">
子系统名：<input name="subsysname"> 作业名：<input name="ujobname">
<input type="submit" value="申请"> <span id="msg"></span>
</form>
<script>
function apply() {
	var f = document.getElementById('f');
	fetch('$param.ApplyController.tjs', { method: 'POST', body: new URLSearchParams({ subsysname: f.subsysname.value, ujobname: f.ujobname.value }) })
		.then(function (r) { return r.json(); }).then(function (d) {
			document.getElementById('msg').innerText = d.returnFlag == 0 ? '申请成功，作业全名：' + d.wholename : d.returnMsg;
		});
	return false;
}
</script>
</body></html>
