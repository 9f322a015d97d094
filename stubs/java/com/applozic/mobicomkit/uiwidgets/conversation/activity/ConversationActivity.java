// Stand-in for Applozic's chat screen: a plain screen, since chat needs Applozic's server.
package com.applozic.mobicomkit.uiwidgets.conversation.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class ConversationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText("Chat with " + getIntent().getStringExtra("displayName") + " is not available");
        setContentView(textView);
    }
}
