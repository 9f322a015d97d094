/*
 * Shows a consultant's appointment list and lets the consultant book video-call slots against each
 * appointment. onCreate starts getAppointmentList, which posts the stored consultant id to
 * WEB_URL, turns each JSON item into a string map in getDatalist and hands that list to
 * AppointmentAdapter. Each row opens a chat, a diet-plan gallery or a schedule dialog, and the
 * schedule dialog can open a create dialog. The create dialog stores its date and time fields on
 * the activity, so the date and time picker callbacks, which the activity receives, can fill them
 * in. createSchedule posts the chosen slot and, on success, restarts this activity to reload the
 * list.
 */
package com.rallaren.fittrage;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.applozic.mobicomkit.uiwidgets.conversation.activity.ConversationActivity;
import com.rallaren.adapter.AppointmentSchedulelistAdapter;
import com.rallaren.utils.CircleImageview;
import com.rallaren.utils.PreferenceHelper;
import com.squareup.picasso.Picasso;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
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

/**
 * The activity is the date and time picker listener, so pickers opened from the create dialog
 * report their values back through onDateSet and onTimeSet here.
 */
public class AppointmentListActivity extends AppCompatActivity implements
        DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    /**
     * Both requests post to this one endpoint; the form field "type" picks the operation,
     * "appointment_list" for loading and "appointment_schedule" for creating a slot.
     */
    private static final String WEB_URL = "https://api.example/afittrage/consulting/services/webservices.php";

    private RecyclerView recyclerView;
    /**
     * Replaced by a new list each time a list response is handled; the adapter built in that same
     * step reads rows from this list.
     */
    ArrayList<HashMap<String, String>> getDatalist;
    /**
     * Set in onCreate before getAppointmentList runs, because doInBackground reads the consultant
     * id from it.
     */
    PreferenceHelper preferenceHelper;
    /**
     * Kept on the activity rather than in the adapter because onDateSet and onTimeSet run on the
     * activity; they stay null until dialogScheduleCreate first assigns them.
     */
    private EditText txtScheduleDate, txtScheduleTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_list);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        FooterActivity.geView(AppointmentListActivity.this, "consultant");
        preferenceHelper=new PreferenceHelper(AppointmentListActivity.this);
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
        // The shared header's address, search, basket and filter controls are hidden on this
        // screen.
        layHeaderAddress.setVisibility(View.GONE);
        headerSearch.setVisibility(View.GONE);
        headerBasket.setVisibility(View.GONE);
        headerFilter.setVisibility(View.GONE);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        // The adapter is only attached in onPostExecute, so the list shows nothing until the
        // response has been handled.
        new getAppointmentList().execute();
    }//oncreate


    /**
     * Returns false when there is no active network, and true while a network is connected or
     * still connecting.
     */
    protected boolean isConnection() {
        ConnectivityManager manage = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = manage.getActiveNetworkInfo();
        return (ni != null && ni.isConnectedOrConnecting());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        HeaderActivity.lifecycle(AppointmentListActivity.this, "onRestart");
    }

    @Override
    protected void onStart() {
        super.onStart();
        HeaderActivity.geView(AppointmentListActivity.this, "consultant");
        HeaderActivity.lifecycle(AppointmentListActivity.this, "onStart");
    }

    @Override
    protected void onPause() {
        super.onPause();
        HeaderActivity.lifecycle(AppointmentListActivity.this, "onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        HeaderActivity.lifecycle(AppointmentListActivity.this, "onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HeaderActivity.lifecycle(AppointmentListActivity.this, "onDestroy");
    }

    @Override
    public void onResume() {
        super.onResume();
        // After the activity is recreated, picker fragments are found again by the tags used when
        // they were shown ("Datepickerdialog", "Timepickerdialog"), and this instance is set as
        // their listener so a picked value reaches the current fields.
        DatePickerDialog dpd = (DatePickerDialog) getFragmentManager().findFragmentByTag("Datepickerdialog");
        TimePickerDialog tpd = (TimePickerDialog) getFragmentManager().findFragmentByTag("Timepickerdialog");

        if (dpd != null) dpd.setOnDateSetListener(this);
        if (tpd != null) tpd.setOnTimeSetListener(this);

    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // The picker gives a zero-based month, so 2 becomes 3 and is then padded to "03".
        monthOfYear = monthOfYear + 1;
        String monthString = "";
        if (monthOfYear < 10) {
            monthString = "0" + monthOfYear;
        } else {
            monthString = "" + monthOfYear;
        }


        String date = "";
        if (dayOfMonth < 10) {
            date = "0" + dayOfMonth;
        } else {
            date = "" + dayOfMonth;
        }

        // Builds day-month-year text with two-digit day and month; day 7 of zero-based month 2
        // gives "07-03-" followed by the year, the same layout dialogScheduleCreate uses for its
        // prefilled date.
        date = date + "-" + monthString + "-" + year;
        // txtScheduleDate and txtScheduleTime are only assigned in dialogScheduleCreate, so a
        // picker restored without that dialog leaves the field unset and the value is skipped.
        if (txtScheduleDate == null) return;
        txtScheduleDate.setText(date);
    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
        String hrString = "";
        if (hourOfDay < 10) {
            hrString = "0" + hourOfDay;
        } else {
            hrString = "" + hourOfDay;
        }

        String minString = "";
        if (minute < 10) {
            minString = "0" + minute;
        } else {
            minString = "" + minute;
        }

        String secString = "";
        if (second < 10) {
            secString = "0" + second;
        } else {
            secString = "" + second;
        }

        String time = "";
        // Turns the picker's 24-hour value into 12-hour text. Hour 15, minute 5 gives "03:05 PM"
        // and hour 12 gives "12:.. PM". Hour 0 takes the AM branch as "12:.. AM".
        // Only hour and minute reach the text.
        if (hourOfDay > 11) {

            // hrString is rebuilt from the 12-hour value here; the padded 24-hour hrString from
            // above is only kept for the AM branch, where hours 1 to 11 are already correct.
            int Hrs = (hourOfDay - 12 == 0) ? 12 : (hourOfDay - 12);
            if (Hrs < 10) {
                hrString = "0" + Hrs;
            } else {
                hrString = "" + Hrs;
            }
            time = hrString + ":" + minString + " PM";
        } else {
            time = (hourOfDay == 0 ? "12" : hrString) + ":" + minString + " AM";
        }

        if (txtScheduleTime == null) return;
        txtScheduleTime.setText(time);
    }


    /**
     * Loads the appointment list: onPreExecute checks the network, doInBackground posts the
     * request and returns the raw body or null, and onPostExecute parses it into getDatalist and
     * attaches a new adapter.
     */
    class getAppointmentList extends AsyncTask<String, String, String> {
        /**
         * Built up front so onPostExecute has a dialog object to dismiss even when onPreExecute
         * skips showing one for lack of network.
         */
        ProgressDialog progressDialog = new ProgressDialog(AppointmentListActivity.this, R.style.AppCompatAlertDialogStyle);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Without a network only a toast is shown; the request still runs in doInBackground
            // and returns null.
            if (!isConnection()) {
                Toast.makeText(getApplicationContext(), getString(R.string.dialog_no_inter_message), Toast.LENGTH_SHORT).show();
            } else {
                progressDialog = ProgressDialog.show(AppointmentListActivity.this, "", "Please Wait...", true);
            }
        }

        /**
         * params is not read; the request carries only the type and the consultant id.
         */
        protected String doInBackground(String... params) {
            String getResponse = null;
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("type", "appointment_list"));
            // The consultant id comes from PreferenceHelper, so the list is for whichever
            // consultant the stored preferences hold.
            nameValuePairs.add(new BasicNameValuePair("user_id", preferenceHelper.getConsultantUserID()));
            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost(WEB_URL);
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

                HttpResponse httpResponse = httpClient.execute(httppost);
                getResponse = EntityUtils.toString(httpResponse.getEntity());
            } catch (Exception ev) {
                ev.getStackTrace();
            }
            return getResponse;
        }

        protected void onPostExecute(String getResponse) {
            try {
                // Created before parsing, so even when parsing fails the adapter below gets an
                // empty, non-null list.
                getDatalist = new ArrayList<HashMap<String, String>>();
                if (getResponse == null) {
                    Toast.makeText(AppointmentListActivity.this, "Unable to load appointments, please try again", Toast.LENGTH_SHORT).show();
                }
                // With a null response the toast above is shown and this parse throws; the outer
                // catch takes it, and the screen ends up with an empty list.
                JSONObject jsonObject = new JSONObject(getResponse);
                try {
                    // The status is read as a string and parsed, so only the text "true" in any
                    // letter case, or a JSON true, counts as success; "1" is false and shows the
                    // server's "msg" instead.
                    boolean getStatus = Boolean.parseBoolean(jsonObject.getString("status"));
                    if (getStatus) {
                        JSONArray jsArr=jsonObject.getJSONArray("data");
                        for(int aind=0;aind<jsArr.length();aind++)
                        {
                            // Every key below must be present in the item; a missing key makes
                            // getString throw, the inner catch ends the loop, and the items
                            // already added stay in the list.
                            JSONObject jsObj=jsArr.getJSONObject(aind);
                            HashMap<String,String> map=new HashMap<String,String>();
                            map.put("appointment_id",jsObj.getString("appointment_id"));
                            map.put("member_id",jsObj.getString("member_id"));
                            map.put("member_name",jsObj.getString("member_name"));
                            map.put("member_photo",jsObj.getString("member_photo"));
                            map.put("package_name",jsObj.getString("package_name"));
                            map.put("package_expire",jsObj.getString("package_expire"));
                            map.put("package_price",jsObj.getString("package_price"));
                            map.put("package_status",jsObj.getString("package_status"));
                            map.put("appointment_status",jsObj.getString("appointment_status"));
                            map.put("package_chat",jsObj.getString("package_chat"));
                            map.put("package_video_status",jsObj.getString("package_video_status"));
                            map.put("package_video",jsObj.getString("package_video"));
                            map.put("used_video",jsObj.getString("used_video"));
                            map.put("remaining_video",jsObj.getString("remaining_video"));
                            map.put("diet_chart",jsObj.getString("diet_chart"));
                            // Array or object values such as the gallery and schedule come back
                            // from getString as their JSON text, which the adapter parses again
                            // when a button or dialog needs it.
                            map.put("diet_chart_gallery",jsObj.getString("diet_chart_gallery"));
                            map.put("schedule",jsObj.getString("schedule"));
                            map.put("user_unique_id",jsObj.getString("user_unique_id"));
                            map.put("member_unique_id",jsObj.getString("member_unique_id"));
                            getDatalist.add(map);

                        }
                    } else {
                        Toast.makeText(AppointmentListActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ev) {
                    System.out.print(ev.getMessage());
                }

            } catch (Exception ev) {
                ev.getStackTrace();
            }
            // A new adapter is attached on every outcome, so a failed load replaces any earlier
            // rows with an empty list.
            AppointmentAdapter mAdapter = new AppointmentAdapter(AppointmentListActivity.this,getDatalist);
            recyclerView.setAdapter(mAdapter);
            progressDialog.dismiss();
        }
    } //Async


    /**
     * Binds one row per appointment map and owns the schedule dialogs and the createSchedule task;
     * it reads and writes the activity's txtScheduleDate and txtScheduleTime through the enclosing
     * instance.
     */
    public class AppointmentAdapter extends RecyclerView.Adapter<AppointmentAdapter.ViewHolder> {
        private ArrayList<HashMap<String, String>> mDataset;
        private Context mContext;
        private Activity mActivity;
         /**
          * alertDialogSchedulelist is set by dialogSchedule and alertDialogScheduleCreate by
          * dialogScheduleCreate; createSchedule dismisses both on success, which works because the
          * create dialog is only reachable from the schedule list dialog.
          */
         AlertDialog alertDialogSchedulelist,alertDialogScheduleCreate;
        /**
         * Filled by the Send button just before createSchedule starts, and read by its
         * doInBackground, so they must be set before execute.
         */
        String getScheduleDate,getScheduleTime;

        public AppointmentAdapter(Context con,ArrayList<HashMap<String,String>> myDataset){
                mContext=con;
                // The context must be an Activity; createSchedule calls finish on it after a
                // successful booking.
                mActivity=(Activity)con;
                mDataset=myDataset;
        }

        /**
         * Inserts into the shared list and tells the RecyclerView to animate only that slot.
         */
        public void add(int position, HashMap<String,String> item) {
            mDataset.add(position, item);
            notifyItemInserted(position);
        }

        /**
         * Finds the item by map equality, so the first row with equal contents is the one removed.
         */
        public void remove(HashMap<String,String> item) {
            int position = mDataset.indexOf(item);
            mDataset.remove(position);
            notifyItemRemoved(position);
        }

        /**
         * Caches the row's views once per inflated layout so binding does not repeat the lookups.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            public CircleImageview userPic;
            public TextView txtMembername;
            public TextView txtPackagename;
            public TextView txtExpiryDate;
            public TextView txtPackagePrice;
            public TextView txtStatus;
            public TextView txtBudge_chat;
            public TextView txtBudge_videocall;
            public TextView txtBudge_dietplan;
            public Button btnChat;
            public Button btnVideoCall;
            public Button btnDietPlan;
            public LinearLayout layChatVideoDiet;

            public ViewHolder(View v) {
                super(v);

                userPic = (CircleImageview) v.findViewById(R.id.userPic);
                txtMembername = (TextView) v.findViewById(R.id.txtMembername);
                txtPackagename = (TextView) v.findViewById(R.id.txtPackagename);
                txtExpiryDate = (TextView) v.findViewById(R.id.txtExpiryDate);
                txtPackagePrice = (TextView) v.findViewById(R.id.txtPackagePrice);
                txtStatus = (TextView) v.findViewById(R.id.txtStatus);
                txtBudge_chat = (TextView) v.findViewById(R.id.txtBudge_chat);
                txtBudge_videocall = (TextView) v.findViewById(R.id.txtBudge_videocall);
                txtBudge_dietplan = (TextView) v.findViewById(R.id.txtBudge_dietplan);
                btnChat = (Button) v.findViewById(R.id.btnChat);
                btnVideoCall = (Button) v.findViewById(R.id.btnVideoCall);
                btnDietPlan = (Button) v.findViewById(R.id.btnDietPlan);
                layChatVideoDiet = (LinearLayout) v.findViewById(R.id.layChatVideoDiet);
            }

        }
        @Override
        public AppointmentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v =LayoutInflater.from(parent.getContext()).inflate(R.layout.row_appointment_list, parent, false);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // Rows are plain string maps keyed by the JSON field names copied in
            // getAppointmentList.
            final HashMap<String,String> map=mDataset.get(position);
            try {
                // Picasso shows the no_images drawable while loading and when the load fails; an
                // exception thrown while building the request only goes to standard output.
                Picasso.with(mContext).load(map.get("member_photo")).fit().fit().placeholder(R.drawable.no_images).error(R.drawable.no_images).into(holder.userPic);
            } catch (Exception ev) {
                System.out.print(ev.getMessage());
            }
            holder.txtMembername.setText(map.get("member_name"));
            holder.txtPackagename.setText(map.get("package_name"));
            holder.txtExpiryDate.setText(map.get("package_expire"));
            holder.txtPackagePrice.setText(map.get("package_price"));

            // All three badges are hidden on every bind; none of the later branches makes one
            // visible.
            holder.txtBudge_chat.setVisibility(View.INVISIBLE);
            holder.txtBudge_videocall.setVisibility(View.INVISIBLE);
            holder.txtBudge_dietplan.setVisibility(View.INVISIBLE);

            // A missing or non-numeric status leaves 0 here, so such a row is shown as Pending.
            int getAppointmentStatus=0;
            try
            {
                getAppointmentStatus=Integer.parseInt(map.get("appointment_status"));
            }
            catch (Exception ev)
            {
                System.out.print(ev.getMessage());
            }

            int getPackageStatus=0;
            try
            {
                getPackageStatus=Integer.parseInt(map.get("package_status"));
            }
            catch (Exception ev)
            {
                System.out.print(ev.getMessage());
            }

            // Status text and colour: appointment 0 is Pending; appointment 1 with package 0 is
            // Expiry; 1 with 1 is Active and the only case that shows the chat, video and diet
            // bar; 2 is Rejected. Any other combination sets neither the text nor the bar's
            // visibility.
            if(getAppointmentStatus==0)
            {
                holder.layChatVideoDiet.setVisibility(View.GONE);
                holder.txtStatus.setText("Pending");
                holder.txtStatus.setTextColor(Color.parseColor("#000000"));
            }
            else if(getAppointmentStatus==1&&getPackageStatus==0)
            {
                holder.layChatVideoDiet.setVisibility(View.GONE);
                holder.txtStatus.setText("Expiry");
                holder.txtStatus.setTextColor(Color.parseColor("#de1229"));
            }
            else if(getAppointmentStatus==1&&getPackageStatus==1)
            {
                holder.layChatVideoDiet.setVisibility(View.VISIBLE);
                holder.txtStatus.setText("Active");
                holder.txtStatus.setTextColor(Color.parseColor("#325e2c"));
            }
            else if(getAppointmentStatus==2)
            {
                holder.layChatVideoDiet.setVisibility(View.GONE);
                holder.txtStatus.setText("Rejected");
                holder.txtStatus.setTextColor(Color.parseColor("#de1229"));
            }

            int getPackageChat=0;
            try
            {
                getPackageChat=Integer.parseInt(map.get("package_chat"));
            }
            catch (Exception ev)
            {
                System.out.print(ev.getMessage());
            }

            // Only package_chat equal to 1 shows the chat button; INVISIBLE keeps its space in the
            // row, unlike GONE.
            if(getPackageChat==1)
            {
                holder.btnChat.setVisibility(View.VISIBLE);
                holder.txtBudge_chat.setVisibility(View.INVISIBLE);
            }
            else
            {
                holder.btnChat.setVisibility(View.INVISIBLE);
                holder.txtBudge_chat.setVisibility(View.INVISIBLE);
            }

            int getPackageVideoStatus=0;
            try
            {
                getPackageVideoStatus=Integer.parseInt(map.get("package_video_status"));
            }
            catch (Exception ev)
            {
                System.out.print(ev.getMessage());
            }

            // Same rule for video: package_video_status 1 shows the call button, and anything
            // else, including an unparsable value, hides it while keeping its space.
            if(getPackageVideoStatus==1)
            {
                holder.btnVideoCall.setVisibility(View.VISIBLE);
                holder.txtBudge_videocall.setVisibility(View.INVISIBLE);
            }
            else
            {
                holder.btnVideoCall.setVisibility(View.INVISIBLE);
                holder.txtBudge_videocall.setVisibility(View.INVISIBLE);
            }



            // Opens the chat library's conversation screen for the member, passing the
            // member_unique_id as "userId" and the member name as "displayName".
            holder.btnChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ConversationActivity.class);
                    intent.putExtra("userId",mDataset.get(position).get("member_unique_id"));
                    intent.putExtra("displayName", mDataset.get(position).get("member_name"));
                    intent.putExtra("takeOrder",true );
                    mContext.startActivity(intent);
                }
            }); //onclick

            holder.btnVideoCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // The video button does not start a call; it opens the schedule dialog for
                    // this appointment's map.
                    dialogSchedule(mDataset.get(position));
                }
            }); //onclick

            holder.btnDietPlan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // diet_chart_gallery is expected to hold a JSON array of image strings; an
                    // empty value, bad JSON or a non-array leaves the list empty.
                    ArrayList<String> photoGalleryArr=new ArrayList<String>();
                    try
                    {
                        String getDietarr=mDataset.get(position).get("diet_chart_gallery");
                         if(getDietarr!=null&&getDietarr.length()>0)
                         {
                             try
                             {
                                 JSONArray jsDietArr=new JSONArray(getDietarr);
                                 if(jsDietArr!=null&&jsDietArr.length()>0)
                                 {
                                     for(int aind=0;aind<jsDietArr.length();aind++)
                                     {
                                         photoGalleryArr.add(jsDietArr.getString(aind));
                                     }
                                 }
                             }
                             catch (Exception ev)
                             {
                                 System.out.print(ev.getMessage());
                             }
                         }
                    }
                    catch (Exception ev)
                    {
                        System.out.print(ev.getMessage());
                    }

                    // Only a non-empty list opens GalleryActivity with the strings under "images";
                    // otherwise the user sees a toast.
                    if(photoGalleryArr!=null&&photoGalleryArr.size()>0)
                    {
                        Intent intent=new Intent(AppointmentListActivity.this,GalleryActivity.class);
                        intent.putStringArrayListExtra("images",photoGalleryArr);
                        startActivity(intent);
                    }
                    else
                    {
                        Toast.makeText(AppointmentListActivity.this,"No Diet Plan Found",Toast.LENGTH_LONG).show();
                    }

                }
            }); //onclick

        }

        @Override
        public int getItemCount() {
            return mDataset.size();
        }


        /**
         * Builds and shows the schedule dialog for one appointment: member and package details,
         * video counts, the existing schedule list and a Schedule button that opens
         * dialogScheduleCreate with the same map.
         */
        private void dialogSchedule(final HashMap<String,String> map) {
            LayoutInflater layoutInflaterAndroid = LayoutInflater.from(mContext);
            View mView = layoutInflaterAndroid.inflate(R.layout.dialog_consuiltant_schedule, null);
            AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(mContext, R.style.DialogCustom);
            alertDialogBuilderUserInput.setView(mView);
            // Stored in the adapter field so the close button and a later successful
            // createSchedule can dismiss this dialog.
            alertDialogSchedulelist = alertDialogBuilderUserInput.create();

            CircleImageview userPic = (CircleImageview) mView.findViewById(R.id.userPic);
            TextView txtMembername=(TextView) mView.findViewById(R.id.txtMembername);
            TextView txtPackagename=(TextView) mView.findViewById(R.id.txtPackagename);
            TextView txtExpiryDate=(TextView) mView.findViewById(R.id.txtExpiryDate);
            TextView txtPackagePrice=(TextView) mView.findViewById(R.id.txtPackagePrice);
            TextView txtStatus=(TextView) mView.findViewById(R.id.txtStatus);
            Button btnSchedule=(Button)mView.findViewById(R.id.btnSchedule);
            ListView mlistView=(ListView)mView.findViewById(R.id.mlistView);
            Button btnDClose = (Button) mView.findViewById(R.id.btnDClose);
            RelativeLayout layVideoinfo=(RelativeLayout)mView.findViewById(R.id.layVideoinfo);
            TextView txtVidAvailable=(TextView)mView.findViewById(R.id.txtVidAvailable);
            TextView txtVidUsed=(TextView)mView.findViewById(R.id.txtVidUsed);
            TextView txtVidRemaining=(TextView)mView.findViewById(R.id.txtVidRemaining);

            txtMembername.setText(map.get("member_name"));
            txtPackagename.setText(map.get("package_name"));
            txtExpiryDate.setText(map.get("package_expire"));
            txtPackagePrice.setText(map.get("package_price"));


            btnDClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialogSchedulelist.dismiss();
                }
            }); //btndclose

            btnSchedule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The create dialog is stacked on top of this one; both stay open until Cancel
                    // or a successful booking.
                    dialogScheduleCreate(map);
                }
            }); //onclick

            try {
                Picasso.with(mContext).load(map.get("member_photo")).fit().fit().placeholder(R.drawable.no_images).error(R.drawable.no_images).into(userPic);
            } catch (Exception ev) {
                System.out.print(ev.getMessage());
            }

            int getAppointmentStatus=0;
            try
            {
                getAppointmentStatus=Integer.parseInt(map.get("appointment_status"));
            }
            catch (Exception ev)
            {
                System.out.print(ev.getMessage());
            }

            int getPackageStatus=0;
            try
            {
                getPackageStatus=Integer.parseInt(map.get("package_status"));
            }
            catch (Exception ev)
            {
                System.out.print(ev.getMessage());
            }

            int getVidAvailableStatus=0;
            try
            {
                getVidAvailableStatus=Integer.parseInt(map.get("package_video_status"));
            }
            catch (Exception ev)
            {
                System.out.print(ev.getMessage());
            }

            int getVidAvailable=0;
            try
            {
                getVidAvailable=Integer.parseInt(map.get("package_video"));
            }
            catch (Exception ev)
            {
                System.out.print(ev.getMessage());
            }

            // Only a package with video status 1 shows the included, used and remaining call
            // counts, copied as text straight from the map.
            if(getVidAvailableStatus==1)
            {
                layVideoinfo.setVisibility(View.VISIBLE);
                txtVidAvailable.setText(map.get("package_video"));
                txtVidUsed.setText(map.get("used_video"));
                txtVidRemaining.setText(map.get("remaining_video"));
            }
            else
            {
                layVideoinfo.setVisibility(View.GONE);
            }

            // Same status mapping as the row, without touching any action bar.
            if(getAppointmentStatus==0)
            {
                txtStatus.setText("Pending");
                txtStatus.setTextColor(Color.parseColor("#000000"));
            }
            else if(getAppointmentStatus==1&&getPackageStatus==0)
            {
                txtStatus.setText("Expiry");
                txtStatus.setTextColor(Color.parseColor("#de1229"));
            }
            else if(getAppointmentStatus==1&&getPackageStatus==1)
            {
                txtStatus.setText("Active");
                txtStatus.setTextColor(Color.parseColor("#325e2c"));
            }
            else if(getAppointmentStatus==2)
            {
                txtStatus.setText("Rejected");
                txtStatus.setTextColor(Color.parseColor("#de1229"));
            }

            // The schedule text is parsed back into a JSON array; null or bad JSON leaves schArr
            // null and the list empty, and an item missing a key ends the loop with the earlier
            // items kept.
            ArrayList<HashMap<String, String>> scheduleDatalist = new ArrayList<HashMap<String, String>>();
            JSONArray schArr=null;
            try
            {
                schArr =new JSONArray(map.get("schedule"));
            }
            catch (Exception ev)
            {
                System.out.print(ev.getMessage());
            }
            try {
                if (schArr != null && schArr.length() > 0) {
                    for (int sind = 0; sind < schArr.length(); sind++) {
                        JSONObject jsObj = schArr.getJSONObject(sind);
                        HashMap<String, String> sMap = new HashMap<String, String>();
                        sMap.put("schedule_id", jsObj.getString("schedule_id"));
                        sMap.put("date", jsObj.getString("date"));
                        sMap.put("time", jsObj.getString("time"));
                        sMap.put("member_status", jsObj.getString("member_status"));
                        sMap.put("call_completed", jsObj.getString("call_completed"));
                        scheduleDatalist.add(sMap);
                    }
                }
            } catch (Exception ev) {
                System.out.print(ev.getMessage());
            }


            // The schedule adapter also gets the member's unique id alongside the parsed slots;
            // the "empty" view is shown when there are no slots.
            AppointmentSchedulelistAdapter mmAdapter = new AppointmentSchedulelistAdapter(mContext,map.get("member_unique_id"),scheduleDatalist,R.layout.row_appointment_schedule_list);
            mlistView.setAdapter(mmAdapter);
            mlistView.setEmptyView(mView.findViewById(R.id.empty));

            // Booking stays open while existing slots are fewer than the package's video count:
            // package_video "3" with 2 slots shows the button, with 3 hides it, and an unparsable
            // count of 0 always hides it.
            if(scheduleDatalist.size() < getVidAvailable)
            {
                btnSchedule.setVisibility(View.VISIBLE);
            }
            else
            {
                btnSchedule.setVisibility(View.GONE);
            }
            alertDialogSchedulelist.show();
        }


        /**
         * Builds the slot form: the date is prefilled with today, tapping the date or time opens a
         * picker whose result lands in the activity's fields, and Send checks both fields before
         * starting createSchedule.
         */
        private void dialogScheduleCreate(final HashMap<String,String> map) {
            View mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_consultant_schedule_create, null);
            AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(mContext, R.style.DialogCustom);
            alertDialogBuilderUserInput.setView(mView);
            alertDialogScheduleCreate = alertDialogBuilderUserInput.create();

            // Assigning the activity's fields here is what lets onDateSet and onTimeSet write into
            // this dialog; each new create dialog takes them over.
            txtScheduleDate = (EditText) mView.findViewById(R.id.txtScheduleDate);
            txtScheduleTime = (EditText) mView.findViewById(R.id.txtScheduleTime);
            Button btnCancel = (Button) mView.findViewById(R.id.btnCancel);
            Button btnSend = (Button) mView.findViewById(R.id.btnSend);

            // Prefills today in the same day-month-year layout as onDateSet, so an untouched date
            // field still sends a well-formed value.
            Calendar now = Calendar.getInstance();
            int monthOfYear = now.get(Calendar.MONTH);
            monthOfYear = monthOfYear + 1;
            String monthString = "";
            if (monthOfYear < 10) {
                monthString = "0" + monthOfYear;
            } else {
                monthString = "" + monthOfYear;
            }

            int dayOfMonth = now.get(Calendar.DATE);
            String date = "";
            if (dayOfMonth < 10) {
                date = "0" + dayOfMonth;
            } else {
                date = "" + dayOfMonth;
            }

            int year = now.get(Calendar.YEAR);
            String current_date = date + "-" + monthString + "-" + year;
            txtScheduleDate.setText(current_date);

            txtScheduleDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Calendar now = Calendar.getInstance();
                    DatePickerDialog dpd = DatePickerDialog.newInstance(
                            AppointmentListActivity.this,
                            now.get(Calendar.YEAR),
                            now.get(Calendar.MONTH),
                            now.get(Calendar.DAY_OF_MONTH)
                    );

                    // The minimum is the current moment, so days before today cannot be picked.
                    dpd.setMinDate(now);
                    dpd.show(getFragmentManager(), "Datepickerdialog");
                }
            }); //firstdate set

            txtScheduleTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Calendar now = Calendar.getInstance();
                    // The final true selects the 24-hour picker; onTimeSet still writes the result
                    // as 12-hour text with AM or PM.
                    TimePickerDialog tpd = TimePickerDialog.newInstance(
                            AppointmentListActivity.this,
                            now.get(Calendar.HOUR_OF_DAY),
                            now.get(Calendar.MINUTE),
                            true
                    );

                    tpd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            Log.d("TimePicker", "Dialog was cancelled");
                        }
                    });
                    // This tag must match the one onResume searches for, or a restored picker
                    // would lose its listener.
                    tpd.show(getFragmentManager(), "Timepickerdialog");
                }
            }); //onclick start time

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialogScheduleCreate.dismiss();
                }
            });

            btnSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both values are trimmed and copied into adapter fields that createSchedule
                    // reads on its background thread.
                    getScheduleDate=txtScheduleDate.getText().toString().trim();
                    getScheduleTime=txtScheduleTime.getText().toString().trim();

                    if (getScheduleDate == null || getScheduleDate.length() == 0) {
                        Toast.makeText(mContext, "Fill schedule date", Toast.LENGTH_LONG).show();
                    }  else if (getScheduleTime == null || getScheduleTime.length() == 0) {
                        Toast.makeText(mContext, "Fill schedule time", Toast.LENGTH_LONG).show();
                    }
                    else
                    {
                        // params[0] is the appointment id and params[1] the member id, the order
                        // doInBackground reads them in.
                        new createSchedule().execute(map.get("appointment_id"),map.get("member_id"));
                    }
                }
            });

            alertDialogScheduleCreate.show();
        }

        /**
         * Posts one new slot; on success it closes both dialogs and restarts this activity, so the
         * list is fetched again with the new slot.
         */
        class createSchedule extends AsyncTask<String, String, String> {
            ProgressDialog progressDialog = new ProgressDialog(mContext, R.style.AppCompatAlertDialogStyle);

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (!isConnection()) {
                    Toast.makeText(mContext, mContext.getString(R.string.dialog_no_inter_message), Toast.LENGTH_SHORT).show();
                } else {
                    progressDialog = ProgressDialog.show(mContext, "", "Please Wait...", true);
                }
            }

            protected String doInBackground(String... params) {
                String getResponse = null;
                List<NameValuePair> nameValuePairs = new ArrayList<>();
                // A fresh helper from the adapter's context supplies the consultant id, the same
                // value the list request used.
                PreferenceHelper preferenceHelper=new PreferenceHelper(mContext);
                nameValuePairs.add(new BasicNameValuePair("type", "appointment_schedule"));
                nameValuePairs.add(new BasicNameValuePair("user_id", preferenceHelper.getConsultantUserID()));
                // Date and time are sent exactly as shown in the fields, for example "03:05 PM"
                // for the time.
                nameValuePairs.add(new BasicNameValuePair("date", getScheduleDate));
                nameValuePairs.add(new BasicNameValuePair("time", getScheduleTime));
                nameValuePairs.add(new BasicNameValuePair("appointment_id", params[0]));
                nameValuePairs.add(new BasicNameValuePair("member_id", params[1]));

                try {
                    HttpClient httpClient = new DefaultHttpClient();
                    HttpPost httppost = new HttpPost(WEB_URL);
                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

                    HttpResponse httpResponse = httpClient.execute(httppost);
                    getResponse = EntityUtils.toString(httpResponse.getEntity());
                } catch (Exception ev) {
                    ev.getStackTrace();
                }
                return getResponse;
            }

            protected void onPostExecute(String getResponse) {
                // A null response shows this toast; the parse below then throws and the outer
                // catch swallows it, so only the progress dialog is dismissed.
                if (getResponse == null) {
                    Toast.makeText(mContext, "Unable to create schedule, please try again", Toast.LENGTH_SHORT).show();
                }
                try {
                    JSONObject jsonObject = new JSONObject(getResponse);
                    try {
                        boolean getStatus = Boolean.parseBoolean(jsonObject.getString("status"));
                        // The same string-parsed status rule as the list: only "true" counts; the
                        // new activity instance loads a fresh list and the current one finishes.
                        if (getStatus) {
                            alertDialogSchedulelist.dismiss();
                            alertDialogScheduleCreate.dismiss();
                            Intent intent = new Intent(mContext, AppointmentListActivity.class);
                            mContext.startActivity(intent);
                            mActivity.finish();
                        }
                        // The server's message is shown for both success and failure; a missing
                        // "msg" key is caught by the inner catch.
                        Toast.makeText(mContext, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    } catch (Exception ev) {
                        System.out.print(ev.getMessage());
                    }
                } catch (Exception ev) {
                    ev.getStackTrace();
                }
                // Dismisses either the shown dialog or, offline, the unshown one built with the
                // task.
                progressDialog.dismiss();
            }
        }




    } //Adapter
}
