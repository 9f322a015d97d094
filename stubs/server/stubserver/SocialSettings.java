// Stand-in for the app's PHP web services: the social API's settings and help services (privacy, profile, contact us,
// about us, feedback), kept in the seed's social.settings.
package stubserver;

import static stubserver.StubServer.arg;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

class SocialSettings {
    /** The privacy flags, "1" or "0" each. */
    static final String[] PRIVACY = {"showMobile", "showEmail", "showDob", "searchByMobile", "searchByEmail"};

    private final Store store;

    private SocialSettings(Store store) {
        this.store = store;
    }

    static void register(Map<String, StubServer.Service> services, Store store) {
        SocialSettings settings = new SocialSettings(store);
        services.put("getPrivacySettings.php", settings::privacy);
        services.put("updatePrivacySettings.php", settings::updatePrivacy);
        services.put("updateUserProfileGet.php", settings::profile);
        services.put("updateUserProfile.php", settings::updateProfile);
        services.put("getContactUs.php", p -> new JSONArray().put(settings.settings().getJSONObject("contactUs")));
        services.put("getAboutUs.php", p -> new JSONArray().put(settings.settings().getJSONObject("aboutUs")));
        services.put("emailFeedback.php", settings::feedback);
    }

    private JSONObject settings() throws Exception {
        return store.catalogue("social").getJSONObject("settings");
    }

    /** A user's privacy flags (social.settings.privacy by user id); every flag "1" until the user changes them. */
    private JSONObject privacyOf(String userId) throws Exception {
        JSONObject all = settings().getJSONObject("privacy");
        if (!all.has(userId)) {
            JSONObject flags = new JSONObject();
            for (String key : PRIVACY) {
                flags.put(key, "1");
            }
            all.put(userId, flags);
        }
        return all.getJSONObject(userId);
    }

    private JSONArray privacy(Map<String, String> p) throws Exception {
        if (Social.user(store, arg(p, "userId")) == null) {
            return Social.ack(false, "User not found");
        }
        return new JSONArray().put(privacyOf(arg(p, "userId")));
    }

    private JSONArray updatePrivacy(Map<String, String> p) throws Exception {
        if (Social.user(store, arg(p, "userId")) == null) {
            return Social.ack(false, "User not found");
        }
        JSONObject flags = privacyOf(arg(p, "userId"));
        for (String key : PRIVACY) {
            flags.put(key, arg(p, key).equals("1") ? "1" : "0");
        }
        return Social.ack(true, "Privacy settings saved");
    }

    /** The form EditProfileActivity fills: [{"success","message","userData":{...}}]. */
    private JSONArray profile(Map<String, String> p) throws Exception {
        JSONObject user = Social.user(store, arg(p, "userId"));
        if (user == null) {
            return Social.ack(false, "User not found");
        }
        return new JSONArray().put(new JSONObject().put("success", "1").put("message", "Profile").put("userData", Social.userData(user)));
    }

    /** Saves the names, e-mail and mobile; refuses an empty first name or an e-mail another user holds. */
    private JSONArray updateProfile(Map<String, String> p) throws Exception {
        JSONObject user = Social.user(store, arg(p, "userId"));
        if (user == null) {
            return Social.ack(false, "User not found");
        }
        if (arg(p, "firstName").trim().isEmpty() || arg(p, "email").trim().isEmpty()) {
            return Social.ack(false, "First name and email are required");
        }
        JSONArray users = Social.users(store);
        for (int i = 0; i < users.length(); i++) {
            JSONObject other = users.getJSONObject(i);
            if (other != user && other.optString("email").equalsIgnoreCase(arg(p, "email").trim())) {
                return Social.ack(false, "Email already registered");
            }
        }
        for (String key : new String[]{"firstName", "lastName", "email", "mobile"}) {
            user.put(key, arg(p, key).trim());
        }
        return new JSONArray().put(new JSONObject().put("success", "1").put("message", "Profile updated").put("userData", Social.userData(user)));
    }

    /** Keeps the feedback in social.settings.feedback; an empty one is refused. */
    private JSONArray feedback(Map<String, String> p) throws Exception {
        if (arg(p, "feedback").trim().isEmpty()) {
            return Social.ack(false, "Please write your feedback");
        }
        settings().getJSONArray("feedback").put(new JSONObject().put("id", store.newId()).put("name", arg(p, "name").trim())
                .put("email", arg(p, "email").trim()).put("feedback", arg(p, "feedback").trim()).put("createdAt", System.currentTimeMillis()));
        return Social.ack(true, "Thank you for your feedback");
    }
}
