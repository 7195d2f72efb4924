package com.valdelix.pcr.ui.activity.task.jd;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.valdelix.pcr.R;
import com.valdelix.pcr.event.OrderRefreshEvent2;
import com.valdelix.pcr.event.TaskRefreshEvent;
import com.valdelix.pcr.common.AppState;
import com.valdelix.pcr.common.DatasManager;
import com.valdelix.pcr.bean.BaseBean;
import com.valdelix.pcr.bean.User;
import com.valdelix.pcr.bean.task.BTaskDetail;
import com.valdelix.pcr.netwrok.OkHttpHelper;
import com.valdelix.pcr.netwrok.JsonCallback;
import com.valdelix.pcr.netwrok.JsonCallback2;
import com.valdelix.pcr.ui.activity.BaseActivity;
import com.valdelix.pcr.ui.activity.task.complete.CompletedTaskActivity;
import com.valdelix.pcr.ui.adapter.MyGridView;
import com.valdelix.pcr.ui.widget.RqfToolbar;
import com.valdelix.pcr.ui.widget.ConfirmDialog;
import com.valdelix.pcr.ui.widget.AlertDialog;
import com.valdelix.pcr.ui.widget.albumutiple.AlbumSelector;
import com.valdelix.pcr.ui.widget.albumutiple.ui.LocalAlbum;
import com.valdelix.pcr.utils.ImageUtils;
import com.valdelix.pcr.utils.ToastUtils;
import com.valdelix.pcr.utils.StringUtils;
import com.valdelix.pcr.utils.ApiConfig;
import com.valdelix.pcr.utils.DialogHelper;
import com.valdelix.pcr.utils.GuideUtils;
import com.valdelix.pcr.utils.WebUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/*
 * 京东任务详情
 */
public class GeneralTaskJDActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.load_progress)
    private View loadProgressView;

    @ViewInject(R.id.iv_progress)
    private ImageView progressImage;

    @ViewInject(R.id.v_screenshot1)
    private View keywordShotLayout;

    @ViewInject(R.id.v_screenshot2)
    private View orderShotLayout;

    private File compressedFile;

    private ArrayList<Integer> guideImageIds;

    private TextView keywordShotTitle;
    private TextView orderShotTitle;

    @ViewInject(R.id.iv_guid)
    private ImageView guideImage;//引导层

    @ViewInject(R.id.rqf_toolbar_t)
    private RqfToolbar toolbar;
    @ViewInject(R.id.iv_task)
    private SimpleDraweeView taskImage;
    @ViewInject(R.id.tv_task_number)
    private TextView taskNumberText;
    @ViewInject(R.id.tv_giveup_task)
    private TextView giveUpText;//放弃任务
    @ViewInject(R.id.iv_task_logo)
    private ImageView taskLogoImage;
    @ViewInject(R.id.tv_shop_name)
    private TextView shopNameText;
    @ViewInject(R.id.tv_ware_name)
    private TextView wareNameText;
    @ViewInject(R.id.tv_price)
    private TextView priceText;
    @ViewInject(R.id.tv_bugnum)
    private TextView buyNumText;
    @ViewInject(R.id.tv_dprice)
    private TextView dPriceText;
    @ViewInject(R.id.tv_color)
    private TextView colorText;
    @ViewInject(R.id.tv_size)
    private TextView sizeText;
    @ViewInject(R.id.tv_keytext)
    private TextView keywordText;//关键字
    @ViewInject(R.id.llt_keyword2)
    private View keyword2Layout;
    @ViewInject(R.id.tv_keytext2)
    private TextView keyword2Text;//第二组关键字
    @ViewInject(R.id.gv_screen)
    private MyGridView keywordGrid;
    @ViewInject(R.id.tv_countdown)
    private TextView countdownText;
    @ViewInject(R.id.llo_noqq)
    private View noQqLayout;
    @ViewInject(R.id.tv_noqq)
    private TextView noQqText;

    @ViewInject(R.id.tv_coures1)
    private TextView course1Text;
    @ViewInject(R.id.tv_coures2)
    private TextView course2Text;
    @ViewInject(R.id.tv_coures3)
    private TextView course3Text;

    @ViewInject(R.id.tv_share_copy)
    private TextView shareCopyText;
    @ViewInject(R.id.buyer_id)
    private TextView buyerIdText;

    @ViewInject(R.id.bt_check_shop_name_url)
    private Button checkShopNameButton;
    @ViewInject(R.id.et_url)
    private EditText urlEdit;
    @ViewInject(R.id.bt_checkurl)
    private Button checkUrlButton;

    @ViewInject(R.id.bt_copy)
    private Button copyButton;

    @ViewInject(R.id.et_pay)
    private EditText payEdit;//实际付款
    @ViewInject(R.id.et_orderNumber)
    private EditText orderNumberEdit;//实际订单号

    @ViewInject(R.id.bt_commit_task)
    private Button commitButton;
    @ViewInject(R.id.llo_buynum)
    private View buyNumLayout;

    //上传的搜索关键字截图
    private SimpleDraweeView keywordShotView;
    private Uri keywordShotUri;

    //上传的订单截图
    private SimpleDraweeView orderShotView;
    private Uri orderShotUri;

    private OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
    private Gson gson;

    private CountDownTimer countDownTimer;
    /**
     * Starts as a duration in seconds. fillTaskInfo replaces it with an absolute deadline in epoch
     * milliseconds, which onActivityResult compares with the screenshot file's lastModified.
     */
    private long minCompleteSeconds = 360;//有效完成时间，单位(秒)
    private long cancelCountdownSeconds = 7200;//任务取消倒计时,单位(秒)

    private List<String> keywordList;
    private KeywordAdapter keywordAdapter;
    private Bitmap keywordShotBitmap;
    private Bitmap orderShotBitmap;
    private Animation animation;

    private String order_sn;
    private String orderPay;
    private String orderNumber;
    private ConfirmDialog.ConfirmDialogBuilder cancelDialog;
    private String checkUrl;
    private boolean pendingFlag = false;
    private String url;
    private String filePath;
    /**
     * Created on the main thread without an explicit Looper, so it runs there; code on any thread
     * can send message 0 to have the commit button's enabled state and colours recomputed on the
     * UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Commit is enabled only when both screenshots are picked, the link has been verified,
            // and the payment and order number fields are non-empty. Every change to any of these
            // sends message 0 so this check runs again.
            if (keywordShotUri == null || orderShotUri == null || !urlVerified || TextUtils.isEmpty(payEdit.getText()) || TextUtils.isEmpty(orderNumberEdit.getText())) {
                commitButton.setEnabled(false);
                commitButton.setBackground(getResources().getDrawable(R.drawable.gray_bg_shap));
                buyNumLayout.setBackgroundColor(getResources().getColor(R.color.light_gray_text_color2));
            } else {
                commitButton.setEnabled(true);
                commitButton.setBackground(getResources().getDrawable(R.drawable.button_pressed_shap));
                buyNumLayout.setBackgroundColor(getResources().getColor(R.color.orangered));
            }
        }
    };

    private int guideStep = 1;
    private Boolean urlVerified = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generaltaskjd);
        //依赖注入
        ViewUtils.inject(this);
        initToolbar();
        initViews();
        // Restored before loadTaskInfo runs, because it reads the order number and user id from
        // AppState.
        if (savedInstanceState != null) {
            User user = savedInstanceState.getParcelable("user");
            AppState.setUser(user);
            AppState.taskStatus = savedInstanceState.getParcelable("taskStatus");

            checkUrl = savedInstanceState.getString("checkUrl");
            orderNumber = savedInstanceState.getString("orderNumber");
            orderPay = savedInstanceState.getString("orderPay");
        }
        loadTaskInfo();
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The user and the current task live in AppState. They are saved with the activity so they
        // can be put back in onCreate.
        outState.putParcelable("user", AppState.getUser());
        outState.putParcelable("taskStatus", AppState.taskStatus);

        // Only the text typed into these three fields is kept. Picked screenshots and the
        // link-verified flag are not saved.
        outState.putString("checkUrl", urlEdit.getText().toString());
        outState.putString("orderNumber", orderNumberEdit.getText().toString());
        outState.putString("orderPay", payEdit.getText().toString());
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /*
     * 校对店铺名称URL是否正确
     */
    private void checkShopUrl(final String shopUrl) {
        final HashMap params = okHttpHelper.createParams();
        params.put("order_sn", AppState.taskStatus.getOrder_sn());
        params.put("check_url", shopUrl);

        okHttpHelper.post(ApiConfig.BASE_URL + "order/check_shop_url", params, new JsonCallback<BTaskDetail>(this) {

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                showMessage("网络异常，请稍后重试！", false);
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onSuccess(Response response, BTaskDetail taskDetail) {
                if (taskDetail != null) {
                    if (!StringUtils.isEmpty(taskDetail.getResBusCode()) && taskDetail.getResBusCode().equals("0001")) {
                        showMessage("核对成功！", false);
                        urlVerified = true;
                    } else if (!StringUtils.isEmpty(taskDetail.getResBusCode()) && taskDetail.getResBusCode().equals("2222")) {
                        showSameUserLogin();
                        return;
                    } else {
                        showMessage("链接地址错误！", false);
                    }
                    mHandler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onCodeError(Response response, int id) {
                showMessage("核对链接失败！", false);
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onError(Response response, int id, Exception e) {
                showMessage("核对链接失败！", false);
                mHandler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * Sends either the single "other reason" text or every selected reason value, never both, as
     * the "reason" array.
     */
    private void cancelTask() {
        final List<String> selectedContentList = new ArrayList<String>();
        if (cancelDialog.isOtherReason()) {
            selectedContentList.add(cancelDialog.getOtherReasonText().getText().toString());
        } else {
            for (String key : cancelDialog.getSelectedReasons().keySet()) {
                selectedContentList.add(cancelDialog.getSelectedReasons().get(key));
            }
        }
        final HashMap params = okHttpHelper.createParams();
        params.put("order_sn", AppState.taskStatus.getOrder_sn());
        params.put("user_id", AppState.getUser().getUser_id());
        params.put("reason", selectedContentList.toArray());

        okHttpHelper.post(ApiConfig.BASE_URL + "order/cancel", params, new JsonCallback2<BaseBean>(this) {

            @Override
            public void onBeforeRequest(Request request) {
                super.onBeforeRequest(request);
                runOnUiThread(() -> {
                    loadProgressView.setVisibility(View.VISIBLE);
                    progressImage.setAnimation(animation);
                });
            }

            @Override
            public void onError(Response response, int id, Exception e) {
                runOnUiThread(() -> {
                    progressImage.clearAnimation();
                    loadProgressView.setVisibility(View.GONE);
                });
            }

            @Override
            public void onSuccess(Response response, BaseBean baseBean) {
                super.onSuccess(response, baseBean);
                if (baseBean == null || StringUtils.isEmpty(baseBean.getResBusCode())) {
                    return;
                }
                switch (baseBean.getResBusCode()) {
                    case "0001":
                        runOnUiThread(() -> {
                            progressImage.clearAnimation();
                            loadProgressView.setVisibility(View.GONE);
                        });
                        // true: confirming the dialog posts the refresh events and closes this
                        // screen.
                        showMessage("取消任务成功", true);
                        break;
                    // Code "6130" shows a toast and hides the loading view. The other codes fall
                    // through to the cases below.
                    case "6130":
                        Toast.makeText(GeneralTaskJDActivity.this, "取消任务失败", Toast.LENGTH_SHORT).show();
                        runOnUiThread(() -> {
                            progressImage.clearAnimation();
                            loadProgressView.setVisibility(View.GONE);
                        });
                        return;
                    case "2222":
                        showSameUserLogin();
                        break;
                }
            }
        });
    }

    /**
     * Counts down in one-second ticks from leftSeconds. Each tick redraws countdownText.
     */
    private void startCountdown(long leftSeconds) {
        countDownTimer = new CountDownTimer(leftSeconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: 7265 s left gives hours 2, minutes 1 and seconds 5, shown as
                // "2小时01分05秒". Below one hour the hours part is left out.
                long l = millisUntilFinished / 1000;
                long hours = l / 60 / 60 % 3600;
                long minutes = l / 60 % 60;
                long seconds = l - hours * 3600 - minutes * 60;
                String minutesStr = (minutes >= 10 ? "" : "0") + minutes;
                String secondsStr = (seconds >= 10 ? "" : "0") + seconds;
                if (hours > 0) {
                    countdownText.setText(Html.fromHtml("任务倒计时:<font color='#ff8c00'>" + hours + "</font>小时<font color='#ff8c00'>" + minutesStr + "</font>分<font color='#ff8c00'>" + secondsStr + "</font>秒"));
                } else if (hours == 0) {
                    countdownText.setText(Html.fromHtml("任务倒计时:<font color='#ff8c00'>" + minutesStr + "</font>分<font color='#ff8c00'>" + secondsStr + "</font>秒"));
                }
            }

            @Override
            public void onFinish() {
                EventBus.getDefault().post(new TaskRefreshEvent());
                EventBus.getDefault().post(new OrderRefreshEvent2());
                finish();
            }
        };
        countDownTimer.start();
    }

    private void initToolbar() {
        toolbar.setTitle("京东任务详情");
        toolbar.getBackButton().setOnClickListener(view -> finish());
    }

    private void initViews() {
        guideImageIds = new ArrayList<>();
        guideImageIds.add(R.drawable.guide_jd1);
        guideImageIds.add(R.drawable.guide_jd2);
        guideImageIds.add(R.drawable.guide_jd3);
        guideImageIds.add(R.drawable.guide_jd4);

        // The guide overlay is shown only the first time this screen is opened. It is marked as
        // shown right away, so leaving early does not bring it back.
        ApiConfig.showGuide = GuideUtils.isFirstShow(this, "GeneralTaskJDActivity");
        if (ApiConfig.showGuide) {
            guideImage.setVisibility(View.VISIBLE);
            GuideUtils.markShown(this, "GeneralTaskJDActivity");
        } else {
            guideImage.setVisibility(View.GONE);
        }
        guideImage.setOnClickListener(this);

        animation = AnimationUtils.loadAnimation(this, R.anim.rotate_loading);
        progressImage.setAnimation(animation);
        gson = okHttpHelper.getGson();

        order_sn = getIntent().getStringExtra("order_sn");
        payEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps orderPay in step with the field and refreshes the commit button on every
                // edit.
                if (s != null) {
                    orderPay = s.toString();
                    mHandler.sendEmptyMessage(0);
                }
            }
        });
        orderNumberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    orderNumber = s.toString();
                    mHandler.sendEmptyMessage(0);
                    //判断订单号有效性
                    if (!StringUtils.isEmpty(orderNumber)) {
                        if ((orderNumber.length() > 20 && !orderNumber.contains("-")) || (orderNumber.length() > 41 && orderNumber.contains("-"))) {
                            ToastUtils.show("您输入的订单号可能有误！");
                        }
                    }
                }
            }
        });
        copyButton.setOnClickListener(this);

        course1Text.setOnClickListener(this);
        course2Text.setOnClickListener(this);
        course3Text.setOnClickListener(this);

        dPriceText.setOnClickListener(this);

        giveUpText.setOnClickListener(this);
        checkShopNameButton.setOnClickListener(this);

        keywordShotView = (SimpleDraweeView) keywordShotLayout.findViewById(R.id.sdv_upload_image);
        orderShotView = (SimpleDraweeView) orderShotLayout.findViewById(R.id.sdv_upload_image);

        // Opens the local album for a single pick. The result arrives in onActivityResult under
        // request code 2.
        keywordShotView.setOnClickListener(v -> {
            Intent intent2 = new Intent(GeneralTaskJDActivity.this, LocalAlbum.class);
            intent2.putExtra("isSingle", true);
            startActivityForResult(intent2, 2);
        });

        // Same as above, but under request code 22, which also applies the completion-time check.
        orderShotView.setOnClickListener(v -> {
            Intent intent2 = new Intent(GeneralTaskJDActivity.this, LocalAlbum.class);
            intent2.putExtra("isSingle", true);
            startActivityForResult(intent2, 22);
        });

        keywordShotTitle = (TextView) keywordShotLayout.findViewById(R.id.text);
        orderShotTitle = (TextView) orderShotLayout.findViewById(R.id.text);

        keywordShotTitle.setText("搜索关键字截图");
        orderShotTitle.setText("订单截图");

        noQqText.setText(Html.fromHtml("<font color='#ff8c00'>不要聊天</font>"));
        shareCopyText.setText(Html.fromHtml("点击手京东宝商品详情页的[<font color='#d82b03'>分享</font>]按钮，选择<font color='#d82b03'>【复制链接】</font>"));
        checkUrlButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
    }

    /**
     * Used wherever the server answers "2222", and where order info returns "0001" with no data.
     */
    private void showSameUserLogin() {
        DialogHelper.getInstance().setMessage(getString(R.string.sameuserlogin)).with(this, 134).show(1.5F, true);
    }

    /*
     * 向控件填充数据
     */
    private void fillTaskInfo() {
        if (StringUtils.isEmpty(checkUrl) && StringUtils.isEmpty(orderNumber) && StringUtils.isEmpty(orderPay)) {
            urlEdit.setText(checkUrl);
            orderNumberEdit.setText(orderNumber);
            payEdit.setText(orderPay);
        }
        if (AppState.taskStatus != null) {
            taskNumberText.setText(String.format("任务编号: %s", AppState.taskStatus.getOrder_sn()));
            if (!TextUtils.isEmpty(AppState.taskStatus.getCreated_time())) {
                // Turns the field into an epoch-millisecond deadline. For example, created_time
                // 1000 plus 360 s gives 1360 s, stored as 1,360,000 ms. From here on the field no
                // longer holds seconds.
                minCompleteSeconds = (Long.parseLong(AppState.taskStatus.getCreated_time()) + minCompleteSeconds) * 1000;
            }
            if (!TextUtils.isEmpty(AppState.taskStatus.getWill_cancel_date())) {
                // will_cancel_date is in epoch seconds. A date 7200 s from now gives a countdown
                // of 7200. A date in the past gives a negative count, and CountDownTimer then
                // calls onFinish at once, which closes the screen.
                Long willCancelDate = Long.parseLong(AppState.taskStatus.getWill_cancel_date()) * 1000;
                Long currentTtime = System.currentTimeMillis();
                cancelCountdownSeconds = (willCancelDate - currentTtime) / 1000;
                startCountdown(cancelCountdownSeconds);
            }
            shopNameText.setText(AppState.taskStatus.getShop_name());
            taskImage.setImageURI(Uri.parse(ApiConfig.IMAGE_URL + AppState.taskStatus.getSearch_img()));
            wareNameText.setText(AppState.taskStatus.getGoods_name());
            priceText.setText("垫付: " + AppState.taskStatus.getPrice() + " 元");
            buyNumText.setText("购买: " + AppState.taskStatus.getBuy_num() + " 件");
            if (!TextUtils.isEmpty(AppState.taskStatus.getOrder_alert())) {
                noQqText.setText(Html.fromHtml("<font color='#ff8c00'>" + AppState.taskStatus.getOrder_alert() + "</font>"));
            } else {
                noQqLayout.setVisibility(View.GONE);
            }
            // Only the first keyword is shown here.
            if (AppState.taskStatus.getKwd().size() > 0) {
                keywordText.setText(AppState.taskStatus.getKwd().get(0));
            }
            keywordText.setOnClickListener(this);
            if (AppState.taskStatus.getKwd2().size() != 0) {
                keyword2Layout.setVisibility(View.VISIBLE);
                for (int i = 0; i < AppState.taskStatus.getKwd2().size(); i++) {
                    keyword2Text.setText(AppState.taskStatus.getKwd2().get(i));
                }
            }

            keywordList = new ArrayList<>();
            if (keywordList != null) {
                keywordAdapter = new KeywordAdapter(keywordList);
                keywordGrid.setAdapter(keywordAdapter);
            }
            if (!TextUtils.isEmpty(AppState.taskStatus.getSize())) {
                sizeText.setText(Html.fromHtml("<font color='#ff8c00'>" + String.format("规格: %s", AppState.taskStatus.getSize()) + "</font>"));
                sizeText.setVisibility(View.VISIBLE);
            }
            if (!StringUtils.isEmpty(AppState.taskStatus.getColor())) {
                colorText.setVisibility(View.VISIBLE);
                colorText.setText(Html.fromHtml("需要下单的款式：<font color='#ff8c00'>颜色:" + AppState.taskStatus.getColor() + "</font>"));
            } else if (!TextUtils.isEmpty(AppState.taskStatus.getSize())) {
                colorText.setVisibility(View.VISIBLE);
                colorText.setText("需要下单的款式：");
            }
            if (!StringUtils.isEmpty(AppState.taskStatus.getPlat_name())) {
                if (AppState.taskStatus.getPlat_name().equals("taobao")) {
                    taskLogoImage.setImageDrawable(getResources().getDrawable(R.drawable.task_tb));
                } else if (AppState.taskStatus.getPlat_name().equals("jd")) {
                    taskLogoImage.setImageDrawable(getResources().getDrawable(R.drawable.task_jd));
                }
            }
            buyerIdText.setText(AppState.taskStatus.getBrush_nick());
        }
    }

    /**
     * Shows the loading view and sends both screenshots encoded as strings, the keyword one with
     * bitmapToString and the order one with compressToString. The amount is also saved into
     * AppState.taskStatus before the request is sent.
     */
    private void commitTask() {
        loadProgressView.setVisibility(View.VISIBLE);
        progressImage.setAnimation(animation);
        AppState.taskStatus.setOrder_amount(payEdit.getText().toString());//实际付款
        final HashMap params = okHttpHelper.createParams();
        params.put("order_sn", AppState.taskStatus.getOrder_sn());
        params.put("user_id", AppState.getUser().getUser_id());
        params.put("pay_sn", orderNumberEdit.getText().toString());//实际订单号
        params.put("pay_money", payEdit.getText().toString());//实际付款
        params.put("kwd_img", ImageUtils.bitmapToString(keywordShotBitmap));//搜索关键字截图
        params.put("order_img", ImageUtils.compressToString(orderShotBitmap));//订单截图

        okHttpHelper.post(ApiConfig.BASE_URL + "order/jd_pay_order", params, new JsonCallback<BaseBean>(this) {

            @Override
            public void onFailure(Request request, Exception e) {
                onCommitFailed();
            }

            @Override
            public void onCodeError(Response response, int id) {
                onCommitFailed();
            }

            @Override
            public void onError(Response response, int id, Exception e) {
                onCommitFailed();
            }

            @Override
            public void onSuccess(Response response, BaseBean baseBean) {
                if (baseBean != null) {
                    if (!StringUtils.isEmpty(baseBean.getResBusCode())) {
                        runOnUiThread(() -> {
                            progressImage.clearAnimation();
                            loadProgressView.setVisibility(View.GONE);
                        });
                        switch (baseBean.getResBusCode()) {
                            // On success, opens the completed-task screen and closes this one.
                            case "0001":
                                Intent intent = new Intent(GeneralTaskJDActivity.this, CompletedTaskActivity.class);
                                startActivity(intent);
                                finish();
                                break;
                            // The server's "6189" uses the same 6-minute message as the local
                            // check against the 360 s completion time.
                            case "6189":
                                showMessage("完成任务时间小于6分钟，请按照任务要求浏览店铺其他商品", false);
                                break;
                            case "2222":
                                showSameUserLogin();
                                break;
                            // Any other code shows the server's own result message.
                            default:
                                showMessage(baseBean.getResultMessage(), false);
                                break;
                        }
                        return;
                    }
                } else {
                    // A null body is treated the same as a network failure.
                    onCommitFailed();
                }
            }
        });
    }

    /**
     * Shared by every failure path of commitTask. It shows a toast and hides the loading view on
     * the UI thread.
     */
    private void onCommitFailed() {
        runOnUiThread(() -> {
            Toast.makeText(GeneralTaskJDActivity.this, "任务提交失败！", Toast.LENGTH_SHORT).show();
            progressImage.clearAnimation();
            loadProgressView.setVisibility(View.GONE);
        });
    }

    private void onTaskLoadFailed() {
        runOnUiThread(() -> {
            Toast.makeText(GeneralTaskJDActivity.this, "获取任务数据失败！", Toast.LENGTH_SHORT).show();
            progressImage.clearAnimation();
            loadProgressView.setVisibility(View.GONE);
        });
    }

    /**
     * When isFinishActivity is true, pressing OK posts the task and order refresh events and then
     * closes this screen.
     */
    public void showMessage(String msg, boolean isFinishActivity) {
        final AlertDialog.MessageDialogBuilder builder = new AlertDialog.MessageDialogBuilder(GeneralTaskJDActivity.this);
        builder.setTitle("");
        builder.setMessage(msg);
        builder.setPositiveButton("确定", (dialog, which) -> {
            if (isFinishActivity) {
                EventBus.getDefault().post(new TaskRefreshEvent());
                EventBus.getDefault().post(new OrderRefreshEvent2());
                finish();
            }
        });
        builder.create(1.6f).show();
    }

    /**
     * Fetches the task for the order number in AppState. Result "0001" with data replaces
     * AppState.taskStatus and fills the views.
     */
    public void loadTaskInfo() {
        final HashMap params = okHttpHelper.createParams();
        params.put("order_sn", AppState.taskStatus.getOrder_sn());
        params.put("user_id", AppState.getUser().getUser_id());

        okHttpHelper.post(ApiConfig.BASE_URL + "order/order_info", params, new JsonCallback<BTaskDetail>(this) {

            @Override
            public void onBeforeRequest(Request request) {
                super.onBeforeRequest(request);
                loadProgressView.setVisibility(View.VISIBLE);
                progressImage.setAnimation(animation);
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                onTaskLoadFailed();
            }

            @Override
            public void onSuccess(Response response, BTaskDetail taskDetail) {
                if (taskDetail != null) {
                    if (!StringUtils.isEmpty(taskDetail.getResBusCode())) {
                        switch (taskDetail.getResBusCode()) {
                            case "0001":
                                if (taskDetail.getResData() != null) {
                                    AppState.taskStatus = DatasManager.taskStatus = taskDetail.getResData();
                                    fillTaskInfo();
                                } else {
                                    showSameUserLogin();
                                }
                                break;
                            case "2222":
                                showSameUserLogin();
                                break;
                            // These two codes close the screen without a message.
                            case "6137":
                            case "6128":
                                finish();
                                break;
                            // Any other code, or an empty code, only hides the loading view below.
                            default:
                                break;
                        }
                    }
                }
                // The loading view is hidden after every onSuccess outcome, including the ones
                // that close the screen.
                runOnUiThread(() -> {
                    progressImage.clearAnimation();
                    loadProgressView.setVisibility(View.GONE);
                });
            }

            @Override
            public void onCodeError(Response response, int id) {
                onTaskLoadFailed();
            }

            @Override
            public void onError(Response response, int id, Exception e) {
                onTaskLoadFailed();
            }
        });
    }

    /**
     * The dialog is kept in a field so that cancelTask can read the reasons chosen in it after OK
     * is pressed.
     */
    public void showCancelDialog() {
        cancelDialog = new ConfirmDialog.ConfirmDialogBuilder(this);

        cancelDialog.setPositiveButton("确定", (dialog, which) -> {
            cancelTask();
        });
        cancelDialog.setNegativeButton("取消", null);
        cancelDialog.create(1.1f).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 2 is used by the keyword screenshot view's click listener.
            case 2:
                // AlbumSelector hands back the pick through shared state. The flag is reset and
                // selectedImage is cleared so a later result cannot reuse this pick.
                if (AlbumSelector.getInstance().isChanged()) {
                    AlbumSelector.getInstance().setChanged(false);
                    if (AlbumSelector.selectedImage != null) {
                        keywordShotUri = Uri.parse(AlbumSelector.selectedImage.getUriString());
                        url = StringUtils.getPath(this, keywordShotUri);
                        keywordShotBitmap = ImageUtils.loadBitmap(url);
                        keywordShotView.setImageURI(keywordShotUri);
                    }
                    AlbumSelector.selectedImage = null;
                }
                break;
            // Request code 22 is used by the order screenshot view's click listener.
            case 22:
                if (AlbumSelector.getInstance().isChanged()) {
                    AlbumSelector.getInstance().setChanged(false);
                    if (AlbumSelector.selectedImage != null) {
                        orderShotUri = Uri.parse(AlbumSelector.selectedImage.getUriString());
                        filePath = StringUtils.getPath(this, orderShotUri);
                        orderShotBitmap = ImageUtils.loadCompressedBitmap(filePath);
                        compressedFile = ImageUtils.getCompressedFile(filePath);
                        //截图须晚于任务创建时间加有效完成时间
                        if (compressedFile.lastModified() >= minCompleteSeconds) {
                            orderShotView.setImageURI(orderShotUri);
                        } else {
                            // Clearing the uri makes the button refresh at the end of this method
                            // disable commit until an acceptable screenshot is picked.
                            orderShotUri = null;
                            showMessage("完成任务时间小于6分钟，请按照任务要求浏览店铺其他商品", false);
                        }
                    }
                    AlbumSelector.selectedImage = null;
                }
                break;
            default:
                // Unknown request codes return here, so the commit button is not refreshed for
                // them.
                return;
        }
        mHandler.sendEmptyMessage(0);
    }

    @Override
    public void onClick(View v) {
        String message;

        switch (v.getId()) {
            case R.id.iv_guid:
                // Each tap shows the next guide image: taps 1 to 3 show entries 1 to 3 (guide_jd2
                // to guide_jd4), and the fourth tap hides the overlay. Entry 0 is not used here.
                if (guideStep == 1 || guideStep == 2 || guideStep == 3) {
                    guideImage.setImageResource(guideImageIds.get(guideStep));
                    guideStep++;
                } else {
                    guideImage.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_giveup_task:
                showCancelDialog();
                break;
            case R.id.bt_copy:
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the task number, not a link, for the user to paste into the search box.
                cm.setText(AppState.taskStatus.getOrder_sn());
                message = "已复制到剪贴板，长按手机搜索框选择粘贴";
                ToastUtils.show(message);
                break;
            case R.id.tv_coures1:
                WebUtils.openWebView(this, ApiConfig.BASE_URL + "H5/order_JdSearch");
                break;
            case R.id.tv_coures2:
                WebUtils.openWebView(this, ApiConfig.BASE_URL + "H5/order_Jdcheck");
                break;
            case R.id.tv_coures3:
                WebUtils.openWebView(this, ApiConfig.BASE_URL + "H5/order_JdHow");
                break;
            case R.id.tv_dprice:
                WebUtils.openBrowser(this, "http://blog.example/?p=74");
                break;
            case R.id.bt_checkurl:
                if (TextUtils.isEmpty(urlEdit.getText().toString())) {
                    showMessage("请输入商品链接！", false);
                } else {
                    // The pasted share text may contain more than the link, so only the URL
                    // extracted from it is checked.
                    String shopUrl = StringUtils.extractUrl(urlEdit.getText().toString());
                    if (!StringUtils.isEmpty(shopUrl)) {
                        checkShopUrl(shopUrl);
                    } else {
                        ToastUtils.show("请输入正确格式的商品链接！");
                    }
                }
                break;
            case R.id.bt_commit_task:
                commitTask();
                break;
        }
    }

    /**
     * Holds the title view so that recycled rows skip findViewById.
     */
    private class ViewHolder {
        TextView titleText;
    }

    /**
     * Grid adapter for keyword items. Rows come from item_screen.
     */
    private class KeywordAdapter extends BaseAdapter {
        List<String> items;

        KeywordAdapter(List<String> items) {
            this.items = items;
        }

        private void bindView(ViewHolder viewHolder, int position) {
            // Guards against an empty list, although getCount returns 0 in that case.
            if (items.size() > 0) {
                viewHolder.titleText.setText(items.get(position));
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        /**
         * Items are never looked up by position, so this returns null and getItemId returns 0.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Reuses a recycled row and its tagged holder when one is given, and inflates a new
            // row only when there is none.
            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(), R.layout.item_screen, null);
                viewHolder = new ViewHolder();
                viewHolder.titleText = (TextView) convertView.findViewById(R.id.tv_screen);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            bindView(viewHolder, position);

            return convertView;
        }

    }
}
