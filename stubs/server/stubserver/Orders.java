// Stand-in for the app's PHP web services: cart changes, coupons, checkout, the address book and the order history (.../webapi/v1/*.php).
package stubserver;

import static stubserver.Shop.catalogue;
import static stubserver.Shop.number;
import static stubserver.Shop.objects;
import static stubserver.StubServer.arg;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Carts are the shop's (Store.cart); addresses, orders, coupons and the shipping rule are in the seed's "orders" section.
 * The cart endpoints and checkout work on the food cart with webtype=food; an order's own web_type says which cart a
 * re-order fills. The order history holds both kinds: each orders screen shows the web_type it is for.
 */
class Orders {
    private static final String[] ORDER_KEYS = {"total_qty_ordered", "subtotal", "discount_amount", "shipping_amount", "grand_total"};
    private static final String[] TAX_KEYS = {"cgst_charge", "sgst_charge", "igst_charge"};
    private static final String[] ADDRESS_KEYS = {"addressId", "firstname", "lastname", "street", "city", "region_id", "region", "postcode", "country_id", "telephone"};

    private final Store store;
    private final Map<String, StubServer.Service> services;

    private Orders(Store store, Map<String, StubServer.Service> services) {
        this.store = store;
        this.services = services;
    }

    static void register(Map<String, StubServer.Service> services, Store store) {
        Orders orders = new Orders(store, services);
        for (String variant : new String[]{"", "food/"}) {
            services.put(variant + "update-cart.php", orders::updateCart);
            services.put(variant + "cart_coupon.php", orders::coupon);
            services.put(variant + "cart_final.php", orders::cartFinal);
            services.put(variant + "order_create.php", orders::createOrder);
            services.put(variant + "order_history.php", orders::history);
            services.put(variant + "order_info.php", orders::info);
            services.put(variant + "cancel-order.php", orders::cancel);
            services.put(variant + "re-order.php", orders::reorder);
        }
        services.put("address-all.php", orders::addresses);
        services.put("save_address.php", orders::saveAddress);
        services.put("address-delete.php", orders::deleteAddress);
    }

    /** What the cart's coupon takes off the subtotal: nothing without one, or below the coupon's minimum order. */
    static double discount(Store store, JSONObject cart, double subtotal) {
        JSONObject coupon = Store.find(store.list("orders", "coupons"), "code", cart.optString("couponcode"));
        if (coupon == null || subtotal < coupon.optDouble("min_subtotal", 0)) {
            return 0;
        }
        double off = coupon.has("percent") ? subtotal * coupon.optDouble("percent") / 100 : coupon.optDouble("amount");
        return round(Math.min(subtotal, off));
    }

    /** A quantity of 0 deletes the line. */
    private JSONObject updateCart(Map<String, String> p) throws Exception {
        JSONArray items = store.cart(catalogue(p), arg(p, "user_id")).getJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            JSONObject line = items.getJSONObject(i);
            if (line.optString("itemid").equals(arg(p, "itemid"))) {
                int qty = Integer.parseInt(arg(p, "qty"));
                if (qty <= 0) {
                    items.remove(i);
                    return ok().put("message", "Item removed from your cart");
                }
                line.put("qty", qty);
                return ok().put("message", "Cart updated");
            }
        }
        return fail("Item not found in your cart");
    }

    /** With a couponcode applies it; without one removes the cart's coupon. */
    private JSONObject coupon(Map<String, String> p) throws Exception {
        JSONObject cart = store.cart(catalogue(p), arg(p, "user_id"));
        String code = arg(p, "couponcode").trim().toUpperCase(Locale.ROOT);
        if (code.isEmpty()) {
            cart.put("couponcode", "");
            return ok().put("message", "Coupon removed");
        }
        JSONObject coupon = Store.find(store.list("orders", "coupons"), "code", code);
        JSONObject totals = cartData(p);
        if (coupon == null) {
            return fail("Coupon code " + code + " is not valid");
        }
        if (totals == null) {
            return fail("Your cart is empty");
        }
        if (totals.getDouble("subtotal") < coupon.optDouble("min_subtotal", 0)) {
            return fail("Coupon code " + code + " needs an order of Rs. " + coupon.optString("min_subtotal"));
        }
        cart.put("couponcode", code);
        return ok().put("message", "Coupon code " + code + " applied");
    }

    /** The cart's totals for one of the user's addresses: shipping, taxes, payment methods, whether it is delivered there. */
    private JSONObject cartFinal(Map<String, String> p) throws Exception {
        JSONObject address = find("addresses", "addressId", arg(p, "addressId"), arg(p, "user_id"));
        if (address == null) {
            return fail("Please choose a delivery address");
        }
        JSONObject totals = cartData(p);
        if (totals == null) {
            return fail("Your cart is empty");
        }
        JSONObject rule = store.catalogue("orders").getJSONObject("shipping");
        boolean delivered = false;
        for (int i = 0; i < rule.getJSONArray("postcode_prefixes").length(); i++) {
            delivered = delivered || address.optString("postcode").startsWith(rule.getJSONArray("postcode_prefixes").getString(i));
        }
        double net = totals.getDouble("subtotal") - totals.getDouble("discount");
        double shipping = net >= rule.getDouble("free_above") ? 0 : rule.getDouble("charge");
        double tax = round(net * rule.getDouble("tax_percent") / 100);
        // Within the seller's state the tax is CGST and SGST, half each; to another state it is IGST.
        boolean sameState = address.optString("region_id").equals(rule.optString("seller_region_id"));
        double half = round(tax / 2);
        JSONObject data = new JSONObject()
                .put("itemcounts", totals.getString("itemcounts"))
                .put("couponcode", totals.getString("couponcode"))
                .put("discount", totals.getString("discount"))
                .put("subtotal", totals.getString("subtotal"))
                .put("shipping_charge", number(shipping))
                .put("CgstCharge", number(sameState ? half : 0))
                .put("SgstCharge", number(sameState ? tax - half : 0))
                .put("IgstCharge", number(sameState ? 0 : tax))
                .put("grandtotal", number(round(net + shipping + tax)))
                .put("payment_method", rule.getJSONObject("payment_methods"))
                .put("delivery_status", delivered ? 1 : 0);
        return ok().put("data", data);
    }

    /** Places the cart as an order to the address, then empties the cart. */
    private JSONObject createOrder(Map<String, String> p) throws Exception {
        JSONObject checkout = cartFinal(p);
        if (!checkout.getString("status").equals("1")) {
            return checkout;
        }
        JSONObject totals = checkout.getJSONObject("data");
        String method = arg(p, "paymentmethod");
        if (totals.getInt("delivery_status") == 0) {
            return fail("We do not deliver to this address");
        }
        if (!totals.getJSONObject("payment_method").has(method)) {
            return fail("This payment method is not available");
        }
        JSONObject cart = store.cart(catalogue(p), arg(p, "user_id"));
        JSONArray items = new JSONArray();
        for (JSONObject line : objects(cartData(p).getJSONArray("items"))) {
            items.put(new JSONObject()
                    .put("product_id", line.getString("productid"))
                    .put("option_id", Store.find(cart.getJSONArray("items"), "itemid", line.getString("itemid")).optString("option_id"))
                    .put("name", line.getString("product_name"))
                    .put("image", line.getString("image"))
                    .put("qty", line.getString("product_qty"))
                    .put("price", line.getString("product_price")));
        }
        String id = store.newId();
        // Paid online, an order is being processed; cash on delivery waits as pending.
        JSONObject order = new JSONObject()
                .put("order_id", id)
                .put("user_id", arg(p, "user_id"))
                .put("web_type", catalogue(p).equals("food") ? "food" : "shopping")
                .put("created_at", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")))
                .put("status", method.equals("cashondelivery") ? "pending" : "processing")
                .put("payment_method", method)
                .put("address", fullAddress(find("addresses", "addressId", arg(p, "addressId"), arg(p, "user_id"))))
                .put("items", items)
                .put("total_qty_ordered", totals.getString("itemcounts"))
                .put("subtotal", totals.getString("subtotal"))
                .put("discount_amount", totals.getString("discount"))
                .put("shipping_amount", totals.getString("shipping_charge"))
                .put("cgst_charge", totals.getString("CgstCharge"))
                .put("sgst_charge", totals.getString("SgstCharge"))
                .put("igst_charge", totals.getString("IgstCharge"))
                .put("grand_total", totals.getString("grandtotal"));
        store.list("orders", "orders").put(order);
        cart.put("items", new JSONArray()).put("couponcode", "");
        return ok().put("message", "Your order #" + id + " has been placed").put("data", new JSONObject().put("paymentmethod", method).put("order_id", id));
    }

    /** The user's orders, newest first. */
    private JSONObject history(Map<String, String> p) throws Exception {
        JSONObject user = store.user(arg(p, "user_id"));
        if (user == null) {
            return fail("Please sign in to see your orders");
        }
        List<JSONObject> orders = objects(store.list("orders", "orders"));
        JSONArray data = new JSONArray();
        for (int i = orders.size() - 1; i >= 0; i--) {
            JSONObject order = orders.get(i);
            if (order.optString("user_id").equals(arg(p, "user_id"))) {
                JSONArray products = new JSONArray();
                for (JSONObject item : objects(order.getJSONArray("items"))) {
                    products.put(new JSONObject().put("productImage", item.optString("image")));
                }
                JSONObject row = new JSONObject()
                        .put("web_type", order.getString("web_type"))
                        .put("order_id", order.getString("order_id"))
                        .put("user_id", order.getString("user_id"))
                        .put("customer_email", user.optString("email_id"))
                        .put("created_at", order.getString("created_at"))
                        .put("status", order.getString("status"))
                        .put("productData", products)
                        .put("delivery_address_full", order.getString("address"));
                data.put(copy(order, row, ORDER_KEYS));
            }
        }
        if (data.length() == 0) {
            return fail("You have not placed any orders yet");
        }
        return ok().put("data", data);
    }

    /** A canceled order that was paid online shows its products as refunded. */
    private JSONObject info(Map<String, String> p) throws Exception {
        JSONObject order = find("orders", "order_id", arg(p, "orderId"), arg(p, "user_id"));
        if (order == null) {
            return fail("Order not found");
        }
        boolean refunded = order.getString("status").equals("canceled") && !order.getString("payment_method").equals("cashondelivery");
        JSONArray products = new JSONArray();
        for (JSONObject item : objects(order.getJSONArray("items"))) {
            String rowTotal = number(item.getDouble("price") * item.getInt("qty"));
            products.put(new JSONObject()
                    .put("product_id", item.getString("product_id"))
                    .put("name", item.getString("name"))
                    .put("imageUrl", item.getString("image"))
                    .put("qty_ordered", item.getString("qty"))
                    .put("price", item.getString("price"))
                    .put("row_total", rowTotal)
                    .put("amount_refunded", refunded ? rowTotal : "0"));
        }
        JSONObject data = new JSONObject()
                .put("orderStatus", order.getString("status"))
                .put("created_at", order.getString("created_at"))
                .put("shipping_address", new JSONObject().put("fullAddress", order.getString("address")))
                .put("payment", new JSONObject().put("method", order.getString("payment_method")))
                .put("product_data", products);
        copy(order, data, TAX_KEYS);
        return ok().put("data", copy(order, data, ORDER_KEYS));
    }

    private JSONObject cancel(Map<String, String> p) throws Exception {
        JSONObject order = find("orders", "order_id", arg(p, "order_id"), arg(p, "user_id"));
        if (order == null) {
            return fail("Order not found");
        }
        String id = order.getString("order_id");
        if (!order.getString("status").equals("pending") && !order.getString("status").equals("processing")) {
            return fail("Order #" + id + " is " + order.getString("status") + " and can no longer be canceled");
        }
        order.put("status", "canceled");
        return ok().put("message", "Order #" + id + " has been canceled");
    }

    /** Adds the order's products to the cart of its own kind, as add_to_cart.php would; products no longer sold are left out. */
    private JSONObject reorder(Map<String, String> p) throws Exception {
        JSONObject order = find("orders", "order_id", arg(p, "order_id"), arg(p, "user_id"));
        if (order == null) {
            return fail("Order not found");
        }
        boolean food = order.getString("web_type").equals("food");
        int added = 0;
        for (JSONObject item : objects(order.getJSONArray("items"))) {
            Map<String, String> add = new HashMap<>();
            add.put("user_id", arg(p, "user_id"));
            add.put("qty", item.getString("qty"));
            add.put("product_id", item.getString("product_id"));
            add.put("option_id", item.optString("option_id"));
            add.put("webtype", food ? "food" : "");
            if (((JSONObject) services.get((food ? "food/" : "") + "add_to_cart.php").reply(add)).getString("status").equals("1")) {
                added++;
            }
        }
        if (added == 0) {
            return fail("The products of order #" + order.getString("order_id") + " are no longer available");
        }
        return ok().put("message", "The products of order #" + order.getString("order_id") + " are in your cart");
    }

    private JSONObject addresses(Map<String, String> p) throws Exception {
        JSONArray data = new JSONArray();
        for (JSONObject address : objects(store.list("orders", "addresses"))) {
            if (address.optString("user_id").equals(arg(p, "user_id"))) {
                data.put(copy(address, new JSONObject(), ADDRESS_KEYS));
            }
        }
        return ok().put("data", data);
    }

    /** A new address, or with addressUpdate=1 a change to the user's address addressId. */
    private JSONObject saveAddress(Map<String, String> p) throws Exception {
        String region = store.catalogue("orders").getJSONObject("regions").optString(arg(p, "region_id"));
        if (store.user(arg(p, "user_id")) == null) {
            return fail("Please sign in to save an address");
        }
        if (region.isEmpty()) {
            return fail("Please choose a state");
        }
        boolean update = arg(p, "addressUpdate").equals("1");
        JSONObject address = find("addresses", "addressId", arg(p, "addressId"), arg(p, "user_id"));
        if (update && address == null) {
            return fail("Address not found");
        }
        if (!update) {
            address = new JSONObject().put("addressId", store.newId()).put("user_id", arg(p, "user_id"));
            store.list("orders", "addresses").put(address);
        }
        address.put("firstname", arg(p, "firstName"))
                .put("lastname", arg(p, "lastName"))
                .put("street", arg(p, "street"))
                .put("city", arg(p, "city"))
                .put("region_id", arg(p, "region_id"))
                .put("region", region)
                .put("postcode", arg(p, "postcode"))
                .put("country_id", arg(p, "country_id"))
                .put("telephone", arg(p, "telephone"));
        return ok().put("message", update ? "Address updated" : "Address saved");
    }

    private JSONObject deleteAddress(Map<String, String> p) throws Exception {
        JSONArray addresses = store.list("orders", "addresses");
        for (int i = 0; i < addresses.length(); i++) {
            if (addresses.getJSONObject(i).optString("addressId").equals(arg(p, "addressId"))) {
                addresses.remove(i);
                return ok().put("message", "Address deleted");
            }
        }
        return fail("Address not found");
    }

    /** What cart.php answers for the user's cart: its data, or null when the cart is empty. */
    private JSONObject cartData(Map<String, String> p) throws Exception {
        Map<String, String> query = new HashMap<>();
        query.put("user_id", arg(p, "user_id"));
        query.put("webtype", arg(p, "webtype"));
        return ((JSONObject) services.get((catalogue(p).equals("food") ? "food/" : "") + "cart.php").reply(query)).optJSONObject("data");
    }

    /** The record of the user's in a list of the "orders" section whose key has the value, or null. */
    private JSONObject find(String list, String key, String value, String userId) {
        JSONObject o = Store.find(store.list("orders", list), key, value);
        return o != null && o.optString("user_id").equals(userId) ? o : null;
    }

    private static String fullAddress(JSONObject a) {
        return (a.optString("firstname") + " " + a.optString("lastname")).trim() + ", " + a.optString("street") + ", "
                + a.optString("city") + ", " + a.optString("region") + " - " + a.optString("postcode");
    }

    private static JSONObject copy(JSONObject from, JSONObject to, String[] keys) throws Exception {
        for (String key : keys) {
            to.put(key, from.optString(key));
        }
        return to;
    }

    private static double round(double d) {
        return Math.round(d * 100) / 100.0;
    }
}
