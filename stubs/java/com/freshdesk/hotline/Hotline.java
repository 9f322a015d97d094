// Stand-in for Hotline: the support chat needs Freshdesk's server, so no conversation opens.
package com.freshdesk.hotline;

import android.content.Context;
import android.widget.Toast;

import com.google.firebase.messaging.RemoteMessage;

public class Hotline {

    private static final Hotline INSTANCE = new Hotline();

    private HotlineUser user = new HotlineUser();

    public static Hotline getInstance(Context context) {
        return INSTANCE;
    }

    public void init(HotlineConfig config) {
    }

    public HotlineUser getUser() {
        return user;
    }

    public void updateUser(HotlineUser user) {
        this.user = user;
    }

    public static void showConversations(Context context) {
        Toast.makeText(context, "Support chat is not available", Toast.LENGTH_SHORT).show();
    }

    // Hotline's server sends no messages here, so none is Hotline's.
    public static boolean isHotlineNotification(RemoteMessage remoteMessage) {
        return false;
    }

    public void handleFcmMessage(RemoteMessage remoteMessage) {
    }
}
