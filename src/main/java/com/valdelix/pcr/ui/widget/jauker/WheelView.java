/*
 * Draws a vertical picker: the adapter's item views are stacked around a centre row, then shaded
 * towards the edges and marked by two lines. Its whole state is currentItem plus a pixel offset.
 * position() combines the two, and setPosition splits a pixel position back into both and reports
 * index changes to the listeners. A GestureDetector handles touch: drags move the position
 * directly, while flings and taps start the Scroller. computeScroll feeds the scroller's position
 * back through setPosition until it stops, then snaps. itemHeight is set in onMeasure, so nothing
 * moves before the view is measured.
 */
package com.valdelix.pcr.ui.widget.jauker;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.valdelix.pcr.ui.widget.jauker.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel. The adapter supplies one view per item; the centred item is the current
 * one. Dragging, flinging and tapping an item above or below the centre move the wheel, which
 * always comes to rest on an item. Every change of the current item is reported to the changing
 * listeners, also while the wheel is still moving and when setCurrentItem changes it.
 */
public class WheelView extends View {
    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    /**
     * Duration in ms of a snap or tap-to-item scroll.
     */
    private static final int SNAP_DURATION = 250;

    private WheelViewAdapter viewAdapter;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private int currentItem;
    // Pixels the wheel is moved past the current item, at most half an item either way.
    private float offset;
    /**
     * Height of one row in px, set in onMeasure; while it is 0, setPosition, onFling and onDraw do
     * nothing.
     */
    private int itemHeight;
    /**
     * True only while a fling runs, so computeScroll snaps after a fling but not after a snap
     * scroll, which already ends on an item.
     */
    private boolean flinging;

    /**
     * Item views cached by index, emptied when the adapter or its data changes.
     */
    private final SparseArray<View> itemViews = new SparseArray<>();
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final Paint linePaint = new Paint();
    private final GradientDrawable topShadow;
    private final GradientDrawable bottomShadow;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;

    /**
     * Cached views may be stale after a data change, and the current item may now lie past the
     * end, so both are reset.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            itemViews.clear();
            clampCurrentItem();
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        linePaint.setColor(Color.parseColor("#cccccc"));
        linePaint.setStrokeWidth(Math.max(1f, context.getResources().getDisplayMetrics().density));
        int[] fade = new int[]{0xEEFFFFFF, 0x00FFFFFF};
        topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, fade);
        bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, fade);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Stops a running fling or snap where it is, so a touch holds the wheel.
                scroller.forceFinished(true);
                flinging = false;
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Returning true on down is what makes the detector report the scroll, fling and
                // tap that follow.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the previous y minus the new y, so dragging upwards adds to the
                // position and brings later items to the centre.
                setPosition(position() + distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (itemHeight <= 0 || getItemsCount() == 0) {
                    return false;
                }
                flinging = true;
                // The velocity is negated to match that direction; the fling is bounded by 0 and
                // the last item's position, for example 0 to 160 px for 5 items of 40 px.
                scroller.fling(0, (int) position(), 0, (int) -velocityY, 0, 0,
                        0, (getItemsCount() - 1) * itemHeight);
                postInvalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (itemHeight <= 0) {
                    return false;
                }
                // A tap on an item away from the centre brings that item to the centre.
                int steps = Math.round((e.getY() - getHeight() / 2f) / itemHeight);
                // Example: height 200 and itemHeight 40 put the centre at 100, so a tap at y 185
                // gives round(2.125) = 2 items down.
                if (steps != 0) {
                    scrollTo(currentItem + steps);
                }
                return true;
            }
        });
    }

    /** Sets the item source; the current item stays, but within the new item count. */
    public void setViewAdapter(WheelViewAdapter adapter) {
        // The old adapter stops reporting to this wheel before the new one is attached.
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        // Cached views and any motion belong to the old items, so they are dropped and the offset
        // is zeroed.
        itemViews.clear();
        scroller.forceFinished(true);
        offset = 0;
        clampCurrentItem();
        requestLayout();
        invalidate();
    }

    /** Number of items shown at once; the wheel is that many items tall. */
    public void setVisibleItems(int count) {
        // At least one item is shown, whatever count is passed.
        visibleItems = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves the wheel straight to index (kept within the items) and tells the changing listeners
     * when the current item changes.
     */
    public void setCurrentItem(int index) {
        // Any running scroll stops first; otherwise computeScroll would move the wheel away from
        // index.
        scroller.forceFinished(true);
        offset = 0;
        int count = getItemsCount();
        // With no items the current index is left as it is.
        if (count == 0) {
            invalidate();
            return;
        }
        index = Math.max(0, Math.min(index, count - 1));
        changeCurrentItem(index);
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    /**
     * Only ever lowers the index, to the last item or to 0 when there are none; the listeners are
     * not told of this change.
     */
    private void clampCurrentItem() {
        int count = getItemsCount();
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
    }

    private void changeCurrentItem(int index) {
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        // Listeners are called from a copy of the list, so one of them may add another listener
        // during the call.
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    private float position() {
        // Example: item 3 with height 40 and offset -10 is at position 110.
        return currentItem * itemHeight + offset;
    }

    /** Moves the wheel to a pixel position; the current item follows the centre. */
    private void setPosition(float position) {
        int count = getItemsCount();
        if (count == 0 || itemHeight <= 0) {
            return;
        }
        // Keeps the position less than half an item beyond the first and last items; with height
        // 40 and 5 items it stays within -19 to 179.
        float half = itemHeight / 2f - 1;
        position = Math.max(-half, Math.min(position, (count - 1) * itemHeight + half));
        // The row nearest the centre becomes current: position 95 gives round(2.375) = index 2 and
        // offset 15.
        int index = Math.max(0, Math.min(Math.round(position / itemHeight), count - 1));
        offset = position - index * itemHeight;
        changeCurrentItem(index);
        invalidate();
    }

    private void scrollTo(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        index = Math.max(0, Math.min(index, count - 1));
        flinging = false;
        int from = (int) position();
        // Scrolls from the present pixel position to the row of index; flinging was cleared above,
        // so the end of this scroll does not snap again.
        scroller.startScroll(0, from, 0, index * itemHeight - from, SNAP_DURATION);
        invalidate();
    }

    /** Lets the wheel come to rest on the nearest item. */
    private void snap() {
        // An offset under one pixel is settled by zeroing it, with no animation.
        if (Math.abs(offset) >= 1) {
            scrollTo(currentItem);
        } else {
            offset = 0;
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Each frame moves the wheel to the scroller's y, which also updates the current item
            // and tells the listeners.
            setPosition(scroller.getCurrY());
            // A finished fling turns into a snap; in every other case another frame is requested,
            // and the frames stop once computeScrollOffset returns false.
            if (scroller.isFinished() && flinging) {
                flinging = false;
                snap();
            } else {
                postInvalidate();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return super.onTouchEvent(event);
        }
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // The detector runs first, so a fling or tap has already started the scroller and the snap
        // is left to computeScroll; a plain drag ends with the scroller idle and snaps here.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            snap();
        }
        // ACTION_UP is claimed even when the detector did not handle it.
        return handled || action == MotionEvent.ACTION_UP;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Example: a 48 px item and 5 visible items ask for 240 px plus padding.
        itemHeight = measureItemHeight(width);
        int wantedHeight = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
        int height = resolveSize(wantedHeight, heightMeasureSpec);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), height);
    }

    private int measureItemHeight(int width) {
        View sample = null;
        if (viewAdapter != null) {
            // The first item stands for every row; with no items the adapter's empty item is
            // measured, so the wheel keeps its height.
            sample = getItemsCount() > 0 ? getItemView(0) : viewAdapter.getEmptyItem(null, null);
        }
        // 40 dp, used when there is no sample view or it measures 0 high.
        int fallback = (int) (getResources().getDisplayMetrics().density * 40);
        if (sample == null) {
            return fallback;
        }
        // AT_MOST width and unlimited height let the sample report its natural height at the width
        // offered.
        sample.measure(MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return sample.getMeasuredHeight() > 0 ? sample.getMeasuredHeight() : fallback;
    }

    private View getItemView(int index) {
        View view = itemViews.get(index);
        if (view == null && viewAdapter != null) {
            // The adapter gets no view to reuse, so each index keeps its own view in the cache.
            view = viewAdapter.getItem(index, null, null);
            if (view != null) {
                itemViews.put(index, view);
            }
        }
        return view;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        int width = getWidth();
        int height = getHeight();
        if (itemHeight <= 0 || width <= 0) {
            return;
        }
        // Top of the centre row; with height 240 and itemHeight 48 it is 96.
        float centerTop = (height - itemHeight) / 2f;
        // Two rows past the visible half on each side, so rows that are partly shown while the
        // wheel is off centre are drawn too; 5 visible items draw currentItem - 4 to currentItem +
        // 4.
        int range = visibleItems / 2 + 2;
        for (int i = -range; i <= range; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= count) {
                continue;
            }
            View view = getItemView(index);
            if (view == null) {
                continue;
            }
            // These views are not children of the wheel and get no layout pass, so each is
            // measured and laid out to exactly one row here.
            view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            view.layout(0, 0, width, itemHeight);
            canvas.save();
            // Row i is placed i rows from the centre row and shifted up by offset.
            canvas.translate(0, centerTop + i * itemHeight - offset);
            view.draw(canvas);
            canvas.restore();
        }

        // Fading towards the edges and two lines around the current item.
        int shadowHeight = (int) centerTop;
        // Each shade is as tall as the space above the centre row, so it ends exactly at the
        // lines.
        topShadow.setBounds(0, 0, width, shadowHeight);
        topShadow.draw(canvas);
        bottomShadow.setBounds(0, height - shadowHeight, width, height);
        bottomShadow.draw(canvas);
        canvas.drawLine(0, centerTop, width, centerTop, linePaint);
        canvas.drawLine(0, centerTop + itemHeight, width, centerTop + itemHeight, linePaint);
    }
}
