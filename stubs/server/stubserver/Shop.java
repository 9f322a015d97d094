// Stand-in for the app's PHP web services: the catalogues of the shop and of the food store (webtype=food), the shop's
// reviews and the carts (.../webapi/v1/*.php).
package stubserver;

import static stubserver.StubServer.arg;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class Shop {
    private static final String[] OPTION_KEYS = {"option_id", "option_flavour", "option_weight", "option_quantity",
            "option_color", "option_size", "price", "option_amount", "option_package", "discount_price"};

    private final Store store;

    private Shop(Store store) {
        this.store = store;
    }

    static void register(Map<String, StubServer.Service> services, Store store) {
        Shop shop = new Shop(store);
        services.put("shopping-dashboard.php", shop::dashboard);
        services.put("food/food-dashboard.php", shop::dashboard);
        services.put("product-review.php", shop::reviews);
        services.put("product-review-post.php", shop::postReview);
        Map.<String, StubServer.Service>of(
                "sub_category.php", shop::subCategory,
                "product-list.php", shop::productList,
                "filter-list.php", shop::filterList,
                "product-list-filter.php", shop::productListFilter,
                "product-search.php", shop::search,
                "product-detail.php", shop::detail,
                "add_to_cart.php", shop::addToCart,
                "cart.php", shop::cart
        ).forEach((name, service) -> {
            services.put(name, service);
            services.put("food/" + name, service);
        });
    }

    private JSONObject dashboard(Map<String, String> p) throws Exception {
        String catalogue = catalogue(p);
        JSONArray categories = new JSONArray();
        for (JSONObject c : objects(store.list(catalogue, "categories"))) {
            if (c.optString("parent").equals("0")) {
                categories.put(new JSONObject().put("category_id", c.optString("id")).put("category_name", c.optString("title")).put("image", c.optString("thumb_url")));
            }
        }
        JSONObject data = new JSONObject().put("banners", store.list(catalogue, "banners")).put("category", categories);
        return ok().put("data", data);
    }

    private JSONObject subCategory(Map<String, String> p) throws Exception {
        JSONArray items = new JSONArray();
        for (JSONObject c : objects(store.list(catalogue(p), "categories"))) {
            if (c.optString("parent").equals(arg(p, "cat_id"))) {
                items.put(new JSONObject().put("id", c.optString("id")).put("title", c.optString("title")).put("thumb_url", c.optString("thumb_url")));
            }
        }
        if (items.length() == 0) {
            return fail("No categories found");
        }
        return ok().put("category_item", items);
    }

    private JSONObject productList(Map<String, String> p) throws Exception {
        String catalogue = catalogue(p);
        JSONArray data = new JSONArray();
        for (JSONObject product : inCategory(catalogue, arg(p, "category_id"))) {
            data.put(listItem(catalogue, product));
        }
        return ok().put("data", data);
    }

    private JSONObject filterList(Map<String, String> p) throws Exception {
        JSONArray filters = filters(catalogue(p), arg(p, "cat_id"));
        if (filters.length() == 0) {
            return fail("No filters found");
        }
        return ok().put("data", filters);
    }

    /** The filters come in the query (code=value1,value2); a product matches when it has one of the values of every code sent. */
    private JSONObject productListFilter(Map<String, String> p) throws Exception {
        String catalogue = catalogue(p);
        String categoryId = arg(p, "category_id");
        List<JSONObject> filters = objects(filters(catalogue, categoryId));
        JSONArray data = new JSONArray();
        for (JSONObject product : inCategory(catalogue, categoryId)) {
            boolean matches = true;
            for (JSONObject filter : filters) {
                String chosen = arg(p, filter.optString("code"));
                if (!chosen.isEmpty()) {
                    JSONArray values = product.optJSONObject("attributes").optJSONArray(filter.optString("code"));
                    boolean any = false;
                    for (String value : chosen.split(",")) {
                        any = any || (values != null && contains(values, value));
                    }
                    matches = matches && any;
                }
            }
            if (matches) {
                data.put(listItem(catalogue, product));
            }
        }
        return ok().put("data", data);
    }

    private JSONObject search(Map<String, String> p) throws Exception {
        String catalogue = catalogue(p);
        String text = arg(p, "search_text").toLowerCase(Locale.ROOT);
        JSONArray data = new JSONArray();
        for (JSONObject product : objects(store.list(catalogue, "products"))) {
            if (product.optString("title").toLowerCase(Locale.ROOT).contains(text)) {
                data.put(listItem(catalogue, product));
            }
        }
        if (data.length() == 0) {
            return fail("No products found");
        }
        return ok().put("data", data);
    }

    /** The food store's details add the recipe, veg or non-veg, and its rating (a percentage) in place of the reviews' average. */
    private JSONObject detail(Map<String, String> p) throws Exception {
        String catalogue = catalogue(p);
        JSONObject product = Store.find(store.list(catalogue, "products"), "id", arg(p, "product_id"));
        if (product == null) {
            return fail("Product not found");
        }
        JSONArray options = new JSONArray();
        for (JSONObject o : objects(product.optJSONArray("options"))) {
            JSONObject option = new JSONObject();
            for (String key : OPTION_KEYS) {
                option.put(key, o.optString(key));
            }
            options.put(option);
        }
        JSONArray gallery = product.optJSONArray("gallery");
        if (gallery == null) {
            gallery = new JSONArray().put(product.optString("thumb_url"));
        }
        JSONArray configurable = product.optJSONArray("configurable_attributes");
        JSONArray additionalInfo = new JSONArray();
        for (JSONObject filter : objects(filters(catalogue, product.optString("category_id")))) {
            JSONArray values = product.optJSONObject("attributes").optJSONArray(filter.optString("code"));
            List<String> labels = new ArrayList<>();
            for (JSONObject option : objects(filter.optJSONArray("options"))) {
                if (values != null && contains(values, option.optString("value"))) {
                    labels.add(option.optString("label"));
                }
            }
            if (!labels.isEmpty()) {
                additionalInfo.put(new JSONObject().put("id", filter.optString("code")).put("label", filter.optString("label")).put("value", String.join(", ", labels)));
            }
        }
        JSONObject data = new JSONObject()
                .put("name", product.optString("title"))
                .put("product_type", product.optString("type"))
                .put("description", product.optString("description"))
                .put("rating", String.valueOf(Math.round(averageRating(product.optString("id")))))
                .put("gallery_image", gallery)
                .put("configurable_attributes", configurable == null ? new JSONArray() : configurable)
                .put("options", options)
                .put("price", product.optString("price"))
                .put("discount_price", product.optString("discount_price"))
                .put("additional_info", additionalInfo);
        if (catalogue.equals("food")) {
            data.put("rating", product.optString("rating"))
                    .put("recipe_details", product.optString("recipe_details"))
                    .put("vegnonveg", product.optString("vegnonveg"));
        }
        return ok().put("data", data);
    }

    /** Newest first. */
    private JSONObject reviews(Map<String, String> p) throws Exception {
        JSONArray rating = new JSONArray();
        List<JSONObject> reviews = reviewsOf(arg(p, "pid"));
        for (int i = reviews.size() - 1; i >= 0; i--) {
            JSONObject review = reviews.get(i);
            JSONObject user = store.user(review.optString("user_id"));
            rating.put(new JSONObject()
                    .put("rating", review.optString("rating"))
                    .put("user_pic", user == null ? "" : user.optString("user_pic"))
                    .put("user_name", user == null ? "" : user.optString("username"))
                    .put("message", review.optString("message")));
        }
        return ok()
                .put("overall_review", String.valueOf(reviews.size()))
                .put("overall_rating", number(averageRating(arg(p, "pid"))))
                .put("rating", rating);
    }

    private JSONObject postReview(Map<String, String> p) throws Exception {
        if (Store.find(store.list("shop", "products"), "id", arg(p, "pid")) == null) {
            return fail("Product not found");
        }
        if (store.user(arg(p, "user_id")) == null) {
            return fail("Please sign in to post a review");
        }
        store.list("shop", "reviews").put(new JSONObject()
                .put("pid", arg(p, "pid"))
                .put("user_id", arg(p, "user_id"))
                .put("rating", arg(p, "rating"))
                .put("title", arg(p, "title"))
                .put("message", arg(p, "message")));
        return ok().put("message", "Thank you for your review");
    }

    /** Adds to the cart of the shop, or of the food store with webtype=food; the same product and option add to one line. */
    private JSONObject addToCart(Map<String, String> p) throws Exception {
        String catalogue = catalogue(p);
        if (store.user(arg(p, "user_id")) == null) {
            return fail("Please sign in to add products to your cart");
        }
        JSONObject product = Store.find(store.list(catalogue, "products"), "id", arg(p, "product_id"));
        if (product == null) {
            return fail("Product not found");
        }
        String optionId = arg(p, "option_id");
        if (product.optString("type").equals("configurable") && Store.find(product.optJSONArray("options"), "option_id", optionId) == null) {
            return fail("Please select an option");
        }
        int qty = Integer.parseInt(arg(p, "qty"));
        JSONArray items = store.cart(catalogue, arg(p, "user_id")).getJSONArray("items");
        JSONObject line = null;
        for (JSONObject item : objects(items)) {
            if (item.optString("product_id").equals(product.optString("id")) && item.optString("option_id").equals(optionId)) {
                line = item;
            }
        }
        if (line == null) {
            items.put(new JSONObject().put("itemid", store.newId()).put("product_id", product.optString("id")).put("option_id", optionId).put("qty", qty));
        } else {
            line.put("qty", line.getInt("qty") + qty);
        }
        return ok().put("message", product.optString("title") + " added to your cart");
    }

    /** An empty cart is status "0" with the message in "data", which the cart screen shows. */
    private JSONObject cart(Map<String, String> p) throws Exception {
        String catalogue = catalogue(p);
        JSONObject cart = store.cart(catalogue, arg(p, "user_id"));
        JSONArray lines = cart.getJSONArray("items");
        if (lines.length() == 0) {
            return fail("Your cart is empty").put("data", "Your cart is empty");
        }
        JSONArray items = new JSONArray();
        double subtotal = 0;
        int count = 0;
        for (JSONObject line : objects(lines)) {
            JSONObject product = Store.find(store.list(catalogue, "products"), "id", line.optString("product_id"));
            JSONObject option = Store.find(product.optJSONArray("options"), "option_id", line.optString("option_id"));
            String name = product.optString("title");
            String sku = product.optString("sku");
            double price = price(product);
            if (option != null) {
                List<String> chosen = new ArrayList<>();
                for (String key : new String[]{"option_flavour", "option_weight", "option_quantity", "option_size", "option_color"}) {
                    if (!option.optString(key).isEmpty()) {
                        chosen.add(option.optString(key));
                    }
                }
                name = name + " (" + String.join(", ", chosen) + ")";
                sku = sku + "-" + option.optString("option_id");
                price = price(option);
            }
            int qty = line.getInt("qty");
            subtotal += price * qty;
            count += qty;
            items.put(new JSONObject()
                    .put("productid", product.optString("id"))
                    .put("itemid", line.optString("itemid"))
                    .put("product_name", name)
                    .put("product_sku", sku)
                    .put("product_qty", String.valueOf(qty))
                    .put("product_price", number(price))
                    .put("image", product.optString("thumb_url")));
        }
        double discount = Orders.discount(store, cart, subtotal);
        JSONObject data = new JSONObject()
                .put("items", items)
                .put("subtotal", number(subtotal))
                .put("discount", number(discount))
                .put("grandtotal", number(subtotal - discount))
                .put("itemcounts", String.valueOf(count))
                .put("cart_message", "")
                .put("couponcode", cart.optString("couponcode"));
        return ok().put("data", data);
    }

    /** The list entry that product-list, product-list-filter and product-search share; the food store's adds rating, new, veg or non-veg. */
    private JSONObject listItem(String catalogue, JSONObject product) throws Exception {
        String range = "";
        if (product.optString("type").equals("configurable")) {
            double low = Double.MAX_VALUE;
            double high = 0;
            for (JSONObject option : objects(product.optJSONArray("options"))) {
                low = Math.min(low, price(option));
                high = Math.max(high, price(option));
            }
            range = low == high ? number(low) : number(low) + "-" + number(high);
        }
        JSONObject item = new JSONObject()
                .put("product_id", product.optString("id"))
                .put("title", product.optString("title"))
                .put("thumb_url", product.optString("thumb_url"))
                .put("product_type", product.optString("type"))
                .put("discount_price", product.optString("discount_price"))
                .put("regural_price", product.optString("price"))
                .put("price_range", range);
        if (catalogue.equals("food")) {
            item.put("rating", product.optString("rating"))
                    .put("new", product.optString("new"))
                    .put("vegnonveg", product.optString("vegnonveg"));
        }
        return item;
    }

    /** The products of a category and of all the categories under it. */
    private List<JSONObject> inCategory(String catalogue, String categoryId) {
        List<JSONObject> products = new ArrayList<>();
        for (JSONObject product : objects(store.list(catalogue, "products"))) {
            String id = product.optString("category_id");
            while (!id.equals("0") && !id.equals(categoryId)) {
                id = category(catalogue, id).optString("parent");
            }
            if (id.equals(categoryId)) {
                products.add(product);
            }
        }
        return products;
    }

    /** The filters of the top-level category that the category belongs to. */
    private JSONArray filters(String catalogue, String categoryId) {
        JSONObject category = category(catalogue, categoryId);
        while (category != null && !category.optString("parent").equals("0")) {
            category = category(catalogue, category.optString("parent"));
        }
        JSONArray filters = category == null ? null : store.catalogue(catalogue).optJSONObject("filters").optJSONArray(category.optString("id"));
        return filters == null ? new JSONArray() : filters;
    }

    private JSONObject category(String catalogue, String id) {
        return Store.find(store.list(catalogue, "categories"), "id", id);
    }

    private List<JSONObject> reviewsOf(String pid) {
        List<JSONObject> reviews = new ArrayList<>();
        for (JSONObject review : objects(store.list("shop", "reviews"))) {
            if (review.optString("pid").equals(pid)) {
                reviews.add(review);
            }
        }
        return reviews;
    }

    private double averageRating(String pid) {
        List<JSONObject> reviews = reviewsOf(pid);
        double sum = 0;
        for (JSONObject review : reviews) {
            sum += review.optDouble("rating", 0);
        }
        return reviews.isEmpty() ? 0 : sum / reviews.size();
    }

    static String catalogue(Map<String, String> p) {
        return arg(p, "webtype").equalsIgnoreCase("food") ? "food" : "shop";
    }

    /** The discount price when there is one, else the price. */
    private static double price(JSONObject o) {
        double discount = o.optDouble("discount_price", 0);
        return discount > 0 ? discount : o.optDouble("price", 0);
    }

    static String number(double d) {
        return new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(d);
    }

    private static boolean contains(JSONArray array, String value) {
        for (int i = 0; i < array.length(); i++) {
            if (array.optString(i).equals(value)) {
                return true;
            }
        }
        return false;
    }

    static List<JSONObject> objects(JSONArray array) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optJSONObject(i));
        }
        return list;
    }
}
