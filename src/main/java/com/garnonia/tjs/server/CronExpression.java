package com.garnonia.tjs.server;

import java.text.ParseException;

/**
 * 时间表达式，由quartz解析
 */
public class CronExpression extends org.quartz.CronExpression {
	private static final long serialVersionUID = 1L;

	public CronExpression(String cronExpression) throws ParseException {
		super(cronExpression);
	}
}
