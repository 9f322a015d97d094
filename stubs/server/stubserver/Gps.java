// Stand-in for the app's PHP web services: the social API's ride tracker (journeys in the seed's social.journeys,
// rides shared to the timeline as posts of type 6).
package stubserver;

import static stubserver.StubServer.arg;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

class Gps {
    /** What a journey holds, as GPSTrackerActivity sends it and GPSTrackerHistoryActivity reads it. */
    static final String[] RIDE = {"topSpeed", "averageSpeed", "distance", "time", "mapPhoto"};

    private final Store store;

    private Gps(Store store) {
        this.store = store;
    }

    static void register(Map<String, StubServer.Service> services, Store store) {
        Gps gps = new Gps(store);
        services.put("GpsAddJourneyList.php", gps::addJourney);
        services.put("GpsMyJourneyList.php", gps::myJourneys);
        services.put("shareRide.php", gps::shareRide);
    }

    private static JSONObject ride(Map<String, String> p) throws Exception {
        JSONObject ride = new JSONObject();
        for (String key : RIDE) {
            ride.put(key, arg(p, key));
        }
        return ride;
    }

    private JSONArray addJourney(Map<String, String> p) throws Exception {
        if (Social.user(store, arg(p, "userId")) == null) {
            return Social.ack(false, "User not found");
        }
        store.list("social", "journeys").put(ride(p).put("id", store.newId()).put("userId", arg(p, "userId")));
        return Social.ack(true, "Journey saved");
    }

    /** The user's journeys, newest first. */
    private JSONArray myJourneys(Map<String, String> p) throws Exception {
        JSONArray all = store.list("social", "journeys");
        JSONArray out = new JSONArray();
        for (int i = all.length() - 1; i >= 0; i--) {
            JSONObject journey = all.getJSONObject(i);
            if (journey.optString("userId").equals(arg(p, "userId"))) {
                out.put(journey);
            }
        }
        return out;
    }

    private JSONArray shareRide(Map<String, String> p) throws Exception {
        if (Social.user(store, arg(p, "userId")) == null) {
            return Social.ack(false, "User not found");
        }
        Social.addPost(store, arg(p, "userId"), "6", ride(p));
        return Social.ack(true, "Ride shared on your timeline");
    }
}
