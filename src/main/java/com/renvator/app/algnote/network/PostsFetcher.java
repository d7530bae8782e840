package com.renvator.app.algnote.network;

import android.content.Context;

import com.renvator.app.algnote.database.PostDao;
import com.renvator.app.algnote.model.Category;
import com.renvator.app.algnote.model.TableOfContents;

/**
 * Fetches one category's posts and replaces them in the local store; on success the category's
 * saved version becomes its version and the table is saved. Failures are shown as its parent
 * shows them.
 */
public class PostsFetcher extends ContentsFetcher {

	private Category category;

	public PostsFetcher(Context context, TableOfContents toc, Category category, Runnable onUpdated) {
		super(context, onUpdated);
		// Every category's fetcher shares one table object, so each save writes all the versions
		// recorded so far.
		this.toc = toc;
		this.category = category;
	}

	/**
	 * The fetchers of several categories run at the same time, so only one at a time opens and
	 * writes the store: two first opens of a new database would both create its table.
	 */
	@Override
	public void onContent(String raw) {
		synchronized (PostsFetcher.class) {
			PostDao postDao = new PostDao(getContext());
			postDao.seedIfEmpty();
			postDao.replaceAll(new JsonParser().parsePosts(raw));
			postDao.close();
		}
	}

	@Override
	public void onSuccess(String result) {
		// The saved version moves up only after success. A failed category still counts as newer
		// the next time the contents are fetched.
		category.setSavedVersion(category.getVersion());
		TableOfContents.save(toc, getContext());
		// This runs once per updated category, so the lists can reload several times.
		onUpdated.run();
	}
}
