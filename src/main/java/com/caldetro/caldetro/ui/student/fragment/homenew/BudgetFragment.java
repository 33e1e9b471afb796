/*
 * Shows a closable budget picker. Once the view exists it fetches the budget list from the public
 * API, shows it in a RecyclerView with one open-ended entry appended, and keeps Continue disabled
 * until the adapter reports a pick through onBudgetSelected. Continue copies the pick into the
 * static StudentNewHomeFragment.budget, tells the listener the budget was confirmed, then removes
 * this fragment and tells the listener it closed. The picked budget is held in a static field, so
 * it is shared by every instance rather than tied to one view.
 */
package com.caldetro.caldetro.ui.student.fragment.homenew;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Budget;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.ui.adapter.BudgetFilterAdapter;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.util.StableLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import kotlin.io.TextStreamsKt;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BudgetFragment extends Fragment implements BudgetFilterAdapter.BudgetSelectionListener {

    private Context context;
    private ArrayList<Budget> budgets;
    /**
     * Static, so a pick made in one instance is still held by the next one. onBudgetSelected
     * writes it and OnClickContinueBtn reads it.
     */
    private static Budget selectedBudget;
    private BudgetFragmentListener listener;

    /**
     * ButterKnife.bind fills these in onCreateView and they are null before that, so the loader
     * and list helpers can only run once the view exists.
     */
    @BindView(R.id.budgetsRV) RecyclerView budgetsRV;
    @BindView(R.id.continueBtn) Button continueBtn;
    @BindView(R.id.loaderFL) FrameLayout loaderFL;

    /**
     * The context is kept for resource lookups inside the network callback. The listener receives
     * the close and confirm events. It may be null when the system recreates the fragment, so close
     * and continue check it.
     */
    public BudgetFragment(Context context, BudgetFragmentListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * No-argument constructor used when the framework recreates the fragment. The listener then
     * stays null, and context stays unset until onCreateView sets it.
     */
    public BudgetFragment() {
    }

    /**
     * Callbacks to the host. After a confirm, onBudgetConfirmed comes first and onDialogClosed
     * second, because OnClickContinueBtn finishes through OnClickCloseDialog.
     */
    public interface BudgetFragmentListener {
        void onDialogClosed();
        void onBudgetConfirmed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_budget, container, false);
        ButterKnife.bind(this, root);
        // A fragment the system recreated got no context through a constructor: the hosting
        // activity serves the callback's resource lookups.
        context = getActivity();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after onCreateView has bound the views, which the loader and list code touch.
        loadBudgets();
    }

    /**
     * Fetches budgets asynchronously. The loader is shown before enqueue and hidden on every path:
     * success, HTTP error, network failure, or an exception thrown while building the call. An
     * answer that comes after the dialog was closed is dropped.
     */
    private void loadBudgets() {

        try {
            showLoader();

            new ApiService(getActivity()).publicApi()
                    .getBudgets()
                    .enqueue(new Callback<List<Budget>>() {
                        @Override
                        public void onResponse(Call<List<Budget>> call, Response<List<Budget>> response) {
                            // the dialog may have been closed while the list was on its way
                            if (!ActivityUtil.validFragment(BudgetFragment.this)) return;

                            // Hidden before the success check, so both the success branch and the
                            // HTTP error branch leave the loader off.
                            hideLoader();

                            if (response.isSuccessful()) {

                                // The cast needs the body to be an ArrayList. showBudgets later
                                // appends to this same list object.
                                budgets = (ArrayList<Budget>) response.body();
                                // Continue shows done but stays dimmed and disabled until
                                // onBudgetSelected turns it back on, so nothing can be confirmed
                                // before a pick.
                                continueBtn.setText(context.getResources().getString(R.string.done));
                                continueBtn.setAlpha(0.5f);
                                continueBtn.setEnabled(false);
                                showBudgets();

                            } else {

                                try {
                                    if (response.errorBody() != null) {
                                        // The error body is read as JSON and its message field is
                                        // shown. A body that isn't JSON, or has no message, ends
                                        // in the JSONException handler with no toast.
                                        JSONObject jObjError = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                                        Toast.makeText(getActivity(), jObjError.getString("message"), Toast.LENGTH_LONG).show();
                                    } else Toast.makeText(getActivity(), getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<List<Budget>> call, Throwable t) {
                            if (!ActivityUtil.validFragment(BudgetFragment.this)) return;
                            hideLoader();
                            Toast.makeText(getContext(), getString(R.string.failed_load_budgets), Toast.LENGTH_SHORT).show();
                        }
                    });

        } catch (Exception e) {

            Log.e("loadBudgets", e.toString());

            hideLoader();
        }
    }

    private void showBudgets() {

        // A null or empty list hides the RecyclerView and appends nothing, so the get on the last
        // index below never runs on an empty list.
        if (budgets == null || budgets.isEmpty()) {

            budgetsRV.setVisibility(View.GONE);

        } else {

            budgetsRV.setVisibility(View.VISIBLE);

            budgetsRV.setLayoutManager(new StableLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            budgetsRV.setHasFixedSize(true);

            // Extra open-ended entry starting at the last budget's upper range
            Budget lastBudget = budgets.get(budgets.size() - 1);
            // Example: a last budget of rank 3 gives a new entry of rank 4 whose first value is
            // that budget's upper range and whose currency is the same. The append changes budgets
            // itself, so every call to showBudgets adds one more entry.
            budgets.add(new Budget(lastBudget.getUpperRange(), -1.0, lastBudget.getRank()+1, lastBudget.getCurrency()));

            BudgetFilterAdapter adapter = new BudgetFilterAdapter(getContext(), budgets, this);
            budgetsRV.setAdapter(adapter);
        }

        // Posted so the scroll runs after the list has been laid out with its adapter.
        budgetsRV.post(() -> {
            budgetsRV.scrollToPosition(0);
        });
    }

    private void showLoader() {
        loaderFL.setVisibility(View.VISIBLE);
    }

    private void hideLoader() {
        loaderFL.setVisibility(View.GONE);
    }

    @OnClick(R.id.closeDialog)
    void OnClickCloseDialog() {

        // commitAllowingStateLoss lets the removal go through even after the activity has saved
        // its state, where commit would throw.
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.remove(this);
        ft.commitAllowingStateLoss();

        if (listener != null) listener.onDialogClosed();
    }

    @OnClick(R.id.continueBtn)
    void OnClickContinueBtn() {
        // Written before the listener is told, so onBudgetConfirmed already sees the new budget.
        StudentNewHomeFragment.budget = selectedBudget;
        if (listener != null) listener.onBudgetConfirmed();
        OnClickCloseDialog();
    }


    @Override
    public void onBudgetSelected(Budget budget) {
        // Called by the adapter. A later pick replaces this one.
        selectedBudget = budget;
        continueBtn.setAlpha(1.0f);
        continueBtn.setEnabled(true);
    }
}
