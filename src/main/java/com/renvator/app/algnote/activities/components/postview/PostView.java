package com.renvator.app.algnote.activities.components.postview;

import android.app.Activity;

import com.renvator.app.algnote.model.Post;

import java.util.List;

/**
 *
 * Provides visual components for displaying a post.
 */
public abstract class PostView {
    /**
     * Sets the content view of the activity.
     */
    public abstract void showLayout();

    /**
     * Applies a post to the view.
     * @param post post to display.
     */
    public abstract void renderPost(Post post);

    /**
     * Create a new instance of PostView, based on the category
     * @param activity parent activity
     * @param categories Post categories
     * @return newly created PostView instance
     */
    public static PostView create(Activity activity, List<String> categories) {
        // Only posts tagged with both "webnote" and "Coding Problems" get the snippet-drawer view;
        // either tag alone falls back to the default view. The match is exact and case-sensitive.
        if (categories.contains("webnote") && categories.contains("Coding Problems")) {
            return new WebnotePostView(activity);
        }
        return new DefaultPostView(activity);
    }
}
