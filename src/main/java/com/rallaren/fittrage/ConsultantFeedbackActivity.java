/*
 * Lets the user pick a rating from 1 to 5 stars and type a comment, checks both, then sends them
 * as a form POST from a background AsyncTask. ratingValue is the shared state: the star listeners
 * set it and the send button reads it. The task shows a progress dialog while the form is posted
 * with the consultant ids from PreferenceHelper. It then parses the JSON reply on the UI thread,
 * shows the reply's msg and, when status is true, restarts the details screen. Header and footer
 * are drawn by HeaderActivity and FooterActivity for the "consultant" part.
 */
package com.rallaren.fittrage;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.rallaren.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Posts a rating and a comment for the consultant stored in PreferenceHelper, from the signed-in
 * consultant user. On success the details screen is opened again, so it reloads with the review.
 */
public class ConsultantFeedbackActivity extends AppCompatActivity {

    ImageView imgStar1, imgStar2, imgStar3, imgStar4, imgStar5;
    EditText EditTextComment;
    Button btnSend, btnCancel;
    /**
     * Stays 0 until a star is tapped; the send button refuses to post while it is 0.
     */
    int ratingValue = 0;
    PreferenceHelper preferenceHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultant_feedback);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The footer is set up once here, while the header is drawn again in onStart each time the
        // screen comes back.
        FooterActivity.geView(this, "consultant");
        preferenceHelper = new PreferenceHelper(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LinearLayout layHeaderAddress = (LinearLayout) findViewById(R.id.layHeaderAddress);
        Button headerBasket = (Button) findViewById(R.id.headerBasket);
        Button headerSearch = (Button) findViewById(R.id.headerSearch);
        Button headerFilter = (Button) findViewById(R.id.headerFilter);
        // The shared header's address, search, basket and filter controls are unused on this form.
        // The address block is INVISIBLE and keeps its space, while the buttons are GONE.
        layHeaderAddress.setVisibility(View.INVISIBLE);
        headerSearch.setVisibility(View.GONE);
        headerBasket.setVisibility(View.GONE);
        headerFilter.setVisibility(View.GONE);

        imgStar1 = (ImageView) findViewById(R.id.imgStar_1);
        imgStar2 = (ImageView) findViewById(R.id.imgStar_2);
        imgStar3 = (ImageView) findViewById(R.id.imgStar_3);
        imgStar4 = (ImageView) findViewById(R.id.imgStar_4);
        imgStar5 = (ImageView) findViewById(R.id.imgStar_5);
        EditTextComment = (EditText) findViewById(R.id.EditTextComment);
        btnSend = (Button) findViewById(R.id.btnSend);
        btnCancel = (Button) findViewById(R.id.btnCancel);

        // Each star sets the rating to its number and lights the stars up to it.
        final ImageView[] stars = {imgStar1, imgStar2, imgStar3, imgStar4, imgStar5};
        for (int i = 0; i < stars.length; i++) {
            // Copied into a final per star so each listener keeps its own number. For example,
            // tapping the third star gives value 3, lighting indices 0 to 2 and turning off 3 and
            // 4.
            final int value = i + 1;
            stars[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ratingValue = value;
                    for (int k = 0; k < stars.length; k++) {
                        stars[k].setImageResource(k < value ? R.drawable.star : R.drawable.star_off);
                    }
                }
            });
        }

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String comment = EditTextComment.getText().toString();
                // Checked first, so a form with neither a rating nor a comment shows only the
                // rating prompt.
                if (ratingValue == 0) {
                    Toast.makeText(ConsultantFeedbackActivity.this, "Select rate.", Toast.LENGTH_SHORT).show();
                } else if (comment.replaceAll(" ", "").length() == 0) {
                    Toast.makeText(ConsultantFeedbackActivity.this, "Fill comment", Toast.LENGTH_SHORT).show();
                } else {
                    // The two arguments arrive in doInBackground as params[0] and params[1].
                    new postFeedback().execute(String.valueOf(ratingValue), comment);
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected boolean isConnection() {
        ConnectivityManager manage = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manage.getActiveNetworkInfo();
        // A null NetworkInfo means there is no active network.
        return info != null && info.isConnectedOrConnecting();
    }

    @Override
    protected void onStart() {
        super.onStart();
        HeaderActivity.geView(this, "consultant");
        HeaderActivity.lifecycle(this, "onStart");
    }

    @Override
    protected void onPause() {
        super.onPause();
        HeaderActivity.lifecycle(this, "onPause");
    }

    /**
     * Posts type=member_rating with user_id, member_id, rating and comment; execute(rating, comment).
     */
    class postFeedback extends AsyncTask<String, String, String> {
        /**
         * Created up front so dismiss in onPostExecute has a dialog to call even when the offline
         * branch never showed one.
         */
        ProgressDialog progressDialog = new ProgressDialog(ConsultantFeedbackActivity.this, R.style.AppCompatAlertDialogStyle);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // When offline only a toast appears and no dialog is shown, but the task still goes on
            // to doInBackground.
            if (!isConnection()) {
                Toast.makeText(getApplicationContext(), getString(R.string.dialog_no_inter_message), Toast.LENGTH_SHORT).show();
            } else {
                progressDialog = ProgressDialog.show(ConsultantFeedbackActivity.this, "", "Please Wait...", true);
            }
        }

        @Override
        protected String doInBackground(String... params) {
            String getResponse = null;
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("type", "member_rating"));
            // user_id is the consultant user id that SignInActivity saves with
            // putConsultantUserID; member_id comes from getConsultantMemberID.
            nameValuePairs.add(new BasicNameValuePair("user_id", preferenceHelper.getConsultantUserID()));
            nameValuePairs.add(new BasicNameValuePair("member_id", preferenceHelper.getConsultantMemberID()));
            nameValuePairs.add(new BasicNameValuePair("rating", params[0]));
            nameValuePairs.add(new BasicNameValuePair("comment", params[1]));
            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost("https://consulting-api.example/afittrage/consulting/services/webservices.php");
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse httpResponse = httpClient.execute(httppost);
                // If the request throws, getResponse stays null and onPostExecute ends in its
                // failure toast.
                getResponse = EntityUtils.toString(httpResponse.getEntity());
            } catch (Exception ev) {
                ev.getStackTrace();
            }
            return getResponse;
        }

        @Override
        protected void onPostExecute(String getResponse) {
            try {
                JSONObject jsonObject = new JSONObject(getResponse);
                try {
                    // Boolean.parseBoolean counts only "true", in any letter case, as success; any
                    // other status, such as "1" or "false", keeps this screen open.
                    if (Boolean.parseBoolean(jsonObject.getString("status"))) {
                        // CLEAR_TOP finishes the details screen below this one and starts it
                        // afresh, so it loads the reviews again.
                        Intent intent = new Intent(ConsultantFeedbackActivity.this, ConsultanterDetailsActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                    // msg is shown whether or not the post succeeded. A missing status or msg is
                    // only printed, with no toast.
                    Toast.makeText(ConsultantFeedbackActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                } catch (Exception ev) {
                    System.out.print(ev.getMessage());
                }
            } catch (Exception e) {
                e.getStackTrace();
                // Reached when the reply is not a JSON object, including when no reply came back.
                Toast.makeText(ConsultantFeedbackActivity.this, "Could not send feedback. Try again.", Toast.LENGTH_SHORT).show();
            }
            // Reached on every path, because both levels of parsing catch all exceptions.
            progressDialog.dismiss();
        }
    }
}
