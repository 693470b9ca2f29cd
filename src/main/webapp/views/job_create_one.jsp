<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<html><head><title>发布工作</title></head><body>
<h3>发布工作（第一步：上传Jar包）</h3>
<form id="f" method="post" enctype="multipart/form-data" action="$job.JobUploadController.tjs" onsubmit="return checkJarFile()">
Jar包 <input type="file" name="jarfile"><br>
<label><input type="radio" name="deployFlag" value="create" checked>新发布</label>
<label><input type="radio" name="deployFlag" value="update">升级</label><br>
<input type="submit" value="下一步">
</form>
<script>
function checkJarFile() {
	var f = document.getElementById('f');
	if (f.jarfile.value == '') { alert('请选择Jar包！'); return false; }
	fetch('$job.CreateJobAjaxController.tjs?$action=checkJarFile', { method: 'POST', body: new URLSearchParams({ jarFileName: f.jarfile.value }) })
		.then(function (r) { return r.json(); })
		.then(function (d) { if (d.returnFlag != 1 || confirm('Jar包[' + d.jarname + ']' + d.returnMsg + '，是否覆盖？')) f.submit(); });
	return false;
}
</script>
</body></html>
