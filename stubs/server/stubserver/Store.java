// Stand-in for the app's PHP web services: the in-memory state behind them, seeded from stubs/seed.json.
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Store {
    private final JSONObject data;
    private final Map<String, String> otps = new HashMap<>();
    private final Map<String, JSONObject> carts = new HashMap<>();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private int lastId = 1000;

    Store(String seedFile) throws Exception {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8));
    }

    /** A list of one catalogue, e.g. list("shop", "products"); empty when the seed has none. */
    public JSONArray list(String catalogue, String name) {
        JSONObject c = data.optJSONObject(catalogue);
        JSONArray a = c == null ? null : c.optJSONArray(name);
        return a == null ? new JSONArray() : a;
    }

    public JSONObject catalogue(String catalogue) {
        JSONObject c = data.optJSONObject(catalogue);
        return c == null ? new JSONObject() : c;
    }

    public JSONArray users() {
        return data.optJSONArray("users");
    }

    public JSONObject user(String userId) {
        return find(users(), "user_id", userId);
    }

    public JSONObject userByEmail(String email) {
        for (int i = 0; i < users().length(); i++) {
            JSONObject u = users().optJSONObject(i);
            if (u.optString("email_id").equalsIgnoreCase(email)) {
                return u;
            }
        }
        return null;
    }

    /** The last OTP sent to a mobile number, or null. */
    public String otp(String mobile) {
        return otps.get(mobile);
    }

    void putOtp(String mobile, String otp) {
        otps.put(mobile, otp);
    }

    /** A user's cart, {"items":[{itemid,product_id,option_id,qty}],"couponcode":""}; catalogue "shop" or "food". */
    public JSONObject cart(String catalogue, String userId) {
        String key = catalogue + "/" + userId;
        if (!carts.containsKey(key)) {
            carts.put(key, new JSONObject(Map.of("items", new JSONArray(), "couponcode", "")));
        }
        return carts.get(key);
    }

    /** A consultant user's profile fields (gender, dob, height, ...), the seed's "profiles" by consultant_user_id; empty at first. */
    public JSONObject profile(String consultantUserId) throws Exception {
        JSONObject profiles = data.optJSONObject("profiles");
        if (profiles == null) {
            profiles = new JSONObject();
            data.put("profiles", profiles);
        }
        if (!profiles.has(consultantUserId)) {
            profiles.put(consultantUserId, new JSONObject());
        }
        return profiles.getJSONObject(consultantUserId);
    }

    /** A top-level list of the seed, e.g. array("offers"); empty when the seed has none. */
    public JSONArray array(String name) {
        JSONArray a = data.optJSONArray(name);
        return a == null ? new JSONArray() : a;
    }

    /** An uploaded image served under /images/, or null. */
    public byte[] image(String name) {
        return images.get(name);
    }

    void putImage(String name, byte[] bytes) {
        images.put(name, bytes);
    }

    public String newId() {
        lastId++;
        return String.valueOf(lastId);
    }

    /** The first object in the array (which may be null) whose key has the value, or null. */
    public static JSONObject find(JSONArray array, String key, String value) {
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o != null && o.optString(key).equals(value)) {
                return o;
            }
        }
        return null;
    }
}
