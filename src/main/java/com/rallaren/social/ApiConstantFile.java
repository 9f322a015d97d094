/*
 * Collects the web addresses the app calls on its backend server as static string fields. Each
 * field other than websitePath is built by appending a script or folder name to websitePath, so
 * all the addresses share one host and directory. The values are computed once, in textual order,
 * when the class is first initialized. Callers read the fields directly; no method or instance is
 * involved. The fields are not final, so reassigning one changes it for every later reader, but
 * reassigning websitePath after initialization leaves the addresses already built from it
 * unchanged.
 */
package com.rallaren.social;

public class ApiConstantFile {
    /**
     * Base prefix ending in a slash, so each script name can be appended without adding a
     * separator. It must stay above the other fields because their initializers read it by simple
     * name, and Java rejects that kind of forward reference in a static initializer.
     */
    public static String websitePath = "https://app-server.example/afittrage/";
    public static String getFriendsEmailListForChatting = websitePath + "getFriendsEmails.php";
    public static String photoUploadUrl = websitePath + "photo_upload.php";
    public static String photoStringUrl = websitePath + "photo_upload2.php";

    public static String signUpUrl = websitePath + "signUp.php";
    public static String signUpOTPVerifyUrl = websitePath + "signUpVerifyEmail.php";
    /**
     * Login, logout and the login check are three separate scripts. The strings carry no
     * parameters, so the script a caller chooses is what selects the session action.
     */
    public static String loginUrl = websitePath + "login.php";
    public static String logoutUrl = websitePath + "logout.php";
    public static String checkLoginUrl = websitePath + "checkLogin.php";
    public static String workoutLinesUrl = websitePath + "workoutsForList.php";
    public static String notificationsStatusUrl = websitePath + "getNotificationStatus.php";

    /**
     * Third-party sign-in goes to its own scripts, one for Google and one for Facebook, separate
     * from loginUrl.
     */
    public static String googleSignInUrl = websitePath + "loginGoogle.php";
    public static String facebookLoginUrl = websitePath + "loginFb.php";
    public static String forgotPassword1Url = websitePath + "forgotPassword1.php";
    public static String forgotPassword2Url = websitePath + "forgotPassword2.php";
    public static String updatePassword = websitePath + "pwdUpdate.php";

    /**
     * A single general-purpose script address, unlike the per-action scripts around it.
     */
    public static String webservice_url = websitePath + "webservices.php";


    public static String gymCatalogueUrl = websitePath + "gymCataloguesList2.php";
    public static String getGymCatalogueDetailsUrl = websitePath + "gymCatalogueDetails.php";
    public static String addGymReviewsUrl = websitePath + "reviewAdd.php";
    public static String getGymReviewsUrl = websitePath + "reviewListGym.php";
    public static String gymSearchUrl = websitePath + "gymCataloguesList2Search.php";


    public static String aboutUsUrl = websitePath + "getAboutUs.php";
    /**
     * Unlike its neighbours, this is a directory path rather than a script. It ends in separators
     * so that an image file name can be appended to form a full image address.
     */
    public static String aboutUsImageUrl = websitePath + "admin//app_data//images//about_us//";
    public static String contactUsUrl = websitePath + "getContactUs.php";

    public static String workoutListUrl = websitePath + "workoutsGet2.php";
    public static String workoutDetailsUrl = websitePath + "workoutDetails.php";
    public static String findprogramsUrl = websitePath + "workoutsFilteredGet.php";
    public static String workoutSearchUrl = websitePath + "workoutsSearch.php";
    public static String workoutCountIncreaseUrl = websitePath + "workoutViewCountIncrease.php";
    public static String findExcercisesUrl = websitePath + "getFilteredExercises.php";


    public static String getEventsUrl = websitePath + "eventsList2.php";
    public static String eventsDetailsUrl = websitePath + "eventDetails.php";
    public static String eventsActionUrl = websitePath + "eventAction.php";


    public static String getArticlesUrl = websitePath + "articlesList2.php";
    public static String articlesViewCountUrl = websitePath + "articlesViewCountIncrease.php";
    public static String articlesLikeCountUrl = websitePath + "articleAction.php";
    public static String articlesLikeCountCancelUrl = websitePath + "articleActionCancel.php";
    public static String articlesDetailsUrl = websitePath + "articleDetails.php";
    public static String likesArticleUserListUrl = websitePath + "articlesLikesUserList.php";

    public static String feedbackUrl = websitePath + "emailFeedback.php";

    public static String updateProfileGetUrl = websitePath + "updateUserProfileGet.php";
    public static String upDateProfileUrl = websitePath + "updateUserProfile.php";
    public static String privacySettingsUrl = websitePath + "getPrivacySettings.php";
    public static String updatePrivacySettingsUrl = websitePath + "updatePrivacySettings.php";

    public static String updateBodyTypeSettingsUrl = websitePath + "updateBodyTypeSettings.php";
    public static String getBodyTypeSettingsUrl = websitePath + "getBodyTypeSettings.php";

    public static String getDietUrl = websitePath + "dietMealsGet2.php";
    public static String filteredDietUrl = websitePath + "dietMealsFilteredGet2.php";

    public static String addDietMealsUrl = websitePath + "dietMealsHistoryAdd.php";
    public static String getAddedDietMealsUrl = websitePath + "dietMealsHistoryGet.php";


    public static String getprofileDataUrl = websitePath + "profile.php";
    public static String getpostImageUrl = websitePath + "postImages.php";
    public static String updateUserPhotoUrl = websitePath + "updateUserPhoto.php";
    public static String updateCoverPhotoUrl = websitePath + "updateUserCover.php";
    public static String profileUserAboutUrl = websitePath + "postsListUserAbout.php";
    public static String profileUserAllPhotosUrl = websitePath + "postsListUserImages.php";


    public static String postListUserUrl = websitePath + "postsListUser.php";
    public static String timeLineUrl = websitePath + "timeline.php";
    public static String postTextUploadUrl = websitePath + "postUpload.php";
    /**
     * Resolves to the same script as postTextUploadUrl, so the two fields hold identical strings.
     * The address alone does not tell a text post from a workout post.
     */
    public static String postWorkoutUploadUrl = websitePath + "postUpload.php";
    public static String postListAllUrl = websitePath + "postsList2.php";
    public static String postDeleteUrl = websitePath + "postDelete.php";
    public static String postReportUrl = websitePath + "postReport.php";
    public static String postPrivacyUpdateUrl = websitePath + "postUpdatePrivacy.php";
    public static String postActionUrl = websitePath + "postAction.php";
    public static String postDetailsUrl = websitePath + "postDetails.php";
    public static String postAllCommentsUrl = websitePath + "postComments2.php";
    public static String postShareEventsUrl = websitePath + "shareEvent.php";
    public static String postShareArticlesUrl = websitePath + "shareArticle.php";

    public static String videoViewsCountIncreaseUrl = websitePath + "videoViewCountIncrease.php";
    public static String postCommentsDeleteUrl = websitePath + "postCommentDelete.php";

    public static String postLikesUserListUrl = websitePath + "postsLikesUserList.php";


    /**
     * CONSTANTS FOR FRIENDS REQUEST
     */
    public static String searchFriendsUrl = websitePath + "searchUsers.php";
    public static String sendRequestUrl = websitePath + "requestSend.php";
    /**
     * This field, requestsForMeConfirmOrDeleteUrl and unFriendUrl all resolve to the same script.
     * Cancelling a sent request, confirming or deleting a received one, and unfriending therefore
     * differ only in what each request carries, not in its address.
     */
    public static String requestCancelUrl = websitePath + "requestAction.php";
    public static String requestsForMeUrl = websitePath + "requestsForMe2.php";
    public static String requestsForMeConfirmOrDeleteUrl = websitePath + "requestAction.php";

    public static String friendsListUrl = websitePath + "myFriendList2.php";
    public static String unFriendUrl = websitePath + "requestAction.php";


    /**
     * CONSTANTS FOR FOLLOWING AND FOLLOWERS LIST
     */
    public static String unFollowUrl = websitePath + "unfollow.php";
    public static String followUrl = websitePath + "follow.php";
    /**
     * Follow and unfollow each have their own action script, unlike the friend-request actions
     * above that share one. The follower and following lists are also read from two distinct
     * scripts.
     */
    public static String followersListUrl = websitePath + "myFollowers2.php";
    public static String followingsListUrl = websitePath + "myFollowings2.php";


    /**
     * CONSTANTS FOR RIDE PLANNER
     */
    public static String searchMyFriendsOnlyUrl = websitePath + "searchMyFriends.php";
    /**
     * Adding journeys and reading the user's journey history go through separate scripts, so the
     * write and the read cannot be swapped by changing parameters alone.
     */
    public static String gpsAddJourneyUrl = websitePath + "GpsAddJourneyList.php";
    public static String gpsHistoryMyJourneyUrl = websitePath + "GpsMyJourneyList.php";
    public static String shareRideUrl = websitePath + "shareRide.php";

    /**
     * CONSTANTS FOR DIET PLANS
     */
    public static String getDietPlansUrl = websitePath + "dietPlansGet.php";
    public static String addDietPlansProductUrl = websitePath + "dietPlansProductAdd.php";
    public static String dietPlansProductSearchUrl = websitePath + "dietPlanProductSearch.php";
    public static String followDietPlanUrl = websitePath + "dietPlanUserChange.php";
    public static String myDietPlanUrl = websitePath + "dietPlanHistoryUserGet.php";
    public static String addMyDietPlanHistoryUrl = websitePath + "dietPlanHistoryUserAdd.php";
    /**
     * Increasing and decreasing a diet plan history entry are separate scripts. The direction of
     * the change is chosen by which address is called, not by a value in the string.
     */
    public static String myDietPlanHistoryIncreaseUrl = websitePath + "dietPlanHistoryIncrease.php";
    public static String myDietPlanHistoryDecreaseUrl = websitePath + "dietPlanHistoryDecrease.php";
    public static String getFilterDietPlanUrl = websitePath + "dietPlansFilteredGet.php";
    public static String dietPlanSearchUrl = websitePath + "dietPlansGetSearch.php";

    /**
     * A new endpoint follows the same pattern: a field initialized to websitePath plus the script
     * name. It picks up the base only if websitePath is already set when the class initializes.
     */
    public static String notificationsUrl = websitePath + "notificationsList.php";


}
