/*
 * Wires the activity's screen together in onCreate: it finds the post-list fragment and the ad
 * banner, starts billing setup and, if the network is up, fetches the website's contents. Each
 * completed contents update reloads the lists with the query last typed, which is kept in a field
 * shared with the search box. The menu is built from the saved table of contents, so categories
 * come from the local copy. Billing reports back through onDone, which shows or hides the banner.
 */
package com.renvator.app.algnote.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.SearchView;

import com.google.android.gms.ads.AdView;
import com.renvator.app.algnote.R;
import com.renvator.app.algnote.activities.components.fragments.MainTabsFragment;
import com.renvator.app.algnote.model.Category;
import com.renvator.app.algnote.model.TableOfContents;
import com.renvator.app.algnote.network.AdRequestBuilder;
import com.renvator.app.algnote.network.ContentsFetcher;
import com.renvator.app.algnote.utils.PurchaseManager;

/**
 * The launcher: the post lists of the current category, with the banner below them until the
 * "no ads" purchase is owned. Its menu holds the search, the categories and the purchase.
 */
public class MainActivity extends FragmentActivity implements PurchaseManager.PurchaseCallback {

    private MainTabsFragment mainTabsFragment;
    private AdView adView;
    private PurchaseManager purchaseManager;
    /**
     * Starts empty and is updated on every keystroke, so a refresh after a contents update keeps
     * the current filter.
     */
    private String searchQuery = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The fragment must be declared in the layout, so it can only be found after
        // setContentView.
        mainTabsFragment = (MainTabsFragment) getSupportFragmentManager().findFragmentById(R.id.mainTabsFragment);
        adView = (AdView) findViewById(R.id.adView);

        purchaseManager = new PurchaseManager(this, this);
        purchaseManager.setupBilling();

        ContentsFetcher fetcher = new ContentsFetcher(this, new Runnable() {
            @Override
            public void run() {
                // reloads the post lists with the updated posts
                mainTabsFragment.setSearchQuery(searchQuery);
            }
        });
        // Without a network nothing is fetched, and the lists show whatever posts are already
        // stored locally.
        if (fetcher.isNetworkAvailable()) {
            fetcher.load(getString(R.string.website_url) + "/contents.json");
        }
    }

    /**
     * support-v4 r7 predates this form of the call, so the platform would build a
     * {@code <fragment>} tag itself; it goes to r7's own form instead.
     */
    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        if ("fragment".equals(name)) {
            return onCreateView(name, context, attrs);
        }
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public void onDone() {
        // Hides the banner once the purchase is owned; otherwise shows it and requests a new ad.
        if (purchaseManager.isPurchased()) {
            adView.setVisibility(View.GONE);
        } else {
            adView.setVisibility(View.VISIBLE);
            adView.loadAd(new AdRequestBuilder(this).buildRequest());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        SearchView searchView = new SearchView(this);
        // Filtering runs on every change, so submitting adds nothing and returns false.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                searchQuery = query;
                mainTabsFragment.setSearchQuery(query);
                return true;
            }
        });
        menu.add("Search").setActionView(searchView).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        // One menu level per category: a category with subcategories becomes a submenu listing
        // them, any other becomes a plain item.
        for (Category category : TableOfContents.load(this).getCategories()) {
            if (category.getSubCategories().isEmpty()) {
                addCategoryItem(menu, category);
            } else {
                SubMenu subMenu = menu.addSubMenu(category.getTitle());
                for (Category subCategory : category.getSubCategories()) {
                    addCategoryItem(subMenu, subCategory);
                }
            }
        }

        // Starts the purchase flow; the banner changes only when billing later reports back.
        menu.add("Remove ads").setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                purchaseManager.launchPurchase();
                return true;
            }
        });
        // Consumes the purchase so it is no longer owned.
        menu.add("Restore ads").setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                purchaseManager.consumePurchase();
                return true;
            }
        });
        return true;
    }

    /**
     * Items are labelled with the title but select by name, which is what the fragment filters on.
     */
    private void addCategoryItem(Menu menu, final Category category) {
        menu.add(category.getTitle()).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                mainTabsFragment.setCategory(category.getName());
                return true;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (purchaseManager.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Billing is released before the activity itself is torn down.
        purchaseManager.dispose();
        super.onDestroy();
    }
}
