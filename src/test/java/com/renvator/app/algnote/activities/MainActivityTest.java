/*
 * Drives MainActivity under Robolectric through its tabs, its options menu and search, and its
 * purchase flow, then checks what the screen shows. Each test starts a screen with start(), which
 * idles the main looper so the lists are loaded before anything is read. Menu actions go through a
 * fresh RoboMenu that onCreateOptionsMenu fills, so each choose() rebuilds the menu from the
 * activity's current state. Expectations rest on the seeded posts: page 0 of the pager holds the
 * first tab's titles and page 1 the second tab's.
 */
package com.renvator.app.algnote.activities;

import static com.renvator.app.algnote.TestSupport.item;
import static com.renvator.app.algnote.TestSupport.page;
import static com.renvator.app.algnote.TestSupport.settle;
import static com.renvator.app.algnote.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Menu;
import android.view.View;
import android.widget.SearchView;

import com.renvator.app.algnote.R;
import com.renvator.app.algnote.registry.BillingClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * setup() runs create, start, resume and visible in turn; settle() then lets work posted after
     * setup reach the pager before a test reads it.
     */
    private MainActivity start() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return activity;
    }

    /**
     * The activity fills the RoboMenu itself, so its items are RoboMenuItem fakes, which is why
     * choose() can cast the found item and click it.
     */
    private static Menu menu(MainActivity activity) {
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    /**
     * The title is looked up in sub-menus too; a title with no item gives null here and the click
     * throws.
     */
    private static void choose(MainActivity activity, String title) {
        ((RoboMenuItem) item(menu(activity), title)).click();
    }

    @Test
    public void startShowsBothTabsWithTheDefaultCategoryAndTheBanner() throws Exception {
        MainActivity activity = start();
        // The tab strip lists the two tab titles in order, and each pager page lists its tab's
        // titles in the stored order.
        assertEquals("Theories\nExamples", texts(activity.findViewById(R.id.postListTabs)));
        assertEquals("Big O Notation\nMerge Sort", page(activity, 0));
        assertEquals("Two Sum\nCount Islands", page(activity, 1));
        assertEquals("Ad", texts(activity.findViewById(R.id.adView)));
    }

    @Test
    public void subCategoryAndSearchNarrowTheListsAndAnEmptySearchRestoresThem() throws Exception {
        MainActivity activity = start();
        // A sub-category narrows both pages: only Merge Sort stays on page 0, and page 1 is empty,
        // so page() joins no titles and gives "".
        choose(activity, "Sorting");
        assertEquals("Merge Sort", page(activity, 0));
        assertEquals("", page(activity, 1));
        choose(activity, "All");
        // The search field is the action view of the Search item. setQuery with submit false still
        // filters, so the lists follow the typed text and not a submit.
        SearchView search = (SearchView) item(menu(activity), "Search").getActionView();
        search.setQuery("Two", false);
        assertEquals("", page(activity, 0));
        assertEquals("Two Sum", page(activity, 1));
        // An empty query gives back the full lists of the current sub-category, All.
        search.setQuery("", false);
        assertEquals("Big O Notation\nMerge Sort", page(activity, 0));
        // After choosing webnote, page 1 holds only Centered Box.
        choose(activity, "webnote");
        assertEquals("Centered Box", page(activity, 1));
    }

    @Test
    public void twoScreensShownBeforeTheirTabsAreLinkedEachGetTheirOwnTabs() throws Exception {
        // Both controllers run create before either runs start, so the second screen is built
        // while the first has not yet gone through start, postCreate and resume; each must still
        // end up with its own two tab titles.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).create();
        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class).create();
        first.start().postCreate(null).resume().visible();
        second.start().postCreate(null).resume().visible();
        settle();
        assertEquals("Theories\nExamples", texts(first.get().findViewById(R.id.postListTabs)));
        assertEquals("Theories\nExamples", texts(second.get().findViewById(R.id.postListTabs)));
    }

    @Test
    public void aLaunchedPurchaseEndsUnpaid() throws Exception {
        MainActivity activity = start();
        choose(activity, "Remove ads");
        // Under Robolectric a launched purchase does not complete: an error toast shows, the
        // banner stays visible, and restoring then reports that nothing was bought.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Can't process purchase"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        choose(activity, "Restore ads");
        assertEquals("You did not purchase no_ads", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOwnedPurchaseHidesTheBannerUntilItIsConsumed() throws Exception {
        // The product is recorded as owned before the screen starts, so start() hides the banner
        // at once.
        BillingClient.recordOwned("no_ads");
        MainActivity activity = start();
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        choose(activity, "Restore ads");
        // Restoring an owned product shows "Done!" and finishes the activity; a newly started
        // screen shows the banner again, so the ownership is gone.
        assertEquals("Done!", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertEquals(View.VISIBLE, start().findViewById(R.id.adView).getVisibility());
    }
}
