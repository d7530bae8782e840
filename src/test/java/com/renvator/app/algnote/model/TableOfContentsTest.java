/*
 * Checks how JsonParser turns post and category JSON into model objects, and how TableOfContents
 * loads, saves and carries saved versions across a new table. A category version may be a number
 * or a numeric string, and a category with none gets Category.DEFAULT_VERSION. With nothing saved,
 * load gives the bundled table.
 */
package com.renvator.app.algnote.model;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.renvator.app.algnote.network.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TableOfContentsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void postsAreParsed() {
        // Ids and orders arrive as strings such as "7" and "3" and come out as Long; the tags
        // "a,b" split on commas into a list.
        List<Post> posts = new JsonParser().parsePosts("[{\"id\": \"7\", \"order\": \"3\", \"title\": \"T\","
                + " \"category\": \"C\", \"tags\": \"a,b\", \"content\": \"<p>x</p>\", \"post_type\": \"Theories\"}]");
        Post post = posts.get(0);
        assertEquals(Long.valueOf(7), post.getId());
        assertEquals(Long.valueOf(3), post.getOrder());
        assertEquals("T", post.getTitle());
        assertEquals("<p>x</p>", post.getContent());
        assertEquals("Theories", post.getPostType());
        assertEquals(List.of("a", "b"), post.getTagList());
    }

    @Test
    public void categoriesGetAnAllEntryFirstAndNumericOrStringVersions() {
        // Category a gets an All entry named "a" before its listed sub-category b, while c, which
        // has no sub_categories, gets none, not even All. Version 3 as a number and "4" as a
        // string both parse, and d, which has no version, gets the default. With the flag false,
        // a's saved version stays at the default.
        TableOfContents toc = new JsonParser().parseCategories("[{\"name\": \"a\", \"version\": 3,"
                + " \"sub_categories\": [{\"name\": \"b\"}]}, {\"name\": \"c\", \"version\": \"4\"}, {\"name\": \"d\"}]", false);
        Category a = toc.getCategories().get(0);
        assertEquals(Integer.valueOf(3), a.getVersion());
        assertEquals(Category.DEFAULT_VERSION, a.getSavedVersion());
        assertEquals("All", a.getSubCategories().get(0).getTitle());
        assertEquals("a", a.getSubCategories().get(0).getName());
        assertEquals("b", a.getSubCategories().get(1).getName());
        assertEquals(Integer.valueOf(4), toc.getCategories().get(1).getVersion());
        assertEquals(0, toc.getCategories().get(1).getSubCategories().size());
        assertEquals(Category.DEFAULT_VERSION, toc.getCategories().get(2).getVersion());
    }

    @Test
    public void loadFallsBackToTheBundledTableAndSaveThenLoadKeepsIt() {
        // Nothing is saved yet, so load gives the bundled table: three categories, the first at
        // saved version 1. Setting it to 5, saving and loading again reads back 5.
        TableOfContents toc = TableOfContents.load(context);
        assertEquals("DS and Algorithms", toc.getCategories().get(0).getName());
        assertEquals(Integer.valueOf(1), toc.getCategories().get(0).getSavedVersion());
        assertEquals(3, toc.getCategories().size());

        toc.getCategories().get(0).setSavedVersion(5);
        TableOfContents.save(toc, context);
        assertEquals(Integer.valueOf(5), TableOfContents.load(context).getCategories().get(0).getSavedVersion());
    }

    @Test
    public void keepVersionsCopiesSavedVersionsAndResetsUnknownOnes() {
        // Saved versions are matched by name: Java takes saved version 1 from the stored table,
        // whatever its new version 2, while New matches nothing and gets the default.
        TableOfContents toc = new JsonParser().parseCategories(
                "[{\"name\": \"Java\", \"version\": 2}, {\"name\": \"New\", \"version\": 1}]", true);
        TableOfContents.keepVersions(toc, context);
        assertEquals(Integer.valueOf(1), toc.getCategories().get(0).getSavedVersion());
        assertEquals(Category.DEFAULT_VERSION, toc.getCategories().get(1).getSavedVersion());
    }
}
