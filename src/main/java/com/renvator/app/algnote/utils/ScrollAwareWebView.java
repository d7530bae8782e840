/*
 * A WebView that records where each touch starts. When a drag moves mostly sideways, it asks its
 * parents not to intercept the gesture, so horizontal scrolling stays in the page. Every event
 * still goes to WebView's own handling.
 */
package com.renvator.app.algnote.utils;

import android.content.Context;
import android.view.MotionEvent;
import android.webkit.WebView;

public class ScrollAwareWebView extends WebView {

    public ScrollAwareWebView(Context context) {
        super(context);
    }

    /**
     * Set on ACTION_DOWN and read on each ACTION_MOVE of the same gesture.
     */
    float downX, downY;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch(ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                float distanceX = Math.abs(ev.getX() - downX);
                float distanceY = Math.abs(ev.getY() - downY);
                // a mainly horizontal drag (by more than 20 px) keeps the touch in this view
                if(distanceY + 20 < distanceX) {
                    requestDisallowInterceptTouchEvent(true);
                }
                break;
        }

        return super.onTouchEvent(ev);
    }
}
