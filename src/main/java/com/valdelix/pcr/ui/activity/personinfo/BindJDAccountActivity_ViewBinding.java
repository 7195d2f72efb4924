/*
 * Assigns the JD account form's views to fields of a BindJDAccountActivity and clears them again
 * in unbind. Every lookup is optional, so a view missing from the inflated layout leaves its field
 * null instead of failing. No click listeners are attached here. The activity is held in target
 * until unbind, which rejects a second call.
 */
package com.valdelix.pcr.ui.activity.personinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelix.pcr.R;
import com.valdelix.pcr.ui.widget.RqfToolbar;

public class BindJDAccountActivity_ViewBinding implements Unbinder {
    private BindJDAccountActivity target;

    @UiThread
    public BindJDAccountActivity_ViewBinding(BindJDAccountActivity target) {
        // Looks up under the window's decor view, so the activity's content view should already be
        // set; otherwise the lookups find nothing and every field stays null.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindJDAccountActivity_ViewBinding(BindJDAccountActivity target, View source) {
        this.target = target;

        // Optional lookups return null for an absent id but still throw when a found view is not
        // of the given class, so each field the activity reads may be null and needs checking.
        target.iv_guid = Utils.findOptionalViewAsType(source, R.id.iv_guid, "field 'iv_guid'", ImageView.class);
        target.mToolBar = Utils.findOptionalViewAsType(source, R.id.bind_jd_toolBar, "field 'mToolBar'", RqfToolbar.class);
        target.mOpenJD = Utils.findOptionalViewAsType(source, R.id.bind_jd_open_jd, "field 'mOpenJD'", TextView.class);
        target.mReceiver = Utils.findOptionalViewAsType(source, R.id.bind_jd_account_receiver, "field 'mReceiver'", EditText.class);
        target.mChoose = Utils.findOptionalViewAsType(source, R.id.bind_jd_choose_address, "field 'mChoose'", TextView.class);
        target.mDetailAddress = Utils.findOptionalViewAsType(source, R.id.bind_jd_account_address, "field 'mDetailAddress'", EditText.class);
        target.mPhoneNumber = Utils.findOptionalViewAsType(source, R.id.bind_jd_account_phoneNumber, "field 'mPhoneNumber'", EditText.class);
        // upload_grid_ID is the same id name the TaoBao binder uses for its upload grid.
        target.mGridLayout = Utils.findOptionalViewAsType(source, R.id.upload_grid_ID, "field 'mGridLayout'", GridLayout.class);
        target.mSubumitButton = Utils.findOptionalViewAsType(source, R.id.bind_jd_button, "field 'mSubumitButton'", Button.class);
        target.mLocation = Utils.findOptionalViewAsType(source, R.id.bind_jd_account_location, "field 'mLocation'", TextView.class);
        target.mLine1 = Utils.findOptionalViewAsType(source, R.id.bind_jd_choose_address_line, "field 'mLine1'", RelativeLayout.class);
        target.mAccountName = Utils.findOptionalViewAsType(source, R.id.bind_jd_account_name, "field 'mAccountName'", EditText.class);
        target.rlChooseSex = Utils.findOptionalViewAsType(source, R.id.rl_jd_choose_sex, "field 'rlChooseSex'", RelativeLayout.class);
        target.mShowSex = Utils.findOptionalViewAsType(source, R.id.bind_jd_account_sex, "field 'mShowSex'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BindJDAccountActivity target = this.target;
        // A null target means unbind already ran; the exception stops a second clearing pass.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only fields are cleared, since construction registered no listeners.
        target.iv_guid = null;
        target.mToolBar = null;
        target.mOpenJD = null;
        target.mReceiver = null;
        target.mChoose = null;
        target.mDetailAddress = null;
        target.mPhoneNumber = null;
        target.mGridLayout = null;
        target.mSubumitButton = null;
        target.mLocation = null;
        target.mLine1 = null;
        target.mAccountName = null;
        target.rlChooseSex = null;
        target.mShowSex = null;
    }
}
