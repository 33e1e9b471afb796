/*
 * Opens web pages in a Custom Tab styled for the app. Each public open method builds a
 * CustomTabsIntent through one of the two buildIntent overloads, which set the toolbar color,
 * optional slide animations, a share menu item and the close icon. It then launches a fixed or
 * given URL with the stored context. If no activity can handle the launch, the
 * ActivityNotFoundException is caught and the call does nothing.
 */
package com.caldetro.caldetro.ui.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.caldetro.caldetro.R;

/**
 * Helper class to manage tab communication.
 */
public class ChromeTabHelper {

  /**
   * Fixed targets for the dedicated open methods; openUrl takes its address from the caller
   * instead.
   */
  private static final String FREE_SESSIONS_URL = "https://www.learning-platform.example/";
  private static final String EARNINGS_URL = "https://www.learning-platform.example/tutor";
  private static final String INSTRUCTIONS_URL = "https://www.learning-platform.example/tutor/instructions";

  /**
   * Used both to resolve colors, animations and drawables while building the intent and to launch
   * the tab.
   */
  private Context context;

  public ChromeTabHelper(Context context) {
    this.context = context;
  }

  public void openFreeSessions(
      Animations animations,
      CloseOptions closeOptions
  ) {
    CustomTabsIntent customTabsIntent = buildIntent(animations, closeOptions);
    try { customTabsIntent.launchUrl(context, Uri.parse(FREE_SESSIONS_URL)); } catch (ActivityNotFoundException e) {}
  }

  public void openEarnings(
      Animations animations,
      CloseOptions closeOptions
  ) {
    CustomTabsIntent customTabsIntent = buildIntent(animations, closeOptions);
    try { customTabsIntent.launchUrl(context, Uri.parse(EARNINGS_URL)); } catch (ActivityNotFoundException e) {}
  }

  public void openInstructions(
      Animations animations,
      CloseOptions closeOptions
  ) {
    // Only this method uses the overload with a custom toolbar color, passing a color resource id
    // rather than a resolved color value.
    CustomTabsIntent customTabsIntent = buildIntent(animations, closeOptions, R.color.instructionsColor);
    try { customTabsIntent.launchUrl(context, Uri.parse(INSTRUCTIONS_URL)); } catch (ActivityNotFoundException e) {}
  }

  public void openUrl(
      String url,
      Animations animations,
      CloseOptions closeOptions
  ) {
    CustomTabsIntent customTabsIntent = buildIntent(animations, closeOptions);
    try { customTabsIntent.launchUrl(context, Uri.parse(url)); } catch (ActivityNotFoundException e) {}
  }

  /**
   * A switch on a null Animations or CloseOptions throws NullPointerException, so callers must
   * pass both.
   */
  private CustomTabsIntent buildIntent(
      Animations animations,
      CloseOptions closeOptions
  ) {
    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

    // Setup color
    builder.setToolbarColor(ContextCompat.getColor(context, R.color.primaryDark));

    // Prepare animations
    switch (animations) {
      // Uses the same enter and exit animation pairs as ActivityUtil's startActivity and
      // closeActivityWithSlidingAnimation, so the tab moves like the app's own screens; NORMAl
      // leaves the defaults.
      case SLIDE:
        builder.setStartAnimations(context, R.anim.slide_in_left, R.anim.slide_out_left);
        builder.setExitAnimations(context, R.anim.slide_in_right, R.anim.slide_out_right);
        break;
      case NORMAl:
      default:
        break;
    }

    builder.addDefaultShareMenuItem();

    // Set option for closing
    switch (closeOptions) {
      // CLOSE has no case here, so it keeps the builder's default close icon; only BACK replaces
      // it with the back arrow.
      case BACK:
        builder.setCloseButtonIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_arrow_back));
        break;
    }

    return builder.build();
  }

  /**
   * Same steps as the other overload, except that the toolbar color comes from the given color
   * resource id, resolved through ContextCompat.
   */
  private CustomTabsIntent buildIntent(
      Animations animations,
      CloseOptions closeOptions,
      int color
  ) {
    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

    // Setup color
    builder.setToolbarColor(ContextCompat.getColor(context, color));

    // Prepare animations
    switch (animations) {
      case SLIDE:
        builder.setStartAnimations(context, R.anim.slide_in_left, R.anim.slide_out_left);
        builder.setExitAnimations(context, R.anim.slide_in_right, R.anim.slide_out_right);
        break;
      case NORMAl:
      default:
        break;
    }

    builder.addDefaultShareMenuItem();

    // Set option for closing
    switch (closeOptions) {
      case BACK:
        builder.setCloseButtonIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_arrow_back));
        break;
    }

    return builder.build();
  }

  public enum Animations {
    NORMAl,
    SLIDE
  }

  public enum CloseOptions {
    BACK,
    CLOSE
  }
}
