/*
 * Binds TimePickerFragment's timePicker field to the picker view under the given root and throws
 * if the id is missing. unbind nulls the field and fails if it is called a second time.
 */
package com.caldetro.caldetro.ui.booking.fragment;

import android.view.View;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class TimePickerFragment_ViewBinding implements Unbinder {
  private TimePickerFragment target;

  public TimePickerFragment_ViewBinding(TimePickerFragment target, View source) {
    this.target = target;

    target.timePicker = Utils.findRequiredViewAsType(source, R.id.timePicker, "field 'timePicker'", TimePicker.class);
  }

  @Override
  public void unbind() {
    TimePickerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timePicker = null;
  }
}
