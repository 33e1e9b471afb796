/*
 * Binds a click listener onto the titleView of a row layout. The row's four views are mapped from
 * two binding tags and two view ids and handed to the superclass constructor. Setting the listener
 * marks bit 0x1 and requests a rebind. executeBindings applies the listener when bit 0x1 or the
 * full-rebind bit 0x2 is present.
 */
package com.caldetro.caldetro.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.caldetro.caldetro.R;

public class ConstraintRowClickBinding extends ClickableCardBinding  {

	@Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
	@Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

	static {
	    viewIdMap.put(R.id.textView2, 2);
	    viewIdMap.put(R.id.imageView3, 3);
	}

	private long dirtyFlags = -1L;

	public ConstraintRowClickBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// Four slots in total; slots 0 and 1 come from binding tags, and slots 2 and 3 come from
		// viewIdMap.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIdMap));
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = true;
		if (17 == variableId) {
			setClickListener((android.view.View.OnClickListener) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	public void invalidateAll() {
		synchronized (this) {
			// 0x2 is in the mask of the single binding, so assigning it covers any pending
			// listener bit.
			dirtyFlags = 0x2L;
		}
		requestRebind();
	}

	private ConstraintRowClickBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
		// Each slot is cast to the view type the superclass constructor expects, so a layout with
		// different view types fails here with ClassCastException.
		super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (ImageView) bindings[3], (TextView) bindings[2], (TextView) bindings[1]);
		// Only the tag-mapped views need their tags cleared; the id-mapped ones are found without
		// a tag.
		this.rootLayout.setTag(null);
		this.titleView.setTag(null);
        setRootTag(root);
		invalidateAll();
	}
	public void setClickListener(@Nullable android.view.View.OnClickListener clickListener) {
		this.clickListener = clickListener;
		synchronized(this) {
			// OR under the lock so this bit is not lost if executeBindings is taking its snapshot
			// at the same time.
			dirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(17);
		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
	  // no observable fields are bound
	  return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			// Read and zero the flags together, so bits set after this point trigger another pass.
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		android.view.View.OnClickListener clickListener = this.clickListener;

		// 0x3 = listener 0x1 | invalidate 0x2.
		if ((dirtyFlags & 0x3L) != 0) {

					this.titleView.setOnClickListener(clickListener);
		}
	}
}
