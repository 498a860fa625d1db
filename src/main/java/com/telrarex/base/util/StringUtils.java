/*
 * Shortens text for display at a word boundary, and joins id lists into delimited strings.
 */
package com.telrarex.base.util;

import java.util.List;

public class StringUtils
{
	/**
	 * If text is longer than limit, it is cut to limit characters, then back to the last space
	 * when that space lies within 80 characters of limit, and "..." is added. For example, with
	 * limit 100 and the last space at 90, the result is 90 characters plus "...". If the last
	 * space is at 10, all 100 characters are kept. text must not be null.
	 */
	public static String truncate(String text, int limit)
	{
		if (text.length() > limit)
		{
			String textValue = text.substring(0, limit);
			int space = textValue.lastIndexOf(" ");
			// cut at the last space only if one exists near the limit
			if (space >= 0 && space > limit-80) textValue = textValue.substring(0,space);
			text = textValue + "...";
		}
		return text;
	}


	/**
	 * For [1, 2, 3] and "," the result is "1,2,3"; an empty list gives "".
	 */
	public static String join(List<Long> idList, String delimiter)
	{
		StringBuilder sb = new StringBuilder();
		for (int i = 0, size = idList.size(); i < size; i++)
		{
			if (i > 0) sb.append(delimiter);
			sb.append(idList.get(i));
		}
		return sb.toString();
	}
}
