// Stand-in for the app's PHP web services: the user's profile (consulting webservices.php, types user_details and
// update_user_profile) and the offers list (.../webapi/v1/offers.php).
package stubserver;

import static stubserver.StubServer.arg;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Base64;
import java.util.Map;

class Profile {
    /** The profile's own fields; name, email, mobile and user_pic are the user record's. */
    private static final String[] FIELDS = {"gender", "dob", "height", "weight", "activity_level", "goal", "body_type", "bmi",
            "city", "about_us", "facebook_url", "google_plus_url", "twitter_url", "linkedin_url"};

    private final Store store;

    private Profile(Store store) {
        this.store = store;
    }

    static void register(Map<String, StubServer.Service> services, Store store) {
        Profile profile = new Profile(store);
        services.put("webservices.php?type=user_details", profile::details);
        services.put("webservices.php?type=update_user_profile", profile::update);
        services.put("offers.php", profile::offers);
    }

    private JSONObject details(Map<String, String> p) throws Exception {
        JSONObject user = Consulting.user(store, arg(p, "user_id"));
        if (user == null) {
            return Consulting.fail("User not found");
        }
        JSONObject data = new JSONObject()
                .put("name", user.optString("username"))
                .put("email", user.optString("email_id"))
                .put("mobile", user.optString("contact_no"))
                .put("user_pic", user.optString("user_pic"));
        JSONObject profile = store.profile(arg(p, "user_id"));
        for (String key : FIELDS) {
            data.put(key, profile.optString(key));
        }
        return new JSONObject().put("status", true).put("data", data);
    }

    /** Stores general_info's fields; a base64 user_pic becomes an image served under /images/. */
    private JSONObject update(Map<String, String> p) throws Exception {
        String id = arg(p, "user_id");
        JSONObject user = Consulting.user(store, id);
        if (user == null) {
            return Consulting.fail("User not found");
        }
        JSONObject info;
        try {
            info = new JSONObject(arg(p, "general_info"));
        } catch (Exception e) {
            return Consulting.fail("Invalid profile details");
        }
        JSONObject other = store.userByEmail(info.optString("email"));
        if (other != null && other != user) {
            return Consulting.fail("Email already registered");
        }
        user.put("username", info.optString("name")).put("email_id", info.optString("email")).put("contact_no", info.optString("mobile"));
        JSONObject profile = store.profile(id);
        for (String key : FIELDS) {
            profile.put(key, info.optString(key));
        }
        String pic = info.optString("user_pic");
        if (!pic.isEmpty()) {
            String name = "profile_" + id + "_" + store.newId() + ".jpg";
            store.putImage(name, Base64.getMimeDecoder().decode(pic));
            user.put("user_pic", "http://app-server.example/images/" + name);
        }
        return Consulting.ok("Profile updated successfully");
    }

    private JSONObject offers(Map<String, String> p) throws Exception {
        JSONArray data = new JSONArray();
        for (int i = 0; i < store.array("offers").length(); i++) {
            JSONObject offer = store.array("offers").getJSONObject(i);
            data.put(new JSONObject().put("name", offer.optString("name")).put("code", offer.optString("code")).put("image", offer.optString("image")));
        }
        if (data.length() == 0) {
            return fail("No offers found");
        }
        return ok().put("data", data);
    }
}
