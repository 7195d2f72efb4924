/*
 * Binds the three optional views of MessageCenterActivity with ButterKnife: the constructor looks
 * each id up under the source view, the window's decor view by default, and stores it in the
 * matching activity field, leaving null when the id is absent. unbind clears those fields and the
 * target reference, so a second call throws IllegalStateException.
 */
package com.valdelix.pcr.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valdelix.pcr.R;
import com.valdelix.pcr.ui.widget.RqfToolbar;

public class MessageCenterActivity_ViewBinding implements Unbinder {
    private MessageCenterActivity target;

    @UiThread
    public MessageCenterActivity_ViewBinding(MessageCenterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageCenterActivity_ViewBinding(MessageCenterActivity target, View source) {
        this.target = target;

        target.mToolBar = Utils.findOptionalViewAsType(source, R.id.message_center_toolBar, "field 'mToolBar'", RqfToolbar.class);
        target.mListView = Utils.findOptionalViewAsType(source, R.id.message_center_list, "field 'mListView'", PullToRefreshListView.class);
        target.mNoData = Utils.findOptionalViewAsType(source, R.id.message_nodata, "field 'mNoData'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageCenterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBar = null;
        target.mListView = null;
        target.mNoData = null;
    }
}
