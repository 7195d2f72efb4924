/*
 * Assigns sixteen views of the TaoBao account form to fields of a BindTaoBaoAccountActivity and
 * clears them in unbind. Lookups are optional and attach no listeners, so any id absent from the
 * inflated layout leaves its field null. The activity sets up any tap handling itself. The binder
 * holds the activity in target until unbind, which throws on a second call.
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

public class BindTaoBaoAccountActivity_ViewBinding implements Unbinder {
    private BindTaoBaoAccountActivity target;

    @UiThread
    public BindTaoBaoAccountActivity_ViewBinding(BindTaoBaoAccountActivity target) {
        // Uses the decor view as root, so the content view should be set first for the lookups to
        // find anything.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindTaoBaoAccountActivity_ViewBinding(BindTaoBaoAccountActivity target, View source) {
        this.target = target;

        // A missing view yields null here without any error; only a view found with the wrong
        // class makes this throw, naming the quoted field.
        target.iv_guid = Utils.findOptionalViewAsType(source, R.id.iv_guid, "field 'iv_guid'", ImageView.class);
        target.mToolBar = Utils.findOptionalViewAsType(source, R.id.bind_taobao_toolBar, "field 'mToolBar'", RqfToolbar.class);
        target.mOpenTaobao = Utils.findOptionalViewAsType(source, R.id.bind_taobao_open_taobao, "field 'mOpenTaobao'", TextView.class);
        target.mOpenTianMao = Utils.findOptionalViewAsType(source, R.id.bind_taobao_open_tianmao, "field 'mOpenTianMao'", TextView.class);
        target.mAccountName = Utils.findOptionalViewAsType(source, R.id.bind_taobao_account_name, "field 'mAccountName'", EditText.class);
        target.mReceiver = Utils.findOptionalViewAsType(source, R.id.bind_taobao_account_receiver, "field 'mReceiver'", EditText.class);
        target.mDetailAddress = Utils.findOptionalViewAsType(source, R.id.bind_taobao_account_address, "field 'mDetailAddress'", EditText.class);
        target.mPhoneNumber = Utils.findOptionalViewAsType(source, R.id.bind_taobao_account_phoneNumber, "field 'mPhoneNumber'", EditText.class);
        // upload_grid_ID and iv_guid are the same id names the JD binder looks up.
        target.mGridLayout = Utils.findOptionalViewAsType(source, R.id.upload_grid_ID, "field 'mGridLayout'", GridLayout.class);
        target.mSubumitButton = Utils.findOptionalViewAsType(source, R.id.bind_taobao_button, "field 'mSubumitButton'", Button.class);
        target.mLocation = Utils.findOptionalViewAsType(source, R.id.bind_taobao_account_location, "field 'mLocation'", TextView.class);
        // The selector rows rlChooseCity and rlChooseSex are bound as plain RelativeLayouts;
        // nothing here makes them respond to taps.
        target.rlChooseCity = Utils.findOptionalViewAsType(source, R.id.rl_choose_city, "field 'rlChooseCity'", RelativeLayout.class);
        target.rlChooseSex = Utils.findOptionalViewAsType(source, R.id.rl_choose_sex, "field 'rlChooseSex'", RelativeLayout.class);
        // etHuabeiQuota is an EditText here, while the buyer form binds itemHuabeiQuota as a
        // ConstraintLayout row, so code shared across these screens cannot treat the two alike.
        target.etHuabeiQuota = Utils.findOptionalViewAsType(source, R.id.etHuabeiQuota, "field 'etHuabeiQuota'", EditText.class);
        target.mTrueName = Utils.findOptionalViewAsType(source, R.id.bind_taobao_account_trueName, "field 'mTrueName'", EditText.class);
        target.mShowSex = Utils.findOptionalViewAsType(source, R.id.bind_taobao_account_sex, "field 'mShowSex'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BindTaoBaoAccountActivity target = this.target;
        // Detects a repeated unbind by the null target and throws rather than clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls all sixteen fields so the activity no longer holds the views after unbind.
        target.iv_guid = null;
        target.mToolBar = null;
        target.mOpenTaobao = null;
        target.mOpenTianMao = null;
        target.mAccountName = null;
        target.mReceiver = null;
        target.mDetailAddress = null;
        target.mPhoneNumber = null;
        target.mGridLayout = null;
        target.mSubumitButton = null;
        target.mLocation = null;
        target.rlChooseCity = null;
        target.rlChooseSex = null;
        target.etHuabeiQuota = null;
        target.mTrueName = null;
        target.mShowSex = null;
    }
}
