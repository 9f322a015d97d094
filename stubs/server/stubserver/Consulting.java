// Stand-in for the app's PHP web services: consultants, their reviews, package bookings and video-call schedules (.../consulting/services/webservices.php, field "type").
package stubserver;

import static stubserver.Shop.number;
import static stubserver.Shop.objects;
import static stubserver.StubServer.arg;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Answers the consulting screens' requests from JSON lists kept in a Store under its consulting
 * section: members, categories, banners, ratings, promo codes and appointments. register binds
 * each request type to a handler on one shared instance, and each handler reads its arguments
 * through arg and replies through ok or fail, adding a data key on success. Reviews, bookings and
 * video-call requests are appended to their lists. Later reads, such as member details and the
 * appointment list, derive averages, prices and call counts from those appended records. A booking
 * needs appointment_status "1" and an unexpired date before schedule accepts a call on it.
 */
class Consulting {
    /**
     * Day-month-year, the form in which book writes expires_on and in which active reads it back.
     */
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    /**
     * The date followed by a 12-hour clock with two-digit hours and an AM/PM marker; the English
     * locale fixes the marker's text, so parsing does not depend on the machine's default locale.
     */
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("dd-MM-yyyy hh:mm a", Locale.ENGLISH);

    private final Store store;

    private Consulting(Store store) {
        this.store = store;
    }

    /**
     * Each key is the service path plus the request type, so each type the app sends reaches
     * exactly one handler, and all of them share this instance and its store.
     */
    static void register(Map<String, StubServer.Service> services, Store store) {
        Consulting c = new Consulting(store);
        String prefix = "webservices.php?type=";
        services.put(prefix + "conslting_dashboard", c::dashboard);
        services.put(prefix + "member_list", c::memberList);
        services.put(prefix + "member_details", c::memberDetails);
        services.put(prefix + "member_rating", c::rate);
        services.put(prefix + "valide_promo_code", c::promoCode);
        services.put(prefix + "userBooking", c::book);
        services.put(prefix + "appointment_list", c::appointments);
        services.put(prefix + "appointment_schedule", c::schedule);
    }

    /**
     * Sends the banner and category lists as they are stored, under the keys banners and category.
     */
    private JSONObject dashboard(Map<String, String> p) throws Exception {
        JSONObject data = new JSONObject().put("banners", list("banners")).put("category", list("categories"));
        return ok("").put("data", data);
    }

    /**
     * Lists one category's consultants with only the fields a list row needs, each with its mean
     * review score.
     */
    private JSONObject memberList(Map<String, String> p) throws Exception {
        JSONArray data = new JSONArray();
        for (JSONObject m : objects(list("members"))) {
            // Compared as plain strings, so an id sent with extra spaces or a leading zero matches
            // nothing.
            if (m.optString("category_id").equals(arg(p, "category_id"))) {
                data.put(new JSONObject()
                        .put("members_id", m.optString("members_id"))
                        .put("name", m.optString("name"))
                        .put("certification", m.optString("certification"))
                        .put("specialisation", m.optString("specialisation"))
                        .put("photo", m.optString("photo"))
                        .put("rating", number(averageRating(m.optString("members_id")))));
            }
        }
        // An empty result is a failure, not an empty success, so an unknown category and one with
        // no consultants both give status false.
        if (data.length() == 0) {
            return fail("No consultants found");
        }
        return ok("").put("data", data);
    }

    /** The member's record without its seed-only keys, plus the plans and the reviews (newest first). */
    private JSONObject memberDetails(Map<String, String> p) throws Exception {
        JSONObject m = member(arg(p, "member_id"));
        if (m == null) {
            return fail("Consultant not found");
        }
        // Copied through its JSON text, so removing plans and adding keys below leaves the stored
        // member unchanged.
        JSONObject data = new JSONObject(m.toString());
        data.remove("plans");
        data.put("category", category(m.optString("category_id")).optString("category_name"));
        // Always sends plan_1 to plan_3, each with the same six keys; a plan the member lacks
        // comes out with every key empty.
        for (int i = 1; i <= 3; i++) {
            JSONObject plan = plan(m, "plan_" + i);
            JSONObject shown = new JSONObject();
            for (String key : new String[]{"package_name", "package_img", "chat", "video_chat", "duration", "rate"}) {
                shown.put(key, plan == null ? "" : plan.optString(key));
            }
            data.put("plan_" + i, shown);
        }
        JSONArray ratings = new JSONArray();
        List<JSONObject> reviews = ratingsOf(m.optString("members_id"));
        // Reviews are appended in the order they are posted, so walking the list backward gives
        // newest first.
        for (int i = reviews.size() - 1; i >= 0; i--) {
            // A reviewer who is not found among the users still appears, with an empty name and
            // picture.
            JSONObject user = user(store, reviews.get(i).optString("user_id"));
            ratings.put(new JSONObject()
                    .put("rating", reviews.get(i).optString("rating"))
                    .put("user_img", user == null ? "" : user.optString("user_pic"))
                    .put("user_name", user == null ? "" : user.optString("username"))
                    .put("comment", reviews.get(i).optString("comment")));
        }
        data.put("member_ratings", ratings);
        return ok("").put("data", data);
    }

    /** A review of a consultant (ConsultantFeedbackActivity): user_id (consultant user id), member_id, rating 1-5, comment. */
    private JSONObject rate(Map<String, String> p) throws Exception {
        // The checks run in order (reviewer, consultant, then score), and the first one that fails
        // gives the message.
        if (user(store, arg(p, "user_id")) == null) {
            return fail("Please sign in to post a review");
        }
        if (member(arg(p, "member_id")) == null) {
            return fail("Consultant not found");
        }
        // A rating that is not a whole number, such as 4.5, parses to 0 and is refused by the
        // range check.
        int rating = parseInt(arg(p, "rating"));
        if (rating < 1 || rating > 5) {
            return fail("Please select a rating");
        }
        // Stored as a string, like the other fields. A second review by the same user adds another
        // entry, and that entry also counts in the average.
        list("ratings").put(new JSONObject()
                .put("member_id", arg(p, "member_id"))
                .put("user_id", arg(p, "user_id"))
                .put("rating", String.valueOf(rating))
                .put("comment", arg(p, "comment")));
        return ok("Thank you for your feedback");
    }

    private JSONObject promoCode(Map<String, String> p) throws Exception {
        // The code must belong to the category sent with it, so a code valid for another category
        // is refused.
        JSONObject promo = promo(arg(p, "promo_code"), arg(p, "category_id"));
        if (promo == null) {
            return fail("Invalid promo code");
        }
        // The discount is worked out on the amount the app sends; a 10 percent code on 1999 gives
        // 199.9. An amount that does not parse counts as 0 and gives no discount.
        return ok("Promo code applied").put("data", new JSONObject().put("discount_amount", number(discount(promo, parseDouble(arg(p, "amount"))))));
    }

    /** Books a plan after payment. The price and discount are the server's own, from the plan's rate and the promo code. */
    private JSONObject book(Map<String, String> p) throws Exception {
        // Each check returns before anything is stored, so a refused booking leaves no record.
        if (user(store, arg(p, "user_id")) == null) {
            return fail("Please sign in to book a plan");
        }
        JSONObject m = member(arg(p, "member_id"));
        // The package argument names the plan key, such as plan_2; an unknown member or key gives
        // null and the same message.
        JSONObject plan = m == null ? null : plan(m, arg(p, "package"));
        if (plan == null) {
            return fail("This plan is not available");
        }
        if (!m.optString("available_status").equals("1")) {
            return fail(m.optString("name") + " is not taking new clients");
        }
        // Only the presence of a transaction id is checked; its value is stored as sent.
        if (arg(p, "transition_id").isEmpty()) {
            return fail("Payment not received");
        }
        // The price is the plan's stored rate, not an amount from the request.
        double rate = parseDouble(plan.optString("rate"));
        double discount = 0;
        String code = arg(p, "promo_code");
        // An empty code means no discount. A code that is given must match the consultant's
        // category, or the whole booking is refused rather than booked at full price.
        if (!code.isEmpty()) {
            JSONObject promo = promo(code, m.optString("category_id"));
            if (promo == null) {
                return fail("Invalid promo code");
            }
            discount = discount(promo, rate);
        }
        // expires_on is today plus the plan's months; a months value that does not parse gives 0,
        // so the booking ends today and still counts as active today. appointment_status starts at
        // 0, and schedule refuses calls until it is 1.
        list("appointments").put(new JSONObject()
                .put("appointment_id", store.newId())
                .put("user_id", arg(p, "user_id"))
                .put("member_id", m.optString("members_id"))
                .put("package", arg(p, "package"))
                .put("payment_mode", arg(p, "payment_mode"))
                .put("transition_id", arg(p, "transition_id"))
                .put("promo_code", code)
                .put("total_amount", number(rate))
                .put("discount_amount", number(discount))
                .put("expires_on", LocalDate.now().plusMonths(parseInt(plan.optString("months"))).format(DATE))
                .put("appointment_status", "0")
                .put("diet_chart", "")
                .put("diet_chart_gallery", new JSONArray())
                .put("schedule", new JSONArray()));
        return ok("Your booking with " + m.optString("name") + " is confirmed");
    }

    /** The user's bookings, newest first. */
    private JSONObject appointments(Map<String, String> p) throws Exception {
        // Without a known user every record is skipped, so an unknown id ends in the
        // no-appointments failure.
        JSONObject user = user(store, arg(p, "user_id"));
        JSONArray data = new JSONArray();
        List<JSONObject> all = objects(list("appointments"));
        // Walks backward because bookings are appended, which gives newest first.
        for (int i = all.size() - 1; i >= 0; i--) {
            JSONObject a = all.get(i);
            if (user == null || !a.optString("user_id").equals(arg(p, "user_id"))) {
                continue;
            }
            JSONObject m = member(a.optString("member_id"));
            JSONObject plan = plan(m, a.optString("package"));
            // package_video is the plan's number of calls. used counts only calls marked
            // completed, so a requested call that is still pending leaves remaining_video
            // unchanged.
            int videos = parseInt(plan.optString("package_video"));
            int used = 0;
            for (JSONObject s : objects(a.optJSONArray("schedule"))) {
                used += s.optString("call_completed").equals("1") ? 1 : 0;
            }
            // package_price is the stored total less the stored discount, so 1999 less 199.9 gives
            // 1799.1 after Rs.; package_status is 1 until the booking expires.
            data.put(new JSONObject()
                    .put("appointment_id", a.optString("appointment_id"))
                    .put("member_id", a.optString("member_id"))
                    .put("member_name", m.optString("name"))
                    .put("member_photo", m.optString("photo"))
                    .put("package_name", plan.optString("package_name"))
                    .put("package_expire", a.optString("expires_on"))
                    .put("package_price", "Rs. " + number(parseDouble(a.optString("total_amount")) - parseDouble(a.optString("discount_amount"))))
                    .put("package_status", active(a) ? "1" : "0")
                    .put("appointment_status", a.optString("appointment_status"))
                    .put("package_chat", plan.optString("package_chat"))
                    .put("package_video_status", videos > 0 ? "1" : "0")
                    .put("package_video", String.valueOf(videos))
                    .put("used_video", String.valueOf(used))
                    .put("remaining_video", String.valueOf(videos - used))
                    .put("diet_chart", a.optString("diet_chart"))
                    .put("diet_chart_gallery", a.optJSONArray("diet_chart_gallery"))
                    .put("schedule", a.optJSONArray("schedule"))
                    .put("user_unique_id", user.optString("consultant_unique_id"))
                    .put("member_unique_id", m.optString("member_unique_id")));
        }
        if (data.length() == 0) {
            return fail("No appointments found");
        }
        return ok("").put("data", data);
    }

    /** Asks for a video call on an accepted, unexpired booking; the consultant confirms it later (member_status 0 until then). */
    private JSONObject schedule(Map<String, String> p) throws Exception {
        // Every mismatch gives the same not-found message: no such booking, an unknown user, or a
        // booking that belongs to another user or consultant.
        JSONObject a = Store.find(list("appointments"), "appointment_id", arg(p, "appointment_id"));
        if (a == null || user(store, arg(p, "user_id")) == null || !a.optString("user_id").equals(arg(p, "user_id"))
                || !a.optString("member_id").equals(arg(p, "member_id"))) {
            return fail("Appointment not found");
        }
        // The booking must be accepted (status 1) and not past its expiry; the expiry day itself
        // still counts.
        if (!a.optString("appointment_status").equals("1") || !active(a)) {
            return fail("This appointment is not active");
        }
        JSONArray schedule = a.getJSONArray("schedule");
        // Unlike remaining_video in the appointment list, this counts every requested call,
        // completed or not. With 2 calls in the plan, a third request is refused even if no call
        // has taken place.
        if (schedule.length() >= parseInt(plan(member(a.optString("member_id")), a.optString("package")).optString("package_video"))) {
            return fail("No video calls left in this plan");
        }
        try {
            // Parsed only to check that the pair is a real date and time in this form, such as
            // day-month-year then 04:30 PM; the strings as sent are what gets stored.
            LocalDateTime.parse(arg(p, "date") + " " + arg(p, "time"), DATE_TIME);
        } catch (DateTimeParseException e) {
            return fail("Invalid date or time");
        }
        // Both flags start at 0, stored as strings like the other flags in these records.
        schedule.put(new JSONObject()
                .put("schedule_id", store.newId())
                .put("date", arg(p, "date"))
                .put("time", arg(p, "time"))
                .put("member_status", "0")
                .put("call_completed", "0"));
        return ok("Video call scheduled for " + arg(p, "date") + " " + arg(p, "time"));
    }

    /**
     * Every list this class reads or appends to sits under the store's consulting section.
     */
    private JSONArray list(String name) {
        return store.list("consulting", name);
    }

    /**
     * Looked up by the members_id key, although requests send the id as member_id.
     */
    private JSONObject member(String id) {
        return Store.find(list("members"), "members_id", id);
    }

    /**
     * An unknown category gives an empty object, so a field read on it yields an empty string
     * instead of failing.
     */
    private JSONObject category(String id) {
        JSONObject c = Store.find(list("categories"), "category_id", id);
        return c == null ? new JSONObject() : c;
    }

    /** One of the member's plans ("plan_1".."plan_3"), or null. */
    private static JSONObject plan(JSONObject member, String name) {
        // Null when the member, its plans object or the named plan is missing.
        JSONObject plans = member == null ? null : member.optJSONObject("plans");
        return plans == null ? null : plans.optJSONObject(name);
    }

    /** The user by the consultant user id that the app sends as user_id. */
    static JSONObject user(Store store, String consultantUserId) {
        // Matches consultant_user_id, not any other id of the user; an empty id returns null
        // without searching.
        return consultantUserId.isEmpty() ? null : Store.find(store.users(), "consultant_user_id", consultantUserId);
    }

    private JSONObject promo(String code, String categoryId) {
        for (JSONObject promo : objects(list("promo_codes"))) {
            // Matches ignoring case and the spaces around the sent code, and the first code of the
            // category that matches wins.
            if (promo.optString("code").equalsIgnoreCase(code.trim()) && promo.optString("category_id").equals(categoryId)) {
                return promo;
            }
        }
        return null;
    }

    /** A percentage of the amount, or a fixed amount no larger than it. */
    private static double discount(JSONObject promo, double amount) {
        // A percent code gives the amount times the percent, rounded to two decimals: 999.5 at 15
        // is 14992.5, which rounds to 14993 and gives 149.93. A fixed code is capped at the
        // amount, so 500 off 300 gives 300.
        if (promo.has("percent")) {
            return Math.round(amount * parseDouble(promo.optString("percent"))) / 100.0;
        }
        return Math.min(amount, parseDouble(promo.optString("amount")));
    }

    private static boolean active(JSONObject appointment) {
        // Active through the expiry day itself, since only a date before today counts as expired.
        return !LocalDate.parse(appointment.optString("expires_on"), DATE).isBefore(LocalDate.now());
    }

    private List<JSONObject> ratingsOf(String memberId) {
        // Keeps the order in which ratings were stored, which memberDetails reverses.
        return objects(list("ratings")).stream().filter(r -> r.optString("member_id").equals(memberId)).collect(Collectors.toList());
    }

    private double averageRating(String memberId) {
        // The mean of the scores, so 4 and 5 give 4.5; a consultant with no reviews gets 0.
        return ratingsOf(memberId).stream().mapToDouble(r -> parseDouble(r.optString("rating"))).average().orElse(0);
    }

    /** The webservices.php family's success: status true, a message in msg. */
    static JSONObject ok(String msg) throws Exception {
        return new JSONObject().put("status", true).put("msg", msg);
    }

    /**
     * Same shape as ok, with status false and no data key.
     */
    static JSONObject fail(String msg) throws Exception {
        return new JSONObject().put("status", false).put("msg", msg);
    }

    /**
     * Spaces around the number are allowed; anything else that is not an integer, such as 2.5,
     * becomes 0 instead of throwing.
     */
    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Text that does not parse becomes 0, so a rate or amount that is not a number is treated as
     * 0.
     */
    private static double parseDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
