/*
 * Describes the POST_FLAG table, which links a post ID to a flag kind and an integer value;
 * PostDao reads and writes it.
 */
package com.telrarex.vkapp.database;

import com.telrarex.data.Column;
import com.telrarex.data.Table;

import java.util.LinkedList;
import java.util.List;

class PostFlagTable extends Table {

  PostFlagTable() {
    super("POST_FLAG", true);

    List<Column> columns = new LinkedList<>();
    columns.add(new Column("POST_ID", "INTEGER"));
    columns.add(new Column("FLAG", "INTEGER"));
    columns.add(new Column("VALUE", "INTEGER"));

    setColumns(columns);
  }
}
