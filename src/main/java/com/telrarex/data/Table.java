/*
 * Describes an SQLite table by name and ordered column list, with an automatic ID column unless
 * noId is set. DbHelper calls create and upgrade on each Table, and create turns the definition
 * into SQL through SqlBuilder.
 */
package com.telrarex.data;

import android.database.sqlite.SQLiteDatabase;

import com.telrarex.data.sql.SqlBuilder;

import java.util.LinkedList;
import java.util.List;

public class Table
{
	protected boolean noId;

	private List<Column> columns;

	private String name;


	public Table(String name)
	{
		this.name = name;
		resetColumns();
	}


	public Table(String name, boolean noId)
	{
		this(name);
		this.noId = noId;
		// The delegated constructor already ran resetColumns while noId was still false, so the
		// list is rebuilt here to drop the ID column when noId is true.
		resetColumns();
	}


	private void resetColumns()
	{
		columns = new LinkedList<>();
		// The ID column always comes first, so it heads the generated CREATE TABLE statement.
		if (!noId) columns.add(new Column("ID", "INTEGER", "PRIMARY KEY UNIQUE"));
	}


	public String getName()
	{
		return name;
	}


	public void create(SQLiteDatabase db)
	{
		db.execSQL(SqlBuilder.buildCreateTable(this));
	}


	/**
	 * Does nothing here, so a version bump leaves this table unchanged unless a subclass overrides
	 * this method.
	 */
	public void upgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}


	/**
	 * Replaces any earlier columns rather than appending to them, and re-adds ID ahead of the
	 * given ones.
	 */
	public void setColumns(List<Column> columns)
	{
		resetColumns();
		this.columns.addAll(columns);
	}


	public List<Column> getColumns()
	{
		return columns;
	}
}
