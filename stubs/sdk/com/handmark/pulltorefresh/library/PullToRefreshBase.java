// Stand-in for the PullToRefresh base view: a vertical LinearLayout holding a start (top) indicator,
// the refreshable view and an end (bottom) indicator. Pulling the refreshable view down past its top
// or up past its bottom (as the Mode allows) and releasing beyond the trigger distance calls the
// OnRefreshListener2; so do setRefreshing() / setRefreshingFromEnd() from a host. onRefreshComplete()
// ends the refresh. Views declared in XML inside it are added to the refreshable view.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** The directions a refresh may be pulled from. */
    public enum Mode {
        /**
         * The library's Mode also has DISABLED and MANUAL_REFRESH_ONLY. Only these three exist
         * here, so a refresh can't be turned off through the mode.
         */
        PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean allowsStart() {
            return this != PULL_FROM_END;
        }

        boolean allowsEnd() {
            return this != PULL_FROM_START;
        }
    }

    public interface OnRefreshListener2<V extends View> {

        /** The user pulled down from the top (start). */
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        /** The user pulled up from the bottom (end). */
        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** One end's indicator: a text line with its three labels. */
    private static final class Indicator implements ILoadingLayout {
        final TextView view;
        CharSequence pullLabel;
        CharSequence releaseLabel;
        CharSequence refreshingLabel = "正在加载...";

        Indicator(Context context, CharSequence pullLabel, CharSequence releaseLabel) {
            this.pullLabel = pullLabel;
            this.releaseLabel = releaseLabel;
            view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            view.setTextColor(Color.GRAY);
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            view.setPadding(0, pad, 0, pad);
            view.setVisibility(GONE);
        }

        /**
         * The indicator just appears as a line of text and the refreshable view never moves. The
         * library instead slides its header or footer in with the pull and shows an arrow and a
         * spinner.
         */
        void show(CharSequence text) {
            view.setText(text);
            view.setVisibility(VISIBLE);
        }

        void hide() {
            view.setVisibility(GONE);
        }

        @Override
        public void setPullLabel(CharSequence pullLabel) {
            this.pullLabel = pullLabel;
        }

        @Override
        public void setRefreshingLabel(CharSequence refreshingLabel) {
            this.refreshingLabel = refreshingLabel;
        }

        @Override
        public void setReleaseLabel(CharSequence releaseLabel) {
            this.releaseLabel = releaseLabel;
        }
    }

    private final T refreshableView;
    private final Indicator startIndicator;
    private final Indicator endIndicator;
    private final boolean built;
    private final int touchSlop;
    private final int triggerDistance;

    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> onRefreshListener2;
    /** The indicator of the refresh under way, or null when idle. */
    private Indicator refreshing;
    /** The indicator being pulled by the current touch, or null. */
    private Indicator pulling;
    private float downY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // At density 2 this is 120 px of raw finger travel from the down point. There is no
        // friction here, unlike the library, which moves its header only part of the finger's
        // travel.
        triggerDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
        startIndicator = new Indicator(context, "下拉刷新...", "放开刷新...");
        endIndicator = new Indicator(context, "上拉加载...", "放开加载...");
        refreshableView = createRefreshableView(context, attrs);
        super.addView(startIndicator.view, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(endIndicator.view, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        built = true;
    }

    /** Makes the view that scrolls and gets refreshed (called once, from the constructor). */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.onRefreshListener2 = listener;
    }

    /** The labels of the start indicator, the end indicator, or both. */
    public final ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence label) {
                if (includeStart) startIndicator.setPullLabel(label);
                if (includeEnd) endIndicator.setPullLabel(label);
            }

            @Override
            public void setRefreshingLabel(CharSequence label) {
                if (includeStart) startIndicator.setRefreshingLabel(label);
                if (includeEnd) endIndicator.setRefreshingLabel(label);
            }

            @Override
            public void setReleaseLabel(CharSequence label) {
                if (includeStart) startIndicator.setReleaseLabel(label);
                if (includeEnd) endIndicator.setReleaseLabel(label);
            }
        };
    }

    public final boolean isRefreshing() {
        return refreshing != null;
    }

    /** Starts a refresh as a pull from the start would (from the end if the mode allows only that). */
    public final void setRefreshing() {
        startRefresh(mode.allowsStart() ? startIndicator : endIndicator);
    }

    /** Starts a refresh as a pull from the end would (load more), if the mode allows it. */
    public final void setRefreshingFromEnd() {
        if (mode.allowsEnd()) {
            startRefresh(endIndicator);
        }
    }

    /** Ends the refresh under way and hides its indicator. */
    public final void onRefreshComplete() {
        // Both indicators vanish at once. The library animates its header back out of sight
        // instead.
        refreshing = null;
        startIndicator.hide();
        endIndicator.hide();
    }

    private void startRefresh(Indicator indicator) {
        if (refreshing != null) {
            return;
        }
        refreshing = indicator;
        indicator.show(indicator.refreshingLabel);
        if (onRefreshListener2 != null) {
            if (indicator == startIndicator) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    /** Starts a pull when the move goes past the touch slop from an edge the view can't scroll past. */
    private boolean beginPullIfReady(float y) {
        if (refreshing != null || pulling != null) {
            return pulling != null;
        }
        float dy = y - downY;
        if (dy > touchSlop && mode.allowsStart() && !refreshableView.canScrollVertically(-1)) {
            pulling = startIndicator;
        } else if (dy < -touchSlop && mode.allowsEnd() && !refreshableView.canScrollVertically(1)) {
            pulling = endIndicator;
        }
        return pulling != null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = null;
                return false;
            case MotionEvent.ACTION_MOVE:
                return beginPullIfReady(ev.getY());
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Nothing below took the touch: follow it to see whether it becomes a pull.
                downY = ev.getY();
                pulling = null;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (beginPullIfReady(ev.getY())) {
                    boolean past = Math.abs(ev.getY() - downY) >= triggerDistance;
                    pulling.show(past ? pulling.releaseLabel : pulling.pullLabel);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
                if (pulling != null) {
                    Indicator released = pulling;
                    pulling = null;
                    if (Math.abs(ev.getY() - downY) >= triggerDistance) {
                        startRefresh(released);
                    } else {
                        released.hide();
                    }
                    return true;
                }
                return false;
            case MotionEvent.ACTION_CANCEL:
                if (pulling != null) {
                    pulling.hide();
                    pulling = null;
                }
                return false;
            default:
                return false;
        }
    }

    /** Children declared in XML go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (!built) {
            super.addView(child, index, params);
        } else if (refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("the refreshable view takes no children");
        }
    }
}
