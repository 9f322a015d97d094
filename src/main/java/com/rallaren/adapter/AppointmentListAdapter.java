/*
 * Binds a list of appointment rows into a RecyclerView and drives the scheduling flow from them;
 * each row is a string map. A row shows the member's photo, package details and a status label
 * derived from appointment_status and package_status. Its chat button starts ConversationActivity,
 * and its video-call button opens a dialog summarising the appointment and its parsed schedule
 * entries. From that dialog a second dialog collects a date and time, which createSchedule posts
 * with the appointment and member ids. Shared fields carry the date, time and both dialogs between
 * the click handlers and the AsyncTask, and a successful reply relaunches AppointmentListActivity.
 */
package com.rallaren.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.applozic.mobicomkit.uiwidgets.conversation.activity.ConversationActivity;
import com.rallaren.fittrage.AppointmentListActivity;
import com.rallaren.fittrage.R;
import com.rallaren.utils.CircleImageview;
import com.rallaren.utils.PreferenceHelper;
import com.squareup.picasso.Picasso;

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

public class AppointmentListAdapter extends RecyclerView.Adapter<AppointmentListAdapter.ViewHolder> {

    /**
     * Callback for a tap on a whole row; bind hands it the row's map as it was at bind time.
     */
    public interface OnItemClickListener {
        void onItemClick(HashMap<String, String> item);
    }

    private Context mContext = null;
    private Activity mActivity = null;
    /**
     * Backing list owned by the caller and changed in place by add and remove; indexes in it are
     * the adapter positions.
     */
    private ArrayList<HashMap<String, String>> mDataset;
    /**
     * Kept as fields so createSchedule's onPostExecute can dismiss both the schedule list dialog
     * and the create dialog after a successful save.
     */
    AlertDialog alertDialogSchedulelist, alertDialogScheduleCreate;
    private final OnItemClickListener listener;
    private DatePicker datePicker;
    private Calendar calendar;
    /**
     * Seed for the date picker, set to today by dialogScheduleCreate; month holds Calendar's
     * zero-based index.
     */
    private int year, month, day;
    /**
     * Fields of the most recently built create dialog; showDate writes into txtScheduleDate, so
     * that dialog must be built before showDate runs.
     */
    private EditText txtScheduleDate, txtScheduleTime;
    /**
     * Trimmed date and time captured when Send is pressed and read later by
     * createSchedule.doInBackground, so they must be set before the task executes.
     */
    String getScheduleDate, getScheduleTime;

    // Provide a suitable constructor (depends on the kind of dataset)
    public AppointmentListAdapter(Context context, ArrayList<HashMap<String, String>> myDataset, OnItemClickListener listener) {
        super();
        mContext = context;
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        mActivity = (Activity) context;
        mDataset = myDataset;
        this.listener = listener;
    }

    public void add(int position, HashMap<String, String> item) {
        mDataset.add(position, item);
        // Notifying only the inserted position lets the RecyclerView animate that one row; the
        // items after it shift down by one.
        notifyItemInserted(position);
    }

    public void remove(HashMap<String, String> item) {
        // ArrayList.indexOf uses HashMap equality, so this finds the first entry with equal keys
        // and values, not necessarily the same instance.
        int position = mDataset.indexOf(item);
        mDataset.remove(position);
        notifyItemRemoved(position);
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class ViewHolder extends RecyclerView.ViewHolder {

        public CircleImageview userPic;
        public TextView txtMembername, txtPackagename, txtExpiryDate, txtPackagePrice, txtStatus;
        public TextView txtBudge_chat, txtBudge_videocall, txtBudge_dietplan;
        public Button btnChat, btnVideoCall, btnDietPlan;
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

        /**
         * Registers a whole-row click that reports the given map to the listener; calling it on
         * each bind replaces the previous listener on a recycled view.
         */
        public void bind(final HashMap<String, String> item, final OnItemClickListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(item);
                }
            });
        }

    }

    // Create new views (invoked by the layout manager)
    @Override
    public AppointmentListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_appointment_list, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        final HashMap<String, String> map = mDataset.get(position);
        try
        {
            // Picasso loads the member photo asynchronously and shows no_images while loading and
            // if the load fails; exceptions thrown while setting up the request are only printed.
            Picasso.with(mContext).load(map.get("member_photo")).fit().fit().placeholder(R.drawable.no_images).
                    error(R.drawable.no_images).
                    into(holder.userPic);
        }
        catch (Exception ev)
        {
            System.out.print(ev.getMessage());
        }

        holder.txtMembername.setText(map.get("member_name"));
        holder.txtPackagename.setText(map.get("package_name"));
        holder.txtExpiryDate.setText(map.get("package_expire"));
        holder.txtPackagePrice.setText(map.get("package_price"));

        // Badges are hidden up front, and the chat and video branches below keep them hidden as
        // well.
        holder.txtBudge_chat.setVisibility(View.INVISIBLE);
        holder.txtBudge_videocall.setVisibility(View.INVISIBLE);
        holder.txtBudge_dietplan.setVisibility(View.INVISIBLE);

        // Both default to 0, and Integer.parseInt throws on null or non-numeric text, so a missing
        // value counts as 0; for example, a row without appointment_status shows as Pending.
        int appointmentStatus = 0, packageStatus = 0;
        try
        {
            appointmentStatus = Integer.parseInt(map.get("appointment_status"));
        }
        catch (Exception ev)
        {
            System.out.print(ev.getMessage());
        }

        try
        {
            packageStatus = Integer.parseInt(map.get("package_status"));
        }
        catch (Exception ev)
        {
            System.out.print(ev.getMessage());
        }

        // Appointment 0 is Pending; 1 with package 0 is Expiry; 1 with package 1 is Active, the
        // only case that shows the chat/video/diet strip; 2 is Rejected. Any other combination,
        // such as 1 with package 2, matches no branch and sets nothing here.
        if(appointmentStatus == 0)
        {
            holder.layChatVideoDiet.setVisibility(View.GONE);
            holder.txtStatus.setText("Pending");
            holder.txtStatus.setTextColor(Color.parseColor("#000000"));
        }
        else if(appointmentStatus == 1 && packageStatus == 0)
        {
            holder.layChatVideoDiet.setVisibility(View.GONE);
            holder.txtStatus.setText("Expiry");
            holder.txtStatus.setTextColor(Color.parseColor("#de1229"));
        }
        else if(appointmentStatus == 1 && packageStatus == 1)
        {
            holder.layChatVideoDiet.setVisibility(View.VISIBLE);
            holder.txtStatus.setText("Active");
            holder.txtStatus.setTextColor(Color.parseColor("#325e2c"));
        }
        else if(appointmentStatus == 2)
        {
            holder.layChatVideoDiet.setVisibility(View.GONE);
            holder.txtStatus.setText("Rejected");
            holder.txtStatus.setTextColor(Color.parseColor("#de1229"));
        }

        // A package_chat of 1 shows the chat button; any other value, including a missing one,
        // hides it but keeps its space (INVISIBLE, not GONE).
        int chatActive = 0;
        try
        {
            chatActive = Integer.parseInt(map.get("package_chat"));
        }
        catch (Exception ev)
        {
            System.out.print(ev.getMessage());
        }

        if(chatActive == 1)
        {
            holder.btnChat.setVisibility(View.VISIBLE);
            holder.txtBudge_chat.setVisibility(View.INVISIBLE);
        }
        else
        {
            holder.btnChat.setVisibility(View.INVISIBLE);
            holder.txtBudge_chat.setVisibility(View.INVISIBLE);
        }

        // The same rule applies to package_video_status and the video-call button.
        int videoActive = 0;
        try
        {
            videoActive = Integer.parseInt(map.get("package_video_status"));
        }
        catch (Exception ev)
        {
            System.out.print(ev.getMessage());
        }

        if(videoActive == 1)
        {
            holder.btnVideoCall.setVisibility(View.VISIBLE);
            holder.txtBudge_videocall.setVisibility(View.INVISIBLE);
        }
        else
        {
            holder.btnVideoCall.setVisibility(View.INVISIBLE);
            holder.txtBudge_videocall.setVisibility(View.INVISIBLE);
        }

        // The row is read again at click time through the holder's current adapter position. Its
        // member_unique_id and member_name open the chat screen.
        holder.btnChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                // NO_POSITION is reported while the row is being removed or a layout is pending;
                // returning early avoids indexing mDataset with -1.
                if (pos == RecyclerView.NO_POSITION) return;
                Intent intent = new Intent(mContext, ConversationActivity.class);
                intent.putExtra("userId", mDataset.get(pos).get("member_unique_id"));
                intent.putExtra("displayName",mDataset.get(pos).get("member_name"));
                intent.putExtra("takeOrder",false);
                mContext.startActivity(intent);
            }
        });

        holder.btnVideoCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                // The video-call button leads to the schedule dialog for this row rather than
                // starting a call directly.
                dialogSchedule(mDataset.get(pos));
            }
        });

        // Uses the map at the bind-time position, unlike the two buttons above, which look the row
        // up again when clicked.
        holder.bind(mDataset.get(position), listener);
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * Shows a dialog summarising one appointment; its Schedule button opens dialogScheduleCreate
     * on top of it. The dialog is kept in alertDialogSchedulelist so that a later successful save
     * can close it.
     */
    private void dialogSchedule(final HashMap<String, String> map)
    {
        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(mContext);
        View mView = layoutInflaterAndroid.inflate(R.layout.dialog_consuiltant_schedule, null);
        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(mContext, R.style.DialogCustom);
        alertDialogBuilderUserInput.setView(mView);

        alertDialogSchedulelist  = alertDialogBuilderUserInput.create();

        CircleImageview userPic = (CircleImageview)mView.findViewById(R.id.userPic);
        TextView txtMembername = (TextView)mView.findViewById(R.id.txtMembername);
        TextView txtPackagename = (TextView)mView.findViewById(R.id.txtPackagename);
        TextView txtExpiryDate = (TextView)mView.findViewById(R.id.txtExpiryDate);
        TextView txtPackagePrice = (TextView)mView.findViewById(R.id.txtPackagePrice);
        TextView txtStatus = (TextView)mView.findViewById(R.id.txtStatus);
        Button btnSchedule = (Button)mView.findViewById(R.id.btnSchedule);

        ListView listView = (ListView)mView.findViewById(R.id.mlistView);

        txtMembername.setText(map.get("member_name"));
        txtPackagename.setText(map.get("package_name"));
        txtExpiryDate.setText(map.get("package_expire"));
        txtPackagePrice.setText(map.get("package_price"));

        btnSchedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogScheduleCreate(map);
            }
        });

        try
        {
            Picasso.with(mContext).load(map.get("member_photo")).fit().fit().placeholder(R.drawable.no_images).
                    error(R.drawable.no_images).
                    into(userPic);
        }
        catch (Exception ev)
        {
            System.out.print(ev.getMessage());
        }

        // Uses the same default-to-0 parsing and status mapping as onBindViewHolder, but only the
        // label and its color are set here.
        int appointmentStatus = 0, packageStatus = 0;
        try
        {
            appointmentStatus = Integer.parseInt(map.get("appointment_status"));
        }
        catch (Exception ev)
        {
            System.out.print(ev.getMessage());
        }

        try
        {
            packageStatus = Integer.parseInt(map.get("package_status"));
        }
        catch (Exception ev)
        {
            System.out.print(ev.getMessage());
        }

        if(appointmentStatus == 0)
        {
            txtStatus.setText("Pending");
            txtStatus.setTextColor(Color.parseColor("#000000"));
        }
        else if(appointmentStatus == 1 && packageStatus == 0)
        {
            txtStatus.setText("Expiry");
            txtStatus.setTextColor(Color.parseColor("#de1229"));
        }
        else if(appointmentStatus == 1 && packageStatus == 1)
        {
            txtStatus.setText("Active");
            txtStatus.setTextColor(Color.parseColor("#325e2c"));
        }
        else if(appointmentStatus == 2)
        {
            txtStatus.setText("Rejected");
            txtStatus.setTextColor(Color.parseColor("#de1229"));
        }

        ArrayList<HashMap<String, String>> scheduleDatalist = new ArrayList<>();
        JSONArray schArr = null;

        // The schedule value is itself a JSON array string; if it is missing or malformed, the
        // error is printed and schArr stays null, giving no entries.
        try {
            schArr = new JSONArray(map.get("schedule"));
        }
        catch (Exception ev)
        {
            System.out.print(ev.getMessage());
        }

        try {

            if (schArr != null && schArr.length() > 0)
            {
                HashMap<String, String> sMap = null;
                // Each entry must carry schedule_id, date, time and member_status; getString
                // throws on the first missing key, which ends the loop and keeps the entries read
                // so far.
                for (int sind=0; sind<schArr.length(); sind++)
                {
                    JSONObject jsObj = schArr.getJSONObject(sind);
                    sMap = new HashMap<String, String>();
                    sMap.put("schedule_id",jsObj.getString("schedule_id"));
                    sMap.put("date",jsObj.getString("date"));
                    sMap.put("time",jsObj.getString("time"));
                    sMap.put("member_status",jsObj.getString("member_status"));
                    scheduleDatalist.add(sMap);
                    sMap = null;
                }
            }
        }
        catch (Exception ev)
        {
            System.out.print(ev.getMessage());
        }

        alertDialogSchedulelist.show();
    }

    /**
     * Builds the date/time entry dialog for one appointment and stores it in
     * alertDialogScheduleCreate; the map supplies appointment_id and member_id for the request.
     */
    private void dialogScheduleCreate(final HashMap<String, String> map) {
         LayoutInflater layoutInflaterAndroid = LayoutInflater.from(mContext);
         View mView = layoutInflaterAndroid.inflate(R.layout.dialog_consultant_schedule_create, null);
         AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(mContext,R.style.DialogCustom);

        alertDialogBuilderUserInput.setView(mView);
        txtScheduleDate = (EditText) mView.findViewById(R.id.txtScheduleDate);
        txtScheduleTime= (EditText) mView.findViewById(R.id.txtScheduleTime);
        Button btnCancel = (Button)mView.findViewById(R.id.btnCancel);
        Button btnSend = (Button)mView.findViewById(R.id.btnSend);

        // Seeds year, month and day from today, so the date field starts at today and a picker
        // built by onCreateDialog opens on the same day.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        // Calendar months start at 0, so 1 is added for display; a Calendar month of 2 is shown as
        // 3.
        showDate(year, month + 1, day);

        alertDialogScheduleCreate = alertDialogBuilderUserInput.create();

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogScheduleCreate.dismiss();
            }
        });

        txtScheduleDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Asks the activity for dialog 999, the id that onCreateDialog in this class
                // answers with a date picker.
                mActivity.showDialog(999);
            }
        });

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The values are copied into fields because the AsyncTask reads them from the
                // adapter, not from its parameters.
                getScheduleDate = txtScheduleDate.getText().toString().trim();
                getScheduleTime = txtScheduleTime.getText().toString().trim();

                // Date is checked before time, so with both fields empty only the date message
                // appears.
                if (getScheduleDate == null || getScheduleDate.length() == 0) {
                    Toast.makeText(mContext, "Fill schedule date", Toast.LENGTH_LONG).show();
                } else if (getScheduleTime == null || getScheduleTime.length() == 0) {
                    Toast.makeText(mContext, "Fill schedule time", Toast.LENGTH_LONG).show();
                }
                else
                {
                    // The parameters are positional: index 0 is appointment_id and index 1 is
                    // member_id, matching doInBackground.
                    new createSchedule().execute(map.get("appointment_id"),map.get("member_id"));
                }
            }
        });

        alertDialogScheduleCreate.show();
    }

    @SuppressWarnings("deprecation")
    public Dialog onCreateDialog(int id) {
        switch (id) {
            case 999:
                return new DatePickerDialog(mContext,
                        myDateListener, year, month, day);
        }
        return null;
    }

    /**
     * The picker reports a zero-based month in arg2, so it is shifted by one before showDate
     * writes it; day 5 with month 0 gives the text 5/1/ followed by the year.
     */
    DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(android.widget.DatePicker arg0,
                              int arg1, int arg2, int arg3) {
            showDate(arg1, arg2+1, arg3);
        }
    };

    /**
     * Writes day/month/year without zero padding, so single-digit days and months stay one digit;
     * month must already be one-based.
     */
    private void showDate(int year, int month, int day) {
        txtScheduleDate.setText(new StringBuilder().append(day).append("/")
                .append(month).append("/").append(year));
    }

    /**
     * True when an active network reports connected or connecting; with no active network the
     * result is false.
     */
    protected boolean isConnection() {
        ConnectivityManager manage = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manage.getActiveNetworkInfo();
        if (info != null)
            return info.isConnectedOrConnecting();
        else
            return false;
    }

    /**
     * Posts a new schedule for the appointment. onPreExecute shows progress, doInBackground sends
     * the form and returns the raw response body, and onPostExecute reads the JSON reply on the
     * main thread.
     */
    class createSchedule extends AsyncTask<String, String, String>
    {
        ProgressDialog progressDialog = new ProgressDialog(mContext, R.style.AppCompatAlertDialogStyle);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The connectivity check only chooses between a no-internet toast and a progress
            // dialog; the request still runs afterwards.
            if (!isConnection()) {
                Toast.makeText(mContext, mContext.getString(R.string.dialog_no_inter_message), Toast.LENGTH_SHORT).show();
            } else {
                progressDialog = ProgressDialog.show(mContext, "", "Please Wait...", true);
            }
        }

        @Override
        protected String doInBackground(String... param) {

            // Stays null if any step of the request throws, and onPostExecute then reports a
            // failed save.
            String getResponse = null;

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // The consultant's user id comes from stored preferences; date and time come from the
            // fields set by the Send handler.
            PreferenceHelper preferenceHelper = new PreferenceHelper(mContext);

            nameValuePairs.add(new BasicNameValuePair("type", "appointment_schedule"));
            nameValuePairs.add(new BasicNameValuePair("user_id", preferenceHelper.getConsultantUserID()));
            nameValuePairs.add(new BasicNameValuePair("date", getScheduleDate));
            nameValuePairs.add(new BasicNameValuePair("time", getScheduleTime));
            nameValuePairs.add(new BasicNameValuePair("appointment_id", param[0]));
            nameValuePairs.add(new BasicNameValuePair("member_id", param[1]));

            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost("https://api.example/consulting/services/webservices.php");
                // UrlEncodedFormEntity sends the pairs as an application/x-www-form-urlencoded
                // body.
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse httpResponse = httpClient.execute(httppost);
                getResponse = EntityUtils.toString(httpResponse.getEntity());

            } catch (Exception ev) {
                ev.getStackTrace();

            }
            return getResponse;
        }

        @SuppressWarnings("null")
        @Override
        protected void onPostExecute(String get_response) {

            try {
                // A null or non-JSON body throws here and falls to the outer catch, which shows
                // the "not saved" toast.
                JSONObject jsonObject = new JSONObject(get_response);
                try {
                    // Only a status that parses as true (case-insensitive "true") counts as
                    // success. Success closes both dialogs, relaunches AppointmentListActivity so
                    // the list is rebuilt, and finishes the current activity.
                    if (Boolean.parseBoolean(jsonObject.getString("status"))) {
                        alertDialogSchedulelist.dismiss();
                        alertDialogScheduleCreate.dismiss();
                        Intent intent = new Intent(mContext, AppointmentListActivity.class);
                        mContext.startActivity(intent);
                        mActivity.finish();
                    }
                    // The server's msg is shown for success and failure alike; a reply without msg
                    // throws and the error is only printed.
                    Toast.makeText(mContext, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                } catch (Exception ev) {
                    System.out.print(ev.getMessage());
                }
            } catch (Exception ev) {
                ev.printStackTrace();
                Toast.makeText(mContext, "Schedule not saved, please try again", Toast.LENGTH_SHORT).show();
            }
            // Runs after either outcome of the try blocks, so the progress dialog is dismissed on
            // success and on failure.
            progressDialog.dismiss();
        }
    }
}
