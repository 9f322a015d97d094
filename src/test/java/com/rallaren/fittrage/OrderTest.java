/*
 * Drives the shop cart, coupons, checkout, address book and order history of user 7 through the
 * app's screens, against a stub server started before each test. Seeding helpers write straight
 * into the server's store: cart replaces the cart lines and clears the coupon, and addresses
 * replaces that user's addresses. Navigation helpers chain screens, openCart to the cart and
 * checkout to the delivery screen, and each waits for a loaded field before returning. Assertions
 * then check both the screens and the store, such as the order list and the cart lines after an
 * order is placed.
 */
package com.rallaren.fittrage;

import static com.rallaren.fittrage.ShopTest.row;
import static com.rallaren.fittrage.ShopTest.rows;
import static com.rallaren.fittrage.TestSupport.click;
import static com.rallaren.fittrage.TestSupport.next;
import static com.rallaren.fittrage.TestSupport.settle;
import static com.rallaren.fittrage.TestSupport.text;
import static com.rallaren.fittrage.TestSupport.toast;
import static com.rallaren.fittrage.TestSupport.type;
import static com.rallaren.fittrage.TestSupport.waitFor;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

/** Cart, checkout, address book and order history of asha (user 7), through the real screens. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    static Store store() {
        // All seeding and checking helpers below reach the server's data through this one
        // accessor.
        return StubServer.store();
    }

    /**
     * Fields in the order addresses() reads them: street, city, region id, region and postcode.
     * The online payment test lists Kochi first, and there the first address is refused for
     * shipping and the second accepted.
     */
    static final String[] BENGALURU = {"12 MG Road", "Bengaluru", "496", "Karnataka", "560001"};
    static final String[] KOCHI = {"1 Marine Drive", "Kochi", "497", "Kerala", "682001"};

    static JSONArray section(String list) {
        return store().list("orders", list);
    }

    static JSONArray lines() throws Exception {
        // The shop cart of user 7; lines().length() counts its lines, not the total quantity.
        return store().cart("shop", "7").getJSONArray("items");
    }

    /** Gives asha's shop cart these lines (product id, quantity, ...) and no coupon. */
    static void cart(String... productQty) throws Exception {
        JSONArray items = new JSONArray();
        // Arguments come in pairs, product id then quantity; an odd count fails with an index
        // error at productQty[i + 1], and no arguments leave the cart empty.
        for (int i = 0; i < productQty.length; i += 2) {
            // Each line gets a new store id, and the quantity is stored as the string given.
            items.put(new JSONObject().put("itemid", store().newId()).put("product_id", productQty[i]).put("qty", productQty[i + 1]));
        }
        // Clearing couponcode keeps a coupon from an earlier step out of the seeded totals.
        store().cart("shop", "7").put("items", items).put("couponcode", "");
    }

    /** Gives asha these addresses (street, city, region_id, region, postcode) instead of hers. */
    static void addresses(String[]... addresses) throws Exception {
        JSONArray all = section("addresses");
        // Walking backwards means removing an entry never shifts one still to be checked.
        for (int i = all.length() - 1; i >= 0; i--) {
            if (all.getJSONObject(i).getString("user_id").equals("7")) {
                all.remove(i);
            }
        }
        // With no arrays passed, only the removal happens and the user is left with no addresses.
        for (String[] f : addresses) {
            // The template is lenient JSON with unquoted keys; the telephone is quoted so that it
            // stays a string.
            all.put(new JSONObject("{user_id:7,firstname:Asha,lastname:Rao,country_id:IN,telephone:'9876543210'}").put("addressId", store().newId())
                    .put("street", f[0]).put("city", f[1]).put("region_id", f[2]).put("region", f[3]).put("postcode", f[4]));
        }
    }

    static JSONObject lastOrder() throws Exception {
        // Taken as the order a test has just placed; with no orders, getJSONObject(-1) throws a
        // JSONException.
        return section("orders").getJSONObject(section("orders").length() - 1);
    }

    static Activity home() {
        return TestSupport.home("asha@example.com", "asha1234");
    }

    /** Home → Shopping → the header's basket. */
    static Activity openCart(Activity home) {
        click(home, R.id.btnShopping);
        Activity shop = ShopTest.loaded(next(home));
        // Waits for the header's basket count to fill before tapping the basket.
        waitFor(() -> !text(shop, R.id.txtViewcart).isEmpty());
        click(shop, R.id.headerBasket);
        return loadedCart(next(shop));
    }

    static Activity loadedCart(Activity cart) {
        // The subtotal gets its "Rs." text only once the totals load, so it marks the cart as
        // ready.
        waitFor(() -> text(cart, R.id.txtSubtotal).startsWith("Rs."));
        return cart;
    }

    /** Cart → Proceed: the delivery screen, its first address chosen and its totals loaded. */
    static Activity checkout(Activity cart) {
        click(cart, R.id.btnProceed);
        Activity delivery = next(cart);
        // The address message is filled once an address has been chosen and checked, so a
        // non-empty message means the delivery screen is ready.
        settle(() -> !text(delivery, R.id.txtAddressMsg).isEmpty());
        return delivery;
    }

    static String clickForToast(Activity screen, int id) {
        // Resetting first makes toast() report the message caused by this click.
        ShadowToast.reset();
        click(screen, id);
        return toast();
    }

    static View rowButton(Activity screen, int listId, int i, int buttonId) {
        return row(screen.findViewById(listId), i).findViewById(buttonId);
    }

    /** Clicks, then Yes in the dialog; returns the toast that follows. */
    static String confirm(View button) {
        ShadowToast.reset();
        button.performClick();
        // android.R.id.button1 is the positive button of a platform AlertDialog, here the Yes of
        // the confirmation.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        return toast();
    }

    /** As ShopTest.select, by position. */
    static void select(Spinner spinner, int position) {
        // Waits until the spinner shows a selected view, meaning its items are in place, before
        // selecting.
        settle(() -> spinner.getSelectedView() != null);
        // The property is set just around setSelection and cleared after it, so the selection
        // behaviour it names applies to this call only.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        spinner.setSelection(position);
        settle(() -> spinner.getSelectedItemPosition() == position);
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** Home → an orders screen, its orders loaded. */
    static Activity orders(Activity home, int entry) {
        click(home, entry);
        Activity list = next(home);
        // Waits for at least one order id; an empty history would not pass this wait.
        waitFor(() -> !ids(list).isEmpty());
        return list;
    }

    static List<String> ids(Activity list) {
        return rows(list, R.id.myOrderListview, R.id.txtOrderID);
    }

    static Activity details(Activity list, String orderId) {
        AdapterView<?> orders = list.findViewById(R.id.myOrderListview);
        int i = ids(list).indexOf(orderId);
        // The row view, its position and the position again as the id are passed to
        // performItemClick.
        orders.performItemClick(row(orders, i), i, i);
        Activity details = next(list);
        waitFor(() -> !text(details, R.id.txtOrderStatus).isEmpty());
        return details;
    }

    @Test
    public void theBasketOpensTheCartWhereDeletePlusAndMinusChangeLinesAndTotals() throws Exception {
        // The expected totals fit 102 at 2999 (the coupon test's grand total), 302 at 249 and 104
        // at 650: 2999 + 2 × 249 + 650 = 4147.
        cart("102", "1", "302", "2", "104", "1");
        Activity cart = openCart(home());
        assertEquals("Rs. 4147", text(cart, R.id.txtSubtotal));
        // Deleting the third line, product 104, confirms and reopens the cart, which is then read
        // afresh as again.
        assertEquals("Item removed from your cart", confirm(rowButton(cart, R.id.mlistview, 2, R.id.btnDelete)));
        Activity again = loadedCart(next(cart));
        assertEquals(asList("Isolate Whey Protein", "Protein Shaker Bottle"), rows(again, R.id.mlistview, R.id.txtProductName));
        // Plus on the second line raises it to quantity 3: 2999 + 3 × 249 = 3746.
        rowButton(again, R.id.mlistview, 1, R.id.btnPlus).performClick();
        waitFor(() -> text(again, R.id.txtSubtotal).equals("Rs. 3746"));
        // Minus on the first line at quantity 1 removes it, leaving 3 × 249 = 747 and one line in
        // the store.
        rowButton(again, R.id.mlistview, 0, R.id.btnMinus).performClick();
        waitFor(() -> text(again, R.id.txtGrandtotal).equals("Rs. 747"));
        assertEquals(1, lines().length());
    }

    @Test
    public void aCouponLowersTheGrandTotalUntilItIsRemoved() throws Exception {
        cart("102", "1");
        Activity cart = openCart(home());
        type(cart, R.id.editCoupon, "NOPE");
        // An unknown code is refused by name.
        assertEquals("Coupon code NOPE is not valid", clickForToast(cart, R.id.btnApplyRemoveCode));
        // The code is typed in lower case; the toast reports it as FIT10.
        type(cart, R.id.editCoupon, "fit10");
        assertEquals("Coupon code FIT10 applied", clickForToast(cart, R.id.btnApplyRemoveCode));
        waitFor(() -> text(cart, R.id.btnApplyRemoveCode).equals("Remove"));
        // The figures match 10 per cent of 2999: 299.9 off leaves 2699.1, and removing the coupon
        // brings the grand total back to 2999.
        assertEquals("Rs. 299.9", text(cart, R.id.txtDiscount));
        assertEquals("Rs. 2699.1", text(cart, R.id.txtPayableAmt));
        assertEquals("Coupon removed", clickForToast(cart, R.id.btnApplyRemoveCode));
        waitFor(() -> text(cart, R.id.btnApplyRemoveCode).equals("Apply"));
        assertEquals("Rs. 2999", text(cart, R.id.txtGrandtotal));
    }

    @Test
    public void theCartAcceptsEveryCodeTheOffersShow() throws Exception {
        cart("102", "1", "302", "1");
        Activity home = home();
        click(home, R.id.btnOffers);
        Activity offers = next(home);
        waitFor(() -> !rows(offers, R.id.offersListview, R.id.txtDesc).isEmpty());
        Activity cart = openCart(home);
        for (String shown : rows(offers, R.id.offersListview, R.id.txtDesc)) {
            // Each offer row reads "Code: " then the code, so cutting off that prefix gives the
            // text to type.
            String code = shown.substring("Code: ".length());
            type(cart, R.id.editCoupon, code);
            assertEquals("Coupon code " + code + " applied", clickForToast(cart, R.id.btnApplyRemoveCode));
            // Each code is removed before the next is typed, so every code is tried on the same
            // cart with no coupon applied.
            waitFor(() -> text(cart, R.id.btnApplyRemoveCode).equals("Remove"));
            assertEquals("Coupon removed", clickForToast(cart, R.id.btnApplyRemoveCode));
            waitFor(() -> text(cart, R.id.btnApplyRemoveCode).equals("Apply"));
        }
    }

    @Test
    public void withNoAddressOneIsAddedThenCashOnDeliveryPlacesTheOrder() throws Exception {
        // Clears the user's addresses so checkout has none to offer.
        addresses();
        cart("104", "1");
        Activity cart = openCart(home());
        click(cart, R.id.btnProceed);
        Activity delivery = next(cart);
        click(delivery, R.id.btnManageAddress);
        // With no address saved, Manage Address passes through one screen before the add form
        // opens, hence two calls to next.
        Activity manage = next(next(delivery));
        type(manage, R.id.txtFName, "Asha");
        type(manage, R.id.txtPNumber, "9876543210");
        type(manage, R.id.txtAddress, "4 Church Street");
        type(manage, R.id.txtPCode, "560001");
        type(manage, R.id.txtCity, "Bengaluru");
        // Position 17 in the state spinner is the state the order details later show as Karnataka.
        select(manage.findViewById(R.id.spinState), 17);
        assertEquals("Address saved", clickForToast(manage, R.id.btnAddAddress));

        // checkout runs from the first cart screen again, now that an address exists.
        Activity again = checkout(cart);
        assertEquals("Provide shipping on this area.", text(again, R.id.txtAddressMsg));
        // 732.5 = 650 for product 104 + 50 shipping + two taxes of 16.25, each 2.5 per cent of
        // 650.
        assertEquals(asList("50", "16.25", "16.25", "732.5"), asList(text(again, R.id.txtShippingAmt),
                text(again, R.id.txtTaxAmt1), text(again, R.id.txtTaxAmt2), text(again, R.id.txtGrandTotal)));
        click(again, R.id.rbCOD);
        String placed = clickForToast(again, R.id.btnPlaceOrder);
        Activity home = next(again);
        assertTrue(home instanceof MainActivity);
        String id = lastOrder().getString("order_id");
        assertEquals("Your order #" + id + " has been placed", placed);
        // Placing the order empties the shop cart.
        assertEquals(0, lines().length());
        Activity details = details(orders(home, R.id.btnShoppingOrders), id);
        assertEquals("pending", text(details, R.id.txtOrderStatus));
        assertEquals("Asha, 4 Church Street, Bengaluru, Karnataka - 560001", text(details, R.id.txtAddress));
    }

    @Test
    public void onlinePaymentEndsUnpaidUntilThePaymentSucceeds() throws Exception {
        // Kochi comes first, so it is the address chosen when the delivery screen opens, and
        // placing the order there is refused with the shipping message.
        addresses(KOCHI, BENGALURU);
        cart("102", "1");
        Activity delivery = checkout(openCart(home()));
        assertEquals(View.VISIBLE, delivery.findViewById(R.id.tRowTax3).getVisibility());
        assertTrue(clickForToast(delivery, R.id.btnPlaceOrder).startsWith("We are not provide shipping"));

        // Choosing the Bengaluru address refreshes the address message to its "Provide shipping"
        // text before the order is tried.
        select(delivery.findViewById(R.id.spinnerAddress), 1);
        settle(() -> text(delivery, R.id.txtAddressMsg).startsWith("Provide"));
        int orders = section("orders").length();
        // The payment attempt fails: no order is added and the cart keeps its one line.
        assertTrue(clickForToast(delivery, R.id.btnPlaceOrder).startsWith("Payment failed"));
        assertEquals(orders, section("orders").length());
        assertEquals(1, lines().length());

        ShadowToast.reset();
        ((DeliveryAddressActivity) delivery).onPaymentSuccess("pay_T1");
        assertTrue(next(delivery) instanceof MainActivity);
        assertEquals("processing", lastOrder().getString("status"));
        assertEquals(0, lines().length());
    }

    @Test
    public void orderDetailsShowTheProductsAndCancelMarksTheOrderCanceled() throws Exception {
        Activity home = home();
        // Order 9002 is already in the user's order history when the test starts.
        Activity details = details(orders(home, R.id.btnShoppingOrders), "9002");
        assertEquals(asList("Protein Shaker Bottle", "Daily Multivitamin"), rows(details, R.id.mlistview, R.id.txtPName));
        // The payable amount is the item total plus two taxes: 1148 + 2 × 28.7 = 1205.4, with 1148
        // the reorder test's subtotal for the same two products.
        assertEquals(asList("COD", "28.7", "Rs. 1205.4"), asList(text(details, R.id.txtPaymentMode),
                text(details, R.id.txtTaxAmt1), text(details, R.id.txtPayableAmt)));
        assertEquals("Order #9002 has been canceled", confirm(details.findViewById(R.id.btnCancelOrder)));
        // The list and details are opened again so the status is read after the cancel.
        Activity again = details(orders(home, R.id.btnShoppingOrders), "9002");
        assertEquals("canceled", text(again, R.id.txtOrderStatus));
        // Cancelling an order already canceled is answered with a refusal naming the order.
        assertEquals("Order #9002 is canceled and can no longer be canceled", confirm(again.findViewById(R.id.btnCancelOrder)));
    }

    @Test
    public void reOrderRefillsTheCart() throws Exception {
        // Empties the cart, so after the reorder it holds only the products of order 9002.
        cart();
        Activity details = details(orders(home(), R.id.btnShoppingOrders), "9002");
        assertEquals("The products of order #9002 are in your cart", clickForToast(details, R.id.btnReorder));
        Activity cart = loadedCart(next(details));
        assertEquals(asList("Protein Shaker Bottle", "Daily Multivitamin"), rows(cart, R.id.mlistview, R.id.txtProductName));
        assertEquals("Rs. 1148", text(cart, R.id.txtSubtotal));
    }

    @Test
    public void theAddressListEditsAndDeletesAddresses() throws Exception {
        addresses(BENGALURU, KOCHI);
        cart("104", "1");
        Activity delivery = checkout(openCart(home()));
        click(delivery, R.id.btnManageAddress);
        Activity list = next(delivery);
        // Both seeded addresses must show before the first is edited.
        waitFor(() -> rows(list, R.id.mListview, R.id.textAddress).size() == 2);
        rowButton(list, R.id.mListview, 0, R.id.btnEdit).performClick();
        Activity edit = next(list);
        // The edit form preselects the state spinner from the Bengaluru address's saved region.
        assertEquals("Karnataka", ((Spinner) edit.findViewById(R.id.spinState)).getSelectedItem());
        type(edit, R.id.txtAddress, "14 MG Road");
        assertEquals("Address updated", clickForToast(edit, R.id.btnAddAddress));
        // The edit changes only the street; the city stored with it is still Bengaluru.
        assertEquals("Bengaluru", Store.find(section("addresses"), "street", "14 MG Road").getString("city"));

        // Deleting the second row, Kochi, reopens the list, which then holds only the edited
        // address.
        assertEquals("Address deleted", confirm(rowButton(list, R.id.mListview, 1, R.id.btnDelete)));
        Activity again = next(list);
        waitFor(() -> rows(again, R.id.mListview, R.id.textAddress).size() == 1);
        assertTrue(rows(again, R.id.mListview, R.id.textAddress).get(0).contains("14 MG Road"));
        assertEquals(null, Store.find(section("addresses"), "city", "Kochi"));
    }

    @Test
    public void myFoodOrdersShowOnlyFoodOrders() {
        Activity list = orders(home(), R.id.btnFoodOrders);
        // Order 9001 is this user's only food order, so the food orders screen lists it alone.
        assertEquals(asList("9001"), ids(list));
        Activity details = details(list, "9001");
        assertEquals(asList("Grilled Chicken Salad"), rows(details, R.id.mlistview, R.id.txtPName));
    }

    @Test
    public void myOrdersSendWhoIsNotSignedInToSignIn() {
        // MainActivity built directly has no signed-in user; each orders button opens a screen
        // that then starts SignInActivity, hence next twice.
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(home, R.id.btnShoppingOrders);
        assertTrue(next(next(home)) instanceof SignInActivity);
        click(home, R.id.btnFoodOrders);
        assertTrue(next(next(home)) instanceof SignInActivity);
    }
}
