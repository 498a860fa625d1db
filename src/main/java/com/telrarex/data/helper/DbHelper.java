/*
 * Opens the "database.db" SQLite file at the given version and hands each schema step to the
 * supplied tables in list order.
 */
package com.telrarex.data.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telrarex.data.Table;

import java.util.List;

public class DbHelper extends SQLiteOpenHelper
{
	private List<Table> tables;


	public DbHelper(Context context, List<Table> tables, int version)
	{
		super(context, "database.db", null, version);
		this.tables = tables;
	}


	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// SQLiteOpenHelper calls this only when the database file does not exist yet, so each
		// table is created once.
		for (Table table : tables) table.create(db);
	}


	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// SQLiteOpenHelper calls this when the stored version is lower than the requested one;
		// each table gets both version numbers to decide its own changes.
		for (Table table : tables) table.upgrade(db, oldVersion, newVersion);
	}
}
