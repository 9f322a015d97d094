// Stand-in for the app's PHP web services: the social API's profiles, friends, follows and notifications
// (.../afittrage/*.php). Values are strings, replies as the profile, friend and notification screens parse them.
package stubserver;

import static stubserver.StubServer.arg;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

class Friends {
    private final Store store;

    private Friends(Store store) {
        this.store = store;
    }

    static void register(Map<String, StubServer.Service> services, Store store) {
        Friends friends = new Friends(store);
        services.put("profile.php", friends::profile);
        services.put("postsListUser.php", friends::userPosts);
        services.put("postsListUserAbout.php", friends::about);
        services.put("postsListUserImages.php", friends::userImages);
        services.put("updateUserPhoto.php", p -> friends.photo(p, "photoName"));
        services.put("updateUserCover.php", p -> friends.photo(p, "userCoverImageName"));
        services.put("follow.php", friends::follow);
        services.put("unfollow.php", friends::unfollow);
        services.put("requestSend.php", friends::requestSend);
        services.put("requestAction.php", friends::requestAction);
        services.put("searchMyFriends.php", friends::searchMyFriends);
        services.put("myFollowers2.php", friends::followers);
        services.put("myFollowings2.php", friends::followings);
        services.put("requestsForMe2.php", friends::requestsForMe);
        services.put("searchUsers.php", friends::searchUsers);
        services.put("notificationsList.php", friends::notifications);
    }

    /** A user's profile fields (city, about_us, coverPhoto, social links): social.profiles by user id; empty at first. */
    private JSONObject profileOf(String userId) throws Exception {
        JSONObject profiles = store.catalogue("social").getJSONObject("profiles");
        if (!profiles.has(userId)) {
            profiles.put(userId, new JSONObject());
        }
        return profiles.getJSONObject(userId);
    }

    /** Sets the user's photo (photoName, on the user) or cover photo (userCoverImageName, on the profile) to an uploaded path. */
    private JSONArray photo(Map<String, String> p, String param) throws Exception {
        JSONObject user = Social.user(store, arg(p, "userId"));
        if (user == null || arg(p, param).isEmpty()) {
            return Social.ack(false, "No such user or photo");
        }
        if (param.equals("photoName")) {
            user.put("photo", arg(p, param));
        } else {
            profileOf(user.getString("id")).put("coverPhoto", arg(p, param));
        }
        return Social.ack(true, "Photo updated");
    }

    /** The friendship row (any status) between two users, or null. */
    private JSONObject friendship(String a, String b) throws Exception {
        JSONArray all = store.list("social", "friends");
        for (int i = 0; i < all.length(); i++) {
            JSONObject f = all.getJSONObject(i);
            if (f.optString("senderId").equals(a) && f.optString("receiverId").equals(b)
                    || f.optString("senderId").equals(b) && f.optString("receiverId").equals(a)) {
                return f;
            }
        }
        return null;
    }

    /** social.follows rows with the key's value: senderId = the follower, receiverId = the followed. */
    private JSONArray follows(String key, String userId) throws Exception {
        JSONArray out = new JSONArray();
        JSONArray all = store.list("social", "follows");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).optString(key).equals(userId)) {
                out.put(all.getJSONObject(i));
            }
        }
        return out;
    }

    private JSONObject follow(String follower, String followed) throws Exception {
        JSONArray all = follows("senderId", follower);
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).optString("receiverId").equals(followed)) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    /** The user's name fields (firstName, lastName, userName, photo) on a new row. */
    private JSONObject person(String userId) throws Exception {
        JSONObject u = Social.user(store, userId);
        JSONObject row = new JSONObject();
        for (String key : new String[]{"firstName", "lastName", "userName", "photo"}) {
            row.put(key, u == null ? "" : u.optString(key));
        }
        return row;
    }

    private JSONArray profile(Map<String, String> p) throws Exception {
        String viewer = arg(p, "userId");
        String id = arg(p, "profileUserId");
        if (Social.user(store, id) == null) {
            return new JSONArray();
        }
        JSONObject f = friendship(viewer, id);
        boolean asked = f != null && f.optString("status").equals("0");
        JSONObject row = person(id).put("profileUserId", id).put("coverPhoto", profileOf(id).optString("coverPhoto"))
                .put("friendsCount", String.valueOf(Social.friendships(store, id, "1").length()))
                .put("followersCount", String.valueOf(follows("receiverId", id).length()))
                .put("followingsCount", String.valueOf(follows("senderId", id).length()))
                .put("friendOrNot", f != null && !asked ? "1" : "0").put("followOrNot", follow(viewer, id) == null ? "0" : "1")
                .put("requestPending", asked && f.optString("senderId").equals(viewer) ? "1" : "0")
                .put("requestToYou", asked && f.optString("receiverId").equals(viewer) ? "1" : "0")
                .put("requestId", f == null ? "" : f.optString("requestId"));
        for (String key : new String[]{"city", "about_us", "facebook_url", "google_plus_url", "twitter_url", "linkedin_url"}) {
            row.put(key, profileOf(id).optString(key));
        }
        return new JSONArray().put(row);
    }

    /** Privacy "0" friends only, "1" friends and followers, "2" (or none) public; one's own posts are always seen. */
    private boolean visible(JSONObject post, String viewer) throws Exception {
        String owner = post.getString("userId");
        String privacy = post.optString("privacy");
        JSONObject f = friendship(viewer, owner);
        return owner.equals(viewer) || privacy.isEmpty() || privacy.equals("2") || f != null && f.optString("status").equals("1")
                || privacy.equals("1") && follow(viewer, owner) != null;
    }

    /** The profile user's posts that the viewer may see, newest first, as rows with the creator's name and photo. */
    private JSONArray userPosts(Map<String, String> p) throws Exception {
        JSONArray out = new JSONArray();
        JSONArray posts = store.list("social", "posts");
        JSONObject creator = person(arg(p, "profileUserId"));
        for (int i = posts.length() - 1; i >= 0; i--) {
            JSONObject post = posts.getJSONObject(i);
            if (post.optString("userId").equals(arg(p, "profileUserId")) && visible(post, arg(p, "userId"))) {
                out.put(Social.postJson(store, post, arg(p, "userId"))
                        .put("creatorName", creator.getString("firstName") + " " + creator.getString("lastName"))
                        .put("creatorPhoto", creator.getString("photo")).put("creatorUserName", creator.getString("userName")));
            }
        }
        return out;
    }

    /** The user's e-mail, mobile and date of birth (all on the user); another user gets "" for those the privacy settings hide. */
    private JSONArray about(Map<String, String> p) throws Exception {
        JSONObject u = Social.user(store, arg(p, "profileUserId"));
        if (u == null) {
            return new JSONArray();
        }
        JSONObject flags = store.catalogue("social").getJSONObject("settings").getJSONObject("privacy").optJSONObject(u.optString("id"));
        if (flags == null || u.optString("id").equals(arg(p, "userId"))) {
            flags = new JSONObject();
        }
        return new JSONArray().put(new JSONObject().put("id", u.optString("id"))
                .put("email", flags.optString("showEmail").equals("0") ? "" : u.optString("email"))
                .put("mobile", flags.optString("showMobile").equals("0") ? "" : u.optString("mobile"))
                .put("dob", flags.optString("showDob").equals("0") ? "" : u.optString("dob")));
    }

    /** The profile user's photo posts (postType "1"), newest first. */
    private JSONObject userImages(Map<String, String> p) throws Exception {
        String id = arg(p, "profileUserId");
        JSONArray images = new JSONArray();
        JSONArray posts = userPosts(p);
        for (int i = 0; i < posts.length(); i++) {
            JSONObject post = posts.getJSONObject(i);
            if (post.getString("postType").equals("1") && !post.getString("image").isEmpty()) {
                images.put(new JSONObject().put("id", post.getString("id")).put("image", post.getString("image"))
                        .put("text", post.getString("text")).put("createdHours", post.getString("createdHours"))
                        .put("userDetails", new JSONArray().put(person(id))));
            }
        }
        return new JSONObject().put("images", images).put("profileUserId", id);
    }

    private JSONArray follow(Map<String, String> p) throws Exception {
        String follower = arg(p, "userId");
        String followed = arg(p, "receiverId");
        if (follower.equals(followed) || Social.user(store, followed) == null) {
            return Social.ack(false, "Cannot follow this user");
        }
        if (follow(follower, followed) != null) {
            return Social.ack(false, "Already following");
        }
        store.list("social", "follows").put(new JSONObject().put("requestId", store.newId()).put("senderId", follower).put("receiverId", followed));
        Social.notify(store, followed, follower, "0", null, "started following you");
        return Social.ack(true, "Following");
    }

    private JSONArray unfollow(Map<String, String> p) throws Exception {
        JSONObject row = follow(arg(p, "userId"), arg(p, "receiverId"));
        if (row == null) {
            return Social.ack(false, "Not following");
        }
        remove(store.list("social", "follows"), row);
        return Social.ack(true, "Unfollowed");
    }

    private static void remove(JSONArray rows, JSONObject row) {
        for (int i = 0; i < rows.length(); i++) {
            if (rows.opt(i) == row) {
                rows.remove(i);
                return;
            }
        }
    }

    private JSONArray requestSend(Map<String, String> p) throws Exception {
        String sender = arg(p, "senderId");
        String receiver = arg(p, "receiverId");
        if (sender.equals(receiver) || Social.user(store, receiver) == null) {
            return Social.ack(false, "Cannot send a request to this user");
        }
        if (friendship(sender, receiver) != null) {
            return Social.ack(false, "Request already sent");
        }
        String requestId = store.newId();
        store.list("social", "friends").put(new JSONObject().put("requestId", requestId).put("senderId", sender)
                .put("receiverId", receiver).put("status", "0"));
        Social.notify(store, receiver, sender, "0", null, "sent you a friend request");
        return new JSONArray().put(Social.ack(true, "Request sent").getJSONObject(0).put("requestId", requestId));
    }

    /** action "1" confirms an asked request; "2" deletes or cancels it, or unfriends. */
    private JSONArray requestAction(Map<String, String> p) throws Exception {
        JSONArray rows = store.list("social", "friends");
        JSONObject row = Store.find(rows, "requestId", arg(p, "requestId"));
        if (row == null) {
            return Social.ack(false, "Request not found");
        }
        if (arg(p, "action").equals("1") && row.optString("status").equals("0")) {
            row.put("status", "1");
            return Social.ack(true, "Request confirmed");
        }
        if (arg(p, "action").equals("2")) {
            remove(rows, row);
            return Social.ack(true, row.optString("status").equals("1") ? "Unfriended" : "Request deleted");
        }
        return Social.ack(false, "Unknown action");
    }

    private static boolean matches(JSONObject user, String word) {
        String name = user.optString("firstName") + " " + user.optString("lastName") + " " + user.optString("userName");
        return !word.trim().isEmpty() && name.toLowerCase().contains(word.trim().toLowerCase());
    }

    /** A search row: the user and the viewer's friendship with them. */
    private JSONObject searchRow(String viewer, JSONObject user) throws Exception {
        JSONObject f = friendship(viewer, user.optString("id"));
        boolean asked = f != null && f.optString("status").equals("0");
        return new JSONObject().put("id", user.optString("id")).put("firstName", user.optString("firstName"))
                .put("lastName", user.optString("lastName")).put("photo", user.optString("photo"))
                .put("friendOrNot", f != null && !asked ? "1" : "0")
                .put("requestPending", asked && f.optString("senderId").equals(viewer) ? "1" : "0")
                .put("requestId", f == null ? "" : f.optString("requestId"));
    }

    private JSONArray searchMyFriends(Map<String, String> p) throws Exception {
        String userId = arg(p, "userId");
        JSONArray out = new JSONArray();
        JSONArray friends = Social.friendships(store, userId, "1");
        for (int i = 0; i < friends.length(); i++) {
            JSONObject f = friends.getJSONObject(i);
            JSONObject u = Social.user(store, f.optString("senderId").equals(userId) ? f.optString("receiverId") : f.optString("senderId"));
            if (u != null && matches(u, arg(p, "searchWord"))) {
                out.put(searchRow(userId, u));
            }
        }
        return out;
    }

    private JSONObject searchUsers(Map<String, String> p) throws Exception {
        JSONArray rows = new JSONArray();
        JSONArray users = Social.users(store);
        for (int i = 0; i < users.length(); i++) {
            if (matches(users.getJSONObject(i), arg(p, "searchWord"))) {
                rows.put(searchRow(arg(p, "userId"), users.getJSONObject(i)));
            }
        }
        return Social.page(rows, p, "id", "searchResult");
    }

    private JSONObject followers(Map<String, String> p) throws Exception {
        String userId = arg(p, "userId");
        JSONArray rows = new JSONArray();
        JSONArray all = follows("receiverId", userId);
        for (int i = 0; i < all.length(); i++) {
            String sender = all.getJSONObject(i).optString("senderId");
            rows.put(person(sender).put("senderId", sender).put("requestId", all.getJSONObject(i).optString("requestId"))
                    .put("followsOrNot", follow(userId, sender) == null ? "0" : "1"));
        }
        return Social.page(rows, p, "requestId", "followers");
    }

    private JSONObject followings(Map<String, String> p) throws Exception {
        JSONArray rows = new JSONArray();
        JSONArray all = follows("senderId", arg(p, "userId"));
        for (int i = 0; i < all.length(); i++) {
            String receiver = all.getJSONObject(i).optString("receiverId");
            rows.put(person(receiver).put("receiverId", receiver).put("requestId", all.getJSONObject(i).optString("requestId")));
        }
        return Social.page(rows, p, "requestId", "followings");
    }

    private JSONObject requestsForMe(Map<String, String> p) throws Exception {
        JSONArray rows = new JSONArray();
        JSONArray asked = Social.friendships(store, arg(p, "userId"), "0");
        for (int i = 0; i < asked.length(); i++) {
            JSONObject f = asked.getJSONObject(i);
            if (f.optString("receiverId").equals(arg(p, "userId"))) {
                rows.put(person(f.optString("senderId")).put("senderId", f.optString("senderId")).put("requestId", f.optString("requestId")));
            }
        }
        return Social.page(rows, p, "requestId", "friendRequests");
    }

    /** Page-number paging: `count` grows by a page each call and `id` is the page number; newest first. */
    private JSONObject notifications(Map<String, String> p) throws Exception {
        JSONArray mine = new JSONArray();
        JSONArray all = store.list("social", "notifications");
        for (int i = all.length() - 1; i >= 0; i--) {
            if (all.getJSONObject(i).optString("toUserId").equals(arg(p, "userId"))) {
                mine.put(all.getJSONObject(i));
            }
        }
        int page = Integer.parseInt(arg(p, "id").isEmpty() ? "1" : arg(p, "id"));
        int size = (arg(p, "count").isEmpty() ? StubServer.PAGE : Integer.parseInt(arg(p, "count"))) / page;
        JSONArray data = new JSONArray();
        for (int i = (page - 1) * size; i < mine.length() && i < page * size; i++) {
            JSONObject n = mine.getJSONObject(i);
            long hours = (System.currentTimeMillis() - n.optLong("createdAt")) / 3600000L;
            JSONObject row = new JSONObject().put("createdHours", hours < 1 ? "Just now" : hours + " hours ago");
            for (String key : new String[]{"photo", "notificationString", "type", "otherUserId", "postId", "postType"}) {
                row.put(key, n.optString(key));
            }
            data.put(row);
        }
        return new JSONObject().put("data", data).put("moreRecords", page * size < mine.length() ? "1" : "0");
    }
}
