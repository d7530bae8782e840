package com.renvator.app.algnote.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;

import com.renvator.app.algnote.activities.components.postview.PostView;
import com.renvator.app.algnote.database.PostDao;
import com.renvator.app.algnote.model.Post;

import java.util.Arrays;

/**
 * Shows the post given in the intent extra Post.typePost; only its id is read.
 */
public class PostActivity extends FragmentActivity {

    private PostDao postDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        postDao = new PostDao(this);
        // The store is seeded before the post is read, so the lookup has rows to search.
        postDao.seedIfEmpty();
        // The extra must be present, because loadPost reads its id straight away.
        loadPost((Post) getIntent().getSerializableExtra(Post.typePost));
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

    /**
     * Reads the whole post by its id and shows it. Its score is set to the previous post's id and
     * its weight to the next post's id, by order, or null where there is none.
     */
    public void loadPost(Post post) {
        // The post from the extra is replaced by the stored one, and everything below uses that
        // copy.
        post = postDao.findById(post.getId());
        Post previous = postDao.findPrevious(post.getOrder());
        Post next = postDao.findNext(post.getOrder());
        post.setScore(previous == null ? null : previous.getId());
        post.setWeight(next == null ? null : next.getId());

        // The view is chosen from the post's category and post type.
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
