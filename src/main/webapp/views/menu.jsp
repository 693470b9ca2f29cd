<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<html><head><title>TJS 菜单</title></head><body>
<h3>Trusty Job Scheduler 管理控制台</h3>
<p>当前用户：<%= session.getAttribute("username") %>（<%= session.getAttribute("role") %>） <a href="#" onclick="return logout()">退出</a></p>
<h4>工作管理</h4>
<a href="$|views|job_create_one.tjs">发布工作</a> |
<a href="$job.JobManageController.tjs">工作列表</a> |
<a href="$job.JobTotalController.tjs">工作统计</a>
<h4>日志管理</h4>
<a href="$log.LogManageController.tjs">最新运行日志</a> |
<a href="$log.LogStatController.tjs">运行统计</a> |
<a href="$log.LogFileController.tjs">日志文件</a>
<h4>权限管理</h4>
<a href="$right.RoleRightManageController.tjs">角色管理</a> |
<a href="$right.UserRightManageController.tjs">用户管理</a> |
<a href="$|views|right_password.tjs">修改密码</a>
<h4>参数管理</h4>
<a href="$param.CompanyController.tjs">合作公司</a> |
<a href="$param.SystemParameterController.tjs">系统参数</a> |
<a href="$|views|param_apply.tjs">申请工作名称</a>
<h4>系统管理</h4>
<a href="$sys.SystemStatusController.tjs">系统状态</a> |
<a href="$sys.SystemTaskController.tjs">系统任务</a> |
<a href="$sys.JobRuntimeStatusController.tjs">运行中的工作</a>
<h4>插件管理</h4>
<a href="$plugin.CreateVersionController.tjs">发布插件</a> |
<a href="$plugin.PluginManageController.tjs">插件列表</a>
<script>
function logout() {
	fetch('$IntranceAjaxController.tjs?$action=logouttAction', { method: 'POST' }).then(function () { location.href = 'login.jsp'; });
	return false;
}
</script>
</body></html>
