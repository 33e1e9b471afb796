/*
 * Shows one status screen for a tutor application, chosen from the static
 * TutorActivity.tutorStatus when the view is built. A "restart" link hands control back through
 * ApplyAgainListener. The listener comes from the constructor or, failing that, from the host
 * context in onAttach.
 */
package com.caldetro.caldetro.ui.tutor.activity.new_tutor_onboarding;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.tutor.activity.TutorActivity;

public class TutorApplicationPendingFragment extends Fragment {

    @BindView(R.id.titleTV)
    TextView titleTV;

    @BindView(R.id.descTV)
    TextView descTV;

    @BindView(R.id.tutorStatusIV)
    ImageView tutorStatusIV;

    @BindView(R.id.applyAgainTv)
    TextView applyAgainTv;

    /**
     * Held for the fragment's life. The constructor value takes priority over the host activity.
     */
    private ApplyAgainListener listener;

    /**
     * The listener is set by the one-argument constructor, or in onAttach from the host activity.
     */
    @OnClick(R.id.applyAgainTv)
    void onClickApplyAgain() {
        listener.applyAgain();
    }

    public TutorApplicationPendingFragment() {
        // Required empty public constructor
    }

    /**
     * The fragment keeps whatever listener is passed here. If the fragment is later rebuilt
     * through the empty constructor, the listener is found again in onAttach only when the host
     * implements the interface.
     */
    public TutorApplicationPendingFragment(ApplyAgainListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This only fills a missing listener, so a listener from the constructor is never replaced
        // by the host.
        if (listener == null && context instanceof ApplyAgainListener)
            listener = (ApplyAgainListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tutor_application_pending, container, false);
        // The views must be bound before the switch below uses them.
        ButterKnife.bind(this, view);
        // The status is read once, here. A later change to it has no effect until the view is
        // created again. Values not listed keep the layout's default text and image.
        switch (TutorActivity.tutorStatus) {
            case 12:
            case 14:
                titleTV.setText(R.string.congratulations_your_application_is_complete);
                descTV.setText(R.string.tutor_application_pending_description_two);
                break;
            case 3:
                tutorStatusIV.setImageResource(R.drawable.ic_tutor_deactivated);
                // In case 3 only, the replacement image is drawn at 80% size on both axes.
                tutorStatusIV.setScaleX(0.8f);
                tutorStatusIV.setScaleY(0.8f);
                titleTV.setText(R.string.your_application_has_been_rejected);
                descTV.setText(R.string.tutor_rejection_message);
                SpannableString restartContent = new SpannableString("Restart Application");
                // The span covers the whole string, characters 0 to 19, so all of "Restart
                // Application" is underlined. Flag 0 uses the default span behaviour.
                restartContent.setSpan(new UnderlineSpan(), 0, restartContent.length(), 0);
                applyAgainTv.setText(restartContent);
                break;

            case 4:
                tutorStatusIV.setImageResource(R.drawable.tutor_deactivated_profile);
                titleTV.setText(R.string.your_profile_is_not_active);
                descTV.setText(R.string.profile_deactivated_text);
                break;

            case 16:
                titleTV.setText(getString(R.string.thank_you_for_completing_your_application));
                descTV.setText(getString(R.string.tutor_pool_desc));
                break;
        }

        return view;
    }
}
