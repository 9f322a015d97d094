// Stand-in for Razorpay's PaymentResultListener: how a checkout answers its activity.
package com.razorpay;

public interface PaymentResultListener {
    void onPaymentSuccess(String razorpayPaymentId);

    void onPaymentError(int code, String response);
}
