/*
 * Lets a student enter or edit one education entry (university, major, degree and a from/to date
 * range) in a dialog, then hands the result to an EducationListener. newInstance packs existing
 * values into the arguments, and onCreateView copies them into the text fields and seeds the two
 * calendars. Each row's click handler opens a picker: universities and majors are fetched from the
 * server first, degrees come from a fixed list, and dates come from a date picker. Choosing
 * "other" lets the user type a free value; for universities it also sends a request to add that
 * name. add checks all five fields before reporting the entry and dismissing.
 */
package com.caldetro.caldetro.ui.student.fragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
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
import com.caldetro.caldetro.api.model.Degree;
import com.caldetro.caldetro.api.model.Education;
import com.caldetro.caldetro.api.model.Major;
import com.caldetro.caldetro.api.model.RequestResponse;
import com.caldetro.caldetro.api.model.University;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.ui.util.DialogHelper;
import com.caldetro.caldetro.ui.util.DialogSimpleListHelper;
import com.caldetro.caldetro.ui.util.KeyboardUtil;
import com.caldetro.caldetro.ui.util.TimeUtil;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kotlin.io.TextStreamsKt;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UniversityDialogFragment extends DialogFragment {

  /**
   * Filled by ButterKnife.bind in onCreateView; these fields are null before that and again after
   * the binding is unbound.
   */
  @BindView(R.id.title) TextView titleTv;
  @BindView(R.id.education_university) TextView universityTv;
  @BindView(R.id.education_major) TextView majorTv;
  @BindView(R.id.education_degree) TextView degreeTv;
  @BindView(R.id.education_from) TextView fromTv;
  @BindView(R.id.education_to) TextView toTv;
  @BindView(R.id.add) TextView add;
  @BindView(R.id.cancel) TextView cancelTv;

  /**
   * Hold the dates the date pickers open at, and each picker writes the chosen date back into its
   * calendar. fromCalendar also sets the earliest date openToPicker allows.
   */
  private Calendar fromCalendar;
  private Calendar toCalendar;
  /**
   * Saved in onAttach and used for dialogs, toasts and ApiService instances; it is null until the
   * fragment is attached.
   */
  private Context context;

  /**
   * Dates taken from the arguments, in the form TimeUtil.getCalendarFromSlashDate parses; used
   * only to fill the date fields and seed the calendars.
   */
  private String fromDate, toDate;

  private EducationListener listener;
  /**
   * Last lists loaded from the server; majors is the same list object that showMajorDialog edits
   * in place.
   */
  private List<University> universities;
  private List<Major> majors;

  /**
   * Kept in a field so the item-click lambda can dismiss the dialog it belongs to, which is only
   * created after the lambda is written.
   */
  private AlertDialog degreeDialog;

  /**
   * Tag sent with the request-university analytics event; it stays "EDIT" unless arguments
   * carrying values supply a "SOURCE".
   */
  private String source = "EDIT";

  /**
   * Edits the given list in place. A trailing entry named like the "other" string is removed and a
   * fresh one is appended, so reopening on the same list still ends with exactly one "other". For
   * example, [Math, Other] becomes [Math] and then [Math, Other] again, while [Math] becomes
   * [Math, Other].
   */
  private void showMajorDialog(List<Major> majors){
    if(!majors.isEmpty() && majors.get(majors.size() - 1).getName().equals(getString(R.string.other))){
      majors.remove(majors.size() - 1);
    }
    majors.add(new Major(123456L, getString(R.string.other), ""));
    List<String> majorNames = new ArrayList<>();
    for(Major major: majors){
      majorNames.add(major.getName());
    }
    // Picking a listed major copies its name into the field. Picking "other" opens a text dialog
    // whose OK button copies whatever was typed, including an empty string. An empty selection
    // changes nothing.
    new DialogSimpleListHelper(context, "").openDialog(getString(R.string.major), majorNames,
        selectedMajor -> {
      if(!TextUtils.isEmpty(selectedMajor)){
        if(selectedMajor.equals(getString(R.string.other))){ //other

          AlertDialog.Builder builder = new AlertDialog.Builder(context);
          builder.setTitle(getString(R.string.enter_major));

          View viewInflated = getLayoutInflater().inflate(R.layout.dialog_input, null);
          EditText input = viewInflated.findViewById(R.id.input);
          input.setHint(getString(R.string.major));
          input.setInputType(InputType.TYPE_CLASS_TEXT);

          builder.setView(viewInflated);

          builder.setPositiveButton(getString(R.string.ok).toUpperCase(), (dialog, which) -> {
              KeyboardUtil.hideKeyboard(context, input);
              majorTv.setText(input.getText().toString());
          });
          builder.setNegativeButton(getString(R.string.cancel).toUpperCase(), (dialog, which) -> {

          });

          AlertDialog dialog = builder.create();
          DialogHelper.showDialog(getActivity(), dialog);
          // Showing the keyboard is posted to the input's message queue so it runs after the
          // dialog has shown the input.
          input.post(() -> {
            KeyboardUtil.showKeyboard(context, input);
          });
        } else{
          majorTv.setText(selectedMajor);
        }
      }
    });
  }

  /**
   * Appends "other" after the university names. Choosing it opens a custom input dialog instead of
   * filling the field directly.
   */
  private void showUniversityDialog(List<University> universities){
    List<String> universityNames = University.Helper.universitiesToStringList(universities);
    universityNames.add(getString(R.string.other));
    new DialogSimpleListHelper(context, "UNIVERSITY").openDialog(getString(R.string.university), universityNames,
        selectedUniversity -> {
          if(!TextUtils.isEmpty(selectedUniversity)){
            if(selectedUniversity.equals(getString(R.string.other))){ //other
              // The window background is made transparent, so only the inflated layout itself is
              // drawn.
              Dialog dialog = new Dialog(this.context);
              dialog.setContentView(R.layout.dialog_request_input);
              dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
              RelativeLayout continueLayout = dialog.findViewById(R.id.continueLayout);
              TextView continueButton = dialog.findViewById(R.id.requestTv);
              TextView cancelButton = dialog.findViewById(R.id.cancelTv);
              EditText editText = dialog.findViewById(R.id.inputEt);
              continueButton.setText(R.string.request_university);
              editText.setHint(R.string.university_name);
              editText.setInputType(InputType.TYPE_CLASS_TEXT);

              // Sends the typed name as a request and shows it in the field. The request's
              // outcome arrives later as a toast or dialog.
              continueLayout.setOnClickListener(v -> {
                requestUniversity(editText.getText().toString());
                universityTv.setText(editText.getText().toString());
                AnalyticsTracker.getInstance(getContext()).trackStudentRequestUniversityWithSource(source);
                dialog.dismiss();
              });
              cancelButton.setOnClickListener(v -> {
                dialog.dismiss();
              });

              dialog.show();
              editText.post(() -> {
                KeyboardUtil.showKeyboard(context, editText);
              });
            } else{
              universityTv.setText(selectedUniversity);
            }
          }
        });
  }

  /**
   * Sends the typed name to the server as a new-university request, behind a progress dialog the
   * user cannot cancel. Both callbacks dismiss the progress dialog first and then report the
   * result.
   */
  private void requestUniversity(String universityName) {
    final ProgressDialog progress =
        new ProgressDialog(context);
    progress.setTitle(getString(R.string.loading));
    progress.setMessage(getString(R.string.please_wait));
    progress.setCancelable(false);
    DialogHelper.showDialog(getActivity(), progress);

    University university = new University(universityName);
    ApiService apiService = new ApiService(context);
    Call<RequestResponse> call = apiService.universityApi().requestUniversity(university);
    call.enqueue(new Callback<RequestResponse>() {
      @Override
      public void onFailure(Call<RequestResponse> call, Throwable t) {
        DialogHelper.dismissDialog(UniversityDialogFragment.this.context, progress);
        Toast.makeText(UniversityDialogFragment.this.context, R.string.failed_request_university, Toast.LENGTH_SHORT).show();
      }

      @Override
      public void onResponse(Call<RequestResponse> call, Response<RequestResponse> response) {
        DialogHelper.dismissDialog(UniversityDialogFragment.this.context, progress);
        if(response.isSuccessful()){
          // A successful response's body is read without a null check. SUCCESS opens the
          // confirmation dialog, ALREADY_REQUESTED and ALREADY_EXIST each show a toast, and any
          // other code shows nothing.
          switch (response.body().message){
            case "SUCCESS":
              showRequestSubmitted();
              break;
            case "ALREADY_REQUESTED":
              Toast.makeText(UniversityDialogFragment.this.context, R.string.university_already_requested, Toast.LENGTH_SHORT).show();
              break;
            case "ALREADY_EXIST":
              Toast.makeText(UniversityDialogFragment.this.context, R.string.university_already_exist, Toast.LENGTH_SHORT).show();
              break;
          }
        } else {
          // An unsuccessful response first shows the server's message or a generic error text,
          // then the fixed request-failed toast. An error body that is not JSON, or that lacks
          // "message", is only logged before that fixed toast.
          try {
            if (response.errorBody() != null) {
              JSONObject error = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
              Toast.makeText(UniversityDialogFragment.this.getActivity(), error.getString("message"),
                  Toast.LENGTH_LONG).show();
            } else {
              Toast.makeText(UniversityDialogFragment.this.getActivity(), UniversityDialogFragment.this.getString(R.string.errors_occurred),
                  Toast.LENGTH_LONG).show();
            }
          } catch (JSONException e) {
            e.printStackTrace();
          }
          Toast.makeText(UniversityDialogFragment.this.context, R.string.failed_request_university, Toast.LENGTH_SHORT).show();
        }
      }
    });
  }

  /**
   * Confirms that the request was submitted; its single button hides the dialog.
   */
  private void showRequestSubmitted() {
    AlertDialog dialog = new AlertDialog
        .Builder(context)
        .create();
    dialog.setTitle(getString(R.string.university_requested));
    dialog.setMessage(getString(R.string.we_re_on_it_we_ll_get_in_touch_shortly));
    dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.got_it), (dialogInterface, i) -> {
      dialog.hide();
    });
    dialog.show();
  }

  /**
   * Every field must be non-empty; otherwise a toast asks the user to fill all fields and nothing
   * is reported. Text is copied as shown, so dates keep the format the pickers or the arguments
   * gave them.
   */
  @OnClick(R.id.add)
  public void add(){
    if(StringUtils.isEmpty(universityTv.getText()) || StringUtils.isEmpty(majorTv.getText())
        || StringUtils.isEmpty(degreeTv.getText()) || StringUtils.isEmpty(fromTv.getText()) || StringUtils.isEmpty(toTv.getText())){
      Toast.makeText(context, context.getString(R.string.please_fill_all_fields), Toast.LENGTH_SHORT).show();
      return;
    }

    Education education = new Education();
    education.setUniversity(universityTv.getText().toString());
    education.setMajor(majorTv.getText().toString());
    education.setDegree(degreeTv.getText().toString());
    education.setFrom(fromTv.getText().toString());
    education.setTo(toTv.getText().toString());
    // The listener is called before dismiss, while the views still hold the entered values.
    listener.onEducationAdded(education);
    dismiss();
  }

  @OnClick(R.id.cancel)
  public void cancel(){
    dismiss();
  }

  /**
   * Fetches majors on an IO thread and handles the result on the main thread, behind a progress
   * dialog that both outcomes dismiss. Each click fetches again and replaces the list held in the
   * majors field.
   */
  @OnClick(R.id.education_major_layout)
  public void loadOpenMajors(){
    final ProgressDialog progress =
        new ProgressDialog(context);
    progress.setTitle(getString(R.string.loading));
    progress.setMessage(getString(R.string.please_wait));
    progress.setCancelable(false);
    DialogHelper.showDialog(getActivity(), progress);

    ApiService apiService = new ApiService(context);
    apiService.universityApi().getUniversityMajors()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(majors -> {
          DialogHelper.dismissDialog(getActivity(), progress);
          this.majors = majors;
          showMajorDialog(this.majors);
        }, t -> {
          DialogHelper.dismissDialog(getActivity(), progress);
          Toast.makeText(context, getString(R.string.failed_to_load_please_retry), Toast.LENGTH_SHORT).show();
        });
  }

  /**
   * Follows the same flow as loadOpenMajors, but for universities. Here the error handler checks
   * context first and does nothing when it is null.
   */
  @OnClick(R.id.education_university_layout)
  public void loadOpenUniversities() {
    final ProgressDialog progress =
        new ProgressDialog(context);
    progress.setTitle(getString(R.string.loading));
    progress.setMessage(getString(R.string.please_wait));
    progress.setCancelable(false);
    DialogHelper.showDialog(getActivity(), progress);

    ApiService apiService = new ApiService(context);
    apiService.universityApi().getUniversitiesObx()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(universities -> {
          DialogHelper.dismissDialog(context, progress);
          this.universities = universities;
          showUniversityDialog(universities);
        }, t -> {
          if(context != null){
            DialogHelper.dismissDialog(context, progress);
            Toast.makeText(context, getString(R.string.failed_to_load_please_retry), Toast.LENGTH_SHORT).show();
          }
        });
  }

  @Override
  public void onAttach(Context context) {
    // Later dialogs, toasts and ApiService instances are built from this saved context.
    this.context = context;
    super.onAttach(context);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflated without a parent; ButterKnife then binds the layout's views to the annotated fields
    // and click methods.
    View view = inflater.inflate(R.layout.fragment_dialog_university, null);
    ButterKnife.bind(this, view);
    // "PARAMS" is present only when newInstance received at least one value. With EMPTY true,
    // every field is cleared for a blank edit. Otherwise params must hold at least five values, in
    // the order university, major, degree, from, to. Both branches switch the title and the add
    // button to edit wording.
    if(getArguments() != null && getArguments().containsKey("PARAMS")) {
      source = getArguments().getString("SOURCE");
      String[] params = getArguments().getStringArray("PARAMS");
      if(getArguments().getBoolean("EMPTY")) {
        titleTv.setText(R.string.edit_education);
        universityTv.setText("");
        majorTv.setText("");
        degreeTv.setText("");
        fromDate = "";
        toDate = "";
        fromTv.setText(fromDate);
        toTv.setText(toDate);
        add.setText(R.string.save_none_capital);
      } else if(params != null) {
        titleTv.setText(R.string.edit_education);
        universityTv.setText(params[0]);
        majorTv.setText(params[1]);
        degreeTv.setText(params[2]);
        fromDate = params[3];
        toDate = params[4];
        fromTv.setText(fromDate);
        toTv.setText(toDate);
        add.setText(R.string.save_none_capital);
      }
    }

    // A blank or unreadable date starts the picker at today; otherwise the picker starts at the
    // parsed date.
    if(!StringUtils.isEmpty(fromDate)){
      Calendar calendar = TimeUtil.getCalendarFromSlashDate(fromDate);
      if(calendar != null){
        this.fromCalendar = calendar;
      } else{
        this.fromCalendar = Calendar.getInstance();
      }
    } else{
      this.fromCalendar = Calendar.getInstance();
    }

    // The to date is seeded independently of the from date, so an unreadable to date starts at
    // today even when the from date was read.
    if(!StringUtils.isEmpty(toDate)){
      Calendar calendar = TimeUtil.getCalendarFromSlashDate(toDate);
      if(calendar != null){
        this.toCalendar = calendar;
      } else{
        this.toCalendar = Calendar.getInstance();
      }
    } else{
      this.toCalendar = Calendar.getInstance();
    }

    // The cancel label comes from an HTML string resource, rendered with Html.fromHtml.
    cancelTv.setText((Html.fromHtml(getString(R.string.u_cancel_u))));

    return view;
  }

  /**
   * Shows the four degree names in a single-choice list with nothing preselected. Tapping one
   * copies its name into the degree field and closes the list at once, with no confirm step.
   */
  @OnClick(R.id.education_degree_layout)
  public void openDegreePicker(){
    List<Degree> degrees = new ArrayList<>();
    degrees.add(new Degree(0l, getString(R.string.associate_degree), getString(R.string.associate_degree)));
    degrees.add(new Degree(1l, getString(R.string.bachelor_degree), getString(R.string.bachelor_degree)));
    degrees.add(new Degree(2l, getString(R.string.masters_degree), getString(R.string.masters_degree)));
    degrees.add(new Degree(3l, getString(R.string.doctoral_degree), getString(R.string.doctoral_degree)));

    final CharSequence[] items = new CharSequence[degrees.size()];
    for(int i = 0; i < degrees.size(); i++){
      items[i] = degrees.get(i).getName();
    }

    degreeDialog = new AlertDialog.Builder(context)
            .setSingleChoiceItems(items, -1, (dialog, which) -> {
              degreeTv.setText(items[which]);
              degreeDialog.dismiss();
            })
            .create();
    DialogHelper.showDialog(getActivity(), degreeDialog);
  }

  /**
   * Hides the keyboard, then opens a date picker at fromCalendar's date with the year view first.
   * The chosen date updates fromCalendar and the field. The month is zero-based as in Calendar, so
   * May arrives as 4, and TimeUtil.getDateFormat receives it in that form.
   */
  @OnClick(R.id.education_from_layout)
  public void openFromPicker(){

    KeyboardUtil.hideKeyboard(getActivity());
    DatePickerDialog datePicker =
        DatePickerDialog.newInstance((view, year, monthOfYear, dayOfMonth) -> {
          fromCalendar.set(Calendar.YEAR, year);
          fromCalendar.set(Calendar.MONTH, monthOfYear);
          fromCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
          fromTv.setText(TimeUtil.getDateFormat(year, monthOfYear, dayOfMonth));
        },
            fromCalendar.get(Calendar.YEAR), fromCalendar.get(Calendar.MONTH),
            fromCalendar.get(Calendar.DAY_OF_MONTH));
    datePicker.showYearPickerFirst(true);
    datePicker.show(getActivity().getSupportFragmentManager(), "Date Picker");
  }

  /**
   * Works like openFromPicker, but the picker's minimum is fromCalendar, so the to date cannot be
   * earlier than the from date held when the picker opens. Changing the from date afterwards does
   * not move a to date already chosen.
   */
  @OnClick(R.id.education_to_layout)
  public void openToPicker(){

    KeyboardUtil.hideKeyboard(getActivity());
    DatePickerDialog datePicker =
        DatePickerDialog.newInstance((view, year, monthOfYear, dayOfMonth) -> {
          toCalendar.set(Calendar.YEAR, year);
          toCalendar.set(Calendar.MONTH, monthOfYear);
          toCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
          toTv.setText(TimeUtil.getDateFormat(year, monthOfYear, dayOfMonth));
        },
            toCalendar.get(Calendar.YEAR), toCalendar.get(Calendar.MONTH),
            toCalendar.get(Calendar.DAY_OF_MONTH));
    datePicker.showYearPickerFirst(true);
    datePicker.setMinDate(fromCalendar);
    datePicker.show(getActivity().getSupportFragmentManager(), "Date Picker");
  }

  /**
   * Packs the arguments that onCreateView reads. With no values nothing is stored, so empty and
   * from are ignored and the dialog keeps its layout defaults and source "EDIT". For example,
   * newInstance(false, src, uni, major, degree, from, to) prefills all five fields.
   */
  public static UniversityDialogFragment newInstance(boolean empty, String from, String... values){
    Bundle bundle = new Bundle();
    if(values != null && values.length > 0) {
      bundle.putStringArray("PARAMS", values);
      bundle.putBoolean("EMPTY", empty);
      bundle.putString("SOURCE", from);
    }
    UniversityDialogFragment universityDialogFragment =
        new UniversityDialogFragment();
    universityDialogFragment.setArguments(bundle);
    return universityDialogFragment;
  }

  public interface EducationListener{
    void onEducationAdded(Education education);
  }

  /**
   * Must be called before the user can press add, because add calls the listener without a null
   * check.
   */
  public void setListener(EducationListener educationListener){
    this.listener = educationListener;
  }
}
