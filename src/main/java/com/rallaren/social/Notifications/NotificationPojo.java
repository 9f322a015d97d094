/*
 * Carries one notification as seven strings, each written by its setter and read by its getter,
 * with no checks or conversion, so any field that was never set returns null.
 */
package com.rallaren.social.Notifications;

/**
 * One notification row as strings from the server. notificationType, otherUserId, postId and
 * postType decide which screen a tap opens.
 */
public class NotificationPojo {

    /**
     * Package-private, so classes in the Notifications package can use the fields directly; times
     * and ids stay as the server's text, and any number parsing falls to the code that reads them.
     */
    String notificationImage, notificationString, notificationTime, notificationType, otherUserId, postId, postType;

    public String getNotificationImage() {
        return notificationImage;
    }

    public void setNotificationImage(String notificationImage) {
        this.notificationImage = notificationImage;
    }

    public String getNotificationString() {
        return notificationString;
    }

    public void setNotificationString(String notificationString) {
        this.notificationString = notificationString;
    }

    public String getNotificationTime() {
        return notificationTime;
    }

    public void setNotificationTime(String notificationTime) {
        this.notificationTime = notificationTime;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    public String getOtherUserId() {
        return otherUserId;
    }

    public void setOtherUserId(String otherUserId) {
        this.otherUserId = otherUserId;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getPostType() {
        return postType;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }
}
