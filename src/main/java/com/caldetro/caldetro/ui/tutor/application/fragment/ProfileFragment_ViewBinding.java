/*
 * Connects ProfileFragment to its inflated view: the image and about-me views are each bound both
 * as a field and as a click target that calls openImagePicker or focus, and the scroll view is
 * bound as a field only. unbind clears the three fields and both click listeners, and it throws if
 * called a second time.
 */
package com.caldetro.caldetro.ui.tutor.application.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  /**
   * The two clickable views are kept so unbind can detach their listeners.
   */
  private View profileImageView;
  private View aboutMeView;

  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click binding; castView then checks that the view
    // is an ImageView and fails with the field description otherwise.
    view = Utils.findRequiredView(source, R.id.image, "field 'profileIv' and method 'openImagePicker'");
    target.profileIv = Utils.castView(view, R.id.image, "field 'profileIv'", ImageView.class);
    profileImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openImagePicker();
      }
    });
    view = Utils.findRequiredView(source, R.id.about_me, "field 'aboutMeTv' and method 'focus'");
    target.aboutMeTv = Utils.castView(view, R.id.about_me, "field 'aboutMeTv'", TextView.class);
    aboutMeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.focus();
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    ProfileFragment target = this.target;
    // A second call fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profileIv = null;
    target.aboutMeTv = null;
    target.scrollView = null;

    profileImageView.setOnClickListener(null);
    profileImageView = null;
    aboutMeView.setOnClickListener(null);
    aboutMeView = null;
  }
}
