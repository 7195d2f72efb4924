/*
 * Drives one follow-up review task screen from start to submit or cancel. onCreate fetches the
 * task detail and stores it in the shared AppState.taskStatus, then fillTaskInfo renders it and
 * starts a countdown to the auto-cancel time. The user picks two screenshots through LocalAlbum,
 * checks a pasted share link with the server, and then submits the first screenshot as a Base64
 * image. mHandler is the single place that turns the submit button on or off, and it is poked
 * after each link check and each album result. Give-up goes through a ConfirmDialog, whose chosen
 * reasons are posted to the cancel endpoint.
 */
package com.valdelix.pcr.ui.activity.task.scommenttype;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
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
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.valdelix.pcr.R;
import com.valdelix.pcr.event.OrderRefreshEvent2;
import com.valdelix.pcr.event.TaskRefreshEvent;
import com.valdelix.pcr.bean.BaseBean;
import com.valdelix.pcr.bean.User;
import com.valdelix.pcr.bean.task.BTaskDetail;
import com.valdelix.pcr.bean.task.TaskStatus;
import com.valdelix.pcr.common.AppState;
import com.valdelix.pcr.common.DatasManager;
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
import com.valdelix.pcr.ui.widget.dragimageview.DragImageUtils;
import com.valdelix.pcr.utils.ImageUtils;
import com.valdelix.pcr.utils.AppLauncher;
import com.valdelix.pcr.utils.ToastUtils;
import com.valdelix.pcr.utils.StringUtils;
import com.valdelix.pcr.utils.BitmapUtils;
import com.valdelix.pcr.utils.ShareUtils;
import com.valdelix.pcr.utils.ApiConfig;
import com.valdelix.pcr.utils.DialogHelper;
import com.valdelix.pcr.utils.WebUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Handles the clicks of the copy, link, give-up, check and commit views in onClick, and handles
 * touches on both screenshot views in onTouch.
 */
public class SecondCommentActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
    @ViewInject(R.id.rqf_toolbar_t)
    private RqfToolbar toolbar;
    @ViewInject(R.id.sv)
    private ScrollView scrollView;
    @ViewInject(R.id.ev)
    private ImageView dragImage;
    @ViewInject(R.id.load_progress)
    private View loadProgress;
    @ViewInject(R.id.iv_progress)
    private ImageView progressIcon;
    @ViewInject(R.id.iv_task)
    private SimpleDraweeView taskImage;
    @ViewInject(R.id.tv_shop_name)
    private TextView shopNameText;
    @ViewInject(R.id.tv_ware_name)
    private TextView wareNameText;
    @ViewInject(R.id.tv_price)
    private TextView priceText;
    @ViewInject(R.id.tv_bugnum)
    private TextView buyNumText;
    @ViewInject(R.id.bt_copy)
    private Button copyButton;
    @ViewInject(R.id.tv_comment)
    private TextView commentText;
    @ViewInject(R.id.tv_comment_copy)
    private TextView commentCopyText;
    @ViewInject(R.id.bt_copy_comment)
    private Button copyCommentButton;
    @ViewInject(R.id.tv_size)
    private TextView sizeText;
    @ViewInject(R.id.tv_share_copy)
    private TextView shareCopyText;
    @ViewInject(R.id.buyer_id)
    private TextView buyerIdText;
    @ViewInject(R.id.tv_coures3)
    private TextView courseLink;
    @ViewInject(R.id.tv_countdown)
    private TextView countdownText;
    @ViewInject(R.id.v_screenshot1)
    private View screenshotPanel1;
    @ViewInject(R.id.v_screenshot2)
    private View screenshotPanel2;
    @ViewInject(R.id.tv_giveup_task)
    private TextView giveUpButton;
    @ViewInject(R.id.bt_commit_task)
    private Button commitButton;
    @ViewInject(R.id.tv_task_number)
    private TextView taskNumberText;
    @ViewInject(R.id.iv_task_logo)
    private ImageView platformLogo;
    @ViewInject(R.id.tv_color)
    private TextView colorText;
    @ViewInject(R.id.gv_screen)
    private MyGridView screenGrid;
    /**
     * Set by a long-press on either screenshot, and cleared on ACTION_UP or by the next click on
     * the second screenshot.
     */
    private boolean dragging = false;

    @ViewInject(R.id.et_url)
    private EditText urlEdit;
    @ViewInject(R.id.bt_checkurl)
    private Button checkUrlButton;

    @ViewInject(R.id.llo_buynum)
    private View buyNumLayout;
    /**
     * Looked up inside the two included upload panels in initViews, not injected, because both
     * panels reuse the same child ids.
     */
    private TextView screenshotLabel1;
    private SimpleDraweeView screenshotImage1;
    private TextView screenshotLabel2;
    private SimpleDraweeView screenshotImage2;
    /**
     * Kept so onDestroy can cancel it; each fillTaskInfo call that has a cancel date replaces it
     * with a new timer.
     */
    private CountDownTimer countDownTimer;
    /**
     * Starts as a 360-second offset and is turned by fillTaskInfo into an absolute millisecond
     * timestamp, which the second screenshot's file time must reach.
     */
    private long minTaskSeconds = 360L;  // 6分钟
    /**
     * Recomputed in fillTaskInfo as the seconds left until the task's will-cancel time.
     */
    private long cancelCountdownSeconds = 2 * 60 * 60;  // 倒计时秒

    private int cropX;//裁剪起始位置
    private int mCurrentY; //移动的纵坐标
    private Bitmap cropBitmap;//裁剪的bitmap
    private Bitmap bitmap;//原图bitmap

    private OkHttpHelper httpHelper = OkHttpHelper.getInstance();
    private Gson gson;

    /**
     * Only created by showGiveUpDialog, and cancelOrder reads it, so the dialog has to be shown
     * before any cancel request is built.
     */
    private ConfirmDialog.ConfirmDialogBuilder confirmDialog;
    private Bitmap compressedBitmap;
    private File compressedFile;
    private String photoPath2;
    private Uri photoUri1;
    private Uri photoUri2;
    private Bitmap evalImageBitmap;
    private Boolean pendingFlag = false;
    private Animation animation;
    private String comments_type;
    private String url;
    private String order_sn;
    private Bundle bundle;
    /**
     * Only created when the task detail has a non-empty search keyword list.
     */
    private ScreenAdapter screenAdapter;


    private String checkUrl;
    private String orderNumber;
    private String orderPay;


    /**
     * Set only by checkTklUrl's response and not saved in onSaveInstanceState, so a recreated
     * activity needs the link checked again before it can submit.
     */
    private Boolean linkValid = false;//判断链接是否有效


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews has to run before the taskStatus fallback below, because it reads order_sn
        // from the intent.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secondcommenttask);
        ViewUtils.inject(this);
        // 初始化标题栏，控件
        initToolbar();
        initViews();
        // The type is matched as a string; only "102" and "103" change the hint, here and in
        // fillTaskInfo.
        comments_type = getIntent().getStringExtra("comments_type");

        setCommentHint(comments_type);

        // Makes sure later code has a TaskStatus with at least the order number even when no task
        // is held yet.
        if (AppState.taskStatus == null) {
            AppState.taskStatus = new TaskStatus();
            AppState.taskStatus.setOrder_sn(order_sn);
        }
        // A restored bundle overwrites the shared user and task, and the typed link is put back
        // into the field by fillTaskInfo.
        if (savedInstanceState != null) {
            AppState.setUser((User) savedInstanceState.getParcelable("user"));
            AppState.taskStatus = savedInstanceState.getParcelable("taskStatus");
            checkUrl = savedInstanceState.getString("checkUrl");
            orderNumber = savedInstanceState.getString("orderNumber");
            orderPay = savedInstanceState.getString("orderPay");
        }
        // Always refetches from the server, so the screen shows fresh data even after a restore.
        loadTaskDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onFinish from firing after the screen is gone, where it would post
        // refresh events and call finish again.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        progressIcon.clearAnimation();
        loadProgress.setVisibility(View.GONE);
    }

    /**
     * For "102" the user writes their own review from keywords, so the copy-review button is
     * hidden; for "103" the text is copied as is.
     */
    private void setCommentHint(String comments_type) {
        switch (comments_type) {
            case "102":
                commentText.setText(Html.fromHtml("点击商品右下角的<font color='#FF4500'>[追加评论]</font>, 根据商品实际情况结合以下关键词撰写15字以上的评价，切勿直接复制关键词进行评价(不要提及刷单，获利等敏感字眼)"));
                copyCommentButton.setVisibility(View.GONE);
                break;
            case "103":
                commentText.setText(Html.fromHtml("点击商品右下角的<font color='#FF4500'>[追加评论]</font>, 直接复制作为评价即可。"));
                break;
        }
    }

    /**
     * Posts the pasted link with the trade id, then sets linkValid from the business code and
     * sends a handler message to update the submit button.
     */
    private void checkTklUrl(String urlAddress) {
        Map<String, Object> params = httpHelper.newParams();
        params.put("trade_id", AppState.taskStatus.getTrade_id());
        params.put("tkl_url", urlAddress);
        httpHelper.post(ApiConfig.baseUrl + "order/check_tkl_url", params, new JsonCallback2<BaseBean>(SecondCommentActivity.this) {

            @Override
            public void onBeforeRequest(Request request) {
                super.onBeforeRequest(request);

                // Network callbacks may run off the main thread, so the spinner is changed on the
                // UI thread.
                SecondCommentActivity.this.runOnUiThread(() -> {
                    loadProgress.setVisibility(View.VISIBLE);
                    progressIcon.setAnimation(animation);
                });
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                showMessage("网络异常，请稍后重试！", false);
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onResponseFailed(Response response, int code) {
                showMessage("核对链接失败！", false);
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                showMessage("核对链接失败！", false);
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onSuccess(Response response, BaseBean baseBean) {

                if (baseBean != null) {
                    // Code "0001" is handled as a passed check; any other code except "2222"
                    // counts as a failed check.
                    if (!StringUtils.isEmpty(baseBean.getResBusCode()) && baseBean.getResBusCode().equals("0001")) {
                        showMessage("核对成功！", false);
                        // A valid link is remembered only in memory.
                        linkValid = true;
                    } else if (!StringUtils.isEmpty(baseBean.getResBusCode()) && baseBean.getResBusCode().equals("2222")) {
                        // 账号在其他设备登录
                        showSameUserLogin();
                        return;
                    } else {
                        showMessage("链接地址错误！", false);
                        linkValid = false;
                        // A refused link is wiped so the user has to paste and check it again.
                        urlEdit.setText("");
                    }
                    // Both the passed and the failed branch reach here; the "2222" branch returns
                    // first, so the button state is left as it was.
                    mHandler.sendEmptyMessage(0);
                }

            }
        });
    }

    /**
     * Gathers the cancel reasons from the dialog, either the typed text in input mode or every
     * checked reason's value, and posts them with the order and user ids.
     */
    private void cancelOrder() {
        List<String> reasonList = new ArrayList<>();
        if (confirmDialog.isInputMode()) {
            reasonList.add(confirmDialog.getInputView().getText().toString());
        } else {
            Set<String> keys = confirmDialog.getCheckedReasons().keySet();
            for (String key : keys) {
                reasonList.add(confirmDialog.getCheckedReasons().get(key).toString());
            }
        }
        Map<String, Object> params = httpHelper.newParams();
        params.put("order_sn", AppState.taskStatus.getOrder_sn());
        params.put("user_id", AppState.getUser().getUser_id());
        // The reasons are sent as an Object array; with nothing checked the array is empty.
        params.put("reason", reasonList.toArray());
        httpHelper.post(ApiConfig.baseUrl + "order/cancel", params, new JsonCallback2<BaseBean>(SecondCommentActivity.this) {

            @Override
            public void onBeforeRequest(Request request) {
                super.onBeforeRequest(request);

                SecondCommentActivity.this.runOnUiThread(() -> {
                    loadProgress.setVisibility(View.VISIBLE);
                    progressIcon.setAnimation(animation);
                });
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                SecondCommentActivity.this.runOnUiThread(() -> {
                    progressIcon.clearAnimation();
                    loadProgress.setVisibility(View.GONE);
                });
            }

            @Override
            public void onSuccess(Response response, BaseBean baseBean) {
                super.onSuccess(response, baseBean);
                if (baseBean != null) {
                    if (StringUtils.isEmpty(baseBean.getResBusCode())) {
                        return;
                    }
                    // On "0001" the confirm dialog is shown with finish set to true, so closing it
                    // posts the refresh events and leaves the screen; any other code except "2222"
                    // only shows a toast.
                    switch (baseBean.getResBusCode()) {
                        case "0001":
                            SecondCommentActivity.this.runOnUiThread(() -> {
                                progressIcon.clearAnimation();
                                loadProgress.setVisibility(View.GONE);
                            });

                            showMessage("取消任务成功", true);
                            break;
                        case "2222":
                            showSameUserLogin();
                            return;
                        default:
                            Toast.makeText(SecondCommentActivity.this, "取消任务失败", Toast.LENGTH_SHORT).show();
                            SecondCommentActivity.this.runOnUiThread(() -> {
                                progressIcon.clearAnimation();
                                loadProgress.setVisibility(View.GONE);
                            });
                            break;
                    }
                }
            }
        });
    }

    /**
     * Counts down once per second from the given number of seconds and, at zero, tells task and
     * order lists to refresh and closes the screen.
     */
    private void startCountdown(long countdownSeconds) {
        countDownTimer = new CountDownTimer(countdownSeconds * 1000, 1000) {
            @Override
            public void onTick(long l) {
                // Splits the remaining milliseconds into h/m/s; e.g. 3,725,000 ms gives 3725 s,
                // hours 1, minutes 62 % 60 = 2, seconds 3725 - 3600 - 120 = 5, shown as 1小时02分05秒.
                long seconds = l / 1000;
                long hours;
                long minutes;
                long second = 0;
                hours = (seconds / 60 / 60) % 3600;
                minutes = (seconds / 60) % 60;
                second = seconds - hours * 3600 - minutes * 60;
                String minuteTemp, secondTemp;
                minuteTemp = minutes >= 10 ? minutes + "" : "0" + minutes;
                secondTemp = second >= 10 ? second + "" : "0" + second;
                // The hour part is left out when under an hour, so 125 s shows as 02分05秒.
                if (hours > 0) {
                    countdownText.setText(Html.fromHtml("任务倒计时:<font color='#ff8c00'>" + hours + "</font>小时<font color='#ff8c00'>" + minuteTemp + "</font>分<font color='#ff8c00'>" + secondTemp + "</font>秒"));
                } else if (hours == 0) {
                    countdownText.setText(Html.fromHtml("任务倒计时:<font color='#ff8c00'>" + minuteTemp + "</font>分<font color='#ff8c00'>" + secondTemp + "</font>秒"));
                }
            }

            @Override
            public void onFinish() {
                // Posting both events lets task and order lists elsewhere reload before this
                // screen closes.
                EventBus.getDefault().post(new TaskRefreshEvent());
                EventBus.getDefault().post(new OrderRefreshEvent2());

                finish();
            }
        };
        countDownTimer.start();
    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there;
     * the message content is ignored and only the current state is used.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Submit is enabled only when the first screenshot is chosen and the link has passed
            // the check; the second screenshot is not needed.
            if (photoUri1 != null && linkValid) {
                commitButton.setEnabled(true);
                commitButton.setBackgroundColor(getResources().getColor(R.color.orangered));
                buyNumLayout.setBackgroundColor(getResources().getColor(R.color.orangered));
            } else {
                commitButton.setEnabled(false);
                commitButton.setBackgroundColor(getResources().getColor(R.color.light_gray_text_color));
                buyNumLayout.setBackgroundColor(getResources().getColor(R.color.light_gray_text_color2));
            }
            // Every handler message also stops the spinner, which is how the link check's result
            // handlers hide it.
            runOnUiThread(() -> {
                progressIcon.clearAnimation();
                loadProgress.setVisibility(View.GONE);
            });
        }
    };


    private void initToolbar() {
        toolbar.setTitle("追评任务详情");
        toolbar.getBackButton().setOnClickListener(v -> finish());
    }

    /**
     * Wires up views that ViewUtils cannot inject, loads the spinner animation and records
     * order_sn from the intent.
     */
    private void initViews() {
        animation = AnimationUtils.loadAnimation(this, R.anim.rotate_loading);
        progressIcon.setAnimation(animation);
        gson = httpHelper.getGson();

        order_sn = getIntent().getStringExtra("order_sn");
        copyButton.setOnClickListener(this);
        courseLink.setOnClickListener(this);
        giveUpButton.setOnClickListener(this);
        // Both panels use the same child ids, so each image is looked up within its own panel.
        screenshotImage1 = (SimpleDraweeView) screenshotPanel1.findViewById(R.id.sdv_upload_image);
        screenshotImage2 = (SimpleDraweeView) screenshotPanel2.findViewById(R.id.sdv_upload_image);

        // Request code 2 brings the album result back to the first screenshot branch of
        // onActivityResult.
        screenshotImage1.setOnClickListener(v -> {
            Intent intent = new Intent(this, LocalAlbum.class);
            intent.putExtra("isSingle", true);
            startActivityForResult(intent, 2);
        });
        // A click that arrives while dragging is set only clears the flag; otherwise request code
        // 22 picks the order screenshot.
        screenshotImage2.setOnClickListener(v -> {
            if (dragging) {
                dragging = false;
                return;
            }
            Intent intent = new Intent(this, LocalAlbum.class);
            intent.putExtra("isSingle", true);
            startActivityForResult(intent, 22);
        });

        screenshotLabel1 = (TextView) screenshotPanel1.findViewById(R.id.text);
        screenshotLabel2 = (TextView) screenshotPanel2.findViewById(R.id.text);

        screenshotLabel1.setText("搜索关键字截图");
        screenshotLabel2.setText("订单截图");

        shareCopyText.setText(Html.fromHtml("点击手机淘宝商品详情页的[<font color='#d82b03'>分享</font>]按钮，选择<font color='#d82b03'>【复制链接】</font>"));
        checkUrlButton.setOnClickListener(this);
        copyCommentButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        // onTouch watches for finger lift, which ends the drag preview started by the long-press
        // below.
        screenshotImage1.setOnTouchListener(this);
        screenshotImage1.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                dragging = true;
                dragImage.setVisibility(View.VISIBLE);
                // Stops the ScrollView from taking the touch stream while the drag preview is
                // shown.
                scrollView.requestDisallowInterceptTouchEvent(true);

                if (url != null) {
                    bitmap = BitmapUtils.loadBitmap(getApplicationContext(), photoUri1);
                }
                if (bitmap != null) {
                    // Builds the preview from the full image starting at cropX and mCurrentY, then
                    // DragImageUtils turns it into the drag bitmap.
                    cropBitmap = Bitmap.createBitmap(bitmap, cropX, mCurrentY, bitmap.getWidth(), bitmap.getHeight());
                    dragImage.setImageBitmap(DragImageUtils.toDragBitmap(cropBitmap));
                }
                return true;
            }
        });
        screenshotImage2.setOnTouchListener(this);
        screenshotImage2.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                dragging = true;
                dragImage.setVisibility(View.VISIBLE);
                scrollView.requestDisallowInterceptTouchEvent(true);

                if (photoPath2 != null) {
                    bitmap = BitmapUtils.loadBitmap(getApplicationContext(), photoUri2);
                }
                if (bitmap != null) {
                    cropBitmap = Bitmap.createBitmap(bitmap, cropX, mCurrentY, bitmap.getWidth(), bitmap.getHeight());
                    dragImage.setImageBitmap(DragImageUtils.toDragBitmap(cropBitmap));
                }
                return true;
            }
        });
    }

    /**
     * Shows the shared dialog used whenever a response carries code "2222".
     */
    private void showSameUserLogin() {
        DialogHelper dialogHelper = DialogHelper.getInstance().setMessage(getString(R.string.sameuserlogin));
        dialogHelper.show(SecondCommentActivity.this, 0x86).setSize(1.5f, true);
    }

    /**
     * Copies AppState.taskStatus into the views, sets the minimum screenshot time and starts the
     * cancel countdown; returns early when there is no task.
     */
    private void fillTaskInfo() {
        if (StringUtils.isEmpty(checkUrl) && StringUtils.isEmpty(orderNumber) && StringUtils.isEmpty(orderPay)) {
            urlEdit.setText(checkUrl);
        }
        if (AppState.taskStatus == null) {
            return;
        }
        taskNumberText.setText(String.format("任务编号: %s", AppState.taskStatus.getOrder_sn()));

        if (!TextUtils.isEmpty(AppState.taskStatus.getCreated_time())) {
            // created_time is in seconds; adding the 360-second offset and scaling to ms gives the
            // earliest allowed file time, e.g. created 1,000,000 gives 1,000,360,000 ms.
            minTaskSeconds = (minTaskSeconds + Long.parseLong(AppState.taskStatus.getCreated_time())) * 1000;
        }
        // will_cancel_date is in seconds; e.g. 7,200,000 s with now at 7,196,400,000 ms leaves
        // 3,600 s, which becomes the countdown.
        if (!TextUtils.isEmpty(AppState.taskStatus.getWill_cancel_date())) {
            Long willCancelTime = Long.parseLong(AppState.taskStatus.getWill_cancel_date()) * 1000;
            Long nowTime = System.currentTimeMillis();
            cancelCountdownSeconds = (willCancelTime - nowTime) / 1000;
            startCountdown(cancelCountdownSeconds);
        }

        // 规格和颜色放在一起，同时显示
        if (!TextUtils.isEmpty(AppState.taskStatus.getSize())) {
            sizeText.setText(Html.fromHtml("<font color='#ff8c00'>" + String.format("规格: %s", AppState.taskStatus.getSize()) + "</font>"));
            sizeText.setVisibility(View.VISIBLE);
        }
        // With a colour, the label shows it; with only a size, the bare label is shown so that the
        // size line below has a heading.
        if (!StringUtils.isEmpty(AppState.taskStatus.getColor())) {
            colorText.setVisibility(View.VISIBLE);
            colorText.setText(Html.fromHtml("需要下单的款式：<font color='#ff8c00'>" + "颜色:" + AppState.taskStatus.getColor() + "</font>"));
        } else {

            if (!TextUtils.isEmpty(AppState.taskStatus.getSize())) {
                colorText.setVisibility(View.VISIBLE);
                colorText.setText("需要下单的款式：");
            }
        }


        shopNameText.setText(AppState.taskStatus.getShop_name());
        // The search image field is a path that is added to the image base URL.
        taskImage.setImageURI(Uri.parse(ApiConfig.IMAGE_URL + AppState.taskStatus.getSearch_img()));
        wareNameText.setText(AppState.taskStatus.getGoods_name());
        priceText.setText("垫付: " + AppState.taskStatus.getPrice() + " 元");
        buyNumText.setText("购买: " + AppState.taskStatus.getBuy_num() + " 件");
        // The keyword grid is filled only when there is at least one search keyword.
        if (AppState.taskStatus.getSearch() != null && AppState.taskStatus.getSearch().size() > 0) {
            screenAdapter = new ScreenAdapter(AppState.taskStatus.getSearch());
            screenGrid.setAdapter(screenAdapter);
        }
        if (!StringUtils.isEmpty(AppState.taskStatus.getPlat_name())) {
            if (AppState.taskStatus.getPlat_name().equals("taobao")) {
                platformLogo.setImageDrawable(getResources().getDrawable(R.drawable.task_tb));
            } else if (AppState.taskStatus.getPlat_name().equals("tmall")) {
                platformLogo.setImageDrawable(getResources().getDrawable(R.drawable.tm));
            }
        }
        // For "102" the copy text is a numbered keyword list; for "103" it is the given review
        // text.
        if (comments_type.equals("102")) {
            if (AppState.taskStatus.getKwds_comments() != null) {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < AppState.taskStatus.getKwds_comments().size() ; i++) {
                    sb.append((i + 1) + "." + AppState.taskStatus.getKwds_comments().get(i) + " \n");
                }
                // Drops the trailing space and newline of the last entry; e.g. ["a","b"] builds
                // "1.a \n2.b \n" and shows "1.a \n2.b".
                String temp = sb.length() >= 2 ? sb.toString().substring(0, sb.length() - 2) : sb.toString();
                commentCopyText.setText(temp);
            }
        } else if (comments_type.equals("103")) {
            commentCopyText.setText(AppState.taskStatus.getEval_content());
        }
        buyerIdText.setText(AppState.taskStatus.getBrush_nick());
    }

    /**
     * Sends the first screenshot as Base64 with the order and user ids; it is reached only through
     * the commit button, which mHandler enables.
     */
    private void commitComments() {
        Map<String, Object> params = httpHelper.newParams();
        params.put("order_sn", AppState.taskStatus.getOrder_sn());
        params.put("user_id", AppState.getUser().getUser_id());
        params.put("goods_eval_img", ImageUtils.toBase64(evalImageBitmap));
        httpHelper.post(ApiConfig.baseUrl + "order/add_comments_pay_order", params, new JsonCallback<BaseBean>(SecondCommentActivity.this) {
            @Override
            public void onBeforeRequest(Request request) {
                SecondCommentActivity.this.runOnUiThread(() -> {
                    loadProgress.setVisibility(View.VISIBLE);
                    progressIcon.setAnimation(animation);
                });
            }

            @Override
            public void onFailure(Request request, Exception e) {
                showSubmitFailed();
            }

            @Override
            public void onResponseFailed(Response response, int code) {
                showSubmitFailed();
                // 任务提交失败
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                showSubmitFailed();
            }

            @Override
            public void onSuccess(Response response, BaseBean baseBean) {

                // A null body counts as a failed submit, while an empty code returns with the
                // spinner still showing.
                if (baseBean != null) {
                    if (StringUtils.isEmpty(baseBean.getResBusCode())) {
                        return;
                    }
                    // The spinner is stopped before any result code is looked at, so every branch
                    // below starts with it hidden.
                    SecondCommentActivity.this.runOnUiThread(() ->{
                        progressIcon.clearAnimation();
                        loadProgress.setVisibility(View.GONE);
                    });
                    switch (baseBean.getResBusCode()) {
                        case "0001":
                            startActivity(new Intent(SecondCommentActivity.this, CompletedTaskActivity.class));
                            finish();
                            return;
                        // The server can still refuse a submit that comes too soon, even after the
                        // local file-time check.
                        case "6189":  // 完成任务时间过快
                            showMessage("完成任务时间小于6分钟，请按照任务要求浏览店铺其他商品", false);
                            return;
                        case "2222":
                            showSameUserLogin();
                            return;
                        default:
                            showMessage(baseBean.getResultMessage(), false);
                            return;
                    }
                } else {
                    showSubmitFailed();
                }
            }
        });
    }

    /**
     * Runs on the UI thread because the HTTP callbacks that call it may not.
     */
    private void showSubmitFailed() {
        runOnUiThread(() -> {
            Toast.makeText(this, "任务提交失败！", Toast.LENGTH_SHORT).show();
            progressIcon.clearAnimation();
            loadProgress.setVisibility(View.GONE);
        });

    }

    private void showLoadFailed() {
        runOnUiThread(() -> {
            Toast.makeText(this, "获取任务数据失败！", Toast.LENGTH_SHORT).show();
            progressIcon.clearAnimation();
            loadProgress.setVisibility(View.GONE);
        });
    }

    /**
     * View holder that caches the keyword TextView of one recycled grid cell.
     */
    private class ScreenHolder {
        TextView screenText;
    }

    /**
     * Shows each search keyword string in one grid cell.
     */
    private class ScreenAdapter extends BaseAdapter {
        public ScreenAdapter(List<String> items) {
            this.items = items;
        }

        public List<String> items;

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            // Items are read straight from the list in bindScreen, so getItem and getItemId are
            // not used here.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * Inflates a cell only when there is no view to reuse, and stores the holder in the view's
         * tag for the next reuse.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ScreenHolder holder;
            if (view == null) {
                view = View.inflate(getApplicationContext(), R.layout.item_screen, null);
                holder = new ScreenHolder();
                holder.screenText = (TextView) view.findViewById(R.id.tv_screen);
                view.setTag(holder);
            } else {
                holder = (ScreenHolder) view.getTag();
            }
            bindScreen(holder, i);
            return view;
        }

        private void bindScreen(ScreenHolder holder, int i) {
            if (items.size() > 0) {
                holder.screenText.setText(items.get(i));
            }
        }
    }

    /**
     * Looks for the first installed app whose package name contains the Taobao package string,
     * hands it the text through a share, then launches it.
     */
    public void openTaobao(String text) {
        PackageManager packageManager = getApplicationContext().getPackageManager();
        List<ApplicationInfo> installedPackages = packageManager.getInstalledApplications(0);
        String packageName = null;
        for (ApplicationInfo awhitelistApp : installedPackages) {
            if (awhitelistApp.packageName.contains("com.taobao.taobao")) {
                packageName = awhitelistApp.packageName;
                break;
            }
        }

        // Without a match only a toast is shown; with empty text the app is launched without
        // sharing.
        if (packageName != null) {
            if (!StringUtils.isEmpty(text)) {
                ShareUtils.shareText(this, text, "淘宝");
            }
            AppLauncher.launchApp(packageName, this);
        } else {
            Toast.makeText(SecondCommentActivity.this, "请安装手机淘宝", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a one-button dialog; if finish is true, pressing it posts the refresh events and
     * closes the screen.
     */
    public void showMessage(String text, boolean finish) {
        AlertDialog.MessageDialogBuilder dialogBuilder = new AlertDialog.MessageDialogBuilder(this);
        dialogBuilder.setTitle("");
        dialogBuilder.setMessage(text);
        dialogBuilder.setPositiveButton("确定", (dialog, which) -> {
            if (finish) {
                EventBus.getDefault().post(new TaskRefreshEvent());
                EventBus.getDefault().post(new OrderRefreshEvent2());
                finish();
            }
        });
        dialogBuilder.setWidthRatio(1.6f).show();
    }

    // 获取任务详情
    public void loadTaskDetail() {

        // Looks up the task by order number and, on "0001", stores the result in both AppState and
        // DatasManager and then renders it.
        Map<String, Object> params = httpHelper.newParams();
        String temp = null;
        // Uses the held task's order number and falls back to the "bundle1" intent extra only when
        // no task is held.
        if (AppState.taskStatus != null) {
            temp = AppState.taskStatus.getOrder_sn();
        } else {
            bundle = getIntent().getBundleExtra("bundle1");

            temp = bundle.getString("order_sn");
        }
        params.put("order_sn", temp);
        params.put("user_id", AppState.getUser().getUser_id());
        httpHelper.post(ApiConfig.baseUrl + "order/order_info_add_comments", params, new JsonCallback<BTaskDetail>(SecondCommentActivity.this) {
            @Override
            public void onBeforeRequest(Request request) {
                super.onBeforeRequest(request);

                SecondCommentActivity.this.runOnUiThread(() -> {
                    loadProgress.setVisibility(View.VISIBLE);
                    progressIcon.setAnimation(animation);
                });
            }

            @Override
            public void onResponseFailed(Response response, int code) {
                showLoadFailed();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                showLoadFailed();
            }

            @Override
            public void onSuccess(Response response, BTaskDetail taskDetail) {
                if (taskDetail != null && !StringUtils.isEmpty(taskDetail.getResBusCode())) {
                    switch (taskDetail.getResBusCode()) {
                        case "0001":
                            if (taskDetail.getResData() != null) {
                                AppState.taskStatus = DatasManager.taskStatus = taskDetail.getResData();
                                fillTaskInfo();
                            }
                            break;
                        // Both of these codes close the screen with no message.
                        case "6137":
                        case "6128":
                            finish();
                            break;
                        case "2222":
                            showSameUserLogin();
                            break;
                        default:
                            break;
                    }
                }
                // Reached after every successful response, so the spinner stops whatever the code
                // was.
                SecondCommentActivity.this.runOnUiThread(() -> {
                    progressIcon.clearAnimation();
                    loadProgress.setVisibility(View.GONE);
                });

            }
        });
    }


    /**
     * Creates a new dialog builder each time, so cancelOrder reads the reasons of the dialog just
     * shown.
     */
    public void showGiveUpDialog() {
        confirmDialog = new ConfirmDialog.ConfirmDialogBuilder(this);
        confirmDialog.setPositiveButton("确定", (dialog, which) -> {
            cancelOrder();
        });
        confirmDialog.setNegativeButton("取消", null);
        confirmDialog.setWidthRatio(1.1f).show();
    }

    /**
     * Takes the album choice for the screenshot slot given by the request code and then lets
     * mHandler update the submit button.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 22:
                // AlbumSelector holds the pick in shared state; the finished flag is reset and
                // selectedImage cleared so that a later pick is not read twice.
                if (AlbumSelector.getInstance().hasSelected()) {
                    AlbumSelector.getInstance().setFinished(false);
                    if (AlbumSelector.selectedImage != null) {
                        photoUri2 = Uri.parse(AlbumSelector.selectedImage.getPath());
                        photoPath2 = StringUtils.getRealPath(this, photoUri2);
                        compressedBitmap = ImageUtils.compressBitmapLarge(photoPath2);
                        Log.i("##", "压缩720*180：" + compressedBitmap.getRowBytes() * compressedBitmap.getHeight());
                        // 用于检查文件更新时间
                        compressedFile = ImageUtils.compressFile(photoPath2);

                        // The order screenshot is kept only when its compressed file time reaches
                        // minTaskSeconds; otherwise its Uri is cleared and the user is told to
                        // browse longer.
                        if (compressedFile.lastModified() >= minTaskSeconds) {
                            screenshotImage2.setImageURI(photoUri2);
                        } else {
                            photoUri2 = null;
                            showMessage("完成任务时间小于6分钟，请按照任务要求浏览店铺其他商品", false);
                        }
                    }
                    AlbumSelector.selectedImage = null;
                }
                break;
            case 2:
                if (AlbumSelector.getInstance().hasSelected()) {
                    AlbumSelector.getInstance().setFinished(false);
                    if (AlbumSelector.selectedImage != null) {
                        photoUri1 = Uri.parse(AlbumSelector.selectedImage.getPath());
                        url = StringUtils.getRealPath(this, photoUri1);
                        // This compressed bitmap is what commitComments sends, so it has to be set
                        // before submit is allowed.
                        evalImageBitmap = ImageUtils.compressBitmapSmall(url);
                        Log.i("##", "压缩240*400：" + evalImageBitmap.getRowBytes() * evalImageBitmap.getHeight());
                        screenshotImage1.setImageURI(photoUri1);
                    }
                    AlbumSelector.selectedImage = null;
                }
                break;
            default:
                // Other request codes return here, so they do not reach the button update below.
                return;
        }
        mHandler.sendEmptyMessage(0);

    }


    /**
     * On finger lift, hides the drag preview and gives scrolling back to the ScrollView; other
     * actions are only passed on.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_UP:
                dragging = false;
                dragImage.setVisibility(View.GONE);
                scrollView.requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        // Local url shadows the field of the same name; only the link cases set it, and they fall
        // through to WebUtils.openUrl at the end.
        String url = null;
        String platformName;
        switch (v.getId()) {
            // Copies the order number for pasting into a search box; nothing is copied when no
            // task is held.
            case R.id.bt_copy:
                ClipboardManager cbm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                if (AppState.taskStatus != null) {
                    cbm.setText(AppState.taskStatus.getOrder_sn());
                    ToastUtils.showToast("已复制到剪贴板，长按手机搜索框选择粘贴");
                }
                return;
            case R.id.bt_copy_comment:
                ToastUtils.showToast("已复制到剪贴板，长按手机搜索框选择粘贴");
                platformName = AppState.taskStatus.getPlat_name();
                // A null platform is treated as empty, so only taobao and tmall open the app with
                // the review text.
                switch (platformName == null ? "" : platformName) {
                    case "taobao":
                    case "tmall":
                        openTaobao(AppState.taskStatus.getEval_content());
                        break;
                    default:
                        break;
                }
                return;
            case R.id.tv_coures2:
                url = "http://blog.example/?p=2888";
                break;
            case R.id.tv_coures3:
                url = ApiConfig.baseUrl + "H5/order_copy";
                break;
            case R.id.tv_giveup_task:
                showGiveUpDialog();
                return;
            case R.id.bt_commit_task:
                commitComments();
                return;
            // An empty field and an input that is empty after trimming get different messages;
            // only non-empty trimmed text is sent for checking.
            case R.id.bt_checkurl:
                if (!TextUtils.isEmpty(urlEdit.getText().toString())) {
                    String urlAddress = urlEdit.getText().toString().trim();
                    if (!StringUtils.isEmpty(urlAddress)) {
                        checkTklUrl(urlAddress);
                    } else {
                        showMessage("请输入正确商品链接！", false);
                    }
                } else {
                    showMessage("请输入商品链接！", false);
                }
                return;
            default:
                return;
        }

        // Reached only by the two course-link cases; every other case returns earlier.
        WebUtils.openUrl(this, url);
    }

    /**
     * Saves the user, the task and the typed link so that onCreate can restore them after the
     * activity is recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putParcelable("user", AppState.getUser());
        savedInstanceState.putParcelable("taskStatus", AppState.taskStatus);
        savedInstanceState.putString("checkUrl", urlEdit.getText().toString());
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

}
