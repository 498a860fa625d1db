/*
 * Pairs a column name with the value it must match. Both are set once and only read afterwards.
 */
package com.telrarex.data;

public class WhereClause
{
	private String column;

	private String value;


	public WhereClause(String column, String value)
	{
		this.column = column;
		this.value = value;
	}


	public String getColumn()
	{
		return column;
	}


	public String getValue()
	{
		return value;
	}
}
