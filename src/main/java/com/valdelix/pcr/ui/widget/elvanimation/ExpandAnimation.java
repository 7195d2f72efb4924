/*
 * Grows or shrinks a view's height over the run of an animation, writing the same height into a
 * GroupInfo each frame so the group's state tracks the view's size. The constructor sets the start
 * height right away, and applyTransformation then moves the height toward the end height.
 */
package com.valdelix.pcr.ui.widget.elvanimation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ExpandAnimation extends Animation {
	private int baseHeight;
	private int delta;
	View view = null;
	private GroupInfo groupInfo;

	/**
	 * @param view
	 *            要播放展开动画的View
	 * @param startHeight
	 *            View展开时初始的高度
	 * @param endHeight
	 *            View展开后最终高度
	 */
	ExpandAnimation(View view, int startHeight, int endHeight, GroupInfo groupInfo) {
		this.baseHeight = startHeight;
		// The change can be negative when endHeight is below startHeight, in which case the same
		// code shrinks the view.
		this.delta = endHeight - startHeight;
		this.view = view;
		this.groupInfo = groupInfo;
		// Applying the start height in the constructor means the view already has its first size
		// before the first frame runs.
		this.view.getLayoutParams().height = this.baseHeight;
		this.view.requestLayout();

	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		super.applyTransformation(interpolatedTime, t);
		if (interpolatedTime < 1) {
			// Linear step from the start height, e.g. base 0, delta 100 at interpolatedTime 0.5
			// gives 50; the int cast truncates.
			int height = baseHeight + (int) (delta * interpolatedTime);
			view.getLayoutParams().height = height;
			groupInfo.dummyHeight = height;
			view.requestLayout();
		} else {
			// On the last frame the exact end height is used, so truncation never leaves the view
			// short.
			int height = baseHeight + delta;
			view.getLayoutParams().height = height;
			groupInfo.dummyHeight = height;
			view.requestLayout();

		}
	}
}
