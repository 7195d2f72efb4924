/*
 * Wires the views of MissionDetailActivity's layout into that activity's fields, and clears them
 * again later. A constructor looks up each view by its id under a source view and casts it to the
 * field's type. Every lookup is optional, so a view missing from the layout leaves its field null
 * instead of failing. unbind may run only once; after it, the activity holds no references to
 * these views.
 */
package com.valdelix.pcr.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelix.pcr.R;
import com.valdelix.pcr.ui.widget.RqfToolbar;

public class MissionDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private MissionDetailActivity target;

  @UiThread
  public MissionDetailActivity_ViewBinding(MissionDetailActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found; the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MissionDetailActivity_ViewBinding(MissionDetailActivity target, View source) {
    this.target = target;

    // Each lookup searches the tree under source for the id and checks that the view is an
    // instance of the given class. A view of the wrong type still fails even though a missing one
    // is allowed. The quoted text only names the field in error messages.
    target.missionToolbar = Utils.findOptionalViewAsType(source, R.id.mission_toolbar, "field 'missionToolbar'", RqfToolbar.class);
    target.missionState = Utils.findOptionalViewAsType(source, R.id.mission_state, "field 'missionState'", TextView.class);
    target.missionDetailMoney = Utils.findOptionalViewAsType(source, R.id.mission_detail_money, "field 'missionDetailMoney'", TextView.class);
    target.missionDetailFd = Utils.findOptionalViewAsType(source, R.id.mission_detail_fd, "field 'missionDetailFd'", TextView.class);
    target.lookCapitalRecord = Utils.findOptionalViewAsType(source, R.id.look_capital_record, "field 'lookCapitalRecord'", TextView.class);
    target.lookCommisionRecord = Utils.findOptionalViewAsType(source, R.id.look_commision_record, "field 'lookCommisionRecord'", TextView.class);
    target.getMissionTime = Utils.findOptionalViewAsType(source, R.id.get_mission_time, "field 'getMissionTime'", TextView.class);
    target.missionId = Utils.findOptionalViewAsType(source, R.id.mission_id, "field 'missionId'", TextView.class);
    target.storeLogo = Utils.findOptionalViewAsType(source, R.id.store_logo, "field 'storeLogo'", ImageView.class);
    target.storeName = Utils.findOptionalViewAsType(source, R.id.store_name, "field 'storeName'", TextView.class);
    target.ivMissionDetail = Utils.findOptionalViewAsType(source, R.id.iv_mission_detail, "field 'ivMissionDetail'", ImageView.class);
    target.tvMissionName = Utils.findOptionalViewAsType(source, R.id.tv_mission_name, "field 'tvMissionName'", TextView.class);
    target.colorDesc = Utils.findOptionalViewAsType(source, R.id.color_desc, "field 'colorDesc'", TextView.class);
    target.payForMoney = Utils.findOptionalViewAsType(source, R.id.pay_for_money, "field 'payForMoney'", TextView.class);
    target.countDesc = Utils.findOptionalViewAsType(source, R.id.count_desc, "field 'countDesc'", TextView.class);
    target.storeId = Utils.findOptionalViewAsType(source, R.id.store_id, "field 'storeId'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MissionDetailActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the views and their context be collected even if the activity
    // object outlives its layout.
    target.missionToolbar = null;
    target.missionState = null;
    target.missionDetailMoney = null;
    target.missionDetailFd = null;
    target.lookCapitalRecord = null;
    target.lookCommisionRecord = null;
    target.getMissionTime = null;
    target.missionId = null;
    target.storeLogo = null;
    target.storeName = null;
    target.ivMissionDetail = null;
    target.tvMissionName = null;
    target.colorDesc = null;
    target.payForMoney = null;
    target.countDesc = null;
    target.storeId = null;
  }
}
