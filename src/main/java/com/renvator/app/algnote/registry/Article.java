package com.renvator.app.algnote.registry;

/**
 * A purchase: its name is the SKU bought and its category the item type.
 */
public class Article {

	private String name;

	private String category;

	/**
	 * Package-private, so only code in this package builds purchases.
	 */
	Article(String name, String category) {
		this.name = name;
		this.category = category;
	}

	public String getName() {
		return name;
	}

	public String getCategory() {
		return category;
	}
}
