/*
 * Plain holder for a language's name, description and code snippet.
 */
package com.renvator.app.algnote.model;

public class Language {
	
	/**
	 * Shared name constants; they are public static but not final, so any code can reassign them.
	 */
	public static String HTML = "html";
	
	public static String CSS = "css";
	
	public static String JAVASCRIPT = "javascript";

	private String name;
	
	private String description;
	
	private String snippet;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getSnippet() {
		return snippet;
	}

	public void setSnippet(String snippet) {
		this.snippet = snippet;
	}

}
