/*
 * Holds one article for the news list, which is its title, description, link, thumbnail and
 * thumbnail link, each a string with its own getter and setter.
 */
package com.sytarel.weatherapp.model;

/**
 * Thumbnail is the JSON text of the thumbnail object, or "nil" when the article has none.
 */
public class News {
	String Title;
	String Description;
	String Link;
	String Thumbnail;
	/**
	 * Thumbnail and Thumbnail_link are separate fields and nothing here derives one from the
	 * other, so each has to be set on its own.
	 */
	String Thumbnail_link;

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public String getLink() {
		return Link;
	}

	public void setLink(String link) {
		Link = link;
	}

	public String getThumbnail() {
		return Thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		Thumbnail = thumbnail;
	}

	public String getThumbnail_link() {
		return Thumbnail_link;
	}

	public void setThumbnail_link(String thumbnail_link) {
		Thumbnail_link = thumbnail_link;
	}
}
