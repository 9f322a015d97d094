/*
 * Turns an incoming push's data payload into a local notification that opens SplashActivity.
 * onMessageReceived converts the data map to JSON and passes it to sendPushNotification. That
 * method reads the title and message from a nested "notification" object. It can also attach a
 * "clip" array to the launch intent. Any parse failure is logged and no notification is shown.
 */
package com.rallaren.firebasenotification;

import android.content.Intent;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.rallaren.fittrage.SplashActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    public MyFirebaseMessagingService(){}

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Pushes with an empty data payload are ignored here, so a notification-only message never
        // reaches sendPushNotification.
        if (remoteMessage.getData().size() > 0) {
            Log.e(TAG, "Data Payload: " + remoteMessage.getData().toString());
            try {
                // The JSON is built from the data map's string form, so a payload that does not
                // parse ends in the catch below with nothing shown.
                JSONObject json = new JSONObject(remoteMessage.getData().toString());
                sendPushNotification(json);
            } catch (Exception e) {
                Log.e(TAG, "Exception: " + e.getMessage());
            }
        }
    }

    private void sendPushNotification(JSONObject json) {
        Log.e(TAG, "Notification JSON " + json.toString());
        try {
            // The "notification" object, its "title" and its "message" are all required. A missing
            // one throws JSONException and skips the notification.
            JSONObject data = json.getJSONObject("notification");

            String title = data.getString("title");
            String message = data.getString("message");

            MyNotificationManager mNotificationManager = new MyNotificationManager(getApplicationContext());
            Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
            // "clip" is optional. If it is missing, getJSONArray throws before the flags and extra
            // are set, and the intent still goes out without them.
            try{
                JSONObject vmmObj=new JSONObject();
                JSONArray jsArr=json.getJSONArray("clip");
                // The array is wrapped under "lstcoverages" and sent as the string extra
                // "clid_arr", for example {"lstcoverages":[...]}.
                vmmObj.put("lstcoverages",jsArr);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("clid_arr", vmmObj.toString());
            }catch (Exception ev){
                System.out.print(ev.getMessage());
            }


            // A push with an image gets the same small notification as one without.
            mNotificationManager.showSmallNotification(title, message, intent);
        } catch (JSONException e) {
            Log.e(TAG, "Json Exception: " + e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.getMessage());
        }
    }
}
