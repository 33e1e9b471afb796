// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served).
// Values: the activated template, else the in-app defaults (setDefaultsAsync of an XML
// <defaultsMap><entry><key/><value/></entry>...</defaultsMap>), else the static default (false, 0,
// ""). fetch() POSTs to the service's fetch endpoint, whose URL is the System property
// "caldetro.remoteconfig.url" (default: the service URL for the app's project), and expects its
// answer {"entries":{key:value,...},"state":...}; a fetch younger than the minimum fetch interval is
// reused without asking. activate() makes the last fetched template the active one.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseException;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

public class FirebaseRemoteConfig {

    static final long DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS = 12 * 60 * 60;

    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);

    private static final Map<String, FirebaseRemoteConfig> INSTANCES = new HashMap<>();

    private final FirebaseApp app;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService network = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "remote-config-fetch");
        t.setDaemon(true);
        return t;
    });

    private volatile Map<String, String> defaults = Collections.emptyMap();
    private volatile Map<String, String> active = Collections.emptyMap();
    private volatile Map<String, String> fetched;
    private volatile long lastFetchMillis;
    private volatile long minimumFetchIntervalSeconds = DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS;

    private FirebaseRemoteConfig(FirebaseApp app) {
        this.app = app;
    }

    /** The instance for the default FirebaseApp (which must have been initialised). */
    public static FirebaseRemoteConfig getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        synchronized (INSTANCES) {
            FirebaseRemoteConfig config = INSTANCES.get(app.getName());
            if (config == null) {
                config = new FirebaseRemoteConfig(app);
                INSTANCES.put(app.getName(), config);
            }
            return config;
        }
    }

    /**
     * Only the minimum fetch interval is taken, and the returned task is already complete;
     * Firebase's settings also carry a fetch timeout.
     */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        minimumFetchIntervalSeconds = settings.minimumFetchIntervalInSeconds;
        return done(null);
    }

    /** Reads the defaults from an XML resource; they replace the earlier defaults. */
    public Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, String> parsed = new HashMap<>();
        Context context = app.getApplicationContext();
        try (XmlResourceParser parser = context.getResources().getXml(resourceId)) {
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                    if ("entry".equals(tag)) {
                        key = null;
                        value = null;
                    }
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) {
                        key = parser.getText().trim();
                    } else if ("value".equals(tag)) {
                        value = parser.getText();
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) {
                        parsed.put(key, value == null ? "" : value);
                    }
                    tag = null;
                }
            }
        } catch (Exception e) {
            // A resource that cannot be read gives a failed task here. Firebase logs an XML or I/O
            // error met while parsing, and keeps the entries read up to that point.
            return failed(new FirebaseException("could not read the defaults resource", e));
        }
        defaults = parsed;
        return done(null);
    }

    /**
     * The defaults are used only when the key is missing from the active template. If an active
     * value does not parse, getLong gives 0 and getBoolean gives false without looking at the
     * default. Firebase tries the default value before falling back to the static one.
     */
    private String value(String key) {
        String v = active.get(key);
        return v != null ? v : defaults.get(key);
    }

    public boolean getBoolean(String key) {
        String v = value(key);
        return v != null && TRUE.matcher(v.trim()).matches();
    }

    public long getLong(String key) {
        String v = value(key);
        if (v != null) {
            try {
                return Long.parseLong(v.trim());
            } catch (NumberFormatException ignored) {
                // not a number: the static default
            }
        }
        return 0L;
    }

    public String getString(String key) {
        String v = value(key);
        return v != null ? v : "";
    }

    public Task<Void> fetch() {
        long age = System.currentTimeMillis() - lastFetchMillis;
        if (fetched != null && age < minimumFetchIntervalSeconds * 1000L) {
            return done(null);
        }
        return inBackground(() -> {
            fetched = requestTemplate();
            lastFetchMillis = System.currentTimeMillis();
            return null;
        });
    }

    /** True when a fetched template was made active; false when there was nothing new. */
    public Task<Boolean> activate() {
        Map<String, String> latest = fetched;
        if (latest == null || latest.equals(active)) {
            return done(false);
        }
        active = latest;
        return done(true);
    }

    private Map<String, String> requestTemplate() throws Exception {
        String project = app.getOptions().getProjectId();
        String url = System.getProperty("caldetro.remoteconfig.url",
                "https://firebaseremoteconfig.googleapis.com/v1/projects/" + project + "/namespaces/firebase:fetch");
        JSONObject request = new JSONObject()
                .put("appId", app.getOptions().getApplicationId())
                .put("languageCode", Locale.getDefault().toLanguageTag())
                .put("platformVersion", String.valueOf(android.os.Build.VERSION.SDK_INT))
                .put("packageName", app.getApplicationContext().getPackageName());
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // These are fixed 10-second timeouts, whereas Firebase reads the fetch timeout from its
        // settings, which is 60 seconds by default.
        connection.setConnectTimeout(10_000);
        connection.setReadTimeout(10_000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("X-Goog-Api-Key", app.getOptions().getApiKey());
        try (OutputStream out = connection.getOutputStream()) {
            out.write(request.toString().getBytes(StandardCharsets.UTF_8));
        }
        int status = connection.getResponseCode();
        if (status != HttpURLConnection.HTTP_OK) {
            throw new FirebaseException("Fetch failed: the server answered " + status);
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                body.write(buffer, 0, n);
            }
        } finally {
            connection.disconnect();
        }
        JSONObject answer = new JSONObject(new String(body.toByteArray(), StandardCharsets.UTF_8));
        Map<String, String> template = new HashMap<>();
        JSONObject entries = answer.optJSONObject("entries");
        if (entries != null) {
            for (Iterator<String> keys = entries.keys(); keys.hasNext(); ) {
                String key = keys.next();
                template.put(key, entries.getString(key));
            }
        }
        return template;
    }

    private <T> Task<T> done(T value) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        source.setResult(value);
        return source.getTask();
    }

    private <T> Task<T> failed(Exception e) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        source.setException(e);
        return source.getTask();
    }

    private <T> Task<T> inBackground(Callable<T> work) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        network.execute(() -> {
            try {
                T result = work.call();
                mainHandler.post(() -> source.setResult(result));
            } catch (Exception e) {
                Exception failure = e instanceof FirebaseException ? e : new FirebaseException("Fetch failed", e);
                mainHandler.post(() -> source.setException(failure));
            }
        });
        return source.getTask();
    }
}
