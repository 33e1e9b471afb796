/*
 * Butter Knife binding for ChooseSubjectFragment: the constructor looks up the title TextView, the
 * subjects RecyclerView and the progress bar by id in the fragment's view and assigns them to the
 * fragment's fields; unbind sets all of them back to null.
 */
package com.caldetro.caldetro.ui.signupnew.learn.school;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class ChooseSubjectFragment_ViewBinding implements Unbinder {
  private ChooseSubjectFragment target;

  public ChooseSubjectFragment_ViewBinding(ChooseSubjectFragment target, View source) {
    this.target = target;

    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    target.recyclerViewSubjects = Utils.findRequiredViewAsType(source, R.id.recyclerViewSubjects, "field 'recyclerViewSubjects'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_subject, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ChooseSubjectFragment target = this.target;
    // target is nulled before the fields, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTitle = null;
    target.recyclerViewSubjects = null;
    target.progressBar = null;
  }
}
