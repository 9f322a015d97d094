/*
 * Shows food items as cards and, when a card is tapped, asks the server to add that item to the
 * user's diet plan and opens MyDietPlanActivity. onBindViewHolder fills each card from the
 * SearchFoodsPojo at its row and attaches a click handler. The handler stores the row's meal id
 * and day time in adapter fields, checks connectivity, and then runs AddMyDietPlanFoodTask. That
 * task copies those fields and the user id, makes a GET call through ServiceHandler, and reports a
 * failure in a toast.
 */
package com.rallaren.social.dietPlan;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.rallaren.fittrage.R;
import com.rallaren.social.ApiConstantFile;
import com.rallaren.social.ServiceHandler;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchFoodsAdapter extends RecyclerView.Adapter<SearchFoodsAdapter.MyViewHolder> {

    /**
     * Used for assets, system services, preferences, Picasso, toasts and starting activities,
     * including the toasts shown by the background task.
     */
    Context context;
    /**
     * Rows shown by the adapter, kept by reference; getItemCount is its size, and every bind and
     * click indexes it by position.
     */
    ArrayList<SearchFoodsPojo> searchFoodsArrayList;
    ApiConstantFile apiConstantFile = new ApiConstantFile();
    String success;
    public static final String MyPREFERENCES = "Fittrage";
    SharedPreferences sharedPreferences;
    Typeface customFont;
    /**
     * dietMealId and dietDayTime are set by a card click. AddMyDietPlanFoodTask copies them when it
     * is executed, so each task sends the values stored by its own click.
     */
    String userId,dietMealId,dietDayTime;
    private static final String Success = "success";

    /* Constructor  */

    public SearchFoodsAdapter(Context context, ArrayList<SearchFoodsPojo> searchFoodsArrayList){

        this.context = context;
        this.searchFoodsArrayList = searchFoodsArrayList;

    }

    /* MyViewHolder  */

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView dietplanImageView;
        TextView titleTextView,caloriesTextView,descriptionTextView,totalCaloriesTextView;
        CardView dietPlanCardView;

        public MyViewHolder(View itemView) {
            super(itemView);

            customFont = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");

            dietplanImageView = (ImageView) itemView.findViewById(R.id.dietplanImageView);
            titleTextView = (TextView) itemView.findViewById(R.id.titleTextView);
            titleTextView.setTypeface(customFont);
            descriptionTextView = (TextView) itemView.findViewById(R.id.descriptionTextView);
            descriptionTextView.setTypeface(customFont);
            caloriesTextView = (TextView) itemView.findViewById(R.id.caloriesTextView);
            caloriesTextView.setTypeface(customFont);
            totalCaloriesTextView = (TextView) itemView.findViewById(R.id.totalCaloriesTextView);
            dietPlanCardView = (CardView) itemView.findViewById(R.id.dietPlanCardView);

        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.custom_diet_plan_detail_list_item, viewGroup, false);

        MyViewHolder myViewHolder = new MyViewHolder(itemView);


        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // The user id is read again on every bind, under key "id", so the task sends the id that
        // was stored when the last row was bound; it is null when no such entry exists.
        sharedPreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("id", null);

        String photo = searchFoodsArrayList.get(position).getDietImage();

        // The image URL is websitePath with the row's image path appended; the placeholder shows
        // until the image loads.
        Picasso.with(context).load(this.apiConstantFile.websitePath + photo)
                .placeholder(R.drawable.placeholder)

                .into(holder.dietplanImageView);

        holder.titleTextView.setText(searchFoodsArrayList.get(position).getTitle());
        holder.caloriesTextView.setText(searchFoodsArrayList.get(position).getCaloriesServing());
        holder.descriptionTextView.setText(searchFoodsArrayList.get(position).getDescription());
        holder.totalCaloriesTextView.setText(searchFoodsArrayList.get(position).getTotalCalories());

        // The position is stored on the card so the listener reads the row the card is bound to
        // now; each bind overwrites the tag when the card is recycled.
        holder.dietPlanCardView.setTag(position);

        holder.dietPlanCardView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                int position = (Integer) view.getTag();

                // These adapter fields hand the values to the task, so they must be set before
                // execute for onPreExecute to copy them.
                dietMealId = searchFoodsArrayList.get(position).getDietMealId();
                dietDayTime = searchFoodsArrayList.get(position).getDietDayTime();

                // With no connection only a toast appears: no request is made and the activity is
                // not opened.
                if (!isNetworkAvailable()) {

                    Toast.makeText(context, context.getResources()

                            .getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();

                } else {

                    // A new task is made on each click because an AsyncTask instance can run only
                    // once; the URL is its single parameter, read as arg0[0].
                    AddMyDietPlanFoodTask addMyDietPlanFoodTask = new AddMyDietPlanFoodTask();
                    addMyDietPlanFoodTask.execute(apiConstantFile.addMyDietPlanHistoryUrl);

                    // Started right after execute without waiting for the response, so the server
                    // reply may arrive after MyDietPlanActivity is already open.
                    Intent i = new Intent(context, MyDietPlanActivity.class);
                    context.startActivity(i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return searchFoodsArrayList.size();
    }


    /**
     * Returns false when there is no active network, where getActiveNetworkInfo gives null, or
     * when that network is not connected.
     */
    private boolean isNetworkAvailable() {

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        return networkInfo != null && networkInfo.isConnected();

    }

    /* **********************************************
                        ASYNCTASK
                  Add to My Diet Plan
       ********************************************** */

    public class AddMyDietPlanFoodTask extends AsyncTask<String, Void, String> {

        /**
         * Copied on the main thread in onPreExecute, so doInBackground reads fixed values even if
         * another click changes the adapter fields in the meantime.
         */
        private String taskUserId, taskDietMealId, taskDietDayTime;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            taskUserId = userId;
            taskDietMealId = dietMealId;
            taskDietDayTime = dietDayTime;
        }

        @Override
        protected String doInBackground(String... arg0) {

            Log.i("TAG", "URL : " + arg0[0]);

            ServiceHandler sh = new ServiceHandler();

            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();

            nameValuePairsList.add(new BasicNameValuePair("userId",taskUserId));
            nameValuePairsList.add(new BasicNameValuePair("dietMealId",taskDietMealId));
            nameValuePairsList.add(new BasicNameValuePair("dietDayTime",taskDietDayTime));

            // The raw response body is returned unchanged and delivered to onPostExecute on the
            // main thread.
            String json = sh.makeServiceCall(arg0[0], ServiceHandler.GET, nameValuePairsList);

            return json;
        }

        /**
         * Expects a JSON array whose first object holds "message" and "success". A failure or a
         * parse error is shown to the user in a toast.
         */
        protected void onPostExecute(String result) {

            super.onPostExecute(result);

            Log.d("Result1", result);

            try {

                // Example: [{"message":"Already added","success":"0"}] shows "Already added". An
                // empty array or a missing key throws JSONException and leads to the generic
                // toast.
                JSONArray jsonArray = new JSONArray(result);
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                String msg = jsonObject.getString("message");
                success = jsonObject.getString(Success);

                // Only "0" produces a toast; any other success value passes silently, and the
                // value stays in the adapter's success field.
                if (success.contentEquals("0")) {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(context, "Could not add the meal to your diet plan", Toast.LENGTH_SHORT).show();
            }

            Log.d("Result", result);

        }
    }

}
