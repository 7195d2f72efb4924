// Stand-in for the MaterialRefreshLayout: a FrameLayout around one scrolling child (a RecyclerView).
// Pulling the child down past its top, or up past its bottom when load-more is on, and releasing
// beyond the trigger distance calls the MaterialRefreshListener; so do autoRefresh() and
// autoRefreshLoadMore() from a host. finishRefresh() / finishRefreshLoadMore() end them.
package com.cjj;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MaterialRefreshLayout extends FrameLayout {

    private final TextView topIndicator;
    private final TextView bottomIndicator;
    private final int touchSlop;
    private final int triggerDistance;

    private MaterialRefreshListener listener;
    private boolean loadMore;
    private boolean refreshing;
    private boolean loadingMore;
    /** The indicator being pulled by the current touch, or null. */
    private TextView pulling;
    private float downY;

    /**
     * The attrs are passed only to FrameLayout, so none of the library's own styled attributes
     * from the layout XML are read here, unlike the library's constructor, which reads them. Only
     * this two-argument constructor exists, so code that builds the layout in Java with a context
     * alone will not compile against this stub.
     */
    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
        topIndicator = indicator(context, Gravity.TOP);
        bottomIndicator = indicator(context, Gravity.BOTTOM);
    }

    /**
     * Each end gets a plain gray text label in a white band. The library draws an animated
     * circular progress header and footer instead, so screenshots and view listings differ from
     * the real widget.
     */
    private TextView indicator(Context context, int gravity) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.GRAY);
        view.setBackgroundColor(Color.WHITE);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(0, pad, 0, pad);
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child from XML came after the indicators; keep the indicators drawn over it.
        topIndicator.bringToFront();
        bottomIndicator.bringToFront();
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        this.listener = listener;
    }

    /** Turns pulling up at the bottom (load more) on or off. */
    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    /** Starts a refresh as a pull down would. */
    public void autoRefresh() {
        if (refreshing || loadingMore) {
            return;
        }
        refreshing = true;
        show(topIndicator, "正在刷新...");
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    /** Starts a load-more as a pull up would, if load-more is on. */
    public void autoRefreshLoadMore() {
        if (!loadMore || refreshing || loadingMore) {
            return;
        }
        loadingMore = true;
        show(bottomIndicator, "正在加载...");
        if (listener != null) {
            listener.onRefreshLoadMore(this);
        }
    }

    public void finishRefresh() {
        refreshing = false;
        topIndicator.setVisibility(GONE);
    }

    public void finishRefreshLoadMore() {
        loadingMore = false;
        bottomIndicator.setVisibility(GONE);
    }

    private static void show(TextView indicator, CharSequence text) {
        indicator.setText(text);
        indicator.setVisibility(VISIBLE);
    }

    /** The wrapped scrolling child: the first child that is not an indicator. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != topIndicator && child != bottomIndicator) {
                return child;
            }
        }
        return null;
    }

    private boolean beginPullIfReady(float y) {
        if (pulling != null) {
            return true;
        }
        View content = content();
        if (refreshing || loadingMore || content == null) {
            return false;
        }
        float dy = y - downY;
        if (dy > touchSlop && !content.canScrollVertically(-1)) {
            pulling = topIndicator;
        } else if (dy < -touchSlop && loadMore && !content.canScrollVertically(1)) {
            pulling = bottomIndicator;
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
                    boolean top = pulling == topIndicator;
                    show(pulling, past ? (top ? "放开刷新..." : "放开加载...") : (top ? "下拉刷新..." : "上拉加载..."));
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
                if (pulling != null) {
                    TextView released = pulling;
                    pulling = null;
                    released.setVisibility(GONE);
                    if (Math.abs(ev.getY() - downY) >= triggerDistance) {
                        if (released == topIndicator) {
                            autoRefresh();
                        } else {
                            autoRefreshLoadMore();
                        }
                    }
                    return true;
                }
                return false;
            case MotionEvent.ACTION_CANCEL:
                if (pulling != null) {
                    pulling.setVisibility(GONE);
                    pulling = null;
                }
                return false;
            default:
                return false;
        }
    }
}
