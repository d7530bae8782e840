/*
 * Reads and writes posts in the SQLite table described by DatabaseHelper, mapping rows to Post
 * objects and back. The db field is assigned only in seedIfEmpty, so that method must run before
 * any query, insert or delete. When the table is empty, seedIfEmpty fills it from a bundled JSON
 * resource inside one transaction. List queries return summary rows without content, while
 * findById also loads the content. replaceAll replaces a set of posts by id inside one
 * transaction.
 */
package com.renvator.app.algnote.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.renvator.app.algnote.R;
import com.renvator.app.algnote.model.Post;
import com.renvator.app.algnote.network.JsonParser;
import com.renvator.app.algnote.utils.RawResourceReader;

import java.util.ArrayList;
import java.util.List;

public class PostDao {
    private DatabaseHelper dbHelper;
    private SQLiteDatabase db;
    /**
     * CONTENT is left out so that list queries skip post bodies. The order here must match the
     * indexes 0 to 10 read in fromCursor.
     */
    private String[] summaryColumns = new String[]{
            DatabaseHelper._ID, DatabaseHelper.TITLE, DatabaseHelper.BRIEF,
            DatabaseHelper.CATEGORY, DatabaseHelper.TAGS,
            DatabaseHelper.OTHER_DATA,
            DatabaseHelper.ORDER, DatabaseHelper.CREATED_AT, DatabaseHelper.UPDATED_AT,
            DatabaseHelper.POST_TYPE, DatabaseHelper.DIFFICULTY};

    /**
     * CONTENT comes last, so fromCursor finds it at index 11.
     */
    private String[] fullColumns = new String[]{
            DatabaseHelper._ID, DatabaseHelper.TITLE, DatabaseHelper.BRIEF,
            DatabaseHelper.CATEGORY, DatabaseHelper.TAGS,
            DatabaseHelper.OTHER_DATA,
            DatabaseHelper.ORDER, DatabaseHelper.CREATED_AT, DatabaseHelper.UPDATED_AT,
            DatabaseHelper.POST_TYPE, DatabaseHelper.DIFFICULTY,
            DatabaseHelper.CONTENT};

    public PostDao(Context context) {
        dbHelper = new DatabaseHelper(context);
    }

    /**
     * Reads columns by position, so the cursor must come from a query using summaryColumns or
     * fullColumns. includeContent may be true only with fullColumns, because summaryColumns has no
     * index 11.
     */
    private Post fromCursor(Cursor cursor, boolean includeContent) {
        Post post = new Post();

        // indexes follow the order of the column arrays
        post.setId(cursor.getLong(0));
        post.setTitle(cursor.getString(1));
        post.setBrief(cursor.getString(2));
        post.setCategory(cursor.getString(3));
        post.setTags(cursor.getString(4));
        post.setOtherData(cursor.getString(5));
        post.setOrder(cursor.getLong(6));
        post.setCreatedAt(cursor.getString(7));
        post.setUpdatedAt(cursor.getString(8));
        post.setPostType(cursor.getString(9));
        post.setDifficulty(cursor.getString(10));

        if (includeContent) {
            post.setContent(cursor.getString(11));
        }

        return post;
    }

    /**
     * _ID and CONTENT are written too, so an inserted row keeps the id of the Post and its body.
     */
    private ContentValues toContentValues(Post post) {
        ContentValues values = new ContentValues();

        values.put(DatabaseHelper._ID, post.getId());
        values.put(DatabaseHelper.TITLE, post.getTitle());
        values.put(DatabaseHelper.BRIEF, post.getBrief());
        values.put(DatabaseHelper.CONTENT, post.getContent());
        values.put(DatabaseHelper.CATEGORY, post.getCategory());
        values.put(DatabaseHelper.TAGS, post.getTags());
        values.put(DatabaseHelper.OTHER_DATA, post.getOtherData());
        values.put(DatabaseHelper.ORDER, post.getOrder());
        values.put(DatabaseHelper.CREATED_AT, post.getCreatedAt());
        values.put(DatabaseHelper.UPDATED_AT, post.getUpdatedAt());
        values.put(DatabaseHelper.POST_TYPE, post.getPostType());
        values.put(DatabaseHelper.DIFFICULTY, post.getDifficulty());

        return values;
    }

    // doubles single quotes so a value cannot end the SQL string literal
    private static String escape(String value) {
        // For example, it's becomes it''s. A null value throws, which is why search checks for
        // null before calling this.
        return value.replace("'", "''");
    }

    /**
     * Returns the same Post it was given, whatever db.insert reports.
     */
    public Post insert(Post post) {
        ContentValues postValues = toContentValues(post);
        db.insert(DatabaseHelper.TABLE_NAME, null, postValues);
        return post;
    }

    /**
     * The id is concatenated into the where clause, and LIMIT 1 stops the query after the first
     * match.
     */
    public Post findById(Long id) {
        Cursor cursor = db.query(DatabaseHelper.TABLE_NAME,
                fullColumns, "_id = " + id, null, null, null, DatabaseHelper.ORDER, "1");

        Post post;
        // On an empty cursor, isAfterLast is true after moveToFirst, so no matching row yields
        // null.
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            post = fromCursor(cursor, true);
        } else {
            post = null;
        }

        cursor.close();
        return post;
    }

    /**
     * where is raw SQL without the WHERE keyword. A null or empty value returns every row, and
     * results are sorted by _order ascending.
     */
    public List<Post> findWhere(String where) {
        List<Post> posts = new ArrayList<>();

        Cursor cursor = db.query(DatabaseHelper.TABLE_NAME,
                summaryColumns, where, null, null, null, DatabaseHelper.ORDER);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Post post = fromCursor(cursor, false);
            posts.add(post);
            cursor.moveToNext();
        }
        // make sure to close the cursor
        cursor.close();
        return posts;
    }

    /**
     * Each non-empty filter adds one term, and the terms are joined with " and ". For example,
     * category "graph", keyword "" and postType "note" give category like '%graph%' and post_type
     * = 'note'. With no filters the clause is empty, so every post is returned.
     */
    public List<Post> search(String category, String keyword, String postType) {
        // builds the where clause from the given filters and returns the matching posts

        List<String> terms = new ArrayList<>();

        if ((category != null) && !category.isEmpty()) {
            terms.add(DatabaseHelper.CATEGORY + " like '%" + escape(category) + "%'");
        }

        if ((keyword != null) && !keyword.isEmpty()) {
            String escapedKeyword = escape(keyword);
            // The parentheses keep these ORs from mixing with the surrounding ANDs.
            terms.add("(" + DatabaseHelper.TITLE + " like '%" + escapedKeyword + "%' or "
                    + DatabaseHelper.CATEGORY + " like '%" + escapedKeyword + "%' or "
                    + DatabaseHelper.TAGS + " like '%" + escapedKeyword + "%')");
        }

        if (postType != null && !postType.isEmpty()) {   // empty means all post types
            terms.add(DatabaseHelper.POST_TYPE + " = '" + escape(postType) + "'");
        }

        return findWhere(TextUtils.join(" and ", terms));
    }

    public void seedIfEmpty() {
        // Opening the database here runs onCreate or onUpgrade when needed.
        db = dbHelper.getWritableDatabase();
        db.beginTransaction();

        // If parsing or any insert throws, setTransactionSuccessful is skipped and endTransaction
        // rolls back every seeded row.
        try {
            if (findWhere(null).isEmpty()) {
                String json = RawResourceReader.readRawResource(dbHelper.getContext(), R.raw.posts);

                JsonParser jsonParser = new JsonParser();
                List<Post> posts = jsonParser.parsePosts(json);
                for (Post post : posts) {
                    insert(post);
                }
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void deleteByIds(List<Post> posts) {
        List<String> ids = new ArrayList<String>();
        for (Post post : posts) {
            ids.add(post.getId()+"");
        }
        String idsString = TextUtils.join(", ", ids);
        // For example, ids 1, 2 and 3 produce _id IN (1, 2, 3);
        db.delete(DatabaseHelper.TABLE_NAME, "_id IN " + String.format("(%s);", idsString), null);
    }

    /**
     * Compares the _order column with the argument and returns the row with the next larger
     * _order. Content stays unset because fromCursor gets false even though fullColumns is
     * queried.
     */
    public Post findNext(Long id) {
        Cursor cursor = db.query(DatabaseHelper.TABLE_NAME,
                fullColumns, "_order > " + id, null, null, null, DatabaseHelper.ORDER, "1");
        Post post;
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            post = fromCursor(cursor, false);
        } else {
            post = null;
        }
        cursor.close();
        return post;
    }

    public Post findPrevious(Long id) {
        Cursor cursor = db.query(DatabaseHelper.TABLE_NAME,
                fullColumns, "_order < " + id, null, null, null, DatabaseHelper.ORDER + " DESC", "1");
        Post post;
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            post = fromCursor(cursor, false);
        } else {
            post = null;
        }
        cursor.close();
        return post;
    }

    public void close() {
        // Closing the helper also closes the database that db points to, so later calls on this
        // object fail until seedIfEmpty opens it again.
        dbHelper.close();
    }

    /**
     * Deletes the rows whose ids match the given posts and then reinserts the posts, so if any
     * step throws, the old rows are restored.
     */
    public void replaceAll(List<Post> posts) {
        db.beginTransaction();
        try {
            deleteByIds(posts);
            for (Post post:posts) {
                insert(post);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
