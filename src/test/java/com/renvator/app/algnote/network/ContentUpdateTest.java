/*
 * Runs the content update against TestSupport.Site: a started MainActivity fetches the table of
 * contents, fetches the posts of each category whose version is newer than the saved one, merges
 * them into the store and saves the new version. savedVersion() and postDao() read state back
 * through fresh objects, so the checks see what was stored. The tests cover one update that a
 * second start does not repeat, several categories updated on a first start, and an HTTP failure
 * that leaves everything as it was.
 */
package com.renvator.app.algnote.network;

import static com.renvator.app.algnote.TestSupport.page;
import static com.renvator.app.algnote.TestSupport.settle;
import static com.renvator.app.algnote.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;

import com.renvator.app.algnote.R;
import com.renvator.app.algnote.TestSupport;
import com.renvator.app.algnote.activities.MainActivity;
import com.renvator.app.algnote.database.PostDao;
import com.renvator.app.algnote.model.TableOfContents;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContentUpdateTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Loads the table from storage on each call, so waitFor sees the version only once it is
     * saved.
     */
    private int savedVersion() {
        return TableOfContents.load(context).getCategories().get(0).getSavedVersion();
    }

    /**
     * Seeding does nothing on a store that holds posts, so this returns the store as the update
     * left it.
     */
    private PostDao postDao() {
        PostDao postDao = new PostDao(context);
        postDao.seedIfEmpty();
        return postDao;
    }

    @Test
    public void startUpdatesTheNewerCategoryOnce() throws Exception {
        try (TestSupport.Site site = new TestSupport.Site()) {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The first category goes from saved version 1 to 2. After that, post 1 is replaced,
            // post 7 is added and post 2 is unchanged, and page 0 shows all three in order.
            waitFor(() -> savedVersion() == 2);
            assertEquals("Big O Notation (updated)\nMerge Sort\nQuick Sort", page(activity, 0));
            assertEquals("Big O Notation (updated)", postDao().findById(1L).getTitle());
            assertEquals("Quick Sort", postDao().findById(7L).getTitle());
            assertEquals("Merge Sort", postDao().findById(2L).getTitle());

            Robolectric.buildActivity(MainActivity.class).setup();
            // The second start fetches only the contents, since the saved version now matches: 3
            // requests in all, one of them a posts file. settle() gives a late posts request time
            // to arrive before the count.
            waitFor(() -> site.requests.size() == 3);
            settle();
            assertEquals(1, site.requests.stream().filter(path -> path.startsWith("/posts/")).count());
        }
    }

    @Test
    public void aFirstStartUpdatesEveryNewerCategoryOpeningTheStoreOneAtATime() throws Exception {
        try (TestSupport.Site site = new TestSupport.Site()) {
            // The table lists two categories at version 3, each with its own posts file, both
            // newer than anything saved.
            site.files.put("/contents.json", "[{\"name\": \"C21\", \"version\": 3}, {\"name\": \"C22\", \"version\": 3}]");
            for (int id = 21; id <= 22; id++) {
                site.files.put("/posts/C" + id + ".json",
                        "[{\"id\": \"" + id + "\", \"title\": \"T" + id + "\", \"order\": \"" + id + "\"}]");
            }
            // No screen opens the store first. The first fetcher about to open it waits a second
            // for another: two opens of a new database at once would both create its table.
            AtomicInteger arrivals = new AtomicInteger();
            CountDownLatch another = new CountDownLatch(1);
            AtomicBoolean together = new AtomicBoolean();
            // A call to getDatabasePath marks a fetcher opening the store. The first caller waits
            // up to a second for another; if one arrives in that time, together turns true and the
            // test fails. Any later caller counts down and goes on at once.
            Context waitingAtOpen = new ContextWrapper(context) {
                @Override
                public File getDatabasePath(String name) {
                    try {
                        if (arrivals.incrementAndGet() == 1) {
                            together.set(another.await(1, TimeUnit.SECONDS));
                        } else {
                            another.countDown();
                        }
                    } catch (InterruptedException e) {
                        throw new AssertionError(e);
                    }
                    return super.getDatabasePath(name);
                }
            };
            // The fetcher gets the wrapped context, so every store open passes through the
            // counter, and an empty Runnable as its callback.
            new ContentsFetcher(waitingAtOpen, () -> { }).load(context.getString(R.string.website_url) + "/contents.json");
            // The update is done once every stored category is at saved version 3; both posts must
            // then be in the store.
            waitFor(() -> TableOfContents.load(context).getCategories().stream()
                    .allMatch(category -> category.getSavedVersion() == 3));
            assertEquals("T21", postDao().findById(21L).getTitle());
            assertEquals("T22", postDao().findById(22L).getTitle());
            assertFalse("two fetchers opened the store at once", together.get());
        }
    }

    @Test
    public void anHttpErrorChangesNothing() throws Exception {
        try (TestSupport.Site site = new TestSupport.Site()) {
            // With posts answering 500, the update stops after the contents and one posts request
            // and shows the error toast. Saved version 1, post 1's title and the six posts all
            // stay as they were.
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
