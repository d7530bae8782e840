package com.renvator.app.algnote.network;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.renvator.app.algnote.model.Category;
import com.renvator.app.algnote.model.Post;
import com.renvator.app.algnote.model.TableOfContents;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JsonParser {
	
	/**
	 * The id and order fields must be present as numeric strings: a missing value or a number
	 * given as a JSON number makes the cast or Long.valueOf throw. Score and weight are not read.
	 */
	private Post parsePost(HashMap map){
		Post post = new Post();
		post.setId(Long.valueOf((String)map.get("id")));
		post.setTitle((String)map.get("title"));
		post.setBrief((String)map.get("brief"));
		post.setCategory((String)map.get("category"));
		post.setTags((String)map.get("tags"));
		post.setOtherData((String)map.get("other_data_in_json"));
		post.setOrder(Long.valueOf((String)map.get("order")));
		post.setCreatedAt((String)map.get("created_at"));
		post.setUpdatedAt((String)map.get("updated_at"));
		post.setContent((String)map.get("content"));
		post.setPostType((String)map.get("post_type"));
		post.setDifficulty((String)map.get("difficulty"));
		return post;
	}
	
	/**
	 * Parse categories from a json string. <br />
	 * The format of the json string should be an array of categories. <br />
	 * A category has three fields: name, version, sub_categories<br />
	 * version and sub_categories are optional <br /><br />
	 * 
	 * For example: <br />
	 * [ <br />
	 * 	{"name": "a-folder"}, <br />
	 *  {"name": "b-folder", "sub_categories": [{"name": "b-child"}]}, <br />
	 *  {"name": "c-file", "version": 3} <br />
	 * ]
	 * 
	 * @param json the json array of categories
	 * @param setSavedVersion whether each category's saved version is set to its version
	 * @return the parsed table of contents
	 */
	public TableOfContents parseCategories(String json, boolean setSavedVersion){
		// Gson parses untyped numbers as Double, so version 3 arrives as 3.0.
		Type listType = new TypeToken<ArrayList<HashMap>>(){}.getType();
		ArrayList<HashMap> categoriesList = new Gson().fromJson(json, listType);
		TableOfContents toc = new TableOfContents();
		for (HashMap map : categoriesList){
			Category cat = new Category();
			String name = (String)map.get("name");
			cat.setTitle(name);
			cat.setName(name);
			// Numbers (3.0) and numeric strings ("3") are read alike.
			if (map.get("version") != null)
				cat.setVersion(Double.valueOf(String.valueOf(map.get("version"))).intValue());
			// Runs after the version is set, so without a version the saved version stays
			// DEFAULT_VERSION.
			if (setSavedVersion)
				cat.setSavedVersion(cat.getVersion());
			// When sub_categories exists, an extra "All" entry named after the parent is put
			// first, so a parent with two children ends up with three subcategories.
			ArrayList<LinkedTreeMap> subCats = (ArrayList<LinkedTreeMap>)map.get("sub_categories");
			if(subCats!= null) {
				Category sc0 = new Category();
				sc0.setTitle("All");
				sc0.setName(cat.getName());
				cat.getSubCategories().add(sc0);
				// Subcategories take only a name; their versions stay at DEFAULT_VERSION.
				for (int j = 0; j < subCats.size(); j++) {
					Category sc = new Category();
					LinkedTreeMap subMap = subCats.get(j);
					name = (String) subMap.get("name");
					sc.setTitle(name);
					sc.setName(name);
					cat.getSubCategories().add(sc);
				}
			}
			toc.getCategories().add(cat);
		}
		return toc;
	}
	
	/**
	 * Parse posts from a json string. <br />
	 * The json string should be an array of posts. <br />
	 * @param json the json array of posts
	 * @return the parsed posts
	 */
	public List<Post> parsePosts(String json){
		Type listType = new TypeToken<ArrayList<HashMap>>(){}.getType();
		// Empty input makes Gson return null, so the loop below would throw.
		ArrayList<HashMap> postsList = new Gson().fromJson(json, listType);
		List<Post> posts = new ArrayList<Post>();
		for (HashMap map : postsList){
			posts.add(parsePost(map));
		}
		return posts;
	}
}
