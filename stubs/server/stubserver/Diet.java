// Stand-in for the app's PHP web services: the social API's diet plans, the user's own diet plan and meals, and the older
// diet meals (.../afittrage/diet*.php). State is the seed's social.diet object; values are strings.
package stubserver;

import static stubserver.Social.ack;
import static stubserver.StubServer.arg;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Base64;
import java.util.Date;
import java.util.Map;

class Diet {
    /** The product keys the app reads; the meals of a plan as dietProducts keys, in dietDayTime order ("4" is water). */
    private static final String[] PRODUCT = {"id", "title", "description", "photo", "carbohydrates", "proteins", "fats", "calories", "serving"};
    private static final String[] MEALS = {"breakFast", "lunch", "dinner", "snacks", "water"};
    private static final String[] TOTALS = {"totalProteins", "totalCarbohydrates", "totalCalories", "totalFats"};

    private final Store store;

    private Diet(Store store) {
        this.store = store;
    }

    static void register(Map<String, StubServer.Service> services, Store store) {
        Diet diet = new Diet(store);
        services.put("dietPlansGet.php", p -> diet.plans(p, false));
        services.put("dietPlansFilteredGet.php", p -> diet.plans(p, true));
        services.put("dietPlansGetSearch.php", p -> diet.plans(p, false));
        services.put("dietPlanUserChange.php", diet::follow);
        services.put("dietPlanHistoryUserGet.php", diet::myPlan);
        services.put("dietPlanHistoryUserAdd.php", p -> diet.eat(p, 0));
        services.put("dietPlanHistoryIncrease.php", p -> diet.eat(p, 1));
        services.put("dietPlanHistoryDecrease.php", p -> diet.eat(p, -1));
        services.put("dietPlanProductSearch.php", diet::searchProducts);
        services.put("dietPlansProductAdd.php", diet::addProduct);
        services.put("dietMealsGet2.php", p -> diet.meals(p, false));
        services.put("dietMealsFilteredGet2.php", p -> diet.meals(p, true));
        services.put("dietMealsHistoryAdd.php", diet::eatMeal);
        services.put("dietMealsHistoryGet.php", diet::eatenMeals);
    }

    private JSONArray list(String name) throws Exception {
        return store.catalogue("social").getJSONObject("diet").getJSONArray(name);
    }

    private static String number(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    private static boolean matches(JSONObject row, String word) {
        return (row.optString("title") + " " + row.optString("description")).toLowerCase().contains(word.trim().toLowerCase());
    }

    private JSONObject product(String id) throws Exception {
        return Store.find(list("products"), "id", id);
    }

    private static JSONObject productJson(JSONObject product) throws Exception {
        JSONObject out = new JSONObject();
        for (String key : PRODUCT) {
            out.put(key, product.optString(key));
        }
        return out;
    }

    /** Adds count times the product's amounts to the totals. */
    private static void add(double[] totals, JSONObject product, int count) {
        String[] keys = {"proteins", "carbohydrates", "calories", "fats"};
        for (int i = 0; i < keys.length; i++) {
            totals[i] += count * Double.parseDouble(product.optString(keys[i], "0"));
        }
    }

    private static JSONObject withTotals(JSONObject row, double[] totals) throws Exception {
        for (int i = 0; i < TOTALS.length; i++) {
            row.put(TOTALS[i], number(totals[i]));
        }
        return row;
    }

    /** A plan as the app reads it: its foods per meal and the totals of them all. */
    private JSONObject planJson(JSONObject plan) throws Exception {
        JSONObject row = new JSONObject();
        for (String key : new String[]{"id", "title", "photo", "description"}) {
            row.put(key, plan.optString(key));
        }
        JSONObject meals = new JSONObject();
        double[] totals = new double[4];
        for (int m = 0; m < 4; m++) {
            JSONArray ids = plan.getJSONArray(MEALS[m]);
            JSONArray foods = new JSONArray();
            for (int i = 0; i < ids.length(); i++) {
                JSONObject product = product(ids.getString(i));
                foods.put(productJson(product));
                add(totals, product, 1);
            }
            meals.put(MEALS[m], foods);
        }
        return withTotals(row, totals).put("dietProducts", meals);
    }

    /** All plans; those of the filters (bodyType, programType, dietType; "" any); or those whose words hold searchWord. */
    private JSONArray plans(Map<String, String> p, boolean filtered) throws Exception {
        JSONArray out = new JSONArray();
        JSONArray plans = list("plans");
        for (int i = 0; i < plans.length(); i++) {
            JSONObject plan = plans.getJSONObject(i);
            boolean keep = !p.containsKey("searchWord") || matches(plan, arg(p, "searchWord"));
            for (String filter : filtered ? new String[]{"bodyType", "programType", "dietType"} : new String[0]) {
                keep &= arg(p, filter).isEmpty() || arg(p, filter).equalsIgnoreCase(plan.optString(filter));
            }
            if (keep) {
                out.put(planJson(plan));
            }
        }
        return out;
    }

    /** The user follows the plan (social.diet.following, user id to plan id). */
    private JSONArray follow(Map<String, String> p) throws Exception {
        if (Store.find(list("plans"), "id", arg(p, "dietPlanId")) == null || Social.user(store, arg(p, "userId")) == null) {
            return ack(false, "Diet plan not found");
        }
        store.catalogue("social").getJSONObject("diet").getJSONObject("following").put(arg(p, "userId"), arg(p, "dietPlanId"));
        return ack(true, "Diet plan followed");
    }

    /** The user's history row of today for that food and meal, or null. */
    private JSONObject eaten(String userId, String productId, String dayTime) throws Exception {
        JSONArray history = list("history");
        for (int i = 0; i < history.length(); i++) {
            JSONObject row = history.getJSONObject(i);
            if (row.optString("userId").equals(userId) && row.optString("dietMealId").equals(productId)
                    && row.optString("dietDayTime").equals(dayTime) && row.optString("date").equals(LocalDate.now().toString())) {
                return row;
            }
        }
        return null;
    }

    /**
     * The followed plan with what the user ate today (dietProducts, each food with its count), the totals of that and
     * the calories the plan's foods come to as the goal; [] when the user follows no plan.
     */
    private JSONArray myPlan(Map<String, String> p) throws Exception {
        String userId = arg(p, "userId");
        JSONObject plan = Store.find(list("plans"), "id",
                store.catalogue("social").getJSONObject("diet").getJSONObject("following").optString(userId));
        if (plan == null) {
            return new JSONArray();
        }
        JSONObject planned = planJson(plan);
        JSONObject row = new JSONObject();
        for (String key : new String[]{"id", "title", "photo", "description"}) {
            row.put(key, planned.getString(key));
        }
        JSONObject meals = new JSONObject();
        for (String meal : MEALS) {
            meals.put(meal, new JSONArray());
        }
        double[] totals = new double[4];
        JSONArray history = list("history");
        for (int i = 0; i < history.length(); i++) {
            JSONObject h = history.getJSONObject(i);
            if (h.optString("userId").equals(userId) && h.optString("date").equals(LocalDate.now().toString())) {
                JSONObject product = product(h.getString("dietMealId"));
                meals.getJSONArray(MEALS[Integer.parseInt(h.getString("dietDayTime"))]).put(productJson(product).put("count", h.getString("count")));
                add(totals, product, Integer.parseInt(h.getString("count")));
            }
        }
        return new JSONArray().put(withTotals(row, totals).put("dietProducts", meals)
                .put("caloriesGoal", new JSONArray().put(new JSONObject().put("caloriesNeeded", planned.getString("totalCalories")))));
    }

    /** change 0 adds one of the food to the meal (dietDayTime "0".."4"), 1 eats one more, -1 one less (at 1 it goes). */
    private JSONArray eat(Map<String, String> p, int change) throws Exception {
        String userId = arg(p, "userId");
        String dayTime = arg(p, "dietDayTime");
        if (product(arg(p, "dietMealId")) == null || Social.user(store, userId) == null || !dayTime.matches("[0-4]")) {
            return ack(false, "Food not found");
        }
        JSONObject row = eaten(userId, arg(p, "dietMealId"), dayTime);
        if (row == null && change != 0) {
            return ack(false, "Food is not in your diet today");
        }
        if (row == null) {
            list("history").put(new JSONObject().put("userId", userId).put("dietMealId", arg(p, "dietMealId"))
                    .put("dietDayTime", dayTime).put("count", "1").put("date", LocalDate.now().toString()));
            return ack(true, "Food added");
        }
        int count = Integer.parseInt(row.getString("count")) + (change == 0 ? 1 : change);
        if (count == 0) {
            JSONArray history = list("history");
            for (int i = 0; i < history.length(); i++) {
                if (history.get(i) == row) {
                    history.remove(i);
                }
            }
            return ack(true, "Food removed");
        }
        row.put("count", String.valueOf(count));
        return ack(true, "Quantity changed");
    }

    /** The foods whose words hold searchWord: the catalogue's and the user's own meals. */
    private JSONObject searchProducts(Map<String, String> p) throws Exception {
        JSONArray out = new JSONArray();
        JSONArray products = list("products");
        for (int i = 0; i < products.length(); i++) {
            JSONObject product = products.getJSONObject(i);
            String owner = product.optString("userId");
            if ((owner.isEmpty() || owner.equals(arg(p, "userId"))) && matches(product, arg(p, "searchWord"))) {
                out.put(productJson(product));
            }
        }
        return new JSONObject().put("dietMeals", out);
    }

    /** Stores the user's own meal, its picture (a Base64 PNG, imageString) served under images/. */
    private JSONArray addProduct(Map<String, String> p) throws Exception {
        if (Social.user(store, arg(p, "userId")) == null || arg(p, "title").trim().isEmpty()) {
            return ack(false, "Name is required");
        }
        for (String key : new String[]{"calories", "carbohydrates", "proteins", "fats"}) {
            if (!arg(p, key).matches("\\d+(\\.\\d+)?")) {
                return ack(false, "Calories, proteins, carbohydrates and fats must be numbers");
            }
        }
        byte[] image;
        try {
            image = Base64.getMimeDecoder().decode(arg(p, "imageString"));
        } catch (IllegalArgumentException e) {
            image = new byte[0];
        }
        if (image.length < 8 || image[1] != 'P' || image[2] != 'N' || image[3] != 'G') {
            return ack(false, "Please add a photo");
        }
        String id = store.newId();
        while (product(id) != null) {
            id = store.newId();
        }
        store.putImage("meal_" + id + ".png", image);
        JSONObject meal = new JSONObject().put("id", id).put("userId", arg(p, "userId")).put("photo", "images/meal_" + id + ".png");
        for (String key : new String[]{"title", "description", "calories", "carbohydrates", "proteins", "fats", "serving"}) {
            meal.put(key, arg(p, key));
        }
        list("products").put(meal);
        return ack(true, "Meal added");
    }

    /** The older screens' meals, paged by cursor; filtered by dayTime ("3" any time) and programType ("" any). */
    private JSONObject meals(Map<String, String> p, boolean filtered) throws Exception {
        JSONArray rows = new JSONArray();
        JSONArray meals = list("meals");
        for (int i = 0; i < meals.length(); i++) {
            JSONObject meal = meals.getJSONObject(i);
            if (!filtered || ((arg(p, "dayTime").matches("3?") || arg(p, "dayTime").equals(meal.optString("dayTime")))
                    && (arg(p, "programType").isEmpty() || arg(p, "programType").equals(meal.optString("programType"))))) {
                rows.put(new JSONObject().put("id", meal.optString("id")).put("title", meal.optString("title"))
                        .put("photo", meal.optString("photo")).put("description", meal.optString("description"))
                        .put("createdAt", meal.optString("createdAt")));
            }
        }
        return Social.page(rows, p, "id", "dietMeals");
    }

    /** "I ate this": the meal goes into the user's history of today. */
    private JSONArray eatMeal(Map<String, String> p) throws Exception {
        if (Store.find(list("meals"), "id", arg(p, "dietMealsId")) == null || Social.user(store, arg(p, "userId")) == null) {
            return ack(false, "Meal not found");
        }
        list("mealsHistory").put(new JSONObject().put("userId", arg(p, "userId")).put("dietMealsId", arg(p, "dietMealsId"))
                .put("createdAt", new SimpleDateFormat("dd-MM-yyyy HH:mm").format(new Date())).put("date", LocalDate.now().toString()));
        return ack(true, "Meal added to your calories");
    }

    /** The meals the user ate today and the calories they come to. */
    private JSONArray eatenMeals(Map<String, String> p) throws Exception {
        JSONArray eaten = new JSONArray();
        double calories = 0;
        JSONArray history = list("mealsHistory");
        for (int i = 0; i < history.length(); i++) {
            JSONObject h = history.getJSONObject(i);
            if (h.optString("userId").equals(arg(p, "userId")) && h.optString("date").equals(LocalDate.now().toString())) {
                JSONObject meal = Store.find(list("meals"), "id", h.getString("dietMealsId"));
                eaten.put(new JSONObject().put("title", meal.optString("title")).put("description", meal.optString("description"))
                        .put("photo", meal.optString("photo")).put("createdAt", h.getString("createdAt")));
                calories += Double.parseDouble(meal.optString("calories", "0"));
            }
        }
        return new JSONArray().put(new JSONObject().put("dietHistory", eaten).put("caloriesCount", number(calories)));
    }
}
