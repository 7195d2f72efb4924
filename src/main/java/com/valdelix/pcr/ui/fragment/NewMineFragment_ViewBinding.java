/*
 * Binds the fragment's view fields to views inside an inflated layout and later releases them. The
 * constructor looks up each field's id in the source view and assigns the result. unbind() nulls
 * the target reference and every bound field, so it can run only once per binding.
 */
package com.valdelix.pcr.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelix.pcr.R;
import com.valdelix.pcr.ui.widget.MyGridView;
import com.valdelix.pcr.ui.widget.RQFGradeView;

/**
 * Each instance serves exactly one fragment. Its target is set in the constructor and cleared by
 * the first unbind().
 */
public class NewMineFragment_ViewBinding implements Unbinder {
  /**
   * This field is non-null only between construction and unbind(). unbind() uses it to detect a
   * second call.
   */
  private NewMineFragment target;

  @UiThread
  public NewMineFragment_ViewBinding(NewMineFragment target, View source) {
    this.target = target;

    // Each lookup is an optional ButterKnife lookup, so a layout that lacks the id leaves the
    // field null rather than failing. The quoted text names the field in the error raised if the
    // found view has the wrong type.
    target.mSwipeLayout = Utils.findOptionalViewAsType(source, R.id.swipe_container, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.new_mine_head = Utils.findOptionalViewAsType(source, R.id.new_mine_head, "field 'new_mine_head'", RelativeLayout.class);
    target.mUser_name = Utils.findOptionalViewAsType(source, R.id.user_nameID, "field 'mUser_name'", TextView.class);
    target.mSetting = Utils.findOptionalViewAsType(source, R.id.new_mine_setting_image, "field 'mSetting'", ImageView.class);
    target.tv_grade_rule = Utils.findOptionalViewAsType(source, R.id.tv_grade_rule, "field 'tv_grade_rule'", TextView.class);
    target.mWithdraw = Utils.findOptionalViewAsType(source, R.id.new_mine_withdraw, "field 'mWithdraw'", ImageView.class);
    target.mHeadIcon = Utils.findOptionalViewAsType(source, R.id.new_mine_my_head_numID, "field 'mHeadIcon'", ImageView.class);
    target.tv_user_grade = Utils.findOptionalViewAsType(source, R.id.tv_user_grade, "field 'tv_user_grade'", TextView.class);
    target.gradeView = Utils.findOptionalViewAsType(source, R.id.grade_list, "field 'gradeView'", RQFGradeView.class);
    target.mGridView = Utils.findOptionalViewAsType(source, R.id.new_mine_gridView, "field 'mGridView'", MyGridView.class);
    target.setting_dispear = Utils.findOptionalViewAsType(source, R.id.setting_dispear, "field 'setting_dispear'", ImageView.class);
    // This field is typed as plain View, so a direct findViewById with no cast is enough.
    target.setting_view = source.findViewById(R.id.setting_view);
    target.setting_btn = Utils.findOptionalViewAsType(source, R.id.setting_btn, "field 'setting_btn'", Button.class);
    target.mGridView2 = Utils.findOptionalViewAsType(source, R.id.new_mine_gridView2, "field 'mGridView2'", MyGridView.class);
    target.mAllMission = Utils.findOptionalViewAsType(source, R.id.new_mine_allmission, "field 'mAllMission'", TextView.class);
    target.tv_point = Utils.findOptionalViewAsType(source, R.id.tv_point, "field 'tv_point'", TextView.class);
    target.tv_f_point = Utils.findOptionalViewAsType(source, R.id.tv_f_point, "field 'tv_f_point'", TextView.class);
    target.tv_w_point = Utils.findOptionalViewAsType(source, R.id.tv_w_point, "field 'tv_w_point'", TextView.class);
    target.deposit_with = Utils.findOptionalViewAsType(source, R.id.deposit_with, "field 'deposit_with'", TextView.class);
    target.tv_w_deposit = Utils.findOptionalViewAsType(source, R.id.tv_w_deposit, "field 'tv_w_deposit'", TextView.class);
    target.tv_all_wath_deposit = Utils.findOptionalViewAsType(source, R.id.tv_all_wath_deposit, "field 'tv_all_wath_deposit'", TextView.class);
    target.keTiXianFuDian = Utils.findOptionalViewAsType(source, R.id.ketixianfudian, "field 'keTiXianFuDian'", RelativeLayout.class);
    target.keTiXianBenJin = Utils.findOptionalViewAsType(source, R.id.ketixianbenjin, "field 'keTiXianBenJin'", RelativeLayout.class);
    target.mBackAlbum = Utils.findOptionalViewAsType(source, R.id.albumArt, "field 'mBackAlbum'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewMineFragment target = this.target;
    // A repeated unbind() fails loudly here instead of silently nulling fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding itself no longer
    // holds the fragment.
    this.target = null;

    // Nulling every view field stops the fragment from keeping its old view hierarchy alive after
    // the view is torn down.
    target.mSwipeLayout = null;
    target.new_mine_head = null;
    target.mUser_name = null;
    target.mSetting = null;
    target.tv_grade_rule = null;
    target.mWithdraw = null;
    target.mHeadIcon = null;
    target.tv_user_grade = null;
    target.gradeView = null;
    target.mGridView = null;
    target.setting_dispear = null;
    target.setting_view = null;
    target.setting_btn = null;
    target.mGridView2 = null;
    target.mAllMission = null;
    target.tv_point = null;
    target.tv_f_point = null;
    target.tv_w_point = null;
    target.deposit_with = null;
    target.tv_w_deposit = null;
    target.tv_all_wath_deposit = null;
    target.keTiXianFuDian = null;
    target.keTiXianBenJin = null;
    target.mBackAlbum = null;
  }
}
