// Stand-in for Applozic's video call screen: a plain screen, since calls need Applozic's server.
package com.applozic.audiovideo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class VideoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText("Video call with " + getIntent().getStringExtra("CONTACT_ID") + " is not available");
        setContentView(textView);
    }
}
