// Stand-in for the app's PHP web services: the social API's workouts, their days and exercises (.../afittrage/workout*.php,
// getFilteredExercises.php). Seed: social.workouts (days name exercises of social.exercises with their sets and reps).
package stubserver;

import static stubserver.StubServer.arg;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

class Workouts {
    private final Store store;

    private Workouts(Store store) {
        this.store = store;
    }

    static void register(Map<String, StubServer.Service> services, Store store) {
        Workouts workouts = new Workouts(store);
        services.put("workoutsFilteredGet.php", workouts::filtered);
        services.put("workoutsSearch.php", workouts::search);
        services.put("workoutsForList.php", workouts::forList);
        services.put("workoutDetails.php", workouts::details);
        services.put("workoutViewCountIncrease.php", workouts::countView);
        services.put("getFilteredExercises.php", workouts::exercises);
    }

    private JSONArray workouts() {
        return store.list("social", "workouts");
    }

    /** A day's exercise as the app reads it: the catalogue's exercise with the day's sets and reps. */
    private JSONObject exercise(JSONObject ref) throws Exception {
        JSONObject e = new JSONObject(Store.find(store.list("social", "exercises"), "title", ref.getString("title")).toString());
        return e.put("sets", ref.getString("sets")).put("repsFrom", ref.getString("repsFrom")).put("repsTo", ref.getString("repsTo"));
    }

    /** A list row, with the totals counted from the workout's days. */
    private JSONObject row(JSONObject w) throws Exception {
        int exercises = 0;
        int sets = 0;
        JSONArray days = w.getJSONArray("days");
        for (int i = 0; i < days.length(); i++) {
            JSONArray list = days.getJSONObject(i).getJSONArray("exercises");
            for (int j = 0; j < list.length(); j++) {
                exercises++;
                sets += Integer.parseInt(list.getJSONObject(j).getString("sets"));
            }
        }
        JSONObject row = new JSONObject().put("totalExercises", String.valueOf(exercises)).put("totalSets", String.valueOf(sets));
        for (String key : new String[]{"id", "title", "totalWorkoutTime", "totalCardioTime", "creatorName", "photo", "viewsCount"}) {
            row.put(key, w.optString(key));
        }
        return row;
    }

    /** bodyType, programType, level: "0".."2", or empty for any; answers a plain array. */
    private JSONArray filtered(Map<String, String> p) throws Exception {
        JSONArray out = new JSONArray();
        for (int i = 0; i < workouts().length(); i++) {
            JSONObject w = workouts().getJSONObject(i);
            boolean match = true;
            for (String key : new String[]{"bodyType", "programType", "level"}) {
                match &= arg(p, key).isEmpty() || w.optString(key).equals(arg(p, key));
            }
            if (match) {
                out.put(row(w));
            }
        }
        return out;
    }

    /** The workouts whose title holds searchWord (any case). */
    private JSONObject search(Map<String, String> p) throws Exception {
        String word = arg(p, "searchWord").trim().toLowerCase();
        JSONArray out = new JSONArray();
        for (int i = 0; i < workouts().length() && !word.isEmpty(); i++) {
            if (workouts().getJSONObject(i).optString("title").toLowerCase().contains(word)) {
                out.put(row(workouts().getJSONObject(i)));
            }
        }
        return new JSONObject().put("workouts", out);
    }

    /** Home's right drawer lines: every workout's id and title. */
    private JSONObject forList(Map<String, String> p) throws Exception {
        JSONArray out = new JSONArray();
        for (int i = 0; i < workouts().length(); i++) {
            out.put(new JSONObject().put("id", workouts().getJSONObject(i).optString("id")).put("title", workouts().getJSONObject(i).optString("title")));
        }
        return new JSONObject().put("workouts", out);
    }

    /**
     * workoutId → [{"workoutDetails":{"id","title","description","photo"},"days":[{"title" ("RESTDAY" for a rest day),
     * "noOfExcercises","excercises":[{title, muscle, equipment, exerciseType, sets, repsFrom, repsTo, photo, description}]}]}].
     */
    private JSONArray details(Map<String, String> p) throws Exception {
        JSONObject w = Store.find(workouts(), "id", arg(p, "workoutId"));
        if (w == null) {
            return Social.ack(false, "Workout not found");
        }
        JSONObject head = new JSONObject();
        for (String key : new String[]{"id", "title", "description", "photo"}) {
            head.put(key, w.optString(key));
        }
        JSONArray days = new JSONArray();
        for (int i = 0; i < w.getJSONArray("days").length(); i++) {
            JSONObject day = w.getJSONArray("days").getJSONObject(i);
            JSONArray exercises = new JSONArray();
            for (int j = 0; j < day.getJSONArray("exercises").length(); j++) {
                exercises.put(exercise(day.getJSONArray("exercises").getJSONObject(j)));
            }
            days.put(new JSONObject().put("title", day.getString("title")).put("noOfExcercises", String.valueOf(exercises.length()))
                    .put("excercises", exercises));
        }
        return new JSONArray().put(new JSONObject().put("workoutDetails", head).put("days", days));
    }

    /** One more view of workoutId; the lists answer it as viewsCount. */
    private JSONArray countView(Map<String, String> p) throws Exception {
        JSONObject w = Store.find(workouts(), "id", arg(p, "workoutId"));
        if (w == null) {
            return Social.ack(false, "Workout not found");
        }
        w.put("viewsCount", String.valueOf(Integer.parseInt(w.optString("viewsCount", "0")) + 1));
        return Social.ack(true, "View counted");
    }

    /** The exercises whose title holds searchWord (any case); cumulative paging: rows (count - PAGE, count]. */
    private JSONObject exercises(Map<String, String> p) throws Exception {
        String word = arg(p, "searchWord").trim().toLowerCase();
        int count = Integer.parseInt(arg(p, "count").isEmpty() ? String.valueOf(StubServer.PAGE) : arg(p, "count"));
        JSONArray all = store.list("social", "exercises");
        JSONArray out = new JSONArray();
        int found = 0;
        for (int i = 0; i < all.length() && !word.isEmpty(); i++) {
            if (all.getJSONObject(i).optString("title").toLowerCase().contains(word) && found++ >= count - StubServer.PAGE && found <= count) {
                out.put(all.getJSONObject(i));
            }
        }
        return new JSONObject().put("exercises", out);
    }
}
