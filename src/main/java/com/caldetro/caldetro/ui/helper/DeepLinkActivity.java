/*
 * Hosts deep-link handling without a screen of its own. onCreate hands this activity to
 * DeepLinkHelper.handleDeepLinks, closes it once the links are handled, and only shows a
 * connection toast on failure.
 */
package com.caldetro.caldetro.ui.helper;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.util.DeepLinkHelper;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class DeepLinkActivity extends AppCompatActivity {
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with ViewPump lets its interceptors act on views inflated in
        // this activity; this has to happen here, before the context is used.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only the success callback finishes the activity; after a failure the activity stays open
        // once the toast is shown.
        DeepLinkHelper.handleDeepLinks(this, false, new DeepLinkHelper.Callback() {
            @Override
            public void onDeepLinksHandled() {
                finish();
            }

            @Override
            public void onFailure() {
                Toast.makeText(DeepLinkActivity.this,
                        getString(R.string.check_internet_connection),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }
}
