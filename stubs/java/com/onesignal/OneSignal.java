// Stand-in for OneSignal (v3 API): the user id is made here, once per process.
package com.onesignal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class OneSignal {

    public interface IdsAvailableHandler {
        void idsAvailable(String userId, String registrationId);
    }

    private static final String USER_ID = UUID.randomUUID().toString();

    public static Builder startInit(Context context) {
        return new Builder();
    }

    // Answers on the main thread, as the real service does once it has registered. There is no
    // push registration, so the registration id is null.
    public static void idsAvailable(final IdsAvailableHandler handler) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.idsAvailable(USER_ID, null);
            }
        });
    }

    // No notifications arrive, so there is no sound to switch.
    public static void enableSound(boolean enable) {
    }

    public static class Builder {

        public void init() {
        }
    }
}
