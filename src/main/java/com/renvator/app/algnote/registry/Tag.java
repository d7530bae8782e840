package com.renvator.app.algnote.registry;

/**
 * The details of a SKU, named by the SKU.
 */
public class Tag {

	private String name;

	/**
	 * Package-private, so only code in this package creates these.
	 */
	Tag(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
