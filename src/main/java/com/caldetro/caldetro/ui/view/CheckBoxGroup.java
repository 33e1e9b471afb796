/*
 * Keeps at most one CheckBox child checked, given distinct view ids, since boxes are matched by
 * id. When a box reports a change to onCheckChanged, the children are rescanned, the reporting box
 * stays checked if it turned on, every other box is unchecked, and its id is stored and passed to
 * the listener. setChecked selects by id the same way but neither updates checkedId nor calls the
 * listener.
 */
package com.caldetro.caldetro.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class CheckBoxGroup extends LinearLayout implements CheckBox.OnCheckChangeListener {
    /**
     * Starts at 0 and keeps the last id reported as checked; unchecking a box or calling
     * setChecked leaves it unchanged.
     */
    private int checkedId;
    private List<CheckBox> checkBoxes;
    private OnCheckedIdChangeListener listener;

    protected CheckBoxGroup() {
        super(null);
    }

    public CheckBoxGroup(Context context) {
        super(context);
    }

    public CheckBoxGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onCheckChanged(CheckBox checkbox, boolean isChecked) {
        // The box list is rebuilt on every change, so children added later are picked up.
        this.collectCheckBoxes();
        for (int i = 0; i < checkBoxes.size(); i++) {
            // When the reported box was unchecked this test fails for every box, so all of them
            // end up unchecked and the listener is not called.
            if (checkBoxes.get(i).getId() == checkbox.getId() && isChecked) {
                checkedId = checkbox.getId();
                checkBoxes.get(i).setCheckedSilently(true);
                if (listener != null) {
                    listener.onCheckedIdChanged(checkedId);
                }
            } else {
                checkBoxes.get(i).setCheckedSilently(false);
            }
        }
    }

    public int getCheckedId() {
        return checkedId;
    }

    public void setChecked(int id) {
        this.collectCheckBoxes();
        for (int i = 0; i < checkBoxes.size(); i++) {
            if (checkBoxes.get(i).getId() == id) {
                checkBoxes.get(i).setCheckedSilently(true);
            } else {
                checkBoxes.get(i).setCheckedSilently(false);
            }
        }
    }

    public void setOnCheckedChangeListener(OnCheckedIdChangeListener checkedChangeListener) {
        listener = checkedChangeListener;
    }

    private void collectCheckBoxes() {
        checkBoxes = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = this.getChildAt(i);
            if (child instanceof CheckBox) {
                checkBoxes.add((CheckBox) child);
            }
        }
    }

    public interface OnCheckedIdChangeListener{
        void onCheckedIdChanged(int id);
    }
}
