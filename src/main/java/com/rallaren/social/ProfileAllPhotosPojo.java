/*
 * Holds one posted photo for the profile grid: image path, caption text, the poster's display
 * name, username and avatar, hours since posting, post id and the viewed profile's id. It has
 * plain getters and setters with no checks; every value is a string and stays null until set.
 */
package com.rallaren.social;

public class ProfileAllPhotosPojo {
    /**
     * Image path of the post itself, distinct from photo, which holds the poster's avatar.
     */
    String AllPhotos;
    String text;
    String photo;
    String userName;
    String Name;
    String createdHours;
    String postId;
    String profileUserId;

    public String getAllPhotos() {
        return AllPhotos;
    }

    public void setAllPhotos(String allPhotos) {
        AllPhotos = allPhotos;
    }

    public String getProfileUserId() {
        return profileUserId;
    }

    public void setProfileUserId(String profileUserId) {
        this.profileUserId = profileUserId;
    }

    public String getText() {
        return text;
    }

    public String getPhoto() {
        return photo;
    }

    public String getUserName() {
        return userName;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCreatedHours() {
        return createdHours;
    }

    public void setCreatedHours(String createdHours) {
        this.createdHours = createdHours;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }
}
