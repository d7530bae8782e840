/*
 * Shows a post's code samples one at a time, each in its own CodeSnippetFragment, with a drawer
 * listing all of them. showLayout loads the drawer layout, obtains the fragment manager and wires
 * the drawer fragment, so it must run before renderPost or any selection. renderPost collects
 * every "code" element from the post's blocks into a Language list, builds one fragment per entry
 * and shows the first. Drawer taps and file requests from the fragments come back through the two
 * listener methods.
 */
package com.renvator.app.algnote.activities.components.postview;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;

import com.renvator.app.algnote.R;
import com.renvator.app.algnote.activities.components.fragments.CodeSnippetDrawerFragment;
import com.renvator.app.algnote.activities.components.fragments.CodeSnippetFragment;
import com.renvator.app.algnote.model.Language;
import com.renvator.app.algnote.model.Post;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class WebnotePostView extends PostView implements CodeSnippetDrawerFragment.OnSnippetSelectedListener, CodeSnippetFragment.OnFilesRequestedListener {

    private FragmentActivity activity;
    private CodeSnippetDrawerFragment drawerFragment;
    private FragmentManager fragmentManager;
    private List<Language> snippets;
    private List<CodeSnippetFragment> snippetFragments;
    /**
     * Position of the fragment currently shown; snippets and snippetFragments share indices.
     */
    private int selectedIndex;

    public WebnotePostView(Activity activity) {
        // The cast requires a FragmentActivity, which provides the support fragment manager.
        this.activity = (FragmentActivity) activity;
    }

    @Override
    public void showLayout() {
        activity.setContentView(R.layout.activity_webnote_post);
        fragmentManager = activity.getSupportFragmentManager();
        drawerFragment = (CodeSnippetDrawerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.code_snippet_navigation_drawer);
        drawerFragment.setUp(R.id.code_snippet_navigation_drawer, (DrawerLayout) activity.findViewById(R.id.drawer_layout), this);
    }

    @Override
    public void onSnippetSelected(Language language) {
        // indexOf uses equals; an item missing from the list gives -1, and then
        // showSelectedSnippet hides every fragment.
        selectedIndex = snippets.indexOf(language);
        showSelectedSnippet();
    }

    @Override
    public void renderPost(Post post) {

        Document document = Jsoup.parse(post.getContent());
        snippets = new ArrayList<Language>();

        Elements postElements = document.select(".post").first().children();
        for (Element element : postElements) {
            if (element.hasClass("block")) {
                for (Element cElement : element.children()) {
                    if (cElement.hasClass("code")) {
                        Language language = new Language();
                        // The code element's attributes and text fill the Language fields:
                        // attr-type goes into description, attr-title into snippet, and the text
                        // into name.
                        language.setDescription(cElement.attr("attr-type"));
                        language.setSnippet(cElement.attr("attr-title"));
                        language.setName(cElement.text());
                        snippets.add(language);
                    }
                }
            }
        }

        snippetFragments = new ArrayList<CodeSnippetFragment>();
        for (Language prg : snippets) {
            CodeSnippetFragment fragment = new CodeSnippetFragment();
            fragment.setSnippet(prg);
            snippetFragments.add(fragment);
            // One fragment per snippet in the same order, so an index from snippets selects the
            // matching fragment.
            fragment.setFilesListener(this);
        }
        drawerFragment.setSnippets(snippets);

        // Each render starts on the first snippet; with no code elements the lists are empty and
        // the transaction changes nothing.
        selectedIndex = 0;
        showSelectedSnippet();
    }

    public void showSelectedSnippet() {
        // All changes go into one transaction. The selected fragment is added on first use or
        // shown if hidden, and every other added, visible fragment is hidden. Fragments are
        // therefore hidden rather than removed between selections.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < snippetFragments.size(); i++) {
            Fragment fragment = snippetFragments.get(i);
            if (i == selectedIndex) {
                if (!fragment.isAdded()) {
                    transaction.add(R.id.code_snippet_container, fragment);
                } else if (fragment.isHidden()) {
                    transaction.show(fragment);
                }
            } else {
                if (fragment.isAdded()) {
                    if (!fragment.isHidden()) {
                        transaction.hide(fragment);
                    }
                }
            }
        }
        transaction.commit();
    }

    public List<Language> getSnippets() {
        return snippets;
    }

    /**
     * Opens the files drawer when it is closed.
     */
    @Override
    public void onFilesRequested() {
        // Opens the drawer only if it is closed, so repeated requests have no further effect.
        if (!drawerFragment.isDrawerOpen()) {
            drawerFragment.openDrawer();
        }

    }
}
