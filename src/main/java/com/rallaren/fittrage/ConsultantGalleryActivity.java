/*
 * Shows a two-column grid of photos whose URLs arrive in the launching intent under
 * "photoGalleryArr", and opens a slideshow dialog at the tapped photo. onCreate sets up the
 * toolbar, hides the shared header's address row and its basket, search and filter buttons, reads
 * the URL list, then runs the getGallery task. That task builds the getGalleryData list of maps in
 * onPostExecute on the main thread and hands it to GalleryAdapter. The touch listener later reads
 * the same list to build the slideshow arguments.
 */
package com.rallaren.fittrage;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.rallaren.adapter.GalleryAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class ConsultantGalleryActivity extends AppCompatActivity {

    /**
     * One map per photo with keys "id" (1-based position as text) and "thumb_url"; null until
     * getGallery.onPostExecute fills it, and passed whole to the slideshow.
     */
    ArrayList<HashMap<String, String>> getGalleryData;
    private GalleryAdapter mAdapter;
    private RecyclerView recyclerView;

    ArrayList<String> photoGalleryArr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultant_gallery);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        FooterActivity.geView(this, "consultant");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConsultantGalleryActivity.this.finish();
            }
        });

        LinearLayout layHeaderAddress = (LinearLayout) findViewById(R.id.layHeaderAddress);
        Button headerBasket = (Button) findViewById(R.id.headerBasket);
        Button headerSearch = (Button) findViewById(R.id.headerSearch);
        Button headerFilter = (Button) findViewById(R.id.headerFilter);

        // The address row is INVISIBLE, so it keeps its space in the header, while the three
        // buttons are GONE and free theirs.
        layHeaderAddress.setVisibility(View.INVISIBLE);
        headerSearch.setVisibility(View.GONE);
        headerBasket.setVisibility(View.GONE);
        headerFilter.setVisibility(View.GONE);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Two columns per row; for example five photos fill rows of 2, 2 and 1.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        try{
            // The cast is unchecked, and a failure here is only printed, so photoGalleryArr can
            // still be null when getGallery runs.
            photoGalleryArr=(ArrayList<String>)getIntent().getSerializableExtra("photoGalleryArr");
        }catch (Exception e){ System.out.print(e.getMessage()); }

        // Started after the RecyclerView is configured because onPostExecute sets the adapter on
        // it.
        new getGallery().execute();

        // Taps can only land on items once the adapter exists, and the adapter is built only after
        // getGalleryData is filled, so the list is already in place when onClick runs.
        recyclerView.addOnItemTouchListener(new GalleryAdapter.RecyclerTouchListener(getApplicationContext(), recyclerView, new GalleryAdapter.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("images", getGalleryData);
                // The slideshow gets the whole list plus the tapped index; tapping the third cell
                // sends position 2.
                bundle.putInt("position", position);

                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                SlideshowDialogFragment newFragment = SlideshowDialogFragment.newInstance();
                newFragment.setArguments(bundle);
                newFragment.show(ft, "slideshow");
            }

            // Long presses are accepted but do nothing.
            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    /**
     * True while the active network is connected or still connecting; false when there is no
     * active network at all.
     */
    protected boolean isConnection(){
        ConnectivityManager manage=(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info=manage.getActiveNetworkInfo();
        return info!=null&&info.isConnectedOrConnecting();
    }

    /**
     * Each lifecycle callback calls its super method first, then reports its own name to
     * HeaderActivity.lifecycle.
     */
    @Override
    protected void onRestart(){
        super.onRestart();
        HeaderActivity.lifecycle(this, "onRestart");
    }

    @Override
    protected void onStart(){
        super.onStart();
        // onStart also calls HeaderActivity.geView for the consultant section each time the screen
        // becomes visible, not only on create.
        HeaderActivity.geView(this, "consultant");
        HeaderActivity.lifecycle(this, "onStart");
    }

    @Override
    protected void onResume(){
        super.onResume();
        HeaderActivity.lifecycle(this, "onResume");
    }

    @Override
    protected void onPause(){
        super.onPause();
        HeaderActivity.lifecycle(this, "onPause");
    }

    @Override
    protected void onStop(){
        super.onStop();
        HeaderActivity.lifecycle(this, "onStop");
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        HeaderActivity.lifecycle(this, "onDestroy");
    }

    /**
     * get all Gallery async task
     */
    class getGallery extends AsyncTask<String, String, String> {

        /**
         * Created unshown so onPostExecute can call dismiss even when onPreExecute skipped the
         * spinner for lack of a connection.
         */
        ProgressDialog progressDialog = new ProgressDialog(ConsultantGalleryActivity.this, R.style
                .AppCompatAlertDialogStyle);

        @Override
        protected void onPreExecute(){
            super.onPreExecute();
            // Without a network only a toast appears; the task still runs and the grid is still
            // built from the intent URLs.
            if(!isConnection()) {
                Toast.makeText(getApplicationContext(), getString(R.string.dialog_no_inter_message),
                        Toast.LENGTH_SHORT).show();
            }else {
                progressDialog = ProgressDialog.show(ConsultantGalleryActivity.this, "", "Please Wait...", true);
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // No background work is done; the null result is ignored by onPostExecute.
            return null;
        }

        @Override
        protected void onPostExecute(String getResponse){
            try{
                try {
                    getGalleryData = new ArrayList<>();

                    String nutritionistImages[] = {
                            "http://gallery.example/developer/images/nutritionist_1.jpg",
                            "http://gallery.example/developer/images/nutritionist_2.jpg",
                            "http://gallery.example/developer/images/nutritionist_3.jpg",
                            "http://gallery.example/developer/images/nutritionist_4.jpg",
                            "http://gallery.example/developer/images/nutritionist_5.jpg",
                            "http://gallery.example/developer/images/nutritionist_6.jpg",
                            "http://gallery.example/developer/images/nutritionist_7.jpg",
                            "http://gallery.example/developer/images/nutritionist_8.jpg",
                            "http://gallery.example/developer/images/nutritionist_9.jpg"};


                    // One map per URL in order, so the first URL gets id "1"; if photoGalleryArr
                    // is null, size() throws and the inner catch leaves the grid without an
                    // adapter.
                    for(int i= 0; i < photoGalleryArr.size() ; i++){
                        HashMap<String, String> map = new HashMap<>();
                        map.put("id", String.valueOf(i+1));
                        map.put("thumb_url", photoGalleryArr.get(i));
                        getGalleryData.add(map);
                    }
                    mAdapter = new GalleryAdapter(getApplicationContext(), getGalleryData);
                    recyclerView.setAdapter(mAdapter);

                }catch (Exception e) {
                }
            }catch (Exception e){ e.getStackTrace(); }

            // Reached after both catches, so the spinner closes whether or not the adapter was
            // set.
            progressDialog.dismiss();
        }
    }
}
