/*
 * Shows a tutor's course offers in a list where the tutor can edit a rate, delete several offers
 * in edit mode and turn packages and group sessions on or off with two switches. loadData fetches
 * the offers and the package percentages through ApiService and hands both to CourseOfferAdapter.
 * The flags of the first offer set the two switches. Every write (delete, rate submit, switch
 * change) posts to the server and then calls loadCourses again, so the list on screen always ends
 * up as the server returns it. The courseOffers list, editMode, hasCourses and a single
 * progressDialog are shared by all callbacks. onAttach and onCreateView must run first, because
 * the callbacks need the context, the bound views and the adapter.
 */
package com.caldetro.caldetro.ui.tutor.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.CourseOffer;
import com.caldetro.caldetro.api.model.PackagePercentage;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.util.AdminNotifier;
import com.caldetro.caldetro.ui.tutor.activity.AddCourseActivity;
import com.caldetro.caldetro.ui.tutor.activity.offering.OfferGroupSessionsActivity;
import com.caldetro.caldetro.ui.tutor.activity.offering.PackageInfoActivity;
import com.caldetro.caldetro.ui.tutor.activity.offering.adapter.CourseOfferAdapter;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.util.DialogHelper;
import com.caldetro.caldetro.ui.util.KeyboardUtil;

import java.util.ArrayList;
import java.util.List;

import kotlin.io.TextStreamsKt;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * ButterKnife fills the BindView fields in onCreateView, so they are null before then and any
 * method touching them must run after binding.
 */
public class TutorsCourseFragment extends Fragment {
    @BindView(R.id.toolbar)
    androidx.appcompat.widget.Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView coursesRv;
    @BindView(R.id.empty)
    RelativeLayout empty;
    @BindView(R.id.closeEditModeIv)
    ImageView closeEditModeIv;
    @BindView(R.id.editIv)
    ImageView editIv;
    @BindView(R.id.deleteIv)
    ImageView deleteIv;

    @BindView(R.id.allowGroupSessionsWrapper)
    ConstraintLayout allowGroupSessionsWrapper;
    @BindView(R.id.allowPackagesWrapper)
    ConstraintLayout allowPackagesWrapper;
    @BindView(R.id.packagesSwitch)
    Switch packagesSwitch;
    @BindView(R.id.groupsSwitch)
    Switch groupsSwitch;
    @BindView(R.id.titleName)
    TextView titleName;

    @BindView(R.id.packageInfoIv)
    ImageView packageInfoIv;
    @BindView(R.id.groupSessionInfoIv)
    ImageView groupSessionInfoIv;

    /**
     * Created in setUpRecyclerView; setEditMode and every load callback use it, so it must exist
     * before any of them run.
     */
    private CourseOfferAdapter courseAdapter;
    /**
     * Holds the offers from the last successful load, because loadCourses replaces this reference
     * with the response body. onActivityResult and removeCourseOffer change this same list in
     * place between loads.
     */
    private List<CourseOffer> courseOffers = new ArrayList<>();
    /**
     * Only handed to the adapter when it is built; later percentages go straight to the adapter
     * through updatePackagePercentages, so this field keeps its first contents.
     */
    private List<PackagePercentage> packagePercentages = new ArrayList<>();
    /**
     * Set in onAttach and again in onCreateView; used for toasts, dialogs and every ApiService.
     */
    private Context context;
    /**
     * A single dialog shared by all requests: setLoading shows and hides it, while submitCourse
     * dismisses it directly.
     */
    ProgressDialog progressDialog;

    /**
     * True when the last successful load returned at least one offer; passed on to
     * AddCourseActivity.
     */
    private boolean hasCourses = false;
    /**
     * Kept equal to the adapter's selection mode; only setEditMode changes it.
     */
    private boolean editMode = false;

    public TutorsCourseFragment() {
    }

    /**
     * The close icon first leaves edit mode. A tap outside edit mode goes back in the host
     * activity, and only while ActivityUtil reports that activity as valid.
     */
    private View.OnClickListener closeEditClickListener = view -> {
        if (editMode) {
            setEditMode(false);
        } else {
            if (ActivityUtil.isValidActivity(getActivity())) {
                getActivity().onBackPressed();
            }
        }
    };

    private void openPackageInfo() {
        if (!ActivityUtil.isValidActivity(getActivity()))
            return;
        Intent intent = new Intent(getActivity(), PackageInfoActivity.class);
        ActivityUtil.startActivity(getActivity(), intent);
    }

    private void openGroupSessions() {
        if (!ActivityUtil.isValidActivity(getActivity()))
            return;
        Intent intent = new Intent(getActivity(), OfferGroupSessionsActivity.class);
        intent.putExtra("HIDE_BUTTONS", true);
        ActivityUtil.startActivity(getActivity(), intent);
    }


    /**
     * The edit icon only flips the mode; setEditMode does the actual work.
     */
    private View.OnClickListener editClickListener = view -> setEditMode(!editMode);

    /**
     * In edit mode the delete icon turns black and gets a listener that asks for confirmation
     * before deleting the selected offers. Otherwise it turns light gray and its listener is set
     * to null, so taps do nothing. It is called from onCreateView, the edit icon, the adapter's
     * onSelectionModeChanged, after a deletion and in onDetach.
     */
    private void setEditMode(boolean isEditMode) {
        final int color;
        final View.OnClickListener listener;
        if (isEditMode) {
            color = R.color.black;
            listener = createDeleteClickListener();
        } else {
            color = R.color.gray_light;
            listener = null;
        }
        deleteIv.setOnClickListener(listener);
        deleteIv.setColorFilter(ContextCompat.getColor(context, color), PorterDuff.Mode.SRC_IN);
        // Keeps the adapter's selection mode in step with editMode, which is stored on the next
        // line.
        courseAdapter.setSelectionMode(isEditMode, true);
        editMode = isEditMode;
    }

    /**
     * The flag chooses which switch the listener serves. The same body handles both switches by
     * reading the other switch's current state.
     */
    private View.OnClickListener createSwitchListener(boolean isPackagesSwitch) {
        return view -> {
            // Toggle the switch states locally before the user receives the response.
            Switch mainSwitch = isPackagesSwitch ? packagesSwitch : groupsSwitch;
            // A Switch toggles itself before its click listener runs, so isChecked here is the
            // state the user asked for. Setting it back keeps the old state on screen until the
            // server accepts the change. For example, packages is off and the user taps it:
            // isChecked is true, the switch is put back to off and packages=true is sent.
            boolean isChecked = mainSwitch.isChecked();
            mainSwitch.setChecked(!isChecked);

            // Get the states of both switches. One of them will have already been changed in the above code.
            boolean isPackagesChecked = isPackagesSwitch ? isChecked : packagesSwitch.isChecked();
            // The untouched switch still shows its real state, so its current value goes into the
            // request unchanged.
            boolean isGroupSessionChecked = isPackagesSwitch ? groupsSwitch.isChecked() : isChecked;
            // The request always carries both flags together as the full setting.
            updatePackageDetails(mainSwitch, isPackagesChecked, isGroupSessionChecked);
        };
    }

    /**
     * With nothing selected it only shows a toast and sends no request. A successful delete leaves
     * edit mode and reloads the list. A server error shows the server's message.
     */
    private void deleteSelectedCourses() {
        List<CourseOffer> deleteOffers = courseAdapter.getSelectedCourseOffers();
        if (deleteOffers.isEmpty()) {
            Toast.makeText(context, R.string.no_course_selected, Toast.LENGTH_SHORT).show();
            return;
        }
        ApiService apiService = new ApiService(context);
        apiService.tutorApi().postDeleteCourseOffering(deleteOffers).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    setEditMode(false); // switches out of edit mode after deletion.
                    courseAdapter.setSelectionMode(false, false);
                    loadCourses();
                } else {
                    try {
                        if (response.errorBody() != null) {
                            // The error body is parsed as JSON and its "message" field is shown.
                            // If the body is not JSON or has no such field, the JSONException is
                            // only printed and no toast appears.
                            JSONObject jsonObj = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                            Toast.makeText(context, jsonObj.getString("message"), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(context, getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Toast.makeText(context, t.getMessage(), Toast.LENGTH_LONG).show();
                setLoading(false);
            }
        });
    }

    /**
     * Nothing is deleted unless the tutor picks the positive button in the confirmation dialog.
     */
    private View.OnClickListener createDeleteClickListener() {
        return view -> {
            new AlertDialog.Builder(context)
                .setTitle(R.string.delete_courses)
                .setMessage(R.string.you_are_about_to_delete_courses)
                .setPositiveButton(getString(R.string.delete), (dialogInterface, i) -> deleteSelectedCourses())
                .setNegativeButton(getString(R.string.cancel), null)
                .show();
        };
    }

    /**
     * Tapping a price opens the rate dialog. A selection-mode change reported by the adapter is
     * routed through setEditMode so the toolbar icons follow it.
     */
    private CourseOfferAdapter.CourseOfferListener courseOfferListener = new CourseOfferAdapter.CourseOfferListener() {
        @Override
        public void onCourseOfferPriceClick(CourseOffer courseOffer) {
            showEditRateDialog(courseOffer);
        }

        @Override
        public void onSelectionModeChanged(boolean isActiveMode) {
            setEditMode(isActiveMode);
        }
    };


    private void loadData() {
        // Both loads call setLoading(true) on the same progress dialog, and whichever callback
        // arrives first hides it.
        loadCourses();
        loadPackagePercentages();
    }

    /**
     * The adapter starts with the current list objects; later data reaches it through its update
     * methods.
     */
    private void setUpRecyclerView() {
        courseAdapter = new CourseOfferAdapter(context, false, courseOfferListener, courseOffers, packagePercentages);
        coursesRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        coursesRv.setAdapter(courseAdapter);
    }

    /**
     * Shows loading and fetches the tutor's offers. A successful non-null body updates the
     * switches, the adapter and the empty state, then hides loading. A successful null body leaves
     * everything as it was, including the loading dialog.
     */
    private void loadCourses() {
        setLoading(true);
        ApiService apiService = new ApiService(context);
        apiService.tutorApi().getMyCourseOffering().enqueue(new Callback<List<CourseOffer>>() {
            @Override
            public void onResponse(Call<List<CourseOffer>> call, Response<List<CourseOffer>> response) {
                if (response.isSuccessful()) {
                    courseOffers = response.body();
                    if (courseOffers != null) {
                        if (courseOffers.size() > 0) {
                            // The switches show the flags of the first offer. An empty list leaves
                            // them as they were.
                            setSwitches(courseOffers.get(0).isPackageEnabled(), courseOffers.get(0).isGroupEnabled());
                        }
                        courseAdapter.updateCourseOffers(courseOffers);
                        // For example, one or more offers gives true; an empty list gives false.
                        hasCourses = !(courseOffers == null || courseOffers.isEmpty());
                        // Besides the empty view, this shows or hides the switch sections and
                        // attaches the switch listeners.
                        updateEmptyState(hasCourses);
                        setLoading(false);
                    }
                } else {
                    // Once the fragment is no longer valid the error is dropped, so getString and
                    // getActivity are not used on it. This return also skips setLoading(false).
                    if (!ActivityUtil.validFragment(TutorsCourseFragment.this)) return;
                    try {
                        if (response.errorBody() != null) {
                            JSONObject jsonObj = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                            Toast.makeText(getActivity(), jsonObj.getString("message"), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    setLoading(false);
                }
            }

            @Override
            public void onFailure(Call<List<CourseOffer>> call, Throwable t) {
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_LONG).show();
                // Network failures of this request are also sent to AdminNotifier together with
                // the endpoint path.
                AdminNotifier.getInstance().notifyAdmin(context, "v1/tutor/courses", t.getMessage());
                setLoading(false);
            }
        });
    }

    /**
     * Fetches the package percentages and passes a non-null body to the adapter. Loading is hidden
     * on any successful response, even when the body is null.
     */
    private void loadPackagePercentages() {
        setLoading(true);
        ApiService apiService = new ApiService(context);
        apiService.tutorApi().getPackagePercentage().enqueue(new Callback<List<PackagePercentage>>() {
            @Override
            public void onResponse(Call<List<PackagePercentage>> call, Response<List<PackagePercentage>> response) {
                if (response.isSuccessful()) {
                    List<PackagePercentage> tempPackagePercentages = response.body();
                    if (tempPackagePercentages != null) {
                        courseAdapter.updatePackagePercentages(response.body());
                    }
                    setLoading(false);
                } else {
                    if (!ActivityUtil.validFragment(TutorsCourseFragment.this)) return;
                    try {
                        if (response.errorBody() != null) {
                            JSONObject jsonObj = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                            Toast.makeText(getActivity(), jsonObj.getString("message"), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    setLoading(false);
                }
            }

            @Override
            public void onFailure(Call<List<PackagePercentage>> call, Throwable t) {
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_LONG).show();
                setLoading(false);
            }
        });
    }


    /**
     * Passes whether the tutor has courses, plus both switch states exactly as they are currently
     * shown, to AddCourseActivity.
     */
    @OnClick(R.id.add_course_layout)
    public void addCourse() {
        Intent addCourseIntent = new Intent(context, AddCourseActivity.class);
        AnalyticsTracker.getInstance(context).trackUserOpenedAddCoursesViewAgain();
        addCourseIntent.putExtra("HAS_COURSES", hasCourses);
        addCourseIntent.putExtra("HAS_GROUP_SESSIONS", groupsSwitch.isChecked());
        addCourseIntent.putExtra("HAS_PACKAGES", packagesSwitch.isChecked());
        ActivityUtil.startActivity(getActivity(), addCourseIntent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with request code 101 and RESULT_OK are handled. One result can carry
        // several extras, and they are applied in order: an edit (replace or delete by course id),
        // an add (replace or append), then removeCourse (one server removal per matching index).
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            if (data.hasExtra("EDIT_COURSE")) {
                boolean isDeleted = data.getBooleanExtra("DELETED", false);
                updateCourseOfferInList((CourseOffer) data.getParcelableExtra("EDIT_COURSE"), isDeleted);
            }
            if (data.hasExtra("ADD_COURSE")) {
                addOrUpdateCourseOffer((CourseOffer) data.getParcelableExtra("ADD_COURSE"));
            }
            if (data.getParcelableExtra("removeCourse") != null) {
                CourseOffer courseOffer = data.getParcelableExtra("removeCourse");
                // Each offer whose course id matches starts its own removal request, carrying the
                // index it had at that moment.
                for (int i = 0; i < courseOffers.size(); i++) {
                    if (courseOffers.get(i).getCourse().getId().equals(courseOffer.getCourse().getId())) {
                        removeCourseOffer(courseOffer, i);
                    }
                }
            }
            // Reloads whatever the extras did; when the response arrives, the server's list
            // replaces the local edits.
            loadCourses();
        }
    }

    @Override
    public void onAttach(Context context) {
        // Saved so the request callbacks have a context; onCreateView sets it again from
        // getContext().
        this.context = context;
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_tutors_course, container, false);;
        // Binding must come before any use of the annotated views below.
        ButterKnife.bind(this, v);

        KeyboardUtil.hideKeyboard(getActivity());
        toolbar.setTitle(R.string.courses);
        context = getContext();
        // Built here so setLoading(false) has a dialog to hide; setLoading(true) only creates one
        // when this is still null.
        progressDialog = new ProgressDialog(context);
        setUpRecyclerView();
        // Runs after setUpRecyclerView because the load callbacks use courseAdapter.
        loadData();

        editIv.setOnClickListener(editClickListener);
        // Applies the current editMode (false on first creation), so the delete icon starts gray
        // and without a listener.
        setEditMode(editMode);

        closeEditModeIv.setOnClickListener(closeEditClickListener);
        packageInfoIv.setOnClickListener(view -> openPackageInfo());
        groupSessionInfoIv.setOnClickListener(view -> openGroupSessions());
        return v;
    }

    @Override
    public void onDetach() {
        // Leaves edit mode and hands the adapter an empty list; the courseOffers field keeps its
        // contents.
        setEditMode(false);
        courseAdapter.updateCourseOffers(new ArrayList<>());
        super.onDetach();
    }

    /**
     * Dismisses the given dialog; a null dialog makes the tap do nothing.
     */
    private View.OnClickListener createCancelListener (AlertDialog dialog) {
        return view -> {
            if (dialog == null)
                return;
            dialog.dismiss();
        };
    }

    /**
     * Inflates the rate layout against the parent of the fragment's view, without attaching it.
     * The dialog's findViewById calls come after show(), once the dialog has installed that view.
     */
    private void showEditRateDialog (CourseOffer courseOffer) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        ViewGroup viewGroup = (ViewGroup)getView().getParent();
        View view = LayoutInflater.from(context).inflate(R.layout.edit_rates_dialog, viewGroup, false);
        dialogBuilder.setView(view);

        AlertDialog dialog = dialogBuilder.create();
        dialog.show();

        ((TextView)dialog.findViewById(R.id.cancelTv)).setOnClickListener(createCancelListener(dialog));

        EditText rateEt = dialog.findViewById(R.id.rateEt);
        // Prefills the field with the current rate, so a rate of 25.0 shows as "25.0".
        rateEt.setText(String.valueOf(courseOffer.getOriginalRate()));

        ((TextView)dialog.findViewById(R.id.applyTv)).setOnClickListener(createApplyRateListener(dialog, courseOffer, rateEt, false));
        ((TextView)dialog.findViewById(R.id.apply_allTv)).setOnClickListener(createApplyRateListener(dialog, courseOffer, rateEt, true));
    }

    /**
     * Text that does not parse as a double, including empty text, shows a toast and sends nothing.
     * With applyAll every loaded offer gets the new rate and the whole list is submitted;
     * otherwise only the tapped offer is. For example, "30" sets the rate to 30.0.
     */
    private View.OnClickListener createApplyRateListener (AlertDialog dialog, CourseOffer courseOffer, EditText rateEt, boolean applyAll) {
        return view -> {
          if (dialog == null || rateEt == null)
            return;
          try {
              Double.parseDouble(rateEt.getText().toString());
          } catch (NumberFormatException e) {
              Toast.makeText(context, R.string.rate_cannot_be_empty_or_zero, Toast.LENGTH_SHORT).show();
              return;
          }

          if (applyAll) {
              // The rates change on the local objects before the request is sent. After a success,
              // loadCourses replaces these objects with the server's data.
              for (CourseOffer offer : courseOffers) {
                  offer.setOriginalRate(Double.parseDouble(rateEt.getText().toString()));
              }
              submitCourses(courseOffers, dialog);
          } else {
              courseOffer.setOriginalRate(Double.parseDouble(rateEt.getText().toString()));
              submitCourse(courseOffer, dialog);
          }
        };
    }

    /**
     * Posts the whole list. On success it reloads and closes the dialog; loadCourses keeps the
     * loading dialog showing until its own response arrives. On failure it shows the error, hides
     * loading and closes the dialog.
     */
    private void submitCourses(List<CourseOffer> offers, AlertDialog dialog) {
        setLoading(true);
        ApiService apiService = new ApiService(context);
        apiService.tutorApi().postSubmitCourses(offers).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    TutorsCourseFragment.this.loadCourses();
                    dialog.dismiss();
                } else {
                    if (!ActivityUtil.validFragment(TutorsCourseFragment.this)) return;
                    try {
                        if (response.errorBody() != null) {
                            JSONObject jsonObj = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                            Toast.makeText(getActivity(), jsonObj.getString("message"), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    setLoading(false);
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                setLoading(false);
                dialog.dismiss();
            }
        });
    }

    /**
     * Uses the same endpoint as submitCourses with a one-element list. It dismisses progressDialog
     * directly instead of calling setLoading, and the reload after a success shows it again.
     */
    private void submitCourse(CourseOffer courseOfferUpdate, AlertDialog dialog) {
        // The anonymous ArrayList subclass with an initializer only builds a list holding this
        // single offer.
        List<CourseOffer> offers = new ArrayList<CourseOffer>() {{add(courseOfferUpdate);}};
        setLoading(true);
        ApiService apiService = new ApiService(context);
        apiService.tutorApi().postSubmitCourses(offers).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    // The progress and rate dialogs are closed before the reload starts.
                    progressDialog.dismiss();
                    dialog.dismiss();
                    TutorsCourseFragment.this.loadCourses();
                } else {
                    if (!ActivityUtil.validFragment(TutorsCourseFragment.this)) return;
                    try {
                        if (response.errorBody() != null) {
                            JSONObject jsonObj = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                            Toast.makeText(getActivity(), jsonObj.getString("message"), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    progressDialog.dismiss();
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
                dialog.dismiss();
            }
        });
    }

    /**
     * The empty view is shown only when there are no courses, and the switch sections follow the
     * opposite rule.
     */
    private void updateEmptyState (boolean hasCourses) {
        int emptyVisible = hasCourses ? View.GONE : View.VISIBLE;
        empty.setVisibility(emptyVisible);
        updateSectionVisibility(hasCourses);
    }

    private void updateSectionVisibility(boolean areSectionsVisible) {
        int visible = areSectionsVisible ? View.VISIBLE : View.GONE;
        allowGroupSessionsWrapper.setVisibility(visible);
        allowPackagesWrapper.setVisibility(visible);
        titleName.setVisibility(visible);
        // The switch listeners are only attached while the section is shown.
        if (areSectionsVisible) {
            // setOnClickListener keeps one listener per view, so attaching a new one on every load
            // replaces the old one instead of adding to it.
            groupsSwitch.setOnClickListener(createSwitchListener(false));
            packagesSwitch.setOnClickListener(createSwitchListener(true));
        }
    }

    /**
     * false only hides the dialog. true creates it if needed, makes it non-cancelable so back
     * cannot close it during a request, and shows it.
     */
    private void setLoading(boolean isLoading) {
        if (!isLoading) {
            // hide keeps the dialog instance for the next show, unlike dismiss.
            progressDialog.hide();
        }
        else {
            if (progressDialog == null)
                progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            DialogHelper.showDialog(context, progressDialog);
            progressDialog.show();
        }
    }

    /**
     * Asks the server to remove the offer. On success it removes the entry at the given index when
     * that entry is still the same course, then removes any other entries with that course id. On
     * failure the list is left untouched.
     */
    private void removeCourseOffer(final CourseOffer courseOffer, int index) {
        ApiService apiService = new ApiService(context);
        apiService.tutorApi().removeCourseOffering(courseOffer).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    // The list may have been reloaded since the index was taken; the offer there is
                    // removed only while it is still this course.
                    if (index < courseOffers.size() && courseOffers.get(index).getCourse().getId().equals(courseOffer.getCourse().getId()))
                        courseOffers.remove(index);
                    // This also removes any entries with the same course id that sit elsewhere in
                    // the list.
                    updateCourseOfferInList(courseOffer, true);
                } else {
                    try {
                        if (response.errorBody() != null) {
                            JSONObject jsonObj = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                            Toast.makeText(getActivity(), jsonObj.getString("message"), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Toast.makeText(context, getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Matches on course id, not on the offer object. Matching entries are replaced by the given
     * offer or, when isDeleted is set, removed.
     */
    private void updateCourseOfferInList(CourseOffer courseOffer, boolean isDeleted) {
        for (int i = 0; i < courseOffers.size(); i++) {
            if (courseOffers.get(i).getCourse().getId().equals(courseOffer.getCourse().getId())) {
                if (isDeleted) {
                    courseOffers.remove(i);
                } else
                    courseOffers.set(i, courseOffer);
            }
        }
    }

    /**
     * Replaces every entry with the same course id and appends only when none matched. For
     * example, with [math, physics], an incoming chemistry offer makes three entries, while an
     * incoming math offer replaces the first one and the size stays two.
     */
    private void addOrUpdateCourseOffer(CourseOffer courseOffer) {
        boolean isSet = false;

        for (int i = 0; i < courseOffers.size(); i++) {
            if (courseOffers.get(i).getCourse().getId().equals(courseOffer.getCourse().getId())) {
                courseOffers.set(i, courseOffer);
                isSet = true;
            }
        }
        if (!isSet)
            courseOffers.add(courseOffer);
    }

    /**
     * Sends both flags. On success it flips mainSwitch to the requested state, confirms with a
     * toast and reloads both lists, which also sets the switches again from the first offer. On
     * failure loading is hidden and the switch keeps its old state.
     */
    private void updatePackageDetails(CompoundButton mainSwitch, boolean isPackagesChecked,
                                      boolean isGroupSessionChecked) {
        setLoading(true);
        new ApiService(context).tutorApi().postPackageDetails(isPackagesChecked, isGroupSessionChecked)
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        if (response.isSuccessful()) {
                            mainSwitch.setChecked(!mainSwitch.isChecked());
                            Toast.makeText(context, R.string.updated_successfully, Toast.LENGTH_SHORT).show();
                            loadData();
                        } else {
                            if (!ActivityUtil.validFragment(TutorsCourseFragment.this)) return;
                            try {
                                if (response.errorBody() != null) {
                                    JSONObject jsonObj = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                                    Toast.makeText(getActivity(), jsonObj.getString("message"), Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(getActivity(), getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            setLoading(false);
                        }
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_LONG).show();
                        setLoading(false);
                    }
                });
    }

    /**
     * setChecked does not fire the switches' click listeners, so setting them from server data
     * sends no further request.
     */
    private void setSwitches(boolean isPackageAllowed, boolean isGroupSessionAllowed) {
        packagesSwitch.setChecked(isPackageAllowed);
        groupsSwitch.setChecked(isGroupSessionAllowed);
    }
}
