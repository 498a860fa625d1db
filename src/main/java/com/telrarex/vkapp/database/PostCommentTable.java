/*
 * Describes the POST_COMMENT table, with one row per comment tied to a post by POST_ID, and
 * creates it during a schema upgrade.
 */
package com.telrarex.vkapp.database;

import android.database.sqlite.SQLiteDatabase;

import com.telrarex.data.Column;
import com.telrarex.data.Table;

import java.util.LinkedList;
import java.util.List;

class PostCommentTable extends Table {

  PostCommentTable() {
    super("POST_COMMENT", true);

    List<Column> columns = new LinkedList<>();
    columns.add(new Column("POST_ID", "INTEGER"));
    columns.add(new Column("TEXT", "TEXT"));
    columns.add(new Column("USER_NAME", "TEXT"));
    columns.add(new Column("GENDER", "INTEGER"));
    columns.add(new Column("DATE", "INTEGER"));

    setColumns(columns);
  }

  @Override
  public void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // The table is created only when the upgrade target is exactly version 4; any other upgrade
    // leaves it untouched.
    if (newVersion > oldVersion) {
      switch (newVersion) {
        case 4:
          create(db);
          break;
      }
    }
  }
}
