/*
 * Binds every view of a HomeFragment layout onto the fragment's fields and clears all of them on
 * unbind. Most ids come in pairs, a view and a matching _fake view, and each member of a pair is
 * bound to its own field so the fragment can drive both copies. Typed views go through the
 * optional, type-checked lookup, while a few plain containers use findViewById directly.
 * Construction must happen before unbind, and unbind can run once.
 */
package com.valdelix.pcr.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.valdelix.pcr.R;
import com.valdelix.pcr.ui.widget.MyGridView;
import com.valdelix.pcr.ui.widget.SimpleImageBanner;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; null afterwards marks the bindings as released.
   */
  private HomeFragment target;

  /**
   * Runs on the UI thread with source as the inflated root. Any id absent from the layout leaves
   * its field null rather than failing, so the fragment must null-check fields it cannot rely on.
   */
  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // A view whose class differs from the one passed makes the lookup throw and name the field
    // from the quoted description, for example a TextView found under pull_refresh_scrollview.
    target.mPullRefreshScrollView = Utils.findOptionalViewAsType(source, R.id.pull_refresh_scrollview, "field 'mPullRefreshScrollView'", PullToRefreshScrollView.class);
    target.ImageBanners = Utils.findOptionalViewAsType(source, R.id.ad_slider, "field 'ImageBanners'", SimpleImageBanner.class);
    target.v_invite = Utils.findOptionalViewAsType(source, R.id.v_invite, "field 'v_invite'", RelativeLayout.class);
    target.v_rangking_list = Utils.findOptionalViewAsType(source, R.id.v_rangking_list, "field 'v_rangking_list'", RelativeLayout.class);
    target.v_lottery = Utils.findOptionalViewAsType(source, R.id.v_lottery, "field 'v_lottery'", RelativeLayout.class);
    target.v_onebuy = Utils.findOptionalViewAsType(source, R.id.v_onebuy, "field 'v_onebuy'", RelativeLayout.class);
    // Plain findViewById does no type check and carries no field description. It also yields null
    // when message_area is missing.
    target.message_area = source.findViewById(R.id.message_area);
    target.textSwitcher_one = Utils.findOptionalViewAsType(source, R.id.text_lunbo_one, "field 'textSwitcher_one'", TextSwitcher.class);
    target.textSwitcher_two = Utils.findOptionalViewAsType(source, R.id.text_lunbo_two, "field 'textSwitcher_two'", TextSwitcher.class);
    // The header and its fake counterpart are looked up as untyped views, like the other
    // containers bound this way.
    target.layout_task_header = source.findViewById(R.id.layout_task_header);
    target.layout_task_fake_header = source.findViewById(R.id.layout_task_fake_header);
    target.grid_task = Utils.findOptionalViewAsType(source, R.id.grid_task, "field 'grid_task'", GridView.class);
    target.grid_task_fake = Utils.findOptionalViewAsType(source, R.id.grid_task_fake, "field 'grid_task_fake'", GridView.class);
    // The tab layouts, labels, icons, grids and lists from here on are each bound twice, once for
    // the plain id and once for the _fake id. Every pair must also be cleared together in unbind.
    target.mTabLayout = Utils.findOptionalViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mTabLayout_fake = Utils.findOptionalViewAsType(source, R.id.tabLayout_fake, "field 'mTabLayout_fake'", TabLayout.class);
    target.tv_check = Utils.findOptionalViewAsType(source, R.id.tv_check, "field 'tv_check'", TextView.class);
    target.tv_check_fake = Utils.findOptionalViewAsType(source, R.id.tv_check_fake, "field 'tv_check_fake'", TextView.class);
    target.tv_nor = Utils.findOptionalViewAsType(source, R.id.tv_nor, "field 'tv_nor'", TextView.class);
    target.tv_nor_fake = Utils.findOptionalViewAsType(source, R.id.tv_nor_fake, "field 'tv_nor_fake'", TextView.class);
    target.iv_showType = Utils.findOptionalViewAsType(source, R.id.iv_showType, "field 'iv_showType'", ImageView.class);
    target.iv_showType_fake = Utils.findOptionalViewAsType(source, R.id.iv_showType_fake, "field 'iv_showType_fake'", ImageView.class);
    // mgv_tasks is also the id CommendFragment binds for its task grid.
    target.mGridView = Utils.findOptionalViewAsType(source, R.id.mgv_tasks, "field 'mGridView'", MyGridView.class);
    target.mGridView_fake = Utils.findOptionalViewAsType(source, R.id.mgv_tasks_fake, "field 'mGridView_fake'", MyGridView.class);
    // gotop_button has no fake twin, unlike its neighbours.
    target.gotop_button = Utils.findOptionalViewAsType(source, R.id.gotop_button, "field 'gotop_button'", Button.class);
    // The llo_ containers use untyped findViewById, while the icon views beside them are
    // type-checked as ImageView.
    target.llo_nor = source.findViewById(R.id.llo_nor);
    target.llo_nor_fake = source.findViewById(R.id.llo_nor_fake);
    target.iv_nor = Utils.findOptionalViewAsType(source, R.id.iv_nor, "field 'iv_nor'", ImageView.class);
    target.iv_nor_fake = Utils.findOptionalViewAsType(source, R.id.iv_nor_fake, "field 'iv_nor_fake'", ImageView.class);
    target.llo_pays = source.findViewById(R.id.llo_pays);
    target.llo_pays_fake = source.findViewById(R.id.llo_pays_fake);
    target.iv_pays = Utils.findOptionalViewAsType(source, R.id.iv_pays, "field 'iv_pays'", ImageView.class);
    target.iv_pays_fake = Utils.findOptionalViewAsType(source, R.id.iv_pays_fake, "field 'iv_pays_fake'", ImageView.class);
    target.llo_com = source.findViewById(R.id.llo_com);
    target.llo_com_fake = source.findViewById(R.id.llo_com_fake);
    target.iv_com_arrow = Utils.findOptionalViewAsType(source, R.id.iv_com_arrow, "field 'iv_com_arrow'", ImageView.class);
    target.iv_com_arrow_fake = Utils.findOptionalViewAsType(source, R.id.iv_com_arrow_fake, "field 'iv_com_arrow_fake'", ImageView.class);
    target.llo_pay = source.findViewById(R.id.llo_pay);
    target.llo_pay_fake = source.findViewById(R.id.llo_pay_fake);
    target.iv_pay_arrow = Utils.findOptionalViewAsType(source, R.id.iv_pay_arrow, "field 'iv_pay_arrow'", ImageView.class);
    target.iv_pay_arrow_fake = Utils.findOptionalViewAsType(source, R.id.iv_pay_arrow_fake, "field 'iv_pay_arrow_fake'", ImageView.class);
    // The condition and payment lists complete the pairs. After this line every field cleared in
    // unbind has been assigned.
    target.lv_condition = Utils.findOptionalViewAsType(source, R.id.lv_condition, "field 'lv_condition'", ListView.class);
    target.lv_condition_fake = Utils.findOptionalViewAsType(source, R.id.lv_condition_fake, "field 'lv_condition_fake'", ListView.class);
    target.lv_pay = Utils.findOptionalViewAsType(source, R.id.lv_pay, "field 'lv_pay'", ListView.class);
    target.lv_pay_fake = Utils.findOptionalViewAsType(source, R.id.lv_pay_fake, "field 'lv_pay_fake'", ListView.class);
  }

  /**
   * Must be called on the instance that did the binding. The fragment should not use these fields
   * afterwards, since each becomes null.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second call fails here because the line below cleared target on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled in the order they were bound, so any field added to the constructor needs
    // a matching line here.
    target.mPullRefreshScrollView = null;
    target.ImageBanners = null;
    target.v_invite = null;
    target.v_rangking_list = null;
    target.v_lottery = null;
    target.v_onebuy = null;
    target.message_area = null;
    target.textSwitcher_one = null;
    target.textSwitcher_two = null;
    target.layout_task_header = null;
    target.layout_task_fake_header = null;
    target.grid_task = null;
    target.grid_task_fake = null;
    target.mTabLayout = null;
    target.mTabLayout_fake = null;
    target.tv_check = null;
    target.tv_check_fake = null;
    target.tv_nor = null;
    target.tv_nor_fake = null;
    target.iv_showType = null;
    target.iv_showType_fake = null;
    target.mGridView = null;
    target.mGridView_fake = null;
    target.gotop_button = null;
    target.llo_nor = null;
    target.llo_nor_fake = null;
    target.iv_nor = null;
    target.iv_nor_fake = null;
    target.llo_pays = null;
    target.llo_pays_fake = null;
    target.iv_pays = null;
    target.iv_pays_fake = null;
    target.llo_com = null;
    target.llo_com_fake = null;
    target.iv_com_arrow = null;
    target.iv_com_arrow_fake = null;
    target.llo_pay = null;
    target.llo_pay_fake = null;
    target.iv_pay_arrow = null;
    target.iv_pay_arrow_fake = null;
    target.lv_condition = null;
    target.lv_condition_fake = null;
    target.lv_pay = null;
    target.lv_pay_fake = null;
  }
}
