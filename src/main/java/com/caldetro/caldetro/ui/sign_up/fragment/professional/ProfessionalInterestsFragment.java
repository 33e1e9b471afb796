/*
 * Lets the user pick up to four interests from a list fetched from the server and passes the
 * choice to the sign-up navigator. onCreateView binds the views, creates the ApiService once,
 * reads any earlier choice from the "PARAMS" argument, sets Continue's state and starts the
 * request. When the list arrives, earlier ids are marked selected and the list is laid out as
 * centered rows of tappable chips. Each tap toggles the Interest's selected flag and updates
 * selectedInterests. Continue writes the selected ids back into the arguments, so a rebuilt view
 * restores them, and hands the full list to the navigator.
 */
package com.caldetro.caldetro.ui.sign_up.fragment.professional;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AppAnalytics;
import com.caldetro.caldetro.api.model.Interest;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.ui.sign_up.fragment.BaseSignUpFragment;
import com.caldetro.caldetro.ui.sign_up.util.SignUpNavigator;
import com.caldetro.caldetro.ui.util.ActivityUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.io.TextStreamsKt;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfessionalInterestsFragment extends BaseSignUpFragment {

    @BindView(R.id.continueTv)
    TextView continueTv;

    @BindView(R.id.interestsLayout)
    LinearLayout interestsLayout;

    @BindView(R.id.continueLayout)
    RelativeLayout continueLayout;

    /**
     * interests holds the full server list. selectedInterests holds the chips selected in this
     * view (tapped or preselected) and enforces the limit of four.
     */
    ArrayList<Interest> interests = new ArrayList<>();
    ArrayList<Interest> selectedInterests = new ArrayList<>();

    /**
     * Ids of an earlier choice, read from the "PARAMS" argument; each must parse as an integer
     * when applied.
     */
    String[] selectedIds;

    private Context context;
    private SignUpNavigator navigator;
    private ApiService apiService;

    @Override
    public void onAttach(Context context) {
        this.context = context;
        this.navigator = (SignUpNavigator) context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_professional_interests, container, false);
        ButterKnife.bind(this, view);

        // Created once and kept across view rebuilds of the same fragment.
        if (apiService == null) {
            apiService = new ApiService(context);
        }

        if (getArguments() != null && getArguments().containsKey("PARAMS")) {
            selectedIds = getArguments().getStringArray("PARAMS");
        }

        // Runs before any data arrives, so Continue starts disabled unless selectedInterests
        // already holds entries.
        updateContinueButton();
        loadInterests();

        // Records this screen with the student sign-up view event.
        AppAnalytics.getInstance(context).trackStudentSignUpView();

        return view;
    }

    public SignUpStep getStep() {
        return SignUpStep.PROFESSIONAL_INTERESTS;
    }

    /**
     * Row sizes are computed first, then the list is cut into arrays of those sizes, and each
     * array becomes one horizontal row of chips.
     */
    private void renderInterests(ArrayList<Interest> interests) {
        ArrayList<Integer> rowSizes = buildRowSizes(interests);
        ArrayList<Interest[]> productsInRows = splitIntoRows(interests, rowSizes);
        addRows(productsInRows);
    }

    // Alternates rows of three and two items, with a shorter last row for the remainder
    private ArrayList<Integer> buildRowSizes(ArrayList<Interest> interests) {
        // Each pass consumes up to five items. For 7 items: 7 gives a row of 3 and, with 4 left, a
        // row of 2; then 2 remaining gives left -1, which is reset to 2, and a row of 2, so the
        // result is [3, 2, 2]. For 4 items it gives [3, 1], for 3 it gives [3], and for 0 an empty
        // list. The sizes always sum to the item count.
        ArrayList<Integer> rowSizes = new ArrayList<>();
        for (int remaining = interests.size(); remaining > 0; remaining -= 5) {
            int left = remaining - 3;
            if (left >= 0) {
                rowSizes.add(3);
            } else {
                left = remaining;
            }
            if (left - 2 >= 0) {
                rowSizes.add(2);
            } else if (left != 0) {
                rowSizes.add(left);
            }
        }
        return rowSizes;
    }

    private void selectInterestsById(String[] usersSelectedIds) {
        // Nested scan over the ids and the whole list; an id not found in the list is skipped, and
        // a non-numeric id throws NumberFormatException.
        for (int h = 0; h < usersSelectedIds.length; h++) {
            for (int i = 0; i < interests.size(); i++) {
                if (interests.get(i).getId() == Integer.parseInt(usersSelectedIds[h])) {
                    interests.get(i).setSelected(true);
                    // Counted like a tapped chip, so Continue and the limit of 4 see it.
                    if (!selectedInterests.contains(interests.get(i))) {
                        selectedInterests.add(interests.get(i));
                    }
                }
            }
        }
    }

    /**
     * Counts by each item's selected flag, not by the size of selectedInterests.
     */
    private int countSelected(List<Interest> items) {
        int selectedCount = 0;

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isSelected()) {
                selectedCount++;
            }
        }

        return selectedCount;
    }

    private void addRows(ArrayList<Interest[]> rows) {
        for (int i = 0; i < rows.size(); i++) {
            // One horizontal, centered LinearLayout per row, appended to interestsLayout after its
            // chips are added.
            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER);

            for (int j = 0; j < rows.get(i).length; j++) {
                TextView interestTv = new TextView(getContext());
                // Text size is in sp, while the margins and padding below are raw pixels.
                interestTv.setTextSize(18);
                interestTv.setGravity(Gravity.CENTER);

                LinearLayout.LayoutParams textViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                textViewLayoutParams.setMargins(10, 15, 10, 15);
                interestTv.setLayoutParams(textViewLayoutParams);
                interestTv.setPadding(40, 14, 40, 14);
                interestTv.setText(rows.get(i)[j].getName());

                // The initial chip style follows the Interest's selected flag, so preselected ids
                // render highlighted.
                if (!rows.get(i)[j].isSelected()) {
                    interestTv.setTextColor(getResources().getColor(R.color.white));
                    interestTv.setBackground(getResources().getDrawable(R.drawable.background_rounded_transparent));
                } else {
                    interestTv.setTextColor(getResources().getColor(R.color.bondi_blue));
                    interestTv.setBackground(getResources().getDrawable(R.drawable.background_rounded_white_30));
                }

                layout.addView(interestTv);

                // Final copies of the loop indices let the listener find its Interest when the
                // chip is tapped.
                final int row = i;
                final int column = j;
                interestTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Interest selectedInterest = rows.get(row)[column];
                        if (!selectedInterest.isSelected()) {
                            // With four already chosen, a tap on an unselected chip is ignored
                            // without feedback.
                            if (selectedInterests.size() < 4) {
                                selectedInterest.setSelected(true);
                                ((TextView) v).setTextColor(getResources().getColor(R.color.bondi_blue));
                                v.setBackground(getResources().getDrawable(R.drawable.background_rounded_white_30));
                                selectedInterests.add(selectedInterest);
                            }
                        } else {
                            selectedInterest.setSelected(false);
                            ((TextView) v).setTextColor(getResources().getColor(R.color.white));
                            v.setBackground(getResources().getDrawable(R.drawable.background_rounded_transparent));
                            // The chip's Interest is the same object that was added to the list,
                            // so remove finds it.
                            selectedInterests.remove(selectedInterest);
                        }

                        // Rows hold the same Interest references as interests, so this mostly sets
                        // the flag again on that object; it also copies the flag to any other
                        // entry that shares the id.
                        for (Interest i : interests) {
                            if (i.getId() == selectedInterest.getId()) {
                                i.setSelected(selectedInterest.isSelected());
                            }
                        }

                        // Refreshed after every tap so Continue tracks whether anything is
                        // selected.
                        updateContinueButton();
                    }
                });
            }

            interestsLayout.addView(layout);
        }
    }

    private void updateContinueButton() {
        // Enabled with one or more selections and disabled with none; a disabled view does not
        // fire its click handler.
        if (selectedInterests != null && selectedInterests.size() > 0) {
            continueLayout.setEnabled(true);
            continueLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.background_rounded_white_30));
        } else {
            continueLayout.setEnabled(false);
            continueLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.background_rounded_disabled_30));
        }
    }

    public ArrayList<Interest[]> splitIntoRows(final ArrayList<Interest> interests,
                                               final ArrayList<Integer> pieces) {
        // The row arrays copy references, so changing a chip's Interest changes the same entry in
        // interests.
        Interest[] itemArray = interests.toArray(new Interest[interests.size()]);
        ArrayList<Interest[]> result = new ArrayList<>();
        int pos = 0;
        for (int piece : pieces) {
            // Example: 7 items with sizes [3, 2, 2] give ranges [0,3), [3,5) and [5,7). Because
            // buildRowSizes sums to the list size, pos never passes it and copyOfRange never pads
            // a row with null.
            if (pos > interests.size()) {
                break;
            }
            result.add(
                    Arrays.copyOfRange(itemArray, pos, pos + piece));
            pos += piece;
        }
        return result;
    }

    private void loadInterests() {
        showProgress();

        // This is an asynchronous request; Retrofit on Android delivers these callbacks on the
        // main thread, where views may be touched.
        apiService.signUpApi().getInterests().enqueue(new Callback<List<Interest>>() {
            @Override
            public void onResponse(Call<List<Interest>> call, final Response<List<Interest>> response) {
                // The response is ignored if the fragment is no longer in a valid state, so no
                // view is touched after detachment.
                if (ActivityUtil.validFragment(ProfessionalInterestsFragment.this)) {
                    hideProgress();

                    if (response.isSuccessful()) {
                        // A new list replaces the field, so selection flags from any earlier list
                        // are not carried over.
                        interests = new ArrayList<>();
                        interests.addAll(response.body());

                        // Earlier ids are applied only when every entry is non-null, since each
                        // one is parsed as an integer.
                        if (selectedIds != null && selectedIds.length > 0 && hasAllParams()) {
                            selectInterestsById(selectedIds);
                        }

                        renderInterests(interests);
                    } else {
                        try {
                            if (response.errorBody() != null) {
                                // The error body is expected to be a JSON object with a "message"
                                // field. If it is not, the exception is printed and a generic
                                // error toast is shown.
                                JSONObject jObjError = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                                Toast.makeText(getActivity(), jObjError.getString("message"), Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(getActivity(), getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<List<Interest>> call, Throwable t) {
                hideProgress();

                // The toast is shown only while the fragment still has an activity.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), getString(R.string.check_internet_connection),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void showProgress() {

    }

    private void hideProgress() {

    }

    @OnClick(R.id.continueLayout)
    public void continueSignUp() {
        int selectedItemsCount = 0;

        // This loop only tests whether any item is selected and stops at the first one, so the
        // count is 0 or 1.
        for (int i = 0; i < interests.size(); i++) {
            if (interests.get(i).isSelected()) {
                selectedItemsCount++;
                break;
            }
        }

        if (selectedItemsCount != 0) {
            // The array is sized by the exact number of selected items and filled in list order;
            // with ids 12 and 7 selected, in that order, it becomes ["12", "7"].
            String[] selectedIds = new String[countSelected(interests)];

            int position = 0;
            for (int i = 0; i < interests.size(); i++) {
                if (interests.get(i).isSelected()) {
                    selectedIds[position] = interests.get(i).getId() + "";
                    position++;
                }
            }

            if (getArguments() != null) {
                // Storing the ids back in the arguments lets a rebuilt view preselect them through
                // onCreateView and loadInterests.
                getArguments().putStringArray("PARAMS", selectedIds);
                getArguments().putParcelableArrayList("INTERESTS", interests);
            }

            // The whole list is passed, and each item's selected flag marks the choice.
            navigator.onInterestsSelected(getStep(), interests);
        } else {
            Toast.makeText(getContext(), R.string.pick_atleast_1_personalize_results, Toast.LENGTH_LONG).show();
        }
    }

    @OnClick(R.id.backIv)
    public void back() {
        if (ActivityUtil.isValidActivity(getActivity())) {
            getActivity().onBackPressed();
        }
    }

}
