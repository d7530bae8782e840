/*
 * Exercises PostDao on the store of six seeded posts: seeding only into an empty store, search by
 * category, text and post type, neighbours by order, and bulk replacement. Each test gets a fresh
 * DAO that is seeded before it and closed after it.
 */
package com.renvator.app.algnote.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.renvator.app.algnote.model.Post;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PostDaoTest {

    private PostDao postDao;

    @Before
    public void seed() {
        postDao = new PostDao(RuntimeEnvironment.getApplication());
        // Every test starts from the same six seeded posts.
        postDao.seedIfEmpty();
    }

    @After
    public void close() {
        postDao.close();
    }

    private static List<String> titles(List<Post> posts) {
        List<String> titles = new ArrayList<>();
        for (Post post : posts) {
            titles.add(post.getTitle());
        }
        return titles;
    }

    /**
     * The order is set to the id, so a post built here sorts by its id.
     */
    private static Post post(long id, String title) {
        Post post = new Post();
        post.setId(id);
        post.setTitle(title);
        post.setOrder(id);
        return post;
    }

    @Test
    public void seedsOnce() {
        // Seeding a store that already holds posts adds nothing, so the count stays 6.
        postDao.seedIfEmpty();
        assertEquals(6, postDao.findWhere(null).size());
    }

    @Test
    public void filtersCombine() {
        // Null and empty filters match all six posts. Filters given together all apply, so
        // category, text "sort" and type leave only Merge Sort. Quotes in the last query are taken
        // as plain text, so nothing matches.
        assertEquals(6, postDao.search(null, "", null).size());
        assertEquals(Arrays.asList("Big O Notation", "Merge Sort"), titles(postDao.search("DS and Algorithms", null, "Theories")));
        assertEquals(Arrays.asList("Merge Sort"), titles(postDao.search("DS and Algorithms", "sort", "Theories")));
        assertEquals(Arrays.asList("Count Islands"), titles(postDao.search(null, "dfs", "Coding Problems")));
        assertTrue(postDao.search("x' or '1'='1", "it's", null).isEmpty());
    }

    @Test
    public void previousAndNextFollowTheOrder() {
        // Neighbours follow the order: post 2 lies between 1 and 3, and the first and last posts
        // give null on their open side.
        assertEquals(Long.valueOf(3), postDao.findNext(2L).getId());
        assertEquals(Long.valueOf(1), postDao.findPrevious(2L).getId());
        assertNull(postDao.findPrevious(1L));
        assertNull(postDao.findNext(6L));
        assertTrue(postDao.findById(1L).getContent().contains("class=\"post\""));
    }

    @Test
    public void replaceAllReplacesMatchingIdsAndKeepsTheRest() {
        // Post 1 is overwritten and post 9 added, while post 2 keeps its title; the count goes
        // from 6 to 7.
        postDao.replaceAll(Arrays.asList(post(1, "Changed"), post(9, "New")));
        assertEquals("Changed", postDao.findById(1L).getTitle());
        assertEquals("New", postDao.findById(9L).getTitle());
        assertEquals("Merge Sort", postDao.findById(2L).getTitle());
        assertEquals(7, postDao.findWhere(null).size());
    }
}
