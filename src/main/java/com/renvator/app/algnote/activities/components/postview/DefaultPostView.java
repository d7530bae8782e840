/*
 * Turns a post's HTML content into a column of native Android views inside the activity's post
 * layout. showLayout sets the activity_post content view and must run before renderPost, which
 * looks up postLayout and scrollView in it. renderPost parses the HTML with Jsoup and turns each
 * "block" element into a white card. The card's children become headers, text, syntax-highlighted
 * code in a WebView, or images loaded by Picasso. Tags, feedback and optional previous/next
 * buttons are added after the blocks. The navigation buttons call back into the activity, which
 * must be a PostActivity.
 */
package com.renvator.app.algnote.activities.components.postview;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvator.app.algnote.R;
import com.renvator.app.algnote.activities.PostActivity;
import com.renvator.app.algnote.utils.LinkClickMovement;
import com.renvator.app.algnote.utils.ScrollAwareWebView;
import com.renvator.app.algnote.model.Post;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Manage the layout and create views for a post
 */
public class DefaultPostView extends PostView {

    /**
     * Instance of PostActivity
     */
    private Activity activity;

    public DefaultPostView(Activity activity) {
        this.activity = activity;
    }

    /**
     * Converts density-independent pixels to pixels, rounding to nearest: at density 2.0, dp(10)
     * is 10*2+0.5=20.5, truncated to 20; at density 1.5, dp(1) is 1.5+0.5=2.0, giving 2.
     */
    private int dp(int dp) {
        final float scale = activity.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Creates a special looking view for post titles.
     * @param postTitle Title of the post.
     * @return the newly created instance of view
     */
    private LinearLayout createTitleLayout(String postTitle) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.setPadding(dp(10), dp(10), dp(10), 0);
        layout.setBackgroundColor(activity.getResources().getColor(R.color.white));
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView view = new TextView(activity);
        view.setTextAppearance(activity, R.style.title1);
        view.setText(postTitle);
        layout.addView(view);
        return layout;
    }

    /**
     * Creates a link view
     * @param text Link's text
     * @param url Link's location
     * @return the newly created instance of view
     */
    private TextView createLinkView(String text, String url) {
        TextView link = new TextView(activity);
        link.setMovementMethod(LinkMovementMethod.getInstance());
        // Wraps the text in an anchor and parses it, so the TextView shows a tappable link that
        // LinkMovementMethod opens.
        link.setText(Html.fromHtml("<a href='" + url + "'>" + text + "</a>"));
        link.setTextAppearance(activity, R.style.text1);
        link.setPadding(0, 0, 0, dp(10));
        return link;
    }

    /**
     * Create a view that represents a block
     * @return the newly created instance of view
     */
    private LinearLayout createBlockLayout() {
        LinearLayout layout = new LinearLayout(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The 1dp bottom margin leaves a thin gap between stacked blocks.
        layoutParams.setMargins(0, 0, 0, dp(1));
        layout.setLayoutParams(layoutParams);
        layout.setPadding(dp(10), dp(10), dp(10), dp(10));
        layout.setBackgroundColor(activity.getResources().getColor(R.color.white));
        layout.setOrientation(LinearLayout.VERTICAL);
        return layout;
    }

    /**
     * Build an html used to display a code snippet.
     * @param code the code to embed in the html
     * @return the complete html document
     */
    private String buildCodeHtml(String code) {
        // The code is HTML-escaped so characters such as < and & show as text instead of markup.
        // prettify.js and prettify.css are relative paths, resolved against the asset base URL
        // passed to loadDataWithBaseURL. prettyPrint runs on load to colour the pre block.
        return "" +
                "<!DOCTYPE html>\n" +
                "<html>\n" +
                "<header>\n" +
                "<script src=\"prettify.js\"></script>\n" +
                "<link href=\"prettify.css\" type=\"text/css\" rel=\"stylesheet\"/>\n" +
                "</header>\n" +
                "<body onload=\"prettyPrint()\" >\n" +
                "<pre class=\"prettyprint lang-java2\">" + TextUtils.htmlEncode(code) + "</pre></body>\n" +
                "</html>";
    }

    /**
     * Create a button
     * @return the newly created instance of view
     */
    private Button createNavButton() {
        Button button = new Button(activity);
        // Width 0 with weight 1 makes the buttons in one row share its width equally; for example,
        // two buttons take half each.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        layoutParams.setMargins(1, 0, 1, 0);
        button.setLayoutParams(layoutParams);
        button.setBackgroundResource(R.drawable.button_bg);
        button.setTextColor(Color.WHITE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button's tag holds the target post id as a Long; only that id is filled in
                // before the activity is asked to load the post.
                Post post = new Post();
                post.setId((Long) view.getTag());
                ((PostActivity) activity).loadPost(post);
            }
        });
        return button;
    }

    /**
     * Create a view that represents a row.
     * @return the newly created instance of view.
     */
    private LinearLayout createRowLayout() {
        LinearLayout layout = new LinearLayout(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, 0);
        layout.setLayoutParams(layoutParams);
        layout.setPadding(0, 0, 0, 0);
        layout.setBackgroundColor(activity.getResources().getColor(R.color.white));
        layout.setOrientation(LinearLayout.VERTICAL);
        return layout;
    }

    @Override
    public void showLayout() {
        activity.setContentView(R.layout.activity_post);
    }

    @Override
    public void renderPost(Post post) {
        // Expects the content to contain an element with class "post"; only its direct children
        // are examined.
        Document document = Jsoup.parse(post.getContent());
        Elements postElements = document.select(".post").first().children();

        //view elements which make up the post.
        LinearLayout layout = (LinearLayout) activity.findViewById(R.id.postLayout);
        // Clearing first lets renderPost be called again for another post without stacking old
        // views.
        layout.removeAllViews();

        //add title.
        View view = createTitleLayout(post.getTitle());
        layout.addView(view);

        for (Element element : postElements) {
            if (!element.hasClass("block")) {
                continue;
            }
            LinearLayout blockLayout = createBlockLayout();

            for (Element cElement : element.children()) {
                // Reset so that a child with none of the known classes adds nothing below.
                view = null;

                // Classes are checked in this order and the first match wins, so a child marked
                // both "text" and "code" renders as text.
                if (cElement.hasClass("sub-header")) {
                    view = new TextView(activity);
                    ((TextView) view).setTextAppearance(activity, R.style.title1);
                    view.setPadding(0, 0, 0, dp(10));
                    ((TextView) view).setText(cElement.text());

                } else if (cElement.hasClass("text")) {
                    // The inner HTML is kept so inline markup and links survive, and
                    // LinkClickMovement handles taps on those links.
                    view = new TextView(activity);
                    ((TextView) view).setTextAppearance(activity, R.style.text1);
                    ((TextView) view).setLineSpacing(1.2f, 1.0f);
                    view.setPadding(0, 0, 0, dp(10));
                    ((TextView) view).setText(Html.fromHtml(cElement.html()));
                    ((TextView) view).setMovementMethod(LinkClickMovement.getInstance(activity));

                } else if (cElement.hasClass("code")) {
                    // A ScrollAwareWebView with JavaScript enabled so prettify can run; the page
                    // loads its script and stylesheet from the app's asset folder.
                    view = new ScrollAwareWebView(activity);
                    view.setPadding(0, 0, 0, 0);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, 0, 0, dp(5));
                    view.setLayoutParams(layoutParams);
                    // text() yields the element's content without tags, which buildCodeHtml then
                    // escapes.
                    String code = cElement.text();
                    ((WebView) view).getSettings().setJavaScriptEnabled(true);
                    ((WebView) view).loadDataWithBaseURL("file:///android_asset/", buildCodeHtml(code), "text/html", "UTF-8", null);

                } else if (cElement.hasClass("image")) {
                    view = new ImageView(activity);
                    // Images are 300dp wide and centred, and they keep their aspect ratio through
                    // adjustViewBounds.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dp(300), LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    layoutParams.setMargins(0, dp(10), 0, dp(10));
                    view.setLayoutParams(layoutParams);
                    ((ImageView) view).setAdjustViewBounds(true);
                    // The src attribute is appended to the image_urb_base string to form the full
                    // address.
                    final String imageUrl = activity.getString(R.string.image_urb_base) + cElement.attr("src");
                    // A final copy, because the anonymous callback cannot capture the reassigned
                    // view variable.
                    final View imageView = view;
                    // First tries Picasso with the offline policy, so only a cached copy is used;
                    // onSuccess needs no action.
                    Picasso.with(activity).load(imageUrl).networkPolicy(NetworkPolicy.OFFLINE).into((ImageView) view, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError() {
                            // If no cached copy is found, loads again with the network allowed and
                            // shows the placeholder drawable meanwhile.
                            Picasso.with(activity).load(imageUrl).placeholder(ContextCompat.getDrawable(activity, R.drawable.image_placeholder)).into((ImageView) imageView);
                        }
                    });
                }
                if (view != null) blockLayout.addView(view);
            }
            layout.addView(blockLayout);

        }

        //Create a separate block to display tags.
        LinearLayout tagLayout = createBlockLayout();
        view = new TextView(activity);
        ((TextView) view).setTextAppearance(activity, R.style.title1);
        view.setPadding(0, 0,0, dp(10));
        ((TextView) view).setText("Tags");

        View tagsView = new TextView(activity);
        ((TextView) tagsView).setTextAppearance(activity, R.style.text1);
        tagsView.setPadding(0, 0, 0, dp(10));
        // Category and tags form one comma-joined line; for example, category "Sorting" with tags
        // "array" gives "Sorting,array". With null or empty tags, only the category is shown.
        String tags = post.getCategory();
        if (post.getTags() != null && !post.getTags().isEmpty()) {
            tags += "," + post.getTags();
        }
        ((TextView) tagsView).setText(tags);
        tagLayout.addView(view);
        tagLayout.addView(tagsView);
        layout.addView(tagLayout);

        //Create a feedback block to display feedback link.
        LinearLayout feedbackLayout = createBlockLayout();
        view = new TextView(activity);
        ((TextView) view).setTextAppearance(activity, R.style.title1);
        view.setPadding(0, 0,0, dp(10));
        ((TextView) view).setText("FeedBack");

        // The link points to the "#respond" fragment of the post's web address built by buildUrl.
        String url = post.buildUrl(activity) + "#respond";
        View feedbackView = createLinkView(activity.getString(R.string.leave_feedback), url);

        feedbackLayout.addView(view);
        feedbackLayout.addView(feedbackView);
        layout.addView(feedbackLayout);

        //Create navigation layout consisting of prev and next buttons
        //for users to easily navigate to previous and next post (if available).
        Button navButton;
        // The nav row is added only if at least one neighbour exists. getScore feeds the Previous
        // button and getWeight the Next button, and each value is stored as the button's tag for
        // its click handler.
        if (post.getWeight() != null || post.getScore() != null) {
            LinearLayout navLayout = createRowLayout();
            // Overrides the vertical orientation from createRowLayout so the buttons sit side by
            // side, with Previous to the left of Next.
            navLayout.setOrientation(LinearLayout.HORIZONTAL);
            if (post.getScore() != null) {
                navButton = createNavButton();
                navButton.setText("Previous");
                navButton.setTag(post.getScore());
                navLayout.addView(navButton);
            }

            if (post.getWeight() != null) {
                navButton = createNavButton();
                navButton.setText("Next");
                navButton.setTag(post.getWeight());
                navLayout.addView(navButton);
            }
            layout.addView(navLayout);
        }

        // Resets the scroll position so a newly rendered post is shown from its top.
        View scrollView = activity.findViewById(R.id.scrollView);
        scrollView.scrollTo(0, 0);
    }
}
