/*
 * Carries one post as string and number fields, filled by JsonParser.parsePosts from a JSON array
 * of string values. Equality and hashing depend on the title alone, so sets and maps treat two
 * posts with the same title as one. A post can build its web link from a resource base URL and its
 * id, and it is Serializable so it can be passed whole.
 */
package com.renvator.app.algnote.model;

import android.content.Context;

import com.renvator.app.algnote.R;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class Post implements Serializable{
	
	/**
	 * Candidate values for postType and difficulty; none is final, so any code can reassign them.
	 */
	public static String typePost = "POST";
	
	public static String typeTheories = "Theories";
	
	public static String typeCodingProblems = "Coding Problems";
	
	public static String levelEasy = "Easy";
	
	public static String levelMedium = "Medium";
	
	public static String levelHard = "Hard";
	
	private Long id;

	private String title;

	private String brief;

	private String category;
	
	/**
	 * JsonParser does not fill score or weight, so they stay null unless set elsewhere.
	 */
	private Long score;

	private String tags;

	private Long order;

	/**
	 * Timestamps are kept as the raw strings from the JSON, with no parsing.
	 */
	private String createdAt;

	private String updatedAt;
	
	/**
	 * Filled from the "other_data_in_json" key and kept unparsed.
	 */
	private String otherData;

	private String content;
	
	private Long weight;
	
	private String postType;
	
	private String difficulty;

	public String getTitle() {
		return title;
	}
	
	/**
	 * Appends the id as a query value, e.g. id 42 gives the base URL followed by "/?p=42".
	 */
	public String buildUrl(Context context) {
		return context.getString(R.string.website_url) + "/?p=" + getId();
	}

	public void setOrder(Long order) {
		this.order = order;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setContent(String content) {
		this.content = content;
	}
	
	public String getCategory() {
		return category;
	}

	public void setWeight(Long weight) {
		this.weight = weight;
	}

	public void setCategory(String category) {
		this.category = category;
	}
	
	public String getBrief() {
		return brief;
	}
	
	public void setScore(Long score){
		this.score = score;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}

	public String getOtherData() {
		return otherData;
	}

	public void setOtherData(String otherData) {
		this.otherData = otherData;
	}
	
	/**
	 * Ignores id and every other field: posts with equal titles are equal, and two null titles
	 * also count as equal.
	 */
	@Override
	public boolean equals(Object other) {
		return other instanceof Post && (this.title == null
				? ((Post)other).title == null
				: this.title.equals(((Post)other).title));
	}

	public String getTags() {
		return tags;
	}
	
	public void setTags(String tags) {
		this.tags = tags;
	}
	
	/**
	 * Splits on bare commas without trimming, so "a, b" yields "a" and " b"; the list is
	 * fixed-size and cannot grow or shrink.
	 */
	public List<String> getTagList(){
		return Arrays.asList(tags.split(","));
	}
	
	public void setCreatedAt(String str){
		this.createdAt = str;
	}

	public Long getOrder() {
		return order;
	}
	
	public void setUpdatedAt(String str) {
		this.updatedAt = str;
	}

	@Override
	public int hashCode() {
		// Uses the title only, matching equals.
		return title.hashCode();
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public void setPostType(String str) {
		this.postType = str;
	}

	public String getUpdatedAt() {
		return updatedAt;
	}

	public void setDifficulty(String str) {
		this.difficulty = str;
	}

	public Long getId() {
		return id;
	}

	public Long getWeight() {
		return weight;
	}

	public Long getScore() {
		return score;
	}

	public String getPostType() {
		return postType;
	}

	public String getDifficulty() {
		return difficulty;
	}
}
