/*
 * Shows the signed-in user's interests and lets them add or remove each one, talking to the web
 * service through form-encoded POSTs. onCreate reads the user id from the Fittrage preferences and
 * starts gettingInterestlist, which posts type interest_list, turns the JSON data array into maps
 * keyed id, title, is_added and thumb, and binds a new SocialInterestAdapter. Pull-to-refresh
 * reruns the same task. A row's button starts sendSelectedUnSelectedInterest with add_interest or
 * remove_interest, and on a true status that task starts gettingInterestlist again, so a button's
 * label changes only after the whole list reloads.
 */
package com.rallaren.social;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rallaren.fittrage.FooterActivity;
import com.rallaren.fittrage.R;
import com.rallaren.utils.CircleImageview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class InterestActivity extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout backButton;
    TextView titleTextView;
    Typeface customFont;
    ApiConstantFile apiConstantFile = new ApiConstantFile();
    /**
     * Replaced by a new list on every completed load and handed to a new adapter, so rows always
     * show the latest load.
     */
    ArrayList<HashMap<String, String>> getInterestlist;
    IRecyclerView interestRecyclerView;
    /**
     * Each task declares its own progressDialog field, which hides this one inside the task.
     */
    static ProgressDialog progressDialog;
    SharedPreferences sharedPreferences;
    public static final String MyPREFERENCES = "Fittrage";
    /**
     * userId comes from key id with "0" as the fallback and is sent with every request from both
     * tasks.
     */
    String userId, count, moreRecords, nextId;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interest);
        getSupportActionBar().hide();
        customFont = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");

        FooterActivity.geView(InterestActivity.this, "Social");

        //** Back button...
        backButton = (RelativeLayout) findViewById(R.id.backButton);
        backButton.setOnClickListener(this);

        titleTextView = (TextView) findViewById(R.id.titleTextView);
        titleTextView.setTypeface(customFont);

        interestRecyclerView = (IRecyclerView) findViewById(R.id.interestRecyclerView);
        sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("id", "0");

        //call AsynTask to perform network operation on separate thread
        if (isNetworkAvailable() == false) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
        } else {
            count = getResources().getString(R.string.count);
            new gettingInterestlist().execute();
        }

        interestRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // On the offline path no task runs, so the refresh indicator has to be cleared
                // here; on the online path onPostExecute clears it.
                if (isNetworkAvailable() == false) {
                    interestRecyclerView.setRefreshing(false);
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                } else {
                    count = getResources().getString(R.string.count);
                    //call AsynTask to perform network operation on separate thread
                    new gettingInterestlist().execute();
                }
            }
        });
    }

    //Network check method
    private boolean isNetworkAvailable() {
        // Using ConnectivityManager to check for Network Connection
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A null active network means no connection, and a network that exists but is still
        // connecting also counts as offline.
        return (activeNetworkInfo != null && activeNetworkInfo.isConnected());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                // REORDER_TO_FRONT brings an existing home page instance forward instead of
                // stacking a new one, and finish removes this screen.
                Intent goBack = new Intent(getApplicationContext(), HomePageActivity.class);
                goBack.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(goBack);
                finish();
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Binds each map to a row: the title, a thumbnail loaded by Glide, and an Add/Added button
     * whose text and colours follow is_added.
     */
    public class SocialInterestAdapter extends RecyclerView.Adapter<SocialInterestAdapter.SingleItemRowHolder> {

        private ArrayList<HashMap<String, String>> itemsList;
        private Context mContext;
        private int[] imgArr = {R.drawable.social_1, R.drawable.social_2, R.drawable.social_3, R.drawable.social_4, R.drawable.social_5, R.drawable.social_6};


        public SocialInterestAdapter(Context context, ArrayList<HashMap<String, String>> itemsList) {
            this.itemsList = itemsList;
            this.mContext = context;
        }

        @Override
        public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_social_interest_list, null);
            SingleItemRowHolder mh = new SingleItemRowHolder(v);
            return mh;
        }

        @Override
        public void onBindViewHolder(SingleItemRowHolder holder, int i) {

            // Captured as final so the click listener can use it; it holds the position at bind
            // time.
            final int position = i;

            HashMap<String, String> map = itemsList.get(i);
            holder.socialInterestTxt.setText(map.get("title"));

            // All forms of the image are cached on disk, and a failed or missing thumb URL shows
            // the bg drawable.
            Glide.with(mContext).load(map.get("thumb")).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
                    .error(R.drawable.bg).into(holder.socialInterestImg);

            // is_added is compared as text: "1" shows the blue Added style, any other value the
            // white Add style. Every map built in onPostExecute has this key.
            if (map.get("is_added").equalsIgnoreCase("1")) {
                holder.btnAddAdded.setText("Added");
                holder.btnAddAdded.setTextColor(Color.WHITE);
                holder.btnAddAdded.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_blue_corner));
            } else {
                holder.btnAddAdded.setText("Add");
                holder.btnAddAdded.setTextColor(Color.BLACK);
                holder.btnAddAdded.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_white_corner));
            }

            holder.btnAddAdded.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The click reads is_added from the list, not the label: "1" sends
                    // remove_interest, "0" sends add_interest, and any other value only shows a
                    // toast. The row's id is the second task parameter and goes out as
                    // interests_ids.
                    if (itemsList.get(position).get("is_added").equalsIgnoreCase("1")) {
                        new sendSelectedUnSelectedInterest().execute("remove_interest", itemsList.get(position).get("id"));
                    } else if (itemsList.get(position).get("is_added").equalsIgnoreCase("0")) {
                        new sendSelectedUnSelectedInterest().execute("add_interest", itemsList.get(position).get("id"));

                    } else {
                        Toast.makeText(mContext, "Something wrong!!", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return (null != itemsList ? itemsList.size() : 0);
        }

        public class SingleItemRowHolder extends RecyclerView.ViewHolder {

            protected CircleImageview socialInterestImg;
            protected TextView socialInterestTxt;
            protected Button btnAddAdded;

            public SingleItemRowHolder(View view) {
                super(view);

                this.socialInterestImg = (CircleImageview) view.findViewById(R.id.socialInterestImg);
                this.socialInterestTxt = (TextView) view.findViewById(R.id.socialInterestTxt);
                this.btnAddAdded = (Button) view.findViewById(R.id.btnAddAdded);
            }

        }

    }

    /**
     * Loads the list: onPreExecute shows a blocking dialog when online, doInBackground posts the
     * request off the main thread, and onPostExecute rebuilds the data and adapter on the main
     * thread.
     */
    class gettingInterestlist extends AsyncTask<String, String, String> {

        /**
         * Starts as a dialog that is never shown, so the dismiss in onPostExecute has an object to
         * act on even when onPreExecute skipped show because the device was offline.
         */
        ProgressDialog progressDialog = new ProgressDialog(InterestActivity.this, R.style.mAlertDialog);
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (isNetworkAvailable() == false) {
                Toast.makeText(getApplicationContext(), getString(R.string.dialog_no_inter_message), Toast.LENGTH_SHORT).show();
            } else {
                // The dialog is indeterminate, and the field now points to the shown dialog so the
                // same one is dismissed later.
                progressDialog = ProgressDialog.show(InterestActivity.this, "", "Please Wait...", true);
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // Stays null if the request throws; onPostExecute then fails to parse it and shows the
            // error toast.
            String getResponse = null;
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            //Common
            nameValuePairs.add(new BasicNameValuePair("type", "interest_list"));
            nameValuePairs.add(new BasicNameValuePair("user_id", userId));

            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost(apiConstantFile.webservice_url);
                // The body is form-encoded, for example type=interest_list&user_id=42.
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse httpResponse = httpClient.execute(httppost);
                getResponse = EntityUtils.toString(httpResponse.getEntity());
            } catch (Exception ev) {
                ev.getStackTrace();
            }
            return getResponse;
        }

        @Override
        protected void onPostExecute(String getResponse) {
            // A fresh list on every run, so a reload never appends to rows from an earlier load.
            getInterestlist = new ArrayList<>();
            try {
                // A null or non-JSON response throws here. The outer catch shows a message and the
                // empty list is still bound below.
                JSONObject jsonObject = new JSONObject(getResponse);
                try {
                    // status is read as text and parsed; only "true" in any letter case counts as
                    // success, so "1" takes the msg branch. A missing status key throws to the
                    // inner catch, which prints the message, shows no toast and leaves the list
                    // empty.
                    if (Boolean.parseBoolean(jsonObject.getString("status"))) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // A row without any of id, name, is_added or photo makes getString throw,
                        // which ends the loop through the inner catch; rows added before it are
                        // kept.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsObj = jsonArray.getJSONObject(i);
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("id", jsObj.getString("id"));
                            map.put("title", jsObj.getString("name"));
                            map.put("is_added", jsObj.getString("is_added"));
                            map.put("thumb", jsObj.getString("photo"));
                            getInterestlist.add(map);
                        }
                    } else {
                        Toast.makeText(InterestActivity.this, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ev) {
                    System.out.print(ev.getMessage());
                }
            } catch (Exception ev) {
                ev.getStackTrace();
                Toast.makeText(InterestActivity.this, "Something wrong!!", Toast.LENGTH_LONG).show();
            }
            // Runs on every path, so the recycler always gets an adapter, possibly an empty one,
            // and the refresh indicator is cleared.
            SocialInterestAdapter adapter = new SocialInterestAdapter(InterestActivity.this, getInterestlist);
            //calling and setting our adaper class to recycler view
            interestRecyclerView.setLayoutManager(new LinearLayoutManager(InterestActivity.this, LinearLayoutManager.VERTICAL, false));
            interestRecyclerView.setAdapter(adapter);
            interestRecyclerView.setRefreshing(false);

            progressDialog.dismiss();
        }
    }

    //============================user added or un added interest============================//

    class sendSelectedUnSelectedInterest extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog = new ProgressDialog(InterestActivity.this, R.style.mAlertDialog);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (isNetworkAvailable() == false) {
                Toast.makeText(getApplicationContext(), getString(R.string.dialog_no_inter_message), Toast.LENGTH_SHORT).show();
            } else {
                progressDialog = ProgressDialog.show(InterestActivity.this, "", "Please Wait...", true);
            }
        }

        @Override
        protected String doInBackground(String... params) {
            String getResponse = null;

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            //For Common
            nameValuePairs.add(new BasicNameValuePair("user_id", userId));
            // params[0] is either add_interest or remove_interest, set by the row click.
            nameValuePairs.add(new BasicNameValuePair("type", params[0]));


            nameValuePairs.add(new BasicNameValuePair("interests_ids", params[1]));

            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost(apiConstantFile.webservice_url);
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse httpResponse = httpClient.execute(httppost);
                getResponse = EntityUtils.toString(httpResponse.getEntity());
            } catch (Exception ev) {
                ev.getStackTrace();
            }
            return getResponse;
        }

        @Override
        protected void onPostExecute(String getResponse) {

            // Dismissed before parsing, so when a reload follows, only the reload task's dialog is
            // on screen.
            progressDialog.dismiss();

            try {
                JSONObject jsonObject = new JSONObject(getResponse);

                try {
                    if (Boolean.parseBoolean(jsonObject.getString("status"))) {


                        // A successful change reloads the whole list instead of changing one row,
                        // so each button follows the server's is_added.
                        new gettingInterestlist().execute();

                    } else {
                        Toast.makeText(InterestActivity.this, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ev) {
                    System.out.print(ev.getMessage());
                }

            } catch (Exception ev) {
                ev.getStackTrace();
                Toast.makeText(InterestActivity.this, "Something wrong!!", Toast.LENGTH_LONG).show();
            }

        }
    }

}
