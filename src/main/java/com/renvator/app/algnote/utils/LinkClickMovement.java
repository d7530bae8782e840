/*
 * A single shared link handler for TextViews opens in-app post links in PostActivity and sends
 * other links to an ACTION_VIEW intent. Touches that are not a finger-up on a link are passed to
 * LinkMovementMethod. getInstance stores its context in a static field, so the one instance uses
 * whichever context was passed last.
 */
package com.renvator.app.algnote.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.renvator.app.algnote.R;
import com.renvator.app.algnote.activities.PostActivity;
import com.renvator.app.algnote.model.Post;

public class LinkClickMovement extends LinkMovementMethod {
    private static Context appContext;

    private static LinkClickMovement instance = new LinkClickMovement();

    public static MovementMethod getInstance(Context context) {
        appContext = context;
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget,
                                Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        // Only the finger-up acts on a link; down and move events go to the superclass.
        if (action == MotionEvent.ACTION_UP) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // The touch point is moved from view coordinates into text-layout coordinates by
            // removing padding and adding scroll, e.g. x=100 with left padding 16 and scroll 0
            // gives 84.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();
            x += widget.getScrollX();
            y += widget.getScrollY();
            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            // Only spans that cover the tapped character offset are found, and the first one is
            // used.
            URLSpan[] link = buffer.getSpans(off, off, URLSpan.class);
            if (link.length != 0) {
                String src = link[0].getURL();
                // Links containing the post URL open inside the app; the post id is the text between
                // the first '=' and the next '&', e.g. "...?id=42&x=1" gives 42.
                if (src.contains(appContext.getString(R.string.website_post_url))) {
                    // Throws if the text after the '=' is not a number.
                    Long postId = Long.parseLong(src.split("[=&]")[1]);
                    // The Post passed to PostActivity carries only its id.
                    Post post = new Post();
                    post.setId(postId);
                    Intent intent = new Intent(appContext, PostActivity.class);
                    intent.putExtra(Post.typePost, post);
                    appContext.startActivity(intent);
                } else {
                    if(!src.startsWith("http://") && !src.startsWith("https://")){
                        src = "http://"+src;
                    }
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(src));
                    appContext.startActivity(intent);
                }
                // Returning true consumes the tap so the superclass does not handle the same link
                // again.
                return true;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }

}
