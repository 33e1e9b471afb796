/*
 * Shows the settings list: a RecyclerView with four labeled rows, each opening a screen or a
 * choice dialog. On create it sets up the toolbar, builds the rows and fetches the account
 * currency, which is stored locally through CurrencyUtil. The currency row loads the list of
 * currencies behind a progress dialog that can't be cancelled. It then shows a single-choice
 * dialog with the current currency preselected, and a choice is stored locally only after the
 * server accepts it. The language row saves English or Arabic through LanguageHelper and restarts
 * MainActivity in a cleared task. The dialog field lets each choice handler dismiss its own
 * dialog.
 */
package com.caldetro.caldetro.ui.settings.activity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.AccountPreference;
import com.caldetro.caldetro.api.model.CurrencyRate;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.theme.LanguageHelper;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.adapter.SettingsAdapter;
import com.caldetro.caldetro.ui.adapter.model.LabeledAction;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.util.ToolbarUtil;
import com.caldetro.caldetro.util.CurrencyUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingsActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.settingsRv)
    RecyclerView settingsRv;

    /**
     * Holds the most recently created choice dialog, either currency or language. Each one's click
     * handler dismisses it through this field.
     */
    private AlertDialog dialog;

    /**
     * The progress dialog is dismissed in every branch. An error status, an empty body or a failed
     * call is only logged, and the user sees no message.
     */
    private void loadCurrencies() {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getString(R.string.loading));
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.show();

        ApiService apiService = new ApiService(this);
        apiService.paymentApi().getAllCurrencies().enqueue(new Callback<List<CurrencyRate>>() {
            @Override
            public void onResponse(Call<List<CurrencyRate>> call, Response<List<CurrencyRate>> response) {
                if (response.isSuccessful()) {
                    List<CurrencyRate> rates = response.body();
                    progressDialog.dismiss();
                    if (rates != null) {
                        showCurrencyDialog(rates);
                    } else {
                        Log.e(logTag, "Error");
                    }
                } else {
                    progressDialog.dismiss();
                    Log.e(logTag, "Error");
                }
            }

            @Override
            public void onFailure(Call<List<CurrencyRate>> call, Throwable t) {
                progressDialog.dismiss();
                Log.e(logTag, "Error");
            }
        });
    }

    /**
     * The two lists run in parallel: the name at index i belongs to the code at index i, and this
     * order is the order shown in the dialog.
     */
    private void prepareLanguageOptions() {
        ArrayList<String> languageNamesList = new ArrayList<>();
        languageNamesList.add(getString(R.string.english));
        languageNamesList.add(getString(R.string.arabic));

        ArrayList<String> languageCodesList = new ArrayList<>();
        languageCodesList.add("en");
        languageCodesList.add("ar");

        showLanguageDialog(languageNamesList, languageCodesList);
    }

    private void setupSettingsList() {
        settingsRv.setLayoutManager(new LinearLayoutManager(this));
        // The rows never change the list's size after setup.
        settingsRv.setHasFixedSize(true);

        // The rows appear in the order they are added here.
        List<LabeledAction> items = new ArrayList<>();
        items.add(new LabeledAction(getString(R.string.about), view -> openAboutUs()));
        items.add(new LabeledAction(getString(R.string.currency), view -> loadCurrencies()));
        items.add(new LabeledAction(getString(R.string.switch_language), view -> prepareLanguageOptions()));
        items.add(new LabeledAction(getString(R.string.change_password), view -> openChangePassword()));

        SettingsAdapter adapter = new SettingsAdapter(items);
        settingsRv.setAdapter(adapter);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        setTitle(getString(R.string.settings));
        // Tints the toolbar's back arrow black.
        ToolbarUtil.tintToolbarBack(this, getSupportActionBar(), R.color.black);
    }

    /**
     * On an error status, an empty body or a failure, the change is only logged and the locally
     * stored currency stays as it was.
     */
    private void loadAccountCurrency() {
        new ApiService(this).accountApi().getAccountPreference().enqueue(new Callback<AccountPreference>() {
            @Override
            public void onResponse(Call<AccountPreference> call, Response<AccountPreference> response) {
                // A successful answer with no body (no content) is handled as a failure.
                if (response.isSuccessful() && response.body() != null) {
                    AccountPreference preference = response.body();
                    CurrencyUtil.setCurrency(SettingsActivity.this, preference.getCurrency());
                } else {
                    Log.d("TAG", "FAILED TO GET CURRENCY");
                }
            }

            @Override
            public void onFailure(Call<AccountPreference> call, Throwable t) {
                Log.d("TAG", "FAILED TO GET CURRENCY");
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LanguageHelper.setLanguage(this, MainActivity.languageOverride);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);

        setupToolbar();
        setupSettingsList();
        // Refreshes the stored currency on every create, so the currency dialog preselects the
        // value the server holds.
        loadAccountCurrency();
    }

    private void openAboutUs() {
        Activity from = this;
        Class to = AboutUsActivity.class;
        ActivityUtil.startActivity(from, new Intent(from, to));
    }

    private void openChangePassword() {
        Activity from = this;
        Class to = ChangePasswordActivity.class;
        ActivityUtil.startActivity(from, new Intent(from, to));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        // Always returns true, so the menu event is never passed on to super.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the toolbar whenever the screen returns. On the first launch this runs right
        // after the same call in onCreate.
        setupToolbar();
    }

    /**
     * The progress dialog closes before the result is handled. The currency is stored locally only
     * after a successful response; otherwise the old value stays and a failure toast appears.
     */
    private void updateCurrency(String currency) {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getString(R.string.loading));
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.show();

        new ApiService(this).accountApi().updateCurrency(currency).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    CurrencyUtil.setCurrency(SettingsActivity.this, currency);
                    Toast.makeText(SettingsActivity.this, getString(R.string.successfully_updated_currency), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(SettingsActivity.this, getString(R.string.failed_update_currency), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(SettingsActivity.this, getString(R.string.failed_update_currency), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * checkedItem starts at 0, and the last currency equal to the stored one replaces it. For
     * example, with three currencies where the second matches, checkedItem becomes 1. If none
     * matches, the first row is preselected. Row labels come from CurrencyUtil.getCurrencyName.
     */
    private void showCurrencyDialog(List<CurrencyRate> currencies) {
        // Define array of radio items
        final List<CharSequence> items = new ArrayList<>();
        // Checked item
        int checkedItem = 0;
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String currentCurrency = CurrencyUtil.getCurrency(this);
        //set items
        for (int i = 0; i < currencies.size(); i++) {
            if (currentCurrency.equals(currencies.get(i).getCurrency())) {
                checkedItem = i;
            }
            items.add(CurrencyUtil.getCurrencyName(this, currencies.get(i).getCurrency()));
        }

        CharSequence[] itemsArray = new CharSequence[items.size()];
        itemsArray = items.toArray(itemsArray);
        builder.setTitle(getString(R.string.select_currency));
        builder.setSingleChoiceItems(itemsArray, checkedItem, (dialogInterface, which) -> {
            // which is the row index, and the rows were built in the same order as currencies, so
            // it picks the matching currency.
            updateCurrency(currencies.get(which).getCurrency());
            dialog.dismiss();
        });
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Preselects the row whose code equals the saved language. For example, a saved "ar" gives
     * checkedItem 1. A code that is not in the list leaves row 0 checked.
     */
    private void showLanguageDialog(ArrayList<String> arrayListLanguageNames, ArrayList<String> arrayListLanguageCodes) {
        // Define array of radio items
        final List<CharSequence> items = new ArrayList<>();
        // Checked item
        int checkedItem = 0;
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String currentLanguageCode = LanguageHelper.getSavedLanguage(this);
        //set items
        for (int i = 0; i < arrayListLanguageCodes.size(); i++) {
            if (currentLanguageCode.equals(arrayListLanguageCodes.get(i))) {
                checkedItem = i;
            }
            items.add(arrayListLanguageNames.get(i));
        }

        CharSequence[] itemsArray = new CharSequence[items.size()];
        itemsArray = items.toArray(itemsArray);

        builder.setTitle(getString(R.string.select_language));
        builder.setSingleChoiceItems(itemsArray, checkedItem, (dialogInterface, which) -> {
            // Matches on the shown name, not on the code list. A name matching neither string
            // leaves the language unchanged, but MainActivity still restarts.
            if (arrayListLanguageNames.get(which).equals(getString(R.string.english))) {
                LanguageHelper.setLanguage(this, "en");
            } else if (arrayListLanguageNames.get(which).equals(getString(R.string.arabic))) {
                LanguageHelper.setLanguage(this, "ar");
            }
            // Restart MainActivity in a fresh task with the new language
            startActivity(new Intent(SettingsActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

            // Dismisses through the field, which at this point holds this language dialog.
            dialog.dismiss();
        });
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Static, so the callbacks declared above can use it even though it is declared last.
     */
    private static final String logTag = SettingsActivity.class.getSimpleName();
}
