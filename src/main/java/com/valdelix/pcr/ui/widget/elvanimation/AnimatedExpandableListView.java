/*
 * Expands and collapses ExpandableListView groups with a height animation that an
 * AnimatedExpandableListAdapter carries out. setAdapter links such an adapter back to this view
 * and remembers it. The two *WithAnimation methods then pass the group to the adapter's start
 * methods. They fall back to the plain expandGroup or collapseGroup when there is no such adapter
 * or no animation is called for. The adapter must be set before these methods are called, because
 * every setAdapter call replaces the remembered adapter.
 */
package com.valdelix.pcr.ui.widget.elvanimation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * ExpandableListView whose groups can open and close with a height animation. The animation needs
 * an AnimatedExpandableListAdapter; with any other adapter the groups open and close at once.
 */
public class AnimatedExpandableListView extends ExpandableListView {
    /**
     * Length of the animation in ms, handed out through getAnimationDuration.
     */
    private static final int ANIMATION_DURATION = 300;

    /**
     * Null unless the current adapter is an AnimatedExpandableListAdapter; both *WithAnimation
     * methods check it first.
     */
    private AnimatedExpandableListAdapter animatedAdapter;

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof AnimatedExpandableListAdapter) {
            animatedAdapter = (AnimatedExpandableListAdapter) adapter;
            // Links the adapter back to this list view.
            animatedAdapter.setListView(this);
        } else {
            animatedAdapter = null;
        }
    }

    /** Opens the group, animated when the adapter allows it; true when it was closed. */
    public boolean expandGroupWithAnimation(int groupPosition) {
        // Three plain cases: no animated adapter, a group that is already open (expandGroup then
        // returns false), or a group with no real children, where there is nothing to grow.
        if (animatedAdapter == null || isGroupExpanded(groupPosition)
                || animatedAdapter.getRealChildrenCount(groupPosition) == 0) {
            return expandGroup(groupPosition);
        }
        // Marks the group in the adapter first and then opens it; the return value is still the
        // one from expandGroup.
        animatedAdapter.startExpandAnimation(groupPosition, 0);
        return expandGroup(groupPosition);
    }

    /**
     * Closes the group, animated when its header is on screen; the group counts as expanded until
     * the animation ends.
     */
    public boolean collapseGroupWithAnimation(int groupPosition) {
        if (animatedAdapter == null || !isGroupExpanded(groupPosition)) {
            return collapseGroup(groupPosition);
        }
        // Position of the group header among all flat rows; if it is scrolled out of view the
        // group closes at once.
        int flatPosition = getFlatListPosition(getPackedPositionForGroup(groupPosition));
        if (flatPosition < getFirstVisiblePosition() || flatPosition > getLastVisiblePosition()) {
            return collapseGroup(groupPosition);
        }
        // collapseGroup is not called on this path; notifyDataSetChanged only makes the list
        // redraw through the adapter.
        animatedAdapter.startCollapseAnimation(groupPosition, 0);
        animatedAdapter.notifyDataSetChanged();
        return isGroupExpanded(groupPosition);
    }

    int getAnimationDuration() {
        return ANIMATION_DURATION;
    }
}
