/*
 * Shows a list of diet meals in a RecyclerView, each row with an image loaded by Picasso, a title,
 * a description and a time. Tapping a row stores that meal's id in the adapter and opens a confirm
 * dialog. Confirming starts AddDietMealsTask, which sends the meal id and the stored user id to
 * the server off the main thread and toasts the reply. The meal id and user id pass from the UI
 * thread to the task through adapter fields, so the click must set the id before the task is
 * created.
 */
package com.rallaren.social;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rallaren.fittrage.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DietAdapter extends RecyclerView.Adapter<DietAdapter.MyViewHolder> {
    /**
     * The caller's list is kept by reference, not copied, so the item count and every row read
     * whatever it holds at that moment.
     */
    ArrayList<DietPojo> dietArrayList;
    Context context;
    Typeface customFont;
    /**
     * Id of the most recently tapped meal, set in the row click listener and copied into each new
     * AddDietMealsTask.
     */
    String dietMealsId;

    SharedPreferences sharedPreferences;
    public static final String MyPREFERENCES = "Fittrage";

    /**
     * Read from preferences on every bind, so it holds the "id" value as of the last bind, or null
     * when none is stored.
     */
    String userId;
    String success;
    private static final String Success="success";

    AlertDialog.Builder mDialog;
    AlertDialog alert;
    ApiConstantFile apiConstantFile = new ApiConstantFile();
    ProgressDialog progressDialog;
    int pos;

    public DietAdapter(Context context, ArrayList<DietPojo> dietArrayList) {
        this.context = context;
        this.dietArrayList = dietArrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_diet_list_items, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {


        String photo = dietArrayList.get(position).getDietImage();
        // The stored image value is a path that is appended to the site base before loading.
        Picasso.with(context).load(ApiConstantFile.websitePath + photo).into(holder.dietImageView);
        sharedPreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("id", null);
        holder.dietTitleTextView.setText(dietArrayList.get(position).getDietTitle());
        holder.dietDescriptionTextView.setText(dietArrayList.get(position).getDietDescription());
        holder.dietTimeTextView.setText(dietArrayList.get(position).getDietTime());

        // The row's current position is kept in its tag so the click listener, set again on each
        // bind, reads the index this row now shows; for example, a row rebound to position 3 looks
        // up item 3.
        holder.dietLinearLayout.setTag(position);

        holder.dietLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = (int) view.getTag();
                dietMealsId = dietArrayList.get(position).getDietMealsId();
                Toast.makeText(context, dietMealsId, Toast.LENGTH_SHORT).show();

                mDialog = new AlertDialog.Builder(view.getRootView().getContext());
                mDialog.setTitle("I ate this");
                mDialog.setMessage("Do you want to add this item to update calories count.");
                mDialog.setPositiveButton("YES PLEASE", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The URL is passed in as params[0], the only argument doInBackground
                        // reads.
                        new AddDietMealsTask().execute(apiConstantFile.addDietMealsUrl);
                        // This toast appears at once, before the server replies; the reply's own
                        // message follows from onPostExecute.
                        Toast.makeText(context, "Diet Added  To Calories Page " + dietMealsId, Toast.LENGTH_LONG).show();
                        dialog.cancel();
                    }
                });
                mDialog.setNegativeButton("OOPS", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                alert = mDialog.create();
                // The button only exists once the dialog is shown, so its colour is set in the
                // show listener rather than right after create().
                alert.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        alert.getButton(alert.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.lightBlueColor));
                    }
                });
                alert.show();
            }
        });

    }

    @Override
    public int getItemCount() {
        return dietArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout dietLinearLayout;
        ImageView dietImageView;
        TextView dietTitleTextView, dietDescriptionTextView, dietTimeTextView;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Each new holder loads the font from assets again and stores it in the shared adapter
            // field before applying it to the three text views.
            customFont = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");
            dietLinearLayout = (LinearLayout) itemView.findViewById(R.id.dietLinearLayout);
            dietImageView = (ImageView) itemView.findViewById(R.id.dietImageView);
            dietTitleTextView = (TextView) itemView.findViewById(R.id.dietTitleTextView);
            dietTitleTextView.setTypeface(customFont);
            dietDescriptionTextView = (TextView) itemView.findViewById(R.id.dietDescriptionTextView);
            dietDescriptionTextView.setTypeface(customFont);
            dietTimeTextView = (TextView) itemView.findViewById(R.id.dietTimeTextView);
            dietTimeTextView.setTypeface(customFont);

        }
    }
    /**
     * Sends the request off the main thread and shows the server's reply as a toast.
     */
    public class AddDietMealsTask extends AsyncTask<String, Void, String> {

        Activity activity;
        /**
         * Initialised when the task object is built, which captures the id of the meal tapped just
         * before.
         */
        String mealId = dietMealsId;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);
            ServiceHandler sh = new ServiceHandler();
            // The meal id and user id are sent as name-value pairs with a GET call; userId is read
            // here, on the background thread, from the adapter field.
            List<NameValuePair> nameValuePairsList = new ArrayList<>();
            nameValuePairsList.add(new BasicNameValuePair("dietMealsId", mealId));
            nameValuePairsList.add(new BasicNameValuePair("userId", userId));
            String result = sh.makeServiceCall(params[0], ServiceHandler.GET,nameValuePairsList);
            Log.d("UserAndMealId",userId+" :: "+ mealId);
            return result;
        }
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            String message = "";
            try {
                // The reply must be a JSON array whose first object has "message" and "success".
                // Otherwise the JSONException is printed and a failure toast appears.
                JSONArray jsonArray = new JSONArray(s);
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                message = jsonObject.getString("message");
                // Stored in the adapter field, so the last reply's success value stays after the
                // task ends.
                success=jsonObject.getString(Success);

                // Either value of success shows the server's message, so only the text differs
                // between outcomes.
                if (success.contentEquals("0")) {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(context, "Could not add diet item. Please try again.", Toast.LENGTH_SHORT).show();
            }
            Log.d("Result", s);
        }
    }

}
