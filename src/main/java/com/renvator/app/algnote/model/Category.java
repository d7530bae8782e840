/*
 * Holds one node of a category tree: a name, a display title, child categories, and two version
 * numbers. JsonParser fills the node's version from the JSON, while TableOfContents.keepVersions
 * copies the saved version from the stored copy.
 */
package com.renvator.app.algnote.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Category implements Serializable{

	/**
	 * Marks a version as unknown or never saved; both version fields start at this value.
	 */
	public static final Integer DEFAULT_VERSION = -1;
	
	private String name;
	
	private String title;
	
	private Integer version = DEFAULT_VERSION;
	
	/**
	 * Compared against version by callers; JsonParser sets it equal to version when asked, and
	 * keepVersions carries it over by name.
	 */
	private Integer savedVersion = DEFAULT_VERSION;
	
	/**
	 * Returned live by getSubCategories, so callers add children directly; JsonParser puts an
	 * "All" entry sharing the parent's name first.
	 */
	private List<Category> subCategories = new ArrayList<Category>();

	public String getName() {
		return name;
	}

	public void setSavedVersion(Integer v) {
		this.savedVersion = v;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTitle() {
		return title;
	}

	public void setVersion(Integer v) {
		this.version = v;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}

	public List<Category> getSubCategories() {
		return subCategories;
	}

	public Integer getSavedVersion() {
		return savedVersion;
	}
	
	public Integer getVersion() {
		return version;
	}
}
