package com.caldetro.caldetro.ui.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Toast;

import androidx.core.util.Pair;
import androidx.preference.ListPreference;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.util.CurrencyUtil;

import java.util.List;

import kotlin.io.TextStreamsKt;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Currency preference list for account settings
 */
public class CurrencyPreferenceList extends ListPreference {
    /**
     * Kept from the constructor because the strings, the progress dialog and the toasts below all
     * need a Context.
     */
    private Context context;

    public CurrencyPreferenceList(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPreference();
    }

    private void initPreference() {
        setKey("CURRENCY");
        // Titles and cancel text
        setTitle(context.getString(R.string.currency));
        setDialogTitle(context.getString(R.string.currency_selector_title));
        setNegativeButtonText(context.getString(R.string.cancel).toUpperCase());

        // Get the available currencies
        Pair availableCurrencies = CurrencyUtil
            .getAvailableCurrencies();
        // The two lists of the pair are read in the same order, and each becomes an array index
        // for index, so position i in both arrays refers to the same currency.
        List<CharSequence> currencySymbolList = (List<CharSequence>) availableCurrencies.first;
        List<CharSequence> currencyNameList = (List<CharSequence>) availableCurrencies.second;

        // Convert the currency lists to arrays
        CharSequence[] currencySymbolsArray = currencySymbolList
            .toArray(new CharSequence[currencySymbolList.size()]);

        CharSequence[] currencyNamesArray = currencyNameList
            .toArray(new CharSequence[currencyNameList.size()]);

        setEntries(currencySymbolsArray);

        setEntryValues(currencyNamesArray);

        // Set the initial value of this preference
        setValue(CurrencyUtil.getCurrency(context));

        // The new value is cast to String and sent unchanged. Returning false keeps the old value
        // shown until onResponse stores the new one.
        setOnPreferenceChangeListener((preference, o) -> {
            // Call ApiService to set the updated currency
            updateCurrency((String) o);

            // Return false so the persistent value is not saved locally. We wait to save this on
            // server response
            return false;
        });
    }

    /**
     * Calls the api service to update the currency for this account
     *
     * @param currency the updated currency for this account
     */
    private void updateCurrency(String currency) {
        // The dialog cannot be cancelled, which blocks further changes while the request runs.
        // Every callback path dismisses it before doing anything else.
        final ProgressDialog progress = new ProgressDialog(context);
        // Set title
        progress.setTitle(context.getString(R.string.loading));
        // Set the message
        progress.setMessage(context.getString(R.string.please_wait));
        // Lock the dialog until the response is received
        progress.setCancelable(false);
        // Show the dialog
        progress.show();

        // Make request using api service
        ApiService apiService = new ApiService(context);
        // Initialize the call
        Call<Void> updateCurrencyCall = apiService.accountApi().updateCurrency(currency);
        // Call the method
        updateCurrencyCall.enqueue(new Callback<Void>() {
            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                // On a network failure neither this preference nor the locally stored currency
                // changes.
                progress.dismiss();
                Toast.makeText(context, context.getString(R.string.failed_update_currency),
                    Toast.LENGTH_SHORT).show();
            }

            @Override public void onResponse(Call<Void> call,Response<Void> response) {

                progress.dismiss();

                // Only a 2xx response updates both this preference and the currency kept by
                // CurrencyUtil, so they only change together after the server accepts the value.
                if (response.isSuccessful()) {
                    setValue(currency);
                    CurrencyUtil.setCurrency(context, currency);
                    Toast.makeText(context, context.getString(R.string.successfully_updated_currency),
                        Toast.LENGTH_SHORT).show();
                } else {
                    // The error body is expected to be JSON with a "message" field. If it is not,
                    // a generic error toast is shown instead.
                    try {
                        if (response.errorBody() != null) {
                            String responseString = TextStreamsKt
                                .readText(response.errorBody().charStream());
                            JSONObject responseObject = new JSONObject(responseString);
                            Toast.makeText(context, responseObject.getString("message"),
                                Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(context, context.getString(R.string.errors_occurred),
                                Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(context, context.getString(R.string.errors_occurred),
                            Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }
}
