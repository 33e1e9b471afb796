// Stand-in for LoopingViewPager (com.asksira.android:loopingviewpager, not served): a ViewPager
// that can loop past its last page (isInfinite, here and in the adapter), turn pages by itself (autoScroll, every
// scrollInterval ms) and reports pages as indicator positions (the real items only).
package com.asksira.loopingviewpager;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.caldetro.caldetro.R;

public class LoopingViewPager extends ViewPager {

    /** Page changes as the indicator sees them: positions among the real items. */
    public interface IndicatorPageChangeListener {
        void onIndicatorProgress(int selectingPosition, float progress);

        void onIndicatorPageChange(int newIndicatorPosition);
    }

    private boolean isInfinite = true;
    private boolean isAutoScroll;
    private int interval = 5000;
    private boolean isPaused = true;
    private IndicatorPageChangeListener indicatorPageChangeListener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter == null || !isAutoScroll || isPaused || adapter.getCount() < 2) {
                return;
            }
            int next = getCurrentItem() + 1;
            if (next >= adapter.getCount()) {
                next = 0;
            }
            setCurrentItem(next, true);
            handler.postDelayed(this, interval);
        }
    };

    public LoopingViewPager(Context context) {
        this(context, null);
    }

    public LoopingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LoopingViewPager);
            try {
                isInfinite = a.getBoolean(R.styleable.LoopingViewPager_isInfinite, true);
                isAutoScroll = a.getBoolean(R.styleable.LoopingViewPager_autoScroll, false);
                interval = a.getInt(R.styleable.LoopingViewPager_scrollInterval, 5000);
            } finally {
                a.recycle();
            }
        }
        addOnPageChangeListener(new OnPageChangeListener() {
            private int pendingJump = -1;
            private int scrollState = SCROLL_STATE_IDLE;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (indicatorPageChangeListener != null && getLoopingAdapter() != null) {
                    indicatorPageChangeListener.onIndicatorProgress(
                            getLoopingAdapter().toListPosition(position), positionOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                LoopingPagerAdapter<?> adapter = getLoopingAdapter();
                if (adapter != null && isInfinite && adapter.isLooping()
                        && (position == 0 || position == adapter.getCount() - 1)) {
                    // on a copy page: move to the real page once the scroll settles
                    pendingJump = adapter.toListPosition(position) + 1;
                }
                if (indicatorPageChangeListener != null) {
                    indicatorPageChangeListener.onIndicatorPageChange(
                            adapter != null ? adapter.toListPosition(position) : position);
                }
                if (pendingJump >= 0 && scrollState == SCROLL_STATE_IDLE) {
                    onPageScrollStateChanged(SCROLL_STATE_IDLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;
                if (state == SCROLL_STATE_IDLE && pendingJump >= 0) {
                    int target = pendingJump;
                    pendingJump = -1;
                    setCurrentItem(target, false);
                }
            }
        });
    }

    private LoopingPagerAdapter<?> getLoopingAdapter() {
        return getAdapter() instanceof LoopingPagerAdapter ? (LoopingPagerAdapter<?>) getAdapter() : null;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (isInfinite && adapter instanceof LoopingPagerAdapter && ((LoopingPagerAdapter<?>) adapter).isLooping()) {
            setCurrentItem(1, false);
        }
    }

    /** Number of real items, for the page indicator. */
    public int getIndicatorCount() {
        LoopingPagerAdapter<?> adapter = getLoopingAdapter();
        if (adapter != null) {
            return adapter.getListCount();
        }
        return getAdapter() == null ? 0 : getAdapter().getCount();
    }

    public void setIndicatorPageChangeListener(IndicatorPageChangeListener listener) {
        this.indicatorPageChangeListener = listener;
    }

    public void pauseAutoScroll() {
        isPaused = true;
        handler.removeCallbacks(autoScrollRunnable);
    }

    public void resumeAutoScroll() {
        isPaused = false;
        handler.removeCallbacks(autoScrollRunnable);
        if (isAutoScroll) {
            handler.postDelayed(autoScrollRunnable, interval);
        }
    }
}
