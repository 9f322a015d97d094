/*
 * Lets the user search for a place with the Places autocomplete fragment and sends its coordinates
 * back to GymCatalougeActivity. When a place is picked, its latitude and longitude go out as
 * string extras along with a backFrom marker, and this screen finishes. The back button returns to
 * the catalogue without any extras.
 */
package com.rallaren.social.GymLocationsSearch;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocompleteFragment;
import com.google.android.gms.location.places.ui.PlaceSelectionListener;
import com.google.android.gms.maps.model.LatLng;
import com.rallaren.fittrage.R;
import com.rallaren.social.GymCatalougeActivity;

public class GymCatalogueLocationSearchActivity extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout backButton;

    int PLACE_AUTOCOMPLETE_REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gym_catalogue_location_search);

        // Back Button
        backButton = (RelativeLayout) findViewById(R.id.backButton);

        backButton.setOnClickListener(this);

        getSupportActionBar().hide();

        // The fragment is declared in the layout, so this lookup only finds it after
        // setContentView has inflated that layout.
        PlaceAutocompleteFragment autocompleteFragment = (PlaceAutocompleteFragment)
                getFragmentManager().findFragmentById(R.id.place_autocomplete_fragment);

        autocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            @Override
            public void onPlaceSelected(Place place) {
                Log.e("Places----", "Place: " + place.getName());
                LatLng queriedLocation = place.getLatLng();
                Log.e("getLat:", "Place Name:> " + place.getName() + " \n Latitude:>" + queriedLocation.latitude + "Longitude:>" + queriedLocation.longitude);
                // Coordinates travel as strings, so the receiver has to parse them back; for
                // example, a latitude of 59.33 becomes the extra "59.33".
                String lat = String.valueOf(queriedLocation.latitude);
                String lng = String.valueOf(queriedLocation.longitude);

                Intent goBack = new Intent(getApplicationContext(), GymCatalougeActivity.class);
                goBack.putExtra("lat", lat);
                goBack.putExtra("lng", lng);
                // backFrom carries 1 as the origin marker for a return from this search screen.
                goBack.putExtra("backFrom", 1);
                // If a catalogue instance already exists in the task, CLEAR_TOP closes every
                // activity above it, so the user lands on the catalogue with the new coordinates.
                goBack.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(goBack);
                // Finishing keeps the search screen out of the back stack after a place is chosen.
                finish();
            }

            @Override
            public void onError(Status status) {
                // A failed lookup is only logged, and the screen stays open for another search.
                Log.i("Error--", "An error occurred: " + status);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backButton:
                Intent goBack = new Intent(getApplicationContext(), GymCatalougeActivity.class);
                // REORDER_TO_FRONT brings an existing catalogue instance forward unchanged, since
                // a plain back sends no location extras.
                goBack.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(goBack);
                finish();
                break;
            default:
                break;
        }
    }

}
