/*
 * Builds the table list for the post database, hands it to a DbHelper at schema version 4, and
 * exposes one PostDao over that helper for all reads and writes.
 */
package com.telrarex.vkapp.database;

import android.content.Context;

import com.telrarex.data.Table;
import com.telrarex.data.helper.DbHelper;

import java.util.LinkedList;
import java.util.List;

public class DatabaseManager {

  private PostDao postDao;

  public DatabaseManager(Context context) {
    List<Table> tables = new LinkedList<>();
    tables.add(new PostTableMigration());
    tables.add(new PostFlagTable());
    tables.add(new PostCommentTable());

    // Database schema version
    DbHelper helper = new DbHelper(context, tables, 4);
    this.postDao = new PostDao(helper);
  }

  public PostDao getPostDao() {
    return postDao;
  }
}
