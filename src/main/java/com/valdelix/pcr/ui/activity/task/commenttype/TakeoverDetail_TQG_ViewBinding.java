/*
 * Binds the views of a TakeoverDetail_TQG screen's layout to the screen's fields and releases them
 * on request. The constructor walks a fixed list of ids under a root view and writes each match
 * directly into a field of the target. unbind nulls the same fields in the same order and clears
 * the stored target. The two methods must stay in step: a field added to the constructor but not
 * to unbind stays referenced after unbinding. Unbinding works once, and a second call throws.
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

public class TakeoverDetail_TQG_ViewBinding implements Unbinder {
    /**
     * Holds the bound screen until unbind and is null afterward, which is the state the
     * repeat-call check tests.
     */
    private TakeoverDetail_TQG target;

    @UiThread
    public TakeoverDetail_TQG_ViewBinding(TakeoverDetail_TQG target) {
        // The decor view spans the whole window, so ids are searched across the full view tree;
        // the content view must be in place before this runs or the fields end up null.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TakeoverDetail_TQG_ViewBinding(TakeoverDetail_TQG target, View source) {
        this.target = target;

        // Typed lookup: an absent view leaves the field null, and a view whose class does not
        // match the requested one raises an IllegalStateException whose message uses the quoted
        // field description.
        target.iv_guid = Utils.findOptionalViewAsType(source, R.id.iv_guid, "field 'iv_guid'", ImageView.class);
        // Plain findViewById with no type check or description, so the field simply receives
        // whatever View carries this id, or null.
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
        // Same untyped lookup as load_progress; llt_comment, llt_uploadimage, v_1, v_2 and
        // v_screenshot1 are bound this way too.
        target.llo_images = source.findViewById(R.id.llo_images);
        target.llt_comment = source.findViewById(R.id.llt_comment);
        target.tv_check_course = Utils.findOptionalViewAsType(source, R.id.tv_check_course, "field 'tv_check_course'", TextView.class);
        target.tv_comment_copy = Utils.findOptionalViewAsType(source, R.id.tv_comment_copy, "field 'tv_comment_copy'", TextView.class);
        target.llt_uploadimage = source.findViewById(R.id.llt_uploadimage);
        target.bt_copy_comment = Utils.findOptionalViewAsType(source, R.id.bt_copy_comment, "field 'bt_copy_comment'", Button.class);
        target.v_1 = source.findViewById(R.id.v_1);
        target.v_2 = source.findViewById(R.id.v_2);
        target.v_screenshot1 = source.findViewById(R.id.v_screenshot1);
        target.ll_share_poppig = Utils.findOptionalViewAsType(source, R.id.ll_share_poppig, "field 'll_share_poppig'", LinearLayout.class);
        target.img_share1 = Utils.findOptionalViewAsType(source, R.id.img_share1, "field 'img_share1'", MyImageView.class);
        target.img_share2 = Utils.findOptionalViewAsType(source, R.id.img_share2, "field 'img_share2'", MyImageView.class);
        target.img_share3 = Utils.findOptionalViewAsType(source, R.id.img_share3, "field 'img_share3'", MyImageView.class);
        // Custom widget classes such as this one and MyImageView above are checked the same way as
        // platform views, so a layout that uses a different class for this id fails at binding
        // time.
        target.inputShareRenqizhuInfoView = Utils.findOptionalViewAsType(source, R.id.inputShareRenqizhuInfoView, "field 'inputShareRenqizhuInfoView'", InputShareRenqizhuInfoView.class);
        target.bt_commit_task = Utils.findOptionalViewAsType(source, R.id.bt_commit_task, "field 'bt_commit_task'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TakeoverDetail_TQG target = this.target;
        // Rejects a repeat call before touching anything, leaving the fields as the first unbind
        // left them.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field written in the constructor is nulled from here down, so the screen holds
        // none of these view references after unbinding.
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
        target.v_screenshot1 = null;
        target.ll_share_poppig = null;
        target.img_share1 = null;
        target.img_share2 = null;
        target.img_share3 = null;
        target.inputShareRenqizhuInfoView = null;
        target.bt_commit_task = null;
    }
}
