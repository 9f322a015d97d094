// Stand-in for Firebase's RemoteMessage: a push message's sender and data, read from a Bundle.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private static final String KEY_FROM = "from";

    private final String from;
    private final Map<String, String> data = new HashMap<>();

    public RemoteMessage(Bundle bundle) {
        from = bundle.getString(KEY_FROM);
        for (String key : bundle.keySet()) {
            String value = bundle.getString(key);
            // Drops only from and non-string values, whereas Firebase also drops its own google.
            // and gcm. keys.
            if (!key.equals(KEY_FROM) && value != null) {
                data.put(key, value);
            }
        }
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }
}
