package com.caldetro.caldetro.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.helper.UpdateActivity;
import com.caldetro.caldetro.util.AppPreferences;
import com.caldetro.caldetro.util.RemoteConfigHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This screen will retrieve user location and then open {@link MainActivity}
 */
public class SplashActivity extends AppCompatActivity {

    private SharedPreferences prefs;
    private RequestQueue requestQueue;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.white));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // The lookup runs alongside the 2000 ms timer below, so MainActivity opens whether or not
        // it has finished. On failure only a toast is shown, and the IP_* keys keep their earlier
        // values or stay absent.
        // The look-up URL is a setting (System property "caldetro.ip.url"), the service's URL by default.
        requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(new JsonObjectRequest(Request.Method.GET, System.getProperty("caldetro.ip.url", "http://ip-api.com/json"), null, jsonObject -> {
            saveIpInfo(jsonObject);
        }, error -> {
            Toast.makeText(SplashActivity.this, getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();

        }));


        handler = new Handler();
        handler.postDelayed(
                () -> {
                    //Ensure splash screen displays for min 2s; an installed version older than the
                    // latest one (Remote Config) must update first
                    startActivity(new Intent(SplashActivity.this, RemoteConfigHelper.getLatestVersion(SplashActivity.this)
                            > new AppPreferences(SplashActivity.this).getVersionCode() ? UpdateActivity.class : MainActivity.class));
                    finish();
                },
                2000);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        requestQueue.stop();
    }

    /**
     * A null response writes nothing. Each key is applied on its own, so a missing field stops at
     * that key. For example, with no "lat", country and countryCode are saved but lat and lon are
     * not. getString also turns numeric lat/lon into text.
     */
    private void saveIpInfo(JSONObject response) {
        if (null != response) {
            try  {
                prefs.edit().putString("IP_COUNTRY", response.getString("country")).apply();
                prefs.edit().putString("IP_COUNTRYCODE", response.getString("countryCode")).apply();
                prefs.edit().putString("IP_LAT", response.getString("lat")).apply();
                prefs.edit().putString("IP_LON", response.getString("lon")).apply();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

}
