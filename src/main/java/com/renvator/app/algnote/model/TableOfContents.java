/*
 * Keeps the list of top-level categories and persists it as Gson JSON in SharedPreferences under
 * one key. load returns the stored copy, or, when nothing is stored, parses the bundled raw
 * contents file with saved versions equal to versions. keepVersions reads the stored copy to carry
 * each category's saved version into a freshly fetched tree, so it must run before save overwrites
 * that copy.
 */
package com.renvator.app.algnote.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvator.app.algnote.R;
import com.renvator.app.algnote.utils.RawResourceReader;
import com.renvator.app.algnote.network.JsonParser;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TableOfContents implements Serializable{
	
	/**
	 * Preference key under which the serialized tree is written and read.
	 */
	public static String contentsKey = "CONTENTS";
	
	private List<Category> categories = new ArrayList<Category>();

	public static TableOfContents load(Context context) {
		// With a null context nothing is read and null is returned.
		if (context != null) {
			SharedPreferences sharedPref = context.getSharedPreferences(
					context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
			String contents = sharedPref.getString(contentsKey, "");
			// The empty-string default from getString means nothing has been saved yet.
			if (contents.equals("")){  // If no contents exist, use static one
				String json = RawResourceReader.readRawResource(context, R.raw.contents); 
	        	// Passing true makes the bundled versions count as already saved.
	        	return new JsonParser().parseCategories(json, true);
	        }
			else{
				// TypeToken gives Gson the full type to rebuild the tree, including nested
				// Category lists.
				Type type = new TypeToken<TableOfContents>(){}.getType();
				Gson gson = new Gson();
				return gson.fromJson(contents, type);
			}
		}
		return null;
	}

	public static void save(TableOfContents toc, Context context) {
		if (context != null){
			SharedPreferences sharedPref = context.getSharedPreferences(
					context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPref.edit();
			Gson gson = new Gson();
			editor.putString(contentsKey, gson.toJson(toc));
			// commit writes synchronously; its success flag is not checked.
			editor.commit();
		}
	}
	
	/**
	 * Matches only top-level categories by name and changes only savedVersion on the fresh tree.
	 * For example, fresh "b-folder" with version 3 and stored savedVersion 2 ends with version 3
	 * and savedVersion 2. A name absent from the stored copy gets DEFAULT_VERSION.
	 */
	public static void keepVersions(TableOfContents toc, Context context){
		TableOfContents savedToc = TableOfContents.load(context);
		List<Category> cats = toc.getCategories();
		List<Category> savedCats = savedToc.getCategories();
		for (Category cat : cats){
			boolean found = false;
			for (Category sc : savedCats){
				if (sc.getName().equals(cat.getName())){
					found = true;
					cat.setSavedVersion(sc.getSavedVersion());
					break;
				}
			}
			if (!found){
				cat.setSavedVersion(Category.DEFAULT_VERSION);
			}
		}
	}

	public List<Category> getCategories() {
		return categories;
	}
}
