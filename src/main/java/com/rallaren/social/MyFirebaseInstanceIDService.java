/*
 * Asks Firebase for the current instance ID token when the service is constructed and again
 * whenever a token refresh is signalled, without keeping the returned token.
 */
package com.rallaren.social;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    private static final String TAG = "MyFirebaseIIDService";


    public MyFirebaseInstanceIDService() {
        onTokenRefresh();
        Log.e("FireBaseidService","fffffff");

    }

    @Override
    public void onTokenRefresh() {
        FirebaseInstanceId.getInstance().getToken();

    }
}
