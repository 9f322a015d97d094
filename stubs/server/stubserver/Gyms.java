// Stand-in for the app's PHP web services: the social API's gym catalogue and gym reviews (.../afittrage/*.php).
// Gyms are the seed's social.gyms, each with its position (lat, lng), membershipCharges, gallery, trainers, gymTimings
// and reviews [{id, userId, rating, comment, createdAt}].
package stubserver;

import static stubserver.StubServer.arg;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class Gyms {
    /** The fields of a gym that the list rows carry as they are. */
    private static final String[] ROW = {"id", "title", "shortAddress", "offerings", "phone", "photo", "city", "state", "pinCode"};
    /** The further fields of a gym that its details carry as they are. */
    private static final String[] DETAILS = {"address1", "address2", "landmark", "country"};

    private final Store store;

    private Gyms(Store store) {
        this.store = store;
    }

    static void register(Map<String, StubServer.Service> services, Store store) {
        Gyms gyms = new Gyms(store);
        services.put("gymCataloguesList2.php", gyms::list);
        services.put("gymCataloguesList2Search.php", gyms::search);
        services.put("gymCatalogueDetails.php", gyms::details);
        services.put("reviewListGym.php", gyms::reviews);
        services.put("reviewAdd.php", gyms::addReview);
    }

    private JSONArray gyms() {
        return store.list("social", "gyms");
    }

    /** Kilometres between two positions (haversine); -1 when the position sent is not a number. */
    private static double distance(Map<String, String> p, JSONObject gym) {
        try {
            double lat1 = Math.toRadians(Double.parseDouble(arg(p, "latitude")));
            double lng1 = Math.toRadians(Double.parseDouble(arg(p, "longitude")));
            double lat2 = Math.toRadians(Double.parseDouble(gym.optString("lat")));
            double lng2 = Math.toRadians(Double.parseDouble(gym.optString("lng")));
            double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin((lng2 - lng1) / 2), 2);
            return 2 * 6371 * Math.asin(Math.sqrt(h));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** A list row: the gym's fields, its cost (the monthly charge), its distance from the position sent and its gallery. */
    private static JSONObject row(JSONObject gym, double km) throws Exception {
        JSONObject row = new JSONObject();
        for (String key : ROW) {
            row.put(key, gym.optString(key));
        }
        return row.put("cost", "INR " + gym.getJSONArray("membershipCharges").getString(0) + " / month")
                .put("user_distance", String.format(Locale.ROOT, "%.2f", Math.max(km, 0))).put("galleryImages", gym.getJSONArray("gallery"));
    }

    /** Cumulative paging: the gyms nearest first from latitude/longitude; count grows by a page, the newest window answers. */
    private JSONObject list(Map<String, String> p) throws Exception {
        List<JSONObject> all = new ArrayList<>();
        for (int i = 0; i < gyms().length(); i++) {
            all.add(gyms().getJSONObject(i));
        }
        all.sort((a, b) -> Double.compare(distance(p, a), distance(p, b)));
        int count = Integer.parseInt(arg(p, "count"));
        JSONArray rows = new JSONArray();
        for (int i = Math.max(0, count - StubServer.PAGE); i < all.size() && i < count; i++) {
            rows.put(row(all.get(i), distance(p, all.get(i))));
        }
        return new JSONObject().put("gymCatalogues", rows).put("moreRecords", count < all.size() ? "1" : "0");
    }

    /** The gyms whose title holds searchWord, whatever its case. */
    private JSONObject search(Map<String, String> p) throws Exception {
        String word = arg(p, "searchWord").trim().toLowerCase(Locale.ROOT);
        JSONArray rows = new JSONArray();
        for (int i = 0; i < gyms().length() && !word.isEmpty(); i++) {
            JSONObject gym = gyms().getJSONObject(i);
            if (gym.optString("title").toLowerCase(Locale.ROOT).contains(word)) {
                rows.put(row(gym, distance(p, gym)));
            }
        }
        return new JSONObject().put("gymCatalogues", rows).put("moreRecords", "0");
    }

    /** The gym's reviews as the app reads them, newest first. */
    private JSONArray reviewRows(JSONObject gym) throws Exception {
        JSONArray reviews = gym.getJSONArray("reviews");
        JSONArray rows = new JSONArray();
        for (int i = reviews.length() - 1; i >= 0; i--) {
            JSONObject r = reviews.getJSONObject(i);
            JSONObject u = Social.user(store, r.getString("userId"));
            long hours = (System.currentTimeMillis() - r.optLong("createdAt")) / 3600000L;
            rows.put(new JSONObject().put("id", r.getString("id")).put("comment", r.getString("comment")).put("rating", r.getString("rating"))
                    .put("userName", u == null ? "" : (u.optString("firstName") + " " + u.optString("lastName")).trim())
                    .put("userPhoto", u == null ? "" : u.optString("photo")).put("createdHours", hours < 1 ? "Just now" : hours + " hours ago"));
        }
        return rows;
    }

    /** The user's own review of the gym, or null. */
    private static JSONObject own(JSONObject gym, String userId) throws Exception {
        return Store.find(gym.getJSONArray("reviews"), "userId", userId);
    }

    /** The gym's rating: the mean of its reviews' ratings, "0.0" without any. */
    private static String rating(JSONObject gym) throws Exception {
        JSONArray reviews = gym.getJSONArray("reviews");
        double sum = 0;
        for (int i = 0; i < reviews.length(); i++) {
            sum += Double.parseDouble(reviews.getJSONObject(i).getString("rating"));
        }
        return String.format(Locale.ROOT, "%.1f", reviews.length() == 0 ? 0 : sum / reviews.length());
    }

    private JSONArray details(Map<String, String> p) throws Exception {
        JSONObject gym = Store.find(gyms(), "id", arg(p, "gymCatalogueId"));
        if (gym == null) {
            return new JSONArray();
        }
        JSONObject out = row(gym, -1);
        for (String key : DETAILS) {
            out.put(key, gym.optString(key));
        }
        JSONObject own = own(gym, arg(p, "userId"));
        JSONObject review = new JSONObject().put("gymRatings", rating(gym)).put("selfComment", own == null ? "" : own.getString("comment"))
                .put("selfRating", own == null ? "0" : own.getString("rating")).put("reviewsData", reviewRows(gym));
        return new JSONArray().put(out.put("addressLat", gym.getString("lat")).put("addressLng", gym.getString("lng"))
                .put("membershipCharges", gym.getJSONArray("membershipCharges")).put("gallery", gym.getJSONArray("gallery"))
                .put("trainers", gym.getJSONArray("trainers")).put("gymTimings", new JSONArray().put(gym.getJSONObject("gymTimings")))
                .put("gymReview", new JSONArray().put(review)));
    }

    /** Cursor paging over the gym's reviews, with the user's own review apart (selfComment, selfRating). */
    private JSONObject reviews(Map<String, String> p) throws Exception {
        JSONObject gym = Store.find(gyms(), "id", arg(p, "gymCatalogueId"));
        JSONObject page = Social.page(gym == null ? new JSONArray() : reviewRows(gym), p, "id", "reviewsData");
        JSONObject own = gym == null ? null : own(gym, arg(p, "userId"));
        return page.put("selfComment", own == null ? "" : own.getString("comment")).put("selfRating", own == null ? "0" : own.getString("rating"));
    }

    /** Stores the user's review of the gym, replacing an earlier one; the gym's rating follows from its reviews. */
    private JSONArray addReview(Map<String, String> p) throws Exception {
        JSONObject gym = Store.find(gyms(), "id", arg(p, "gymCatalogueId"));
        String userId = arg(p, "userId");
        int rating;
        try {
            rating = Integer.parseInt(arg(p, "rating"));
        } catch (NumberFormatException e) {
            rating = 0;
        }
        if (gym == null || Social.user(store, userId) == null) {
            return Social.ack(false, "Gym or user not found");
        }
        if (rating < 1 || rating > 5) {
            return Social.ack(false, "Rating must be 1 to 5");
        }
        JSONArray reviews = gym.getJSONArray("reviews");
        JSONObject own = own(gym, userId);
        for (int i = 0; own != null && i < reviews.length(); i++) {
            if (reviews.getJSONObject(i) == own) {
                reviews.remove(i);
            }
        }
        reviews.put(new JSONObject().put("id", store.newId()).put("userId", userId).put("rating", String.valueOf(rating))
                .put("comment", arg(p, "comment")).put("createdAt", System.currentTimeMillis()));
        return Social.ack(true, own == null ? "Review added" : "Review updated");
    }
}
