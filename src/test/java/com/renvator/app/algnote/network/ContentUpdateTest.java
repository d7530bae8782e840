package com.renvator.app.algnote.network;

import static com.renvator.app.algnote.TestSupport.page;
import static com.renvator.app.algnote.TestSupport.settle;
import static com.renvator.app.algnote.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.renvator.app.algnote.TestSupport;
import com.renvator.app.algnote.activities.MainActivity;
import com.renvator.app.algnote.database.PostDao;
import com.renvator.app.algnote.model.TableOfContents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContentUpdateTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private int savedVersion() {
        return TableOfContents.load(context).getCategories().get(0).getSavedVersion();
    }

    private PostDao postDao() {
        PostDao postDao = new PostDao(context);
        postDao.seedIfEmpty();
        return postDao;
    }

    @Test
    public void startUpdatesTheNewerCategoryOnce() throws Exception {
        try (TestSupport.Site site = new TestSupport.Site()) {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            waitFor(() -> savedVersion() == 2);
            assertEquals("Big O Notation (updated)\nMerge Sort\nQuick Sort", page(activity, 0));
            assertEquals("Big O Notation (updated)", postDao().findById(1L).getTitle());
            assertEquals("Quick Sort", postDao().findById(7L).getTitle());
            assertEquals("Merge Sort", postDao().findById(2L).getTitle());

            Robolectric.buildActivity(MainActivity.class).setup();
            waitFor(() -> site.requests.size() == 3);
            settle();
            assertEquals(1, site.requests.stream().filter(path -> path.startsWith("/posts/")).count());
        }
    }

    @Test
    public void anHttpErrorChangesNothing() throws Exception {
        try (TestSupport.Site site = new TestSupport.Site()) {
            site.failPosts = true;
            Robolectric.buildActivity(MainActivity.class).setup();
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Can't update the contents"));
            assertEquals(2, site.requests.size());
            assertEquals(1, savedVersion());
            assertEquals("Big O Notation", postDao().findById(1L).getTitle());
            assertEquals(6, postDao().findWhere(null).size());
        }
    }
}
