// Stand-in for the app's PHP web services: the social API's accounts, timeline, likes, interests and uploads (.../afittrage/*.php). Values are strings,
// replies are JSON arrays or objects as the social screens parse them.
package stubserver;

import static stubserver.StubServer.arg;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

class Social {
    /** The user fields that signUp.php and login.php answer in userData. */
    static final String[] USER_DATA = {"id", "firstName", "lastName", "email", "mobile", "userName", "loginType", "status", "timezone", "photo"};

    private final Store store;

    private Social(Store store) {
        this.store = store;
    }

    static void register(Map<String, StubServer.Service> services, Store store) {
        Social social = new Social(store);
        services.put("signUp.php", social::signUp);
        services.put("login.php", social::login);
        services.put("myFriendList2.php", social::friendList);
        services.put("photo_upload.php", social::photoUpload);
        services.put("postAction.php", social::postAction);
        services.put("postsLikesUserList.php", social::likesUserList);
        services.put("checkLogin.php", social::checkLogin);
        services.put("logout.php", social::logout);
        services.put("forgotPassword1.php", social::forgotPassword1);
        services.put("forgotPassword2.php", social::forgotPassword2);
        services.put("pwdUpdate.php", social::passwordUpdate);
        services.put("getBodyTypeSettings.php", social::bodyType);
        services.put("updateBodyTypeSettings.php", social::updateBodyType);
        services.put("timeline.php", social::timeline);
        services.put("getNotificationStatus.php", social::notificationStatus);
        services.put("postDelete.php", social::deletePost);
        services.put("postReport.php", social::report);
        services.put("postUpdatePrivacy.php", social::updatePrivacy);
        services.put("videoViewCountIncrease.php", social::videoView);
        String web = "webservices.php?type=";
        services.put(web + "get_user_interest", p -> social.interests(p, true));
        services.put(web + "interest_list", p -> social.interests(p, false));
        services.put(web + "add_interest", p -> social.changeInterest(p, true));
        services.put(web + "remove_interest", p -> social.changeInterest(p, false));
    }

    /** Stores the uploaded file, served back under images/; answers its path relative to the site. */
    private JSONObject photoUpload(Map<String, String> p) throws Exception {
        String extension = arg(p, "mediaType").equals("video") ? ".mp4" : ".jpg";
        String name = arg(p, "photoType") + "_" + store.newId() + extension;
        store.putImage(name, arg(p, "file").getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
        return new JSONObject().put("path", "images/" + name);
    }

    static JSONObject post(Store store, String postId) {
        return Store.find(store.list("social", "posts"), "id", postId);
    }

    /** actionType "0" like, "3" unlike, "2" comment (social.comments rows {id, postId, userId, commentText, createdAt}). */
    private JSONArray postAction(Map<String, String> p) throws Exception {
        JSONObject post = post(store, arg(p, "postId"));
        String userId = arg(p, "userId");
        if (post == null) {
            return ack(false, "Post not found");
        }
        JSONArray likes = post.getJSONArray("likes");
        switch (arg(p, "actionType")) {
            case "0":
                for (int i = 0; i < likes.length(); i++) {
                    if (likes.getString(i).equals(userId)) {
                        return ack(false, "Already liked");
                    }
                }
                likes.put(userId);
                notify(store, post.getString("userId"), userId, "1", post, "liked your post");
                return ack(true, "Liked");
            case "3":
                for (int i = 0; i < likes.length(); i++) {
                    if (likes.getString(i).equals(userId)) {
                        likes.remove(i);
                        return ack(true, "Unliked");
                    }
                }
                return ack(false, "Not liked");
            case "2":
                if (arg(p, "commentText").trim().isEmpty()) {
                    return ack(false, "Comment is empty");
                }
                store.list("social", "comments").put(new JSONObject().put("id", store.newId()).put("postId", post.getString("id"))
                        .put("userId", userId).put("commentText", arg(p, "commentText")).put("createdAt", System.currentTimeMillis()));
                notify(store, post.getString("userId"), userId, "1", post, "commented on your post");
                return ack(true, "Comment posted");
            default:
                return ack(false, "Unknown action");
        }
    }

    /** Cumulative paging: count grows by a page each call; answers the newest window of the likers. */
    private JSONObject likesUserList(Map<String, String> p) throws Exception {
        JSONObject post = post(store, arg(p, "postId"));
        JSONArray users = new JSONArray();
        JSONArray likes = post == null ? new JSONArray() : post.getJSONArray("likes");
        int count = Integer.parseInt(arg(p, "count"));
        for (int i = Math.max(0, count - StubServer.PAGE); i < likes.length() && i < count; i++) {
            JSONObject u = user(store, likes.getString(i));
            users.put(new JSONObject().put("userId", u.optString("id")).put("firstName", u.optString("firstName"))
                    .put("lastName", u.optString("lastName")).put("photo", u.optString("photo")));
        }
        return new JSONObject().put("users", users).put("moreRecords", count < likes.length() ? "1" : "0");
    }

    /**
     * Cursor paging: the page of `count` rows after the row whose idKey is `nextId` (from the start without it),
     * as {listName: [...], "moreRecords": "1"|"0"}.
     */
    static JSONObject page(JSONArray rows, Map<String, String> p, String idKey, String listName) throws Exception {
        int count = arg(p, "count").isEmpty() ? StubServer.PAGE : Integer.parseInt(arg(p, "count"));
        int from = 0;
        for (int i = 0; i < rows.length() && !arg(p, "nextId").isEmpty(); i++) {
            if (rows.getJSONObject(i).optString(idKey).equals(arg(p, "nextId"))) {
                from = i + 1;
            }
        }
        JSONArray out = new JSONArray();
        for (int i = from; i < rows.length() && i < from + count; i++) {
            out.put(rows.get(i));
        }
        return new JSONObject().put(listName, out).put("moreRecords", from + count < rows.length() ? "1" : "0");
    }

    /** The friendships of the user: social.friends rows {requestId, senderId, receiverId, status "0" asked | "1" friends}. */
    static JSONArray friendships(Store store, String userId, String status) throws Exception {
        JSONArray out = new JSONArray();
        JSONArray all = store.list("social", "friends");
        for (int i = 0; i < all.length(); i++) {
            JSONObject f = all.getJSONObject(i);
            if (f.optString("status").equals(status) && (f.optString("senderId").equals(userId) || f.optString("receiverId").equals(userId))) {
                out.put(f);
            }
        }
        return out;
    }

    private JSONObject friendList(Map<String, String> p) throws Exception {
        String userId = arg(p, "userId");
        JSONArray rows = new JSONArray();
        JSONArray friends = friendships(store, userId, "1");
        for (int i = 0; i < friends.length(); i++) {
            JSONObject f = friends.getJSONObject(i);
            String friendId = f.optString("senderId").equals(userId) ? f.optString("receiverId") : f.optString("senderId");
            JSONObject u = user(store, friendId);
            rows.put(new JSONObject().put("friendId", friendId).put("requestId", f.optString("requestId"))
                    .put("firstName", u.optString("firstName")).put("lastName", u.optString("lastName"))
                    .put("userName", u.optString("userName")).put("photo", u.optString("photo")));
        }
        return page(rows, p, "requestId", "friends");
    }

    /** The social family's acknowledgement, [{"success":"1"|"0","message":…}]. */
    static JSONArray ack(boolean success, String message) throws Exception {
        return new JSONArray().put(new JSONObject().put("success", success ? "1" : "0").put("message", message));
    }

    /** The social users, seeded from the seed's social.users. */
    static JSONArray users(Store store) {
        return store.list("social", "users");
    }

    static JSONObject user(Store store, String id) {
        return Store.find(users(store), "id", id);
    }

    static JSONObject userData(JSONObject user) throws Exception {
        JSONObject data = new JSONObject();
        for (String key : USER_DATA) {
            data.put(key, user.optString(key));
        }
        return data;
    }

    /** Every key a timeline row needs; a post holds its own values for those it has. */
    static final String[] POST_KEYS = {"text", "image", "video", "privacy", "viewsCount", "videoViewCount", "topSpeed", "averageSpeed",
            "distance", "time", "weightLifted", "muscleType", "mapPhoto", "free", "articleId", "eventId", "title", "photo", "shortAddress",
            "address", "startTime", "fee", "description"};

    /**
     * Stores a new post of the user: postType "0".."6" and its fields (text, image, privacy, interestId, eventId, ...).
     * Likes and comments start empty; the post is first on the timeline.
     */
    static JSONObject addPost(Store store, String userId, String postType, JSONObject fields) throws Exception {
        JSONObject post = new JSONObject(fields.toString()).put("id", store.newId()).put("userId", userId).put("postType", postType)
                .put("createdAt", System.currentTimeMillis()).put("likes", new JSONArray());
        store.list("social", "posts").put(post);
        return post;
    }

    /** A post as the app reads it: every row key (values as strings), counts and the viewer's own like. */
    static JSONObject postJson(Store store, JSONObject post, String viewerId) throws Exception {
        JSONObject row = new JSONObject().put("id", post.getString("id")).put("userId", post.getString("userId"))
                .put("postType", post.getString("postType"));
        for (String key : POST_KEYS) {
            row.put(key, post.optString(key));
        }
        if (row.getString("privacy").isEmpty()) {
            row.put("privacy", "2");
        }
        JSONArray likes = post.getJSONArray("likes");
        boolean selfLike = false;
        for (int i = 0; i < likes.length(); i++) {
            selfLike |= likes.getString(i).equals(viewerId);
        }
        int comments = 0;
        JSONArray all = store.list("social", "comments");
        for (int i = 0; i < all.length(); i++) {
            comments += all.getJSONObject(i).optString("postId").equals(post.getString("id")) ? 1 : 0;
        }
        long hours = (System.currentTimeMillis() - post.optLong("createdAt")) / 3600000L;
        row.put("likesCount", String.valueOf(likes.length())).put("selfLike", selfLike ? "1" : "0")
                .put("commentsCount", String.valueOf(comments)).put("createdHours", hours < 1 ? "Just now" : hours + " hours ago");
        JSONObject user = user(store, post.getString("userId"));
        JSONObject details = new JSONObject();
        for (String key : new String[]{"id", "firstName", "lastName", "userName", "photo"}) {
            details.put(key, user == null ? "" : user.optString(key));
        }
        return row.put("userDetails", new JSONArray().put(details));
    }

    /** Tells a user of another's act: type "0" (a request or a follow: opens the profile) or "1" (on a post). */
    static void notify(Store store, String toUserId, String fromUserId, String type, JSONObject post, String text) throws Exception {
        if (toUserId.equals(fromUserId)) {
            return;
        }
        JSONObject from = user(store, fromUserId);
        store.list("social", "notifications").put(new JSONObject().put("id", store.newId()).put("toUserId", toUserId)
                .put("otherUserId", fromUserId).put("type", type).put("createdAt", System.currentTimeMillis())
                .put("photo", from == null ? "" : from.optString("photo"))
                .put("notificationString", (from == null ? "" : from.optString("firstName") + " ") + text)
                .put("postId", post == null ? "" : post.getString("id")).put("postType", post == null ? "" : post.getString("postType")));
    }

    private JSONObject byEmail(String email) throws Exception {
        for (int i = 0; i < users(store).length(); i++) {
            JSONObject u = users(store).getJSONObject(i);
            if (u.optString("email").equalsIgnoreCase(email)) {
                return u;
            }
        }
        return null;
    }

    private JSONArray signUp(Map<String, String> p) throws Exception {
        String email = arg(p, "email");
        if (email.isEmpty() || arg(p, "password").isEmpty()) {
            return new JSONArray().put(new JSONObject().put("success", "0").put("message", "Email and password are required").put("verifyEmailOtp", ""));
        }
        if (byEmail(email) != null) {
            return new JSONArray().put(new JSONObject().put("success", "0").put("message", "Email already registered").put("verifyEmailOtp", ""));
        }
        String id = store.newId();
        JSONObject user = new JSONObject().put("id", id).put("password", arg(p, "password")).put("status", "1").put("photo", "")
                .put("userName", email.substring(0, email.indexOf('@') < 0 ? email.length() : email.indexOf('@')));
        for (String key : new String[]{"firstName", "lastName", "email", "mobile", "authToken", "loginType", "timezone"}) {
            user.put(key, arg(p, key));
        }
        if (user.optString("loginType").isEmpty()) {
            user.put("loginType", "0");
        }
        store.catalogue("social").getJSONArray("users").put(user);
        return new JSONArray().put(new JSONObject().put("success", "1").put("message", "Registration successful")
                .put("verifyEmailOtp", "").put("userData", userData(user)));
    }

    private JSONArray login(Map<String, String> p) throws Exception {
        JSONObject user = byEmail(arg(p, "email"));
        if (user == null || !user.optString("password").equals(arg(p, "password"))) {
            return ack(false, "Invalid email or password");
        }
        user.put("authToken", arg(p, "authToken"));
        return new JSONArray().put(new JSONObject().put("success", "1").put("message", "Login successful").put("userData", userData(user)));
    }

    private JSONObject sessionUser(Map<String, String> p) {
        JSONObject user = user(store, arg(p, "userId"));
        return user != null && !user.optString("authToken").isEmpty() && user.optString("authToken").equals(arg(p, "authToken")) ? user : null;
    }

    /** Whether the user's session (the authToken given at log-in) still stands. */
    private JSONArray checkLogin(Map<String, String> p) throws Exception {
        return new JSONArray().put(new JSONObject().put("loginStatus", sessionUser(p) != null ? "1" : "0"));
    }

    private JSONArray logout(Map<String, String> p) throws Exception {
        JSONObject user = sessionUser(p);
        if (user == null) {
            return ack(false, "Not logged in");
        }
        user.put("authToken", "");
        return ack(true, "Logged out");
    }

    /** Makes a reset OTP for the e-mail, kept with the user (it goes out by e-mail, not in the reply). */
    private JSONArray forgotPassword1(Map<String, String> p) throws Exception {
        JSONObject user = byEmail(arg(p, "email"));
        if (user == null) {
            return new JSONArray().put(new JSONObject().put("success", "0").put("message", "Email not registered").put("passwordOtp", ""));
        }
        user.put("passwordOtp", String.format("%04d", new java.util.Random().nextInt(10000)));
        return new JSONArray().put(new JSONObject().put("success", "1").put("message", "OTP sent to your email").put("passwordOtp", ""));
    }

    /** With the right OTP the user gets a new password (kept with the user: it goes out by e-mail). */
    private JSONArray forgotPassword2(Map<String, String> p) throws Exception {
        JSONObject user = byEmail(arg(p, "email"));
        if (user == null || user.optString("passwordOtp").isEmpty() || !user.optString("passwordOtp").equals(arg(p, "otp"))) {
            return ack(false, "Invalid OTP");
        }
        user.put("passwordOtp", "").put("password", "pw" + store.newId());
        return ack(true, "New password sent to your email");
    }

    private JSONArray passwordUpdate(Map<String, String> p) throws Exception {
        JSONObject user = user(store, arg(p, "userId"));
        if (user == null || !user.optString("password").equals(arg(p, "oldPassword"))) {
            return ack(false, "Old password is wrong");
        }
        if (arg(p, "newPassword").isEmpty()) {
            return ack(false, "Enter a new password");
        }
        user.put("password", arg(p, "newPassword"));
        return ack(true, "Password changed");
    }

    /** Body type settings, kept with the user: weight, height (cm), goal "0".."4", bodyType "0".."2", dob "d-m-yyyy". */
    private static final String[] BODY = {"weight", "height", "goal", "bodyType", "dob"};

    private JSONArray bodyType(Map<String, String> p) throws Exception {
        JSONObject user = user(store, arg(p, "userId"));
        JSONObject row = new JSONObject();
        for (String key : BODY) {
            row.put(key, user == null ? "" : user.optString(key));
        }
        return new JSONArray().put(row);
    }

    private JSONArray updateBodyType(Map<String, String> p) throws Exception {
        JSONObject user = user(store, arg(p, "userId"));
        if (user == null) {
            return ack(false, "User not found");
        }
        for (String key : BODY) {
            user.put(key, arg(p, key));
        }
        return ack(true, "Settings updated");
    }

    /** Privacy "0" friends only, "1" friends and followers, "2" public; one's own posts are always seen. */
    private boolean visible(JSONObject post, String viewerId) throws Exception {
        String owner = post.getString("userId");
        if (owner.equals(viewerId) || post.optString("privacy", "2").equals("2")) {
            return true;
        }
        JSONArray friends = friendships(store, viewerId, "1");
        for (int i = 0; i < friends.length(); i++) {
            JSONObject f = friends.getJSONObject(i);
            if (f.optString("senderId").equals(owner) || f.optString("receiverId").equals(owner)) {
                return true;
            }
        }
        return false;
    }

    /**
     * type 1 global (newest first), 2 trending (most liked first), 3 by location (posts with one, nearest first),
     * no type with interest_id: the interest's posts. Page-number paging: page `id` of size count/id.
     */
    private JSONObject timeline(Map<String, String> p) throws Exception {
        String viewer = arg(p, "userId");
        String type = arg(p, "type");
        java.util.List<JSONObject> rows = new java.util.ArrayList<>();
        JSONArray posts = store.list("social", "posts");
        for (int i = 0; i < posts.length(); i++) {
            JSONObject post = posts.getJSONObject(i);
            boolean wanted = type.isEmpty() ? post.optString("interestId").equals(arg(p, "interest_id"))
                    : !type.equals("3") || !post.optString("location").isEmpty();
            if (wanted && visible(post, viewer)) {
                rows.add(post);
            }
        }
        rows.sort((a, b) -> Long.compare(b.optLong("createdAt"), a.optLong("createdAt")));
        if (type.equals("2")) {
            rows.sort((a, b) -> b.optJSONArray("likes").length() - a.optJSONArray("likes").length());
        } else if (type.equals("3") && !arg(p, "lat").isEmpty()) {
            double lat = Double.parseDouble(arg(p, "lat"));
            double lng = Double.parseDouble(arg(p, "lng"));
            rows.sort(java.util.Comparator.comparingDouble(o -> {
                String[] at = o.optString("location").split(",");
                return Math.hypot(Double.parseDouble(at[0]) - lat, Double.parseDouble(at[1]) - lng);
            }));
        }
        int pageNo = Math.max(1, Integer.parseInt(arg(p, "id").isEmpty() ? "1" : arg(p, "id")));
        int size = Integer.parseInt(arg(p, "count").isEmpty() ? String.valueOf(StubServer.PAGE) : arg(p, "count")) / pageNo;
        JSONArray data = new JSONArray();
        for (int i = (pageNo - 1) * size; i < rows.size() && i < pageNo * size; i++) {
            data.put(postJson(store, rows.get(i), viewer));
        }
        return new JSONObject().put("data", data).put("moreRecords", pageNo * size < rows.size() ? "1" : "0");
    }

    /** "1" while the user has notifications, else "0". */
    private JSONArray notificationStatus(Map<String, String> p) throws Exception {
        boolean any = Store.find(store.list("social", "notifications"), "toUserId", arg(p, "userId")) != null;
        return new JSONArray().put(new JSONObject().put("notifications", any ? "1" : "0"));
    }

    private JSONArray deletePost(Map<String, String> p) throws Exception {
        JSONArray posts = store.list("social", "posts");
        for (int i = 0; i < posts.length(); i++) {
            if (posts.getJSONObject(i).getString("id").equals(arg(p, "postId"))) {
                posts.remove(i);
                return ack(true, "Post deleted");
            }
        }
        return ack(false, "Post not found");
    }

    /** Keeps the report with the post: {userId, description}. */
    private JSONArray report(Map<String, String> p) throws Exception {
        JSONObject post = post(store, arg(p, "postId"));
        if (post == null) {
            return ack(false, "Post not found");
        }
        if (!post.has("reports")) {
            post.put("reports", new JSONArray());
        }
        post.getJSONArray("reports").put(new JSONObject().put("userId", arg(p, "userId")).put("description", arg(p, "description")));
        return ack(true, "Post reported");
    }

    private JSONArray updatePrivacy(Map<String, String> p) throws Exception {
        JSONObject post = post(store, arg(p, "postId"));
        if (post == null || !arg(p, "privacy").matches("[012]")) {
            return ack(false, "Privacy not changed");
        }
        post.put("privacy", arg(p, "privacy"));
        return ack(true, "Privacy updated");
    }

    private JSONArray videoView(Map<String, String> p) throws Exception {
        JSONObject post = post(store, arg(p, "postId"));
        if (post == null) {
            return ack(false, "Post not found");
        }
        post.put("videoViewCount", String.valueOf(Integer.parseInt(post.optString("videoViewCount").isEmpty() ? "0" : post.optString("videoViewCount")) + 1));
        return ack(true, "View counted");
    }

    /**
     * The interests (social.interests {id, name, photo}); the user's are social.userInterests rows {userId, interestId}.
     * Photos go out as absolute URLs. get_user_interest: the user's only; interest_list: all, with is_added.
     */
    private JSONObject interests(Map<String, String> p, boolean usersOnly) throws Exception {
        JSONArray all = store.list("social", "interests");
        JSONArray data = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject interest = all.getJSONObject(i);
            boolean added = userInterest(arg(p, "user_id"), interest.getString("id")) >= 0;
            if (added || !usersOnly) {
                JSONObject row = new JSONObject().put("id", interest.getString("id")).put("name", interest.getString("name"))
                        .put("photo", "http://app-server.example/afittrage/" + interest.getString("photo"));
                data.put(usersOnly ? row : row.put("is_added", added ? "1" : "0"));
            }
        }
        return new JSONObject().put("status", "true").put("msg", data.length() == 0 ? "No interests" : "").put("data", data);
    }

    private int userInterest(String userId, String interestId) throws Exception {
        JSONArray rows = store.list("social", "userInterests");
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            if (row.optString("userId").equals(userId) && row.optString("interestId").equals(interestId)) {
                return i;
            }
        }
        return -1;
    }

    private JSONObject changeInterest(Map<String, String> p, boolean add) throws Exception {
        String userId = arg(p, "user_id");
        String interestId = arg(p, "interests_ids");
        int at = userInterest(userId, interestId);
        if (user(store, userId) == null || Store.find(store.list("social", "interests"), "id", interestId) == null || (at >= 0) == add) {
            return new JSONObject().put("status", "false").put("msg", add ? "Interest not added" : "Interest not removed").put("data", new JSONArray());
        }
        if (add) {
            store.list("social", "userInterests").put(new JSONObject().put("userId", userId).put("interestId", interestId));
        } else {
            store.list("social", "userInterests").remove(at);
        }
        return new JSONObject().put("status", "true").put("msg", add ? "Interest added" : "Interest removed").put("data", new JSONArray());
    }
}
