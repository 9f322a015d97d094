/*
 * Receives Firebase push messages and logs each sender. Only messages that Hotline recognises as
 * its own notifications are passed to Hotline.
 */
package com.rallaren.social;

import android.util.Log;

import com.freshdesk.hotline.Hotline;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("MyFireBaseService", "From: " + remoteMessage.getFrom());


        // Other messages stop after the sender log.
        if (Hotline.isHotlineNotification(remoteMessage)) {
            Hotline.getInstance(this).handleFcmMessage(remoteMessage);
            Log.e("remoteMessage", String.valueOf(remoteMessage));
        }
    }



}
