package com.renvator.app.algnote.activities;

import android.os.Bundle;
import android.support.v4.app.h;

import com.renvator.app.algnote.activities.components.postview.PostView;
import com.renvator.app.algnote.database.PostDao;
import com.renvator.app.algnote.model.Post;

import java.util.Arrays;

/**
 * Shows the post given in the intent extra Post.typePost; only its id is read.
 */
public class PostActivity extends h {

    private PostDao postDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        postDao = new PostDao(this);
        postDao.seedIfEmpty();
        loadPost((Post) getIntent().getSerializableExtra(Post.typePost));
    }

    /**
     * Reads the whole post by its id and shows it. Its score is set to the previous post's id and
     * its weight to the next post's id, by order, or null where there is none.
     */
    public void loadPost(Post post) {
        post = postDao.findById(post.getId());
        Post previous = postDao.findPrevious(post.getOrder());
        Post next = postDao.findNext(post.getOrder());
        post.setScore(previous == null ? null : previous.getId());
        post.setWeight(next == null ? null : next.getId());

        PostView postView = PostView.create(this, Arrays.asList(post.getCategory(), post.getPostType()));
        postView.showLayout();
        postView.renderPost(post);
    }

    @Override
    protected void onDestroy() {
        postDao.close();
        super.onDestroy();
    }
}
