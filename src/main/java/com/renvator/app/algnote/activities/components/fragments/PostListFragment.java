/*
 * Displays the titles of locally stored posts filtered by category, search query and post type.
 * The three filters are set through setters, and none of them reloads by itself: loadPosts must be
 * called afterwards, and only after onCreateView has built the list view. Tapping a row opens
 * PostActivity with that post.
 */
package com.renvator.app.algnote.activities.components.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renvator.app.algnote.activities.PostActivity;
import com.renvator.app.algnote.database.PostDao;
import com.renvator.app.algnote.model.Post;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the titles of the posts of one post type (the subject filter) in a category that match the
 * search query; tapping one opens it.
 */
public class PostListFragment extends Fragment {

    private String subjectFilter;
    private String category;
    private String searchQuery;
    private PostDao postDao;
    private ListView listView;
    /**
     * Kept in the same order as the shown titles, so a tapped row's position indexes the post
     * directly.
     */
    private List<Post> posts = new ArrayList<>();

    public void setSubjectFilter(String subjectFilter) {
        this.subjectFilter = subjectFilter;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Seeding fills an empty store first, so a first launch still has posts to list.
        postDao = new PostDao(getActivity());
        postDao.seedIfEmpty();
        listView = new ListView(getActivity());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), PostActivity.class);
                // Passes the whole post, but the post screen only uses its id to read it again.
                intent.putExtra(Post.typePost, posts.get(position));
                startActivity(intent);
            }
        });
        loadPosts();
        return listView;
    }

    /**
     * Needs the view, so it runs only once onCreateView has.
     */
    public void loadPosts() {
        // Passes the filters as they are, including nulls for any never set.
        posts = postDao.search(category, searchQuery, subjectFilter);
        List<String> titles = new ArrayList<>();
        for (Post post : posts) {
            titles.add(post.getTitle());
        }
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, titles));
    }
}
