/*
 * Binds the user's diet-plan food items into RecyclerView cards and lets the user change an item's
 * quantity on the server. Each bind loads the image with Picasso, fills the text views and
 * attaches listeners to the minus, plus and card views, carrying the row position in each view's
 * tag. The plus and minus listeners first write the chosen item's meal id and day time into
 * adapter fields. They then start a DIetPlanHistoryQuantityIncreaseOrDecrease task, which copies
 * those fields and the stored user id and sends a GET request, and then restart
 * MyDietPlanActivity. At a quantity of one, minus becomes a confirmed removal of the row.
 */
package com.rallaren.social.dietPlan;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

public class MyDietPlanAdapter extends RecyclerView.Adapter<MyDietPlanAdapter.MyViewHolder> {
    /**
     * Used for preferences, Picasso, toasts, the connectivity check and every startActivity call
     * in this adapter.
     */
    Context context;

    public static final String MyPREFERENCES = "Fittrage";
    ApiConstantFile apiConstantFile = new ApiConstantFile();

    /**
     * Kept by reference, so a removal in the minus dialog also changes the caller's list. Its
     * indices are the positions stored in view tags.
     */
    ArrayList<MyDietPlanPojo> myDietPlanArrayList;

    /*Content to identify is api response is true or false*/
    private static final String Success = "success";

    /**
     * Last "success" value parsed by a finished task; "0" marks a failed update.
     */
    String success;

    static ProgressDialog progressDialog;

    /**
     * Set by the minus listener; the removal dialog's positive button reads it later, after the
     * listener has returned.
     */
    int quantity;
    int totalCalories;
    int Calories;

    SharedPreferences sharedPreferences;

    /*dietMealId which will be passes as parameter*/
    String dietMealId;
    /**
     * Read from the "id" preference on every bind, and null if that key is absent; sent as the
     * userId parameter.
     */
    String userId;
    /**
     * Set on bind for the visibility check and again on each plus or minus click, just before a
     * task copies it.
     */
    String dietDayTime;

    public   MyDietPlanAdapter(Context context,ArrayList<MyDietPlanPojo> myDietPlanArrayList ){
        this.context = context;
        this.myDietPlanArrayList = myDietPlanArrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_list_cart_food_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Preferences are read on every bind, so userId follows the currently stored id.
        sharedPreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("id", null);

        String photo = myDietPlanArrayList.get(position).getDietImage();
        // The stored photo value is appended to the site base path; the placeholder shows until
        // the load finishes.
        Picasso.with(context).load(ApiConstantFile.websitePath + photo).placeholder(R.drawable.placeholder).into(holder.dietImageView);

        holder.productNameTextView.setText(myDietPlanArrayList.get(position).getTitle());
        holder.descriptionTextView.setText(myDietPlanArrayList.get(position).getDescription());
        holder.totalCaloriesTextView.setText(myDietPlanArrayList.get(position).getTotalCalories());
        holder.quantityTextView.setText(myDietPlanArrayList.get(position).getQuantity());

        dietDayTime = myDietPlanArrayList.get(position).getDietDayTime();


        // Rows whose day-time code is "4" hide their calorie total. Both branches are needed
        // because a recycled holder keeps the visibility of the row it showed before.
        if ("4".equalsIgnoreCase(dietDayTime)) {
            holder.totalCaloriesTextView.setVisibility(View.GONE);
        } else {
            holder.totalCaloriesTextView.setVisibility(View.VISIBLE);
        }

        // Position goes into the tag and is read back on click. After a removal,
        // notifyItemRangeChanged rebinds the later rows so their tags move down with the list.
        holder.minusButton.setTag(position);
        holder.minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final int position = (Integer) v.getTag();

                if (!isNetworkAvailable()) {
                    Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                } else {

                    // These fields must be set before execute(). The task copies them when it
                    // is executed.
                    dietMealId = myDietPlanArrayList.get(position).getDietMealId();
                    dietDayTime = myDietPlanArrayList.get(position).getDietDayTime();

                    Log.e("dietMealId:--",dietMealId);

                    // The shown text must be a plain integer such as "3"; anything else makes
                    // parseInt throw NumberFormatException.
                    quantity = Integer.parseInt(holder.quantityTextView.getText().toString());

                    /*Decreasing quantity Network call*/
                    if (quantity > 1) {
                        if (!isNetworkAvailable()) {
                            Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                        } else {
                            // The display changes before the request finishes, e.g. "3" becomes
                            // "2"; a failed update only shows a toast and leaves the new text in
                            // place.
                            --quantity;
                            holder.quantityTextView.setText(String.valueOf(quantity));
                            DIetPlanHistoryQuantityIncreaseOrDecrease dIetPlanHistoryQuantityIncreaseOrDecrease = new DIetPlanHistoryQuantityIncreaseOrDecrease();
                            dIetPlanHistoryQuantityIncreaseOrDecrease.execute(ApiConstantFile.myDietPlanHistoryDecreaseUrl);


                            // Started straight after execute(). The reopened screen's loads are
                            // queued behind this request on AsyncTask's serial executor, so they
                            // show the change. CLEAR_TOP closes this screen rather than stacking
                            // another copy on it.
                            Intent refresh = new Intent(context, MyDietPlanActivity.class);
                            refresh.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(refresh);
                        }
                    }else if (quantity <= 1) {
                        /*Calling alert to confirm to remove product from your deit plan*/

                        AlertDialog.Builder mDialog = new AlertDialog.Builder(v.getRootView().getContext());
                        mDialog.setMessage("Do you want to Remove this food?");

                        mDialog.setPositiveButton("YES PLEASE", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // The quantity text is rewritten unchanged. The task copies the
                                // shared fields when this button is pressed, not when minus was
                                // clicked.
                                holder.quantityTextView.setText(String.valueOf(quantity));
                                DIetPlanHistoryQuantityIncreaseOrDecrease dIetPlanHistoryQuantityIncreaseOrDecrease = new DIetPlanHistoryQuantityIncreaseOrDecrease();
                                dIetPlanHistoryQuantityIncreaseOrDecrease.execute(ApiConstantFile.myDietPlanHistoryDecreaseUrl);

                                // Removing locally makes the row disappear at once.
                                // notifyItemRemoved animates it, and notifyItemRangeChanged
                                // rebinds the rows that shifted up so their position tags are
                                // refreshed.
                                myDietPlanArrayList.remove(position);
                                notifyItemRemoved(position);
                                notifyItemRangeChanged(position, myDietPlanArrayList.size());
                                holder.listFoodCardView.setVisibility(View.GONE);

                                Intent refresh = new Intent(context, MyDietPlanActivity.class);
                                refresh.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(refresh);

                                dialog.cancel();
                            }
                        });

                        mDialog.setNegativeButton("OOPS", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        // getButton returns null until the dialog is shown, so the button colour
                        // can only be applied in onShow. The listener must be set before show().
                        final AlertDialog alert = mDialog.create();
                        alert.setOnShowListener(new DialogInterface.OnShowListener() {
                            @Override
                            public void onShow(DialogInterface arg0) {
                                alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.lightBlueColor));
                            }
                        });

                        alert.show();
                    }
                }
            }
        });

        /*Increases the quantity of this item on the server*/
        holder.plusButton.setTag(position);
        holder.plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final int position = (Integer) v.getTag();

                if (!isNetworkAvailable()) {
                    Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                } else {

                    dietMealId = myDietPlanArrayList.get(position).getDietMealId();
                    dietDayTime = myDietPlanArrayList.get(position).getDietDayTime();

                    Log.e("dietMealId:--",dietMealId);

                    // A local variable, so the plus path leaves the quantity field alone; e.g. "2"
                    // becomes "3" on screen before the increase request is sent.
                    int quantity = Integer.parseInt(holder.quantityTextView.getText().toString());

                    ++quantity;
                    holder.quantityTextView.setText(String.valueOf(quantity));
                    DIetPlanHistoryQuantityIncreaseOrDecrease dIetPlanHistoryQuantityIncreaseOrDecrease = new DIetPlanHistoryQuantityIncreaseOrDecrease();
                    dIetPlanHistoryQuantityIncreaseOrDecrease.execute(ApiConstantFile.myDietPlanHistoryIncreaseUrl);

                    Intent refresh = new Intent(context, MyDietPlanActivity.class);
                    refresh.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(refresh);
                }
            }
        });

        // A card click opens the detail screen with this item's fields as extras.
        holder.listFoodCardView.setTag(position);
        holder.listFoodCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int position = (Integer) v.getTag();
                Intent openFoodDetails = new Intent(context, FoodItemDetailActivity.class);
                openFoodDetails.putExtra("title", myDietPlanArrayList.get(position).getTitle());
                openFoodDetails.putExtra("photo", myDietPlanArrayList.get(position).getDietImage());
                openFoodDetails.putExtra("description", myDietPlanArrayList.get(position).getDescription());
                openFoodDetails.putExtra("carbohydrates", myDietPlanArrayList.get(position).getCarbohydrates());
                openFoodDetails.putExtra("fats", myDietPlanArrayList.get(position).getFats());
                openFoodDetails.putExtra("proteins", myDietPlanArrayList.get(position).getProteins());
                openFoodDetails.putExtra("serving", myDietPlanArrayList.get(position).getServing());
                // Calories get a " Cal" suffix, so this extra is display text, e.g. 250 becomes
                // "250 Cal".
                openFoodDetails.putExtra("calories", myDietPlanArrayList.get(position).getCalories() + " Cal");
                // The meal id goes under the dietProductId key; DietDetailsFrom is 2 for every
                // launch from this adapter.
                openFoodDetails.putExtra("dietProductId", myDietPlanArrayList.get(position).getDietMealId());
                openFoodDetails.putExtra("DietDetailsFrom", 2);
                context.startActivity(openFoodDetails);
            }
        });
    }

    @Override
    public int getItemCount() {
        return myDietPlanArrayList.size();
    }

    /**
     * Looks up each row's views once, so binds only set data and listeners.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView dietImageView;

        TextView productNameTextView;
        TextView descriptionTextView;
        TextView totalCaloriesTextView;
        TextView quantityTextView;
        RelativeLayout minusButton;
        RelativeLayout plusButton;
        CardView listFoodCardView;

        public MyViewHolder(View view) {
            super(view);

            dietImageView = (ImageView) view.findViewById(R.id.dietImageView);

            productNameTextView = (TextView) view.findViewById(R.id.productNameTextView);
            descriptionTextView = (TextView) view.findViewById(R.id.descriptionTextView);
            totalCaloriesTextView = (TextView) view.findViewById(R.id.totalCaloriesTextView);
            quantityTextView = (TextView) view.findViewById(R.id.quantityTextView);
            listFoodCardView = (CardView) view.findViewById(R.id.listFoodCardView);

            minusButton = (RelativeLayout) view.findViewById(R.id.minusButton);
            plusButton = (RelativeLayout) view.findViewById(R.id.plusButton);
        }
    }

    /**
     * An AsyncTask instance can run only once, so each click creates a new one. Its single
     * argument is the increase or decrease URL.
     */
    public class DIetPlanHistoryQuantityIncreaseOrDecrease extends AsyncTask<String, Void, String> {

        /**
         * Copies taken when execute() runs, so a later click that overwrites the shared fields
         * does not change this request.
         */
        private String requestDietMealId;
        private String requestUserId;
        private String requestDietDayTime;

        /**
         * Runs on the UI thread inside execute(), before the background work; this is why the
         * listeners must set dietMealId and dietDayTime first.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            requestDietMealId = dietMealId;
            requestUserId = userId;
            requestDietDayTime = dietDayTime;
        }

        /**
         * Runs off the UI thread. It sends the three values as GET parameters through
         * ServiceHandler and returns the raw response to onPostExecute.
         */
        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);
            ServiceHandler sh = new ServiceHandler();

            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();

            nameValuePairsList.add(new BasicNameValuePair("dietMealId", requestDietMealId));
            nameValuePairsList.add(new BasicNameValuePair("userId", requestUserId));
            nameValuePairsList.add(new BasicNameValuePair("dietDayTime", requestDietDayTime));

            String res = sh.makeServiceCall(params[0], ServiceHandler.GET, nameValuePairsList);

            return res;
        }

        /**
         * Expects a JSON array of objects that each hold "message" and "success", e.g.
         * [{"success":"0","message":"..."}]. Each entry whose success is "0" shows its message. A
         * response that is not such an array, or lacks a key, ends in the catch with a generic
         * toast.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("Result", result);
            try {
                JSONArray jsonArray = new JSONArray(result);

                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    String message = jsonObject.getString("message");
                    success = jsonObject.getString("success");

                    if (success.contentEquals("0")) {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(context, "Could not update the quantity", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /*Method used to check is network connectivity is available or not*/
    private boolean isNetworkAvailable() {

        // No active network gives null, which counts as offline. A network that exists but is not
        // connected also returns false.
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        return activeNetworkInfo != null && activeNetworkInfo.isConnected();

    }
}
