/*
 * Fills the activity's annotated view fields from its layout and clears them again on unbind. The
 * two-argument constructor does the lookups against a given root view. The one-argument form
 * passes the window's decor view, so it must run after setContentView. Each lookup is optional, so
 * a missing id leaves the field null instead of throwing.
 */
package com.valdelix.pcr.ui.activity.personinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelix.pcr.R;
import com.valdelix.pcr.ui.widget.RqfToolbar;

public class MyPersonalInformationActivity_ViewBinding implements Unbinder {
    private MyPersonalInformationActivity target;

    @UiThread
    public MyPersonalInformationActivity_ViewBinding(MyPersonalInformationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyPersonalInformationActivity_ViewBinding(MyPersonalInformationActivity target, View view) {
        this.target = target;
        // The description string is used in ButterKnife's error message if a found view has the
        // wrong type.
        target.mToolBar = Utils.findOptionalViewAsType(view, R.id.mypersonal_infomation_toolBar, "field 'mToolBar'", RqfToolbar.class);
        target.mPhoneNumber = Utils.findOptionalViewAsType(view, R.id.my_personal_phoneNumber, "field 'mPhoneNumber'", TextView.class);
        target.mChangeQq = Utils.findOptionalViewAsType(view, R.id.my_personal_qq, "field 'mChangeQq'", TextView.class);
        target.mWeixin = Utils.findOptionalViewAsType(view, R.id.my_personal_weixin, "field 'mWeixin'", TextView.class);
        target.mHeadIcon = Utils.findOptionalViewAsType(view, R.id.my_personal_headIcon, "field 'mHeadIcon'", ImageView.class);
        target.my_personal_info1 = Utils.findOptionalViewAsType(view, R.id.my_personal_info1, "field 'my_personal_info1'", RelativeLayout.class);
        target.rl_login_password = Utils.findOptionalViewAsType(view, R.id.rl_login_password, "field 'rl_login_password'", RelativeLayout.class);
        target.mLine3 = Utils.findOptionalViewAsType(view, R.id.my_personal_info3, "field 'mLine3'", RelativeLayout.class);
        target.mLine5 = Utils.findOptionalViewAsType(view, R.id.my_personal_info5, "field 'mLine5'", RelativeLayout.class);
        target.mLine6 = Utils.findOptionalViewAsType(view, R.id.my_personal_info6, "field 'mLine6'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyPersonalInformationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBar = null;
        target.mPhoneNumber = null;
        target.mChangeQq = null;
        target.mWeixin = null;
        target.mHeadIcon = null;
        target.my_personal_info1 = null;
        target.rl_login_password = null;
        target.mLine3 = null;
        target.mLine5 = null;
        target.mLine6 = null;
    }
}
