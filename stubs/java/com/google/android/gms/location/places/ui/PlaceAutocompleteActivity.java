// Stand-in for Play services' place search screen: looks the text up with the platform's Geocoder.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PlaceAutocompleteActivity extends Activity {

    private static final int MAX_RESULTS = 5;
    // The status code Play services gives a failed lookup (CommonStatusCodes.NETWORK_ERROR).
    private static final int NETWORK_ERROR = 7;

    private final List<Place> places = new ArrayList<>();
    private Geocoder geocoder;
    private ArrayAdapter<CharSequence> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        geocoder = new Geocoder(this);
        EditText queryEditText = new EditText(this);
        queryEditText.setSingleLine(true);
        queryEditText.setHint("Search");
        queryEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        queryEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Searches only when the keyboard's search action fires, whereas Play services
                // suggests places while the user types.
                search(view.getText().toString());
                return true;
            }
        });

        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView resultsListView = new ListView(this);
        resultsListView.setAdapter(adapter);
        resultsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(RESULT_OK, PlaceAutocomplete.placeResult(places.get(position)));
                finish();
            }
        });

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(queryEditText);
        layout.addView(resultsListView);
        setContentView(layout);
    }

    // From Android 13 the Geocoder answers through a listener; before that the lookup blocks, so
    // it runs on a thread of its own.
    private void search(final String query) {
        if (Build.VERSION.SDK_INT >= 33) {
            geocoder.getFromLocationName(query, MAX_RESULTS, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> addresses) {
                    showResults(addresses);
                }

                @Override
                public void onError(String errorMessage) {
                    fail(errorMessage);
                }
            });
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        showResults(geocoder.getFromLocationName(query, MAX_RESULTS));
                    } catch (IOException e) {
                        fail(e.getMessage());
                    }
                }
            }).start();
        }
    }

    // The Geocoder gives null or an empty list when nothing matches.
    private void showResults(final List<Address> addresses) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                places.clear();
                adapter.clear();
                if (addresses == null) {
                    return;
                }
                for (Address address : addresses) {
                    // An address without both coordinates is left out of the list.
                    if (address.hasLatitude() && address.hasLongitude()) {
                        Place place = toPlace(address);
                        places.add(place);
                        adapter.add(place.getAddress());
                    }
                }
            }
        });
    }

    private void fail(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setResult(PlaceAutocomplete.RESULT_ERROR,
                        PlaceAutocomplete.statusResult(new Status(NETWORK_ERROR, message)));
                finish();
            }
        });
    }

    private static Place toPlace(Address address) {
        StringBuilder lines = new StringBuilder();
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            if (i > 0) {
                lines.append(", ");
            }
            lines.append(address.getAddressLine(i));
        }
        // The name is the Geocoder's feature name, or the joined address lines when there is none,
        // rather than the place name Play services gives.
        String name = address.getFeatureName() != null ? address.getFeatureName() : lines.toString();
        return new Place(name, lines.toString(), address.getPhone(),
                new LatLng(address.getLatitude(), address.getLongitude()));
    }
}
