/*
 * Hands one push message straight to the app's Firebase messaging service, the way the platform
 * delivers one, then inspects what it posted through Robolectric's NotificationManager shadow. The
 * payload's "notification" entry is a JSON string whose title and message become the
 * notification's title and text, and its content intent must start SplashActivity.
 */
package com.rallaren.fittrage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.rallaren.firebasenotification.MyFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push message handed to the messaging service as the host would. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    @Test
    public void pushMessagePostsANotificationThatOpensTheApp() {
        Bundle push = new Bundle();
        push.putString("notification", "{\"title\":\"Order shipped\",\"message\":\"Your order is on its way\"}");
        // setupService creates the service and runs its creation callback before onMessageReceived
        // is called on it.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(push));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The first message leaves exactly one notification.
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Order shipped", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your order is on its way", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(SplashActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // The same bundle is reused with an image URL added, so the second message differs in
        // title, text and the image field.
        push.putString("notification", "{\"title\":\"Order delivered\",\"message\":\"Your order has arrived\",\"image\":\"http://www.shop.example/images/placeholder.png\"}");
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(push));
        // Only the first entry of the list is checked here, not the count.
        assertEquals("Order delivered", shadowOf(manager).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));
    }
}
