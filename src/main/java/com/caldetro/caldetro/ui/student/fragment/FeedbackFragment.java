/*
 * Bottom sheet that collects one feedback reason for an in-app campaign. Once the view exists, it
 * fetches the reasons for the CTA id from the arguments and adds one radio button per reason, plus
 * a final free-text "other" option. The checked choice is recorded in selectedFeedback. Submitting
 * posts that choice for the campaign id, and closing marks the campaign as seen. Closing tells the
 * FeedbackCloseListener at once, while submitting tells it only after the server accepts. Each
 * network callback first checks that the fragment is still valid, so late replies are ignored.
 */
package com.caldetro.caldetro.ui.student.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Feedback;
import com.caldetro.caldetro.api.model.FeedbackValues;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.util.ActivityUtil;

import java.util.ArrayList;

import kotlin.io.TextStreamsKt;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedbackFragment extends BottomSheetDialogFragment {

    @BindView(R.id.feedbackTitleTV)
    TextView feedbackTitleTV;
    @BindView(R.id.feedbackRG)
    RadioGroup feedbackRG;
    @BindView(R.id.otherReasonET)
    EditText otherReasonET;
    /**
     * Null until a radio button is checked; a null id marks the free-text "other" choice, which
     * OnClickSubmit rebuilds from the typed reason.
     */
    private Feedback selectedFeedback;
    /**
     * Read from the arguments in onCreateView: ctaId selects the reason list, and campaignId is
     * sent with the seen and submit requests.
     */
    private int ctaId;
    private long campaignId;

    /**
     * Takes the listener that is told when the sheet is done; it is final and used by both the
     * close and the submit paths.
     */
    public FeedbackFragment(FeedbackCloseListener feedbackCloseListener) {
        this.listener = feedbackCloseListener;
    }

    private final FeedbackCloseListener listener;
    private void loadFeedbackList(){
        new ApiService(getActivity()).inAppComsApi().getFeedbackList(ctaId).enqueue(new Callback<ArrayList<FeedbackValues>>() {
            @Override
            public void onResponse(Call<ArrayList<FeedbackValues>> call, Response<ArrayList<FeedbackValues>> response) {
                // Returns without touching views or toasts when ActivityUtil.validFragment rejects
                // this fragment; every callback below starts with the same check.
                if (!ActivityUtil.validFragment(FeedbackFragment.this)) return;
                if (response.isSuccessful()) {
                    ArrayList<FeedbackValues> feedbackList = response.body();
                    // A null or empty list leaves the radio group untouched, so even the "other"
                    // option is not added and submit can only show the please-select toast.
                    if (feedbackList == null || feedbackList.isEmpty())
                        return;

                    showFeedbackOptions(feedbackList);

                } else {
                    try {
                        if (response.errorBody() != null) {
                            // An error body that is not JSON or lacks "message" ends in the catch,
                            // which only logs it.
                            JSONObject object = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                            Toast.makeText(getActivity(), object.getString("message"), Toast.LENGTH_LONG).show();
                        }
                        else {
                            Toast.makeText(getActivity(), getString(R.string.failed_load_feedback), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<FeedbackValues>> call, Throwable t) {
                if (!ActivityUtil.validFragment(FeedbackFragment.this)) return;
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_feedback,container,false);
        ButterKnife.bind(this,inflate);
        // getArguments is used without a null check, so the sheet must be created with a Bundle; a
        // missing key reads as 0.
        ctaId = getArguments().getInt("CTA_ID");
        campaignId = getArguments().getLong("CAMPAIGN_ID");
        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts here rather than in onCreateView, so ctaId is read and the radio group is
        // bound before the reply arrives.
        loadFeedbackList();
    }

    private void showFeedbackOptions(ArrayList<FeedbackValues> feedbackList) {
        for (FeedbackValues feedbackValues : feedbackList) {
            RadioButton radioButton = new RadioButton(getActivity());
            // The label follows MainActivity.languageOverride; for any value other than "ar" or
            // "en", the button is left without text.
            if (MainActivity.languageOverride.equals("ar"))
                radioButton.setText(feedbackValues.getArabicString());
            else if (MainActivity.languageOverride.equals("en"))
                radioButton.setText(feedbackValues.getEnglishString());
            // The reason id becomes the button id; Math.toIntExact throws ArithmeticException if
            // the id does not fit in an int.
            radioButton.setId(Math.toIntExact(feedbackValues.getId()));
            radioButton.setOnCheckedChangeListener((compoundButton, b) -> {
                if (b) {
                    otherReasonET.setVisibility(View.GONE);
                    // The record carries the reason's id, its shown label, 0.0, the current time
                    // in milliseconds and the FeedbackValues itself.
                    selectedFeedback = new Feedback(feedbackValues.getId(), radioButton.getText().toString(), 0.0d, System.currentTimeMillis(), feedbackValues);
                }
            });
            feedbackRG.addView(radioButton);
        }
        // The "other" button is added last and gets no explicit id; its listener shows the
        // free-text field, and checking a listed reason hides it again.
        RadioButton radioButton = new RadioButton(getActivity());
        radioButton.setText(getString(R.string.other));
        feedbackRG.addView(radioButton);
        radioButton.setOnCheckedChangeListener((compoundButton, b) -> {
            if(b){
                otherReasonET.setVisibility(View.VISIBLE);
                selectedFeedback = new Feedback(null, radioButton.getText().toString(),
                        0.0d, System.currentTimeMillis(), null);
            }
        });
    }

    @OnClick(R.id.closeFeedbackIV)
    void OnClickClose() {
        // The listener is told first, so the sheet does not wait for the seen request; that
        // request's reply is dropped if the fragment is no longer valid.
        listener.onFeedbackClosed();
        new ApiService(getActivity()).inAppComsApi().setCampaignSeen(campaignId).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (!ActivityUtil.validFragment(FeedbackFragment.this)) return;
                if (!response.isSuccessful()) {
                    try {
                        if (response.errorBody() != null) {
                            JSONObject object = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                            Toast.makeText(getActivity(), object.getString("message"), Toast.LENGTH_LONG).show();
                        }
                        else {
                            Toast.makeText(getActivity(), getString(R.string.failed_to_set_campagin_as_seen), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                if (!ActivityUtil.validFragment(FeedbackFragment.this)) return;
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    @OnClick(R.id.submitFeedbackBtn)
    void OnClickSubmit() {
        // Nothing is sent until an option is checked. The sheet closes only after the server
        // accepts the feedback.
        // The free-text choice sends what was typed in the reason field.
        if (selectedFeedback != null && selectedFeedback.getId() == null)
            selectedFeedback = new Feedback(null, otherReasonET.getText().toString(),
                    0.0d, System.currentTimeMillis(), null);
        if(selectedFeedback!=null)
        new ApiService(getActivity()).inAppComsApi().submitFeedback(campaignId, selectedFeedback).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (!ActivityUtil.validFragment(FeedbackFragment.this)) return;
                if (response.isSuccessful()) {
                    Toast.makeText(getActivity(), getString(R.string.feedback_submitted_successfully), Toast.LENGTH_LONG).show();
                    listener.onFeedbackClosed();
                } else {
                    try {
                        if (response.errorBody() != null) {
                            // With no error body, the toast reuses the failed_load_feedback text
                            // from the list request.
                            JSONObject object = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                            Toast.makeText(getActivity(), object.getString("message"), Toast.LENGTH_LONG).show();
                        }
                        else {
                            Toast.makeText(getActivity(), getString(R.string.failed_load_feedback), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                if (!ActivityUtil.validFragment(FeedbackFragment.this)) return;
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        else
            Toast.makeText(getActivity(), getString(R.string.please_select_feedback_reason), Toast.LENGTH_LONG).show();
    }
    /**
     * Callback through which closing and a successful submit report that the sheet is done.
     */
    public interface FeedbackCloseListener {
        void onFeedbackClosed();
    }
}
