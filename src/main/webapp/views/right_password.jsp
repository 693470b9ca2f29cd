<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<html><head><title>修改密码</title></head><body>
<h3>修改密码</h3>
<form id="f" onsubmit="return changePwd()">
旧密码：<input type="password" name="oldpwd"><br>
新密码：<input type="password" name="newpwd"><br>
确认新密码：<input type="password" name="newpwd2"><br>
<input type="submit" value="修改"> <span id="msg"></span>
</form>
<script>
function changePwd() {
	var f = document.getElementById('f');
	if (f.newpwd.value == '' || f.newpwd.value != f.newpwd2.value) { document.getElementById('msg').innerText = '两次输入的新密码不一致！'; return false; }
	fetch('$right.RightAjaxController.tjs?$action=changePwdAction', { method: 'POST', body: new URLSearchParams({ oldpwd: f.oldpwd.value, newpwd: f.newpwd.value }) })
		.then(function (r) { return r.json(); }).then(function (d) { document.getElementById('msg').innerText = d.returnMsg; });
	return false;
}
</script>
</body></html>
