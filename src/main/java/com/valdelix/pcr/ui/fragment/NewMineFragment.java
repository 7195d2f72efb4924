/*
 * Builds the "mine" tab: the account header, balances, credit grade, two icon grids and the
 * shortcuts into withdrawal, records and settings. Each time the tab is resumed, shown or pulled
 * to refresh, loadNetData posts the user id to the user-info endpoint and copies the reply into
 * the shared DatasManager user, account and bank state. It then redraws the header, balances,
 * grade and grid badge counts from that state. Taps read the same DatasManager state to pick an
 * activity or a prompt dialog. Grid taps switch the MainActivity pager to the task page and then
 * pick a sub page. A long press on the avatar toggles a blurred copy of it as the header
 * background through DownTask and setDrawable.
 */
package com.valdelix.pcr.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.User;
import com.valdelix.pcr.bean.jsonobject.BindingJD;
import com.valdelix.pcr.bean.jsonobject.BindingTB;
import com.valdelix.pcr.bean.task.PersonInfo;
import com.valdelix.pcr.common.DatasManager;
import com.valdelix.pcr.common.MainActivity;
import com.valdelix.pcr.evenbus.MessageNumberBus;
import com.valdelix.pcr.netwrok.OkHttpHelper;
import com.valdelix.pcr.netwrok.SimpleCallback;
import com.valdelix.pcr.ui.activity.SettingActivity;
import com.valdelix.pcr.ui.activity.personinfo.AccountManageActivity;
import com.valdelix.pcr.ui.activity.personinfo.CapitalRecordActivity;
import com.valdelix.pcr.ui.activity.personinfo.ChangePwdActivity;
import com.valdelix.pcr.ui.activity.personinfo.MyPersonalInformationActivity;
import com.valdelix.pcr.ui.activity.personinfo.WithdrawActivity;
import com.valdelix.pcr.ui.adapter.PictureAdapter;
import com.valdelix.pcr.ui.adapter.TaskProgressAdapter;
import com.valdelix.pcr.ui.widget.CustomDialog;
import com.valdelix.pcr.ui.widget.MyGridView;
import com.valdelix.pcr.ui.widget.RQFGradeView;
import com.valdelix.pcr.ui.widget.dialogfragement.FrozenTipsDialogFragment;
import com.valdelix.pcr.ui.widget.dialogfragement.GradeRuleFragment;
import com.valdelix.pcr.ui.widget.dialogfragement.InputHuabeiQuotaDialogFragment;
import com.valdelix.pcr.ui.widget.dragimageview.BitmapUtil;
import com.valdelix.pcr.ui.widget.flycodialog.StatusBarUtils;
import com.valdelix.pcr.ui.widget.glide.GlideCircleTransformWithBorder;
import com.valdelix.pcr.ui.widget.inputdialog.QqOnlineUtil;
import com.valdelix.pcr.ui.widget.inputdialog.QqOnlineView;
import com.valdelix.pcr.utils.ActivUtils;
import com.valdelix.pcr.utils.Constant;
import com.valdelix.pcr.utils.CustomDialogUtils;
import com.valdelix.pcr.utils.DateUtils;
import com.valdelix.pcr.utils.ImageUtils;
import com.valdelix.pcr.utils.RunUIToastUtils;
import com.valdelix.pcr.utils.StringUtils;
import com.valdelix.pcr.utils.updateAPK.download.SystemParams;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Request;
import okhttp3.Response;

public class NewMineFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    View view;
    @Nullable
    @BindView(R.id.deposit_with)
    TextView deposit_with;
    /**
     * Main activity pager, assigned in initOnHeadClickLisener; page 2 holds the task-progress
     * fragment that the grid taps open.
     */
    ViewPager vp;
    @Nullable
    @BindView(R.id.new_mine_gridView)
    MyGridView mGridView;
    @Nullable
    @BindView(R.id.new_mine_gridView2)
    MyGridView mGridView2;
    @Nullable
    @BindView(R.id.grade_list)
    RQFGradeView gradeView;
    /**
     * titles, images and number are parallel arrays of four, one slot per cell of the first grid,
     * in the order the first grid's click switch uses.
     */
    private String[] titles = {"待加购", "待下单", "待收货", "待确认返款"};
    /**
     * titles2, images2 and number2 are parallel arrays of eight; their index is the position
     * handled by the second grid's click switch, so an added entry needs a matching case there.
     */
    private String[] titles2 = {"接单记录", "资金记录", "提现记录", "账户管理", "新手教程", "帮助中心","违规处罚","在线客服"};
    private int[] images = {R.mipmap.waitadd, R.mipmap.waitxiadan, R.mipmap.waitcheck, R.mipmap.waitbackmoney};
    private int[] images2 = {R.mipmap.jiedanjilu, R.mipmap.assertsrecord, R.mipmap.cashrecord, R.mipmap.accountmanage,
            R.mipmap.newlearning, R.mipmap.helpcenter,R.mipmap.wg,R.mipmap.onlineservice};
    private TaskProgressAdapter adapter;
    private PictureAdapter adapter1;
    /**
     * Badge counts for the first grid, rebuilt from the user's order counts after each successful
     * load or replaced by a MessageNumberBus event; they reach the adapter only through
     * initMyGridView.
     */
    private int number[] = new int[]{0, 0, 0, 0};
    /**
     * Badge counts for the second grid; nothing here changes them, so its badges keep these zeros.
     */
    private int number2[] = new int[]{0, 0, 0, 0,0,0,0,0};
    @Nullable
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeLayout;
    /**
     * Handler taken from the HTTP helper; the request callbacks use it to stop the refresh
     * spinner.
     */
    private Handler mHandler;
    @Nullable
    @BindView(R.id.user_nameID)
    TextView mUser_name;
    @Nullable
    @BindView(R.id.new_mine_my_head_numID)
    ImageView mHeadIcon;
    /**
     * Shared builder for the prompt dialogs that setDialogMessage shows; it is created in init and
     * reused for every prompt.
     */
    private CustomDialog.Builder builder2;

    @Nullable
    @BindView(R.id.new_mine_setting_image)
    ImageView mSetting;
    @Nullable
    @BindView(R.id.tv_grade_rule)
    TextView tv_grade_rule;
    @Nullable
    @BindView(R.id.tv_user_grade)
    TextView tv_user_grade;

    @Nullable
    @BindView(R.id.tv_point)
    TextView tv_point;

    @Nullable
    @BindView(R.id.tv_f_point)
    TextView tv_f_point;

    @Nullable
    @BindView(R.id.tv_w_deposit)
    TextView tv_w_deposit;

    @Nullable
    @BindView(R.id.tv_all_wath_deposit)
    TextView tv_all_wath_deposit;

    @Nullable
    @BindView(R.id.tv_w_point)
    TextView tv_w_point;

    @Nullable
    @BindView(R.id.new_mine_allmission)
    TextView mAllMission;
    @Nullable
    @BindView(R.id.ketixianfudian)
    RelativeLayout keTiXianFuDian;
    @Nullable
    @BindView(R.id.ketixianbenjin)
    RelativeLayout keTiXianBenJin;
    @Nullable
    @BindView(R.id.new_mine_head)
    RelativeLayout new_mine_head;
    @Nullable
    @BindView(R.id.new_mine_withdraw)
    ImageView mWithdraw;
    @Nullable
    @BindView(R.id.albumArt)
    ImageView mBackAlbum;
    ImageView mImageView;
    @Nullable
    @BindView(R.id.setting_view)
    View setting_view;

    @Nullable
    @BindView(R.id.setting_dispear)
    ImageView setting_dispear;

    @Nullable
    @BindView(R.id.setting_btn)
    Button setting_btn;


    private OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
    /**
     * Callback of the latest user-info request; each loadNetData call replaces it, and onDestroy
     * clears it.
     */
    private SimpleCallback<PersonInfo> callback;
    /**
     * True while the blurred avatar is the header background; the avatar long-press uses it to
     * switch between the blurred image and the plain colour.
     */
    private boolean backgoundset = false;
    /**
     * Avatar URL that refreshHeadinfo read last; the long-press handler feeds it to DownTask.
     */
    private String url;
    /**
     * Holds the single avatar URI that DownTask downloads; the long-press clears it and adds one
     * URI before each run.
     */
    private ArrayList<Uri> uris = new ArrayList<>();
    /**
     * Last bitmap that DownTask downloaded, written on its background thread.
     */
    private Bitmap bitmap;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_mine, container, false);
        // The views are inflated here, so the helper's handler and the EventBus registration are
        // in place before any callback or event can reach this fragment.
        mHandler = okHttpHelper.getmHandler();
        deposit_with = (TextView) view.findViewById(R.id.deposit_with);
        // Registers for MessageNumberBus events; onDestroy removes this registration.
        EventBus.getDefault().register(this);
        return view;

    }

    /**
     * Reloads the user data whenever the fragment resumes, so balances changed in other screens
     * show up on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadNetData();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pads the header by the status bar height so the header content starts below the status
        // bar.
        int height = StatusBarUtils.getHeight(getMyActivity());
        new_mine_head.setPadding(0, height, 0, 0);
    }


    /***
     * 设置金额
     */
    private void setCapitalSize(TextView view) {
        // Splits the amount at its first dot and styles each part: for "12.50" the dot is at index
        // 2, so style2 covers "12" and style3 covers ".50". Empty text, or text with no dot such
        // as "12", is left unchanged.
        if (!StringUtils.isEmpty(view.getText().toString())) {
            StringBuilder sb = new StringBuilder(view.getText().toString().trim());
            int indexOf = sb.indexOf(".");
            SpannableString spannableStr = new SpannableString(sb);
            if (indexOf != -1 && spannableStr != null) {
                spannableStr.setSpan(new TextAppearanceSpan(getMyActivity(), R.style.style2), 0, indexOf, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStr.setSpan(new TextAppearanceSpan(getMyActivity(), R.style.style3), indexOf, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                view.setText(spannableStr, TextView.BufferType.NORMAL);
            }
        }
    }

    //我的任务点击事件
    private void initMyGridItemListener() {
        // The adapter starts with zero badges; loadNetData later fills in the real counts through
        // initMyGridView.
        adapter = new TaskProgressAdapter(titles, images, new int[]{0, 0, 0, 0}, getMyActivity());
        mGridView.setAdapter(adapter);

        // Each cell opens the task page (pager index 2) and then sub page position + 1; sub page 0
        // is the page that the second grid's first cell and the mAllMission button open.
        mGridView.setOnItemClickListener((parent, view1, position, id) -> {
            // Casts to MainActivity and TaskProgressFragment, so this fragment only works inside
            // that activity with that fragment as its task page.
            ViewPager subViewPager = ((TaskProgressFragment) ((MainActivity) getActivity()).getTaskFragment()).getSubViewPager();
            switch (position) {
                case 0:
                    vp.setCurrentItem(2);
                    subViewPager.setCurrentItem(1);
                    break;
                case 1:
                    vp.setCurrentItem(2);
                    subViewPager.setCurrentItem(2);
                    break;
                case 2:
                    vp.setCurrentItem(2);
                    subViewPager.setCurrentItem(3);
                    break;
                case 3:
                    vp.setCurrentItem(2);
                    subViewPager.setCurrentItem(4);
                    break;

            }
        });

        adapter1 = new PictureAdapter(titles2, images2, number2, getMyActivity());
        mGridView2.setAdapter(adapter1);
        // Positions follow titles2: 0 opens the task page at sub page 0, 1 and 2 open
        // CapitalRecordActivity (2 with select=2), 3 opens account management, 4 to 6 open web
        // pages under BASE_URL, and 7 opens the online-service dialog.
        mGridView2.setOnItemClickListener((parent, view1, position, id) -> {
            switch (position) {
                case 0:
                    vp.setCurrentItem(2);
                    ViewPager subViewPager = ((TaskProgressFragment) ((MainActivity) getActivity()).getTaskFragment()).getSubViewPager();
                    subViewPager.setCurrentItem(0);
                    break;
                case 1:
                    Intent intent1 = new Intent(getMyActivity(), CapitalRecordActivity.class);
                    startActivity(intent1);

                    break;
                case 2:
                    Intent intent = new Intent(getMyActivity(), CapitalRecordActivity.class);
                    intent.putExtra("select", 2);
                    startActivity(intent);
                    break;
                case 3:
                    startActivity(new Intent(getMyActivity(), AccountManageActivity.class));
                    break;
                case 4:
                    ActivUtils.setWebH5(getMyActivity(), Constant.BASE_URL + "H5/newbie_teaching");
                    break;
                case 5:

                    ActivUtils.setWebH5(getMyActivity(), Constant.BASE_URL + "H5/normal_question");
                    break;
                case 6:
                    ActivUtils.setWebH5(getMyActivity(), Constant.BASE_URL + "H5/breaklaw_question");
                    break;
                case 7:
                    // DatasManager.serviceqq is set at the end of a successful loadNetData, so it
                    // is only filled after at least one user-info reply has arrived.
                    QqOnlineUtil qqOnlineUtil = new QqOnlineUtil(getMyActivity(),DatasManager.serviceqq);
                    qqOnlineUtil.setListener(new QqOnlineView.QqOnlineListener() {
                        @Override
                        public void jump() {
                            // Opens the service web page in a browser through an ACTION_VIEW
                            // intent, passing the logged-in user name as the mobile query
                            // parameter.
                            String qq=Constant.BASE_URL + "H5/udesk?mobile=" + DatasManager.getUser().getUser_name();
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(qq);
                            intent.setData(content_url);
                            getMyActivity().startActivity(intent);
                        }

                        @Override
                        public void cancel() {
                            qqOnlineUtil.hide();
                        }
                    });

                    qqOnlineUtil.show();
                    break;
            }
        });

        // Close button of the password-change prompt; setting_view is shown by loadNetData when
        // the user's is_changepass is "0".
        setting_dispear.setOnClickListener(v->{
            setting_view.setVisibility(View.GONE);
        });
        setting_btn.setOnClickListener(v->{
            startActivity(new Intent(getMyActivity(),ChangePwdActivity.class));
        });

    }
    //刷新数据
    private void initMyGridView() {
        // Pushes the current badge arrays into both grid adapters; onEvent only stores counts, so
        // they appear here on the next successful load.
        adapter.setNumber(number);
        adapter1.setNumber(number2);
    }

    private void initOnHeadClickLisener() {
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setProgressBackgroundColor(R.color.white);
        // vp must be set here, before any grid or mission tap, because every page switch in this
        // fragment goes through it.
        vp = ((MainActivity) getMyActivity()).getViewPagerID();
        // need_identity "0" asks the user to complete the account first and "1" opens withdrawal
        // directly. Any other value opens withdrawal unless the bank account status is set and is
        // not "1", in which case the bank-card prompt shows instead.
        mWithdraw.setOnClickListener(v -> {
            if (DatasManager.getUser().getNeed_identity().equals("0")) {
                setDialogMessage("请先去完善账户信息！", AccountManageActivity.class);
            } else if (DatasManager.getUser().getNeed_identity().equals("1")) {
                startActivity(new Intent(getMyActivity(), WithdrawActivity.class));
            } else {
                if (!StringUtils.isEmpty(DatasManager.bankBean.getAccount_status())) {
                    if (!DatasManager.bankBean.getAccount_status().equals("1")) {
                        setDialogMessage("请先去绑定银行卡！", AccountManageActivity.class);
                    } else {
                        startActivity(new Intent(getMyActivity(), WithdrawActivity.class));
                    }
                } else {
                    startActivity(new Intent(getMyActivity(), WithdrawActivity.class));
                }
            }
        });
        mSetting.setOnClickListener((v) -> {
            startActivity(new Intent(getMyActivity(), SettingActivity.class));
        });
        tv_grade_rule.setOnClickListener((v) -> {
            FragmentManager fragmentManager = getFragmentManager();
            new GradeRuleFragment().show(fragmentManager);
        });
        mHeadIcon.setOnClickListener(v -> {
            startActivity(new Intent(getMyActivity(), MyPersonalInformationActivity.class));
        });
        mHeadIcon.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // The first long press with a known avatar URL starts DownTask to blur the avatar
                // into the header background. The next long press, or one with no URL, resets the
                // background to the violet colour and clears the flag.
                if (url != null && !backgoundset) {
                    uris.clear();
                    uris.add(Uri.parse(url));
                    new DownTask().execute();
                    backgoundset = true;

                } else {
                    mBackAlbum.setImageDrawable(getResources().getDrawable(R.color.violet));
                    backgoundset = false;
                }
                return true;
            }
        });
        mAllMission.setOnClickListener((v) -> {
            vp.setCurrentItem(2);
            ViewPager subViewPager = ((TaskProgressFragment) ((MainActivity) getActivity()).getTaskFragment()).getSubViewPager();
            subViewPager.setCurrentItem(0);
        });
        // Opens withdrawal with selectFB=1. Only when need_identity is "0" and a non-empty bank
        // status other than "2" is present does the bank-card prompt show instead.
        keTiXianFuDian.setOnClickListener(v -> {
            if (DatasManager.getUser().getNeed_identity().equals("0")) {
                if (!StringUtils.isEmpty(DatasManager.bankBean.getAccount_status())) {
                    if (!DatasManager.bankBean.getAccount_status().equals("2")) {
                        setDialogMessage("请先去绑定银行卡！", AccountManageActivity.class);
                    } else {
                        Intent intent = new Intent(getMyActivity(), WithdrawActivity.class);
                        intent.putExtra("selectFB", 1);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(getMyActivity(), WithdrawActivity.class);
                    intent.putExtra("selectFB", 1);
                    startActivity(intent);
                }
            } else {
                Intent intent = new Intent(getMyActivity(), WithdrawActivity.class);
                intent.putExtra("selectFB", 1);
                startActivity(intent);
            }

        });
        // Same checks as the card above. When need_identity is "0" it opens withdrawal without the
        // selectFB extra; otherwise it passes selectFB=0.
        keTiXianBenJin.setOnClickListener(v -> {
            if (DatasManager.getUser().getNeed_identity().equals("0")) {
                if (!StringUtils.isEmpty(DatasManager.bankBean.getAccount_status())) {
                    if (!DatasManager.bankBean.getAccount_status().equals("2")) {
                        setDialogMessage("请先去绑定银行卡！", AccountManageActivity.class);
                    } else {
                        startActivity(new Intent(getMyActivity(), WithdrawActivity.class));
                    }
                } else {
                    startActivity(new Intent(getMyActivity(), WithdrawActivity.class));
                }
            } else {
                Intent intent = new Intent(getMyActivity(), WithdrawActivity.class);
                intent.putExtra("selectFB", 0);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void init() {
        // initOnHeadClickLisener goes first because it assigns vp, which the grid listeners set up
        // next rely on.
        initOnHeadClickLisener();
        initMyGridItemListener();
        builder2 = new CustomDialog.Builder(getMyActivity());

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(MessageNumberBus messageNumberBus) {
        Log.i("###", "messagenumberbus");
        // Only stores the counts; the grid badges keep their old values until initMyGridView runs
        // again.
        this.number = new int[]{messageNumberBus.getShopNumber(), messageNumberBus.getOrderNumber(), messageNumberBus.getGetNumber(), messageNumberBus.getCashNumber()};
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isAdded guards against the pager calling this before the fragment is attached, since the
        // checks below need the activity and fragment manager.
        if (isVisibleToUser && isAdded()) {
            checkAndShowHuabeiQuotaDialog();
            checkAndShowFrozenBuyerAccountDialog();
            loadNetData();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Redraws the avatar and name from cached user data on every start, before the network
        // reply arrives.
        refreshHeadinfo();
    }

    public void refreshHeadinfo() {
        // Caches the avatar URL for the long-press handler, even when it is empty.
        url = DatasManager.getUser().getAvatar();
        // A non-empty URL loads the avatar as a circle with a 1-wide white border, but only while
        // the activity exists and is not destroyed. An empty URL loads the default wallpaper with
        // the same transform instead.
        if (!StringUtils.isEmpty(url) && getMyActivity() != null && !getMyActivity().isDestroyed()) {
            Glide.with(getMyActivity())
                    .load(Uri.parse(url))
                    .asBitmap()
                    .transform(new GlideCircleTransformWithBorder(getMyActivity(), 1, Color.parseColor("#ffffff")))
                    .into(mHeadIcon);
        } else if (StringUtils.isEmpty(url)) {
            Glide.with(getMyActivity())
                    .load(R.drawable.default_wallpaper)
                    .asBitmap()
                    .transform(new GlideCircleTransformWithBorder(getMyActivity(), 1, Color.parseColor("#ffffff")))
                    .into(mHeadIcon);
        }
        // An empty user name keeps whatever name is already shown.
        if (!StringUtils.isEmpty(DatasManager.getUser().getUser_name()))
            mUser_name.setText(DatasManager.getUser().getUser_name());
    }

    private void setUserGrade() {
        // Credit score arrives as a string; it is parsed to a float and the grade view derives the
        // text shown next to the grade. An empty score leaves both as they are.
        if (!StringUtils.isEmpty(DatasManager.getUser().getCredit_score())) {
            float score = Float.parseFloat(DatasManager.getUser().getCredit_score());
            gradeView.setScore(score);
            String gradeExplain = gradeView.getGradeExplain();
            tv_user_grade.setText(gradeExplain);
        }
    }

    private void loadNetData() {
        // Reply code "0001" updates the screen, "2222" shows the same-user dialog, and any other
        // code shows the server message or a generic server-error toast. Failures, errors and
        // token errors only stop the spinner, and the last two also show a toast.
        HashMap<String, String> params = okHttpHelper.getParams();
        params.put("user_id", DatasManager.getUser().getUser_id());
        callback = new SimpleCallback<PersonInfo>(getMyActivity()) {
            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                // Every outcome stops the swipe spinner through mHandler, so a pull to refresh
                // never stays spinning.
                mHandler.post(() -> {
                    mSwipeLayout.setRefreshing(false);
                });
            }

            @Override
            public void onSuccess(Response response, PersonInfo personInfo) {
                mHandler.post(() -> {
                    mSwipeLayout.setRefreshing(false);
                });
                if (!StringUtils.isEmpty(personInfo.getResBusCode()) && personInfo.getResBusCode().equals("0001")) {
                    if (personInfo.getResData().getUser() != null) {
                        // The user fields are copied only while tv_point is bound. The user from
                        // the reply replaces the shared user, and then group id, avatar, expiry
                        // and trade password are written back only when the reply has non-empty
                        // values.
                        if (tv_point != null) {
                            DatasManager.setUser(personInfo.getResData().getUser());
                            User.getUser();
                            if (!StringUtils.isEmpty(personInfo.getResData().getUser().getGroup_id())) {
                                DatasManager.getUser().setGroup_id(personInfo.getResData().getUser().getGroup_id());
                            }
                            tv_point.setText(personInfo.getResData().getUser().getUser_points());
                            setCapitalSize(tv_point);
                            String avatar = personInfo.getResData().getUser().getAvatar();
                            // The reply holds a relative avatar path; prefixing IMAGE_URL before
                            // refreshHeadinfo lets Glide load it.
                            if (!StringUtils.isEmpty(avatar))
                                DatasManager.getUser().setAvatar(Constant.IMAGE_URL + avatar);
                            refreshHeadinfo();
                            setUserGrade();
                            // Frozen points fall back to "0" when the reply leaves them empty.
                            if (!StringUtils.isEmpty(personInfo.getResData().getUser().getFrozen_points())) {
                                tv_f_point.setText(personInfo.getResData().getUser().getFrozen_points());
                            } else {
                                tv_f_point.setText("0");
                            }

                            String expire_time = personInfo.getResData().getUser().getExpire_time();
                            if (!StringUtils.isEmpty(expire_time))
                                DatasManager.getUser().setExpire_time(expire_time);

                            String trade_possword = personInfo.getResData().getUser().getTrade_possword();
                            if (!StringUtils.isEmpty(trade_possword))
                                DatasManager.getUser().setTrade_possword(trade_possword);
                        }
                    }

                    if (personInfo.getResData().getAccount() != null) {
                        DatasManager.accountInfo = personInfo.getResData().getAccount();
                        // The bank bean is copied from the account reply only while its status is
                        // still null, so a bank state set earlier is kept.
                        if (DatasManager.bankBean.getAccount_status() == null) {
                            DatasManager.bankBean = DatasManager.accountInfo.getBank().copyToAnotherBankBean();
                        }

                    }


                    // Badge counts come from the shared user, which may still be the previous one
                    // when the reply has no user; each count must be a numeric string, since
                    // Integer.parseInt throws otherwise.
                    int add_car_order = Integer.parseInt(DatasManager.getUser().getAdd_car_order());
                    int place_order = Integer.parseInt(DatasManager.getUser().getPlace_order());
                    int harvest_order = Integer.parseInt(DatasManager.getUser().getHarvest_order());
                    int return_order = Integer.parseInt(DatasManager.getUser().getReturn_order());

                    // Order follows titles: added to cart, placed, awaiting receipt, awaiting
                    // refund confirmation.
                    number = new int[]{add_car_order, place_order, harvest_order, return_order};
                    initMyGridView();

                    deposit_with.setText(DatasManager.getUser().getWith_deposit());
                    setCapitalSize(deposit_with);
                    tv_w_deposit.setText(DatasManager.getUser().getWath_deposit());
                    tv_all_wath_deposit.setText(DatasManager.getUser().getWath_refund_deposit());
                    // Watched points are only taken from a reply that includes a user; an empty
                    // value keeps the shown text.
                    String wath_points = personInfo.getResData().getUser() != null ? personInfo.getResData().getUser().getWath_points() : null;
                    if (!StringUtils.isEmpty(wath_points)) {
                        DatasManager.getUser().setWath_points(wath_points);
                        tv_w_point.setText(wath_points);
                    }

                    // The reply's flag only decides whether to check; the value compared is the
                    // shared user's copy. "0" shows the password-change prompt and anything else
                    // hides it.
                    if (personInfo.getResData().getUser() != null && !StringUtils.isEmpty(personInfo.getResData().getUser().getIs_changepass())){
                        if (DatasManager.getUser().getIs_changepass().equals("0")){
                            setting_view.setVisibility(View.VISIBLE);
                        }else {
                            setting_view.setVisibility(View.GONE);
                        }
                    }

                    // Stored for the online-service cell of the second grid.
                    DatasManager.serviceqq=personInfo.getResData().getMarketing_QQ();
                } else if ("2222".equals(personInfo.getResBusCode())) {
                    showSameUserDialog();
                } else {
                    String resultMessage = personInfo.getResultMessage();
                    if (!StringUtils.isEmpty(resultMessage))
                        RunUIToastUtils.setToast(resultMessage);
                    else
                        RunUIToastUtils.setToast(R.string.serverError);
                }

            }


            @Override
            public void onError(Response response, int code, Exception e) {
                RunUIToastUtils.setToast(R.string.netError);
                mHandler.post(() -> {
                    mSwipeLayout.setRefreshing(false);
                });
            }

            @Override
            public void onTokenError(Response response, int code) {
                mHandler.post(() -> {
                    mSwipeLayout.setRefreshing(false);
                });
                RunUIToastUtils.setToast(R.string.loadError);
            }
        };
        okHttpHelper.post(Constant.BASE_URL + "member/user_info", params, callback);
    }

    private void checkAndShowHuabeiQuotaDialog() {
        BindingTB binding_taobao = DatasManager.getUser().getBinding_taobao();
        // Returns early when there is no Taobao binding or its binding status is empty.
        if (binding_taobao == null || StringUtils.isEmpty(binding_taobao.getBinding_status()))
            return;
        String huabeiQuota = DatasManager.getUser().getBinding_taobao().getHuabei_quota();
        // A quota of exactly "-1" is what triggers the prompt to enter the quota.
        boolean shouldShowDialog = !StringUtils.isEmpty(huabeiQuota) && StringUtils.isEquals("-1", huabeiQuota);
        if (shouldShowDialog) {
            SharedPreferences pref = getMyActivity().getSharedPreferences("my_pref", Context.MODE_PRIVATE);
            // The prompt shows only when the stored time from "my_pref" is not in the current
            // month; with no stored value the default 0 counts as not this month, so the prompt
            // shows.
            long lastCheckTime = pref.getLong("permonth_huabei_quota_dialog", 0);
            boolean shouldCheck = !DateUtils.isThisMonth(lastCheckTime);
            if (shouldCheck) {
                String bindingId = DatasManager.getUser().getBinding_taobao().getBinding_id();
                String bindingName = DatasManager.getUser().getBinding_taobao().getBinding_name();
                String userName = DatasManager.getUser().getBinding_taobao().getAlipay_true_name();
                new InputHuabeiQuotaDialogFragment().show(bindingId, bindingName, userName, getFragmentManager());
            }
        }
    }

    //检测买号冻结状态
    private void checkAndShowFrozenBuyerAccountDialog() {
        // The JD binding is checked first and a frozen Taobao binding then overrides it, so when
        // both are frozen the dialog names the Taobao account.
        BindingTB binding_taobao = DatasManager.getUser().getBinding_taobao();
        BindingJD binding_jd = DatasManager.getUser().getBinding_jd();
        String frozen_reason = null;
        String order_ref;
        // Frozen means frozen_status equals "1"; any other or empty value counts as not frozen.
        if (binding_jd != null && !StringUtils.isEmpty(binding_jd.getFrozen_status()) && StringUtils.isEquals("1", binding_jd.getFrozen_status())) {
            order_ref = binding_jd.getBinding_name();
            frozen_reason = binding_jd.getFrozen_reason();
        } else {
            order_ref = null;
        }
        if (binding_taobao != null && !StringUtils.isEmpty(binding_taobao.getFrozen_status()) && StringUtils.isEquals("1", binding_taobao.getFrozen_status())) {
            order_ref = binding_taobao.getBinding_name();
            frozen_reason = binding_taobao.getFrozen_reason();
        }
        // No frozen binding means no dialog.
        if (order_ref == null)
            return;
        // The dialog shows unless the stored time falls in the same period as now, as judged by
        // DateUtils.isThisTime with the given pattern; with no stored value the default 0 lets it
        // show.
        long lastCheckTime = SystemParams.getInstance().getLong("perday_frozen_account_dialog", 0);
        boolean shouldShowDialog = !DateUtils.isThisTime(lastCheckTime, "yyyy-MM-DD");
        if (shouldShowDialog) {
            String order_frozen_reason = frozen_reason;
            new FrozenTipsDialogFragment().show(order_ref, order_frozen_reason, getFragmentManager());
        }
    }


    private void showSameUserDialog() {
        CustomDialogUtils.getInstance().setDialogMessage(getString(R.string.sameuserlogin))
                .setDialogType(getMyActivity(), 134).builds(1.5f, true);
    }

    @Override
    public void onDestroy() {
        // Undoes the EventBus registration from createView so the bus stops delivering events to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
        if (callback != null)
            callback = null;
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        loadNetData();
    }

    /**
     * Shows a prompt whose confirm button opens activity c and then dismisses the dialog; builder2
     * must already exist, which init ensures before any tap.
     */
    private void setDialogMessage(String s, Class c) {
        builder2.setMessage(s)
                .setPositiveButton("确定", (dialog, which) -> {
                    startActivity(new Intent(getMyActivity(), c));
                    dialog.dismiss();
                })
                .create(1.5f).show();
    }


    /**
     * Downloads the avatar held in uris, blurs it and hands the result to setDrawable; the params
     * passed to execute are not read.
     */
    public class DownTask extends AsyncTask<String, Void, Bitmap> {
        private Drawable drawable;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // Runs on the background thread and reads the outer uris list, which the long-press
            // handler fills with one URI before execute.
            bitmap = BitmapUtil.returnBitMap(uris);
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // A failed download leaves drawable null, and setDrawable then leaves the background
            // unchanged.
            if (bitmap != null) {
                // The blurred image is built from the downloaded bitmap, passing 3 to the blur
                // helper.
                drawable = ImageUtils.createBlurredImageFromBitmap(bitmap, getMyActivity(), 3);
            }
            setDrawable(drawable);

        }
    }

    /**
     * Null leaves the background as it is. With an existing image, a cross-fade from the old image
     * to the new one runs over 200 ms; with none, the new image is set directly.
     */
    private void setDrawable(Drawable drawable) {
        if (drawable != null) {
            if (mBackAlbum.getDrawable() != null) {
                Drawable[] drawableLayers = {mBackAlbum.getDrawable(), drawable};
                TransitionDrawable transitionDrawable = new TransitionDrawable(drawableLayers);
                mBackAlbum.setImageDrawable(transitionDrawable);
                transitionDrawable.setCrossFadeEnabled(true);
                transitionDrawable.startTransition(200);
            } else {
                mBackAlbum.setImageDrawable(drawable);
            }
        }
    }


}
