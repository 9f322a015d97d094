/*
 * Holds the server addresses the app calls, as public string constants built when the class loads.
 * Most endpoints are the HOST base plus a script name. The food store reuses the shopping scripts
 * with a webtype=food query added, and a few constants share one address.
 */
package com.rallaren.utils;

//This Class Having Path of Server(Webservices).
public class ConstantVariable
{
     /**
      * Base for most endpoint constants below; it ends with a slash, so each script name is
      * appended directly without a separator.
      */
     public static final String HOST = "https://www.app-backend.example/webapi/v1/";
     /**
      * Single endpoint on a separate host, not combined with HOST.
      */
     public static final String HOSTURL = "https://consulting-host.example/app/consulting/services/webservices.php";


    //HASHGENERATE URL FOR PAYU (LIVE)
    public static final String HASHGENERATE_LIVE_URL =  "http://app-backend.example/payu/getHashCode.php"; //LIVE


    //HASHGENERATE URL FOR PAYU (SANDBOX)
    public static final String HASHGENERATE_SANDBOX_URL =  "https://payu.herokuapp.com/get_hash"; //SANDBOX


    /**
     * Each of these is HOST plus a script name, so editing HOST moves all of them together.
     */
    public static final String ForgetPassword_URL=HOST+"password-forget.php";
    public static final String dashboard_URL=HOST+"homepage.php";
    public static final String Signup_URL=HOST+"app_ssfc_signup.php";
    public static final String Signup_Login_URL=HOST+"app_ssfc_login.php";
    public static final String UpdateProfile_URL=HOST+"app_ssfc_update_profile.php";
    public static final String social_Login_URL=HOST+"app_ssfc_social_login.php";

    public static final String offer_URL=HOST+"offers.php";
    public static final String profile_update_URL=HOST+"update_profile.php";


    //FOR SHOPPING
    public static final String shop_dashboard_URL=HOST+"shopping-dashboard.php";
    public static final String shop_allAddress_URL=HOST+"address-all.php";
    public static final String shop_addUpdateAddress_URL=HOST+"save_address.php";
    public static final String shop_delAddress_URL=HOST+"address-delete.php";

    public static final String shop_product_URL=HOST+"sub_category.php";
    public static final String shop_productItem_URL=HOST+"product-list.php";
    public static final String shop_filter_URL=HOST+"filter-list.php";
    /**
     * Unlike its neighbours this address ends in a question mark, so a caller appends name=value
     * pairs straight after it.
     */
    public static final String shop_filter_product_URL=HOST+"product-list-filter.php?";
    public static final String shop_search_URL=HOST+"product-search.php";
    public static final String shop_productDesc_URL=HOST+"product-detail.php";
    public static final String shop_productReviewPost_URL=HOST+"product-review-post.php";
    public static final String shop_productReview_URL=HOST+"product-review.php";
    public static final String shop_cartView_URL=HOST+"cart.php";
    public static final String shop_finalcartview_URL=HOST+"cart_final.php";
    public static final String shop_addTOCart_URL=HOST+"add_to_cart.php";
    public static final String shop_updatecart_URL=HOST+"update-cart.php";
    /**
     * Same address as shop_updatecart_URL, just as apply and remove coupon share cart_coupon.php
     * below; whatever separates the two actions travels in the request, not in the URL.
     */
    public static final String shop_deletecartitem_URL=HOST+"update-cart.php";
    public static final String shop_applycode_URL=HOST+"cart_coupon.php";
    public static final String shop_removecode_URL=HOST+"cart_coupon.php";
    public static final String shop_createOrder_URL=HOST+"order_create.php";
    public static final String shop_orderedDetails_URL=HOST+"order_info.php";
    public static final String shop_orderHistory_URL=HOST+"order_history.php";
    public static final String shop_cancelOrder_URL=HOST+"cancel-order.php";
    public static final String shop_reOrder_URL=HOST+"re-order.php";


    //FOR FOOD STORE
    public static final String food_dashboard_URL=HOST+"food-dashboard.php?webtype=food";
    /**
     * Every food constant already carries a webtype=food query, so a caller adding further
     * parameters must join them with an ampersand rather than a question mark.
     */
    public static final String food_product_URL=HOST+"sub_category.php?webtype=food";
    public static final String food_productItem_URL=HOST+"product-list.php?webtype=food";
    public static final String food_search_URL=HOST+"product-search.php?webtype=food";
    public static final String food_productDesc_URL=HOST+"product-detail.php?webtype=food";
    public static final String food_cartView_URL=HOST+"cart.php?webtype=food";
    public static final String food_finalcartview_URL=HOST+"cart_final.php?webtype=food";
    public static final String food_addTOCart_URL=HOST+"add_to_cart.php?webtype=food";
    public static final String food_updatecart_URL=HOST+"update-cart.php?webtype=food";
    /**
     * Identical to food_updatecart_URL, and the food apply and remove coupon constants likewise
     * resolve to one address.
     */
    public static final String food_deletecartitem_URL=HOST+"update-cart.php?webtype=food";
    public static final String food_applycode_URL=HOST+"cart_coupon.php?webtype=food";
    public static final String food_removecode_URL=HOST+"cart_coupon.php?webtype=food";
    public static final String food_createOrder_URL=HOST+"order_create.php?webtype=food";
    public static final String food_orderedDetails_URL=HOST+"order_info.php?webtype=food";
    public static final String food_orderHistory_URL=HOST+"order_history.php?webtype=food";
    public static final String food_cancelOrder_URL=HOST+"cancel-order.php?webtype=food";
    public static final String food_reOrder_URL=HOST+"re-order.php?webtype=food";


    //FOR PAYMENT GATEWAY URL(PAYU)
    public static final String paymentSuccess_URL=HOST+"online-order-success.php";
    /**
     * Paired with paymentSuccess_URL above: the success and failure addresses for an online order
     * differ only in script name.
     */
    public static final String paymentFailure_URL=HOST+"online-order-failure.php";

}
