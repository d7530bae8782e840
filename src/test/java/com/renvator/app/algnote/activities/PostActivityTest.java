/*
 * Opens PostActivity on seeded posts and checks what a post shows and how it reacts: its text
 * blocks, tags, feedback and next and previous buttons, an image fetched over HTTP, taps on links
 * inside the text, and the file drawer of a snippet post. open() passes a Post that holds only an
 * id, so all other content on screen comes from the activity's own lookup. find() walks the
 * visible views depth-first, and tap() sends a touch to the middle of a link as a finger would.
 * Native graphics mode lets text get real layout measurements, which tap() needs to place its
 * touch.
 */
package com.renvator.app.algnote.activities;

import static com.renvator.app.algnote.TestSupport.settle;
import static com.renvator.app.algnote.TestSupport.texts;
import static com.renvator.app.algnote.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Layout;
import android.text.Spannable;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvator.app.algnote.R;
import com.renvator.app.algnote.TestSupport;
import com.renvator.app.algnote.model.Post;
import com.renvator.app.algnote.utils.ScrollAwareWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PostActivityTest {

    /** Opens the post with that id as a link to it does. */
    private PostActivity open(long id) throws InterruptedException {
        // Every field but the id stays null, so titles and content shown later cannot come from
        // this object.
        Post post = new Post();
        post.setId(id);
        Intent intent = new Intent().putExtra(Post.typePost, post);
        PostActivity activity = Robolectric.buildActivity(PostActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    /**
     * Gives the first visible view of that type, in depth-first order, whose text contains text; a
     * null text matches any view of the type. A hidden view hides its whole subtree. When text is
     * given, type has to be TextView or a subclass, because the check casts to TextView.
     */
    private static View find(View view, Class<?> type, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (type.isInstance(view) && (text == null || ((TextView) view).getText().toString().contains(text))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the link with that text in view. */
    private static void tap(TextView view, String linkText) {
        Spannable text = (Spannable) view.getText();
        // Adding one puts the touch on the link's second character, inside the span and not on its
        // edge. A link text that is not found gives -1 + 1 = 0, and the span check below then
        // fails.
        int offset = text.toString().indexOf(linkText) + 1;
        Layout layout = view.getLayout();
        int line = layout.getLineForOffset(offset);
        // Layout positions are measured from the text area, so the total left and top padding
        // turns them into view coordinates; y is the middle of the link's line.
        float x = layout.getPrimaryHorizontal(offset) + view.getTotalPaddingLeft();
        float y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f + view.getTotalPaddingTop();
        // Exactly one URLSpan must cover the offset, so the touch can neither land on plain text
        // nor on two links.
        assertEquals(1, text.getSpans(offset, offset, URLSpan.class).length);
        // A single up event at that point is what a link movement method takes as a click on the
        // span under it; no down event is sent first.
        view.getMovementMethod().onTouchEvent(view, text, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void aPostShowsItsBlocksTagsFeedbackAndNavigation() throws Exception {
        // Post 1 comes first in the order, so only Next shows. After Next the same activity shows
        // Merge Sort, with both Previous and Next.
        PostActivity activity = open(1);
        View screen = activity.findViewById(R.id.postLayout);
        String shown = texts(screen);
        for (String part : new String[]{"Big O Notation", "Growth of functions", "Big O bounds the running time",
                "Tags", "DS and Algorithms,complexity,basics", "FeedBack", "Leave feedback", "Next"}) {
            assertTrue(part, shown.contains(part));
        }
        assertFalse(shown.contains("Previous"));
        ScrollAwareWebView code = (ScrollAwareWebView) find(screen, ScrollAwareWebView.class, null);
        // The code block reaches the web view as HTML, so the "<" in the code arrives escaped as
        // &lt;.
        assertTrue(shadowOf(code).getLastLoadDataWithBaseURL().data.contains("i &lt; n"));

        ((Button) find(screen, Button.class, "Next")).performClick();
        shown = texts(activity.findViewById(R.id.postLayout));
        assertTrue(shown.startsWith("Merge Sort"));
        assertTrue(shown.contains("Previous") && shown.contains("Next"));
    }

    @Test
    public void anImageFallsBackFromTheCacheToTheNetwork() throws Exception {
        try (TestSupport.Site site = new TestSupport.Site()) {
            PostActivity activity = open(1);
            ImageView image = (ImageView) find(activity.findViewById(R.id.postLayout), ImageView.class, null);
            // The post text is read locally, so the only request the site sees is the image; the
            // wait polls until that request has arrived and the view has a drawable, then checks
            // that it was asked for just once.
            waitFor(() -> site.requests.contains("/images/big-o.png") && image.getDrawable() != null);
            assertEquals(1, site.requests.size());
        }
    }

    @Test
    public void linksOpenPostsInTheAppAndOthersInTheBrowser() throws Exception {
        PostActivity activity = open(1);
        TextView text = (TextView) find(activity.findViewById(R.id.postLayout), TextView.class, "Big O bounds");
        // A link to another post starts PostActivity with a Post extra of id 2 and not a browser.
        tap(text, "Merge Sort");
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(Long.valueOf(2), ((Post) opened.getSerializableExtra(Post.typePost)).getId());

        text = (TextView) find(activity.findViewById(R.id.postLayout), TextView.class, "More reading");
        // A link off the site goes out as ACTION_VIEW carrying its full URL.
        tap(text, "example.com");
        opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://example.com/big-o", opened.getDataString());
    }

    @Test
    public void theWebnoteDrawerSwitchesSnippets() throws Exception {
        // Post 6 is a snippet post: the container first shows the first file's name, its language,
        // the Files button and its code, while the drawer stays hidden.
        PostActivity activity = open(6);
        View container = activity.findViewById(R.id.code_snippet_container);
        View drawer = activity.findViewById(R.id.code_snippet_navigation_drawer);
        assertEquals("index.html\nhtml\nFiles\n<div class=\"box\">Hello</div>", texts(container));
        assertEquals(View.GONE, drawer.getVisibility());

        ((Button) find(container, Button.class, "Files")).performClick();
        assertEquals(View.VISIBLE, drawer.getVisibility());
        ListView files = (ListView) activity.findViewById(R.id.listViewCodeSnippet);
        assertEquals(2, files.getCount());
        files.performItemClick(null, 1, 1);
        settle();
        assertEquals(View.GONE, drawer.getVisibility());
        assertTrue(texts(container).startsWith("style.css\ncss"));
        assertNull(find(container, TextView.class, "index.html"));
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.code_snippet_navigation_drawer));
    }
}
