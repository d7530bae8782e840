/*
 * Declares the schema of a single posts table and passes its name and version to SQLiteOpenHelper.
 * SQLiteOpenHelper calls onCreate when the database file is first created and onUpgrade when the
 * stored version is older than DATABASE_VERSION.
 */
package com.renvator.app.algnote.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
  /**
   * Kept so that PostDao can read raw resources through the same context.
   */
  private Context context;
  private static final String DATABASE_NAME = "sample.app.algnote.db";
  /**
   * Raising this value makes existing installs run onUpgrade, which discards every stored post.
   */
  private static final int DATABASE_VERSION = 4;

  public DatabaseHelper(Context context) {
    super(context, DATABASE_NAME, null, DATABASE_VERSION);
    this.context = context;
  }

  public Context getContext() {
    return this.context;
  }

  public static final String TABLE_NAME = "posts";

  // Table columns
  public static final String _ID = "_id";
  public static final String TITLE = "title";
  public static final String BRIEF = "brief";
  public static final String CONTENT = "content";
  public static final String CATEGORY = "category";
  public static final String TAGS = "tags";
  public static final String OTHER_DATA = "other_data_in_json";
  /**
   * The leading underscore keeps the column name from clashing with the SQL keyword ORDER.
   */
  public static final String ORDER = "_order";
  public static final String CREATED_AT = "created_at";
  public static final String UPDATED_AT = "last_updated_at";
  public static final String POST_TYPE = "post_type";
  public static final String DIFFICULTY = "difficulty";
  public static final String PATH = "path";

  // Database creation SQL statement
  private static final String DATABASE_CREATE = "create table " + TABLE_NAME
          + "("
          + _ID + " integer primary key, "
          + TITLE + " text, "
          + BRIEF + " text, "
          + CONTENT + " text, "
          + PATH + " text, "
          + CATEGORY + " text, "
          + TAGS + " text, "
          + OTHER_DATA + " text, "
          + ORDER + " integer, "
          + CREATED_AT + " text, "
          + UPDATED_AT + " text, "
          + POST_TYPE + " text, "
          + DIFFICULTY + " text"
          + ");";

  @Override
  public void onCreate(SQLiteDatabase database) {
    // The column order in the table does not matter to readers, because PostDao selects columns by
    // name.
    database.execSQL(DATABASE_CREATE);

  }

  @Override
  public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    // Upgrading drops and recreates the table rather than migrating rows, so the table is empty
    // afterwards until seedIfEmpty loads it again.
    database.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    onCreate(database);
  }
}
