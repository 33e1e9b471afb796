/*
 * Bottom sheet where a student picks a university and confirms it with a save button. onAttach
 * casts the host context to UniversitySelectionListener, so the host must implement it or
 * attaching throws ClassCastException. An optional SELECTED_UNIVERSITY argument preselects a
 * value. Tapping the university section fetches the list with RxJava on the io scheduler and opens
 * a picker whose choice updates selectedUniversity and the label. Save reports the selection only
 * when the label is non-empty.
 */
package com.caldetro.caldetro.ui.student.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.University;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.ui.util.DialogHelper;
import com.caldetro.caldetro.ui.util.DialogSimpleListHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class UniversityBottomSheetFragment extends BottomSheetDialogFragment {

    public interface UniversitySelectionListener {
        void onUniversitySelected(University university);
    }

    @BindView(R.id.universityNameTv)
    TextView universityNameTv;

    /**
     * Changes only from the argument or a picker choice, always together with universityNameTv.
     */
    private University selectedUniversity;
    private UniversitySelectionListener listener;
    /**
     * Holds the most recent loaded list.
     */
    private List<University> universities;
    /**
     * Kept so onDestroy can cancel a request that is still in flight.
     */
    private Disposable universitiesDisposable;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (UniversitySelectionListener)context;
    }

    @Nullable
    @Override
     public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

         View view = inflater.inflate(R.layout.university_bottom_sheet, container, false);

         ButterKnife.bind(this, view);

         // The argument is checked before it is read, so the sheet starts with an empty label when
         // there is no preselection.
         if (getArguments() != null && getArguments().getParcelable("SELECTED_UNIVERSITY") != null) {
             selectedUniversity = getArguments().getParcelable("SELECTED_UNIVERSITY");
             universityNameTv.setText(selectedUniversity.getUniversityName());
         }

         MaterialButton saveButton = view.findViewById(R.id.saveButton);
         saveButton.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 // The label is the guard because it is set only alongside selectedUniversity.
                 if (!TextUtils.isEmpty(universityNameTv.getText())) {
                     listener.onUniversitySelected(selectedUniversity);
                     // analytics event - saved university
                     AnalyticsTracker.getInstance(view.getContext()).trackStudentSaveEditEducation("UNIVERSITY");
                     dismiss();
                 } else {
                     Toast.makeText(view.getContext(), getString(R.string.please_fill_all_fields), Toast.LENGTH_SHORT).show();
                 }
             }
         });

         return view;
     }

    @OnClick(R.id.universitySection)
    public void openUniversityList() {
        loadUniversities();
    }

    /**
     * Shows a progress dialog the user cannot cancel, then fetches the list again on every call,
     * without reusing the stored list.
     */
    public void loadUniversities() {
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle(getString(R.string.loading));
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setCancelable(false);

        DialogHelper.showDialog(getActivity(), progressDialog);

        ApiService apiService = new ApiService(getActivity());
        universitiesDisposable = apiService.universityApi().getUniversitiesObx()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // With no activity the result is dropped, and the dialog is not dismissed
                    // through DialogHelper.
                    if (getActivity() == null) {
                        return;
                    }
                    DialogHelper.dismissDialog(getActivity(), progressDialog);
                    universities = result;
                    showUniversityPicker(universities);
                }, throwable -> {
                    if (getActivity() != null) {
                        DialogHelper.dismissDialog(getActivity(), progressDialog);
                        Toast.makeText(getActivity(), getString(R.string.failed_to_load_please_retry), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Disposing stops the subscribe callbacks from touching the fragment after it is
        // destroyed.
        if (universitiesDisposable != null) {
            universitiesDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * The names list is index-aligned with universityList, so the chosen name maps back by
     * indexOf. For example, picking the second name gives index 1 and universityList.get(1). With
     * duplicate names, the first match wins.
     */
    private void showUniversityPicker(List<University> universityList) {
        List<String> universities = University.Helper.universitiesToStringList(universityList);

        DialogSimpleListHelper listHelper = new DialogSimpleListHelper(getActivity(), "UNIVERSITY");
        listHelper.openDialog(getString(R.string.university), universities, value -> {
            // An empty value or a name not in the list is ignored, and the previous selection is
            // kept.
            if (!(TextUtils.isEmpty(value) || !universities.contains(value))) {
                selectedUniversity = universityList.get(universities.indexOf(value));
                universityNameTv.setText(value);
                // analytics event - chose university
                AnalyticsTracker.getInstance(getActivity()).trackStudentChoseUniversity(value);
            }
        });
    }

 }
