/*
 * Shows a list of Language items inside a side drawer and reports the one the user taps. The host
 * calls setUp to supply the DrawerLayout and an OnSnippetSelectedListener. onCreateView builds the
 * list and its SnippetListAdapter, and setSnippets later replaces the list contents. A tap hands
 * the item to the listener and then closes the drawers, so setUp must have run before the first
 * tap.
 */
package com.renvator.app.algnote.activities.components.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renvator.app.algnote.R;
import com.renvator.app.algnote.activities.components.adapters.SnippetListAdapter;
import com.renvator.app.algnote.model.Language;

import java.util.List;

/**
 * Fragment used for managing interactions for and presentation of a navigation drawer.
 */
public class CodeSnippetDrawerFragment extends Fragment {

    private DrawerLayout drawerLayout;
    private View rootView;           /* the fragment's root view. */
    private ListView listView;
    /**
     * The fragment's own view, found in the activity by id; isDrawerOpen asks the DrawerLayout
     * about this view.
     */
    private View drawerView;
    private SnippetListAdapter adapter;
    private List<Language> snippets;
    private OnSnippetSelectedListener listener;

    public void openDrawer() {
        // Opens the drawer fixed at the left edge.
        drawerLayout.openDrawer(Gravity.LEFT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_code_snippet_navigation_drawer, container, false);
        listView = (ListView) rootView.findViewById(R.id.listViewCodeSnippet);
        // The adapter is created here, so setSnippets relies on onCreateView having run first; any
        // list already stored is handed over right away.
        adapter = new SnippetListAdapter(getActivity());
        adapter.setSnippets(snippets);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Language snippet = (Language) adapter.getItem(i);
                listener.onSnippetSelected(snippet);
                // Closes every drawer of the layout once the choice has been passed to the
                // listener.
                drawerLayout.closeDrawers();
            }
        });
        return rootView;
    }

    public boolean isDrawerOpen() {
        // Returns false before setUp has supplied a layout, instead of failing.
        return drawerLayout != null && drawerLayout.isDrawerOpen(drawerView);
    }

    /**
     * Users of this fragment must call this method to set up the navigation drawer interactions.
     *
     * @param fragmentId   The android:id of this fragment in its activity's layout.
     * @param drawerLayout The DrawerLayout containing this fragment's UI.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, OnSnippetSelectedListener listener) {
        drawerView = getActivity().findViewById(fragmentId);
        this.drawerLayout = drawerLayout;
        this.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    public void setSnippets(List<Language> snippets) {
        this.snippets = snippets;
        adapter.setSnippets(snippets);
        // Makes the list redraw with the new items.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers for options menu callbacks; onCreateOptionsMenu adds nothing beyond the
        // default.
        setHasOptionsMenu(true);
    }

    public static interface OnSnippetSelectedListener {
        public void onSnippetSelected(Language snippet);
    }

}
