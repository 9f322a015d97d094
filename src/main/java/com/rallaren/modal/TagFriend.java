package com.rallaren.modal;

/**
 * One friend in the tag-friends list of a new post: id, name shown as the title, photo URL as
 * the thumb, and whether the friend is ticked.
 */
public class TagFriend {

	private String id;
	private String title;
	private String thumb;
	private boolean selected;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
