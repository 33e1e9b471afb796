/*
 * Lets a student choose a school, or request a missing one, and hands it back as an Education
 * entry. Tapping the school row loads the school list through RxJava and shows it with an extra
 * "other" entry. Picking a school fills the field, while picking "other" opens a free-text dialog
 * that posts a school request and also writes the typed name into the field. The add button wraps
 * the field text in an Education and reports it to the listener, which is the parent fragment if
 * it implements EducationListener and the activity otherwise.
 */
package com.caldetro.caldetro.ui.student.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.Education;
import com.caldetro.caldetro.api.model.RequestResponse;
import com.caldetro.caldetro.api.model.School;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.ui.util.DialogHelper;
import com.caldetro.caldetro.ui.util.DialogSimpleListHelper;
import com.caldetro.caldetro.ui.util.KeyboardUtil;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import kotlin.io.TextStreamsKt;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SchoolDialogFragment extends DialogFragment {

    @BindView(R.id.title)
    TextView titleTv;
    @BindView(R.id.education_university)
    TextView universityTv;
    @BindView(R.id.add)
    TextView add;
    @BindView(R.id.cancel)
    TextView cancelTv;

    /**
     * Assigned in onAttach and used for the dialogs, the ApiService and the request callbacks.
     */
    private Context context;
    /**
     * Replaced on every load; loadOpenSchools never reuses it, so each tap fetches the list again.
     */
    private List<School> schools;
    /**
     * May stay null when neither parent nor activity implements EducationListener; add then just
     * dismisses.
     */
    private EducationListener listener;
    /**
     * Final and cleared rather than disposed in onDestroyView, so it can still accept new
     * subscriptions afterwards.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private void showSchoolDialog(List<School> schools) {
        final List<String> schoolsStringList = School.Helper.schoolsToStringList(schools);
        // Appended after conversion, so the helper's list must be mutable. The choice is matched
        // by text, so a school whose name equals the "other" label also opens the request dialog.
        schoolsStringList.add(getString(R.string.other));
        DialogSimpleListHelper dialogSimpleListHelper = new DialogSimpleListHelper(context, "SCHOOL");
        dialogSimpleListHelper.openDialog(getString(R.string.school), schoolsStringList, result -> {
            if (!TextUtils.isEmpty(result)) {
                if (result.equals(getString(R.string.other))) {
                    final Dialog dialog = new Dialog(context);
                    dialog.setContentView(R.layout.dialog_request_input);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    RelativeLayout continueLayout = dialog.findViewById(R.id.continueLayout);
                    TextView requestTv = dialog.findViewById(R.id.requestTv);
                    TextView cancelButton = dialog.findViewById(R.id.cancelTv);

                    final EditText inputEt = dialog.findViewById(R.id.inputEt);

                    requestTv.setText(R.string.request_school);
                    inputEt.setHint(R.string.school_name);
                    inputEt.setInputType(InputType.TYPE_CLASS_TEXT);

                    // The request is sent with whatever was typed, even an empty string. The field
                    // gets the typed name at once, whatever the server later answers.
                    continueLayout.setOnClickListener(v -> {
                        requestSchool(inputEt.getText().toString());
                        universityTv.setText(inputEt.getText().toString());

                        AnalyticsTracker.getInstance(getContext()).trackStudentRequestSchool();

                        dialog.dismiss();
                    });

                    cancelButton.setOnClickListener(v -> dialog.dismiss());

                    dialog.show();
                    // Posted so the keyboard is requested after the input has been laid out in the
                    // shown dialog.
                    inputEt.post(() -> KeyboardUtil.showKeyboard(context, inputEt));
                } else {
                    universityTv.setText(result);
                }
            }
        });
    }

    private void requestSchool(String schoolName) {
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(getString(R.string.loading));
        progressDialog.setMessage(getString(R.string.please_wait));
        // Not cancelable, so it closes only from the request callbacks.
        progressDialog.setCancelable(false);

        DialogHelper.showDialog(getActivity(), progressDialog);

        School school = new School(schoolName);
        ApiService apiService = new ApiService(context);
        apiService.schoolApi().requestSchool(school)
                .enqueue(new Callback<RequestResponse>() {
                    @Override
                    public void onFailure(Call<RequestResponse> call, Throwable t) {
                        DialogHelper.dismissDialog(context, progressDialog);
                        Toast.makeText(context, R.string.failed_request_school, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Call<RequestResponse> call, Response<RequestResponse> response) {
                        DialogHelper.dismissDialog(context, progressDialog);
                        if (response.isSuccessful()) {
                            String status = response.body().message;
                            // Only these three statuses give feedback; any other message string
                            // falls through silently.
                            switch (status) {
                                case "ALREADY_EXIST":
                                    Toast.makeText(context, R.string.school_already_exist, Toast.LENGTH_SHORT).show();
                                    break;
                                case "SUCCESS":
                                    showRequestedDialog();
                                    break;
                                case "ALREADY_REQUESTED":
                                    Toast.makeText(context, R.string.school_already_requested, Toast.LENGTH_SHORT).show();
                                    break;
                            }
                        } else {
                            try {
                                if (response.errorBody() != null) {
                                    // Same handling as a curriculum error: the JSON "message"
                                    // field is toasted, and a body that cannot be parsed is only
                                    // printed.
                                    JSONObject jsonObject = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                                    Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(getActivity(), getString(R.string.failed_request_school), Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    private void showRequestedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setTitle(getString(R.string.school_requested));
        alertDialog.setMessage(getString(R.string.we_re_on_it_we_ll_get_in_touch_shortly));
        // The button hides the dialog rather than dismissing it.
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.got_it), (dialog, whichi) -> alertDialog.hide());
        alertDialog.show();
    }

    @OnClick(R.id.add)
    public void add() {
        // The only check is that the field text is non-empty; typed, listed and requested names
        // pass alike.
        if (universityTv.getText().toString().isEmpty()) {
            Toast.makeText(context, getString(R.string.please_fill_all_fields), Toast.LENGTH_SHORT).show();
            return;
        }

        Education education = new Education();
        // Only the university is filled; every other Education field keeps its default.
        education.setUniversity(universityTv.getText().toString());

        if (listener != null) {
            listener.onEducationSaved(education);
        }
        dismiss();
    }

    @OnClick(R.id.cancel)
    public void cancel() {
        dismiss();
    }

    @OnClick(R.id.education_university_layout)
    public void loadOpenSchools() {
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(getString(R.string.loading));
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setCancelable(false);

        DialogHelper.showDialog(getActivity(), progressDialog);

        ApiService apiService = new ApiService(context);

        // Added to disposables so onDestroyView can cancel a pending load.
        disposables.add(apiService.schoolApi().getSchools()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose(() -> DialogHelper.dismissDialog(context, progressDialog))
                .subscribe(schools -> {
                    DialogHelper.dismissDialog(context, progressDialog);
                    this.schools = schools;
                    showSchoolDialog(this.schools);
                }, error -> {
                    DialogHelper.dismissDialog(context, progressDialog);
                    Toast.makeText(context, getString(R.string.failed_to_load_please_retry), Toast.LENGTH_SHORT).show();
                }));
    }

    @Override
    public void onAttach(Context context) {
        // Stored before super.onAttach so context is set first.
        this.context = context;
        super.onAttach(context);
        // The parent fragment takes precedence over the activity when both implement
        // EducationListener.
        if (getParentFragment() instanceof EducationListener) {
            listener = (EducationListener) getParentFragment();
        } else if (context instanceof EducationListener) {
            listener = (EducationListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_school, null);
        ButterKnife.bind(this, view);
        if (getDialog().getWindow() != null) {
            // Asks for the keyboard to show when the dialog opens and pans the window instead of
            // resizing it.
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // Only the presence of a non-null "PARAMS" array matters; its contents are never read. It
        // switches the title and button to edit wording and empties the field.
        if (getArguments() != null && getArguments().containsKey("PARAMS")) {
            String[] params = getArguments().getStringArray("PARAMS");
            if (params != null) {
                titleTv.setText(R.string.edit_education);
                universityTv.setText("");

                add.setText(R.string.save_none_capital);
            }
        }

        // The label is built from HTML so that the cancel text renders with its markup.
        cancelTv.setText(Html.fromHtml(getString(R.string.u_cancel_u)));

        return view;
    }

    @Override
    public void onDestroyView() {
        // Disposing pending loads here keeps their callbacks from touching a destroyed view, and
        // runs the doOnDispose dismissal.
        disposables.clear();
        super.onDestroyView();
    }

    public interface EducationListener {
        /**
         * Receives an Education whose university holds the field text.
         */
        void onEducationSaved(Education education);
    }
}
