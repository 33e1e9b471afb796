/*
 * Lets the user choose a default payment method from a list passed in the arguments and saves that
 * choice to the server. onCreateView binds the views and builds the list, preselecting the list's
 * default when it is a CREDIT method; the adapter callback either updates the selection or opens
 * NewPaymentActivity. The next button sends the selected id through the payment API and shows a
 * spinner while waiting. On success it stores the method in PaymentMethodCache, calls
 * updateListener if one is set and dismisses; on failure the dialog stays open and shows a toast.
 */
package com.caldetro.caldetro.ui.booking.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.PaymentMethod;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.storage.PaymentMethodCache;
import com.caldetro.caldetro.theme.LanguageHelper;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.adapter.PaymentMethodListAdapter;
import com.caldetro.caldetro.ui.payment.activity.NewPaymentActivity;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.util.ProgressBarHelper;

import java.util.ArrayList;

import kotlin.io.TextStreamsKt;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentMethodsDialogFragment extends DialogFragment {

    @BindView(R.id.payment_methods_list)
    RecyclerView paymentMethodsRv;

    @BindView(R.id.next)
    TextView nextTv;

    @BindView(R.id.stub)
    ViewStub stub;


    /**
     * Null until the user taps a method or a CREDIT default is found; next() sends no request
     * while it is null.
     */
    private PaymentMethod  selectedMethod;
    private ProgressBarHelper progressHelper;
    /**
     * Called after the server accepts the new default, just before the dialog dismisses.
     */
    public interface UpdateListener {
        void onComplete();
    }
    /**
     * Kept from onAttach for the adapter, the toasts and the API calls, including the asynchronous
     * callbacks in next().
     */
    private Context context;
    private UpdateListener updateListener;

    /**
     * Both progress methods create the helper on demand, since either may run first. The button is
     * made INVISIBLE rather than GONE, which keeps its space and stops it taking taps while a
     * request runs.
     */
    private void showProgress() {
        if (progressHelper == null) {
            progressHelper = new ProgressBarHelper(stub);
        }
        progressHelper.show();

        nextTv.setVisibility(View.INVISIBLE);
    }

    private void hideProgress() {
        if (progressHelper == null) {
            progressHelper = new ProgressBarHelper(stub);
        }
        progressHelper.hide();

        nextTv.setVisibility(View.VISIBLE);
    }


    /**
     * Everything here, including attaching the adapter, happens only when arguments exist; without
     * them the list gets no adapter and the button keeps its layout text.
     */
    private void setupPaymentMethodsList() {
        if (getArguments() != null) {
            if (getArguments().containsKey("ACTION_TEXT")) {
                nextTv.setText(getArguments().getString("ACTION_TEXT"));
            }

            ArrayList<PaymentMethod> paymentMethods =  getArguments().getParcelableArrayList("PAYMENT_METHODS");
            PaymentMethod defaultPayment = PaymentMethod.getDefaultFromList(paymentMethods);
            // A default that is not CREDIT is not preselected, so the user must tap a method
            // before next() proceeds.
            if (defaultPayment != null && defaultPayment.getPaymentMethod().equals("CREDIT")) {
                selectedMethod = defaultPayment;
            }
        PaymentMethodListAdapter adapter = new PaymentMethodListAdapter(context,paymentMethods,new PaymentMethodListAdapter.OnPaymentMethodListListener() {
                @Override
                public void onPaymentMethodSelected(PaymentMethod paymentMethod) {
                    selectedMethod = paymentMethod;
                }

                @Override
                public void onAddPaymentMethod() {
                    // Opens NewPaymentActivity with request code 700 and closes this dialog;
                    // nothing happens when ActivityUtil rejects the activity.
                    if (ActivityUtil.isValidActivity(getActivity())) {
                        Intent intent = new Intent(context, NewPaymentActivity.class);
                        ActivityUtil.startActivity(getActivity(), intent, 700);
                        dismiss();
                    }
                }
        });

        paymentMethodsRv.setLayoutManager(new LinearLayoutManager(context));
        paymentMethodsRv.setHasFixedSize(true);
        paymentMethodsRv.setAdapter(adapter);
        }
    }

    @OnClick(R.id.next)
    public void next(){
        // With nothing selected, only a toast is shown and no request is sent.
        if (selectedMethod == null) {
            Toast.makeText(context, getString(R.string.select_payment_method), Toast.LENGTH_SHORT).show();
            return;
        }

        showProgress();
        // Retrofit on Android delivers these callbacks on the main thread, so views and toasts are
        // updated directly.
        new ApiService(context)
                .paymentApi()
                .updateDefaultPaymentMethod(selectedMethod.getId()).enqueue(new Callback<Void>() {
            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                // Hiding the spinner brings the button back so the user can retry.
                hideProgress();
                Toast.makeText(context, R.string.failed_to_update_default_payment_method, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                hideProgress();
                // The cache is written only after the server confirms, using whatever method is
                // selected when the response arrives.
                if (response.isSuccessful()) {
                    // update selected payment method
                    new PaymentMethodCache(context).setDefaultPaymentMethod(selectedMethod);
                    if (updateListener != null) {
                        updateListener.onComplete();
                    }
                    dismiss();
                } else {
                    // The error body is expected to be JSON with a "message" field. If parsing
                    // fails, the exception is logged and a generic error toast is shown.
                    try {
                        if (response.errorBody() != null) {
                            JSONObject errorJSON = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                            Toast.makeText(context,errorJSON.getString("message"),Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(context,context.getString(R.string.errors_occurred),Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(context,context.getString(R.string.errors_occurred),Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The language override is applied before inflating and again on every resume.
        LanguageHelper.setLanguage(getActivity(), MainActivity.languageOverride);

        View view = inflater.inflate(R.layout.fragment_payment_methods, null);
        ButterKnife.bind(this, view);
        setupPaymentMethodsList();
        // A DialogFragment's dialog already exists when onCreateView runs; the transparent window
        // lets the layout's own background shape the dialog.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        LanguageHelper.setLanguage(getActivity(), MainActivity.languageOverride);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        // Dims the screen behind the dialog to half strength; if there is no window, the defaults
        // stay.
        params.dimAmount = 0.5f;
        window.setAttributes(params);
    }

    /**
     * Commits without checking saved state. If the commit throws IllegalStateException, as it does
     * after onSaveInstanceState, the dialog is not shown and the error is only logged at debug
     * level.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commit();
        } catch (IllegalStateException e) {
            Log.d("Exception", e.toString());
        }
    }

}
