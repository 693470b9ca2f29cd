<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<html><head><title>TJS 登录</title></head><body>
<h3>Trusty Job Scheduler 管理控制台</h3>
<form id="f" onsubmit="return login()">
用户名：<input type="text" name="username"><br>
密码：<input type="password" name="pwd"><br>
<input type="submit" value="登录"> <span id="msg"></span>
</form>
<script>
function login() {
	var f = document.getElementById('f');
	fetch('$IntranceAjaxController.tjs?$action=loginAction', { method: 'POST', body: new URLSearchParams({ username: f.username.value, pwd: f.pwd.value }) })
		.then(function (r) { return r.json(); })
		.then(function (d) { if (d.returnFlag == 0) location.href = '$|views|menu.tjs'; else document.getElementById('msg').innerText = d.returnMsg; });
	return false;
}
</script>
</body></html>
