/*
 * Per-group expand state; ExpandAnimation writes dummyHeight on every animation frame.
 */
package com.valdelix.pcr.ui.widget.elvanimation;

public class  GroupInfo {
	// 是否处于动画播放状态
	boolean animating = false;
	// 是否处于展开状态
	boolean expanding = false;
	// 该组包含的虚拟Child，该虚需图只是用于该组的顶部的分隔线
	int dummyHeight = -1;
	// 改组第一个child在整个列表中的位置
	int firstChildPosition;
}
