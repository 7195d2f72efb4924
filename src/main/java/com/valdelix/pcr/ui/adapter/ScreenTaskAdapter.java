/*
 * Passes the condition labels straight to ScreenChoiceAdapter, which draws each row and marks the
 * index given to setSelected.
 */
package com.valdelix.pcr.ui.adapter;

import android.content.Context;

/**
 * The task hall's condition list (常规, 加赏, 推荐, 信用卡花呗, 全部). The chosen row is drawn in
 * orange-red with a tick; -1 chooses none.
 */
public class ScreenTaskAdapter extends ScreenChoiceAdapter {

    public ScreenTaskAdapter(Context context, String[] conditions) {
        super(context, conditions);
    }
}
