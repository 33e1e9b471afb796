/*
 * Shows pick-one list dialogs in which a row tap reports the pick straight to the caller and
 * closes the dialog. The curriculum dialog filters its list locally as the user types. The string
 * dialog checks searchType on each edit: SCHOOL or UNIVERSITY sends the typed text to the matching
 * suggestions endpoint through ApiService and replaces the list with the server's answer, and any
 * other value filters the caller's inputs locally. Remote searches run asynchronously. Each search
 * drops a response whose query no longer matches the current text, shows the server's error
 * message on a failed response, and hides the progress bar when it finishes. The "other" entry
 * from the caller's inputs is added back to both local and remote results.
 */
package com.caldetro.caldetro.ui.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Curriculum;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.ui.adapter.UniversitySimpleAdapter;
import com.caldetro.caldetro.ui.adapter.SimpleUniversityAdapter;

import java.util.ArrayList;
import java.util.List;

import kotlin.io.TextStreamsKt;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Picker dialogs with no OK button: tapping a row reports it and closes the dialog. searchType
 * decides whether typing in openDialog queries the server or filters inputs locally.
 */
public class DialogSimpleListHelper {

    /**
     * Passed as searchType to make openDialog search schools remotely; compared with equals, so
     * any other string, or null, means local filtering.
     */
    public static final String UNIVERSITY = "UNIVERSITY";
    /**
     * Passed as searchType to make openDialog search universities remotely.
     */
    public static final String SCHOOL = "SCHOOL";
    /**
     * Fixed at construction, so every openDialog call on one instance uses the same search mode.
     */
    private String searchType;

    private Context context;
    /**
     * Written just before the callback runs; the callback gets the tapped value directly, so
     * nothing else here reads these fields afterwards.
     */
    private String choice;
    private Curriculum choosenCurriculum;

    public DialogSimpleListHelper(Context context, String searchType) {
        this.context = context;
        this.searchType = searchType;
    }


    /**
     * Runs on every edit in SCHOOL mode. With text it enqueues a suggestions request and leaves
     * the progress bar visible until a response or failure arrives. With empty text it puts the
     * caller's inputs back and hides the bar without sending a request.
     */
    private void searchSchools(ProgressBar progressBar, Editable editable, UniversitySimpleAdapter simpleChoiceListAdapter, List<String> inputs) {
        progressBar.setVisibility(View.VISIBLE);
        if (editable.toString().length() > 0) {
            // A new ApiService is built for each edit.
            ApiService apiService = new ApiService(context);
            // Each edit enqueues its own request; a response whose query no longer matches the
            // current text is ignored.
            String query = editable.toString();
            // enqueue runs the request off the calling thread and reports back through the
            // callback below.
            Call<List<String>> call = apiService.schoolApi().getSchoolsSuggestionsList(query);
            call.enqueue(new retrofit2.Callback<List<String>>() {
                @Override
                public void onResponse(Call<List<String>> call, Response<List<String>> response) {
                    // editable is the EditText's live text, so it reflects typing that happened
                    // after the request was sent; for example, a reply for "ab" that arrives once
                    // the box reads "abc" is dropped.
                    if (!query.equals(editable.toString())) {
                        return;
                    }
                    if (response.isSuccessful()) {
                        // The server's list is shown as returned, with the "other" string appended
                        // only when the caller's inputs held it and the server did not send it.
                        List<String> schoolList = response.body();

                        if (inputs.contains(context.getResources().getString(R.string.other)) && !schoolList.contains(context.getResources().getString(R.string.other))) {
                            schoolList.add(context.getResources().getString(R.string.other));
                        }

                        simpleChoiceListAdapter.setItems(schoolList);
                        progressBar.setVisibility(View.GONE);
                    } else {
                        progressBar.setVisibility(View.GONE);
                        try {
                            if (response.errorBody() != null) {
                                // The error body is read as JSON and its "message" field is shown.
                                // A body that does not parse shows the generic error.
                                JSONObject jsonObject = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                                // A body that parses but has no "message" key also throws
                                // JSONException, and so ends in the generic toast.
                                Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(context, context.getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(context, context.getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                        }

                    }
                }

                @Override
                public void onFailure(Call<List<String>> call, Throwable t) {
                    // A network failure only hides the progress bar; the list keeps its current
                    // items and no message is shown.
                    progressBar.setVisibility(View.GONE);
                }
            });


        } else {
            // An empty box shows the caller's full list again.
            simpleChoiceListAdapter.setItems(inputs);
            progressBar.setVisibility(View.GONE);
        }

    }

    /**
     * Same flow as searchSchools, sent to the university suggestions endpoint; runs on every edit
     * in UNIVERSITY mode.
     */
    private void searchUniversities(ProgressBar progressBar, Editable editable, UniversitySimpleAdapter simpleChoiceListAdapter, List<String> inputs) {
        progressBar.setVisibility(View.VISIBLE);
        if (editable.toString().length() > 0) {
            ApiService apiService = new ApiService(context);
            String query = editable.toString();
            Call<List<String>> call = apiService.universityApi().getUniversitiesSuggestionsList(query);
            call.enqueue(new retrofit2.Callback<List<String>>() {
                @Override
                public void onResponse(Call<List<String>> call, Response<List<String>> response) {
                    // Same stale-reply check as in searchSchools: only the reply for the text now
                    // in the box updates the list.
                    if (!query.equals(editable.toString())) {
                        return;
                    }
                    if (response.isSuccessful()) {
                        List<String> universityList = response.body();

                        // As with schools, "other" is appended only when inputs held it and the
                        // reply lacks it.
                        if (inputs.contains(context.getResources().getString(R.string.other)) && !universityList.contains(context.getResources().getString(R.string.other))) {
                            universityList.add(context.getResources().getString(R.string.other));
                        }

                        simpleChoiceListAdapter.setItems(universityList);
                        progressBar.setVisibility(View.GONE);
                    } else {
                        progressBar.setVisibility(View.GONE);
                        try {
                            if (response.errorBody() != null) {
                                JSONObject jsonObject = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                                Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(context, context.getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(context, context.getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                        }

                    }
                }

                @Override
                public void onFailure(Call<List<String>> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                }
            });


        } else {
            simpleChoiceListAdapter.setItems(inputs);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * A tap reports the curriculum right away and closes the dialog; there is no OK button.
     */
    public void openCurriculumDialog(String hint, List<Curriculum> inputs, CurriculumCallback curriculumCallback) {
        // Same layout and local filtering as openDialog's local mode, but for Curriculum items
        // shown through SimpleUniversityAdapter.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogLayout = inflater.inflate(R.layout.layout_universities, null);
        builder.setView(dialogLayout);

        EditText editText = dialogLayout.findViewById(R.id.university_edit_text);
        TextView emptyTv = dialogLayout.findViewById(R.id.universities_empty);
        RecyclerView curriculumsRecyclerView = dialogLayout.findViewById(R.id.universities_recyclerview);

        editText.setHint(hint);

        editText.setOnEditorActionListener((v, actionId, event) -> {
            InputMethodManager imm = (InputMethodManager)
                    context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            return false;
        });

        curriculumsRecyclerView.setLayoutManager(new LinearLayoutManager(context));


        // Kept in a variable so the row click listener can close the dialog after reporting the
        // pick.
        AlertDialog dialog = builder.create();


        dialog.show();


        // A tap records the curriculum, hides the keyboard, reports the curriculum and closes the
        // dialog, so at most one pick is reported for each tap.
        SimpleUniversityAdapter curriculumPickerAdapter = new SimpleUniversityAdapter(inputs, curriculum -> {
            choosenCurriculum = curriculum;
            InputMethodManager imm = (InputMethodManager)
                    context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            // The callback runs before the dialog is closed.
            curriculumCallback.onCurriculumClicked(choosenCurriculum);
            // dismiss() closes the dialog and releases its window.
            dialog.dismiss();
        });
        curriculumsRecyclerView.setAdapter(curriculumPickerAdapter);


        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Filters by a case-insensitive substring of getName(), skipping null items: with
                // "Science", "Arts" and the "other" entry, typing "zzz" leaves only the "other"
                // entry, so the empty label stays hidden.
                if (editable.toString().length() > 0) {
                    List<Curriculum> universityList = new ArrayList<>();

                    for (Curriculum item : inputs) {
                        if (item != null && (item.getName().toLowerCase().contains(editable.toString().toLowerCase()))) {
                            universityList.add(item);
                        }
                    }

                    // keep the "other" entry available while filtering
                    for (Curriculum item : inputs) {
                        if (item != null && context.getResources().getString(R.string.other).equals(item.getName()) && !universityList.contains(item)) {
                            universityList.add(item);
                        }
                    }
                    // The empty label shows only when nothing matches and inputs holds no entry
                    // named with the "other" string.
                    if (universityList.size() > 0) {
                        emptyTv.setVisibility(View.GONE);
                    } else {
                        emptyTv.setVisibility(View.VISIBLE);
                    }

                    curriculumPickerAdapter.setUniversities(universityList);
                } else {
                    // Clearing the box restores the caller's list.
                    curriculumPickerAdapter.setUniversities(inputs);
                    emptyTv.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * A tap reports the string and closes the dialog. Typing runs a remote search for SCHOOL or
     * UNIVERSITY and filters inputs locally otherwise.
     */
    public void openDialog(String hint, List<String> inputs, Callback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogLayout = inflater.inflate(R.layout.layout_universities, null);
        builder.setView(dialogLayout);

        EditText editText = dialogLayout.findViewById(R.id.university_edit_text);
        TextView emptyTv = dialogLayout.findViewById(R.id.universities_empty);
        // Only the string dialog uses the progress bar; the remote searches show it while a
        // request is open.
        ProgressBar progressBar = dialogLayout.findViewById(R.id.progressBar);
        RecyclerView universityrecyclerView = dialogLayout.findViewById(R.id.universities_recyclerview);

        editText.setHint(hint);
        editText.setOnEditorActionListener((v, actionId, event) -> {
            InputMethodManager imm = (InputMethodManager)
                    context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            return false;
        });

        universityrecyclerView.setLayoutManager(new LinearLayoutManager(context));

        // Created before the adapter so the row tap listener can capture it and call dismiss.
        AlertDialog dialog = builder.create();


        dialog.show();


        // A tap records the string, hides the keyboard, reports it and closes the dialog; rows
        // loaded from the server are reported the same way.
        UniversitySimpleAdapter simpleChoiceListAdapter = new UniversitySimpleAdapter(inputs, myChoice -> {
            choice = myChoice;
            InputMethodManager imm = (InputMethodManager)
                    context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            callback.onChoiceClicked(choice);
            dialog.dismiss();
        });
        universityrecyclerView.setAdapter(simpleChoiceListAdapter);


        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // schools and universities are searched remotely, anything else is filtered locally
                if (searchType != null && searchType.equals(SCHOOL)) {
                    searchSchools(progressBar, editable, simpleChoiceListAdapter, inputs);
                } else if (searchType != null && searchType.equals(UNIVERSITY)) {
                    searchUniversities(progressBar, editable, simpleChoiceListAdapter, inputs);
                } else {
                    // Local filtering finishes at once, so the progress bar is hidden here.
                    progressBar.setVisibility(View.GONE);
                    // Example: inputs "Alpha", "Beta" and the "other" string with text "al" give
                    // "Alpha" and then "other"; if inputs has no "other" string and nothing
                    // matches, the list is empty and the empty label shows.
                    if (editable.toString().length() > 0) {
                        List<String> universityList = new ArrayList<>();

                        for (String item : inputs) {
                            if (item != null && item.toLowerCase().contains(editable.toString().toLowerCase())) {
                                universityList.add(item);
                            }
                        }

                        if (inputs.contains(context.getResources().getString(R.string.other)) && !universityList.contains(context.getResources().getString(R.string.other))) {
                            universityList.add(context.getResources().getString(R.string.other));
                        }
                        if (universityList.size() > 0) {
                            emptyTv.setVisibility(View.GONE);
                        } else {
                            emptyTv.setVisibility(View.VISIBLE);
                        }

                        simpleChoiceListAdapter.setItems(universityList);
                    } else {
                        simpleChoiceListAdapter.setItems(inputs);
                        emptyTv.setVisibility(View.GONE);
                    }
                }

            }
        });

    }

    /**
     * Receives the tapped string before the dialog closes.
     */
    public interface Callback {
        void onChoiceClicked(String choice);
    }

    /**
     * Receives the tapped Curriculum before the dialog closes.
     */
    public interface CurriculumCallback {
        void onCurriculumClicked(Curriculum choice);
    }

}
