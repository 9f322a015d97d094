/*
 * Holds one article's data for display: text, counts and ids, all kept as strings, plus two raw
 * JSON values, each with a plain getter and setter that does no checking or conversion. An
 * instance is built either empty or from time, title, description and image, and every other field
 * is filled later through its setter.
 */
package com.rallaren.social;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArticlePojo {
	 String articleTime;
	 String articleTitle;
	 String articleDescription;
	 String articleImage;
	/**
	 * Counts are strings, not numbers, so any sum, comparison or sort on them must parse them
	 * first; the setters accept any text, null included.
	 */
	String viewsCount;
	String sharesCount;
	String likesCount;
	String creatorName;
	String createdHours;
	String articleId;
	String selfLike;
	/**
	 * The class itself never reads or fills these two JSON values, so they stay null unless a
	 * caller stores them.
	 */
	JSONArray jsonArray;
	JSONObject articleJsonObject;

	/**
	 * Leaves every field null until the setters fill it.
	 */
	public ArticlePojo(){}

	public String getArticleTime() {
		return articleTime;
	}

	public String getArticleTitle() {
		return articleTitle;
	}

	public String getArticleDescription() {
		return articleDescription;
	}

	public void setArticleTime(String articleTime) {
		this.articleTime = articleTime;
	}

	public void setArticleTitle(String articleTitle) {
		this.articleTitle = articleTitle;
	}

	public void setArticleDescription(String articleDescription) {
		this.articleDescription = articleDescription;
	}

	public String getArticleImage() {
		return articleImage;
	}

	public void setArticleImage(String articleImage) {
		this.articleImage = articleImage;
	}

	public String getViewsCount() {
		return viewsCount;
	}

	public String getSharesCount() {
		return sharesCount;
	}

	public void setViewsCount(String viewsCount) {
		this.viewsCount = viewsCount;
	}

	public void setSharesCount(String sharesCount) {
		this.sharesCount = sharesCount;
	}

	public String getLikesCount() {
		return likesCount;
	}

	/**
	 * Sets only the four text and image fields; the counts, creator, hours, id, like flag and both
	 * JSON values stay null until set.
	 */
	public ArticlePojo(String articleTime, String articleTitle, String articleDescription, String articleImage) {
		this.articleTime = articleTime;
		this.articleTitle = articleTitle;
		this.articleDescription = articleDescription;
		this.articleImage = articleImage;
	}

	public String getCreatorName() {
		return creatorName;
	}

	public void setCreatorName(String creatorName) {
		this.creatorName = creatorName;
	}

	public void setLikesCount(String likesCount) {
		this.likesCount = likesCount;
	}

	public String getCreatedHours() {
		return createdHours;
	}

	public void setCreatedHours(String createdHours) {
		this.createdHours = createdHours;
	}

	public String getArticleId() {
		return articleId;
	}

	public void setArticleId(String articleId) {
		this.articleId = articleId;
	}

	public String getSelfLike() {
		return selfLike;
	}

	public void setSelfLike(String selfLike) {
		this.selfLike = selfLike;
	}

	public JSONArray getJsonArray() {
		return jsonArray;
	}

	public void setJsonArray(JSONArray jsonArray) {
		this.jsonArray = jsonArray;
	}

	public JSONObject getArticleJsonObject() {
		return articleJsonObject;
	}

	public void setArticleJsonObject(JSONObject articleJsonObject) {
		this.articleJsonObject = articleJsonObject;
	}

}
