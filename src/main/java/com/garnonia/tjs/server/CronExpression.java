/*
 * Wraps a Quartz cron expression and hands parsing, validation, next-fire-time lookup and summary
 * text straight to the Quartz object it holds.
 */
package com.garnonia.tjs.server;

import java.text.ParseException;
import java.util.Date;

/**
 * 时间表达式，交由quartz解析（quartz 2的CronExpression为final，不能继承）
 */
public class CronExpression {
	private final org.quartz.CronExpression expression;

	/**
	 * Parsing happens here, so a malformed expression throws ParseException and no instance is
	 * created.
	 */
	public CronExpression(String cronExpression) throws ParseException {
		expression = new org.quartz.CronExpression(cronExpression);
	}

	public static boolean isValidExpression(String cronExpression) {
		return org.quartz.CronExpression.isValidExpression(cronExpression);
	}

	public Date getNextValidTimeAfter(Date date) {
		return expression.getNextValidTimeAfter(date);
	}

	public String getExpressionSummary() {
		return expression.getExpressionSummary();
	}
}
