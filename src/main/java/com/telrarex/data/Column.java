/*
 * Describes one table column by its name, its type and optional modifiers. The two-argument
 * constructor leaves the modifiers null.
 */
package com.telrarex.data;

public class Column
{
	private String name;

	private String type;

	private String modifiers;


	public Column(String name, String type)
	{
		this(name, type, null);
	}


	public Column(String name, String type, String modifiers)
	{
		this.name = name;
		this.type = type;
		this.modifiers = modifiers;
	}


	public String getName()
	{
		return name;
	}


	public String getType()
	{
		return type;
	}


	public String getModifiers()
	{
		return modifiers;
	}
}
