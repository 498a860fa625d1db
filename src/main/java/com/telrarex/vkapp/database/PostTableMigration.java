package com.telrarex.vkapp.database;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.telrarex.data.Column;
import com.telrarex.data.Table;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Table definition for POST; the column list always describes the newest schema, and upgrade()
 * builds on it.
 */
public class PostTableMigration extends Table {

    PostTableMigration() {
        super("POST");
        // Column order here is the order create() writes; version 2 and version 3 additions stay
        // at the end.
        List<Column> columns = new LinkedList<>();
        columns.add(new Column("TEXT", "TEXT"));
        columns.add(new Column("IMG_URL", "TEXT"));
        columns.add(new Column("LIKE", "INTEGER"));
        //Version 2
        columns.add(new Column("COMMENT", "INTEGER"));
        //Version 3
        columns.add(new Column("DATE", "INTEGER"));
        setColumns(columns);
    }


    @Override
    public void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Downgrades and same-version calls do nothing.
        if (newVersion > oldVersion) {
            // The 1 to 2 step runs for every upgrade from version 1; version 1 rows get COMMENT
            // set to 0.
            if (oldVersion == 1) {
                db.execSQL("ALTER TABLE POST ADD COLUMN COMMENT INTEGER DEFAULT 0");
            }
            // Runs for every start below version 3, including a database already upgraded to 2
            // above.
            if (oldVersion < 3) {
                // Rebuild the table with the current columns and copy the old rows over
                final String alter = "ALTER TABLE POST RENAME TO POST_temp";
                db.execSQL(alter);

                // Must come after the rename, since create() makes a new table named POST.
                new PostTableMigration().create(db);

                // Both sides list the same names, so the SELECT reads each column from POST_temp
                // under the same name. DATE came with version 3, so the copied rows leave it null.
                String cols = TextUtils.join(",", Arrays.asList("ID", "TEXT", "IMG_URL", "LIKE", "COMMENT"));
                db.execSQL("INSERT INTO POST (" + cols + ") SELECT " + cols + " FROM POST_temp");
                db.execSQL("DROP TABLE POST_temp");
            }
        }
    }
}
