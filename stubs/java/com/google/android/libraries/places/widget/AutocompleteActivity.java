// Stand-in for Places SDK 2.x's AutocompleteActivity: a search field and the predictions of the
// Places client for what is typed; tapping one fetches the place (with the fields the intent asks
// for) and returns it (RESULT_OK, read with Autocomplete.getPlaceFromIntent). Back: RESULT_CANCELED.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.ArrayList;
import java.util.List;

public class AutocompleteActivity extends Activity {

    /** Result code when the place could not be fetched. */
    public static final int RESULT_ERROR = 2;

    private final List<AutocompletePrediction> predictions = new ArrayList<>();
    private final AutocompleteSessionToken token = AutocompleteSessionToken.newInstance();
    private ArrayAdapter<String> adapter;
    private PlacesClient client;
    private List<Place.Field> fields;
    private String country;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        client = Places.createClient(this);
        fields = new ArrayList<>();
        ArrayList<String> names = getIntent().getStringArrayListExtra(Autocomplete.EXTRA_FIELDS);
        if (names != null) {
            for (String name : names) {
                fields.add(Place.Field.valueOf(name));
            }
        }
        country = getIntent().getStringExtra(Autocomplete.EXTRA_COUNTRY);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText search = new EditText(this);
        search.setHint("Search");
        search.setSingleLine(true);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        root.addView(search);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString());
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> choose(predictions.get(position)));
        String initial = getIntent().getStringExtra(Autocomplete.EXTRA_QUERY);
        if (initial != null) {
            search.setText(initial);
        }
    }

    private void search(String query) {
        FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder()
                .setQuery(query).setCountry(country).setSessionToken(token).build();
        client.findAutocompletePredictions(request).addOnSuccessListener(response -> {
            predictions.clear();
            predictions.addAll(response.getAutocompletePredictions());
            adapter.clear();
            for (AutocompletePrediction prediction : predictions) {
                adapter.add(prediction.getFullText(null).toString());
            }
        });
    }

    private void choose(AutocompletePrediction prediction) {
        client.fetchPlace(FetchPlaceRequest.builder(prediction.getPlaceId(), fields).build())
                .addOnSuccessListener(response -> {
                    setResult(RESULT_OK, new Intent().putExtra(Autocomplete.EXTRA_PLACE, response.getPlace()));
                    finish();
                })
                .addOnFailureListener(e -> {
                    // This stub finishes with no data intent, so the caller gets no Status; the
                    // Places SDK's activity returns an intent that holds a Status, read with
                    // Autocomplete.getStatusFromIntent.
                    setResult(RESULT_ERROR);
                    finish();
                });
    }
}
