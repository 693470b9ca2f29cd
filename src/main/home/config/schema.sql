-- TJS database for H2 in Oracle mode (stands in for the original Oracle schema).
-- Job statuses (CommonUtil.JobStatus): 0 Ready, 1 Running, 2 Disabled, 3 Calculating.

CREATE SEQUENCE SEQ_JOB START WITH 1;
CREATE SEQUENCE SEQ_LOG START WITH 1;
CREATE SEQUENCE SEQ_VER START WITH 1;
CREATE SEQUENCE SEQ_STAT START WITH 1;
CREATE SEQUENCE SEQ_DICT START WITH 100;

CREATE TABLE TBJOB (
	JOBID NUMBER(18) PRIMARY KEY,
	JOBNAME VARCHAR2(200) NOT NULL,
	JARNAME VARCHAR2(200),
	CURVER VARCHAR2(50),
	JOBTYPE NUMBER(4),
	JOBSTATUS NUMBER(4) DEFAULT 0 NOT NULL,
	JOBEXPRESS VARCHAR2(200),
	JOBOWNER VARCHAR2(200),
	USERNAME VARCHAR2(50),
	DESINFO VARCHAR2(2000),
	CREATETIME TIMESTAMP,
	STARTTIME TIMESTAMP,
	STOPTIME TIMESTAMP,
	REFTIME TIMESTAMP,
	NEXTRUN TIMESTAMP,
	EXEID VARCHAR2(50)
);

CREATE TABLE TBJOBRUNLOG (
	LOGID NUMBER(18) PRIMARY KEY,
	JOBID NUMBER(18) NOT NULL,
	EXEID VARCHAR2(50),
	MARKTTIME TIMESTAMP,
	RESULTSTATUS NUMBER(4),
	DESCINFO VARCHAR2(100000)
);
CREATE INDEX IDX_RUNLOG_JOB ON TBJOBRUNLOG (JOBID, LOGID);

CREATE TABLE TBJOBVERSION (
	VERID NUMBER(18) DEFAULT NEXT VALUE FOR SEQ_VER PRIMARY KEY,
	JOBID NUMBER(18) NOT NULL,
	JOBVERSION VARCHAR2(50),
	JOBEXPRESS VARCHAR2(200),
	OPTTYPE NUMBER(4),
	USERNAME VARCHAR2(50),
	DESINFO VARCHAR2(2000),
	CREATETIME TIMESTAMP
);

CREATE TABLE TBJOBSTAT (
	STATID NUMBER(18) PRIMARY KEY,
	JOBID NUMBER(18) NOT NULL,
	EXEID VARCHAR2(50) NOT NULL,
	RUNAMOUNT NUMBER(18) DEFAULT 0 NOT NULL,
	LASTTIME TIMESTAMP,
	UNIQUE (JOBID, EXEID)
);

CREATE TABLE TBHEALTH (
	JOBID NUMBER(18) PRIMARY KEY,
	HAPPENTIME TIMESTAMP NOT NULL,
	FLAT NUMBER(4),
	INFO VARCHAR2(200)
);

CREATE TABLE TBJAR (
	JOBID NUMBER(18) PRIMARY KEY,
	JAR BLOB
);

CREATE TABLE TBROLE (
	ROLENAME VARCHAR2(50) PRIMARY KEY,
	DESINFO VARCHAR2(200)
);

CREATE TABLE TBUSER (
	USERNAME VARCHAR2(50) PRIMARY KEY,
	PASSWORD VARCHAR2(200) NOT NULL,
	ROLENAME VARCHAR2(50)
);

CREATE TABLE TBRESOURCE (
	RESID NUMBER(18) PRIMARY KEY,
	RESNAME VARCHAR2(200) NOT NULL,
	FATHERID NUMBER(18) DEFAULT 0 NOT NULL,
	RESDES VARCHAR2(200)
);

CREATE TABLE TBROLERES (
	ROLENAME VARCHAR2(50) NOT NULL,
	RESID NUMBER(18) NOT NULL,
	PRIMARY KEY (ROLENAME, RESID)
);

CREATE TABLE TBDICT (
	DICTID NUMBER(18) PRIMARY KEY,
	FARTHERID NUMBER(18) DEFAULT 0 NOT NULL,
	DICTTYPE NUMBER(4) NOT NULL,
	KEYNAME VARCHAR2(200) NOT NULL,
	KEYVALUE VARCHAR2(200)
);

CREATE TABLE TBPLUGINS (
	PLUGINNAME VARCHAR2(200) PRIMARY KEY,
	DESCINFO VARCHAR2(2000),
	CURVER VARCHAR2(50),
	AUTHOR VARCHAR2(100),
	SITEURL VARCHAR2(200),
	CREATETIME TIMESTAMP,
	JARFILE VARCHAR2(200)
);

CREATE VIEW VWUSERROLERES AS
	SELECT U.USERNAME, U.ROLENAME, S.RESID, S.RESNAME
	FROM TBUSER U JOIN TBROLERES R ON R.ROLENAME = U.ROLENAME JOIN TBRESOURCE S ON S.RESID = R.RESID;

-- Ready jobs with no NEXTRUN become Calculating for the instance and are returned.
CREATE ALIAS getRecordsToCalc AS $$
ResultSet getRecordsToCalc(Connection conn, String inst) throws SQLException {
	if (!conn.getMetaData().getURL().startsWith("jdbc:columnlist:")) {
		PreparedStatement ps = conn.prepareStatement("update tbjob set jobstatus=3, exeid=? where jobstatus=0 and nextrun is null");
		ps.setString(1, inst);
		ps.executeUpdate();
	}
	PreparedStatement q = conn.prepareStatement("select * from tbjob where jobstatus=3 and exeid=?");
	q.setString(1, inst);
	return q.executeQuery();
}
$$;

-- The instance's Calculating jobs go back to Ready with no NEXTRUN.
CREATE ALIAS dealCalcException AS $$
int dealCalcException(Connection conn, String inst) throws SQLException {
	PreparedStatement ps = conn.prepareStatement("update tbjob set jobstatus=0, nextrun=null where jobstatus=3 and exeid=?");
	ps.setString(1, inst);
	return ps.executeUpdate();
}
$$;

-- One due Ready job (NEXTRUN come, STOPTIME not passed) becomes Running for the instance with a TBHEALTH row.
CREATE ALIAS getJobToRun AS $$
ResultSet getJobToRun(Connection conn, String inst) throws SQLException {
	long id = -1;
	if (!conn.getMetaData().getURL().startsWith("jdbc:columnlist:")) {
		ResultSet rs = conn.createStatement().executeQuery("select jobid from tbjob where jobstatus=0 and nextrun<=localtimestamp"
				+ " and (stoptime is null or stoptime>=localtimestamp) order by nextrun fetch first row only");
		if (rs.next()) {
			PreparedStatement ps = conn.prepareStatement("update tbjob set jobstatus=1, exeid=? where jobid=? and jobstatus=0");
			ps.setString(1, inst);
			ps.setLong(2, rs.getLong(1));
			if (ps.executeUpdate() == 1) {
				id = rs.getLong(1);
				conn.createStatement().executeUpdate("delete from tbhealth where jobid=" + id);
				ps = conn.prepareStatement("insert into tbhealth (jobid, happentime, flat, info) values (?, localtimestamp, 1, ?)");
				ps.setLong(1, id);
				ps.setString(2, inst);
				ps.executeUpdate();
			}
		}
	}
	PreparedStatement q = conn.prepareStatement("select * from tbjob where jobid=?");
	q.setLong(1, id);
	return q.executeQuery();
}
$$;

-- The instance's Running jobs that still have a TBHEALTH row go back to Ready; those rows go.
CREATE ALIAS dealRunException AS $$
int dealRunException(Connection conn, String inst) throws SQLException {
	PreparedStatement ps = conn.prepareStatement("update tbjob set jobstatus=0, nextrun=null, reftime=localtimestamp"
			+ " where jobstatus=1 and exeid=? and jobid in (select jobid from tbhealth)");
	ps.setString(1, inst);
	int n = ps.executeUpdate();
	ps = conn.prepareStatement("delete from tbhealth where jobid in (select jobid from tbjob where jobstatus=0 and exeid=?)");
	ps.setString(1, inst);
	ps.executeUpdate();
	return n;
}
$$;

-- A Running job goes back to Ready and its run is counted: 0; otherwise nothing changes: 1.
CREATE ALIAS markJobStat AS $$
int markJobStat(Connection conn, long jobid, String exeid) throws SQLException {
	PreparedStatement ps = conn.prepareStatement("update tbjob set jobstatus=0, nextrun=null, reftime=localtimestamp where jobid=? and jobstatus=1");
	ps.setLong(1, jobid);
	if (ps.executeUpdate() == 0)
		return 1;
	ps = conn.prepareStatement("update tbjobstat set runamount=runamount+1, lasttime=localtimestamp where jobid=? and exeid=?");
	ps.setLong(1, jobid);
	ps.setString(2, exeid);
	if (ps.executeUpdate() == 0) {
		ps = conn.prepareStatement("insert into tbjobstat (statid, jobid, exeid, runamount, lasttime) values (seq_stat.nextval, ?, ?, 1, localtimestamp)");
		ps.setLong(1, jobid);
		ps.setString(2, exeid);
		ps.executeUpdate();
	}
	return 0;
}
$$;

-- -2 while Running, -1 when it has run logs, else the job goes with its TBJAR, TBJOBSTAT and TBHEALTH rows: 1.
CREATE ALIAS deleteJob AS $$
int deleteJob(Connection conn, long jobid) throws SQLException {
	Statement st = conn.createStatement();
	if (st.executeQuery("select 1 from tbjob where jobstatus=1 and jobid=" + jobid).next())
		return -2;
	if (st.executeQuery("select 1 from tbjobrunlog where jobid=" + jobid).next())
		return -1;
	for (String t : new String[] { "tbjar", "tbjobstat", "tbhealth", "tbjob" })
		st.executeUpdate("delete from " + t + " where jobid=" + jobid);
	return 1;
}
$$;

-- 101: no such subsystem (DICTTYPE 10); 102: the job name is taken (DICTTYPE 11); 0: the name is added.
CREATE ALIAS applyjob AS $$
int applyjob(Connection conn, String subsysname, String wholename) throws SQLException {
	PreparedStatement ps = conn.prepareStatement("select dictid from tbdict where dicttype=10 and keyname=?");
	ps.setString(1, subsysname);
	ResultSet rs = ps.executeQuery();
	if (!rs.next())
		return 101;
	long subsys = rs.getLong(1);
	ps = conn.prepareStatement("select 1 from tbdict where dicttype=11 and keyname=?");
	ps.setString(1, wholename);
	if (ps.executeQuery().next())
		return 102;
	ps = conn.prepareStatement("insert into tbdict (dictid, fartherid, dicttype, keyname, keyvalue) values (seq_dict.nextval, ?, 11, ?, ?)");
	ps.setLong(1, subsys);
	ps.setString(2, wholename);
	ps.setString(3, wholename);
	ps.executeUpdate();
	return 0;
}
$$;

-- Oracle's EMPTY_BLOB() for PsTBJOB.insertJarFile.
CREATE ALIAS EMPTY_BLOB AS $$
byte[] emptyBlob() {
	return new byte[0];
}
$$;

-- Seed data: the admin role and user (password "admin" as AesEncrypt gives it), the console's resources.
INSERT INTO TBROLE (ROLENAME, DESINFO) VALUES ('admin', '系统管理员');
INSERT INTO TBUSER (USERNAME, PASSWORD, ROLENAME) VALUES ('admin', 'd1955b955f24823aaf03e517e089d06f', 'admin');

INSERT INTO TBRESOURCE (RESID, RESNAME, FATHERID, RESDES) VALUES
	(1, '系统入口', 0, '系统入口'),
	(101, 'IntranceAjaxController', 1, '登录与退出'),
	(102, '|views|menu', 1, '菜单'),
	(2, '作业管理', 0, '作业管理'),
	(201, 'job.JobManageController', 2, '作业列表'),
	(202, 'job.JobTotalController', 2, '作业统计'),
	(203, 'job.JobUploadController', 2, '上传作业包'),
	(204, 'job.CreateJobAjaxController', 2, '作业发布检查'),
	(205, '|views|job_create_one', 2, '发布作业'),
	(206, '|views|job_create_two', 2, '作业调度设置'),
	(3, '日志管理', 0, '日志管理'),
	(301, 'log.LogManageController', 3, '运行日志'),
	(302, 'log.LogStatController', 3, '运行统计'),
	(303, 'log.LogFileController', 3, '日志文件'),
	(4, '权限管理', 0, '权限管理'),
	(401, 'right.RoleRightManageController', 4, '角色管理'),
	(402, 'right.UserRightManageController', 4, '用户管理'),
	(403, 'right.UserRightManageController$UserListTest', 4, '用户列表测试'),
	(404, 'right.RightAjaxController', 4, '修改密码与角色查询'),
	(405, '|views|right_password', 4, '修改密码'),
	(5, '参数管理', 0, '参数管理'),
	(501, 'param.CompanyController', 5, '合作公司'),
	(502, 'param.SystemParameterController', 5, '系统参数'),
	(503, 'param.ApplyController', 5, '作业名称申请'),
	(504, '|views|param_apply', 5, '申请作业名称'),
	(6, '系统管理', 0, '系统管理'),
	(601, 'sys.SystemStatusController', 6, '系统状态'),
	(602, 'sys.SystemTaskController', 6, '系统任务'),
	(603, 'sys.JobRuntimeStatusController', 6, '运行中的作业'),
	(7, '插件管理', 0, '插件管理'),
	(701, 'plugin.CreateVersionController', 7, '插件新版本'),
	(702, 'plugin.PluginManageController', 7, '插件列表'),
	(703, 'plugin.PluginUploadContoller', 7, '上传插件');

INSERT INTO TBROLERES (ROLENAME, RESID) SELECT 'admin', RESID FROM TBRESOURCE;

INSERT INTO TBDICT (DICTID, FARTHERID, DICTTYPE, KEYNAME, KEYVALUE) VALUES
	(1, 0, 1, 'garnonia', '加诺尼亚科技有限公司'),
	(2, 0, 10, 'TJS', '作业调度子系统');
