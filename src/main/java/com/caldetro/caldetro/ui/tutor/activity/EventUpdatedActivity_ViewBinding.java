/*
 * ButterKnife view binding for EventUpdatedActivity. It assigns the spinner, image and text fields
 * from the decor view or a given root, with no click handlers. unbind nulls them, and a second
 * unbind call throws.
 */
package com.caldetro.caldetro.ui.tutor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class EventUpdatedActivity_ViewBinding
		implements Unbinder
{
	private EventUpdatedActivity target;

	public EventUpdatedActivity_ViewBinding(EventUpdatedActivity target)
	{
		this(target, target.getWindow().getDecorView());
	}

	public EventUpdatedActivity_ViewBinding(EventUpdatedActivity target, View source)
	{
		this.target = target;

		// Each lookup throws if the id is absent from the layout or the view has the wrong type.
		target.loadingPb = Utils.findRequiredViewAsType(source, R.id.loading,
				"field 'loadingPb'", ProgressBar.class);
		target.loadedIv = Utils.findRequiredViewAsType(source, R.id.loaded, "field 'loadedIv'",
				ImageView.class);
		target.congratsTv = Utils.findRequiredViewAsType(source, R.id.congratsTv,
				"field 'congratsTv'", TextView.class);
	}

	@Override
	public void unbind()
	{
		EventUpdatedActivity target = this.target;
		if(target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.loadingPb = null;
		target.loadedIv = null;
		target.congratsTv = null;
	}
}
