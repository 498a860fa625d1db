/*
 * Turns a Table definition into an SQLite CREATE TABLE statement from its name and ordered
 * columns.
 */
package com.telrarex.data.sql;

import com.telrarex.data.Column;
import com.telrarex.data.Table;

import java.util.List;

public class SqlBuilder
{
	public static String buildCreateTable(Table table)
	{
		// e.g. CREATE TABLE item (ID INTEGER PRIMARY KEY UNIQUE, name TEXT, quantity INTEGER)
		List<Column> columns = table.getColumns();
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE ");
		sb.append(table.getName());
		sb.append(" (");
		for (int i = 0; i < columns.size(); i++)
		{
			// The separator goes before every column except the first, so there is no trailing
			// comma.
			if (i > 0) sb.append(", ");
			Column column = columns.get(i);
			sb.append(column.getName());
			sb.append(" ");
			sb.append(column.getType());
			String modifiers = column.getModifiers();
			// A null or empty modifier string adds nothing, not even the space, so a plain column
			// reads "name TEXT".
			if (modifiers != null && !modifiers.isEmpty())
			{
				sb.append(" ");
				sb.append(modifiers);
			}

		}
		sb.append(")");
		return sb.toString();
	}
}
