// Stand-in for Razorpay's Checkout: there is no payment service here, so every checkout ends unpaid.
package com.razorpay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Checkout {

    public static final int NETWORK_ERROR = 2;

    public static void preload(Context context) {
    }

    // Answers on the main thread, after open() has returned, as a real checkout does when it ends.
    public void open(Activity activity, JSONObject options) {
        if (!(activity instanceof PaymentResultListener)) {
            return;
        }
        final PaymentResultListener listener = (PaymentResultListener) activity;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onPaymentError(NETWORK_ERROR, "Payment service not available; no payment was made");
            }
        });
    }
}
