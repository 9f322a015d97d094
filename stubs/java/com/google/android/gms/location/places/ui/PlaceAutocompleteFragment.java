// Stand-in for Play services' PlaceAutocompleteFragment: a box that opens the place search screen.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.location.places.Place;

public class PlaceAutocompleteFragment extends Fragment {

    private static final int REQUEST_PLACE = 1;

    private PlaceSelectionListener listener;
    private TextView searchTextView;

    public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A plain text view with a hint, without the search icon and clear button of the Play
        // services fragment.
        searchTextView = new TextView(getActivity());
        searchTextView.setHint("Search");
        searchTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), PlaceAutocompleteActivity.class);
                startActivityForResult(intent, REQUEST_PLACE);
            }
        });
        return searchTextView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PLACE) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            Place place = PlaceAutocomplete.getPlace(getActivity(), data);
            searchTextView.setText(place.getName());
            if (listener != null) {
                listener.onPlaceSelected(place);
            }
        } else if (resultCode == PlaceAutocomplete.RESULT_ERROR && listener != null) {
            listener.onError(PlaceAutocomplete.getStatus(getActivity(), data));
        }
    }
}
