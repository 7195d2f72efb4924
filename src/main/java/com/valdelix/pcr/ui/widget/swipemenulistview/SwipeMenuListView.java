/*
 * Adds swipe-to-reveal menus to a ListView by wrapping the caller's adapter in MenuAdapter, which
 * puts every row view inside a MenuRow that stacks the content over a right-aligned strip of
 * buttons. dispatchTouchEvent classifies each gesture from its DOWN point: a mostly vertical move
 * past touch slop stays a normal scroll, while a horizontal one on a row with a menu becomes a
 * swipe that slides the content and is hidden from ListView. On release the row settles open or
 * closed, and openRow remembers the single open row so the next touch can close it.
 */
package com.valdelix.pcr.ui.widget.swipemenulistview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

/**
 * ListView whose rows slide left to reveal a menu of buttons built by the SwipeMenuCreator. A row
 * dragged past half its menu stays open; touching another row closes it. A tap on a menu button
 * calls the OnMenuItemClickListener with the row position, the menu and the button index, then
 * closes the row. A swipe never counts as a row click.
 */
public class SwipeMenuListView extends ListView {
    /**
     * Values of touchState for the current gesture: REST until the finger passes touch slop, then
     * SWIPE or SCROLL for the rest of it.
     */
    private static final int STATE_REST = 0;
    private static final int STATE_SWIPE = 1;
    private static final int STATE_SCROLL = 2;
    private static final long SETTLE_DURATION = 200;

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private OnSwipeListener onSwipeListener;
    private final int touchSlop;

    private int touchState = STATE_REST;
    private float downX;
    private float downY;
    /**
     * Row offset when the gesture began, so dragging an open row resumes from its open position
     * instead of jumping back to 0.
     */
    private float startOffset;
    private int touchPosition = INVALID_POSITION;
    /**
     * The row under the DOWN point; null when the touch missed every row or hit a header or footer
     * view that isn't a MenuRow.
     */
    private MenuRow touchRow;
    /**
     * At most one row is open; this is cleared whenever that row closes or is rebound.
     */
    private MenuRow openRow;
    /**
     * Set when a DOWN only closes an open row; every later event of that gesture is consumed up to
     * its UP or CANCEL.
     */
    private boolean swallowGesture;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // ListView only ever sees the wrapper, so getAdapter returns a MenuAdapter and the
        // caller's adapter is reached through getWrappedAdapter; null clears the list as usual.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        this.onSwipeListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // ListView never saw this gesture's DOWN, so none of its later events may reach it either.
        if (swallowGesture && ev.getActionMasked() != MotionEvent.ACTION_DOWN) {
            if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                swallowGesture = false;
            }
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                touchState = STATE_REST;
                downX = ev.getX();
                downY = ev.getY();
                touchPosition = pointToPosition((int) downX, (int) downY);
                // pointToPosition gives an adapter position; subtracting the first visible
                // position turns it into a child index, e.g. position 12 with 9 first visible is
                // child 3.
                View row = touchPosition == INVALID_POSITION ? null : getChildAt(touchPosition - getFirstVisiblePosition());
                touchRow = row instanceof MenuRow ? (MenuRow) row : null;
                swallowGesture = false;
                if (openRow != null) {
                    // A touch on the open row's content (not its menu) only closes the row.
                    boolean onOpenContent = openRow == touchRow && downX < getWidth() + openRow.getOffset();
                    // A touch on a different row closes the open one and then goes on normally; a
                    // touch on the open row's menu keeps it open so the button click can arrive.
                    if (openRow != touchRow || onOpenContent) {
                        openRow.settle(false);
                        openRow = null;
                    }
                    if (onOpenContent) {
                        swallowGesture = true;
                        // Returning before super means ListView gets no DOWN, so the touch neither
                        // clicks the row nor starts a scroll.
                        return true;
                    }
                }
                startOffset = touchRow == null ? 0 : touchRow.getOffset();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (touchState == STATE_REST) {
                    // Vertical movement must pass slop and exceed horizontal movement; once the
                    // state is SCROLL, the gesture can no longer become a swipe.
                    if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                        touchState = STATE_SCROLL;
                    } else if (touchRow != null && touchRow.hasMenu() && Math.abs(dx) > touchSlop) {
                        // Either direction starts a swipe; a rightward drag on a closed row just
                        // stays clamped at 0.
                        touchState = STATE_SWIPE;
                        if (onSwipeListener != null) {
                            onSwipeListener.onSwipeStart(touchPosition);
                        }
                        // The list and the row stop treating this gesture as a tap or a scroll.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                        if (getParent() != null) {
                            // Keeps an enclosing scrolling parent from taking over the horizontal
                            // drag.
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    }
                }
                if (touchState == STATE_SWIPE) {
                    // setOffset clamps the value: with a 300 px menu and startOffset 0, dx -120
                    // gives -120, dx -400 gives -300, and dx +50 gives 0.
                    touchRow.setOffset(startOffset + dx);
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (touchState == STATE_SWIPE) {
                    // Opens past half the menu width: for a 300 px menu an offset of -160 opens
                    // and -140 closes.
                    boolean open = touchRow.getOffset() < -touchRow.getMenuWidth() / 2f;
                    touchRow.settle(open);
                    openRow = open ? touchRow : null;
                    if (onSwipeListener != null) {
                        onSwipeListener.onSwipeEnd(touchPosition);
                    }
                    touchState = STATE_REST;
                    // ListView already got the CANCEL sent when the swipe began, so the UP is not
                    // passed on.
                    return true;
                }
                touchState = STATE_REST;
                break;
            }
            default:
                break;
        }
        // Everything else, including the DOWN of every gesture not swallowed, reaches ListView
        // normally, so taps and long presses on rows still work.
        return super.dispatchTouchEvent(ev);
    }

    /** Receives a tap on a menu button: the row position, its menu and the button index. */
    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /** Told when a row starts and stops being swiped. */
    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }

    /** A list row: the menu buttons at the right edge, the adapter's row view sliding over them. */
    private class MenuRow extends FrameLayout {
        private final SwipeMenu menu;
        private final LinearLayout menuView;
        private View contentView;
        /**
         * Adapter position last bound by MenuAdapter, reported to the menu click listener.
         */
        private int position;
        private float offset;
        /**
         * The running settle animation; it is cancelled before a new one starts or before the row
         * is closed at once.
         */
        private ValueAnimator animator;

        MenuRow(Context context, View contentView, SwipeMenu menu) {
            super(context);
            this.menu = menu;
            menuView = new LinearLayout(context);
            menuView.setOrientation(LinearLayout.HORIZONTAL);
            // The menu is built once per MenuRow, and each button keeps its index in the menu's
            // list.
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                menuView.addView(createButton(context, menu.getMenuItems().get(i), i));
            }
            // An INVISIBLE view receives no touches, so the buttons can't be tapped while the row
            // is closed.
            menuView.setVisibility(INVISIBLE);
            addView(menuView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT));
            // Content is added after the menu, so it is drawn above it and covers it until slid
            // aside.
            setContent(contentView);
        }

        private View createButton(Context context, SwipeMenuItem item, final int index) {
            FrameLayout button = new FrameLayout(context);
            button.setBackground(item.getBackground());
            // Width comes straight from SwipeMenuItem in px; height fills the row.
            button.setLayoutParams(new LinearLayout.LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
            if (item.getIcon() != null) {
                ImageView icon = new ImageView(context);
                icon.setImageDrawable(item.getIcon());
                button.addView(icon, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            }
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row closes before the listener runs, so the listener already sees
                    // openRow cleared.
                    settle(false);
                    if (openRow == MenuRow.this) {
                        openRow = null;
                    }
                    if (onMenuItemClickListener != null) {
                        onMenuItemClickListener.onMenuItemClick(position, menu, index);
                    }
                }
            });
            return button;
        }

        View getContentView() {
            return contentView;
        }

        void setContent(View content) {
            // The adapter returned the same view it was given, so it is already in place.
            if (content == contentView) {
                return;
            }
            if (contentView != null) {
                removeView(contentView);
            }
            contentView = content;
            ViewGroup.LayoutParams lp = content.getLayoutParams();
            int height = lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height;
            // A MATCH_PARENT height becomes WRAP_CONTENT so the row's height comes from the
            // content itself; width is always MATCH_PARENT, whatever the content asked for.
            addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    height == ViewGroup.LayoutParams.MATCH_PARENT ? ViewGroup.LayoutParams.WRAP_CONTENT : height));
            // New content starts at the row's current offset instead of 0.
            content.setTranslationX(offset);
        }

        boolean hasMenu() {
            return !menu.getMenuItems().isEmpty();
        }

        /**
         * Sum of the item widths, e.g. two 180 px buttons give 360; it bounds the swipe and sets
         * the half-way point for opening.
         */
        int getMenuWidth() {
            int width = 0;
            for (SwipeMenuItem item : menu.getMenuItems()) {
                width += item.getWidth();
            }
            return width;
        }

        float getOffset() {
            return offset;
        }

        /** Slides the content; offset runs from -menu width (open) to 0 (closed). */
        void setOffset(float value) {
            offset = Math.max(-getMenuWidth(), Math.min(0, value));
            contentView.setTranslationX(offset);
            menuView.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
        }

        /**
         * Animates from the current offset, so a settle started mid-drag or mid-animation
         * continues from where the row is; each frame goes through setOffset and its clamp.
         */
        void settle(boolean open) {
            if (animator != null) {
                animator.cancel();
            }
            animator = ValueAnimator.ofFloat(offset, open ? -getMenuWidth() : 0);
            animator.setDuration(SETTLE_DURATION);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setOffset((Float) animation.getAnimatedValue());
                }
            });
            animator.start();
        }

        /**
         * Jumps to closed without animation; a running settle is cancelled first so it can't move
         * the row again.
         */
        void closeNow() {
            if (animator != null) {
                animator.cancel();
            }
            setOffset(0);
        }
    }

    /** Wraps the caller's adapter so every row view sits in a MenuRow. */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuRow row;
            // ListView hands back only rows of the same view type, because view types are
            // forwarded below, so the old content can be offered to the caller's adapter as its
            // convertView.
            if (convertView instanceof MenuRow) {
                row = (MenuRow) convertView;
                row.setContent(adapter.getView(position, row.getContentView(), parent));
                // A recycled row may have been open for another position, so it is closed at once
                // and forgotten as openRow.
                row.closeNow();
                if (openRow == row) {
                    openRow = null;
                }
            } else {
                SwipeMenu menu = new SwipeMenu();
                if (menuCreator != null) {
                    // The creator is called only when a new MenuRow is made and isn't told the
                    // position; a recycled row keeps the menu it was built with.
                    menuCreator.create(menu);
                }
                row = new MenuRow(getContext(), adapter.getView(position, null, parent), menu);
            }
            // Set on every bind so menu clicks report the row's current position.
            row.position = position;
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers go straight to the wrapped adapter, so its notifyDataSetChanged reaches
            // the list.
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
