/*
 * Shows a static screen about packages, opened from OfferPackagesActivity. Its toolbar is found
 * through a lazily created view cache, and Back closes it with a slide-out animation.
 */
package com.caldetro.caldetro.ui.tutor.activity.offering;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.util.ToolbarUtil;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.HashMap;

public final class PackageInfoActivity extends AppCompatActivity {
  private HashMap viewCache;

  @Override
  protected void attachBaseContext(Context newBase) {
    super.attachBaseContext(ViewPumpContextWrapper.Companion.wrap(newBase));
  }

  @Override
  public void onBackPressed() {
    // The isFinishing check stops a second Back press from calling finish again and restarting the
    // transition.
    if (!isFinishing()) {
      finish();
      overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_package_info);

    Toolbar toolbar = (Toolbar) findCachedViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    setTitle(R.string.packages);
    ToolbarUtil.tintToolbarBack(this, getSupportActionBar(), R.color.black);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    if (id == android.R.id.home) {
      onBackPressed();
    }
    return super.onOptionsItemSelected(item);
  }

  public View findCachedViewById(int viewId) {
    // The map is created on first use and caches each lookup by id; a null result is stored too,
    // so the next call for that id searches again.
    if (this.viewCache == null) this.viewCache = new HashMap<>();
    View view = (View) this.viewCache.get(viewId);
    if (view == null) {
      view = findViewById(viewId);
      this.viewCache.put(viewId, view);
    }
    return view;
  }
}
