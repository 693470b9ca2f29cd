/*
 * Parses a date-time or a time-only string with the default-locale DateFormat into a Calendar,
 * then reads its fields back, with month given as 1–12 and hour as 0–23.
 */
package com.garnonia.tjs.common;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;

public class DateTimeParse {

	private Calendar cd;

	public DateTimeParse(String datetimeStr, boolean isTime)
			throws ParseException {
		cd = Calendar.getInstance();
		// A time-only parse leaves the date fields at 1 January 1970; unparseable text makes the
		// constructor throw ParseException.
		if (isTime)
			cd.setTime(DateFormat.getTimeInstance().parse(datetimeStr));
		else
			cd.setTime(DateFormat.getDateTimeInstance().parse(datetimeStr));
	}

	public int getYear() {
		return cd.get(Calendar.YEAR);
	}

	/**
	 * 0-11 增加1
	 * @return
	 */
	public int getMonth() {
		return cd.get(Calendar.MONTH) + 1;
	}

	public int getDay() {
		return cd.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 24小时格式
	 * @return
	 */
	public int getHour() {
		return cd.get(Calendar.HOUR_OF_DAY);
	}

	public int getMinute() {
		return cd.get(Calendar.MINUTE);
	}

	public int getSecond() {
		return cd.get(Calendar.SECOND);
	}

}
