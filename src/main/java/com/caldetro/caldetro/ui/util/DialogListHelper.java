/*
 * Shows pick-one list dialogs with a search box and an OK button, for either plain strings or
 * Curriculum objects. Each open method inflates the same layout, wires a list adapter whose row
 * tap only records the pick in a field and hides the keyboard, and filters the list locally as the
 * user types. Pressing OK hands the recorded pick to the caller's callback. The recorded pick
 * lives in fields on the helper, so every dialog opened from one instance shares it.
 */
package com.caldetro.caldetro.ui.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Curriculum;
import com.caldetro.caldetro.ui.adapter.UniversityRadioAdapter;
import com.caldetro.caldetro.ui.adapter.CurriculumPickerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a Context and the last tapped row, so one instance can open several dialogs in turn.
 */
public class DialogListHelper {

    private Context context;
    /**
     * Written by a row tap in openDialog and read when OK is pressed; it keeps its value between
     * dialogs opened from this instance.
     */
    private String choice;
    /**
     * Same role as choice, for openCurriculumDialog.
     */
    private Curriculum choosenCurriculum;

    public DialogListHelper(Context context) {
        this.context = context;
    }


    public void openCurriculumDialog(String hint, List<Curriculum> inputs, CurriculumCallback curriculumCallback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent; the dialog becomes the parent through setView, and both open
        // methods look up the same view ids in it.
        View dialogLayout = inflater.inflate(R.layout.layout_universities, null);
        builder.setView(dialogLayout);

        EditText editText = dialogLayout.findViewById(R.id.university_edit_text);
        TextView emptyTv = dialogLayout.findViewById(R.id.universities_empty);
        RecyclerView curriculumsRecyclerView = dialogLayout.findViewById(R.id.universities_recyclerview);

        editText.setHint(hint);

        // Hides the keyboard when the user presses the keyboard's action key; returning false
        // leaves the EditText's default action handling in place.
        editText.setOnEditorActionListener((v, actionId, event) -> {
            InputMethodManager imm = (InputMethodManager)
                    context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            return false;
        });

        curriculumsRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        // OK reports whatever choosenCurriculum holds at click time: the last row tapped on this
        // helper, or null if no row has ever been tapped.
        builder.setPositiveButton(context.getResources().getString(R.string.ok), (dialog, which) -> curriculumCallback.onCurriculumClicked(choosenCurriculum));


        // The dialog is shown first; the adapter and text watcher are attached afterwards through
        // the view references held above.
        builder.create().show();


        // A row tap only records the curriculum and hides the keyboard; the dialog stays open
        // until OK or cancel.
        CurriculumPickerAdapter curriculumPickerAdapter = new CurriculumPickerAdapter(inputs, curriculum -> {
            choosenCurriculum = curriculum;
            InputMethodManager imm = (InputMethodManager)
                    context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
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
                // Matching is a case-insensitive substring test on getName(): with inputs named
                // "Science", "Arts" and the "other" string, typing "sci" gives "Science" followed
                // by the "other" entry.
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
                    // Because the "other" entry is kept, the empty label shows only when nothing
                    // matches and inputs holds no entry named with the "other" string.
                    if (universityList.size() > 0) {
                        emptyTv.setVisibility(View.GONE);
                    } else {
                        emptyTv.setVisibility(View.VISIBLE);
                    }

                    curriculumPickerAdapter.setUniversities(universityList);
                } else {
                    // Clearing the box gives the caller's full list back to the adapter, in its
                    // original order.
                    curriculumPickerAdapter.setUniversities(inputs);
                    emptyTv.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Same flow as openCurriculumDialog, for plain strings shown through UniversityRadioAdapter;
     * OK reports the choice field.
     */
    public void openDialog(String hint, List<String> inputs, Callback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogLayout = inflater.inflate(R.layout.layout_universities, null);
        builder.setView(dialogLayout);

        EditText editText = dialogLayout.findViewById(R.id.university_edit_text);
        TextView emptyTv = dialogLayout.findViewById(R.id.universities_empty);
        RecyclerView universityrecyclerView = dialogLayout.findViewById(R.id.universities_recyclerview);

        editText.setHint(hint);
        editText.setOnEditorActionListener((v, actionId, event) -> {
            InputMethodManager imm = (InputMethodManager)
                    context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            return false;
        });

        universityrecyclerView.setLayoutManager(new LinearLayoutManager(context));

        builder.setPositiveButton(context.getResources().getString(R.string.ok), (dialog, which) -> callback.onChoiceClicked(choice));

        builder.create().show();


        UniversityRadioAdapter singleChoiceListAdapter = new UniversityRadioAdapter(inputs, myChoice -> {
            choice = myChoice;
            InputMethodManager imm = (InputMethodManager)
                    context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);

        });
        universityrecyclerView.setAdapter(singleChoiceListAdapter);


        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
                    List<String> universityList = new ArrayList<>();

                    for (String item : inputs) {
                        // Null entries are skipped, and both sides are lower-cased, so "Art" and
                        // "art" match the same items.
                        if (item != null && item.toLowerCase().contains(editable.toString().toLowerCase())) {
                            universityList.add(item);
                        }
                    }

                    // keep the "other" entry available while filtering
                    if (inputs.contains(context.getResources().getString(R.string.other)) && !universityList.contains(context.getResources().getString(R.string.other))) {
                        // Appended by value from the resource string, so it always ends up last in
                        // the filtered list.
                        universityList.add(context.getResources().getString(R.string.other));
                    }
                    if (universityList.size() > 0) {
                        emptyTv.setVisibility(View.GONE);
                    } else {
                        emptyTv.setVisibility(View.VISIBLE);
                    }

                    singleChoiceListAdapter.setItems(universityList);
                } else {
                    singleChoiceListAdapter.setItems(inputs);
                    emptyTv.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Receives the recorded string when OK is pressed.
     */
    public interface Callback {
        void onChoiceClicked(String choice);
    }

    /**
     * Receives the recorded Curriculum when OK is pressed.
     */
    public interface CurriculumCallback {
        void onCurriculumClicked(Curriculum choice);
    }

}
