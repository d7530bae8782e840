package com.renvator.app.algnote.network;

import android.content.Context;
import android.widget.Toast;

import com.renvator.app.algnote.R;
import com.renvator.app.algnote.model.Category;
import com.renvator.app.algnote.model.TableOfContents;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Fetches the website's table of contents, then the posts of each top-level category whose
 * version is newer than its saved version. A failure is shown and changes nothing.
 */
public class ContentsFetcher extends AsyncFetcher {

	Runnable onUpdated;

	TableOfContents toc;

	/**
	 * @param onUpdated run on the main thread after each category's posts are updated
	 */
	public ContentsFetcher(Context context, Runnable onUpdated) {
		super(context);
		this.onUpdated = onUpdated;
	}

	@Override
	public void onContent(String raw) {
		// toc is kept for onSuccess, which walks its categories.
		toc = new JsonParser().parseCategories(raw, false);
		TableOfContents.keepVersions(toc, getContext());
	}

	@Override
	public void onSuccess(String result) {
		for (Category cat : toc.getCategories()) {
			// Only a strictly newer version is fetched. Equal versions are skipped.
			if (cat.getVersion() > cat.getSavedVersion()) {
				try {
					// The name is URL-encoded for the path, for example "Graph Theory" becomes
					// "Graph+Theory".
					new PostsFetcher(getContext(), toc, cat, onUpdated).load(getContext().getString(R.string.website_url)
							+ "/posts/" + URLEncoder.encode(cat.getName(), "UTF-8") + ".json");
				} catch (UnsupportedEncodingException e) {
					// Java requires every platform to support UTF-8, so this cannot happen.
					throw new AssertionError(e);
				}
			}
		}
	}

	@Override
	public void onFailure(String result) {
		Toast.makeText(getContext(), "Can't update the contents. Message: " + result, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onError(String result) {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFinished() {
	}
}
