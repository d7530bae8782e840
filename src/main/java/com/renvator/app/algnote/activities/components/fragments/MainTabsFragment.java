/*
 * Shows two tabs of post lists, each a PostListFragment with its own subject filter, and keeps one
 * category and one search query that every page should use. The pager's adapter records each page
 * it instantiates in tabFragments by position and drops it when the page is destroyed. New pages
 * get the stored query and category when they are instantiated. setCategory and setSearchQuery
 * store the new value and push it to the pages currently in the map, then make each reload.
 */
package com.renvator.app.algnote.activities.components.fragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvator.app.algnote.R;

import java.util.HashMap;

public class MainTabsFragment extends Fragment {

    /**
     * This instance's views, set in onCreateView.
     */
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Holds only the pages currently instantiated by the pager, keyed by position 0 or 1. The
     * setters reach only these pages.
     */
    private HashMap<Integer, PostListFragment> tabFragments = new HashMap<>();
    /**
     * Initial values handed to pages that are created before any setter call.
     */
    private String searchQuery = "";
    private String category = "DS and Algorithms";

    public MainTabsFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_main_tabs, null);
        tabLayout = (TabLayout) view.findViewById(R.id.postListTabs);
        viewPager = (ViewPager) view.findViewById(R.id.postListViewpager);
        // The activity's FragmentManager owns the page fragments.
        viewPager.setAdapter(new TabsAdapter(getFragmentManager()));
        // With only two pages, a limit of 2 keeps the other page from being destroyed, so once
        // created both normally stay in tabFragments and receive setter updates.
        viewPager.setOffscreenPageLimit(2);
        // Posting defers the tab wiring until the view's message queue runs it, after onCreateView
        // has returned the view.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.setupWithViewPager(viewPager);
            }
        });
        return view;
    }

    /**
     * The stored value also covers pages created later, because instantiateItem reapplies it.
     */
    public void setCategory(String category) {
        this.category = category;
        for (PostListFragment f : tabFragments.values()) {
            f.setCategory(category);
            f.loadPosts();
        }
    }

    /**
     * The query is passed to each page's setSearchQuery; the pages reload after it is set.
     */
    public void setSearchQuery(String query) {
        this.searchQuery = query;
        for (PostListFragment f : tabFragments.values()) {
            f.setSearchQuery(query);
            f.loadPosts();
        }
    }

    class TabsAdapter extends FragmentPagerAdapter {

        public TabsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions other than 0 and 1 return null; getCount keeps the pager to these two.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new PostListFragment();
                    ((PostListFragment) fragment).setSubjectFilter("Theories");
                    break;
                case 1:
                    fragment = new PostListFragment();
                    ((PostListFragment) fragment).setSubjectFilter("Coding Problems");
                    break;
            }
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super may return an existing fragment held by the FragmentManager instead of calling
            // getItem, so the query and category are applied here on every instantiation rather
            // than only in getItem.
            PostListFragment fragment = (PostListFragment) super.instantiateItem(container, position);
            fragment.setSearchQuery(searchQuery);
            fragment.setCategory(category);
            tabFragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the entry before the fragment is destroyed keeps the setters from reloading
            // a page the pager has let go.
            tabFragments.remove(position);
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String tab = null;
            switch (position) {
                case 0:
                    tab = "Theories";
                    break;
                case 1:
                    tab = "Examples";
                    break;
            }
            return tab;
        }

    }
}
