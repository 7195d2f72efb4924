/*
 * Runs the home screen: it loads an image banner and rotating notice lines, refreshes the
 * signed-in user into DatasManager, and hosts one child CommendFragment that lists tasks.
 * Platform, task type, condition, price range and sort choices live in public static fields and
 * are passed together to CommendFragment.refreshData or loadMoreData when a choice changes. Most
 * header controls exist twice, a real copy in the scroll content and a fake copy pinned on top;
 * handlers update both, and onScrollChanged picks which one shows. A Timer drives handler to
 * rotate notices, while mhandler hides the fake header or collapses the filter lists.
 */
package com.valdelix.pcr.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import butterknife.BindView;

import cn.sharesdk.framework.ShareSDK;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.handmark.pulltorefresh.library.ReboundScrollView;
import com.handmark.pulltorefresh.library.ScrollViewListener;
import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.InviteBean;
import com.valdelix.pcr.bean.Notice;
import com.valdelix.pcr.bean.TaskTypeItem;
import com.valdelix.pcr.bean.User;
import com.valdelix.pcr.bean.demo.advertisement.AdvertisementCarouseDetailBean;
import com.valdelix.pcr.bean.jsonobject.ManagerJD;
import com.valdelix.pcr.bean.jsonobject.ManagerTB;
import com.valdelix.pcr.bean.task.PersonInfo;
import com.valdelix.pcr.common.DatasManager;
import com.valdelix.pcr.common.MainActivity;
import com.valdelix.pcr.evenbus.HomeEvent;
import com.valdelix.pcr.evenbus.HomeTaskEvent;
import com.valdelix.pcr.netwrok.OkHttpHelper;
import com.valdelix.pcr.netwrok.SimpleCallback;
import com.valdelix.pcr.netwrok.SpotsCallBack;
import com.valdelix.pcr.ui.activity.WebSignActivity;
import com.valdelix.pcr.ui.activity.WebSingleActivity;
import com.valdelix.pcr.ui.activity.personinfo.AccountManageActivity;
import com.valdelix.pcr.ui.activity.personinfo.BandBuyerActivity;
import com.valdelix.pcr.ui.adapter.GridViewAdapter;
import com.valdelix.pcr.ui.adapter.ScreenPayAdapter;
import com.valdelix.pcr.ui.adapter.ScreenTaskAdapter;
import com.valdelix.pcr.ui.adapter.TasktypesAdpter;
import com.valdelix.pcr.ui.widget.CustomDialog;
import com.valdelix.pcr.ui.widget.MyGridView;
import com.valdelix.pcr.ui.widget.SimpleImageBanner;
import com.valdelix.pcr.ui.widget.inputdialog.NoDoubleClickListener;
import com.valdelix.pcr.ui.widget.inputdialog.QqOnlineUtil;
import com.valdelix.pcr.ui.widget.inputdialog.QqOnlineView;
import com.valdelix.pcr.ui.widget.webview.Invite90dayActivity;
import com.valdelix.pcr.utils.ActivUtils;
import com.valdelix.pcr.utils.Constant;
import com.valdelix.pcr.utils.DisplayUtils;
import com.valdelix.pcr.utils.RunUIToastUtils;
import com.valdelix.pcr.utils.StringUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Acts as click listener for the menu cells, task-type arrows and filter headers registered in
 * init, and as the scroll listener set on the pull-to-refresh content in onActivityCreated.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, ScrollViewListener {
    /**
     * Holds the single CommendFragment created by initFragment, and every refresh path casts index
     * 0 to CommendFragment. Being static, it is replaced by each new initFragment call rather than
     * belonging to one instance.
     */
    public static List<BaseFragment> mFragments;
    /**
     * Filled in the same loop as lunboUrlList in showHeadline, so index i of each list describes
     * the same notice; handler picks indexes into this list and the click listeners read the
     * matching url.
     */
    private List<String> lunboTextList = new ArrayList<>();//滚动信息----文本
    private List<String> lunboUrlList = new ArrayList<>();//滚动信息----url
    /**
     * Set in onAttach from the attaching context and used by setTextBanner to inflate the notice
     * TextViews.
     */
    Activity mActivity;

    private OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
    /**
     * The task-type grid inside the pinned header; it shares adapter with mGridView, so a
     * selection shows in both.
     */
    @Nullable @BindView(R.id.mgv_tasks_fake) MyGridView mGridView_fake;

    /**
     * Pull-down reloads the task list and user data, pull-up loads the next page; initData enables
     * both directions.
     */
    @Nullable @BindView(R.id.pull_refresh_scrollview) PullToRefreshScrollView mPullRefreshScrollView;
    @Nullable @BindView(R.id.gotop_button) Button gotop_button;
    /**
     * The scrollable content of mPullRefreshScrollView, fetched in onActivityCreated; the go-top
     * button scrolls it back to 0,0.
     */
    private ReboundScrollView scroll;
    /**
     * 四个菜单按钮
     */
    @Nullable @BindView(R.id.v_invite) RelativeLayout v_invite;
    /**
     * These image and text views are found inside each menu cell by the shared ids up_imageID and
     * down_textID, so each cell reuses one item layout.
     */
    ImageView iv_invite;
    TextView tv_invite;
    @Nullable @BindView(R.id.v_rangking_list) RelativeLayout v_rangking_list;
    ImageView iv_rangking_list;
    TextView tv_rangking_list;
    @Nullable @BindView(R.id.v_onebuy) RelativeLayout v_onebuy;
    ImageView iv_onebuy;
    TextView tv_onebuy;
    @Nullable @BindView(R.id.v_lottery) RelativeLayout v_lottery;
    ImageView iv_lottery;
    TextView tv_lottery;
    /**
     * 任务标题栏
     */
    @Nullable @BindView(R.id.layout_task_fake_header) View layout_task_fake_header;
    /**
     * Its on-screen y position is compared with the fake header's in onScrollChanged to decide
     * when the pinned copy appears.
     */
    @Nullable @BindView(R.id.layout_task_header) View layout_task_header;
    @Nullable @BindView(R.id.iv_showType_fake) ImageView iv_showType_fake;
    @Nullable @BindView(R.id.llo_nor_fake) View llo_nor_fake;
    @Nullable @BindView(R.id.tv_nor_fake) TextView tv_nor_fake;
    @Nullable @BindView(R.id.iv_nor_fake) ImageView iv_nor_fake;
    @Nullable @BindView(R.id.llo_com_fake) View llo_com_fake;
    @Nullable @BindView(R.id.iv_com_arrow_fake) ImageView iv_com_arrow_fake;
    @Nullable @BindView(R.id.llo_pays_fake) View llo_pays_fake;
    @Nullable @BindView(R.id.iv_pays_fake) ImageView iv_pays_fake;
    @Nullable @BindView(R.id.tv_check_fake) TextView tv_check_fake;
    @Nullable @BindView(R.id.iv_pay_arrow_fake) ImageView iv_pay_arrow_fake;
    @Nullable @BindView(R.id.llo_pay_fake) View llo_pay_fake;
    @Nullable @BindView(R.id.tabLayout_fake) TabLayout mTabLayout_fake;
    @Nullable @BindView(R.id.lv_condition_fake) ListView lv_condition_fake;

    @Nullable @BindView(R.id.lv_pay_fake) ListView lv_pay_fake;
    @Nullable @BindView(R.id.iv_showType) ImageView iv_showType;
    @Nullable @BindView(R.id.llo_nor) View llo_nor;
    @Nullable @BindView(R.id.tv_nor) TextView tv_nor;
    @Nullable @BindView(R.id.iv_nor) ImageView iv_nor;
    @Nullable @BindView(R.id.llo_com) View llo_com;
    @Nullable @BindView(R.id.iv_com_arrow) ImageView iv_com_arrow;
    @Nullable @BindView(R.id.llo_pays) View llo_pays;
    @Nullable @BindView(R.id.iv_pays) ImageView iv_pays;
    @Nullable @BindView(R.id.tv_check) TextView tv_check;
    @Nullable @BindView(R.id.iv_pay_arrow) ImageView iv_pay_arrow;
    @Nullable @BindView(R.id.llo_pay) View llo_pay;
    @Nullable @BindView(R.id.tabLayout) TabLayout mTabLayout;
    @Nullable @BindView(R.id.lv_condition) ListView lv_condition;
    @Nullable @BindView(R.id.lv_pay) ListView lv_pay;
    @Nullable @BindView(R.id.message_area) View message_area;
    @Nullable @BindView(R.id.grid_task_fake) GridView grid_task_fake;
    @Nullable @BindView(R.id.grid_task) GridView grid_task;
    /**
     * 头部广告条
     */
    @Nullable @BindView(R.id.ad_slider) SimpleImageBanner ImageBanners;

    /**
     * 任务类型
     */
    @Nullable @BindView(R.id.mgv_tasks) MyGridView mGridView;

    private CommendFragment commenFragemnt;


    /**
     * Tab labels for platform "1"; index i lines up with trade_types_tb[i], images_tb[i] and
     * images_tb_red[i]. titleForTab holds the same eight labels and is given to the real TabLayout
     * in initTabLayout.
     */
    private String[] title = {"文字", "回访", "聚划算", "淘抢购", "竞品", "复购", "引流", "多链接"};
    private String[] titleForTab = {"文字", "回访", "聚划算", "淘抢购", "竞品", "复购", "引流", "多链接"};
    /**
     * Trade type sent for each tab position on platform "1"; for example, selecting tab 2 makes
     * onTabSelected set trade_type to "105".
     */
    private String[] trade_types_tb = new String[]{"101", "103", "105", "106", "107", "108", "109", "110",};
    //taobao
    public static String trade_type = "101";//101,103,105~110
    /**
     * Normal and highlighted icons per task type, index-aligned with title; TasktypesAdpter
     * receives both arrays through addData.
     */
    private int[] images_tb = {R.mipmap.order, R.mipmap.returns, R.mipmap.juhuasuan, R.mipmap.taoqianggou, R.mipmap.competing, R.mipmap.rebuy, R.mipmap.drainage, R.mipmap.morelink};
    private int[] images_tb_red = {R.mipmap.ordered,R.mipmap.returned, R.mipmap.juhuasuan_red, R.mipmap.taoqianggou_red, R.mipmap.competing_red, R.mipmap.rebuy_red, R.mipmap.drainage_red, R.mipmap.morelink_red};
    /**
     * Platform "4" labels; only index 0 has text, so after a switch to platform "4" every other
     * tab shows an empty label. trade_types_jd is indexed by the same tab position, and positions
     * at or beyond its length of 3 are skipped by onTabSelected.
     */
    private String[] title_jd = {"订单","",""};
    private String[] trade_types_jd = new String[]{"101", "2", "14",};
    private int[] images_jd = {R.mipmap.order};
    private int[] images_jd_red = {R.mipmap.ordered};

    /**
     * Filter state kept in static fields and passed to CommendFragment on each refresh.
     * goods_price_interval takes the strings set in setPriceInterval, "" meaning none; both sort
     * fields cycle 0, -1, 1 through the sort headers; is_plus comes from plusArray;
     * setScreenDefault restores all of them.
     */
    public static String goods_price_interval = "";//1-50,51-100,101-200,201-500,500以上
    public static int goods_price_sort = 0;//商品价格排序 -1、1，默认：0
    public static int reward_point_sort = 0;//佣金排序 -1、1，默认：0
    public static int shop_nums = 0;
    /**
     * Set to "1" or "4" by the platform grid and by HomeTaskEvent, and reset to "1" in onDestroy
     * because a static value outlives this fragment.
     */
    public static String plat = "1";//商品来源平台 1为淘宝 4京东
    public static int is_chat = 1;
    public static int is_plus = 0;//2常规 1加赏 3推荐 4信用卡花呗 0全部
    /**
     * Becomes true in onActivityCreated, so setUserVisibleHint starts loadNetData only once the
     * refresh view and dialog builder are being set up there.
     */
    private boolean isPrepared;

    /**
     * 快速回到顶部
     */
    private int[] fakeHeadLocation;//固定顶部位置
    /**
     * Screen coordinates (x, y) filled by getLocationOnScreen on every scroll event; only index 1,
     * the y value, is compared.
     */
    private int[] realHeadLocation;//移动头部位置

    /**
     * One TasktypesAdpter serves both task-type grids; a platform switch refills it with addData
     * and assigns it to both grids again.
     */
    private TasktypesAdpter adapter;
    /**
     * Shared by grid_task and grid_task_fake and backed by taskTypeItems, so count updates and
     * selection appear in both grids after one notifyDataSetChanged.
     */
    GridViewAdapter taskadapter;
    private ManagerTB managerTB;
    private ManagerJD managerJD;
    private CustomDialog.Builder builder;
    /**
     * Fixed order: index 0 is "taobao", 1 is "jd", 2 and 3 are "ali". onEvent(HomeEvent) and
     * refreshUI_tb_jd write counts to indexes 0 and 1, and grid positions 0 and 1 select platforms
     * "1" and "4".
     */
    private List<TaskTypeItem> taskTypeItems;//taskTypeItems 代表平台数据；
    /**
     * Reused by the dialog buttons that start AccountManageActivity or BandBuyerActivity; each
     * click assigns a new Intent before use.
     */
    private Intent intent;
    private Bundle bundle;
    /**
     * The host MainActivity's pager; notice dialogs move it to page 2 and inviteUrl to page 1.
     */
    ViewPager vp;
    //通知
    @Nullable @BindView(R.id.text_lunbo_one) TextSwitcher textSwitcher_one;
    /**
     * Second notice line; together with textSwitcher_one it shows two neighbouring notices chosen
     * by handler.
     */
    @Nullable @BindView(R.id.text_lunbo_two) TextSwitcher textSwitcher_two;
    /**
     * Each adapter is shared by a real list and its fake copy, so a selection marked in one is
     * drawn in both.
     */
    private ScreenTaskAdapter listItemAdapter;
    private ScreenPayAdapter payAdapter;
    //设置默认筛选条件的内容
    private String[] con = new String[]{"常规","加赏", "推荐", "信用卡花呗","全部"};
    /**
     * Index-aligned with con: position 0 sets is_plus 2 and position 4 sets 0. setScreenDefault
     * pairs is_plus 0 with label con[4].
     */
    int[] plusArray={2,1,3,4,0};
    /**
     * Labels for the price list; the row clicked is turned into a range string by
     * setPriceInterval, for example row 1 into "51-100".
     */
    private String[] pays = new String[]{"1-50元","51-100元", "101-200元", "201-500元","500+元"};
    View view;
    /**
     * -1 means nothing selected; setScreenDefault puts both back to -1.
     */
    private int conditionSeleted = -1;
    private int paySelected = -1;
    /**
     * The most recent user-info callback built by loadNetData.
     */
    private SpotsCallBack<PersonInfo> callback;

    /**
     * Keeps the inflated layout in view for the banner lookup in init. The saved user is read
     * under the key "user", the same key onSaveInstanceState writes.
     */
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, container, false);
        // 重建时恢复保存的用户数据，首次创建时这个 Bundle 为空
        if (savedInstanceState != null) {
            User user = savedInstanceState.getParcelable("user");
            DatasManager.setUser(user);
        }

        return view;
    }

    /**
     * Registering here lets both onEvent methods receive HomeEvent and HomeTaskEvent on the main
     * thread; onDestroy unregisters.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 保存用户数据，重建时恢复
        outState.putParcelable("user", DatasManager.getUser());
    }

    /**
     * The cast requires the host to be an Activity; the reference is kept for inflating notice
     * views in setTextBanner.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    /**
     * Wires the header: menu cells, platform grids, task-type grids and tabs, and the two filter
     * lists, each real view paired with its fake copy. setaddData must run before setGridView,
     * which sizes columns from taskTypeItems, and initFragment must run before any refresh because
     * those read mFragments.get(0). The bound views are used without null checks, so each must
     * exist in fragment_home.
     */
    @Override
    protected void init() {

        // The cast assumes the host activity is MainActivity.
        vp = ((MainActivity) getMyActivity()).getViewPagerID();
        // Assigned from the inflated layout in view; showImageBanner later uses this reference.
        ImageBanners = (SimpleImageBanner) view.findViewById(R.id.ad_slider);
        /*一键咨询*/
        v_invite.setOnClickListener(this);
        iv_invite = v_invite.findViewById(R.id.up_imageID);
        iv_invite.setImageDrawable(getResources().getDrawable(R.mipmap.qq_group));
        tv_invite = v_invite.findViewById(R.id.down_textID);
        tv_invite.setText("一键咨询");

        /*达人榜*/
        v_rangking_list.setOnClickListener(this);
        iv_rangking_list = v_rangking_list.findViewById(R.id.up_imageID);
        iv_rangking_list.setImageDrawable(getResources().getDrawable(R.mipmap.list));
        tv_rangking_list = v_rangking_list.findViewById(R.id.down_textID);
        tv_rangking_list.setText("达人榜");
        /*签到抽奖*/
        v_lottery.setOnClickListener(this);
        iv_lottery = v_lottery.findViewById(R.id.up_imageID);
        iv_lottery.setImageDrawable(getResources().getDrawable(R.mipmap.sign));
        tv_lottery = v_lottery.findViewById(R.id.down_textID);
        tv_lottery.setText("签到抽奖");

        /*一元夺宝*/
        v_onebuy.setOnClickListener(this);
        iv_onebuy = v_onebuy.findViewById(R.id.up_imageID);
        iv_onebuy.setImageDrawable(getResources().getDrawable(R.mipmap.linlangleyuan));
        tv_onebuy = v_onebuy.findViewById(R.id.down_textID);
        tv_onebuy.setText("一元夺宝");
        // Builds the four placeholder platform entries; the adapter created next and setGridView
        // both read this list.
        setaddData();
        taskadapter = new GridViewAdapter(getContext(), taskTypeItems);
        setGridView(grid_task, taskadapter);
        setGridView(grid_task_fake, taskadapter);



        // Adds the child CommendFragment and fills mFragments, which every refresh path reads at
        // index 0.
        initFragment();

        //任务类型
        adapter = new TasktypesAdpter(getMyActivity());
        // Starts with platform "1" content; initGridView then marks position 0 selected in both
        // grids.
        adapter.addData(title, images_tb, images_tb_red);
        initGridView(mGridView, adapter);
        initGridView(mGridView_fake, adapter);


        // Both TabLayouts must already hold at least eight tabs, since getTabAt returns null for a
        // missing index and the loop calls setText on the result.
        initTabLayout(adapter, titleForTab);
        iv_showType.setOnClickListener(this);
        iv_showType_fake.setOnClickListener(this);
        llo_nor.setOnClickListener(this);
        llo_nor_fake.setOnClickListener(this);

        // One adapter for the real and fake condition lists, so a choice highlights in both.
        listItemAdapter = new ScreenTaskAdapter(getContext(), con);
        setConditionData(lv_condition,listItemAdapter);
        setConditionData(lv_condition_fake,listItemAdapter);

        llo_pays.setOnClickListener(this);
        llo_pays_fake.setOnClickListener(this);

        payAdapter = new ScreenPayAdapter(getContext(), pays);
        setPaysData(lv_pay,payAdapter);
        setPaysData(lv_pay_fake,payAdapter);
        llo_com.setOnClickListener(this);
        llo_com_fake.setOnClickListener(this);
        llo_pay.setOnClickListener(this);
        llo_pay_fake.setOnClickListener(this);
    }
    /**
     * Builds a swinging rotation around a pivot at a quarter of the view's width and its full
     * height, the bottom edge. CycleInterpolator feeds a sine of counts cycles into the -10 to 10
     * degree rotation, so the view swings back and forth counts times in each 3000 ms run, and a
     * repeat count of -1 (Animation.INFINITE) repeats it until cleared. For counts 2 that is two
     * swings every 3 seconds.
     */
    public static Animation shakeAnimation(int counts) {
        /*
         * fromDegrees: 旋转的开始角度。        toDegrees:旋转的结束角度。        pivotXType:X轴的伸缩模式
         */
        Animation translateAnimation = new RotateAnimation(-10, 10, Animation.RELATIVE_TO_SELF,
                (float) 0.25, Animation.RELATIVE_TO_SELF, 1);
        //CycleInterpolator(float:动画循环的次数)
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setRepeatCount(-1);// 动画重复的次数
        translateAnimation.setDuration(3000);// 动画持续时间
        return translateAnimation;
    }
    /**
     * Marks the fragment ready, starts the banner, notice and user-info requests, then attaches
     * the pull and scroll listeners. initData runs before the refresh listener is attached, so the
     * pull mode and labels are already set.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isPrepared = true;

        requestAD();
        showHeadline();
        initData();
        // 首次触发数据加载
        loadNetData();
        // 刷新监听
        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ReboundScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ReboundScrollView> refreshView) {
                // Pull-down reloads the task list and user info; loadNetData's callbacks end the
                // refresh indicator on success, failure and error.
                refreshTask();//下拉刷新任务
                loadNetData();
                // DatasManager.notice is set by showHeadline's first successful response, so
                // notices are requested again only while none has arrived.
                if (DatasManager.notice == null) {
                    Log.i("###", "消息数据为空");
                    showHeadline();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ReboundScrollView> refreshView) {
                // Pull-up only asks CommendFragment for more items; completePullRefreshScrollView
                // is the public hook that ends this indicator.
                loadMoreTask();
            }
        });

        // Scroll changes on this view reach onScrollChanged, which switches the pinned header.
        scroll = mPullRefreshScrollView.getRefreshableView();
        scroll.setScrollViewListener(this);
        // 任务类型或筛选列表展开时拦截滚动
        scroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so the content does not scroll while the task
                // grid or a filter list is open. Only the real copies are checked, and isShown is
                // false when any ancestor is hidden.
                if (mGridView.isShown()||lv_condition.isShown()||lv_pay.isShown()) {
                    return true;
                }
                else
                    return false;
            }
        });
    }

    //先录入数据
    private void setaddData() {
        // Each entry starts with "0" counts; loadNetData and HomeEvent fill in the first two
        // later.
        taskTypeItems = new ArrayList<>();
        TaskTypeItem type1 = new TaskTypeItem();
        type1.setTaskTotalnum("0");
        type1.setTasknum("0");
        type1.setTaskType("taobao");
        taskTypeItems.add(type1);
        TaskTypeItem type2 = new TaskTypeItem();
        type2.setTaskTotalnum("0");
        type2.setTasknum("0");
        type2.setTaskType("jd");
        taskTypeItems.add(type2);
        TaskTypeItem type3 = new TaskTypeItem();
        type3.setTaskTotalnum("0");
        type3.setTasknum("0");
        type3.setTaskType("ali");
        taskTypeItems.add(type3);
        TaskTypeItem type4 = new TaskTypeItem();
        type4.setTaskTotalnum("0");
        type4.setTasknum("0");
        type4.setTaskType("ali");
        taskTypeItems.add(type4);
    }

    /**
     * Sizes the grid to the screen width with columns a third of that width and one column per
     * item, so all items sit in one row. With four items on a 1080 px screen each column is 360
     * px, 1440 px in all, and NO_STRETCH keeps that width fixed.
     */
    private void setGridView(GridView grid_task, GridViewAdapter gridViewAdapter) {
        int size = taskTypeItems.size();
        grid_task.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.getScreenWidth(getContext()), LinearLayout.LayoutParams.MATCH_PARENT));
        grid_task.setColumnWidth(DisplayUtils.getScreenWidth(getContext()) / 3);
        grid_task.setStretchMode(GridView.NO_STRETCH);
        grid_task.setNumColumns(size); // 设置列数量=列表集合数
        grid_task.setAdapter(gridViewAdapter);
        grid_task.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {//点击项
                //ali 平台不可选中
                if(!((TaskTypeItem) gridViewAdapter.getItem(position)).getTaskType().equals("ali"))
                    gridViewAdapter.setSelectd(position);
                // Items of type "ali" keep the previous selection, but the switch below still
                // runs, so position 2 shows a toast and position 3 does nothing.
                gridViewAdapter.notifyDataSetChanged();
                // Positions 0 and 1 switch platform. setScreenDefault runs first because it resets
                // trade_type and the filters, which the following lines then set for the new
                // platform.
                switch (position) {
                    case 0:
                        setScreenDefault();
                        plat = "1";
                        trade_type = "101";
                        adapter.addData(title, images_tb, images_tb_red);
                        mGridView.setAdapter(adapter);
                        mGridView_fake.setAdapter(adapter);
                        TasktypesAdpter.changeStyle = true;
                        adapter.setSelected(0);
                        for (int i = 0; i < title.length; i++) {
                            mTabLayout.getTabAt(i).setText(title[i]);
                            mTabLayout_fake.getTabAt(i).setText(title[i]);
                        }
                        // Selecting tab 0 fires onTabSelected only if another tab was selected; if
                        // tab 0 already was, TabLayout reports a reselect, so setTaskTypeStated
                        // below is what refreshes the list in that case.
                        mTabLayout.getTabAt(0).select();
                        mTabLayout_fake.getTabAt(0).select();
                        setTaskTypeStated(plat);
                        // A binding with any non-empty status, including "1" and "0", shows
                        // nothing; a missing binding or an empty status opens the bind dialog with
                        // code 1.
                        if (DatasManager.getUser().getBinding_taobao() != null&&!TextUtils.isEmpty(DatasManager.getUser().getBinding_taobao().getBinding_status())) {
                            if (DatasManager.getUser().getBinding_taobao().getBinding_status().equals("1")) {
                            }
                            else if (DatasManager.getUser().getBinding_taobao().getBinding_status().equals("0")) {
                            }
                        }else{
                            showBindAccountDialog(1);
                        }
                        break;
                    case 1:
                        setScreenDefault();
                        plat = "4";
                        // trade_types_jd[0] is "101", the same value platform "1" uses for its
                        // first tab.
                        trade_type = trade_types_jd[0];
                        adapter.addData(title_jd, images_jd, images_jd_red);
                        mGridView.setAdapter(adapter);
                        mGridView_fake.setAdapter(adapter);
                        TasktypesAdpter.changeStyle = true;
                        adapter.setSelected(0);
                        // Loops over every tab, not just title_jd, so tabs past index 2 are
                        // blanked; since title_jd[1] and title_jd[2] are empty too, only tab 0
                        // keeps a label.
                        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                            if (i < title_jd.length) {
                                mTabLayout.getTabAt(i).setText(title_jd[i]);
                                mTabLayout_fake.getTabAt(i).setText(title_jd[i]);
                            }else {
                                mTabLayout.getTabAt(i).setText("");
                                mTabLayout_fake.getTabAt(i).setText("");
                            }
                        }
                        mTabLayout.getTabAt(0).select();
                        mTabLayout_fake.getTabAt(0).select();
                        setTaskTypeStated(plat);
                        if (DatasManager.getUser().getBinding_jd() != null&&!TextUtils.isEmpty(DatasManager.getUser().getBinding_jd().getBinding_status())) {
                            if (DatasManager.getUser().getBinding_jd().getBinding_status().equals("1"))
                            {}
                            else if (DatasManager.getUser().getBinding_jd().getBinding_status().equals("0"))
                            {}
                        }else{
                            showBindAccountDialog(2);
                        }
                        break;
                    case 2:
                        // Position 2 is an "ali" item and only shows this toast.
                        RunUIToastUtils.setToast("该功能正在开发中！");
                        break;
                    default:
                        break;
                }
            }
        });

    }
    /**
     * On a click the lists are collapsed 500 ms later through mhandler message 2, leaving time for
     * the new highlight to show, while the choice is stored and applied at once through
     * setPlusCondition. Unlike the price list, clicking the selected row again keeps it selected.
     */
    private void setConditionData(ListView mlistView, ScreenTaskAdapter mAdapter) {
        mlistView.setAdapter(mAdapter);
        mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Message msg = new Message();
                msg.what = 2;
                mhandler.sendMessageDelayed(msg, 500);
                conditionSeleted = position;
                mAdapter.setSelected(position);
                mAdapter.notifyDataSetChanged();
                setPlusCondition(position);
            }
        });
    }
    /**
     * Maps the row to is_plus through plusArray, shows its label on both headers, then refreshes.
     * Example: row 1 gives is_plus 1 and label con[1].
     */
    private void setPlusCondition(int position) {
        is_plus=plusArray[position];
        tv_nor.setText(con[position]);
        tv_nor_fake.setText(con[position]);
        refreshTask();
    }
    /**
     * Clicking a new row selects it and sets its price range; clicking the selected row clears it
     * to -1, which setPriceInterval turns into "". Example: tapping row 2 gives "101-200", and a
     * second tap on row 2 gives "". Either way the lists collapse 500 ms later.
     */
    private void setPaysData(ListView mlistView, ScreenPayAdapter mAdapter) {
        mlistView.setAdapter(mAdapter);
        mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Message msg = new Message();
                msg.what = 2;
                mhandler.sendMessageDelayed(msg, 500);
                if (paySelected != position){//点击的不是选中项
                    paySelected = position;
                    mAdapter.setSelected(position);
                    mAdapter.notifyDataSetChanged();
                    setPriceInterval(position);
                }else{//点击的就是选中项
                    if(paySelected == position){//取消选中
                        paySelected = -1;
                        mAdapter.setSelected(paySelected);
                        mAdapter.notifyDataSetChanged();
                        setPriceInterval(paySelected);
                    }
                }
            }
        });
    }
    /**
     * Position 4 sends only "501", the lower bound of the open-ended top range; -1 or any other
     * value clears the filter. Every call ends in refreshTask.
     */
    private void setPriceInterval(int position) {
        switch (position){
            case 0:
                goods_price_interval = "1-50";
                break;
            case 1:
                goods_price_interval = "51-100";
                break;
            case 2:
                goods_price_interval = "101-200";
                break;
            case 3:
                goods_price_interval = "201-500";
                break;
            case 4:
                goods_price_interval = "501";
                break;
            default:
                goods_price_interval = "";
                break;
        }
        refreshTask();
    }

    /**
     * @param taskItemAdapter 任务类型选择器
     */
    private void initTabLayout(final TasktypesAdpter taskItemAdapter, String[] titleForTab) {
        //给tab添加文字
        for (int i = 0; i < titleForTab.length; i++) {//每个tab内容赋值
            // The real tabs take titleForTab and the fake tabs take title; both arrays hold the
            // same labels.
            mTabLayout.getTabAt(i).setText(titleForTab[i]);
            mTabLayout_fake.getTabAt(i).setText(title[i]);
        }

        // One listener instance is added to both TabLayouts, so a tab chosen on either copy is
        // mirrored to the other.
        TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
            /**
             * 当前选中的条目
             * @param tab TabLayout条目被选中的item
             */
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Any tab change drops the sort, price and condition filters and sets trade_type
                // to "1" before the lookup below replaces it.
                setScreenDefault();//设置筛选条件恢复默认

                taskItemAdapter.setSelected(tab.getPosition());
                taskItemAdapter.notifyDataSetChanged();
                // Selecting the same position on both layouts keeps them in step. If tab k is
                // chosen on the fake layout, this selects k on the real one, whose listener call
                // selects k on the fake one again; that tab is already selected, so TabLayout
                // reports a reselect and the chain stops. refreshData can therefore run once per
                // layout.
                int tabCount = tab.getPosition();
                if(tabCount < mTabLayout.getTabCount())//避免索引越界
                    mTabLayout.getTabAt(tab.getPosition()).select();
                if(tabCount < mTabLayout_fake.getTabCount())//避免索引越界
                    mTabLayout_fake.getTabAt(tab.getPosition()).select();
                // Platform "1" accepts every tab position, since trade_types_tb has an entry for
                // each of the eight tabs. curPage is reset to 1 first so the refreshed list starts
                // at the first page.
                if(plat.equals("1")) {//每次类型选择都需要更新接口
                    trade_type = trade_types_tb[tab.getPosition()];
                    commenFragemnt = (CommendFragment) mFragments.get(0);
                    if (commenFragemnt.isVisible()) {

                        CommendFragment.curPage = 1;
                        commenFragemnt.refreshData(plat, goods_price_sort, reward_point_sort, trade_type, shop_nums, goods_price_interval, is_chat, is_plus);

                    }
                }else
                if(plat.equals("4") && tab.getPosition() < trade_types_jd.length) {//每次类型选择都需要更新接口
                    // For platform "4", positions 3 and up, the blank tabs, skip this block,
                    // leaving trade_type at "1" from setScreenDefault and the list unrefreshed.
                    // Example: tab 1 gives trade_types_jd[1], which is "2".
                    trade_type = trade_types_jd[tab.getPosition()];
                    commenFragemnt = (CommendFragment) mFragments.get(0);
                    if (commenFragemnt.isVisible()) {
                        CommendFragment.curPage = 1;
                        commenFragemnt.refreshData(plat, goods_price_sort, reward_point_sort, trade_type, shop_nums, goods_price_interval, is_chat, is_plus);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            /**
             * 重复选中tab
             * @param tab
             */
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        mTabLayout_fake.addOnTabSelectedListener(onTabSelectedListener);
        mTabLayout.addOnTabSelectedListener(onTabSelectedListener);
    }
    /**
     * 收起任务类型，真假标题栏都要处理
     */
    private void closeTasks() {

        // Closing shows the tabs in place of the grid and hides tv_check, on the real header and
        // then on the fake one.
        mGridView.setVisibility(View.GONE);
        mTabLayout.setVisibility(View.VISIBLE);
        tv_check.setVisibility(View.GONE);
        iv_showType.setImageResource(R.mipmap.arrowline_down);

        mGridView_fake.setVisibility(View.GONE);
        mTabLayout_fake.setVisibility(View.VISIBLE);
        tv_check_fake.setVisibility(View.GONE);
        iv_showType_fake.setImageResource(R.mipmap.arrowline_down);
    }

    /**
     * 设置任务分类
     *
     * @param mTaskGridView
     */
    private void initGridView(MyGridView mTaskGridView, TasktypesAdpter adapter) {

        // Both grids use five columns and start with item 0 selected.
        mTaskGridView.setAdapter(adapter);
        mTaskGridView.setNumColumns(5);
        TasktypesAdpter.changeStyle = true;
        adapter.setSelected(0);
        mTaskGridView.setOnItemClickListener(((parent, view, position, id) -> {

            // A grid click resets the filters, looks up trade_type for the current platform,
            // selects the same tab on both layouts and closes the grid. When the tab changes,
            // onTabSelected resets and refreshes again; when it is already selected, the click
            // triggers no refresh.
            setScreenDefault();
            if(plat.equals("1"))
                trade_type = trade_types_tb[position];
            else
            if(plat.equals("4"))
                trade_type = trade_types_jd[position];


            mTabLayout.getTabAt(position).select();
            mTabLayout_fake.getTabAt(position).select();

            closeTasks();
        }));

    }




    /**
     * Creates the single CommendFragment in framelayout_home. Its hideFakeHeader callback sends
     * message 1 to mhandler, which hides the pinned header if it is shown.
     */
    private void initFragment() {
        mFragments = new ArrayList<>();
        CommendFragment fragment = new CommendFragment();

        fragment.setHideFakeHeader(new CommendFragment.HideFakeHeader() {
            @Override
            public void hideFakeHeader() {
                mhandler.sendEmptyMessage(1);
            }
        });

        mFragments.add(fragment);

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.framelayout_home, fragment);
        // Hiding every entry and then showing the new one leaves exactly that child visible.
        // commit schedules the transaction, so isVisible checks in the refresh paths stay false
        // until it has run.
        for (BaseFragment mFragment : mFragments) {
            transaction.hide(mFragment);
        }
        transaction.show(fragment);
        transaction.commit();

    }

    /**
     * Creates the shared dialog builder used by initNotice, bindNotity, setDialogMessage and
     * showDialog, and sets the pull-to-refresh labels.
     */
    private void initData() {
        // 对话框构造
        builder = new CustomDialog.Builder(getMyActivity());

        // 设置下拉刷新和上拉加载监听
        mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);

        // 设置下拉刷新文本（顶部）
        ILoadingLayout endLabels = mPullRefreshScrollView.getLoadingLayoutProxy(true, false);
        // getLoadingLayoutProxy(true, false) addresses the top loading layout, so these labels
        // appear on pull-down.
        endLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
        endLabels.setRefreshingLabel("正在加载...");// 刷新时
        endLabels.setReleaseLabel("放开刷新...");// 下拉达到一定距离时，显示的提示

        // 设置上拉刷新文本（底部）
        ILoadingLayout startLabels = mPullRefreshScrollView.getLoadingLayoutProxy(false, true);
        // getLoadingLayoutProxy(false, true) addresses the bottom loading layout, shown on
        // pull-up.
        startLabels.setPullLabel("上拉刷新...");// 刚上拉时，显示的提示
        startLabels.setRefreshingLabel("正在加载...");// 刷新时
        startLabels.setReleaseLabel("放开刷新...");// 上拉达到一定距离时，显示的提示

    }

    /**
     * Bind reminder on the shared builder; the positive button opens BandBuyerActivity with
     * buyerway 1 for platform "1" and 2 for platform "4".
     */
    private void bindNotity() {

        // 对话框
        builder
                .setTitle("温馨提示")
                .setMessage("您尚未绑定买号，绑定后方可接单赚钱")
                .setPositiveButton("前去绑定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = null;
                        if (plat.equals("1")) {
                            intent = new Intent(getMyActivity(), BandBuyerActivity.class);
                            intent.putExtra("buyerway", 1);
                        }else
                        if (plat.equals("4")) {
                            intent = new Intent(getMyActivity(), BandBuyerActivity.class);
                            intent.putExtra("buyerway",2);
                        }
                        startActivity(intent);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create(1.5f)
                .show();
    }

    /**
     * 通知信息
     *
     * @param content_id
     * @param resMsg
     * @param status
     */
    public void initNotice(final String content_id, final String resMsg, String status) {
        // Turns a server code into UI: the first group shows resMsg in a plain dialog through
        // setDialogMessage; "6101" and "6191" lead to AccountManageActivity; "6110", "6111" and
        // "6109" move to the task page; "10" and "10007" show nothing; unknown codes show resMsg
        // as a toast. Each dialog here reuses the builder created in initData.
        switch (content_id) {
            case "6113":
            case "6107":
            case "6119":
            case "6008":
            case "6179":
            case "6005":
            case "6007":
            case "6100":
            case "6103":
            case "6104":
            case "6106":
            case "6108":
            case "6112":
            case "6114":
            case "6115":
            case "6116":
            case "6117":
            case "6118":
            case "6120":
            case "6121":
            case "6139":
            case "6140":
            case "6182":
            case "6183":
            case "2223":
            case "6192":
            case "6193":
            case "2035":
                setDialogMessage(resMsg);
                break;
            case "6101":
                // Shows fixed text instead of resMsg; confirming opens AccountManageActivity.
                builder.setTitle("温馨提示")
                        .setMessage("您尚未绑定买号，绑定后方可接单赚钱")
                        .setPositiveButton("前去绑定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent i = new Intent(getMyActivity(), AccountManageActivity.class);
                                startActivity(i);
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create(1.5f)
                        .show();
                break;

            case "2":
                // Fixed daily-limit text; resMsg is not shown for this code.
                builder.setMessage("您今日可接任务已达到上限")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create(1.5f)
                        .show();
                break;


            case "6110":
                builder.setMessage(resMsg)
                        .setPositiveButton("前去完成", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Moves the main pager to page 2, then selects page 1 of the task
                                // fragment's inner pager. The casts require the host to be
                                // MainActivity and its task fragment a TaskProgressFragment. The
                                // button does not dismiss the dialog itself.
                                vp.setCurrentItem(2);
                                ((TaskProgressFragment)((MainActivity) getActivity()).getTaskFragment()).getSubViewPager().setCurrentItem(1);
                           }
                        }).create(1.5f).show();
                break;
            case "6111":
                // Same jump as "6110", but to inner page 2.
                builder.setMessage(resMsg).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        vp.setCurrentItem(2);
                        ((TaskProgressFragment)((MainActivity) getActivity()).getTaskFragment()).getSubViewPager().setCurrentItem(2);
                    }
                }).create(1.5f).show();
                break;

            case "6109":
                // Same target as "6111": main page 2, inner page 2.
                builder.setMessage(resMsg).setPositiveButton("前去完成", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        vp.setCurrentItem(2);
                        ((TaskProgressFragment)((MainActivity) getActivity()).getTaskFragment()).getSubViewPager().setCurrentItem(2);
                      }
                }).create(1.5f).show();
                break;
            case "6102":
                builder.setMessage(resMsg)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }).create(1.5f).show();
                break;
            case "6184":
                // Shows the dialog only while plat is "2"; with any other platform this code shows
                // nothing.
                if (plat.equals("2")){
                    builder.setMessage(resMsg).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            intent = new Intent(getContext(),AccountManageActivity.class);
                            startActivity(intent);
                        }
                    }).create(1.5f).show();
                }
                break;
            case "6191":
                builder.setMessage(resMsg).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        intent = new Intent(getContext(),AccountManageActivity.class);
                        startActivity(intent);
                    }
                }).create(1.5f).show();
                break;
            // These codes produce no message.
            case "10":
            case "10007":
                break;
            default:
                RunUIToastUtils.setToast(resMsg);
                break;
        }

    }

    /**
     * One exact server text is replaced by a shorter message; any other text is shown unchanged.
     * Both dialogs have a single button that dismisses.
     */
    private void setDialogMessage(String resMsg) {
        if(resMsg.equals("同一买号同一商家任务15天内不能重复接手")){
            builder.setMessage("该商家任务15内不能重复接手").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            }).create(1.5f).show();
        }
        else
        {
            builder.setMessage(resMsg).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            }).create(1.5f).show();
        }
    }

    /**
     * Refreshes with the current filters only when the child is visible. Unlike the tab and sort
     * handlers, it does not set CommendFragment.curPage to 1 first.
     */
    private void refreshTask() {
        commenFragemnt = (CommendFragment) mFragments.get(0);
        if (commenFragemnt.isVisible()) {
            commenFragemnt.refreshData(plat, goods_price_sort, reward_point_sort, trade_type, shop_nums, goods_price_interval, is_chat, is_plus);
        }
    }
    /**
     * Same arguments as refreshTask, passed to loadMoreData for the next page.
     */
    private void loadMoreTask() {
        commenFragemnt = (CommendFragment) mFragments.get(0);
        if (commenFragemnt.isVisible()) {
            commenFragemnt.loadMoreData(plat, goods_price_sort, reward_point_sort, trade_type, shop_nums, goods_price_interval, is_chat, is_plus);
        }
    }

    /**
     * 获取广告页
     */

    private void requestAD() {
        // 1.请求广告网络数据
        HashMap<String, String> params = okHttpHelper.getParams();
        // Requires DatasManager.getUser() to be set, as the user id is read without a check.
        params.put("device", "1");
        params.put("user_id", DatasManager.getUser().getUser_id());

        // Failure, error, token error and business code "9404" each show the same toast; code
        // "0001" with at least one item fills the banner, and any other code is ignored.
        okHttpHelper.post(Constant.BASE_URL + "banner/get_banner", params, new SpotsCallBack<AdvertisementCarouseDetailBean>(getActivity(), loadDialog) {
            @Override
            public void onFailure(Request request, Exception e) {
                showUIToast();
            }

            @Override
            public void onSuccess(Response response, AdvertisementCarouseDetailBean adData) {
                //刷新UI
                if (!StringUtils.isEmpty(adData.getResBusCode()) && adData.getResBusCode().equals("0001")) {
                    if (adData.getResData().size() > 0) {
                        showImageBanner(adData.getResData());
                    }
                } else if (!StringUtils.isEmpty(adData.getResBusCode()) && adData.getResBusCode().equals("9404")) {
                    showUIToast();
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                showUIToast();
            }

            @Override
            public void onTokenError(Response response, int code) {
                super.onTokenError(response, code);
                showUIToast();
            }
        });
    }

    private void showUIToast() {
        // The toast is posted through the helper's handler and so runs on that handler's thread
        // instead of the callback's.
        okHttpHelper.getmHandler().post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getContext(), "数据异常，无法请求到广告数据。", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /* 展示数据 */
    private void showImageBanner(List<AdvertisementCarouseDetailBean.ResDataBean> resData) {
        // setSource returns the banner, so startScroll runs on the same instance with the new
        // items.
        ImageBanners.setSource(resData).startScroll();
    }

    // 消息内容
    private void showHeadline() {

        // Requests the notice list with no parameters. On "0001" with items, the first item goes
        // to DatasManager.notice and each item's text and url are appended to the two lists before
        // setTextBanner starts rotation. A null textSwitcher_one skips all of this, and errors are
        // ignored.
        okHttpHelper.post(Constant.BASE_URL + "banner/notice_list", null, new SpotsCallBack<Notice>(getActivity(), loadDialog){
            @Override
            public void onSuccess(Response response, Notice message) {
                super.onSuccess(response, message);
                if (!StringUtils.isEmpty(message.getResBusCode()) && message.getResBusCode().equals("0001")) {

                    if (message.getResData().size() > 0) {
                        if(textSwitcher_one != null) {
                            DatasManager.notice = (Notice.ResDataBean) message.getResData().get(0);
                            for (Notice.ResDataBean lunbo : message.getResData()) {
                                lunboTextList.add(lunbo.getContents());
                                lunboUrlList.add(lunbo.getUrl());
                            }
                            setTextBanner();
                        }
                    }
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }

        });
    }
    /**
     * Both TextSwitchers share one factory; a ViewSwitcher calls makeView twice in setFactory,
     * once for each child it swaps between. startTimer then begins rotating the texts.
     */
    private void setTextBanner() {
        ViewSwitcher.ViewFactory factory = new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                //创建显示的内容
                TextView textView = (TextView) LayoutInflater.from(mActivity).inflate(R.layout.textbanner_view, null);
                return textView;
            }
        }
        ;
        textSwitcher_one.setFactory(factory);
        textSwitcher_two.setFactory(factory);
        startTimer();


    }
    /**
     * Cancelling an earlier timer first keeps a single rotation running. The daemon Timer fires at
     * once and then every 5000 ms on its own thread, so it only sends message 0 and handler does
     * the view work.
     */
    private void startTimer() {
        if(timer != null) {
            timer.cancel();
        }
        timer = new Timer(true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        }, 0, 5000L);

        // Each line opens WebSingleActivity with the url at the index it currently shows,
        // resultOne or resultTwo.
        textSwitcher_one.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(getMyActivity(), WebSingleActivity.class);
                intent.putExtra("method", lunboUrlList.get(resultOne));
                getMyActivity().startActivity(intent);
            }
        });
        textSwitcher_two.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(getMyActivity(), WebSingleActivity.class);
                intent.putExtra("method", lunboUrlList.get(resultTwo));
                getMyActivity().startActivity(intent);
            }
        });
    }



    /**
     * Indexes into lunboTextList chosen by handler for the first and second notice lines; the
     * click listeners read them too.
     */
    private int resultOne, resultTwo;//随机数
    /**
     * Created with the fragment, on that thread's looper; it receives the timer's message 0 and
     * updates both notice lines.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Picks two neighbouring notices. With 5 items, nextInt(4) gives 0 to 3 for resultOne
            // and resultTwo is resultOne + 1, so 1 to 4, and both lines change. With 1 item,
            // resultOne keeps its earlier value (0 at first) and resultTwo is 1, so the size check
            // returns before the second line is set. The timer starts only once the list has
            // items, so get(resultOne) finds an element.
            Random random = new Random();
            if (lunboTextList.size() > 1)
                resultOne = random.nextInt(lunboTextList.size() - 1);
            if (resultOne != lunboTextList.size())
                resultTwo = resultOne + 1;
            else
                resultTwo = 1;

            // The "" + concatenation turns a null content into the text "null" before
            // Html.fromHtml parses the markup.
            if(textSwitcher_one != null)
                textSwitcher_one.setText(Html.fromHtml("" + lunboTextList.get(resultOne)));

            if(resultTwo >= lunboTextList.size()) return;

            if(lunboUrlList != null)
                textSwitcher_two.setText(Html.fromHtml("" + lunboTextList.get(resultTwo)));
        }

         }
    ;

    /**
     * Cancels and clears the timer; with timer already null this does nothing.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Copies each platform binding's brush order number into taskTypeItems indexes 0 and 1 inside
     * a runnable posted to mhandler; a missing binding or an empty number keeps the old value.
     */
    private void refreshUI_tb_jd() {

        mhandler.post(()->{
            if (DatasManager.getUser().getBinding_taobao() != null && !StringUtils.isEmpty(DatasManager.getUser().getBinding_taobao().getBrush_order_number())) {
                taskTypeItems.get(0).setTasknum(DatasManager.getUser().getBinding_taobao().getBrush_order_number());
            }
            if (DatasManager.getUser().getBinding_jd() != null && !StringUtils.isEmpty(DatasManager.getUser().getBinding_jd().getBrush_order_number())) {
                taskTypeItems.get(1).setTasknum(DatasManager.getUser().getBinding_jd().getBrush_order_number());
            }
        });
        taskadapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // The first four cases are the menu cells; the rest are the task-type arrow and filter
        // headers, each id paired with its fake copy so either header behaves the same.
        switch (v.getId()) {
            case R.id.v_invite:
                oneKeyConsultation();
                break;
            case R.id.v_lottery:
                RunUIToastUtils.setToast("该功能正在开发中！");
                break;
            case R.id.v_onebuy:
                RunUIToastUtils.setToast("该功能正在开发中！");
                break;

            case R.id.v_rangking_list:
                RunUIToastUtils.setToast("该功能正在开发中！");
                break;
            case R.id.iv_showType:
            case R.id.iv_showType_fake:
                // Toggles the task-type grid, treating it as open if either copy is visible, and
                // closes any open filter list. The real condition list becomes INVISIBLE, keeping
                // its space, while the fake one becomes GONE.
                if (mGridView.getVisibility() == View.VISIBLE||mGridView_fake.getVisibility() == View.VISIBLE) {
                    closeTasks();
                    } else {
                    openTask();
                }
                if (lv_condition.isShown() || lv_condition_fake.isShown()) {
                    lv_condition.setVisibility(View.INVISIBLE);
                    iv_nor.setImageResource(R.mipmap.arrow_down);

                    lv_condition_fake.setVisibility(View.GONE);
                    iv_nor_fake.setImageResource(R.mipmap.arrow_down);
                }
                if (lv_pay.isShown() || lv_pay_fake.isShown()) {
                    lv_pay.setVisibility(View.GONE);
                    iv_pays.setImageResource(R.mipmap.arrow_down);
                    lv_pay_fake.setVisibility(View.GONE);
                    iv_pays_fake.setImageResource(R.mipmap.arrow_down);
                }
                break;
            case R.id.llo_com:
            case R.id.llo_com_fake:
                // Commission sort cycles 0, -1, 1 and back to 0 with the icons none, up, down;
                // price sort is cleared first, so only one sort is active. Example: three taps
                // give -1, then 1, then 0.
                goods_price_sort = 0; //默认初始化商品价格排序
                iv_pay_arrow.setImageDrawable(getResources().getDrawable(R.drawable.arrownor));//还原默认图案
                iv_pay_arrow_fake.setImageDrawable(getResources().getDrawable(R.drawable.arrownor));//还原默认图案
                if (reward_point_sort == 0) {
                    reward_point_sort = -1;
                    iv_com_arrow.setImageDrawable(getResources().getDrawable(R.drawable.arrowup));
                    iv_com_arrow_fake.setImageDrawable(getResources().getDrawable(R.drawable.arrowup));
                } else if (reward_point_sort == -1) {
                    reward_point_sort = 1;
                    iv_com_arrow.setImageDrawable(getResources().getDrawable(R.drawable.arrowdown));
                    iv_com_arrow_fake.setImageDrawable(getResources().getDrawable(R.drawable.arrowdown));
                } else if (reward_point_sort == 1) {
                    reward_point_sort = 0;
                    iv_com_arrow.setImageDrawable(getResources().getDrawable(R.drawable.arrownor));
                    iv_com_arrow_fake.setImageDrawable(getResources().getDrawable(R.drawable.arrownor));
                }
                // Only the real lists are checked and closed here.
                if (lv_condition.isShown()) {
                    lv_condition.setVisibility(View.INVISIBLE);
                    iv_nor.setImageResource(R.mipmap.arrow_down);
                }
                if (lv_pay.isShown()) {
                    lv_pay.setVisibility(View.GONE);
                    iv_pays.setImageResource(R.mipmap.arrow_down);
                }
                // Restarts at page 1 and refreshes if the child is visible.
                commenFragemnt = (CommendFragment) mFragments.get(0);
                if (commenFragemnt.isVisible()) {
                    CommendFragment.curPage = 1;
                    commenFragemnt.refreshData(plat, goods_price_sort, reward_point_sort, trade_type, shop_nums, goods_price_interval, is_chat, is_plus);
                }
                break;
            case R.id.llo_nor:
            case R.id.llo_nor_fake:
                // Toggles the condition list on both headers, then closes the price list and the
                // task grid so only one dropdown is open.
                if (lv_condition.isShown() || lv_condition_fake.isShown()) {
                    lv_condition.setVisibility(View.INVISIBLE);
                    iv_nor.setImageResource(R.mipmap.arrow_down);

                    lv_condition_fake.setVisibility(View.GONE);
                    iv_nor_fake.setImageResource(R.mipmap.arrow_down);
                } else
                {
                    lv_condition.setVisibility(View.VISIBLE);
                    iv_nor.setImageResource(R.mipmap.arrow_up);

                    lv_condition_fake.setVisibility(View.VISIBLE);
                    iv_nor_fake.setImageResource(R.mipmap.arrow_up);
                }
                lv_pay.setVisibility(View.GONE);
                iv_pays.setImageResource(R.mipmap.arrow_down);
                lv_pay_fake.setVisibility(View.GONE);
                iv_pays_fake.setImageResource(R.mipmap.arrow_down);
                closeTasks();
                break;
            case R.id.llo_pays:
            case R.id.llo_pays_fake:
                // Toggles the price list on both headers, then closes the condition list and the
                // task grid.
                if (lv_pay.isShown()||lv_pay_fake.isShown()) {
                    lv_pay.setVisibility(View.GONE);
                    iv_pays.setImageResource(R.mipmap.arrow_down);

                    lv_pay_fake.setVisibility(View.GONE);
                    iv_pays_fake.setImageResource(R.mipmap.arrow_down);
                } else
                {
                    lv_pay.setVisibility(View.VISIBLE);
                    iv_pays.setImageResource(R.mipmap.arrow_up);

                    lv_pay_fake.setVisibility(View.VISIBLE);
                    iv_pays_fake.setImageResource(R.mipmap.arrow_up);
                }
                lv_condition.setVisibility(View.INVISIBLE);
                iv_nor.setImageResource(R.mipmap.arrow_down);

                lv_condition_fake.setVisibility(View.GONE);
                iv_nor_fake.setImageResource(R.mipmap.arrow_down);
                closeTasks();
                break;
            case R.id.llo_pay:
            case R.id.llo_pay_fake:
                // Price sort mirrors the commission sort above: commission is cleared, then 0 goes
                // to -1, -1 to 1, and 1 back to 0.
                reward_point_sort = 0; //默认初始化佣金排序
                iv_com_arrow.setImageDrawable(getResources().getDrawable(R.drawable.arrownor));//还原默认图案
                iv_com_arrow_fake.setImageDrawable(getResources().getDrawable(R.drawable.arrownor));//还原默认图案
                if (goods_price_sort == 0) {
                    goods_price_sort = -1;
                    iv_pay_arrow.setImageDrawable(getResources().getDrawable(R.drawable.arrowup));
                    iv_pay_arrow_fake.setImageDrawable(getResources().getDrawable(R.drawable.arrowup));
                } else if (goods_price_sort == -1) {
                    goods_price_sort = 1;
                    iv_pay_arrow.setImageDrawable(getResources().getDrawable(R.drawable.arrowdown));
                    iv_pay_arrow_fake.setImageDrawable(getResources().getDrawable(R.drawable.arrowdown));
                } else if (goods_price_sort == 1) {
                    goods_price_sort = 0;
                    iv_pay_arrow.setImageDrawable(getResources().getDrawable(R.drawable.arrownor));
                    iv_pay_arrow_fake.setImageDrawable(getResources().getDrawable(R.drawable.arrownor));
                }
                if (lv_condition.isShown()) {
                    lv_condition.setVisibility(View.INVISIBLE);
                    iv_nor.setImageResource(R.mipmap.arrow_down);
                }
                if (lv_pay.isShown()) {
                    lv_pay.setVisibility(View.GONE);
                    iv_pays.setImageResource(R.mipmap.arrow_down);
                }
                commenFragemnt = (CommendFragment) mFragments.get(0);
                if (commenFragemnt.isVisible()) {
                    CommendFragment.curPage = 1;
                    commenFragemnt.refreshData(plat, goods_price_sort, reward_point_sort, trade_type, shop_nums, goods_price_interval, is_chat, is_plus);
                }
                break;
            default:
                break;
        }
    }



    /**
     * 获取QQ群链接
     */
    private void getQQGroupLink() {
        // Asks for a group link; on "0001" the url is read from the resData string parsed again as
        // JSON, URL-decoded and opened with ACTION_VIEW. Code "2223" shows a network error dialog,
        // and any JSON or decoding exception is only printed.
        HashMap<String, String> params = okHttpHelper.getParams();
        params.put("source", "1");
        params.put("user_id", DatasManager.getUser().getUser_id());

        okHttpHelper.post(Constant.BASE_URL + "activity/get_qq_url", params, new SpotsCallBack<String>(getMyActivity(), loadDialog) {
            @Override
            public void onSuccess(Response response, String s) {
                super.onSuccess(response, s);
                try {
                    String resBusCode = new JSONObject(s).getString("resBusCode");
                    if (!StringUtils.isEmpty(resBusCode) && resBusCode.equals("0001")) {
                        String resData = new JSONObject(s).getString("resData");
                        String url = new JSONObject(resData).getString("qq_url");
                        Uri uri = Uri.parse(URLDecoder.decode(url, "utf-8"));
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } else if (!StringUtils.isEmpty(resBusCode) && resBusCode.equals("2223")) {
                        setDialogMessage("网络出错，请稍后再试");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * 一键咨询
     */
    private void oneKeyConsultation() {
        // Shows an online-help panel built from DatasManager.serviceqq. Its jump action opens
        // BASE_URL + "H5/udesk?mobile=" plus the user name with a VIEW intent; cancel hides the
        // panel.
        final QqOnlineUtil qqOnlineUtil = new QqOnlineUtil(getMyActivity(), DatasManager.serviceqq);
        qqOnlineUtil.setListener(new QqOnlineView.QqOnlineListener() {
            @Override
            public void jump() {
                String s = Constant.BASE_URL + "H5/udesk?mobile=" + DatasManager.getUser().getUser_name();
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(s);
                intent.setData(content_url);
                getMyActivity().startActivity(intent);
            }

            @Override
            public void cancel() {
                qqOnlineUtil.hide();
            }
        });
        qqOnlineUtil.show();
    }

    /**
     * 获取签到抽奖的链接
     */

    private void goSign() {
        HashMap<String, String> params = okHttpHelper.getParams();
        params.put("source", "1");
        params.put("user_id", DatasManager.getUser().getUser_id());

        // The returned path is relative, so it is joined to BASE_URL before decoding and passed to
        // WebSignActivity as the "method" extra.
        okHttpHelper.post(Constant.BASE_URL + "sign/sign_invite", params, new SpotsCallBack<String>(getMyActivity(), loadDialog) {
            @Override
            public void onSuccess(Response response, String s) {
                super.onSuccess(response, s);
                try {
                    String resBusCode = new JSONObject(s).getString("resBusCode");
                    if (!StringUtils.isEmpty(resBusCode) && resBusCode.equals("0001")) {
                        String resData = new JSONObject(s).getString("resData");
                        String url = new JSONObject(resData).getString("url");
                        String url_Decoder = URLDecoder.decode(Constant.BASE_URL + url, "utf-8"); //解码
                        Intent intent = new Intent(getContext(), WebSignActivity.class);
                        intent.putExtra("method", url_Decoder);
                        startActivity(intent);
                    } else if (!StringUtils.isEmpty(resBusCode) && resBusCode.equals("2223")) {
                        setDialogMessage("网络出错，请稍后再试");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * 获取一元夺宝的链接
     */
    private void goToYYG() {
        HashMap<String, String> params = okHttpHelper.getParams();
        params.put("source", "1");
        params.put("user_id", DatasManager.getUser().getUser_id());
        // Here the returned url is used whole after decoding and opened through
        // ActivUtils.setWebH5Single.
        okHttpHelper.post(Constant.BASE_URL + "yyg/getEmbedvisitUrl", params, new SpotsCallBack<String>(getActivity(), loadDialog) {
            @Override
            public void onSuccess(Response response, String s) {
                super.onSuccess(response, s);
                try {
                    String resBusCode = new JSONObject(s).getString("resBusCode");
                    if (!StringUtils.isEmpty(resBusCode) && resBusCode.equals("0001")) {
                        String resData = new JSONObject(s).getString("resData");
                        String url = new JSONObject(resData).getString("url");
                        String url_Decoder = URLDecoder.decode(url, "utf-8"); //解码
                        ActivUtils.setWebH5Single(getMyActivity(), url_Decoder);
                    } else if (!StringUtils.isEmpty(resBusCode) && resBusCode.equals("2223")) {
                        setDialogMessage("网络出错，请稍后再试");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * 邀请好友助力领取90日大礼包
     */
    private void get90Url() {
        // A plain HashMap rather than okHttpHelper.getParams(), so the body carries only user_id.
        HashMap<String, String> params = new HashMap<>();/*用来填充body*/
        params.put("user_id", DatasManager.getUser().getUser_id());
        // On "0001" the relative url from resData is joined to BASE_URL and opened in
        // Invite90dayActivity; error and token error show the same toast.
        okHttpHelper.post(Constant.BASE_URL + "activity/sign_invite_ninety", params, new SimpleCallback<InviteBean>(getContext()) {
            @Override
            public void onSuccess(Response response, InviteBean inviteBean) {
                if (inviteBean.getResBusCode().equals("0001")) {
                    String url = Constant.BASE_URL + inviteBean.getResData().getUrl();
                    Intent intent = new Intent(getContext(), Invite90dayActivity.class);
                    intent.putExtra("method", url);
                    startActivity(intent);
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                RunUIToastUtils.setToast("网络异常! 请稍后再试!");
            }

            @Override
            public void onTokenError(Response response, int code) {
                RunUIToastUtils.setToast("网络异常! 请稍后再试!");
            }
        });
    }

    /**
     * Mirror of closeTasks: shows the grid and tv_check, hides the tabs and turns the arrow up, on
     * both headers.
     */
    private void openTask() {
        
        iv_showType.setImageResource(R.mipmap.arrowline_up);
        mGridView.setVisibility(View.VISIBLE);
        mTabLayout.setVisibility(View.GONE);
        tv_check.setVisibility(View.VISIBLE);
        
        iv_showType_fake.setImageResource(R.mipmap.arrowline_up);
        mGridView_fake.setVisibility(View.VISIBLE);
        mTabLayout_fake.setVisibility(View.GONE);
        tv_check_fake.setVisibility(View.VISIBLE);
    }


    /**
     * 当父类或首页tab点击时，分发到子Fragment
     *
     * @param plat1
     */
    public void setTaskTypeStated(String plat1) {
        // Refreshes with plat1 for the codes "1", "4" and "3", each branch making the same call;
        // other values skip the refresh. The grid and any open filter list are then closed on both
        // headers either way.
        if (plat1.equals("1")) {
            commenFragemnt = (CommendFragment) mFragments.get(0);
            if (commenFragemnt.isVisible()) {
                commenFragemnt.refreshData(plat1, goods_price_sort, reward_point_sort, trade_type, shop_nums, goods_price_interval, is_chat, is_plus);
            }
        } else if (plat1.equals("4")) {
            commenFragemnt = (CommendFragment) mFragments.get(0);
            if (commenFragemnt.isVisible()) {
                commenFragemnt.refreshData(plat1, goods_price_sort, reward_point_sort, trade_type, shop_nums, goods_price_interval, is_chat, is_plus);
            }
        } else if (plat1.equals("3")) {
            commenFragemnt = (CommendFragment) mFragments.get(0);
            if (commenFragemnt.isVisible()) {
                commenFragemnt.refreshData(plat1, goods_price_sort, reward_point_sort, trade_type, shop_nums, goods_price_interval, is_chat, is_plus);
            }
        }
        closeTasks();

        if (lv_condition.isShown()||lv_condition_fake.isShown()){
            lv_condition.setVisibility(View.INVISIBLE);
            lv_condition_fake.setVisibility(View.GONE);
        }
        if (lv_pay.isShown()||lv_pay_fake.isShown()){
            lv_pay.setVisibility(View.GONE);
            lv_pay_fake.setVisibility(View.GONE);
        }
    }

    /**
     * Switches the main pager to page 1.
     */
    private void inviteUrl(){
        vp.setCurrentItem(1);
    }
    /**
     * 控件绕X轴旋转一周
     *
     * @param view
     */
    private void anim(final View view) {
        // 1.创建X轴方向上360度的动画
        ObjectAnimator rotateY = ObjectAnimator.ofFloat(view, "rotationX",
                0.0f, 360f).setDuration(200);
        // rotateY animates rotationX from 0 to 360 degrees in 200 ms, one full turn about the X
        // axis.
        rotateY.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.getId();
            }
        });
        // 2.开始动画
        rotateY.start();
    }

    /**
     * Reloads user data whenever the fragment becomes visible to the user after onActivityCreated
     * has run; the first load comes from onActivityCreated itself.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && isPrepared) {
            loadNetData();
        }
    }
    public void showDialog() {
        // Platform "1" passes buyerway 1 with managerTB under "bindtb"; platform "2" passes
        // buyerway 2 with managerJD under "bindjd"; any other value shows nothing.
        if (plat.equals("1")) {
            builder.setTitle("重要提醒")
                    .setMessage("您尚未绑定买号，绑定后方可接单赚钱")
                    .setPositiveButton("前去绑定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            intent = new Intent(getContext(), BandBuyerActivity.class);
                            intent.putExtra("buyerway", 1);
                            bundle = new Bundle();
                            bundle.putSerializable("bindtb", managerTB);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create(1.5f)
                    .show();
        } else
        if (plat.equals("2")) {
            builder.setTitle("重要提醒")
                    .setMessage("您尚未绑定买号，绑定后方可接单赚钱")
                    .setPositiveButton("前去绑定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            intent = new Intent(getContext(), BandBuyerActivity.class);
                            intent.putExtra("buyerway",2);
                            bundle = new Bundle();
                            bundle.putSerializable("bindjd", managerJD);       //以Key/Value的形式添加数据
                            intent.putExtras(bundle);
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create(1.5f)
                    .show();
        }
    }

    //快速回到顶部

    @Override
    public void onScrollFinished() {

    }

    /**
     * 滚动位置变化时，切换固定标题栏和回到顶部按钮
     *
     * @param scrollView 滚动的 ScrollView
     * @param x      Current horizontal scroll origin.
     * @param y      Current vertical scroll origin.
     * @param oldX   Previous horizontal scroll origin.
     * @param oldY   Previous vertical scroll origin.
     */
    @Override
    public void onScrollChanged(ScrollView scrollView, int x, int y, int oldX, int oldY) {

        // Compares screen y values: once the real header's top is at or above the fake header's,
        // the real one has scrolled under the pinned slot. Example: fake at y 200 and real at y
        // 180 shows the fake header and the go-top button, while real at y 260 hides them.
        realHeadLocation = new int[2];
        fakeHeadLocation = new int[2];

        layout_task_header.getLocationOnScreen(realHeadLocation);
        layout_task_fake_header.getLocationOnScreen(fakeHeadLocation);

        if (realHeadLocation[1] <= fakeHeadLocation[1]) { //显示固定标题栏
            layout_task_fake_header.setVisibility(View.VISIBLE);
            gotop_button.setVisibility(View.VISIBLE);

            // The listener is set again on each scroll event while pinned; tapping jumps to the
            // top and hides the pinned header and the button.
            gotop_button.setOnClickListener(v -> {
                scroll.scrollTo(0,0);
                gotop_button.setVisibility(View.GONE);
                layout_task_fake_header.setVisibility(View.GONE);
            });

        }else { //隐藏固定标题栏
            // Below the pinned slot the fake header is GONE but the button is only INVISIBLE.
            layout_task_fake_header.setVisibility(View.GONE);
            gotop_button.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Public hook that ends the pull-to-refresh indicator, the same call loadNetData's callbacks
     * post.
     */
    public void completePullRefreshScrollView() {
        mPullRefreshScrollView.onRefreshComplete();
    }

    /**
     * 更新首页任务数量
     *
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(HomeEvent homeEvent) {
        // Runs on the main thread; the totals are stored as strings in the first two entries, and
        // notifyDataSetChanged redraws both platform grids.
        taskTypeItems.get(0).setTaskTotalnum(homeEvent.getTotal_tb()+"");
        taskTypeItems.get(1).setTaskTotalnum(homeEvent.getTotal_jd()+"");
        taskadapter.notifyDataSetChanged();
    }


    /**
     * 点击跳转任务信息
     *
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(HomeTaskEvent homeTaskEvent) {
        // Switches platform like platform-grid positions 0 and 1, but also moves the platform grid
        // selection itself and shows no bind dialog.
        if (homeTaskEvent.isTaobao()) {
            setScreenDefault();
            plat = "1";
            // This value matches the grid path's "101". It survives only if tab 0 was already
            // selected, because a tab change below makes onTabSelected set trade_type from
            // trade_types_tb.
            trade_type = "101";
            adapter.addData(title, images_tb,images_tb_red);
            mGridView.setAdapter(adapter);
            mGridView_fake.setAdapter(adapter);
            TasktypesAdpter.changeStyle = true;
            adapter.setSelected(0);
            //更新界面
            for (int i = 0; i < title.length; i++) {
                mTabLayout.getTabAt(i).setText(title[i]);
                mTabLayout_fake.getTabAt(i).setText(title[i]);
            }
            mTabLayout.getTabAt(0).select();
            mTabLayout_fake.getTabAt(0).select();

            // Marks the platform cell here, which a grid click does through its own handler.
            taskadapter.setSelectd(0);
            taskadapter.notifyDataSetChanged();

            setTaskTypeStated(plat);
        }
        else if(homeTaskEvent.isJd()) {
            setScreenDefault();
            plat = "4";
            trade_type = trade_types_jd[0];
            adapter.addData(title_jd, images_jd,images_jd_red);
            mGridView.setAdapter(adapter);
            mGridView_fake.setAdapter(adapter);
            TasktypesAdpter.changeStyle = true;
            adapter.setSelected(0);
            //更新界面
            for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                // Tabs at or beyond the length of title_jd get an empty label.
                String tabText = i < title_jd.length ? title_jd[i] : "";
                mTabLayout.getTabAt(i).setText(tabText);
                mTabLayout_fake.getTabAt(i).setText(tabText);
            }
            mTabLayout.getTabAt(0).select();
            mTabLayout_fake.getTabAt(0).select();

            // Tab 0 is already selected by the lines above, so these calls only trigger a
            // reselect.
            mTabLayout.getTabAt(0).select();
            mTabLayout_fake.getTabAt(0).select();

            taskadapter.setSelectd(1);
            taskadapter.notifyDataSetChanged();

            setTaskTypeStated(plat);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Restarts rotation only when notices have already loaded; onStop stops it, so the timer
        // runs only while the fragment is started.
        if(lunboTextList.size()>0) startTimer();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopTimer();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops ShareSDK as this fragment is destroyed.
        ShareSDK.stopSDK();

        // plat is static and outlives this instance, so it goes back to "1"; the other static
        // filters are not reset here.
        plat = "1";//还原平台
        // Drops pending mhandler work, including a delayed message 2 and posted refresh-complete
        // runnables, so none reaches destroyed views.
        mhandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    private void loadNetData() {
        // Fetches the user profile and account. Failure, success and error each post
        // onRefreshComplete to mhandler, so the pull indicator ends on mhandler's thread.
        HashMap<String, String> params = okHttpHelper.getParams();
        params.put("user_id", DatasManager.getUser().getUser_id());
        callback = new SpotsCallBack<PersonInfo>(getActivity(), loadDialog) {

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                 mhandler.post(() -> mPullRefreshScrollView.onRefreshComplete());
            }

            @Override
            public void onSuccess(Response response, PersonInfo personInfo) {
                //刷新UI
                mhandler.post(() ->{
                    mPullRefreshScrollView.onRefreshComplete();
                });

                // On "0001" a non-null user replaces DatasManager's user, and a non-empty avatar
                // is prefixed with IMAGE_URL to form a full address.
                if (!StringUtils.isEmpty(personInfo.getResBusCode()) && personInfo.getResBusCode().equals("0001")) {
                    if (personInfo.getResData().getUser() != null) {
                        DatasManager.setUser(personInfo.getResData().getUser());
                        String avater = DatasManager.getUser().getAvatar();
                        if (!StringUtils.isEmpty(avater)) {
                            //拼接一个完整的头像地址
                            DatasManager.getUser().setAvatar(Constant.IMAGE_URL + avater);
                        }
                    }
                    // Account data overwrites bank fields on the user. The bank name is taken from
                    // getBank, then getAlipay, then getTenpay, each only when non-empty, so the
                    // last non-empty one wins: bank "A", empty getAlipay name and getTenpay "C"
                    // leave "C". refreshUI_tb_jd runs only when account data is present.
                    if (personInfo.getResData().getAccount() != null) {
                        DatasManager.accountInfo = personInfo.getResData().getAccount();
                        if(DatasManager.accountInfo != null){
                            if(DatasManager.accountInfo.getBank() != null){
                                String bankCard = DatasManager.accountInfo.getBank().getAccount_card();
                                String bankName = DatasManager.accountInfo.getBank().getAccount_name();
                                if (!StringUtils.isEmpty(bankName)) {
                                    DatasManager.getUser().setBankName(bankName);
                                }
                                String code = DatasManager.accountInfo.getBank().getAccount_id();
                                DatasManager.getUser().setAccount_id(code);
                                DatasManager.getUser().setBankCard(bankCard);
                                DatasManager.getUser().setTheBankName(DatasManager.accountInfo.getBank().getBank_name());
                            }
                            if(DatasManager.accountInfo.getAlipay() != null){
                                String bankName = DatasManager.accountInfo.getAlipay().getAccount_name();
                                if (!StringUtils.isEmpty(bankName)) {
                                    DatasManager.getUser().setBankName(bankName);
                                }
                            }
                            if(DatasManager.accountInfo.getTenpay() != null){
                                    String bankName = DatasManager.accountInfo.getTenpay().getAccount_name();
                                    if (!StringUtils.isEmpty(bankName)) {
                                        DatasManager.getUser().setBankName(bankName);
                                    }
                            }
                        }
                        refreshUI_tb_jd();
                    }
                } else if (personInfo.getResBusCode().equals("2222")) {
                    sameUserDialog();
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                mhandler.post(() -> mPullRefreshScrollView.onRefreshComplete());
            }
        };
        okHttpHelper.post(Constant.BASE_URL + "member/user_info", params, callback);
    }

    /**
     * 1：隐藏固定标题栏；2：收起筛选列表
     */
    @SuppressLint("HandlerLeak")
    public Handler mhandler = new Handler() {
        // Message 1 hides the pinned header only if it is shown, making it INVISIBLE. Message 2
        // closes all four filter lists and resets their arrows. Other values do nothing; the
        // timer's message 0 goes to handler instead.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(layout_task_fake_header.isShown() && msg.what == 1 ) {
                layout_task_fake_header.setVisibility(View.INVISIBLE);
            }
            else if(msg.what == 2){
                lv_condition.setVisibility(View.GONE);
                iv_nor.setImageResource(R.mipmap.arrow_down);
                lv_pay.setVisibility(View.GONE);
                iv_pays.setImageResource(R.mipmap.arrow_down);

                lv_condition_fake.setVisibility(View.GONE);
                iv_nor_fake.setImageResource(R.mipmap.arrow_down);
                lv_pay_fake.setVisibility(View.GONE);
                iv_pays_fake.setImageResource(R.mipmap.arrow_down);
            }
        }

    };
    /**
     * Builds a fresh dialog builder instead of the shared one. platform is passed as buyerway, 1
     * from platform "1" and 2 from platform "4", and "bindtb" is put as null.
     */
    private void showBindAccountDialog(int platform) {
        CustomDialog.Builder dialogBuild = new CustomDialog.Builder(getContext());
        dialogBuild.setMessage("您尚未绑定买号，绑定后方可接单赚钱")
                .setTitle("温馨提示")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setPositiveButton("前去绑定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        intent = new Intent(getContext(), BandBuyerActivity.class);
                        intent.putExtra("buyerway", platform);
                        bundle = new Bundle();
                        bundle.putSerializable("bindtb", null);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }).create(1.2f).show();
    }
    /**
     * Created by startTimer and cancelled by stopTimer; null when no rotation runs.
     */
    private Timer timer;//定时器

    /**
     * Restores every filter static and its icons, shows label con[4] to match is_plus 0, clears
     * both list selections and sends message 2 at once to close the lists. trade_type becomes "1",
     * and callers that need a real trade type assign it afterwards. It does not refresh the list
     * itself.
     */
    public void setScreenDefault() {
        goods_price_sort = 0;
        iv_pay_arrow.setImageDrawable(getResources().getDrawable(R.drawable.arrownor));
        iv_pay_arrow_fake.setImageDrawable(getResources().getDrawable(R.drawable.arrownor));

        reward_point_sort = 0;
        iv_com_arrow.setImageDrawable(getResources().getDrawable(R.drawable.arrownor));
        iv_com_arrow_fake.setImageDrawable(getResources().getDrawable(R.drawable.arrownor));

        shop_nums = 0;                                                              //默认初始化接口数据类型
        trade_type = "1";
        goods_price_interval = "";//1-50,51-100,101-200,201-500,500以上
        is_chat = 1;
        is_plus = 0;//0为全部
        tv_nor.setText(con[4]);
        tv_nor_fake.setText(con[4]);

        conditionSeleted = -1;
        listItemAdapter.setSelected(conditionSeleted);
        listItemAdapter.notifyDataSetChanged();
        paySelected = -1;
        payAdapter.setSelected(paySelected);
        payAdapter.notifyDataSetChanged();
        mhandler.sendEmptyMessage(2);
    }
}
