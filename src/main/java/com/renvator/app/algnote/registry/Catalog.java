/*
 * Indexes articles and tags by name in two hash maps. The constructor and adders are
 * package-private, so only this package fills it, while lookups are public. Adding an item under
 * an existing name replaces the earlier one.
 */
package com.renvator.app.algnote.registry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Catalog{
	
	Map<String, Tag> tags = new HashMap<String, Tag>();
	Map<String, Article> articles = new HashMap<String, Article>();

	Catalog(){
		
	}
	
	public Article getArticle(String name){
		return this.articles.get(name);
	}
	
	void addArticle(Article article){
		articles.put(article.getName(), article);
	}
	
	void addTag(Tag tag){
		tags.put(tag.getName(), tag);
	}

	public boolean hasArticle(String name) {
		return this.articles.containsKey(name);
	}

	/**
	 * Scans every article and keeps those whose category equals cat. The order follows HashMap
	 * iteration and is unspecified, and no match gives an empty list.
	 */
	List<String> listArticleNames(String cat) {
		List<String> names = new ArrayList<String>();
		for (Article article : this.articles.values()){
			if (article.getCategory().equals(cat))
				names.add(article.getName());
		}
		return names;
	}
}
