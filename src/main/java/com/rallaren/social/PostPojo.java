/*
 * Holds the data of one feed post for display: the creator, counts, privacy and text, plus groups
 * of fields used by particular kinds of post, namely image or video, workout, event, article and
 * shared ride. The int type selects among seven kinds numbered 0 to 6 and stays 0, TEXT_TYPE,
 * until setType is called. Every instance value except type, postimg and postJsonObject is a
 * String, including counts and ids, so callers parse numbers themselves. Accessors only read or
 * replace a field, with no checks, so null and empty values pass through unchanged.
 */
package com.rallaren.social;

import org.json.JSONObject;

public class PostPojo {
   /**
    * Public, so it can also be read or written directly without the accessors; compared against
    * the constants below.
    */
   public int type;
   /**
    * An int, unlike the String postImage, and reached only through getPostimg and setPostimg.
    */
   int postimg;
   /**
    * Values stored in type. The fragment passes the server's numeric postType straight through, so
    * these numbers must match the server's codes.
    */
   public static final int TEXT_TYPE = 0;
   public static final int TEXT_IMAGE_TYPE = 1;
   public static final int TEXT_VIDEO_TYPE = 2;
   public static final int WORKOUT_TYPE = 3;
   public static final int EVENT_TYPE = 4;
   public static final int ARTICLE_TYPE = 5;
   public static final int SHARE_RIDE_TYPE = 6;

   /**
    * Counts such as likesCount and commentsCount are kept as the server's text, for example "12",
    * not as numbers.
    */
   String profileImage, postId, userId, name, userName, time, postImage, postVideo, postText, likes, likesCount, selfLike,
           viewsCount, commentsCount, comments, privacy, videoViewsCount,currentSpeed,topSpeed,timeOfJourney,averageSpeed,
           mapPhoto;
   String workoutImage,workoutTime,workoutMuscle,workoutWeightLifted,
           articleTitle,articleDescription,articleImage,articleId;
   // event
   String eventTitle,eventImage,eventTime,eventAddress,distance,eventFee,eventDescription,eventId,shortAddress,
           address,shareImage;
    /**
     * The raw JSON of a post, kept beside the parsed fields; nothing in this class derives one
     * from the other.
     */
    JSONObject postJsonObject;

    public String getVideoViewsCount() {
        return videoViewsCount;
    }

    public void setVideoViewsCount(String videoViewsCount) {
        this.videoViewsCount = videoViewsCount;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public String getName() {
        return name;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Holds the post's age text, createdHours in the fragment's reply, not the workout time.
     */
    public String getTime() {
        return time;
    }

    public String getPostImage() {
        return postImage;
    }

    public String getPostText() {
        return postText;
    }

    public String getLikes() {
        return likes;
    }

    public String getLikesCount() {
        return likesCount;
    }

    public String getSelfLike() {
        return selfLike;
    }

    /**
     * Separate from videoViewsCount; the fragment fills only videoViewsCount.
     */
    public String getViewsCount() {
        return viewsCount;
    }

    public void setLikesCount(String likesCount) {
        this.likesCount = likesCount;
    }

    public void setSelfLike(String selfLike) {
        this.selfLike = selfLike;
    }

    public void setViewsCount(String viewscount) {
        this.viewsCount = viewscount;
    }

    public String getCommentsCount() {
        return commentsCount;
    }

    public void setCommentsCount(String commentsCount) {
        this.commentsCount = commentsCount;
    }

    public String getComments() {
        return comments;
    }


    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setPostImage(String postImage) {
        this.postImage = postImage;
    }

    public void setPostText(String postText) {
        this.postText = postText;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public int getPostimg() {
        return postimg;
    }

    public String getPrivacy() {
        return privacy;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    public void setPostimg(int postimg) {
        this.postimg = postimg;
    }

    public String getPostVideo() {
        return postVideo;
    }

    public void setPostVideo(String postVideo) {
        this.postVideo = postVideo;
    }

    public String getWorkoutImage() {
        return workoutImage;
    }

    public String getWorkoutTime() {
        return workoutTime;
    }

    public String getWorkoutMuscle() {
        return workoutMuscle;
    }

    /**
     * Holds the text the fragment builds, with the " LBS" suffix already appended.
     */
    public String getWorkoutWeightLifted() {
        return workoutWeightLifted;
    }

    public void setWorkoutImage(String workoutImage) {
        this.workoutImage = workoutImage;
    }

    public void setWorkoutTime(String workoutTime) {
        this.workoutTime = workoutTime;
    }

    public void setWorkoutMuscle(String workoutMuscle) {
        this.workoutMuscle = workoutMuscle;
    }

    public void setWorkoutWeightLifted(String workoutWeightLifted) {
        this.workoutWeightLifted = workoutWeightLifted;
    }

    /**
     * articleTitle and eventTitle receive the same value from the fragment.
     */
    public String getArticleTitle() {
        return articleTitle;
    }

    public String getArticleDescription() {
        return articleDescription;
    }

    public String getArticleImage() {
        return articleImage;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public void setArticleDescription(String articleDescription) {
        this.articleDescription = articleDescription;
    }

    public void setArticleImage(String articleImage) {
        this.articleImage = articleImage;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getEventDescription() {
        return eventDescription;
    }

    public void setEventDescription(String eventDescription) {
        this.eventDescription = eventDescription;
    }

    /**
     * Holds either the fee followed by the currency text or the word "FREE", as the fragment
     * chooses from the free flag.
     */
    public String getEventFee() {
        return eventFee;
    }

    public void setEventFee(String eventFee) {
        this.eventFee = eventFee;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public String getEventImage() {
        return eventImage;
    }

    public String getEventTime() {
        return eventTime;
    }

    public String getEventAddress() {
        return eventAddress;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public void setEventImage(String eventImage) {
        this.eventImage = eventImage;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }

    public void setEventAddress(String eventAddress) {
        this.eventAddress = eventAddress;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getTopSpeed() {
        return topSpeed;
    }

    /**
     * Stays null unless setCurrentSpeed is called; the fragment fills only topSpeed and
     * averageSpeed.
     */
    public String getCurrentSpeed() {
        return currentSpeed;
    }

    /**
     * Filled from the reply's "time" key, the same value the fragment gives workoutTime.
     */
    public String getTimeOfJourney() {
        return timeOfJourney;
    }

    public String getAverageSpeed() {
        return averageSpeed;
    }

    public void setTopSpeed(String topSpeed) {
        this.topSpeed = topSpeed;
    }

    public void setCurrentSpeed(String currentSpeed) {
        this.currentSpeed = currentSpeed;
    }

    public void setTimeOfJourney(String timeOfJourney) {
        this.timeOfJourney = timeOfJourney;
    }

    public void setAverageSpeed(String averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    public String getMapPhoto() {
        return mapPhoto;
    }

    public void setMapPhoto(String mapPhoto) {
        this.mapPhoto = mapPhoto;
    }

    public String getShortAddress() {
        return shortAddress;
    }

    public void setShortAddress(String shortAddress) {
        this.shortAddress = shortAddress;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * The event or article photo, read from the "photo" key; separate from postImage.
     */
    public String getShareImage() {
        return shareImage;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    /**
     * Returns whatever was last set, or null by default.
     */
    public JSONObject getPostJsonObject() {
        return postJsonObject;
    }

    public void setPostJsonObject(JSONObject postJsonObject) {
        this.postJsonObject = postJsonObject;
    }
}
