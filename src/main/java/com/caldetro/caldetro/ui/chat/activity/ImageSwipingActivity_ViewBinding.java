/*
 * Binds ImageSwipingActivity's pager, two header text views and toolbar from a root view, which is
 * the window's decor view by default, and clears them on unbind. Each lookup is required: a
 * missing id or a wrong view type throws with a message naming the field. Because the decor view
 * is searched when the binding is built, setContentView must run first.
 */
package com.caldetro.caldetro.ui.chat.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class ImageSwipingActivity_ViewBinding implements Unbinder {
    private ImageSwipingActivity target;

    @UiThread
    public ImageSwipingActivity_ViewBinding(ImageSwipingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ImageSwipingActivity_ViewBinding(ImageSwipingActivity target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.senderNameTv = Utils.findRequiredViewAsType(source, R.id.sender_name, "field 'senderNameTv'", TextView.class);
        target.sentTimeTv = Utils.findRequiredViewAsType(source, R.id.time, "field 'sentTimeTv'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImageSwipingActivity target = this.target;
        // target is nulled before the fields, so a second unbind hits this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.senderNameTv = null;
        target.sentTimeTv = null;
        target.toolbar = null;
    }
}
