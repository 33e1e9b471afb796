/*
 * A dialog in which the user picks a curriculum and then one of its grades, and hands the pair
 * back as an Education to a listener found in onAttach. Tapping the degree row opens the
 * curriculum picker. The first time, it fetches the curricula over Retrofit behind a progress
 * dialog and caches them in curricula. The chosen curriculum is kept in selectedCurriculum, and
 * the major row needs it before it fetches that curriculum's grades through RxJava and lists them
 * as strings. The add button only builds and sends the Education once both rows have text, then
 * closes the dialog.
 */
package com.caldetro.caldetro.ui.student.fragment;

import io.reactivex.schedulers.Schedulers;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Curriculum;
import com.caldetro.caldetro.api.model.Education;
import com.caldetro.caldetro.api.model.Grade;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.util.DialogHelper;
import com.caldetro.caldetro.ui.util.DialogSimpleListHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Calendar;
import java.util.List;

import kotlin.io.TextStreamsKt;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GradeDialogFragment extends DialogFragment {

    /**
     * Receiver for the built Education. onAttach takes it from the parent fragment first, then
     * from the hosting context.
     */
    public interface EducationAddListener {
        void save(Education education);
    }

    @BindView(R.id.title) TextView titleTv;
    @BindView(R.id.education_major) TextView majorTv;
    @BindView(R.id.education_degree) TextView degreeTv;
    @BindView(R.id.add) TextView add;
    @BindView(R.id.cancel) TextView cancelTv;

    /**
     * Set only by the curriculum picker callbacks. It stays null until the user picks one, and
     * checkGrades refuses to load grades while it is null.
     */
    private Curriculum selectedCurriculum;
    /**
     * Holds the grade list from the most recent successful loadGrades. Each tap on the major row
     * fetches again rather than reading this.
     */
    private List<Grade> grades;
    /**
     * Cache for the curriculum picker. A null or empty value makes the next tap on the degree row
     * fetch the list again.
     */
    private List<Curriculum> curricula;
    private EducationAddListener educationListener;
    /**
     * Kept from onAttach and used for toasts, the progress dialogs and the list pickers.
     */
    private Context context;

    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
        // When both the parent fragment and the context implement the listener, the parent
        // fragment wins; when neither does, the listener stays null.
        if (getParentFragment() instanceof EducationAddListener) {
            educationListener = (EducationAddListener) getParentFragment();
        } else if (context instanceof EducationAddListener) {
            educationListener = (EducationAddListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so no container's LayoutParams are applied to the root; the
        // dialog window hosts it.
        View rootView = inflater.inflate(R.layout.fragment_dialog_grade, null);
        ButterKnife.bind(this, rootView);

        if (getDialog().getWindow() != null) {
            // The soft keyboard is shown when the dialog opens, and the window pans rather than
            // resizes. The transparent window background lets the layout's own background show.
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // The presence of a non-null "PARAMS" array only switches the title and button text to
        // edit wording; its entries are not read and neither row is filled in.
        if (getArguments() != null && getArguments().containsKey("PARAMS")) {
            String[] params = getArguments().getStringArray("PARAMS");
            if (params != null) {
                titleTv.setText(R.string.edit_education);
                add.setText(R.string.save_none_capital);
            }
        }
        Calendar.getInstance();
        Calendar.getInstance();

        // Html.fromHtml makes markup inside the string resource render instead of showing as
        // literal tags.
        cancelTv.setText(Html.fromHtml(getString(R.string.u_cancel_u)));
        return rootView;
    }

    @OnClick(R.id.add)
    public void add() {
        // TextUtils.isEmpty counts null and zero-length text as empty; text made only of spaces
        // passes.
        if (TextUtils.isEmpty(majorTv.getText()) || TextUtils.isEmpty(degreeTv.getText())) {
            Toast.makeText(context, getString(R.string.please_fill_all_fields), Toast.LENGTH_SHORT).show();
        } else {
            // The grade text goes into major and the curriculum name into degree, matching what
            // the pickers write into majorTv and degreeTv.
            Education education = new Education();
            education.setMajor(majorTv.getText().toString());
            education.setDegree(degreeTv.getText().toString());

            // educationListener is dereferenced without a check: the parent fragment or the
            // activity showing this dialog must implement EducationAddListener.
            educationListener.save(education);
            dismiss();
        }
    }

    @OnClick(R.id.cancel)
    public void cancel() {
        dismiss();
    }

    @OnClick(R.id.education_degree_layout)
    public void openCurriculumPicker() {
        // A cached non-empty list opens the picker at once; otherwise the list is fetched first.
        if (curricula != null && !curricula.isEmpty()) {
            DialogSimpleListHelper helper = new DialogSimpleListHelper(context, "");
            helper.openCurriculumDialog(getString(R.string.curriculum), curricula, new DialogSimpleListHelper.CurriculumCallback() {
                @Override
                public void onCurriculumClicked(Curriculum curriculum) {
                    if (curriculum != null) {
                        // Picking a different curriculum clears the grade, because grades belong
                        // to a curriculum. Picking the same one again keeps the grade.
                        if (!curriculum.equals(selectedCurriculum)) {
                            majorTv.setText("");
                        }
                        selectedCurriculum = curriculum;
                        degreeTv.setText(curriculum.getName());
                    }
                }
            });
        } else {
            // Unlike the one in loadGrades, this progress dialog is left cancelable.
            final ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setTitle(getString(R.string.loading));
            progressDialog.setMessage(getString(R.string.please_wait));
            DialogHelper.showDialog(context, progressDialog);
            new ApiService(context)
                    .schoolApi()
                    .getSchoolsCurricula()
                    .enqueue(new Callback<List<Curriculum>>() {
                        @Override
                        public void onResponse(Call<List<Curriculum>> call, Response<List<Curriculum>> response) {
                            // The progress dialog is closed before the validity check, so it does
                            // not stay on screen when the fragment has gone.
                            DialogHelper.dismissDialog(context, progressDialog);
                            // the dialog may have been closed while the list was on its way
                            if (!ActivityUtil.validFragment(GradeDialogFragment.this)) return;

                            if (response.isSuccessful()) {
                                DialogSimpleListHelper helper = new DialogSimpleListHelper(context, "");
                                // Cached so later taps skip the request. If the body is null,
                                // curricula stays null and the next tap fetches again.
                                curricula = response.body();
                                helper.openCurriculumDialog(getString(R.string.curriculum), curricula, new DialogSimpleListHelper.CurriculumCallback() {
                                    @Override
                                    public void onCurriculumClicked(Curriculum curriculum) {
                                        if (curriculum != null) {
                                            if (!curriculum.equals(selectedCurriculum)) {
                                                majorTv.setText("");
                                            }
                                            selectedCurriculum = curriculum;
                                            degreeTv.setText(curriculum.getName());
                                        }
                                    }
                                });
                            } else {
                                try {
                                    if (response.errorBody() != null) {
                                        // The error body is read whole, parsed as JSON, and its
                                        // "message" field is shown. If the body is not JSON or
                                        // lacks that field, the JSONException is only printed and
                                        // no toast appears.
                                        JSONObject object = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                                        Toast.makeText(getActivity(), object.getString("message"), Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(getActivity(), getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<List<Curriculum>> call, Throwable t) {
                            // Reached on network or conversion failures, where there is no HTTP
                            // response at all.
                            DialogHelper.dismissDialog(context, progressDialog);
                            if (!ActivityUtil.validFragment(GradeDialogFragment.this)) return;
                            Toast.makeText(context, getString(R.string.failed_to_load_curricula), Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    @OnClick(R.id.education_major)
    public void checkGrades() {
        // Grades are fetched by the selected curriculum's id, so a curriculum must be chosen
        // first.
        if (selectedCurriculum != null) {
            loadGrades(selectedCurriculum);
        } else {
            Toast.makeText(context, "Select your curriculum first", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the grades of the given curriculum behind a non-cancelable progress dialog, then
     * opens the grade picker with the result.
     */
    private void loadGrades(Curriculum curriculum) {
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setTitle(getString(R.string.loading));
        dialog.setMessage(getString(R.string.please_wait));
        dialog.setCancelable(false);
        DialogHelper.showDialog(getActivity(), dialog);
        new ApiService(context)
                .schoolApi()
                .getCurriculumGrades(curriculum.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        gradeList -> {
                            DialogHelper.dismissDialog(getActivity(), dialog);
                            // As in the Retrofit callbacks, the progress dialog is dismissed
                            // first, then results are dropped if the fragment is no longer valid.
                            if (!ActivityUtil.validFragment(this)) return;
                            grades = gradeList;
                            showGradePicker(grades);
                        },
                        error -> {
                            DialogHelper.dismissDialog(getActivity(), dialog);
                            if (!ActivityUtil.validFragment(this)) return;
                            Toast.makeText(context, getString(R.string.failed_to_load_please_retry), Toast.LENGTH_SHORT).show();
                        });
    }

    private void showGradePicker(List<Grade> grades) {
        // Curriculum.Helper turns the grades into display strings; the chosen string, not a Grade
        // object, is what ends up in majorTv.
        List<String> list = Curriculum.Helper.gradeToStringList(grades);
        DialogSimpleListHelper helper = new DialogSimpleListHelper(context, "");
        helper.openDialog(getString(R.string.grade), list, new DialogSimpleListHelper.Callback() {
            @Override
            public void onChoiceClicked(String text) {
                // An empty choice leaves the current grade text unchanged.
                if (!TextUtils.isEmpty(text)) {
                    majorTv.setText(text);
                }
            }
        });
    }
}
