// Stand-in for the app's PHP web services: the social API's posts (.../afittrage/postUpload.php, postDetails.php,
// postComments2.php, postCommentDelete.php). Values are strings, replies as the post screens parse them.
package stubserver;

import static stubserver.Social.ack;
import static stubserver.StubServer.arg;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

class Posts {
    private final Store store;

    private Posts(Store store) {
        this.store = store;
    }

    static void register(Map<String, StubServer.Service> services, Store store) {
        Posts posts = new Posts(store);
        services.put("postUpload.php", posts::upload);
        services.put("postDetails.php", posts::details);
        services.put("postComments2.php", posts::comments);
        services.put("postCommentDelete.php", posts::deleteComment);
    }

    /** A sent value, "" when it was not sent or sent as the string "null". */
    private static String val(Map<String, String> p, String key) {
        return arg(p, key).equals("null") ? "" : arg(p, key);
    }

    /** postType "0" text, "1" photo (imageFile: a path photo_upload.php answered), "2" video (videoFile); the text is needed. */
    private JSONArray upload(Map<String, String> p) throws Exception {
        String type = val(p, "postType");
        if (Social.user(store, val(p, "userId")) == null) {
            return ack(false, "User not found");
        }
        if (!type.matches("[012]")) {
            return ack(false, "Unknown post type");
        }
        if (val(p, "text").trim().isEmpty() && type.equals("0")) {
            return ack(false, "Write something to post");
        }
        if (val(p, type.equals("1") ? "imageFile" : "videoFile").isEmpty() && !type.equals("0")) {
            return ack(false, "Upload the " + (type.equals("1") ? "photo" : "video") + " first");
        }
        JSONObject fields = new JSONObject().put("text", val(p, "text")).put("privacy", val(p, "privacy"))
                .put("interestId", val(p, "interest_id")).put("taggedIds", val(p, "taged_person_id")).put("location", val(p, "location"));
        if (!type.equals("0")) {
            fields.put(type.equals("1") ? "image" : "video", val(p, type.equals("1") ? "imageFile" : "videoFile"));
        }
        Social.addPost(store, val(p, "userId"), type, fields);
        return ack(true, "Posted successfully");
    }

    /** The post's comments, newest first, as rows of postComments2.php. */
    private JSONArray commentRows(String postId) throws Exception {
        JSONArray rows = new JSONArray();
        JSONArray all = store.list("social", "comments");
        for (int i = all.length() - 1; i >= 0; i--) {
            JSONObject c = all.getJSONObject(i);
            if (c.optString("postId").equals(postId)) {
                JSONObject user = Social.user(store, c.optString("userId"));
                long hours = (System.currentTimeMillis() - c.optLong("createdAt")) / 3600000L;
                rows.put(new JSONObject().put("id", c.optString("id")).put("userId", c.optString("userId"))
                        .put("commentUserName", user == null ? "" : user.optString("firstName") + " " + user.optString("lastName"))
                        .put("commentUserPhoto", user == null ? "" : user.optString("photo"))
                        .put("commentCreatedHours", hours < 1 ? "Just now" : hours + " hours ago").put("commentText", c.optString("commentText")));
            }
        }
        return rows;
    }

    /** The post as the viewer (userId) sees it, with its comments; "data" is empty for an unknown post. */
    private JSONObject details(Map<String, String> p) throws Exception {
        JSONObject post = Social.post(store, arg(p, "postId"));
        JSONArray data = new JSONArray();
        if (post != null) {
            data.put(Social.postJson(store, post, arg(p, "userId")).put("comments", commentRows(post.getString("id"))));
        }
        return new JSONObject().put("data", data);
    }

    /** Cursor paging: the first call sends count 3, then count and nextId, the last comment shown. */
    private JSONObject comments(Map<String, String> p) throws Exception {
        return Social.page(commentRows(arg(p, "postId")), p, "id", "comments");
    }

    private JSONArray deleteComment(Map<String, String> p) throws Exception {
        JSONArray all = store.list("social", "comments");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).optString("id").equals(arg(p, "commentId"))) {
                all.remove(i);
                return ack(true, "Comment deleted");
            }
        }
        return ack(false, "Comment not found");
    }
}
