/*
 * Holds one user row's server strings. Each field has a getter and a setter that store and return
 * the value with no checks or conversion. Flags such as followsOrNot and requestPending therefore
 * stay strings and must be compared as text.
 */
package com.rallaren.social;

/**
 * One user in a friends, followers, followings, requests, search or likes list, as strings
 * from the server. Each list fills only the fields its rows read; the rest stay null.
 */
public class FriendPojo {

    /**
     * The fields are package-private, so classes in this package can also set them directly
     * without the setters; all start as null.
     */
    String name, photo, userId, userName, requestId, receiverId, senderId, followsOrNot, requestPending, searchFriendsId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getFollowsOrNot() {
        return followsOrNot;
    }

    public void setFollowsOrNot(String followsOrNot) {
        this.followsOrNot = followsOrNot;
    }

    public String getRequestPending() {
        return requestPending;
    }

    public void setRequestPending(String requestPending) {
        this.requestPending = requestPending;
    }

    public String getSearchFriendsId() {
        return searchFriendsId;
    }

    public void setSearchFriendsId(String searchFriendsId) {
        this.searchFriendsId = searchFriendsId;
    }
}
