/*
 * Converts between second and millisecond timestamps, shifts millisecond values between the device
 * zone and UTC, and formats them as date text in the default locale.
 */
package com.telrarex.base.util;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils
{
	/**
	 * Every formatDate call shares this single formatter with the fixed pattern "dd MMM yyyy".
	 */
	private final static SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());


	public static String formatDate(long dateInSeconds)
	{
		return dateFormat.format(secondsToMillis(dateInSeconds));
	}


	/**
	 * The no-argument SimpleDateFormat uses the locale's default short date-and-time pattern, not
	 * the fixed pattern above.
	 */
	public static String formatSeconds(long seconds)
	{
		return new SimpleDateFormat().format(secondsToMillis(seconds));
	}


	public static long millisToSeconds(long milliseconds)
	{
		// Integer division truncates, so 1999 ms becomes 1 second.
		return milliseconds / 1000;
	}


	public static long secondsToMillis(long seconds)
	{
		return seconds * 1000;
	}


	public static long toUtc(long localMillis)
	{
		// The offset is taken at that instant, so daylight saving is applied; a zone at +3h
		// subtracts 10,800,000 ms.
		return localMillis - TimeZone.getDefault().getOffset(localMillis);
	}


	public static long toLocal(long utcMillis)
	{
		return utcMillis + TimeZone.getDefault().getOffset(utcMillis);
	}


	public static String formatMillis(long correctUtcMillis)
	{
		return new SimpleDateFormat().format(correctUtcMillis);
	}
}
