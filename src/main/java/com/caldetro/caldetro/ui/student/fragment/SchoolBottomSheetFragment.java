/*
 * Lets a student pick a curriculum and then a grade within it, and hands the pair back to the host
 * activity. Arguments may preset either choice. Tapping the curriculum section loads the
 * curriculum list with a Retrofit callback and keeps it in curricula for later taps. Tapping the
 * grade section loads that curriculum's grades through an RxJava stream on every tap. A curriculum
 * must be chosen before grades can load, and the host activity must implement SelectionListener.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.Curriculum;
import com.caldetro.caldetro.api.model.Grade;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.util.DialogHelper;
import com.caldetro.caldetro.ui.util.DialogSimpleListHelper;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import kotlin.io.TextStreamsKt;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SchoolBottomSheetFragment extends BottomSheetDialogFragment {

    @BindView(R.id.curriculumTv)
    TextView curriculumTv;
    @BindView(R.id.gradeTv)
    TextView gradeTv;

    /**
     * Null until the first successful load; once it is non-empty, showCurriculumList opens the
     * picker from it with no network call, while an empty list sends every tap back to the server.
     */
    private List<Curriculum> curricula;
    /**
     * Set from the arguments or the picker; while it is null, openGradeList refuses to load
     * grades, and its value is what the listener receives on save.
     */
    private Curriculum selectedCurriculum;
    private List<Grade> grades;
    /**
     * Holds only the latest grade subscription, since each loadGrades call overwrites it, so
     * onDestroy disposes just the most recent request.
     */
    private Disposable gradesDisposable;
    /**
     * Set from the arguments or the grade picker, and not cleared when the curriculum changes;
     * only the grade text is cleared.
     */
    private Grade selectedGrade;
    private SelectionListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException at attach time if the activity does not implement
        // SelectionListener.
        listener = (SelectionListener) context;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.school_bottom_sheet, container, false);
        ButterKnife.bind(this, view);

        // Each key is optional. The hints are set only when there are no arguments at all, so a
        // bundle holding just one key leaves the other field with no hint.
        if (getArguments() != null) {
            if (getArguments().getParcelable("SELECTED_CURRICULUM") != null) {
                selectedCurriculum = getArguments().getParcelable("SELECTED_CURRICULUM");
                curriculumTv.setText(selectedCurriculum.getName());
            }
            if (getArguments().getParcelable("SELECTED_GRADE") != null) {
                selectedGrade = getArguments().getParcelable("SELECTED_GRADE");
                gradeTv.setText(selectedGrade.gradeName);
            }
        } else {
            curriculumTv.setHint(R.string.school_select_curriculum);
            gradeTv.setHint(R.string.school_select_grade);
        }

        // Validation reads the text views, not the fields: after switching curriculum the grade
        // text is empty, so saving shows the toast until a new grade is picked, even though
        // selectedGrade still holds the old one.
        MaterialButton cancelButton = view.findViewById(R.id.saveButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(curriculumTv.getText()) || TextUtils.isEmpty(gradeTv.getText())) {
                    Toast.makeText(view.getContext(), getString(R.string.please_fill_all_fields), Toast.LENGTH_SHORT).show();
                } else {
                    // Reports the selection first, then logs the save under the "SCHOOL" tag, then
                    // closes the sheet.
                    listener.onSelected(selectedCurriculum, selectedGrade);
                    AnalyticsTracker.getInstance(view.getContext()).trackStudentSaveEditEducation("SCHOOL");
                    dismiss();
                }
            }
        });

        return view;
    }

    @OnClick(R.id.curriculumSection)
    public void openCurriculumList() {
        showCurriculumList();
    }

    @OnClick(R.id.gradeSection)
    public void openGradeList() {
        if (selectedCurriculum != null) {
            loadGrades(selectedCurriculum);
        } else {
            Toast.makeText(getActivity(), R.string.select_your_curriculum, Toast.LENGTH_SHORT).show();
        }
    }

    public void showCurriculumList() {
        // Cached path: reuses the list from an earlier successful load.
        if (curricula != null && !curricula.isEmpty()) {
            DialogSimpleListHelper dialogSimpleListHelper = new DialogSimpleListHelper(getActivity(), "");
            dialogSimpleListHelper.openCurriculumDialog(getString(R.string.curriculum), curricula, curriculum -> {
                if (curriculum != null) {
                    // The grade text is cleared only for a different curriculum. Re-picking the
                    // current one keeps the grade. When nothing was selected yet, equals(null) is
                    // false, so the grade text is cleared.
                    if (!curriculum.equals(selectedCurriculum)) {
                        gradeTv.setText("");
                    }
                    selectedCurriculum = curriculum;
                    curriculumTv.setText(curriculum.getName());

                    AnalyticsTracker.getInstance(getActivity()).trackStudentChoseCurriculum(curriculum.getName());
                }
            });
        } else {
            // Captured before the request so the callback shows the picker and logs analytics with
            // the activity that started it.
            final Context context = getActivity();
            final ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setTitle(getString(R.string.loading));
            progressDialog.setMessage(getString(R.string.please_wait));
            DialogHelper.showDialog(getActivity(), progressDialog);
            ApiService service = new ApiService(getActivity());
            service.schoolApi().getSchoolsCurricula().enqueue(new Callback<List<Curriculum>>() {
                @Override
                public void onResponse(Call<List<Curriculum>> call, Response<List<Curriculum>> response) {
                    // The progress dialog is dismissed before the validity check, so it closes
                    // even when the sheet is already gone.
                    DialogHelper.dismissDialog(context, progressDialog);
                    // the sheet may have been closed while the list was on its way
                    if (!ActivityUtil.validFragment(SchoolBottomSheetFragment.this)) return;
                    if (response.isSuccessful()) {
                        DialogSimpleListHelper dialogSimpleListHelper = new DialogSimpleListHelper(context, "");
                        curricula = response.body();
                        dialogSimpleListHelper.openCurriculumDialog(getString(R.string.curriculum), curricula, curriculum -> {
                            if (curriculum != null) {
                                if (!curriculum.equals(selectedCurriculum)) {
                                    gradeTv.setText("");
                                }
                                selectedCurriculum = curriculum;
                                curriculumTv.setText(curriculum.getName());

                                AnalyticsTracker.getInstance(context).trackStudentChoseCurriculum(curriculum.getName());
                            }
                        });
                    } else {
                        try {
                            if (response.errorBody() != null) {
                                // Shows the "message" field of a JSON error body. If the body is
                                // not JSON or lacks that field, the JSONException is only printed
                                // and the user sees no toast.
                                JSONObject jsonObject = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                                Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(getActivity(),  getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<Curriculum>> call, Throwable t) {
                    DialogHelper.dismissDialog(getActivity(), progressDialog);
                    // Same order as onResponse: dismiss the progress first, then stop if the
                    // fragment is no longer valid.
                    if (!ActivityUtil.validFragment(SchoolBottomSheetFragment.this)) return;
                    Toast.makeText(getActivity(), getString(R.string.failed_to_load_curricula), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void loadGrades(Curriculum curriculum) {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle(getString(R.string.loading));
        progressDialog.setMessage(getString(R.string.please_wait));
        // Not cancelable, so the user cannot close it while grades load; only the success or error
        // callback dismisses it.
        progressDialog.setCancelable(false);

        DialogHelper.showDialog(getActivity(), progressDialog);

        ApiService apiService = new ApiService(getActivity());

        // The request runs on the io scheduler and results come back on the main thread, where the
        // dialog and views are touched.
        gradesDisposable = apiService.schoolApi().getCurriculumGrades(curriculum.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(grades -> {
                    DialogHelper.dismissDialog(getActivity(), progressDialog);
                    // Overwritten on every load, so it always matches the most recently requested
                    // curriculum.
                    this.grades = grades;
                    showGradeDialog(this.grades);
                }, error -> {
                    DialogHelper.dismissDialog(getActivity(), progressDialog);
                    Toast.makeText(getActivity(), getString(R.string.failed_to_load_please_retry), Toast.LENGTH_SHORT).show();
                });
    }

    @Override
    public void onDestroy() {
        if (gradesDisposable != null) {
            // After dispose, neither subscriber callback runs for a request still in flight.
            gradesDisposable.dispose();
        }
        super.onDestroy();
    }

    private void showGradeDialog(List<Grade> grades) {
        // The labels are parallel to grades by index, so indexOf maps the chosen label back to its
        // Grade. If two grades share a label, indexOf returns the first, so the first one is
        // chosen.
        final List<String> gradesStringList = Curriculum.Helper.gradeToStringList(grades);
        DialogSimpleListHelper dialogSimpleListHelper = new DialogSimpleListHelper(getActivity(), "");
        dialogSimpleListHelper.openDialog(getString(R.string.grade), gradesStringList, result -> {
            // Empty results and labels not in the list, such as a dismissed picker, leave the
            // selection unchanged.
            if (!TextUtils.isEmpty(result) && gradesStringList.contains(result)) {
                selectedGrade = grades.get(gradesStringList.indexOf(result));
                gradeTv.setText(result);

                AnalyticsTracker.getInstance(getActivity()).trackStudentChoseGrade(result);
            }
        });
    }

    /**
     * Receives the selected curriculum and grade.
     */
    public interface SelectionListener {
        /**
         * Called only from the save button, after both text views are non-empty.
         */
        void onSelected(Curriculum curriculum, Grade grade);
    }
}
