/*
 * Turns a horizontal radio group into a segmented control by rebuilding each RadioButton's
 * background and text colours whenever the children can change: once after inflation and again
 * after every added view. Styling depends only on a button's index, so each pass restyles every
 * button. Checking and its callbacks stay those of RadioGroup; the state-list drawable and colour
 * list switch looks from the checked state alone.
 */
package com.valdelix.pcr.ui.widget.segmented;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Horizontal RadioGroup drawn as a segmented control: its RadioButtons become joined outlined
 * segments, the checked one filled. Checking works as in any RadioGroup.
 */
public class SegmentedGroup extends RadioGroup {
    /**
     * Outline, checked fill and unchecked text colour all use this one value.
     */
    private static final int TINT = Color.parseColor("#ff03A9F4");
    private static final int CHECKED_TEXT = Color.WHITE;

    private final float density;

    public SegmentedGroup(Context context) {
        this(context, null);
    }

    public SegmentedGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        updateBackground();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // A new child can change which button is last, so the corners of every button are worked
        // out again.
        updateBackground();
    }

    /** Styles every RadioButton by its place: rounded outer corners on the first and last one. */
    private void updateBackground() {
        int count = getChildCount();
        // Gives 5 dp corners and a stroke of about 1 dp, never under 1 px: at density 2.75 the
        // radius is 13.75 px and the stroke rounds to 3 px.
        float radius = 5 * density;
        int stroke = Math.max(1, Math.round(density));
        ColorStateList textColors = new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
                new int[]{CHECKED_TEXT, TINT});
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (!(child instanceof RadioButton)) {
                continue;
            }
            RadioButton button = (RadioButton) child;
            float left = i == 0 ? radius : 0;
            float right = i == count - 1 ? radius : 0;
            // GradientDrawable takes x/y pairs for top-left, top-right, bottom-right and
            // bottom-left, so only the outer corners round; a lone button gets all four.
            float[] radii = new float[]{left, left, right, right, right, right, left, left};

            GradientDrawable checked = new GradientDrawable();
            checked.setColor(TINT);
            checked.setStroke(stroke, TINT);
            checked.setCornerRadii(radii);
            GradientDrawable unchecked = new GradientDrawable();
            unchecked.setColor(Color.TRANSPARENT);
            unchecked.setStroke(stroke, TINT);
            unchecked.setCornerRadii(radii);
            StateListDrawable background = new StateListDrawable();
            // The checked state must be added first, because the empty state set matches anything
            // and StateListDrawable uses the first match.
            background.addState(new int[]{android.R.attr.state_checked}, checked);
            background.addState(new int[]{}, unchecked);

            button.setBackground(background);
            // Removes the radio circle so only the segment shows.
            button.setButtonDrawable(null);
            button.setGravity(Gravity.CENTER);
            button.setTextColor(textColors);
        }
    }
}
