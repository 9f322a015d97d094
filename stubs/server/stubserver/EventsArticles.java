// Stand-in for the app's PHP web services: the social API's events and articles (.../afittrage/*.php). Values are
// strings, replies are JSON arrays or objects as the event and article screens parse them.
package stubserver;

import static stubserver.StubServer.arg;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

class EventsArticles {
    /** The event fields a list row, the details and a shared post carry (free "1" = a paid event with its fee). */
    static final String[] EVENT_KEYS = {"title", "photo", "shortAddress", "address", "tags", "free", "fee", "startTime",
            "mapPhoto", "organizer", "description", "phone"};

    private final Store store;

    private EventsArticles(Store store) {
        this.store = store;
    }

    static void register(Map<String, StubServer.Service> services, Store store) {
        EventsArticles e = new EventsArticles(store);
        services.put("eventsList2.php", e::events);
        services.put("eventDetails.php", e::eventDetails);
        services.put("eventAction.php", e::eventAction);
        services.put("shareEvent.php", e::shareEvent);
        services.put("articlesList2.php", e::articles);
        services.put("articleDetails.php", e::articleDetails);
        services.put("articlesViewCountIncrease.php", e::viewCount);
        services.put("articleAction.php", e::articleAction);
        services.put("articlesLikesUserList.php", e::likesUserList);
        services.put("shareArticle.php", e::shareArticle);
    }

    private JSONObject event(String id) {
        return Store.find(store.list("social", "events"), "id", id);
    }

    private JSONObject article(String id) {
        return Store.find(store.list("social", "articles"), "id", id);
    }

    private static JSONObject copy(JSONObject from, String... keys) throws Exception {
        JSONObject to = new JSONObject();
        for (String key : keys) {
            to.put(key, from.optString(key));
        }
        return to;
    }

    /** Cursor paging: {"events":[{id, title, ...}], "moreRecords"}. */
    private JSONObject events(Map<String, String> p) throws Exception {
        JSONArray rows = new JSONArray();
        JSONArray all = store.list("social", "events");
        for (int i = 0; i < all.length(); i++) {
            rows.put(copy(all.getJSONObject(i), EVENT_KEYS).put("id", all.getJSONObject(i).getString("id")));
        }
        return Social.page(rows, p, "id", "events");
    }

    /** The event with the user's own answer (userEventAction "1" going, "3" maybe, "2" not going, "" none). */
    private JSONArray eventDetails(Map<String, String> p) throws Exception {
        JSONObject event = event(arg(p, "eventId"));
        if (event == null) {
            return new JSONArray();
        }
        JSONObject answers = event.optJSONObject("answers");
        String answer = answers == null ? "" : answers.optString(arg(p, "userId"));
        return new JSONArray().put(copy(event, EVENT_KEYS).put("userEventAction", answer));
    }

    private JSONArray eventAction(Map<String, String> p) throws Exception {
        JSONObject event = event(arg(p, "eventId"));
        if (event == null) {
            return Social.ack(false, "Event not found");
        }
        if (!"1".equals(arg(p, "actionType")) && !"2".equals(arg(p, "actionType")) && !"3".equals(arg(p, "actionType"))) {
            return Social.ack(false, "Unknown action");
        }
        if (!event.has("answers")) {
            event.put("answers", new JSONObject());
        }
        event.getJSONObject("answers").put(arg(p, "userId"), arg(p, "actionType"));
        return Social.ack(true, "Saved");
    }

    /** A post of type "4" on the user's timeline carrying the event. */
    private JSONArray shareEvent(Map<String, String> p) throws Exception {
        JSONObject event = event(arg(p, "eventId"));
        if (event == null || Social.user(store, arg(p, "userId")) == null) {
            return Social.ack(false, "Event not found");
        }
        Social.addPost(store, arg(p, "userId"), "4", copy(event, EVENT_KEYS).put("eventId", event.getString("id")));
        return Social.ack(true, "Event shared");
    }

    /** An article as the viewer sees it: counts and the viewer's own like. */
    private JSONObject articleJson(JSONObject article, String viewerId) throws Exception {
        JSONArray likes = article.getJSONArray("likes");
        boolean selfLike = false;
        for (int i = 0; i < likes.length(); i++) {
            selfLike |= likes.getString(i).equals(viewerId);
        }
        long hours = (System.currentTimeMillis() - Long.parseLong(article.getString("createdAt"))) / 3600000L;
        return copy(article, "id", "title", "description", "photo", "creatorName", "viewsCount", "sharesCount")
                .put("likesCount", String.valueOf(likes.length())).put("selfLike", selfLike ? "1" : "0")
                .put("createdHours", hours < 1 ? "Just now" : hours + " hours ago");
    }

    /** Cursor paging: {"articles":[...], "moreRecords"}. */
    private JSONObject articles(Map<String, String> p) throws Exception {
        JSONArray rows = new JSONArray();
        JSONArray all = store.list("social", "articles");
        for (int i = 0; i < all.length(); i++) {
            rows.put(articleJson(all.getJSONObject(i), arg(p, "userId")));
        }
        return Social.page(rows, p, "id", "articles");
    }

    private JSONArray articleDetails(Map<String, String> p) throws Exception {
        JSONObject article = article(arg(p, "articleId"));
        if (article == null) {
            return new JSONArray();
        }
        return new JSONArray().put(articleJson(article, arg(p, "userId")).put("articleId", article.getString("id")));
    }

    private JSONArray viewCount(Map<String, String> p) throws Exception {
        JSONObject article = article(arg(p, "articleId"));
        if (article == null) {
            return Social.ack(false, "Article not found");
        }
        article.put("viewsCount", String.valueOf(Integer.parseInt(article.getString("viewsCount")) + 1));
        return Social.ack(true, "Viewed");
    }

    /** actionType "0" like, "1" unlike. */
    private JSONArray articleAction(Map<String, String> p) throws Exception {
        JSONObject article = article(arg(p, "articleId"));
        String userId = arg(p, "userId");
        if (article == null || Social.user(store, userId) == null) {
            return Social.ack(false, "Article not found");
        }
        JSONArray likes = article.getJSONArray("likes");
        int at = -1;
        for (int i = 0; i < likes.length(); i++) {
            at = likes.getString(i).equals(userId) ? i : at;
        }
        switch (arg(p, "actionType")) {
            case "0":
                if (at >= 0) {
                    return Social.ack(false, "Already liked");
                }
                likes.put(userId);
                return Social.ack(true, "Liked");
            case "1":
                if (at < 0) {
                    return Social.ack(false, "Not liked");
                }
                likes.remove(at);
                return Social.ack(true, "Unliked");
            default:
                return Social.ack(false, "Unknown action");
        }
    }

    /** Cumulative paging: count grows by a page each call; answers the newest window of the likers. */
    private JSONObject likesUserList(Map<String, String> p) throws Exception {
        JSONObject article = article(arg(p, "articleId"));
        JSONArray likes = article == null ? new JSONArray() : article.getJSONArray("likes");
        JSONArray users = new JSONArray();
        int count = Integer.parseInt(arg(p, "count"));
        for (int i = Math.max(0, count - StubServer.PAGE); i < likes.length() && i < count; i++) {
            JSONObject u = Social.user(store, likes.getString(i));
            users.put(copy(u, "firstName", "lastName", "photo").put("userId", likes.getString(i)));
        }
        return new JSONObject().put("users", users).put("moreRecords", count < likes.length() ? "1" : "0");
    }

    /** A post of type "5" on the user's timeline carrying the article; the article's share count rises. */
    private JSONArray shareArticle(Map<String, String> p) throws Exception {
        JSONObject article = article(arg(p, "articleId"));
        if (article == null || Social.user(store, arg(p, "userId")) == null) {
            return Social.ack(false, "Article not found");
        }
        Social.addPost(store, arg(p, "userId"), "5", copy(article, "title", "description", "photo").put("articleId", article.getString("id")));
        article.put("sharesCount", String.valueOf(Integer.parseInt(article.getString("sharesCount")) + 1));
        return Social.ack(true, "Article shared");
    }
}
