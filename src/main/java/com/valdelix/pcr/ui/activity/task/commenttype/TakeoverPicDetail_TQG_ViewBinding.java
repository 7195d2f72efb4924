/*
 * Connects views in a TakeoverPicDetail_TQG screen's layout to that screen's fields and lets them
 * be released. It looks up the same ids as the TakeoverDetail_TQG binding plus v_3, v_4 and v_5,
 * writing each result into the target as it goes. unbind later nulls each of those fields and
 * forgets the target. Because lookups are optional, a layout lacking some of these ids still
 * binds, with the missing fields left null. Calls must run in order: construct once, unbind once.
 */
package com.valdelix.pcr.ui.activity.task.commenttype;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelix.pcr.R;
import com.valdelix.pcr.ui.widget.InputShareRenqizhuInfoView;
import com.valdelix.pcr.ui.widget.MyImageView;
import com.valdelix.pcr.ui.widget.RqfToolbar;

public class TakeoverPicDetail_TQG_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and reset to null by unbind; it is the only state this object keeps.
     */
    private TakeoverPicDetail_TQG target;

    @UiThread
    public TakeoverPicDetail_TQG_ViewBinding(TakeoverPicDetail_TQG target) {
        // Delegates with the window's decor view as root, which finds the screen's views only once
        // its content view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TakeoverPicDetail_TQG_ViewBinding(TakeoverPicDetail_TQG target, View source) {
        this.target = target;

        // Returns null when the id is absent, and throws an IllegalStateException citing the
        // quoted field when the found view is not an ImageView.
        target.iv_guid = Utils.findOptionalViewAsType(source, R.id.iv_guid, "field 'iv_guid'", ImageView.class);
        // Untyped: takes the View for this id as is, or null if absent, with no class check or
        // error message.
        target.load_progress = source.findViewById(R.id.load_progress);
        target.iv_progress = Utils.findOptionalViewAsType(source, R.id.iv_progress, "field 'iv_progress'", ImageView.class);
        target.rqf_toolbar_s = Utils.findOptionalViewAsType(source, R.id.rqf_toolbar_s, "field 'rqf_toolbar_s'", RqfToolbar.class);
        target.iv_task = Utils.findOptionalViewAsType(source, R.id.iv_task, "field 'iv_task'", ImageView.class);
        target.bt_copy = Utils.findOptionalViewAsType(source, R.id.bt_copy, "field 'bt_copy'", Button.class);
        target.tv_shop_name = Utils.findOptionalViewAsType(source, R.id.tv_shop_name, "field 'tv_shop_name'", TextView.class);
        target.tv_ware_name = Utils.findOptionalViewAsType(source, R.id.tv_ware_name, "field 'tv_ware_name'", TextView.class);
        target.tv_task_number = Utils.findOptionalViewAsType(source, R.id.tv_task_number, "field 'tv_task_number'", TextView.class);
        target.iv_task_logo = Utils.findOptionalViewAsType(source, R.id.iv_task_logo, "field 'iv_task_logo'", ImageView.class);
        target.tv_commission = Utils.findOptionalViewAsType(source, R.id.tv_commission, "field 'tv_commission'", TextView.class);
        target.tv_price = Utils.findOptionalViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        target.tv_bugnum = Utils.findOptionalViewAsType(source, R.id.tv_bugnum, "field 'tv_bugnum'", TextView.class);
        target.tv_comment = Utils.findOptionalViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
        target.llo_images = source.findViewById(R.id.llo_images);
        target.llt_comment = source.findViewById(R.id.llt_comment);
        target.tv_check_course = Utils.findOptionalViewAsType(source, R.id.tv_check_course, "field 'tv_check_course'", TextView.class);
        target.tv_comment_copy = Utils.findOptionalViewAsType(source, R.id.tv_comment_copy, "field 'tv_comment_copy'", TextView.class);
        target.llt_uploadimage = source.findViewById(R.id.llt_uploadimage);
        target.bt_copy_comment = Utils.findOptionalViewAsType(source, R.id.bt_copy_comment, "field 'bt_copy_comment'", Button.class);
        target.v_1 = source.findViewById(R.id.v_1);
        target.v_2 = source.findViewById(R.id.v_2);
        // v_3 to v_5 are looked up the same untyped way as v_1 and v_2; this binding has them but
        // the TakeoverDetail_TQG one does not.
        target.v_3 = source.findViewById(R.id.v_3);
        target.v_4 = source.findViewById(R.id.v_4);
        target.v_5 = source.findViewById(R.id.v_5);
        target.v_screenshot1 = source.findViewById(R.id.v_screenshot1);
        target.ll_share_poppig = Utils.findOptionalViewAsType(source, R.id.ll_share_poppig, "field 'll_share_poppig'", LinearLayout.class);
        target.img_share1 = Utils.findOptionalViewAsType(source, R.id.img_share1, "field 'img_share1'", MyImageView.class);
        target.img_share2 = Utils.findOptionalViewAsType(source, R.id.img_share2, "field 'img_share2'", MyImageView.class);
        target.img_share3 = Utils.findOptionalViewAsType(source, R.id.img_share3, "field 'img_share3'", MyImageView.class);
        target.inputShareRenqizhuInfoView = Utils.findOptionalViewAsType(source, R.id.inputShareRenqizhuInfoView, "field 'inputShareRenqizhuInfoView'", InputShareRenqizhuInfoView.class);
        // Last lookup; the order matches the field order in unbind, which makes a missing pair
        // easy to spot when editing.
        target.bt_commit_task = Utils.findOptionalViewAsType(source, R.id.bt_commit_task, "field 'bt_commit_task'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TakeoverPicDetail_TQG target = this.target;
        // Throws when unbind has already run, since target is then null; callers must not unbind
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the target first means this object no longer references the screen, while the
        // screen's fields are still cleared through the local copy.
        this.target = null;

        target.iv_guid = null;
        target.load_progress = null;
        target.iv_progress = null;
        target.rqf_toolbar_s = null;
        target.iv_task = null;
        target.bt_copy = null;
        target.tv_shop_name = null;
        target.tv_ware_name = null;
        target.tv_task_number = null;
        target.iv_task_logo = null;
        target.tv_commission = null;
        target.tv_price = null;
        target.tv_bugnum = null;
        target.tv_comment = null;
        target.llo_images = null;
        target.llt_comment = null;
        target.tv_check_course = null;
        target.tv_comment_copy = null;
        target.llt_uploadimage = null;
        target.bt_copy_comment = null;
        target.v_1 = null;
        target.v_2 = null;
        // The three extra views are released along with the rest, matching their lookups in the
        // constructor.
        target.v_3 = null;
        target.v_4 = null;
        target.v_5 = null;
        target.v_screenshot1 = null;
        target.ll_share_poppig = null;
        target.img_share1 = null;
        target.img_share2 = null;
        target.img_share3 = null;
        target.inputShareRenqizhuInfoView = null;
        target.bt_commit_task = null;
    }
}
