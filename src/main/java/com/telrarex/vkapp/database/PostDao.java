/*
 * Reads and writes the POST, POST_FLAG and POST_COMMENT tables through the shared DbHelper. Posts
 * are rows keyed by ID, flags attach markers such as seen, liked or favorite to a post ID, and
 * comments hang off a post ID. Bulk writes each run inside one transaction. Several reads, and the
 * pruning in cleanOldPosts, rely on flag queries to decide which posts to return or keep. The
 * column arrays fix the order in which cursors are read, so each reader indexes columns by
 * position.
 */
package com.telrarex.vkapp.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.telrarex.base.util.StringUtils;
import com.telrarex.data.WhereClause;
import com.telrarex.data.helper.DbHelper;
import com.telrarex.vkapp.model.Comment;
import com.telrarex.vkapp.model.Post;
import com.telrarex.vkapp.model.PostComment;
import com.telrarex.vkapp.model.PostFlag;
import com.telrarex.vkapp.model.PostLike;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class PostDao {

  /**
   * Supplies a readable or writable database to every method; it is set once by the
   * package-private constructor, which DatabaseManager calls.
   */
  private DbHelper helper;

  /**
   * Order must match the cursor indexes in toPost: ID, text, image URL, like count, comment count,
   * date.
   */
  private static final String[] postColumns = new String[]{
      "ID",
      "TEXT",
      "IMG_URL",
      "LIKE",
      "COMMENT",
      "DATE"
  };

  /**
   * Order matches the PostFlag constructor arguments read in getFlags.
   */
  private static final String[] flagColumns = new String[]{
      "POST_ID",
      "FLAG",
      "VALUE"
  };

  /**
   * Order matches the Comment constructor arguments read in getComments.
   */
  private static final String[] commentColumns = new String[]{
      "TEXT",
      "USER_NAME",
      "GENDER",
      "DATE"
  };

  PostDao(DbHelper helper) {
    this.helper = helper;
  }

  /**
   * Maps the current cursor row to a Post by position, so the cursor must have been queried with
   * postColumns in their declared order.
   */
  private Post toPost(Cursor cursor) {
    return new Post(
        cursor.getLong(0),
        cursor.getString(1),
        cursor.getString(2),
        cursor.getInt(3),
        cursor.getInt(4),
        cursor.getLong(5)
    );
  }

  /**
   * Finds posts whose given column equals the given value, which is bound as an argument, and
   * returns the first row or null when nothing matches.
   */
  private Post queryPost(WhereClause whereClause) {
    SQLiteDatabase db = helper.getReadableDatabase();
    Cursor cursor = db.query(
        "POST",
        postColumns,
        whereClause.getColumn() + " = ?", new String[]{whereClause.getValue()}, null, null, null, null
    );

    Post post = null;
    if (cursor != null) {
      if (cursor.getCount() > 0) {
        cursor.moveToFirst();
        post = toPost(cursor);
      }

      cursor.close();
    }

    return post;
  }

  private List<Post> queryPosts(String selection) {
    SQLiteDatabase db = helper.getReadableDatabase();
    // A null selection returns every post; rows come newest ID first.
    Cursor cursor = db.query("POST", postColumns, selection, null, null, null, "ID DESC");
    List<Post> posts = new LinkedList<>();
    if (cursor.moveToFirst()) {
      while (!cursor.isAfterLast()) {
        posts.add(toPost(cursor));
        cursor.moveToNext();
      }
    }

    cursor.close();
    return posts;
  }

  /**
   * Walks the matching post IDs from highest to lowest, skips the first postsToSave of them and
   * collects the rest. Example: IDs 15 down to 1 with postsToSave 10 skip 15 to 6 and return 1 to
   * 5; with postsToSave 0 or less, every ID is returned.
   */
  private TreeSet<Long> selectIdsSkipping(String whereClause, int postsToSave) {
    SQLiteDatabase db = helper.getReadableDatabase();
    Cursor cursor = db.query("POST", new String[]{"ID"}, whereClause, null, null, null, "ID DESC");
    int i = 0;
    TreeSet<Long> postIds = new TreeSet<>();
    if (cursor.moveToFirst()) {
      while (!cursor.isAfterLast()) {
        if (i >= postsToSave) {
          postIds.add(cursor.getLong(0));
        }
        cursor.moveToNext();
        i++;
      }
    }
    cursor.close();
    return postIds;
  }

  /**
   * Deletes each post together with its flags and comments inside one transaction, so the three
   * tables are committed together.
   */
  private void deletePosts(Set<Long> postIds) {
    String id;
    SQLiteDatabase db = helper.getWritableDatabase();
    db.beginTransaction();

    for (Long postId : postIds) {
      id = String.valueOf(postId);

      db.delete("POST", "ID = ?", new String[]{id});
      db.delete("POST_FLAG", "POST_ID = ?", new String[]{id});
      db.delete("POST_COMMENT", "POST_ID = ?", new String[]{id});
    }

    db.setTransactionSuccessful();
    db.endTransaction();
  }

  /**
   * Counts rows by fetching all post IDs; returns 0 if the query gives no cursor.
   */
  public int countPosts() {
    int count = 0;
    SQLiteDatabase db = helper.getReadableDatabase();
    Cursor cursor = db.query("POST", new String[]{"ID"}, null, null, null, null, null);
    if (cursor != null) {
      count = cursor.getCount();
      cursor.close();
    }

    return count;
  }

  public Post getPost(long postId) {
    return queryPost(new WhereClause("ID", String.valueOf(postId)));
  }

  /**
   * A conflicting row is replaced rather than rejected. Returns the new row ID, or -1 if the
   * insert fails.
   */
  public Long insertPost(Post post) {
    SQLiteDatabase db = helper.getWritableDatabase();

    ContentValues values = new ContentValues();
    values.put("ID", post.getId());
    values.put("TEXT", post.getText());
    values.put("IMG_URL", post.getImgUrl());
    values.put("LIKE", post.getLike());
    values.put("COMMENT", post.getComment());
    values.put("DATE", post.getDate());

    return db.insertWithOnConflict("POST", null, values, SQLiteDatabase.CONFLICT_REPLACE);
  }

  /**
   * Inserts without looking for an existing row for the same post and flag; hasFlag performs that
   * lookup.
   */
  public Long insertFlag(PostFlag postFlag) {
    SQLiteDatabase db = helper.getWritableDatabase();

    ContentValues values = new ContentValues();
    values.put("POST_ID", postFlag.getPostId());
    values.put("FLAG", postFlag.getFlag());
    values.put("VALUE", postFlag.getValue());

    return db.insert("POST_FLAG", null, values);
  }

  /**
   * Returns the post's comments newest date first; an unknown post yields an empty list.
   */
  public List<Comment> getComments(Long postId) {
    SQLiteDatabase db = helper.getReadableDatabase();
    Cursor cursor = db.query(
        "POST_COMMENT",
        commentColumns,
        "POST_ID = ?",
        new String[]{String.valueOf(postId)},
        null,
        null,
        "DATE DESC"
    );

    List<Comment> commentList = new LinkedList<>();
    if (cursor.moveToFirst()) {
      while (!cursor.isAfterLast()) {
        commentList.add(new Comment(
            cursor.getString(0),
            cursor.getString(1),
            cursor.getInt(2),
            cursor.getLong(3)
        ));

        cursor.moveToNext();
      }
    }

    cursor.close();

    return commentList;
  }

  /**
   * Keeps favorite, liked and newly liked posts, and of the remaining seen posts keeps the newest
   * postsToSave. Example: 15 seen posts with none protected and postsToSave 10 deletes the 5
   * oldest.
   */
  public void cleanOldPosts(int postsToSave) {
    Set<Long> protectedPostIds = new HashSet<>();

    Set<Long> favoritePostIds = getPostIdsByFlag(PostFlag.FLAG_FAVORITE);
    protectedPostIds.addAll(favoritePostIds);

    Set<Long> likedPostIds = getPostIdsByFlag(PostFlag.FLAG_LIKE);
    protectedPostIds.addAll(likedPostIds);

    Set<Long> newLikePostIds = getPostIdsByFlag(PostFlag.FLAG_NEW_LIKE);
    protectedPostIds.addAll(newLikePostIds);

    // With protected IDs 3 and 7 this reads ID NOT IN (3,7), which keeps those posts out of the
    // deletion candidates whatever their age.
    String whereClause = "ID NOT IN (" + StringUtils.join(new ArrayList<Long>(protectedPostIds), ",") + ")";
    // With no seen posts this becomes "ID IN ()", which matches nothing, so nothing is deleted.
    String inClause = "ID IN (" + StringUtils.join(new ArrayList<>(getPostIdsByFlag(PostFlag.FLAG_SEEN)), ",") + ")";

    // Only seen, unprotected posts are candidates; the newest postsToSave of them survive and the
    // rest are returned for deletion.
    Set<Long> postIds = selectIdsSkipping(whereClause + " AND " + inClause, postsToSave);

    // Skips opening a write transaction when there is nothing to delete.
    if (postIds.size() > 0) {
      deletePosts(postIds);
    }
  }

  /**
   * Changes only the COMMENT column of the post with the given ID; a missing ID updates no row.
   */
  public void updateCommentCount(PostComment post) {
    SQLiteDatabase db = helper.getWritableDatabase();
    db.beginTransaction();

    ContentValues values = new ContentValues();
    values.put("COMMENT", post.getComment());
    db.updateWithOnConflict("POST", values, "ID = ?", new String[]{String.valueOf(post.getId())}, SQLiteDatabase.CONFLICT_IGNORE);
    values.clear();

    db.setTransactionSuccessful();
    db.endTransaction();
  }

  /**
   * Stores each comment under postId in one transaction. The ContentValues object is reused and
   * cleared after each row, so no value carries into the next. Rows that break a table constraint
   * are skipped by CONFLICT_IGNORE rather than aborting the batch.
   */
  public void insertComments(Long postId, List<Comment> comments) {
    SQLiteDatabase db = helper.getWritableDatabase();
    db.beginTransaction();

    ContentValues values = new ContentValues();
    for (Comment comment : comments) {
      values.put("POST_ID", postId);
      values.put("TEXT", comment.getText());
      values.put("USER_NAME", comment.getUserName());
      values.put("GENDER", comment.getGender());
      values.put("DATE", comment.getDate());

      db.insertWithOnConflict("POST_COMMENT", null, values, SQLiteDatabase.CONFLICT_IGNORE);
      values.clear();
    }

    db.setTransactionSuccessful();
    db.endTransaction();
  }

  /**
   * Overwrites posts that conflict with stored rows, unlike insertPosts, which keeps the stored
   * row.
   */
  public void replacePosts(List<Post> posts) {
    savePosts(posts, SQLiteDatabase.CONFLICT_REPLACE);
  }

  /**
   * Writes all posts in one transaction using the given SQLiteDatabase conflict constant, so a
   * batch is committed as a whole.
   */
  public void savePosts(List<Post> posts, int conflictAlgorithm) {
    SQLiteDatabase db = helper.getWritableDatabase();
    db.beginTransaction();

    ContentValues values = new ContentValues();
    for (Post post : posts) {
      values.put("ID", post.getId());
      values.put("TEXT", post.getText());
      values.put("IMG_URL", post.getImgUrl());
      values.put("LIKE", post.getLike());
      values.put("COMMENT", post.getComment());
      values.put("DATE", post.getDate());

      db.insertWithOnConflict("POST", null, values, conflictAlgorithm);
      values.clear();
    }

    db.setTransactionSuccessful();
    db.endTransaction();
  }

  /**
   * Returns the DATE of the post's newest comment, or 0 when the post has none.
   */
  public long getLatestCommentDate(Long postId) {
    SQLiteDatabase db = helper.getReadableDatabase();
    Cursor cursor = db.rawQuery("SELECT DATE FROM POST_COMMENT WHERE POST_ID = " + postId + " ORDER BY DATE DESC LIMIT " + 1, new String[0]);

    long date = 0;
    if (cursor != null && cursor.getCount() > 0) {
      if (cursor.moveToFirst()) {
        date = cursor.getLong(0);
      }
    }
    if (cursor != null) {
      cursor.close();
    }

    return date;
  }

  public List<Post> getAllPosts() {
    return queryPosts(null);
  }

  public List<Post> getPostsByFlag(int flag) {
    return getPostsByFlags(Collections.singletonList(flag));
  }

  /**
   * Keeps any stored row that conflicts with an incoming post and skips the incoming one.
   */
  public void insertPosts(List<Post> posts) {
    savePosts(posts, SQLiteDatabase.CONFLICT_IGNORE);
  }

  /**
   * True when at least one row has this post ID and flag, whatever its VALUE.
   */
  public boolean hasFlag(PostFlag postFlag) {
    SQLiteDatabase db = helper.getReadableDatabase();
    Cursor cursor = db.query(
        "POST_FLAG",
        PostDao.flagColumns,
        "POST_ID = ? AND FLAG = ?",
        new String[]{String.valueOf(postFlag.getPostId()), String.valueOf(postFlag.getFlag())},
        null,
        null,
        null,
        null
    );

    boolean result = false;
    if (cursor != null) {
      result = cursor.getCount() > 0;
      cursor.close();
    }

    return result;
  }

  /**
   * Deletes every row for this post and flag, whatever its VALUE, and returns how many rows were
   * removed.
   */
  public int removeFlag(PostFlag postFlag) {
    SQLiteDatabase db = helper.getWritableDatabase();

    return db.delete(
        "POST_FLAG",
        "POST_ID = ? AND FLAG = ?",
        new String[]{String.valueOf(postFlag.getPostId()), String.valueOf(postFlag.getFlag())}
    );
  }

  /**
   * Returns the highest stored post ID, or 0 when the POST table is empty.
   */
  public long getLatestPostId() {
    SQLiteDatabase db = helper.getReadableDatabase();
    Cursor cursor = db.rawQuery("SELECT ID FROM POST ORDER BY ID DESC LIMIT 1", new String[0]);

    long latestId = 0;
    if (cursor != null && cursor.getCount() > 0) {
      if (cursor.moveToFirst()) {
        latestId = cursor.getLong(0);
      }
    }
    if (cursor != null) {
      cursor.close();
    }

    return latestId;
  }

  /**
   * Builds one FLAG = ? term per flag, joined by OR, and binds each flag as an argument. Example:
   * flags [1, 3] give FLAG = ? OR FLAG = ? with arguments 1 and 3.
   */
  public List<Post> getPostsByFlags(List<Integer> flags) {
    StringBuilder flagsSelection = new StringBuilder();
    String[] argValues = new String[flags.size()];
    for (int i = 0; i < flags.size(); i++) {
      if (i != 0) flagsSelection.append(" OR ");
      flagsSelection.append("FLAG = ?");
      argValues[i] = String.valueOf(flags.get(i));
    }

    SQLiteDatabase db = helper.getReadableDatabase();
    // Column names can stay unqualified because POST_FLAG's columns share no name with
    // postColumns. The join yields one row per matching flag row, so a post with two matching
    // flags appears twice.
    Cursor cursor = db.rawQuery(
        "SELECT " + TextUtils.join(", ", postColumns) + " FROM POST JOIN POST_FLAG ON ID = POST_ID WHERE "
            + flagsSelection + " ORDER BY ID DESC",
        argValues
    );

    List<Post> posts = new LinkedList<>();
    if (cursor.moveToFirst()) {
      while (!cursor.isAfterLast()) {
        posts.add(toPost(cursor));
        cursor.moveToNext();
      }
    }

    cursor.close();
    return posts;
  }

  /**
   * Returns the post IDs carrying the flag; the set drops repeats.
   */
  public Set<Long> getPostIdsByFlag(int flag) {
    SQLiteDatabase db = helper.getReadableDatabase();
    Cursor cursor = db.query(
        "POST_FLAG",
        new String[]{"POST_ID"},
        "FLAG = ?",
        new String[]{String.valueOf(flag)},
        null,
        null,
        null
    );

    Set<Long> postIds = new HashSet<>();
    if (cursor.moveToFirst()) {
      while (!cursor.isAfterLast()) {
        postIds.add(cursor.getLong(0));
        cursor.moveToNext();
      }
    }

    cursor.close();
    return postIds;
  }

  /**
   * Returns every flag row of this kind with its post ID and VALUE, in no set order.
   */
  public List<PostFlag> getFlags(int flag) {
    SQLiteDatabase db = helper.getReadableDatabase();
    Cursor cursor = db.query(
        "POST_FLAG",
        PostDao.flagColumns,
        "FLAG = ?",
        new String[]{String.valueOf(flag)},
        null,
        null,
        null
    );

    List<PostFlag> flags = new LinkedList<>();
    if (cursor.moveToFirst()) {
      while (!cursor.isAfterLast()) {
        flags.add(new PostFlag(
            cursor.getLong(0),
            cursor.getInt(1),
            cursor.getInt(2)
        ));

        cursor.moveToNext();
      }
    }

    cursor.close();

    return flags;
  }

  /**
   * Changes only the LIKE column of each listed post, in one transaction; IDs not in the table
   * match no row.
   */
  public void updateLikes(List<PostLike> posts) {
    SQLiteDatabase db = helper.getWritableDatabase();
    db.beginTransaction();

    ContentValues values = new ContentValues();
    for (PostLike post : posts) {
      values.put("LIKE", post.getLike());
      db.updateWithOnConflict("POST", values, "ID = ?", new String[]{String.valueOf(post.getId())}, SQLiteDatabase.CONFLICT_IGNORE);
      values.clear();
    }

    db.setTransactionSuccessful();
    db.endTransaction();
  }

  /**
   * Same as updateLikes, but for the COMMENT column.
   */
  public void updateComments(List<PostComment> posts) {
    SQLiteDatabase db = helper.getWritableDatabase();
    db.beginTransaction();

    ContentValues values = new ContentValues();
    for (PostComment post : posts) {
      values.put("COMMENT", post.getComment());
      db.updateWithOnConflict("POST", values, "ID = ?", new String[]{String.valueOf(post.getId())}, SQLiteDatabase.CONFLICT_IGNORE);
      values.clear();
    }

    db.setTransactionSuccessful();
    db.endTransaction();
  }

  /**
   * Inserts the flags in one transaction; a row that breaks a table constraint is skipped by
   * CONFLICT_IGNORE instead of failing the batch.
   */
  public void insertFlags(List<PostFlag> flags) {
    SQLiteDatabase db = helper.getWritableDatabase();
    db.beginTransaction();

    ContentValues values = new ContentValues();
    for (PostFlag postFlag : flags) {
      values.put("POST_ID", postFlag.getPostId());
      values.put("FLAG", postFlag.getFlag());
      values.put("VALUE", postFlag.getValue());

      db.insertWithOnConflict("POST_FLAG", null, values, SQLiteDatabase.CONFLICT_IGNORE);
      values.clear();
    }

    db.setTransactionSuccessful();
    db.endTransaction();
  }

  /**
   * Removes each post and flag pair regardless of VALUE, all in one transaction.
   */
  public void removeFlags(List<PostFlag> flags) {
    SQLiteDatabase db = helper.getWritableDatabase();
    db.beginTransaction();

    for (PostFlag flag : flags) {
      db.delete(
          "POST_FLAG",
          "POST_ID = ? AND FLAG = ?",
          new String[]{String.valueOf(flag.getPostId()), String.valueOf(flag.getFlag())}
      );
    }

    db.setTransactionSuccessful();
    db.endTransaction();
  }
}
