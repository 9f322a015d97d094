/*
 * Holds one gym review as five strings, each filled by its setter and read by its getter with no
 * checks or conversion, so a field stays null until it is set.
 */
package com.rallaren.social;

/**
 * One review of a gym. gymRating stays the server's text; the adapter parses it as a float.
 */
public class GymReviewsPojo {

    /**
     * Package-private, so classes in com.rallaren.social can also read and write these fields
     * without the accessors.
     */
    String name, profileImage, gymRating, reviewComments, reviewTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public String getGymRating() {
        return gymRating;
    }

    public void setGymRating(String gymRating) {
        this.gymRating = gymRating;
    }

    public String getReviewComments() {
        return reviewComments;
    }

    public void setReviewComments(String reviewComments) {
        this.reviewComments = reviewComments;
    }

    public String getReviewTime() {
        return reviewTime;
    }

    public void setReviewTime(String reviewTime) {
        this.reviewTime = reviewTime;
    }
}
