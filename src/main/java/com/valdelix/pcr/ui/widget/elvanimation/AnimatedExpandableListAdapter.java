/*
 * Expandable-list adapter that animates a group opening or closing. startExpandAnimation and
 * startCollapseAnimation flag a group in its per-group state. While a group is flagged, its rows
 * before firstChildPosition get zero height, and one PlaceholderView draws the remaining real
 * children itself while its height is animated. When the animation ends, the flag is cleared, a
 * collapsing group is collapsed through the list view, and notifyDataSetChanged brings back the
 * real rows. Subclasses implement only the getReal* methods, since the public counterparts are
 * final.
 */
package com.valdelix.pcr.ui.widget.elvanimation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for AnimatedExpandableListView. Subclasses supply the children through the getReal*
 * methods. While a group opens or closes, its children are drawn inside one placeholder row whose
 * height is animated by ExpandAnimation; afterwards the real child rows return.
 */
public abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {
    // Child view type of the placeholder row; the real types follow it.
    private static final int TYPE_PLACEHOLDER = 0;

    /**
     * Per-group animation state keyed by group position. Entries are created on first lookup and
     * kept afterwards.
     */
    private final SparseArray<GroupInfo> groupInfos = new SparseArray<>();
    /**
     * Supplies the animation duration and performs the final collapse. When null, 300 ms is used
     * and no collapse is done.
     */
    private AnimatedExpandableListView listView;

    public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild,
                                          View convertView, ViewGroup parent);

    public abstract int getRealChildrenCount(int groupPosition);

    /**
     * Real types must lie in 0..getRealChildTypeCount()-1, because they are shifted by one below.
     */
    public int getRealChildType(int groupPosition, int childPosition) {
        return 0;
    }

    public int getRealChildTypeCount() {
        return 1;
    }

    void setListView(AnimatedExpandableListView listView) {
        this.listView = listView;
    }

    private GroupInfo getGroupInfo(int groupPosition) {
        GroupInfo info = groupInfos.get(groupPosition);
        if (info == null) {
            info = new GroupInfo();
            groupInfos.put(groupPosition, info);
        }
        return info;
    }

    void startExpandAnimation(int groupPosition, int firstChildPosition) {
        // From the next layout pass on, the group shows the placeholder instead of its real
        // children.
        GroupInfo info = getGroupInfo(groupPosition);
        info.animating = true;
        info.expanding = true;
        info.firstChildPosition = firstChildPosition;
    }

    void startCollapseAnimation(int groupPosition, int firstChildPosition) {
        GroupInfo info = getGroupInfo(groupPosition);
        info.animating = true;
        info.expanding = false;
        info.firstChildPosition = firstChildPosition;
    }

    private void stopAnimation(int groupPosition) {
        GroupInfo info = getGroupInfo(groupPosition);
        info.animating = false;
        // -1 means no height is recorded, so the next collapse starts from the measured total.
        info.dummyHeight = -1;
    }

    @Override
    public final int getChildType(int groupPosition, int childPosition) {
        if (getGroupInfo(groupPosition).animating) {
            return TYPE_PLACEHOLDER;
        }
        // Shifting real types by one keeps them clear of the placeholder type, so the list does
        // not recycle a placeholder into getRealChildView. For example, real type 0 becomes 1.
        return getRealChildType(groupPosition, childPosition) + 1;
    }

    @Override
    public final int getChildTypeCount() {
        return getRealChildTypeCount() + 1;
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        GroupInfo info = getGroupInfo(groupPosition);
        if (info.animating) {
            // Covers rows 0..firstChildPosition. For example, firstChildPosition 2 gives three
            // rows: two of height 0 and the placeholder as row 2.
            return info.firstChildPosition + 1;
        }
        return getRealChildrenCount(groupPosition);
    }

    @Override
    public final View getChildView(final int groupPosition, int childPosition, boolean isLastChild,
                                   View convertView, ViewGroup parent) {
        final GroupInfo info = getGroupInfo(groupPosition);
        if (!info.animating) {
            return getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
        }
        // Reuses a recycled placeholder so its tag, which marks a running animation, survives
        // layout passes.
        PlaceholderView placeholder = convertView instanceof PlaceholderView
                ? (PlaceholderView) convertView : new PlaceholderView(parent.getContext());
        if (childPosition < info.firstChildPosition) {
            // Children above the first animated one take no space.
            placeholder.getLayoutParams().height = 0;
            return placeholder;
        }

        // The placeholder draws every child from firstChildPosition on, one under the other.
        placeholder.clearViews();
        int width = parent.getWidth();
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        Drawable divider = parent instanceof ExpandableListView ? ((ExpandableListView) parent).getDivider() : null;
        // The divider height is taken from the list only when it has a divider, so the stacked
        // children are spaced as real rows would be.
        int dividerHeight = divider == null ? 0 : ((ExpandableListView) parent).getDividerHeight();
        placeholder.setDivider(divider, dividerHeight);
        int totalHeight = 0;
        int count = getRealChildrenCount(groupPosition);
        for (int i = info.firstChildPosition; i < count; i++) {
            // convertView is null here, so each child is built new; the placeholder keeps these
            // views for drawing.
            View child = getRealChildView(groupPosition, i, i == count - 1, null, parent);
            if (child.getLayoutParams() == null) {
                child.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            child.measure(widthSpec, heightSpec);
            // Laid out by hand because these views are never attached to a parent.
            child.layout(0, 0, width, child.getMeasuredHeight());
            placeholder.addFakeView(child);
            totalHeight += child.getMeasuredHeight() + dividerHeight;
            // Rows beyond the screen are not drawn; their height is estimated from those so far.
            if (totalHeight > parent.getHeight() && parent.getHeight() > 0) {
                // Example: parent height 1000, rows of 120 px, first position 0. After nine rows
                // the total is 1080, so done is 9, and a count of 20 adds 11 × (1080 / 9) = 1320,
                // giving 2400.
                int done = i - info.firstChildPosition + 1;
                totalHeight += (count - i - 1) * (totalHeight / done);
                break;
            }
        }

        Object state = placeholder.getTag();
        // An expand starts from 0 unless this placeholder is already running an expand (tag TRUE).
        if (info.expanding && !Boolean.TRUE.equals(state)) {
            startPlaceholderAnimation(placeholder, groupPosition, 0, totalHeight, info, true);
        } else if (!info.expanding && !Boolean.FALSE.equals(state)) {
            // A collapse starts from dummyHeight when one is recorded, otherwise from the full
            // measured height.
            int from = info.dummyHeight == -1 ? totalHeight : info.dummyHeight;
            startPlaceholderAnimation(placeholder, groupPosition, from, 0, info, false);
        }
        return placeholder;
    }

    private void startPlaceholderAnimation(final PlaceholderView placeholder, final int groupPosition,
                                           int from, int to, GroupInfo info, final boolean expanding) {
        // The tag marks which animation runs, so a new layout pass does not restart it.
        placeholder.setTag(expanding);
        ExpandAnimation animation = new ExpandAnimation(placeholder, from, to, info);
        animation.setDuration(listView == null ? 300 : listView.getAnimationDuration());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing the flag and the tag lets the next layout pass return real rows and
                // lets a later animation start again.
                stopAnimation(groupPosition);
                placeholder.setTag(null);
                if (!expanding && listView != null) {
                    // The group is collapsed only after the shrink finishes, so its children stay
                    // visible until then.
                    listView.collapseGroup(groupPosition);
                }
                notifyDataSetChanged();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        placeholder.startAnimation(animation);
    }

    /** One list row that draws a group's children while its height is animated. */
    private static class PlaceholderView extends View {
        private final List<View> views = new ArrayList<>();
        private Drawable divider;
        private int dividerHeight;

        PlaceholderView(Context context) {
            super(context);
            // Starts at height 0; the animation grows or shrinks it.
            setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        }

        void clearViews() {
            views.clear();
        }

        void addFakeView(View view) {
            views.add(view);
        }

        void setDivider(Drawable divider, int dividerHeight) {
            this.divider = divider;
            this.dividerHeight = dividerHeight;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.save();
            // Clipping hides children that lie beyond the current animated height.
            canvas.clipRect(0, 0, getWidth(), getHeight());
            int top = 0;
            for (View view : views) {
                canvas.save();
                canvas.translate(0, top);
                view.draw(canvas);
                canvas.restore();
                top += view.getMeasuredHeight();
                if (divider != null && dividerHeight > 0) {
                    divider.setBounds(0, top, getWidth(), top + dividerHeight);
                    divider.draw(canvas);
                    top += dividerHeight;
                }
                // Stops once the drawn rows pass the visible height.
                if (top > getHeight()) {
                    break;
                }
            }
            canvas.restore();
        }
    }
}
