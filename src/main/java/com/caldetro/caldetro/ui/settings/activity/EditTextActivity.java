/*
 * Offers a one-field edit screen whose title, starting text and input rules come from intent
 * extras, and returns the entered text to the caller. Text type 1 limits input to letters and
 * spaces and type 4 switches to a numeric keyboard. Types 2 and 3 fetch university or school
 * suggestions from the API as the user types and show them in a dropdown. OK returns the text as
 * the result's data Uri, while cancel backs out without setting a result.
 */
package com.caldetro.caldetro.ui.settings.activity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import com.jakewharton.rxbinding2.widget.RxTextView;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.theme.LanguageHelper;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.util.KeyboardUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class EditTextActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.editText)
    AutoCompleteTextView editText;
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LanguageHelper.setLanguage(EditTextActivity.this, MainActivity.languageOverride);
        setContentView(R.layout.activity_edit_text);
        ButterKnife.bind(EditTextActivity.this);
        setSupportActionBar(toolbar);

        if (getIntent().hasExtra("title_key")) {
            setTitle(getIntent().getStringExtra("title_key"));
        }

        if (getIntent().hasExtra("placeholder")) {
            final String placeholder = getIntent().getStringExtra("placeholder");
            editText.setText(placeholder);
            editText.setTextColor(getColor(R.color.black));
            // The starting text is set as real text, not a hint, in a font loaded from assets. The
            // cursor is then placed at its end.
            final Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Axiforma-Regular.otf");
            editText.setTypeface(typeface);
            editText.setSelection(placeholder.length());
        }

        if (getIntent().hasExtra("text_type")) {
            final int textType = getIntent().getIntExtra("text_type", 0);
            switch (textType) {
                case 1: // letters and spaces only
                    editText.setFilters(new InputFilter[]{
                            (source, start, end, dest, dstart, dend) -> {
                                if (source.equals("")) { // for backspace
                                    return source;
                                }
                                if (source.toString().matches("[a-zA-Z ]+")) {
                                    return source;
                                }
                                return "";
                            }
                    });
                    break;
                case 4: // numbers
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    break;
                case 3: // school suggestions
                    // School suggestions are only wired up when starting text exists; with an
                    // empty field, this case does nothing.
                    if (!TextUtils.isEmpty(editText.getText().toString())) {
                        // skipInitialValue ignores the starting text, and debounce waits 200 ms
                        // after the last change. switchMap drops a pending request when newer text
                        // arrives, and onErrorResumeNext turns a failed request into an empty
                        // result so the stream keeps going.
                        RxTextView.textChanges(editText)
                                .skipInitialValue()
                                .debounce(200, TimeUnit.MILLISECONDS)
                                .switchMap(query -> {
                                    return new ApiService(EditTextActivity.this).schoolApi()
                                            .getSchoolsSuggestions(query.toString())
                                            .doOnNext(this::showSuggestions)
                                            .onErrorResumeNext(Observable.empty());
                                })
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe();
                    }
                    break;
                case 2: // university suggestions
                    // Unlike the school case, university suggestions are wired up whether or not
                    // starting text exists.
                    RxTextView.textChanges(editText)
                            .skipInitialValue()
                            .debounce(200, TimeUnit.MILLISECONDS)
                            .switchMap(query -> {
                                return new ApiService(EditTextActivity.this).universityApi()
                                        .getUniversitiesSuggestions(query.toString())
                                        .doOnNext(this::showSuggestions)
                                        .onErrorResumeNext(Observable.empty());
                            })
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe();
                    break;
                case 0:
                default:
                    break;
            }
        }
    }
    /**
     * Each result set gets a new adapter, and the dropdown is opened at once; nothing happens if
     * the activity is finishing.
     */
    private void showSuggestions(List<String> suggestions) {
        if(!isFinishing()) {
            runOnUiThread(() -> {
                final ArrayAdapter adapter = new ArrayAdapter<>(EditTextActivity.this,
                        android.R.layout.simple_list_item_1, suggestions);
                editText.setAdapter(adapter);
                editText.showDropDown();
            });
        }
    }
    @OnClick(R.id.ok)
    public void ok() {
        KeyboardUtil.hideKeyboard(EditTextActivity.this);
        final Intent returnIntent = new Intent();
        // The whole field text, even when empty, is parsed into the result Uri.
        returnIntent.setData(Uri.parse(editText.getText().toString()));
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @OnClick(R.id.cancel)
    public void cancel() {
        KeyboardUtil.hideKeyboard(EditTextActivity.this);
        // No result is set here, so the caller sees the activity's default cancelled result.
        onBackPressed();
    }
}
