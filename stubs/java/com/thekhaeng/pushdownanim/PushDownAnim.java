// Stand-in for PushDownAnim (com.github.thekhaeng:pushdown-anim-click, not served): while a view is
// pressed it is scaled down a little, and it springs back on release; clicks go through unchanged.
package com.thekhaeng.pushdownanim;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

public final class PushDownAnim {

    private static final float PRESSED_SCALE = 0.97f;
    private static final long DURATION_MS = 50;

    private PushDownAnim() {
    }

    @SuppressLint("ClickableViewAccessibility")
    public static void setPushDownAnimTo(View... views) {
        for (View view : views) {
            if (view == null) {
                continue;
            }
            view.setOnTouchListener((v, event) -> {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        v.animate().scaleX(PRESSED_SCALE).scaleY(PRESSED_SCALE).setDuration(DURATION_MS).start();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.animate().scaleX(1f).scaleY(1f).setDuration(DURATION_MS).start();
                        break;
                    default:
                        break;
                }
                // not consumed: the view's own click handling still runs
                return false;
            });
        }
    }
}
