<%@ page pageEncoding="UTF-8" %>
<%-- the five kinds of schedule (CreateFormVO's fields), included by job_create_two.jsp and job_edit.jsp: they set cron, start, stop, desinfo --%>
<p><label><input type="radio" name="job_deal_flag" value="0">定时执行一次</label>
执行时间 <input name="tab1_worktime" value="<%= start %>">（yyyy-MM-dd HH:mm:ss）</p>
<p><label><input type="radio" name="job_deal_flag" value="1" <%= cron.length() == 0 ? "checked" : "" %>>周期执行</label>
每 <input name="tab2_workrate" size="3" value="5"> <select name="tab2_worktime"><option value="mm">分钟</option><option value="hh">小时</option></select>
开始 <input name="tab2_starttime" value="<%= start %>"> 结束 <input name="tab2_stoptime" value="<%= stop %>"></p>
<p><label><input type="radio" name="job_deal_flag" value="2">按星期执行</label>
<% String[] days = { "一", "二", "三", "四", "五", "六", "日" };
for (int i = 0; i < 7; i++) { %><label><input type="checkbox" name="tab3_week<%= i + 1 %>" value="<%= (i + 1) % 7 + 1 %>">星期<%= days[i] %></label> <% } %>
时间 <input name="tab3_time" size="8" value="00:00:00">
开始 <input name="tab3_starttime" value="<%= start %>"> 结束 <input name="tab3_stoptime" value="<%= stop %>"></p>
<p><label><input type="radio" name="job_deal_flag" value="3">按月执行</label>
每月 <input name="tab4_worktime" size="2" value="1"> 日 时间 <input name="tab4_time" size="8" value="00:00:00">
开始 <input name="tab4_starttime" value="<%= start %>"> 结束 <input name="tab4_stoptime" value="<%= stop %>"></p>
<p><label><input type="radio" name="job_deal_flag" value="4" <%= cron.length() > 0 ? "checked" : "" %>>时间表达式</label>
<input name="tab5_worktime" id="cron" value="<%= cron %>"> <input type="button" value="检查" onclick="checkCron()"> <span id="cronmsg"></span>
开始 <input name="tab5_starttime" value="<%= start %>"> 结束 <input name="tab5_stoptime" value="<%= stop %>"></p>
<p>描述 <textarea name="desinfo" rows="3" cols="60"><%= desinfo %></textarea></p>
<script>
function checkCron() {
	fetch('$job.CreateJobAjaxController.tjs?$action=checkCronAction', { method: 'POST', body: new URLSearchParams({ cronExpression: document.getElementById('cron').value }) })
		.then(function (r) { return r.json(); })
		.then(function (d) { document.getElementById('cronmsg').innerText = d.returnFlag < 0 ? d.returnMsg : '表达式可用'; });
}
</script>
