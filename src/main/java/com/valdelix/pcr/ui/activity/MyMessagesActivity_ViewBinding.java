/*
 * Binds the two optional views of MyMessagesActivity with ButterKnife: the constructor finds the
 * toolbar and the swipe-menu list under the source view, the window's decor view by default, and
 * stores them in the activity, leaving null for a missing id. unbind nulls both fields and the
 * target, and a second call throws IllegalStateException.
 */
package com.valdelix.pcr.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelix.pcr.R;
import com.valdelix.pcr.ui.widget.RqfToolbar;
import com.valdelix.pcr.ui.widget.swipemenulistview.SwipeMenuListView;

public class MyMessagesActivity_ViewBinding implements Unbinder {
    private MyMessagesActivity target;

    @UiThread
    public MyMessagesActivity_ViewBinding(MyMessagesActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyMessagesActivity_ViewBinding(MyMessagesActivity target, View source) {
        this.target = target;

        target.rqf_toolbar_m = Utils.findOptionalViewAsType(source, R.id.rqf_toolbar_m, "field 'rqf_toolbar_m'", RqfToolbar.class);
        target.slv_messages = Utils.findOptionalViewAsType(source, R.id.slv_messages, "field 'slv_messages'", SwipeMenuListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyMessagesActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rqf_toolbar_m = null;
        target.slv_messages = null;
    }
}
