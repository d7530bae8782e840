/*
 * Checks that AssetLoader.readAsset matches the asset file on disk, and which drags
 * ScrollAwareWebView keeps from its parent.
 */
package com.renvator.app.algnote.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void assetLoaderJoinsLinesAndGivesNullForAMissingAsset() throws Exception {
        // The asset must equal the file on disk minus one trailing newline: lines are joined with
        // "\n" and none ends the result. A missing asset gives null.
        String file = new String(Files.readAllBytes(Paths.get("target/assets/prettify.js")), "UTF-8");
        String asset = AssetLoader.readAsset("prettify.js", context);
        assertTrue(asset.contains("\n"));
        assertEquals(file.replaceAll("\n$", ""), asset);
        assertNull(AssetLoader.readAsset("missing.txt", context));
    }

    /** Whether a drag from (0, 0) to (x, y) keeps the gesture from the web view's parent. */
    private boolean keepsDrag(float x, float y) {
        // The parent notes whether any call asked it to stop intercepting; the OR keeps a true
        // once any call has made one.
        final boolean[] disallowed = {false};
        FrameLayout parent = new FrameLayout(context) {
            @Override
            public void requestDisallowInterceptTouchEvent(boolean disallow) {
                disallowed[0] |= disallow;
            }
        };
        ScrollAwareWebView view = new ScrollAwareWebView(context);
        parent.addView(view);
        // A down event at (0, 0), then a move to (x, y) 10 ms later.
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, y, 0));
        return disallowed[0];
    }

    @Test
    public void scrollAwareWebViewKeepsAMainlyHorizontalDrag() {
        // A drag of 100 across by 10 down is kept, 10 by 100 is not, and a short sideways drag of
        // 25 by 10 is not kept either.
        assertTrue(keepsDrag(100, 10));
        assertFalse(keepsDrag(10, 100));
        assertFalse(keepsDrag(25, 10));
    }
}
