// Stand-in for Play services' Status: a status code, a message and the screen that can fix it, if any.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Intent;

public class Status implements Result {

    private final int statusCode;
    private final String statusMessage;
    private final Intent resolution;

    public Status(int statusCode) {
        this(statusCode, null, null);
    }

    public Status(int statusCode, String statusMessage) {
        this(statusCode, statusMessage, null);
    }

    public Status(int statusCode, String statusMessage, Intent resolution) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
        this.resolution = resolution;
    }

    @Override
    public Status getStatus() {
        return this;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void startResolutionForResult(Activity activity, int requestCode) {
        if (resolution != null) {
            // Starts a plain Intent, whereas Play services sends a PendingIntent and may throw
            // SendIntentException.
            activity.startActivityForResult(resolution, requestCode);
        }
    }
}
