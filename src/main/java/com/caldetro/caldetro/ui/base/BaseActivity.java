/*
 * Base for activities: onCreate inflates the layout a subclass names and binds its annotated view
 * fields, attachBaseContext wraps the context with ViewPump so inflation runs through it, and two
 * helpers hide the soft keyboard and show a long snackbar.
 */
package com.caldetro.caldetro.ui.base;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;

public abstract class BaseActivity extends AppCompatActivity {
   protected abstract int getLayoutResId();
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      // The layout must be set before binding, because binding looks its views up in the content
      // that was just inflated.
      setContentView(getLayoutResId());

      ButterKnife.bind(this);
   }

   @Override
   protected void attachBaseContext(Context newBase) {
      // Wrapping here, before the context is used, means every view this activity inflates goes
      // through ViewPump.
      super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
   }

   protected void hideKeyboard(View view) {
      // Does nothing for a null view or when the input service is missing.
      if (view != null) {
         InputMethodManager imm = (InputMethodManager) view.getContext()
                 .getSystemService(Context.INPUT_METHOD_SERVICE);
         if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
         }
      }
   }

   protected void showSnackbar(String s){
            // The snackbar is anchored on the root of the window's decor view, so it needs no view
            // from the subclass.
            Snackbar sb = Snackbar.make(this.getWindow().getDecorView().getRootView(),
                    s, Snackbar.LENGTH_LONG);
            sb.show();
   }
}
