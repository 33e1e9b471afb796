/*
 * Binds the title and the three cards of TypeKnowledgeFragment, connects each card to its click
 * handler through a debounced listener, and reverses this in unbind. Each card is also kept in a
 * field of its own, so its listener can still be removed after the fragment's fields are cleared.
 * unbind can succeed once only.
 */
package com.caldetro.caldetro.ui.signupnew.learn;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class TypeKnowledgeFragment_ViewBinding implements Unbinder {
  private TypeKnowledgeFragment target;

  private View viewCardTop;

  private View viewCardMedium;

  private View viewCardBottom;

  public TypeKnowledgeFragment_ViewBinding(final TypeKnowledgeFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_knowledge_title, "field 'tvTitle'", TextView.class);
    // The top card calls onClickSchool, the medium card onClickUniversity and the bottom card
    // onClickOther; a missing id or a view that is not a FrameLayout fails here with the quoted
    // description.
    view = Utils.findRequiredView(source, R.id.card_knowledge_top, "field 'frameTop' and method 'onClickSchool'");
    target.frameTop = Utils.castView(view, R.id.card_knowledge_top, "field 'frameTop'", FrameLayout.class);
    viewCardTop = view;
    // Taps are debounced, so a quick double tap on a card runs its navigation handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSchool();
      }
    });
    view = Utils.findRequiredView(source, R.id.card_knowledge_medium, "field 'frameMedium' and method 'onClickUniversity'");
    target.frameMedium = Utils.castView(view, R.id.card_knowledge_medium, "field 'frameMedium'", FrameLayout.class);
    viewCardMedium = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickUniversity();
      }
    });
    view = Utils.findRequiredView(source, R.id.card_knowledge_bottom, "field 'frameBottom' and method 'onClickOther'");
    target.frameBottom = Utils.castView(view, R.id.card_knowledge_bottom, "field 'frameBottom'", FrameLayout.class);
    viewCardBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOther();
      }
    });
  }

  @Override
  public void unbind() {
    TypeKnowledgeFragment target = this.target;
    // A second unbind fails here because the first one set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.frameTop = null;
    target.frameMedium = null;
    target.frameBottom = null;

    // Removing the listeners drops the anonymous classes that captured target.
    viewCardTop.setOnClickListener(null);
    viewCardTop = null;
    viewCardMedium.setOnClickListener(null);
    viewCardMedium = null;
    viewCardBottom.setOnClickListener(null);
    viewCardBottom = null;
  }
}
