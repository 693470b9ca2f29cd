/*
 * Carries form values grouped under the prefixes tab1 to tab5, plus a set of jar and job fields,
 * as plain mutable fields. Each field is read and written only through its own getter and setter.
 * These store and return the given reference unchanged, with no validation or conversion. toString
 * prints every field declared here in alphabetical order and prints nothing from VOBase. All
 * fields are object types, so any value never set stays null and prints as "null".
 */
package com.garnonia.tjs.valueobject;

import java.sql.Timestamp;

public class CreateFormVO extends VOBase {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Only tab1 has a single field; every other tab prefix also carries start and stop times,
	 * rates or week flags.
	 */
	private String tab1_worktime;/*--tab1周次--*/
	/**
	 * Held as Integer, so it is null when unset, and a caller that unboxes it into an int gets a
	 * NullPointerException in that case.
	 */
	private Integer tab2_workrate;
	/**
	 * Start and stop are independent fields, and nothing here checks that start comes before stop;
	 * the same holds for tabs 3, 4 and 5.
	 */
	private Timestamp tab2_starttime;
	private Timestamp tab2_stoptime;
	private String tab2_worktime;/*--tab2 工作日--*/
	/**
	 * Seven separate nullable Integers rather than an array, so code that handles all of week1 to
	 * week7 must name each getter.
	 */
	private Integer tab3_week1;
	private Integer tab3_week2;
	private Integer tab3_week3;
	private Integer tab3_week4;
	private Integer tab3_week5;
	private Integer tab3_week6;
	private Integer tab3_week7;
	/**
	 * tab3_time and tab4_time are free-form Strings, not Timestamps, so no parsing or format check
	 * happens here.
	 */
	private String tab3_time;
	private String tab4_time;
	private Timestamp tab3_starttime;
	private Timestamp tab3_stoptime;
	/**
	 * The only worktime field typed Integer; the tab1, tab2 and tab5 worktime fields are Strings,
	 * so code moving values between tabs must convert.
	 */
	private Integer tab4_worktime;
	private Timestamp tab4_starttime;
	private Timestamp tab4_stoptime;
	private String tab5_worktime;
	private Timestamp tab5_starttime;
	private Timestamp tab5_stoptime;
	
	/**
	 * The jar and job fields are independent of the tab fields, and none is derived from another;
	 * for example, jar_fullpath is not built from jar_name here.
	 */
	private String jar_name;
	private String job_name;
	private String jar_version;
	private String jar_vendor;
	private String jar_fullpath;
	private String desinfo;
	/**
	 * Integer rather than int, so an unset flag is null, not 0.
	 */
	private Integer job_deal_flag;
	
	public String getTab4_time() {
		return tab4_time;
	}
	public void setTab4_time(String tab4_time) {
		this.tab4_time = tab4_time;
	}
	public String getTab2_worktime() {
		return tab2_worktime;
	}
	public void setTab2_worktime(String tab2_worktime) {
		this.tab2_worktime = tab2_worktime;
	}
	
	public String getDesinfo() {
		return desinfo;
	}
	public void setDesinfo(String desinfo) {
		this.desinfo = desinfo;
	}
	/**
	 * Lists fields alphabetically rather than in declaration order, so tab4_time prints after
	 * tab4_stoptime. A new field must be added to this string by hand, or it will not appear in
	 * the output.
	 */
	@Override
	public String toString() {
		return "CreateFormVO [desinfo=" + desinfo + ", jar_fullpath="
				+ jar_fullpath + ", jar_name=" + jar_name + ", jar_vendor="
				+ jar_vendor + ", jar_version=" + jar_version
				+ ", job_deal_flag=" + job_deal_flag + ", job_name=" + job_name
				+ ", tab1_worktime=" + tab1_worktime + ", tab2_starttime="
				+ tab2_starttime + ", tab2_stoptime=" + tab2_stoptime
				+ ", tab2_workrate=" + tab2_workrate + ", tab2_worktime="
				+ tab2_worktime + ", tab3_starttime=" + tab3_starttime
				+ ", tab3_stoptime=" + tab3_stoptime + ", tab3_time="
				+ tab3_time + ", tab3_week1=" + tab3_week1 + ", tab3_week2="
				+ tab3_week2 + ", tab3_week3=" + tab3_week3 + ", tab3_week4="
				+ tab3_week4 + ", tab3_week5=" + tab3_week5 + ", tab3_week6="
				+ tab3_week6 + ", tab3_week7=" + tab3_week7
				+ ", tab4_starttime=" + tab4_starttime + ", tab4_stoptime="
				+ tab4_stoptime + ", tab4_time=" + tab4_time
				+ ", tab4_worktime=" + tab4_worktime + ", tab5_starttime="
				+ tab5_starttime + ", tab5_stoptime=" + tab5_stoptime
				+ ", tab5_worktime=" + tab5_worktime + "]";
	}
	public String getJar_name() {
		return jar_name;
	}
	public void setJar_name(String jar_name) {
		this.jar_name = jar_name;
	}
	public String getJob_name() {
		return job_name;
	}
	public void setJob_name(String job_name) {
		this.job_name = job_name;
	}
	public String getJar_version() {
		return jar_version;
	}
	public void setJar_version(String jar_version) {
		this.jar_version = jar_version;
	}
	public String getJar_vendor() {
		return jar_vendor;
	}
	public void setJar_vendor(String jar_vendor) {
		this.jar_vendor = jar_vendor;
	}
	public String getJar_fullpath() {
		return jar_fullpath;
	}
	public void setJar_fullpath(String jar_fullpath) {
		this.jar_fullpath = jar_fullpath;
	}
	public Integer getJob_deal_flag() {
		return job_deal_flag;
	}
	public void setJob_deal_flag(Integer job_deal_flag) {
		this.job_deal_flag = job_deal_flag;
	}
	public String getTab1_worktime() {
		return tab1_worktime;
	}
	public void setTab1_worktime(String tab1_worktime) {
		this.tab1_worktime = tab1_worktime;
	}
	public Integer getTab2_workrate() {
		return tab2_workrate;
	}
	public void setTab2_workrate(Integer tab2_workrate) {
		this.tab2_workrate = tab2_workrate;
	}
	public Timestamp getTab2_starttime() {
		return tab2_starttime;
	}
	/**
	 * Keeps the caller's Timestamp object itself, as every Timestamp setter here does, so later
	 * changes the caller makes to that object show through this getter.
	 */
	public void setTab2_starttime(Timestamp tab2_starttime) {
		this.tab2_starttime = tab2_starttime;
	}
	public Timestamp getTab2_stoptime() {
		return tab2_stoptime;
	}
	public void setTab2_stoptime(Timestamp tab2_stoptime) {
		this.tab2_stoptime = tab2_stoptime;
	}
	public Integer getTab3_week1() {
		return tab3_week1;
	}
	public void setTab3_week1(Integer tab3_week1) {
		this.tab3_week1 = tab3_week1;
	}
	public Integer getTab3_week2() {
		return tab3_week2;
	}
	public void setTab3_week2(Integer tab3_week2) {
		this.tab3_week2 = tab3_week2;
	}
	public Integer getTab3_week3() {
		return tab3_week3;
	}
	public void setTab3_week3(Integer tab3_week3) {
		this.tab3_week3 = tab3_week3;
	}
	public Integer getTab3_week4() {
		return tab3_week4;
	}
	public void setTab3_week4(Integer tab3_week4) {
		this.tab3_week4 = tab3_week4;
	}
	public Integer getTab3_week5() {
		return tab3_week5;
	}
	public void setTab3_week5(Integer tab3_week5) {
		this.tab3_week5 = tab3_week5;
	}
	public Integer getTab3_week6() {
		return tab3_week6;
	}
	public void setTab3_week6(Integer tab3_week6) {
		this.tab3_week6 = tab3_week6;
	}
	public Integer getTab3_week7() {
		return tab3_week7;
	}
	public void setTab3_week7(Integer tab3_week7) {
		this.tab3_week7 = tab3_week7;
	}
	public String getTab3_time() {
		return tab3_time;
	}
	public void setTab3_time(String tab3_time) {
		this.tab3_time = tab3_time;
	}
	public Timestamp getTab3_starttime() {
		return tab3_starttime;
	}
	public void setTab3_starttime(Timestamp tab3_starttime) {
		this.tab3_starttime = tab3_starttime;
	}
	public Timestamp getTab3_stoptime() {
		return tab3_stoptime;
	}
	public void setTab3_stoptime(Timestamp tab3_stoptime) {
		this.tab3_stoptime = tab3_stoptime;
	}
	public Integer getTab4_worktime() {
		return tab4_worktime;
	}
	public void setTab4_worktime(Integer tab4_worktime) {
		this.tab4_worktime = tab4_worktime;
	}
	public Timestamp getTab4_starttime() {
		return tab4_starttime;
	}
	public void setTab4_starttime(Timestamp tab4_starttime) {
		this.tab4_starttime = tab4_starttime;
	}
	public Timestamp getTab4_stoptime() {
		return tab4_stoptime;
	}
	public void setTab4_stoptime(Timestamp tab4_stoptime) {
		this.tab4_stoptime = tab4_stoptime;
	}
	public String getTab5_worktime() {
		return tab5_worktime;
	}
	public void setTab5_worktime(String tab5_worktime) {
		this.tab5_worktime = tab5_worktime;
	}
	public Timestamp getTab5_starttime() {
		return tab5_starttime;
	}
	public void setTab5_starttime(Timestamp tab5_starttime) {
		this.tab5_starttime = tab5_starttime;
	}
	public Timestamp getTab5_stoptime() {
		return tab5_stoptime;
	}
	public void setTab5_stoptime(Timestamp tab5_stoptime) {
		this.tab5_stoptime = tab5_stoptime;
	}
}
