package com.caldetro.caldetro.ui.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.caldetro.caldetro.R;

import java.util.Locale;

/**
 * Static helpers that pair activity navigation with the app's slide animations and guard against
 * dead activities.
 */
public class ActivityUtil {

  /**
   * Close the given activity correctly (from the right)
   * and overriding pending transitions.
   *
   * @param activity The activity to close.
   */
  public static void closeActivityWithSlidingAnimation(Activity activity) {
    // overridePendingTransition must come right after finish so the slide-out replaces the default
    // exit animation.
    activity.finish();
    activity.overridePendingTransition(
        R.anim.slide_in_right,
        R.anim.slide_out_right
    );
  }

  /**
   * Check if activity is valid.
   *
   * @return True if activity is valid or false otherwise.
   */
  public static boolean isValidActivity(Activity activity) {
    // A null activity or one already finishing counts as invalid, so callers skip starting or
    // animating from it.
    return !(activity == null || activity.isFinishing());
  }

  /**
   * Launch a maps application at the given coordinates.
   *
   * @param latitude the latitude.
   * @param longitude the longitude.
   * @param title the title of the destination.
   */
  public static void openMapsActivity(Context context, double latitude, double longitude,String title){
    // Locale.ENGLISH keeps a dot as decimal separator; %f gives six decimals, e.g. 51.5 becomes
    // "51.500000".
    String encodedTitle = Uri.encode(String.valueOf(title)).replace("(", "%28").replace(")", "%29");
    String format = String.format(Locale.ENGLISH, "geo:%f,%f?q=%f,%f(%s)&z=18", latitude, longitude, latitude, longitude, encodedTitle);
    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(format)));
  }

  /**
   * Start Activity the right way (sliding from the left) and
   * overriding pending transitions.
   *
   * @param activity The activity that will start new
   * @param intent The intent containing data.
   */
  public static void startActivity(
      Activity activity,
      Intent intent
  ) {
    // Check if activity is valid
    if (isValidActivity(activity)) {
      // Start new activity
      activity.startActivity(intent);
      // Perform animation
      activity.overridePendingTransition(
          R.anim.slide_in_left,
          R.anim.slide_out_left
      );
    }
  }

  /**
   * Check if given fragment can execute code.
   *
   * @return True if it can or false otherwise.
   */
  public static boolean validFragment(
      Fragment fragment
  ) {
    // Check if activity is valid
    return fragment!= null && isValidActivity(
        fragment.getActivity()
    )
        // And if this fragment is attached
        && fragment.isAdded();
  }

  /**
   * Start Activity the right way (sliding from the left) and
   * overriding pending transitions.
   *
   * @param activity The activity that will start new
   * @param intent   The intent containing data.
   */
  public static void startActivity(
      Activity activity,
      Intent intent,
      int requestCode
  ) {
    // Check if activity is valid
    if (!isValidActivity(activity)) return;
    // Start new activity
    activity.startActivityForResult(
        intent,
        requestCode
    );
    // Perform animation
    activity.overridePendingTransition(
        R.anim.slide_in_left,
        R.anim.slide_out_left
    );
  }
}
