/*
 * ButterKnife view binding for AddToPackagesActivity. The constructor looks up four views by id,
 * stores them in the activity's package-private fields, and routes actionTv clicks to goNext
 * through a debouncing listener. unbind clears those fields and the click listener.
 */
package com.caldetro.caldetro.ui.tutor.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class AddToPackagesActivity_ViewBinding
        implements Unbinder
{
    private AddToPackagesActivity target;

    private View actionTvView;

    /**
     * Uses the window's decor view as the lookup root, so setContentView must already have run.
     */
    public AddToPackagesActivity_ViewBinding(AddToPackagesActivity target)
    {
        this(target, target.getWindow().getDecorView());
    }

    public AddToPackagesActivity_ViewBinding(final AddToPackagesActivity target,
                                             View source)
    {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has a different type.
        target.addToTv = Utils.findRequiredViewAsType(source, R.id.addToTv,
                "field 'addToTv'", TextView.class);
        target.packagesTv = Utils.findRequiredViewAsType(source, R.id.packagesTv,
                "field 'packagesTv'", TextView.class);
        target.coursesRv = Utils.findRequiredViewAsType(source, R.id.coursesRecycler,
                "field 'coursesRv'", RecyclerView.class);
        target.spannableTv = Utils.findRequiredViewAsType(source, R.id.spannableTv,
                "field 'spannableTv'", TextView.class);
        actionTvView = Utils.findRequiredView(source, R.id.actionTv,
                "method 'goNext'");
        // DebouncingOnClickListener drops a second click that arrives in quick succession, which
        // keeps goNext from starting two rounds of requests.
        actionTvView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.goNext();
            }
        });
    }

    @Override
    public void unbind()
    {
        AddToPackagesActivity target = this.target;
        // A second unbind call throws, because the first one cleared target.
        if(target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.addToTv = null;
        target.packagesTv = null;
        target.coursesRv = null;
        target.spannableTv = null;

        // Detaching the listener drops the view's reference to the activity.
        actionTvView.setOnClickListener(null);
        actionTvView = null;
    }
}
