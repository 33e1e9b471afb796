package com.caldetro.caldetro.theme;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.preference.PreferenceManager;

import java.util.Locale;

/**
 * Wraps a context so that its resources use the saved app language ("language_key"), or the
 * system language while none is saved.
 */
public class LocaleContextWrapper extends ContextWrapper {

    public LocaleContextWrapper(Context base) {
        super(base);
    }

    public Context wrap(Context context) {
        String language = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("language_key", Resources.getSystem().getConfiguration().locale.getLanguage());
        Locale locale = new Locale(language);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return new ContextWrapper(context.createConfigurationContext(config));
    }
}
