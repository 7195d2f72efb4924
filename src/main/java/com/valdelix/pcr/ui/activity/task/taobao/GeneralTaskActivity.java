package com.valdelix.pcr.ui.activity.task.taobao;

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
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import com.valdelix.pcr.bean.task.TaskStatus;
import com.valdelix.pcr.netwrok.OkHttpHelper;
import com.valdelix.pcr.netwrok.JsonCallback;
import com.valdelix.pcr.netwrok.JsonCallback2;
import com.valdelix.pcr.ui.activity.BaseActivity;
import com.valdelix.pcr.ui.activity.task.complete.CompletedTaskActivity;
import com.valdelix.pcr.ui.adapter.MyGridView;
import com.valdelix.pcr.ui.widget.RqfToolbar;
import com.valdelix.pcr.ui.widget.ConfirmDialog;
import com.valdelix.pcr.ui.widget.MessageDialog;
import com.valdelix.pcr.ui.widget.albumutiple.AlbumSelector;
import com.valdelix.pcr.ui.widget.albumutiple.ui.LocalAlbum;
import com.valdelix.pcr.ui.widget.dialogfragement.SweetHintFragment;
import com.valdelix.pcr.ui.widget.dragimageview.DragImageUtils;
import com.valdelix.pcr.utils.ImageUtils;
import com.valdelix.pcr.utils.ToastUtils;
import com.valdelix.pcr.utils.StringUtils;
import com.valdelix.pcr.utils.ApiConfig;
import com.valdelix.pcr.utils.DialogHelper;
import com.valdelix.pcr.utils.GuideUtils;
import com.valdelix.pcr.utils.BitmapUtils;
import com.valdelix.pcr.utils.WebUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class GeneralTaskActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
    private boolean dragging=false;
    @ViewInject(R.id.rqf_toolbar_t)
    private RqfToolbar toolbar;
    @ViewInject(R.id.buyer_id)
    private TextView buyerIdView;//买手旺旺号
    @ViewInject(R.id.tv_dprice)
    private TextView discountPriceView;
    @ViewInject(R.id.tv_color)
    private TextView colorView;
    @ViewInject(R.id.tv_size)
    private TextView sizeView;
    @ViewInject(R.id.tv_keytext)
    private TextView keywordView;
    @ViewInject(R.id.llt_keyword2)//备选关键字布局
    private View keyword2Layout;
    @ViewInject(R.id.tv_keytext2)
    private TextView keyword2View;
    @ViewInject(R.id.bt_copy)
    private Button copyButton;
    @ViewInject(R.id.gv_screen)
    private MyGridView screenGrid;
    @ViewInject(R.id.tv_countdown)
    private TextView countdownView;
    @ViewInject(R.id.llo_noqq)
    private View noQqLayout;
    @ViewInject(R.id.tv_noqq)
    private TextView noQqView;
    @ViewInject(R.id.tv_coures1)
    private TextView course1View;
    @ViewInject(R.id.tv_coures2)
    private TextView course2View;
    @ViewInject(R.id.tv_share_copy)
    private TextView shareCopyView;

    @ViewInject(R.id.tv_giveup_task)
    private TextView giveUpView;//放弃任务
    @ViewInject(R.id.et_pay)
    private EditText payEdit;//实际付款金额
    @ViewInject(R.id.et_orderNumber)//订单号
    private EditText orderNumberEdit;
    @ViewInject(R.id.et_url)
    private EditText urlEdit;//核对的链接
    @ViewInject(R.id.bt_checkurl)//核对链接
    private Button checkUrlButton;
    @ViewInject(R.id.bt_check_shop_name_url)//核对店铺
    private Button checkShopButton;
    @ViewInject(R.id.bt_commit_task)//提交任务
    private Button commitButton;

    private String url;
    private Bitmap bitmap;
    private SimpleDraweeView keywordUploadImage;//上传搜索关键字截图
    private SimpleDraweeView orderUploadImage;//上传订单截图
    private TextView keywordTextView;
    private TextView orderTextView;
    @ViewInject(R.id.llo_buynum)
    private View buyNumLayout;

    @ViewInject(R.id.tv_shop_name)
    private TextView shopNameView;
    @ViewInject(R.id.tv_ware_name)
    private TextView wareNameView;
    @ViewInject(R.id.tv_ware_price)
    private TextView warePriceView;//商品搜索价格
    @ViewInject(R.id.tv_task_number)
    private TextView taskNumberView;//任务编号
    @ViewInject(R.id.iv_task_logo)
    private ImageView platformLogoView;//平台logo
    @ViewInject(R.id.tv_price)
    private TextView priceView;//订单金额
    @ViewInject(R.id.tv_bugnum)
    private TextView buyNumView;//购买数量
    @ViewInject(R.id.iv_task)
    private SimpleDraweeView taskImage;//任务图片
    @ViewInject(R.id.v_screenshot1)
    private View screenshotView1;
    @ViewInject(R.id.v_screenshot2)
        private View screenshotView2;
    @ViewInject(R.id.v_screenshot3)
    private View screenshotView3;
    @ViewInject(R.id.iv_guid)
    private ImageView guideImage;

    @ViewInject(R.id.tv_warning)
    private TextView warningView;
    @ViewInject(R.id.tv_text2)
    private TextView text2View;
    @ViewInject(R.id.tv_huabai)
    private TextView huabaiView;
    @ViewInject(R.id.v_screenshot4)
    private View screenshotView4;

    private SimpleDraweeView chatUploadImage;
    private SimpleDraweeView accountUploadImage;
    @ViewInject(R.id.ev)//拖拽所用静态图
    private ImageView dragImageView;
    @ViewInject(R.id.sv)
    private ScrollView scrollContainer;//滚动容器
    @ViewInject(R.id.load_progress)
    private View loadProgressView;//加载进度图
    @ViewInject(R.id.iv_progress)
    private ImageView progressIcon;//进度动画
    @ViewInject(R.id.tv_coures3)
    private TextView course3View;//教程3
    private TextView accountTextView;
    private TextView chatTextView;
    @ViewInject(R.id.liear_all_round_hint)
    LinearLayout allRoundHintLayout;
    @ViewInject(R.id.linear_order_number)
    LinearLayout orderNumberLayout;
    @ViewInject(R.id.linear_pay_money)
    LinearLayout payMoneyLayout;
    private CountDownTimer countDownTimer;
    private ArrayList<Integer> guideImageIds;

    private long screenshotMinTime = 360;//订单截图时间在任务起止时间之后6分钟
    private long cancelCountdownSec = 2 * 60 * 60;//取消任务倒计时时间，秒
    private OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();

    private Bitmap keywordBitmap;
    private Bitmap orderBitmap;
    private Bitmap chatBitmap;
    private Bitmap accountBitmap;
    private boolean needsAccountImage;
    private boolean needsChatImage;

    private SearchAdapter searchAdapter;

    private Animation animation;//动画

    private Gson gson;
    private String order_sn;

    private Bundle taskBundle;
    private Boolean unusedFlag = false;
    private ConfirmDialog.ConfirmDialogBuilder cancelDialog;
    private Uri lastPickedUri;
    private String savedCheckUrl;//保存核对链接的地址
    private String savedOrderNumber;//保存输入的订单号
    private String savedPayAmount;//保存付款金额
    private Boolean checkUrlPassed = false;//核对链接成功
    private Uri orderPickedUri;
    private int mCurrentY;
    private Bitmap dragBitmap;
    private String orderImagePath;
    private File orderImageFile;
    private int dragOffsetX;//拖拽截图的横向偏移

    private boolean resubmitQnzg = false;//绕路提交参数

    private int guideIndex = 1;

    /**
     * 核对链接
     */
    private void checkTklUrl(String tklUrl) {
        HashMap<String, Object> params = okHttpHelper.createParams();
        params.put("trade_id", AppState.taskStatus.getTrade_id());
        params.put("tkl_url", tklUrl);
        okHttpHelper.post(ApiConfig.BASE_URL + "order/check_tkl_url", params, new JsonCallback2<BaseBean>(this) {

            @Override
            public void onFailure(Request call, Exception e) {
                super.onFailure(call, e);
                showMessageDialog("网络异常，请稍后重试！", false);
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onResponseError(Response response, int errorCode) {
                showMessageDialog("核对链接失败！", false);
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                showMessageDialog("核对链接失败！", false);
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onSuccess(Response response, BaseBean bResult) {
                if (bResult != null) {
                    if (!StringUtils.isEmpty(bResult.getResBusCode()) && bResult.getResBusCode().equals("0001")) {
                        showMessageDialog("核对成功！", false);
                        checkUrlPassed = true;
                    } else if (!StringUtils.isEmpty(bResult.getResBusCode()) && bResult.getResBusCode().equals("2222")) {
                        showSameUserLogin();
                        return;
                    } else {
                        showMessageDialog("链接地址错误！", false);
                        checkUrlPassed = false;
                        urlEdit.setText("");
                    }
                    mHandler.sendEmptyMessage(0);
                }
            }
        });
    }

    private void cancelOrder() {
        ArrayList<String> strings = new ArrayList<>();

        if (cancelDialog.isCustomReason()) {
            strings.add(cancelDialog.getReasonEdit().getText().toString());
        } else {
            Map map = cancelDialog.getSelectedReasons();
            Iterator it = map.keySet().iterator();
            //Map集合中遍历的方法我们称为迭代  循环遍历
            while (it.hasNext()) {
                String str = (String) map.get(it.next());
                strings.add(str.toString());
            }
        }


        HashMap<String, Object> params = okHttpHelper.createParams();
        params.put("order_sn", AppState.taskStatus.getOrder_sn());
        params.put("user_id", AppState.getUser().getUser_id());
        params.put("reason", strings.toArray());

        okHttpHelper.post(ApiConfig.BASE_URL + "order/cancel", params, new JsonCallback2<BaseBean>(this) {

            @Override
            public void onBeforeRequest(Request call) {
                super.onBeforeRequest(call);
                runOnUiThread(() -> {
                    loadProgressView.setVisibility(View.VISIBLE);
                    progressIcon.setAnimation(animation);
                });
            }

            @Override
            public void onFailure(Request call, Exception e) {
                super.onFailure(call, e);
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                runOnUiThread(() -> {
                    progressIcon.clearAnimation();
                    loadProgressView.setVisibility(View.GONE);
                });

            }

            @Override
            public void onSuccess(Response response, BaseBean bResult) {
                super.onSuccess(response, bResult);
                if (bResult != null) {
                    if (!StringUtils.isEmpty(bResult.getResBusCode())) {
                        switch (bResult.getResBusCode()) {
                            case "0001":
                                runOnUiThread(() -> {
                                    progressIcon.clearAnimation();
                                    loadProgressView.setVisibility(View.GONE);
                                });
                                showMessageDialog("取消任务成功", true);
                                break;
                            case "2222":
                                showSameUserLogin();
                                break;
                            default:
                                Toast.makeText(GeneralTaskActivity.this, "取消任务失败", Toast.LENGTH_SHORT).show();
                                runOnUiThread(() -> {
                                    progressIcon.clearAnimation();
                                    loadProgressView.setVisibility(View.GONE);
                                });
                                break;
                        }
                    }
                }
            }
        });
    }


    /**
     * 启动倒计时
     * seconds{取消任务倒计时时间} 秒
     */
    private void startCountDown(long seconds) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(seconds * 1000, 1000) {

            @Override
            public void onFinish() {
                EventBus.getDefault().post(new TaskRefreshEvent());
                EventBus.getDefault().post(new OrderRefreshEvent2());
                GeneralTaskActivity.this.finish();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                long second = millisUntilFinished / 1000;
                long minute = second / 60;
                long hour = minute / 60 % 3600;
                minute = minute % 60;
                second = second - hour * 3600 - minute * 60;
                String minuteStr = "";
                if (minute >= 10)
                    minuteStr += minute;
                else {
                    minuteStr += "0";
                    minuteStr += minute;
                }
                String secondStr = "";
                if (second >= 10)
                    secondStr += second;
                else {
                    secondStr += "0";
                    secondStr += second;
                }
                if (hour > 0)
                    countdownView.setText(Html.fromHtml("任务倒计时:<font color='#ff8c00'>" + hour + "</font>小时<font color='#ff8c00'>" + minuteStr + "</font>分<font color='#ff8c00'>" + secondStr + "</font>秒"));
                else if (hour == 0) {
                    countdownView.setText(Html.fromHtml("任务倒计时:<font color='#ff8c00'>" + minuteStr + "</font>分<font color='#ff8c00'>" + secondStr + "</font>秒"));
                }
                else
                    return;
            }

        };

        countDownTimer.start();
    }

    private void initToolbar() {
        toolbar.setTitle("常规任务详情");
        toolbar.getBackButton().setOnClickListener(view -> this.finish());
    }

    private void initViews() {
        //新手指引
        guideImageIds = new ArrayList<>();
        guideImageIds.add(R.drawable.guide_nor1);
        guideImageIds.add(R.drawable.guide_nor2);
        guideImageIds.add(R.drawable.guide_nor3);
        guideImageIds.add(R.drawable.guide_nor4);
        ApiConfig.showGuide = GuideUtils.isFirstOpen(this, "GeneralTaskActivity");
        if (ApiConfig.showGuide) {
            guideImage.setVisibility(View.VISIBLE);
            GuideUtils.saveOpenedRecord(this, "GeneralTaskActivity");
        } else {
            guideImage.setVisibility(View.GONE);
        }
        guideImage.setOnClickListener(this);

        //订单详情请求页面进度动画
        animation = AnimationUtils.loadAnimation(this, R.anim.rotate_loading);
        progressIcon.setAnimation(animation);

        gson = okHttpHelper.getGson();

        // 获取订单号
        order_sn = getIntent().getStringExtra("order_sn");


        //实际付款金额输入框
        payEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    savedPayAmount = s.toString();
                    mHandler.sendEmptyMessage(0);
                }
            }
        });

        //订单号输入框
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
                    savedOrderNumber = s.toString();
                    mHandler.sendEmptyMessage(0);
                    if (!StringUtils.isEmpty(savedOrderNumber) && ((savedOrderNumber.length() > 20 && !savedOrderNumber.contains("-")) || (savedOrderNumber.length() > 41 && savedOrderNumber.contains("-")))) {
                        ToastUtils.showToast("您输入的订单号可能有误！");
                        return;
                    }
                }
            }
        });

        //复制任务编号
        copyButton.setOnClickListener(this);

        //查看教程
        course1View.setOnClickListener(this);
        course2View.setOnClickListener(this);
        course3View.setOnClickListener(this);

        discountPriceView.setOnClickListener(this);

        //放弃任务
        giveUpView.setOnClickListener(this);

        //从不同的截图布局获取SimpleDraweeView
        keywordUploadImage = (SimpleDraweeView) screenshotView1.findViewById(R.id.sdv_upload_image);
        orderUploadImage = (SimpleDraweeView) screenshotView2.findViewById(R.id.sdv_upload_image);
        accountUploadImage = (SimpleDraweeView) screenshotView3.findViewById(R.id.sdv_upload_image);
        chatUploadImage = (SimpleDraweeView) screenshotView4.findViewById(R.id.sdv_upload_image);

        keywordUploadImage.setOnClickListener(view -> {
            Intent intent = new Intent(GeneralTaskActivity.this, LocalAlbum.class);
            intent.putExtra("isSingle", true);
            startActivityForResult(intent, 2);
        });
        orderUploadImage.setOnClickListener(view -> {
            if(dragging){
                dragging=false;
            }else {
                Intent intent = new Intent(GeneralTaskActivity.this, LocalAlbum.class);
                intent.putExtra("isSingle", true);
                startActivityForResult(intent, 22);
            }

        });
        chatUploadImage.setOnClickListener(view -> {
            Intent intent = new Intent(GeneralTaskActivity.this, LocalAlbum.class);
            intent.putExtra("isSingle", true);
            startActivityForResult(intent, 44);
        });
         accountUploadImage.setOnClickListener(view -> {
            Intent intent = new Intent(GeneralTaskActivity.this, LocalAlbum.class);
            intent.putExtra("isSingle", true);
            startActivityForResult(intent, 33);
        });

        keywordTextView = (TextView) screenshotView1.findViewById(R.id.text);
        orderTextView = (TextView) screenshotView2.findViewById(R.id.text);
        accountTextView = (TextView) screenshotView3.findViewById(R.id.text);
        chatTextView = (TextView) screenshotView4.findViewById(R.id.text);

        keywordTextView.setText("搜索关键字截图");
        orderTextView.setText("订单截图");
        accountTextView.setText("淘宝账户截图");
        chatTextView.setText("聊天截图");

        noQqView.setText(Html.fromHtml("<font color='#ff8c00'>不要聊天</font>"));
        shareCopyView.setText(Html.fromHtml("点击手机淘宝商品详情页的[<font color='#d82b03'>分享</font>]按钮，选择<font color='#d82b03'>【复制链接】</font>"));
        warningView.setText(Html.fromHtml("<font color='#ff8c00'>请买手遵守平台规则，浏览商品必须满足三分钟以上并且浏览店铺2-3个其他商品，如发现没有按照任务要求操作，商家投诉立即封号。详情参考</font> <font color='#5CACEE'>【买手处罚规则汇总】</font>"));
        warningView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebUtils.openWebPage(GeneralTaskActivity.this, "http://blog.taskhelper.example/?p=129");
            }
        });


        //点击核对链接
        checkUrlButton.setOnClickListener(this);

        //核对店铺
        checkShopButton.setOnClickListener(this);

        //提交任务
        commitButton.setOnClickListener(this);


        // 长按放大图片
        keywordUploadImage.setOnTouchListener(this);
        keywordUploadImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {//长按
                dragging=true;
                dragImageView.setVisibility(View.VISIBLE);
                scrollContainer.requestDisallowInterceptTouchEvent(true);//禁止ScrollView拦截触摸事件
                if (url != null) {
                    bitmap = BitmapUtils.getBitmap(getApplicationContext(), lastPickedUri);
                }
                if (bitmap != null) {
                    dragBitmap = Bitmap.createBitmap(bitmap, dragOffsetX, mCurrentY, bitmap.getWidth(), bitmap
                            .getHeight());
                    dragImageView.setImageBitmap(DragImageUtils.createDragBitmap(dragBitmap));
                }
                return true;
            }
        });


        orderUploadImage.setOnTouchListener(this);
        orderUploadImage.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                dragging=true;
                dragImageView.setVisibility(View.VISIBLE);
                scrollContainer.requestDisallowInterceptTouchEvent(true);//禁止ScrollView拦截触摸事件
                if(orderImagePath!=null){
                    bitmap=BitmapUtils.getBitmap(getApplicationContext(),orderPickedUri);
                }
                if (bitmap != null) {
                    dragBitmap = Bitmap.createBitmap(bitmap, dragOffsetX, mCurrentY, bitmap.getWidth(), bitmap
                            .getHeight());
                    dragImageView.setImageBitmap(DragImageUtils.createDragBitmap(dragBitmap));
                }
                return true;
            }
        });
        // 初始不处于重新提交绕路单状态
        resubmitQnzg = false;

    }

    private void showSameUserLogin() {
        DialogHelper.getInstance().setMessage(getString(R.string.sameuserlogin)).attach(this, 134).show(1.5f, true);
    }


    /**
     * 显示订单详情
     */
    private void showTaskDetail() {
        screenshotView1.setVisibility(View.VISIBLE);
        screenshotView2.setVisibility(View.VISIBLE);
        screenshotView3.setVisibility(View.GONE);
        screenshotView4.setVisibility(View.VISIBLE);

        orderNumberLayout.setVisibility(View.VISIBLE);
        payMoneyLayout.setVisibility(View.VISIBLE);
        allRoundHintLayout.setVisibility(View.GONE);

        //保存的值都为空时，把保存的值赋值给输入框
        if (StringUtils.isEmpty(savedCheckUrl) && StringUtils.isEmpty(savedOrderNumber) && StringUtils.isEmpty(savedPayAmount)) {
            urlEdit.setText(savedCheckUrl);
            orderNumberEdit.setText(savedOrderNumber);
            payEdit.setText(savedPayAmount);
        }

        // 显示订单详情
        if (AppState.taskStatus != null) {
            taskNumberView.setText(String.format("任务编号: %s", AppState.taskStatus.getOrder_sn()));

            if (!TextUtils.isEmpty(AppState.taskStatus.getCreated_time())) {
                screenshotMinTime = 360;
                screenshotMinTime = (screenshotMinTime + Long.parseLong(AppState.taskStatus.getCreated_time())) * 1000;
            }
            if (!TextUtils.isEmpty(AppState.taskStatus.getWill_cancel_date())) {
                Long will_cancel_date = Long.parseLong(AppState.taskStatus.getWill_cancel_date()) * 1000;
                Long curDate = System.currentTimeMillis();
                cancelCountdownSec = (will_cancel_date - curDate) / 1000;
                //将剩余时间戳换成取消倒计时所用时间
                startCountDown(cancelCountdownSec);
            }

            if (!TextUtils.isEmpty(AppState.taskStatus.getSize())) {
                sizeView.setText(Html.fromHtml("<font color='#ff8c00'>" + String.format("规格: %s", AppState.taskStatus.getSize()) + "</font>"));
                sizeView.setVisibility(View.VISIBLE);
            }
            if (!StringUtils.isEmpty(AppState.taskStatus.getColor())) {
                colorView.setVisibility(View.VISIBLE);
                colorView.setText(Html.fromHtml("需要下单的款式：<font color='#ff8c00'>颜色:" + AppState.taskStatus.getColor() + "</font>"));
            } else if (!TextUtils.isEmpty(AppState.taskStatus.getSize())) {
                colorView.setVisibility(View.VISIBLE);
                colorView.setText("需要下单的款式：");
            }

            shopNameView.setText(AppState.taskStatus.getShop_name());
            taskImage.setImageURI(Uri.parse(ApiConfig.IMAGE_URL + AppState.taskStatus.getSearch_img()));
            wareNameView.setText(AppState.taskStatus.getGoods_name());
            priceView.setText("垫付: " + AppState.taskStatus.getPrice() + " 元");
            buyNumView.setText("购买: " + AppState.taskStatus.getBuy_num() + " 件");

            if (!TextUtils.isEmpty(AppState.taskStatus.getOrder_alert())) {
                noQqView.setText(Html.fromHtml("<font color='#ff8c00'>" + AppState.taskStatus.getOrder_alert() + "</font>"));
            } else {
                noQqLayout.setVisibility(View.GONE);
            }

        /* 搜索关键字，第一个显示在界面上，可点击复制 */
            if (AppState.taskStatus.getKwd().size() > 0)
                keywordView.setText((CharSequence) AppState.taskStatus.getKwd().get(0));
            keywordView.setOnClickListener(this);

        /* 备选关键字 */
            if (AppState.taskStatus.getKwd2().size() != 0) {
                keyword2Layout.setVisibility(View.VISIBLE);
                for (int i = 0; i < AppState.taskStatus.getKwd2().size(); i++)
                    keyword2View.setText((CharSequence) AppState.taskStatus.getKwd2().get(i));
            }


            if (AppState.taskStatus.getSearch() != null && AppState.taskStatus.getSearch().size() > 0) {
                searchAdapter = new SearchAdapter(AppState.taskStatus.getSearch());//得到adapter适配器对象
                screenGrid.setAdapter(searchAdapter);
            }
            if (!StringUtils.isEmpty(AppState.taskStatus.getPlat_name())) {
                if (AppState.taskStatus.getPlat_name().equals("taobao")) {
                    platformLogoView.setImageDrawable(getResources().getDrawable(R.drawable.task_tb));
                } else if (AppState.taskStatus.getPlat_name().equals("tmall")) {
                    platformLogoView.setImageDrawable(getResources().getDrawable(R.drawable.tm));
                }
            }
            buyerIdView.setText(AppState.taskStatus.getBrush_nick());//买手旺旺号
        }

        //判断淘宝账户截图
        if (!StringUtils.isEmpty(AppState.taskStatus.getChange_bind())) {
            if (AppState.taskStatus.getChange_bind().equals("1")) {
                screenshotView3.setVisibility(View.VISIBLE);
                needsAccountImage = true;
            } else if (AppState.taskStatus.getChange_bind().equals("0")) {
                screenshotView3.setVisibility(View.GONE);
            }
        }
        // 判断聊天截图
        if (!StringUtils.isEmpty(AppState.taskStatus.getIs_chat())) {
            if (AppState.taskStatus.getIs_chat().equals("1")) {
                screenshotView4.setVisibility(View.VISIBLE);
                needsChatImage = true;
            } else if (AppState.taskStatus.getIs_chat().equals("0")) {
                screenshotView4.setVisibility(View.GONE);
                text2View.setText("2.此任务不需要假聊，不要在旺旺上联系商家或者发链接验证信息");
            }
        }
        //判断是否花呗任务
        if (!StringUtils.isEmpty(AppState.taskStatus.getUse_huabei())) {
            if (AppState.taskStatus.getUse_huabei().equals("1")) {
                huabaiView.setText("3.此任务为信用卡/花呗任务，只能使用信用卡或者花呗下单付款，不允许使用其他方式付款，也不许使用淘宝客和返利网站付款下单（商家选择信用卡/花呗任务的时候技术做个判定）");
            } else if (AppState.taskStatus.getUse_huabei().equals("0")) {
                huabaiView.setText(getString(R.string.step_4));
            }
        }
        // 商品搜索价格
        if (!StringUtils.isEmpty(AppState.taskStatus.getShow_price())) {
            warePriceView.setText("商品搜索价格：" + AppState.taskStatus.getShow_price());
        } else {
            warePriceView.setVisibility(View.GONE);
        }
        //是否绕路单
        if (AppState.taskStatus != null) {
            boolean showBypass = AppState.taskStatus.getIs_qnzg_order() != 0;
            if (showBypass) {
                showQnzgHint(showBypass);
            }
        }
    }


    /**
     * 提交任务不绕路
     */
    private void submitOrder() {
        // 保存实际付款金额
        AppState.taskStatus.setOrder_amount(payEdit.getText().toString());

        HashMap<String, Object> params = okHttpHelper.createParams();
        params.put("order_sn", AppState.taskStatus.getOrder_sn());
        params.put("user_id", AppState.getUser().getUser_id());
        params.put("pay_sn", orderNumberEdit.getText().toString());
        params.put("pay_money", payEdit.getText().toString());
        params.put("kwd_img", ImageUtils.compressImage(keywordBitmap));
        params.put("order_img", ImageUtils.compressImageByScale(orderBitmap));

        if (accountBitmap != null) {
            params.put("account_img", ImageUtils.compressImage(accountBitmap));
        }
        if (chatBitmap != null) {
            params.put("chat_img", ImageUtils.compressImage(chatBitmap));
        }

        okHttpHelper.post(ApiConfig.BASE_URL + "order/pay_order", params, new JsonCallback<BaseBean>(this) {
            @Override
            public void onBeforeRequest(Request call) {
                runOnUiThread(() -> {
                    loadProgressView.setVisibility(View.VISIBLE);
                    progressIcon.setAnimation(animation);
                });
            }

            @Override
            public void onFailure(Request call, Exception e) {
                showSubmitError();
            }

            @Override
            public void onResponseError(Response response, int errorCode) {
                showSubmitError();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                showSubmitError();
            }

            @Override
            public void onSuccess(Response response, BaseBean bResult) {
                if (bResult != null) {
                    if (!StringUtils.isEmpty(bResult.getResBusCode())) {
                        runOnUiThread(() -> {
                            progressIcon.clearAnimation();
                            loadProgressView.setVisibility(View.GONE);
                        });
                        String resCode = bResult.getResBusCode();
                        String errorMsg = null;
                        switch (resCode) {
                            case "0001":
                                startActivity(new Intent(GeneralTaskActivity.this, CompletedTaskActivity.class));
                                finish();
                                return;
                            case "6189":
                                errorMsg = "完成任务时间小于6分钟，请按照任务要求浏览店铺其他商品";
                                break;
                            case "2222":
                                showSameUserLogin();
                                return;
                            default:
                                errorMsg = bResult.getResultMessage();
                                break;
                        }
                        showMessageDialog(errorMsg, false);
                    }
                } else {
                    showSubmitError();
                }
            }
        });
    }

    private void showSubmitError() {
        runOnUiThread(() -> {
            Toast.makeText(GeneralTaskActivity.this, "任务提交失败！", Toast.LENGTH_SHORT).show();
            progressIcon.clearAnimation();
            loadProgressView.setVisibility(View.GONE);
        });
    }

    private void showLoadError() {
        runOnUiThread(() -> {
            Toast.makeText(GeneralTaskActivity.this, "获取任务数据失败！", Toast.LENGTH_SHORT).show();
            progressIcon.clearAnimation();
            loadProgressView.setVisibility(View.GONE);
        });
    }

    //绕路提交功能
    private void submitQnzgOrder() {
        HashMap<String, Object> params = okHttpHelper.createParams();
        params.put("order_sn", AppState.taskStatus.getOrder_sn());
        params.put("user_id", AppState.getUser().getUser_id());
        if (keywordBitmap != null) {
            params.put("kwd_img", ImageUtils.compressImage(keywordBitmap));
        }
        if (accountBitmap != null) {
            params.put("account_img", ImageUtils.compressImage(accountBitmap));
        }
        if (chatBitmap != null) {
            params.put("chat_img", ImageUtils.compressImage(chatBitmap));
        }
        String url = ApiConfig.BASE_URL + "order/qnzg_pay_order";
        okHttpHelper.post(url, params, new JsonCallback<BaseBean>(this) {
            @Override
            public void onBeforeRequest(Request call) {
                runOnUiThread(() -> {
                    loadProgressView.setVisibility(View.VISIBLE);
                    progressIcon.setAnimation(animation);
                });
            }

            @Override
            public void onFailure(Request call, Exception e) {
                showSubmitError();
            }

            @Override
            public void onResponseError(Response response, int errorCode) {
                showSubmitError();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                showSubmitError();
            }

            @Override
            public void onSuccess(Response response, BaseBean bResult) {
                if (bResult != null) {
                    if (!StringUtils.isEmpty(bResult.getResBusCode())) {
                        runOnUiThread(() -> {
                            progressIcon.clearAnimation();
                            loadProgressView.setVisibility(View.GONE);
                        });
                        String resCode = bResult.getResBusCode();

                        String errorMsg = null;
                        switch (resCode) {
                            case "0001"://任务完成
                                if (bResult.getResData() != null) {
                                    AppState.taskStatus.setOrder_amount(bResult.getResData().getOrder_amount());
                                }
                                startActivity(new Intent(GeneralTaskActivity.this, CompletedTaskActivity.class));
                                finish();
                                return;
                            case "2222":
                                showSameUserLogin();
                                return;
                            case "6189"://提交时间小于六分钟
                                errorMsg = "完成任务时间小于6分钟，请按照任务要求浏览店铺其他商品";
                                break;
                            case "6193":
                                if (AppState.taskStatus != null && AppState.taskStatus.getIs_qnzg_order() != 0) {
                                    SweetHintFragment sweetHintFragment = new SweetHintFragment();
                                    sweetHintFragment.show(getSupportFragmentManager(), "SweetHintFragment");
                                    sweetHintFragment.setConfirmListener(new SweetHintFragment.ConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            resubmitQnzg = true;
                                            clearImages();
                                            loadTaskDetail();
                                        }
                                    });
                                }
                                return;
                            default:
                                errorMsg = bResult.getResultMessage();
                                break;
                        }
                        showMessageDialog(errorMsg, false);
                    }
                } else {
                    showSubmitError();
                }
            }
        });
    }

    private void clearImages() {
        //重置任务变量
        lastPickedUri = null;
        // 主动重置选择的图像Uri参数
        orderPickedUri = null;
        // 清除选择图像
        orderUploadImage.setImageURI((Uri) null);
        keywordUploadImage.setImageURI((Uri) null);
        accountUploadImage.setImageURI((Uri) null);
        chatUploadImage.setImageURI((Uri) null);
        keywordBitmap = null;
        orderBitmap = null;
        chatBitmap = null;
        accountBitmap = null;
    }


    /**
     * 统一检验
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if ((lastPickedUri != null) && (orderPickedUri != null) && checkUrlPassed && (keywordBitmap != null) && (orderBitmap != null) && !TextUtils.isEmpty(payEdit.getText()) && !TextUtils.isEmpty(orderNumberEdit.getText())) {
                if (needsAccountImage && needsChatImage) {
                    if (chatBitmap != null && accountBitmap != null) {
                        commitButton.setEnabled(true);
                        commitButton.setBackgroundColor(getResources().getColor(R.color.orange));
                        buyNumLayout.setBackgroundColor(getResources().getColor(R.color.orange));
                    }
                } else if (needsAccountImage) {
                    if (accountBitmap != null) {
                        commitButton.setEnabled(true);
                        commitButton.setBackgroundColor(getResources().getColor(R.color.orange));
                        buyNumLayout.setBackgroundColor(getResources().getColor(R.color.orange));
                    }
                } else if (needsChatImage) {
                    if (chatBitmap != null) {
                        commitButton.setEnabled(true);
                        commitButton.setBackgroundColor(getResources().getColor(R.color.orange));
                        buyNumLayout.setBackgroundColor(getResources().getColor(R.color.orange));
                    }
                } else {

                    commitButton.setEnabled(true);
                    commitButton.setBackgroundColor(getResources().getColor(R.color.orange));
                    buyNumLayout.setBackgroundColor(getResources().getColor(R.color.orange));
                }
            } else {
                commitButton.setEnabled(false);
                commitButton.setBackgroundColor(getResources().getColor(R.color.light_gray_text_color));
                buyNumLayout.setBackgroundColor(getResources().getColor(R.color.light_gray_text_color2));
            }

            //绕路提交
            boolean needsQnzgAllRoundSubmit = AppState.taskStatus != null && AppState.taskStatus.getIs_qnzg_order() != 0;
            if (needsQnzgAllRoundSubmit) {
                if ((lastPickedUri != null) && checkUrlPassed && (keywordBitmap != null)) {
                    if (needsAccountImage) {
                        if (accountBitmap != null) {
                            commitButton.setEnabled(true);
                            commitButton.setBackgroundColor(getResources().getColor(R.color.orange));
                            buyNumLayout.setBackgroundColor(getResources().getColor(R.color.orange));
                        }
                    } else if (needsChatImage) {
                        if (chatBitmap != null) {
                            commitButton.setEnabled(true);
                            commitButton.setBackgroundColor(getResources().getColor(R.color.orange));
                            buyNumLayout.setBackgroundColor(getResources().getColor(R.color.orange));
                        }
                    } else {
                        commitButton.setEnabled(true);
                        commitButton.setBackgroundColor(getResources().getColor(R.color.orange));
                        buyNumLayout.setBackgroundColor(getResources().getColor(R.color.orange));
                    }
                }
            }

        }

    };

    public void showQnzgHint(boolean showBypass) {
        if (showBypass) {
            allRoundHintLayout.setVisibility(View.VISIBLE);
            screenshotView2.setVisibility(View.GONE);
            orderNumberLayout.setVisibility(View.GONE);
            payMoneyLayout.setVisibility(View.GONE);
        }
    }

    public void showMessageDialog(String message, boolean isSubmit) {
        MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(this);
        builder.setTitle("");
        builder.setMessage(message);
        builder.setPositiveButton("确定", (dialog, which) -> {
            if (isSubmit) {
                EventBus.getDefault().post(new TaskRefreshEvent());
                EventBus.getDefault().post(new OrderRefreshEvent2());
                GeneralTaskActivity.this.finish();
            }
        });
        builder.create(1.6f).show();
    }

    public void loadTaskDetail() {
        HashMap<String, Object> params = okHttpHelper.createParams();
        if (AppState.taskStatus != null) {
            params.put("order_sn", AppState.taskStatus.getOrder_sn());
        } else {
            taskBundle = getIntent().getBundleExtra("bundle1");
            params.put("order_sn", taskBundle.getString("order_sn"));
        }
        params.put("user_id", AppState.getUser().getUser_id());
        String url = ApiConfig.BASE_URL + "order/order_info";
        okHttpHelper.post(url, params, new JsonCallback<BTaskDetail>(this) {
            @Override
            public void onBeforeRequest(Request call) {
                super.onBeforeRequest(call);
                runOnUiThread(() -> {
                    loadProgressView.setVisibility(View.VISIBLE);
                    progressIcon.setAnimation(animation);
                });
            }

            @Override
            public void onResponseError(Response response, int errorCode) {
                showLoadError();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                showLoadError();
            }

            @Override
            public void onSuccess(Response response, BTaskDetail bTaskDetailResult) {
                if (bTaskDetailResult != null && !StringUtils.isEmpty(bTaskDetailResult.getResBusCode())) {
                    String codeNum = bTaskDetailResult.getResBusCode();
                    switch (codeNum) {
                        case "6128":
                        case "6137":
                            GeneralTaskActivity.this.finish();
                            break;
                        case "2222":
                            showSameUserLogin();
                            break;
                        case "0001":
                            if (bTaskDetailResult.getResData() != null) {
                                if (resubmitQnzg)
                                    bTaskDetailResult.getResData().setIs_qnzg_order(0);
                                AppState.taskStatus = DatasManager.taskStatus = bTaskDetailResult.getResData();
                                showTaskDetail();
                            }
                    }
                }
                runOnUiThread(() -> {
                    progressIcon.clearAnimation();
                    loadProgressView.setVisibility(View.GONE);
                });
            }
        });


    }

    public void showCancelDialog() {
        cancelDialog = new ConfirmDialog.ConfirmDialogBuilder(this);
        cancelDialog.setPositiveButton("确定", (dialog, which) -> cancelOrder());
        cancelDialog.setNegativeButton("取消", null);
        cancelDialog.create(1.1f).show();
    }

    /**
     * 选择图片后
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 2:
                if (AlbumSelector.getInstance().isSelected()) {
                    AlbumSelector.getInstance().setSelected(false);
                    if (AlbumSelector.selectedImage != null) {
                        lastPickedUri = Uri.parse(AlbumSelector.selectedImage.getUriString());
                        url = StringUtils.getPath(this, lastPickedUri);
                        keywordBitmap = ImageUtils.decodeCompressedBitmap(url);
                        Log.i("##","压缩240*400："+keywordBitmap.getRowBytes()*keywordBitmap.getHeight());
                        keywordUploadImage.setImageURI(lastPickedUri);
                    }
                    AlbumSelector.selectedImage = null;
                }
                break;
            case 22:
                if (AlbumSelector.getInstance().isSelected()) {
                    AlbumSelector.getInstance().setSelected(false);
                    if (AlbumSelector.selectedImage != null) {
                        orderPickedUri = Uri.parse(AlbumSelector.selectedImage.getUriString());
                        orderImagePath = StringUtils.getPath(this,orderPickedUri);
                        orderBitmap = ImageUtils.decodeScaledBitmap(orderImagePath);
                        Log.i("##","压缩720*180："+orderBitmap.getRowBytes()*orderBitmap.getHeight());

                            //判断截图时间
                        orderImageFile = ImageUtils.getFile(orderImagePath);
                        if (orderImageFile.lastModified() >= screenshotMinTime) {
                            orderUploadImage.setImageURI(orderPickedUri);
                        }else{
                            orderPickedUri =null;
                            showMessageDialog("完成任务时间小于6分钟，请按照任务要求浏览店铺其他商品",false);
                        }


                    }

                    AlbumSelector.selectedImage = null;
                }
                break;
            case 33:
                if (AlbumSelector.getInstance().isSelected()) {
                    AlbumSelector.getInstance().setSelected(false);
                    if (AlbumSelector.selectedImage != null) {
                        lastPickedUri = Uri.parse(AlbumSelector.selectedImage.getUriString());
                        url = StringUtils.getPath(this, lastPickedUri);
                        accountBitmap = ImageUtils.decodeCompressedBitmap(url);
                        accountUploadImage.setImageURI(lastPickedUri);
                    }
                    AlbumSelector.selectedImage = null;
                }
                break;
            case 44:
                if (AlbumSelector.getInstance().isSelected()) {
                    AlbumSelector.getInstance().setSelected(false);
                    if (AlbumSelector.selectedImage != null) {
                        lastPickedUri = Uri.parse(AlbumSelector.selectedImage.getUriString());
                        url = StringUtils.getPath(this, lastPickedUri);
                        chatBitmap = ImageUtils.decodeCompressedBitmap(url);
                        chatUploadImage.setImageURI(lastPickedUri);
                    }
                    AlbumSelector.selectedImage = null;
                }
                break;
            default:
                return;
        }
        mHandler.sendEmptyMessage(0);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_coures1:
                WebUtils.openWebPage(this, ApiConfig.BASE_URL + "H5/order_normal");
                break;
            case R.id.tv_coures2:
                WebUtils.openWebPage(this, "http://blog.taskhelper.example/?p=2888");
                break;
            case R.id.tv_coures3:
                WebUtils.openWebPage(this, ApiConfig.BASE_URL + "H5/order_copy");
                break;
            case R.id.tv_giveup_task://放弃任务
                showCancelDialog();
                break;
            case R.id.tv_dprice:
                WebUtils.openBrowser(this, "http://blog.taskhelper.example/?p=74");
                break;
            case R.id.bt_copy://复制任务编号
                ClipboardManager clipboard3 = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                if (AppState.taskStatus != null) {
                    // 将文本内容放到系统剪贴板里。
                    clipboard3.setText(AppState.taskStatus.getOrder_sn());

                    ToastUtils.showToast("已复制到剪贴板，长按手机搜索框选择粘贴");
                }
                break;
            case R.id.bt_checkurl://核对链接
                if (!TextUtils.isEmpty(urlEdit.getText().toString())) {
                    String url = urlEdit.getText().toString().trim();
                    if (!StringUtils.isEmpty(url)) {
                        checkTklUrl(url);
                    } else {
                        showMessageDialog("请输入正确商品链接！", false);
                    }
                } else {
                    showMessageDialog("请输入商品链接！", false);
                }
                break;
            case R.id.tv_keytext://点击复制关键字
                ClipboardManager clipboard1 = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                clipboard1.setText(keywordView.getText());
                break;
            case R.id.bt_commit_task:// 提交任务
            {
                if (AppState.taskStatus != null
                        && AppState.taskStatus.getIs_qnzg_order() != 0) {
                    submitQnzgOrder();
                } else {
                    submitOrder();
                }


            }
            break;

            case R.id.iv_guid:
                if (guideIndex == 1 || guideIndex == 2 || guideIndex == 3) {
                    guideImage.setImageResource(guideImageIds.get(guideIndex));
                    guideIndex++;
                } else {
                    guideImage.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * 页面初始化
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generaltask);
        ViewUtils.inject(this);
        initToolbar();
        initViews();

        if (AppState.taskStatus == null) {
            AppState.taskStatus = new TaskStatus();
            AppState.taskStatus.setOrder_sn(order_sn);
        }

        // 重建实例
        if (savedInstanceState != null) {
            AppState.setUser((User) savedInstanceState.getParcelable("user"));
            AppState.taskStatus = savedInstanceState.getParcelable("taskStatus");
            savedCheckUrl = savedInstanceState.getString("checkUrl");
            savedOrderNumber = savedInstanceState.getString("orderNumber");
            savedPayAmount = savedInstanceState.getString("orderPay");
        }

        loadTaskDetail();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        progressIcon.clearAnimation();
        loadProgressView.setVisibility(View.GONE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("user", AppState.getUser());
        outState.putParcelable("taskStatus", AppState.taskStatus);
        outState.putString("checkUrl", urlEdit.getText().toString());
        outState.putString("orderNumber", orderNumberEdit.getText().toString());
        outState.putString("orderPay", payEdit.getText().toString());
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            dragging=false;
            dragImageView.setVisibility(View.GONE);
            scrollContainer.requestDisallowInterceptTouchEvent(false);
        }
        return super.onTouchEvent(event);
    }

    /* 9宫格 */
    private class SearchAdapter extends BaseAdapter {
        public List<String> words;

        /**
         * 获得某一位置的数据
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        /**
         * 获得唯一标识
         */
        @Override
        public long getItemId(int position) {
            return 0;
        }


        /**
         * ViewHolder每个item布局的封装View
         */
        private class ViewHolder {
            TextView screenText;    // 展示文本
        }



        /**
         * 构造
         */
        public SearchAdapter(List<String> search) {
            words = search;
        }

        /**
         * 获取数据元素个数
         */
        @Override
        public int getCount() {

            return words.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(), R.layout.item_screen, null);
                viewHolder = new ViewHolder();
                // 子项布局组件实例化
                viewHolder.screenText = (TextView) convertView.findViewById(R.id.tv_screen);
                convertView.setTag(viewHolder);
            } else {
                //从缓存中获取viewHolder;
                viewHolder = (ViewHolder) convertView.getTag();
            }
            bindText(viewHolder, position);
            return convertView;
        }

        /**
         * 绑定值
         */
        private void bindText(ViewHolder viewHolder, int position) {
            if (words.size() > 0) {
                viewHolder.screenText.setText(words.get(position));
            }
        }
    }
}
