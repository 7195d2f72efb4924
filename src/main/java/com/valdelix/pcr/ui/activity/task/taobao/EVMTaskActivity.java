/*
 * Drives one QR-code purchase task screen: onCreate restores any saved state and calls
 * loadTaskDetail, whose successful reply replaces AppState.taskStatus and feeds fillTaskInfo to
 * show the task and start the auto-cancel countdown. Most methods read the shared static
 * AppState.taskStatus (order_sn, user, images, limits), so it must be set before this activity
 * starts or be restored from the saved Bundle. The user picks two screenshots through the album
 * screen, checks the product link against the server, types the paid amount and order number, and
 * then submits. Text watchers, link-check callbacks and onActivityResult each post a REFRESH
 * message, and mHandler re-evaluates every condition to enable or grey out the commit button.
 * Giving up goes through a reason dialog and cancelTask, and a success dialog with flag true
 * broadcasts refresh events and closes the screen.
 */
package com.valdelix.pcr.ui.activity.task.taobao;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import com.valdelix.pcr.ui.widget.MessageDialog;
import com.valdelix.pcr.ui.widget.RqfToolbar;
import com.valdelix.pcr.ui.widget.ConfirmDialog;
import com.valdelix.pcr.ui.widget.albumutiple.AlbumSelector;
import com.valdelix.pcr.ui.widget.albumutiple.ui.LocalAlbum;
import com.valdelix.pcr.ui.widget.dragimageview.DragImageUtils;
import com.valdelix.pcr.utils.ApiConfig;
import com.valdelix.pcr.utils.BitmapUtils;
import com.valdelix.pcr.utils.DialogHelper;
import com.valdelix.pcr.utils.ImageUtils;
import com.valdelix.pcr.utils.StringUtils;
import com.valdelix.pcr.utils.ToastUtils;
import com.valdelix.pcr.utils.WebUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Acts as the single click and touch listener for its own views, dispatching by view id in onClick
 * and ending drag mode in onTouch.
 */
public class EVMTaskActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener{

    @ViewInject(R.id.v_screenshot1)
    private View screenshot1Layout;

    @ViewInject(R.id.v_screenshot2)
    private View screenshot2Layout;

    private Gson gson;
    /**
     * Set only by the album result with request code 2; its decoded, compressed form is kept
     * separately in firstBitmap for upload.
     */
    private Uri firstImageUri;  // 返回标页截图文件的地址
    private Uri secondImageUri;  // 订单截图文件的地址
    /**
     * File of the uncompressed order screenshot, whose lastModified time is compared with
     * baseTimeMillis to accept or reject the picture.
     */
    private File imageFile;  // 订单截图原图文件

    @ViewInject(R.id.load_progress)
    private View loadProgressView;
    @ViewInject(R.id.iv_progress)
    private ImageView progressIcon;
    @ViewInject(R.id.iv_task)
    private SimpleDraweeView taskImage;    // 任务图片
    @ViewInject(R.id.bt_copy)
    private Button copyButton;
    @ViewInject(R.id.tv_shop_name)
    private TextView shopNameText;
    @ViewInject(R.id.tv_ware_name)
    private TextView wareNameText;
    @ViewInject(R.id.tv_task_number)
    private TextView taskNumberText;
    @ViewInject(R.id.iv_task_logo)
    private ImageView taskLogo;
    @ViewInject(R.id.tv_price)
    private TextView priceText;
    @ViewInject(R.id.tv_bugnum)
    private TextView buyNumText;

    @ViewInject(R.id.rqf_toolbar_t)
    private RqfToolbar toolbar;

    @ViewInject(R.id.tv_giveup_task)
    private TextView giveUpText;

    @ViewInject(R.id.bt_commit_task)
    private Button commitButton;

    private CountDownTimer countDownTimer;  // 任务倒计时器
    /**
     * Starts as 360 seconds (six minutes); fillTaskInfo turns it into milliseconds since the epoch
     * by adding created_time and multiplying by 1000, e.g. created_time 1000 gives (360 + 1000) *
     * 1000 = 1,360,000.
     */
    private long baseTimeMillis = 60 * 6;
    /**
     * Default number of seconds left; it is replaced only when the task carries a
     * will_cancel_date, which is also the only case in which the countdown starts.
     */
    private long countdownSeconds = 7200;
    private Animation animation;  // 旋转动画
    private OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
    /**
     * Compressed order screenshot, sent base64-style as order_img by submitPayInfo through
     * ImageUtils.encodeBitmap.
     */
    private Bitmap secondBitmap; // 第二张图片

    private String order_sn;

    private Boolean pendingFlag = false;
    /**
     * Message codes handled by mHandler: SUCCESS carries a downloaded Bitmap in obj, ERROR signals
     * a failed download, REFRESH asks for the commit button state to be recomputed.
     */
    private final int SUCCESS = 0;
    private final int ERROR = 1;
    private final int REFRESH = 2;
    private Bitmap firstBitmap;

    // 推广二维码（主界面）
    @ViewInject(R.id.iv_evm)
    private SimpleDraweeView qrImageView;

    @ViewInject(R.id.tv_order)
    private TextView orderWayText;  // 排序方式
    @ViewInject(R.id.tv_discount)
    private TextView discountText;  // 折扣和服务
    @ViewInject(R.id.tv_price_range)
    private TextView priceRangeText;  // 价格区间
    @ViewInject(R.id.tv_area)
    private TextView areaText;  // 发货地
    @ViewInject(R.id.tv_goods_cate)
    private TextView goodsCateText;  // 商品
    @ViewInject(R.id.sv)
        private ScrollView scrollView;
    // 拖拽层
    @ViewInject(R.id.ev)
    private ImageView dragImageView;

    /**
     * Local file path of the first screenshot; its being non-null is what lets a long-press decode
     * firstImageUri for the drag preview.
     */
    private String url;
    private int cropX;
    /**
     * Set by either screenshot long-press and cleared on finger-up or by the next tap on the order
     * screenshot, so that tap does not open the album.
     */
    private boolean isImageDragging = false;
    /**
     * Decoded full bitmap shared by both long-press handlers; the latest decode stays here and is
     * reused by the next long-press.
     */
    private Bitmap bitmap;
    private Bitmap cropBitmap;
    /**
     * Together with cropX, gives the top-left offset passed to Bitmap.createBitmap when cropping
     * the drag preview.
     */
    private int mCurrentY;

    @ViewInject(R.id.tv_dprice)
    private TextView discountPriceText;
    @ViewInject(R.id.tv_color)
    private TextView colorText;
    @ViewInject(R.id.tv_size)
    private TextView sizeText;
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
    // 复制分享链接
    @ViewInject(R.id.tv_share_copy)
    private TextView shareCopyText;
    // 购买用户ID
    @ViewInject(R.id.buyer_id)
    private TextView buyerIdText;

    ////////////////   新增的下单信息  /////////////

    @ViewInject(R.id.et_pay)
    private EditText payAmountEdit;  // 实付款
    /**
     * Last text of the paid-amount field, written on every edit and saved into the Bundle under
     * "orderPay".
     */
    private String savedOrderPay;
    @ViewInject(R.id.et_orderNumber)
    private EditText orderNumberEdit;  // 订单号
    private String secondImagePath;  // 截图路径
    @ViewInject(R.id.et_url)
    private EditText checkUrlEdit;  // 商品链接
    private String savedOrderNumber;
    private String savedCheckUrl;

    @ViewInject(R.id.bt_checkurl)
    private Button checkUrlButton;
    /**
     * True only after the server accepted the product link; network or response errors leave the
     * previous value untouched, while a rejected link resets it to false.
     */
    private Boolean checkUrlValid = false;

    // 截图1、2使用
    private SimpleDraweeView firstScreenshotView;
    private SimpleDraweeView secondScreenshotView;
    private TextView uploadLabelText;

    // 取消任务所需要的变量
    private ConfirmDialog.ConfirmDialogBuilder reasonDialog;

    @ViewInject(R.id.llo_buynum)
    private View buyNumLayout;

    @ViewInject(R.id.tv_coures3)
    private TextView course3Text;


    public EVMTaskActivity() {
    }

    /**
     * Fetches the image synchronously with a new OkHttpClient, so it must run off the main thread;
     * the result is handed to mHandler so that saving and the toast happen on the thread that owns
     * the handler.
     */
    private void downloadBitmap(final String str) {
        new Thread() {
            @Override
            public void run() {
                try {
                    OkHttpClient okHttpClient2 = new OkHttpClient();
                    Response response = okHttpClient2.newCall(new Request.Builder().url(str).build()).execute();
                    // decodeStream returns null for data that is not a decodable image, which is
                    // turned into an ERROR message rather than a SUCCESS carrying null.
                    Bitmap downBitmap = BitmapFactory.decodeStream(response.body().byteStream());
                    response.close();
                    Message obtainMessage = Message.obtain();
                    obtainMessage.what = downBitmap != null ? SUCCESS : ERROR;
                    obtainMessage.obj = downBitmap;
                    mHandler.sendMessage(obtainMessage);
                } catch (IOException e) {
                    e.printStackTrace();
                    // Network failures are reported as ERROR; handleMessage has no branch for
                    // ERROR, so it falls to default and changes nothing on screen.
                    mHandler.sendEmptyMessage(ERROR);
                }
            }
        }.start();
    }

    // SUCCESS：保存下载的二维码；REFRESH：刷新提交按钮状态
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {

            switch ( message.what ) {
                case SUCCESS:
                    Toast.makeText(EVMTaskActivity.this, "下载成功", Toast.LENGTH_SHORT).show();
                    Bitmap bitmap = (Bitmap) message.obj;
                    // Writes the QR image into the device camera folder through saveImageToCamera,
                    // which also asks the media scanner to index it.
                    saveImageToCamera(getApplication(), bitmap);
                    break;
                case  REFRESH:
                    // The commit button is enabled only when an order screenshot has been
                    // accepted, the link check passed, and both the amount and order number fields
                    // are non-empty; the first screenshot is not part of this test.
                    if (secondImageUri != null && checkUrlValid && !TextUtils.isEmpty(payAmountEdit.getText()) && !TextUtils.isEmpty(orderNumberEdit.getText())) {
                        commitButton.setEnabled(true);
                        commitButton.setBackgroundColor(getResources().getColor(R.color.orangered));
                        // The buy-count row is tinted to match the button so both show the same
                        // ready or not-ready colour.
                        buyNumLayout.setBackgroundColor(getResources().getColor(R.color.orangered));
                    } else {
                        commitButton.setEnabled(false);
                        commitButton.setBackgroundColor(getResources().getColor(R.color.light_gray_text_color));
                        buyNumLayout.setBackgroundColor(getResources().getColor(R.color.light_gray_text_color2));
                    }
                    break;
                default:
                    break;
            }
        }
    };



    /**
     * 核对商品链接
     * */
    private void checkTklUrl(final String tkl_url) {
        // Sends the current task's trade_id together with the link the user pasted to the
        // link-check endpoint.
        HashMap params = okHttpHelper.createParams();
        params.put("trade_id", AppState.taskStatus.getTrade_id());
        params.put("tkl_url", tkl_url);  // 链接

        okHttpHelper.post(ApiConfig.BASE_URL + "order/check_tkl_url", params, new JsonCallback2<BaseBean>(this) {
            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                showMessageDialog("网络异常，请稍后重试！", false);
                // 刷新页面
                Message message = Message.obtain();
                message.what = REFRESH;
                mHandler.sendMessage(message);
            }

            @Override
            public void onResponseError(Response response, int resultCode) {

                showMessageDialog("核对链接失败！", false);

                // 刷新页面
                Message message = Message.obtain();
                message.what = REFRESH;
                mHandler.sendMessage(message);
            }

            @Override
            public void onError(Response response, int resultCode, Exception e) {

                showMessageDialog("核对链接失败！", false);

                // 刷新页面
                Message message = Message.obtain();
                message.what = REFRESH;
                mHandler.sendMessage(message);
            }


            @Override
            public void onSuccess(Response response, BaseBean baseBean) {
                // A null body returns without a REFRESH, leaving the button as it was.
                if (baseBean == null) {
                    return;
                }

                // Code "0001" marks the link as accepted; "2222" shows the same-account-login
                // dialog and returns without refreshing; any other code rejects the link and
                // clears the input field.
                if (!StringUtils.isEmpty(baseBean.getResBusCode()) && baseBean.getResBusCode().equals("0001")) {
                    showMessageDialog("核对成功！", false);
                    checkUrlValid = true;
                } else if (!StringUtils.isEmpty(baseBean.getResBusCode()) && baseBean.getResBusCode().equals("2222")) {
                    showSameUserLoginDialog();

                    return;
                } else {
                    showMessageDialog("链接地址错误！", false);
                    checkUrlValid = false;
                    // Clearing the field fires no watcher on this EditText, so the REFRESH sent
                    // just below is what greys out the button.
                    checkUrlEdit.setText("");
                }

                // 刷新页面
                Message message = Message.obtain();
                message.what = REFRESH;
                mHandler.sendMessage(message);

            }


        });
    }

    /** 取消任务 */
    private void cancelTask() {
        // Precondition: reasonDialog must already exist, which is true only after showGiveUpDialog
        // has run; this is called from its positive button.
        List<String> stringList = new ArrayList<>();
        // With the free-text "other" option the single typed reason is sent; otherwise every value
        // of the selected-reasons map is collected, in the map's iteration order.
        if (reasonDialog.isOtherReason()) {
            stringList.add(reasonDialog.getReasonEdit().getText().toString());
        } else {
            for (String item : reasonDialog.getSelectedReasons().keySet()) {
                stringList.add(reasonDialog.getSelectedReasons().get(item));
            }
        }

        HashMap params = okHttpHelper.createParams();
        params.put("order_sn", AppState.taskStatus.getOrder_sn());
        params.put("user_id", AppState.getUser().getUser_id());
        // The reasons go to the server as an Object array under "reason", not as a joined string.
        params.put("reason", stringList.toArray());  // 数组


        okHttpHelper.post(ApiConfig.BASE_URL + "order/cancel", params, new JsonCallback2<BaseBean>(this) {

            @Override
            public void onBeforeRequest(Request request) {
                super.onBeforeRequest(request);

                // Progress changes are wrapped in runOnUiThread so the views are updated on the UI
                // thread whichever thread invokes the callback.
                runOnUiThread(() -> {
                    loadProgressView.setVisibility(View.VISIBLE);
                    progressIcon.setAnimation(animation);
                });
            }

            @Override
            public void onError(Response response, int resultCode, Exception e) {
                runOnUiThread(() -> {
                    progressIcon.clearAnimation();
                    loadProgressView.setVisibility(View.GONE);
                });
            }

            @Override
            public void onSuccess(Response response, BaseBean baseBean) {
                super.onSuccess(response, baseBean);

                if (baseBean == null) {
                    return;
                }

                // An empty business code returns early, in which case the progress overlay shown
                // in onBeforeRequest is not hidden here.
                if (StringUtils.isEmpty(baseBean.getResBusCode())) {
                    return;
                }

                switch (baseBean.getResBusCode()) {
                    case "0001":
                        runOnUiThread(() -> {
                            progressIcon.clearAnimation();
                            loadProgressView.setVisibility(View.GONE);
                        });
                        // Passing true makes the dialog's OK button broadcast refresh events and
                        // close this screen, since the task no longer exists.
                        showMessageDialog("取消任务成功", true);

                        break;
                    case "6130":
                        // Unlike the other branches, this toast is not wrapped in runOnUiThread.
                        Toast.makeText(EVMTaskActivity.this, "取消任务失败", Toast.LENGTH_SHORT).show();
                        runOnUiThread(() -> {
                            progressIcon.clearAnimation();
                            loadProgressView.setVisibility(View.GONE);
                        });
                        break;
                    case "2222":
                        showSameUserLoginDialog();
                        break;
                    default:
                        break;
                }

            }

        });

    }


    /**
     * 设置任务剩余时间
     *
     * @param time 时间（单位：秒）
     */
    private void startCountdown(long time) {
        // Ticks once per second for time seconds; a negative or zero time, e.g. a cancel date
        // already in the past, gives a timer that finishes straight away and closes the page.
        countDownTimer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Worked example: 3725000 ms left gives time 3725, minutes (3725/60)%60 = 2, hours
                // 62/60 = 1, seconds 3725 - 3600 - 120 = 5, shown as 1小时02分05秒.
                long time = millisUntilFinished / 1000;
                long minutes = (time / 60) % 60;
                long hours = (time / 60) / 60 % 3600;
                long seconds = time - 3600 * hours - 60 * minutes;

                // Minutes and seconds are zero-padded to two digits; hours are printed as is.
                String minutesStr = minutes >= 10 ? "" + minutes : "0" + minutes;
                String secondsStr = seconds >= 10 ? "" + seconds : "0" + seconds;

                if (hours > 0) {
                    countdownText.setText(Html.fromHtml("任务倒计时:<font color='#ff8c00'>" + hours + "</font>小时<font color='#ff8c00'>" + minutesStr + "</font>分<font color='#ff8c00'>" + secondsStr + "</font>秒"));
                } else if (hours == 0) {
                    countdownText.setText(Html.fromHtml("任务倒计时:<font color='#ff8c00'>" + minutesStr + "</font>分<font color='#ff8c00'>" + secondsStr + "</font>秒"));
                }
            }

            @Override
            public void onFinish() {
                // When time runs out, the task and order lists are told to refresh before this
                // page closes.
                EventBus.getDefault().post(new TaskRefreshEvent());
                EventBus.getDefault().post(new OrderRefreshEvent2());

                finish();  // 倒计时结束，关闭页面
            }
        };

        countDownTimer.start();
    }

    private void initToolbar() {
        toolbar.setTitle("二维码任务详情");
        toolbar.getBackButton().setOnClickListener(view -> {
            finish();
        });
    }

    private void initViews() {
        // The same rotate animation is reattached to the progress icon each time a request starts
        // and cleared when it ends.
        animation = AnimationUtils.loadAnimation(this, R.anim.rotate_loading);
        progressIcon.setAnimation(animation);
        gson = okHttpHelper.getGson();
        order_sn = getIntent().getStringExtra("order_sn");

        payAmountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Every edit saves the text for onSaveInstanceState and posts a REFRESH, so clearing
            // the amount disables the commit button straight away.
            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    savedOrderPay = s.toString();
                    Message message = Message.obtain();
                    message.what = REFRESH;
                    mHandler.sendMessage(message);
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
                    savedOrderNumber = s.toString();
                    Message message = Message.obtain();
                    message.what = REFRESH;
                    mHandler.sendMessage(message);

                    // Warns without blocking: plain numbers longer than 20 characters, or dashed
                    // numbers longer than 41, trigger a toast, e.g. a 21-digit entry warns while a
                    // 30-character dashed one does not; the REFRESH has already been posted either
                    // way.
                    if (!StringUtils.isEmpty(savedOrderNumber)) {
                        if((savedOrderNumber.length() > 20 && !savedOrderNumber.contains("-")) || (savedOrderNumber.length() > 41 && savedOrderNumber.contains("-"))) {
                            ToastUtils.show("您输入的订单号可能有误！");
                            return;
                        }
                    }
                }
            }
        });

        copyButton.setOnClickListener(this);

        course1Text.setOnClickListener(this);
        course2Text.setOnClickListener(this);
        course3Text.setOnClickListener(this);


        discountPriceText.setOnClickListener(this);
        giveUpText.setOnClickListener(this);

        // 长按二维码保存到相册
        qrImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long-pressing the QR code downloads the full image from the image host using the
                // task's qr_img path.
                downloadBitmap(ApiConfig.IMAGE_URL + AppState.taskStatus.getQr_img());
                return true;
            }
        });


        // Both screenshot panels reuse one layout, so the same view id is looked up inside each
        // container to get two distinct image views.
        firstScreenshotView = screenshot1Layout.findViewById(R.id.sdv_upload_image);
        secondScreenshotView = screenshot2Layout.findViewById(R.id.sdv_upload_image);

        firstScreenshotView.setOnClickListener(x -> {
            Intent intent = new Intent(EVMTaskActivity.this, LocalAlbum.class);
            intent.putExtra("isSingle", true);
            // Request code 2 marks the result as the first (search-page) screenshot in
            // onActivityResult.
            startActivityForResult(intent, 2);
        });

        secondScreenshotView.setOnClickListener(u -> {
            // A tap that arrives while drag mode is still set is swallowed once, so ending a
            // long-press does not also open the album.
            if (isImageDragging) {
                isImageDragging = false;
                return;
            }

            Intent intent = new Intent(EVMTaskActivity.this, LocalAlbum.class);
            intent.putExtra("isSingle", true);
            // Request code 22 marks the result as the order screenshot, which is time-checked in
            // onActivityResult.
            startActivityForResult(intent, 22);
        });

        uploadLabelText = screenshot2Layout.findViewById(R.id.text);
        uploadLabelText.setText("订单截图");

        noQqText.setText(Html.fromHtml("<font color='#ff8c00'>不要聊天</font>"));


        shareCopyText.setText(Html.fromHtml("点击手机淘宝商品详情页的[<font color='#d82b03'>分享</font>]按钮，选择<font color='#d82b03'>【复制链接】</font>"));


        checkUrlButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);

        // The touch listener lets onTouch end drag mode on finger-up, while the long-click
        // listener below starts it.
        firstScreenshotView.setOnTouchListener(this);
        firstScreenshotView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                isImageDragging = true;
                dragImageView.setVisibility(View.VISIBLE);//动画图片可见
                // While the preview is being dragged, the ScrollView is stopped from intercepting
                // the gesture; onTouch releases this on ACTION_UP.
                scrollView.requestDisallowInterceptTouchEvent(true);//禁止scrollView捕获触屏事件
                if (url != null) {
                    bitmap = BitmapUtils.decodeUri(getApplicationContext(), firstImageUri);
                }
                if (bitmap != null) {
                    // Crops from (cropX, mCurrentY) with the bitmap's full width and height, then
                    // wraps the crop in a drag-style bitmap for the overlay view.
                    cropBitmap = Bitmap.createBitmap(bitmap, cropX, mCurrentY, bitmap.getWidth(), bitmap.getHeight());
                    //动画图片的资源就是裁剪过的
                    dragImageView.setImageBitmap(DragImageUtils.createDragBitmap(cropBitmap));
                }
                return true;
            }
        });

        secondScreenshotView.setOnTouchListener(this);
        secondScreenshotView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                isImageDragging = true;
                dragImageView.setVisibility(View.VISIBLE);//动画图片可见
                scrollView.requestDisallowInterceptTouchEvent(true);//禁止scrollView捕获触屏事件

                // Decoding depends on the order screenshot path being set; otherwise the bitmap
                // from an earlier long-press, if any, is shown.
                if (secondImagePath != null) {
                    bitmap = BitmapUtils.decodeUri(getApplicationContext(), secondImageUri);
                }
                if (bitmap != null) {
                    cropBitmap = Bitmap.createBitmap(bitmap, cropX, mCurrentY, bitmap.getWidth(), bitmap.getHeight());
                    //动画图片的资源就是裁剪过的
                    dragImageView.setImageBitmap(DragImageUtils.createDragBitmap(cropBitmap));
                }
                return true;
            }
        });
    }


    /** 显示有同一个账号登陆提示 */
    private void showSameUserLoginDialog() {
        // Shows the string resource R.string.sameuserlogin through DialogHelper; every server
        // reply with code "2222" ends up here.
        DialogHelper.getInstance().setMessage(getString(R.string.sameuserlogin)).build(this, 134).show(1.5f, true);
    }

    private void fillTaskInfo() {
        // Refills the three input fields from the values restored in onCreate, under the condition
        // written here.
        if (StringUtils.isEmpty(savedCheckUrl) && StringUtils.isEmpty(savedOrderNumber) && StringUtils.isEmpty(savedOrderPay)) {
            checkUrlEdit.setText(savedCheckUrl);
            orderNumberEdit.setText(savedOrderNumber);
            payAmountEdit.setText(savedOrderPay);
        }

        // Everything below reads the task just stored by loadTaskDetail; with no task the input
        // fields above are the only thing touched.
        if (AppState.taskStatus != null) {
            taskNumberText.setText(String.format("任务编号: %s", AppState.taskStatus.getOrder_sn()));

            // 设置剩余时间
            if (!TextUtils.isEmpty(AppState.taskStatus.getCreated_time())) {
                // created_time is parsed as seconds; a non-numeric value would throw
                // NumberFormatException here.
                baseTimeMillis = (baseTimeMillis + Long.parseLong(AppState.taskStatus.getCreated_time())) * 1000;

            }

            if (!TextUtils.isEmpty(AppState.taskStatus.getWill_cancel_date())) {
                // will_cancel_date is in seconds; multiplying by 1000 lets it be compared with
                // System.currentTimeMillis, e.g. a date 7200 seconds away gives countdownSeconds
                // 7200, a two-hour countdown.
                Long willCancenDate = Long.parseLong(AppState.taskStatus.getWill_cancel_date()) * 1000;
                Long nowDate = System.currentTimeMillis();

                countdownSeconds = (willCancenDate - nowDate) / 1000;
                startCountdown(countdownSeconds);
            }


            if (!TextUtils.isEmpty(AppState.taskStatus.getSize())) {
                sizeText.setText(Html.fromHtml("<font color='#ff8c00'>" + String.format("规格: %s", AppState.taskStatus.getSize()) + "</font>"));
                sizeText.setVisibility(View.VISIBLE);
            }

            // With a colour the full style line is shown; with only a size the label alone is
            // shown, since the size has its own line above.
            if (!StringUtils.isEmpty(AppState.taskStatus.getColor())) {
                colorText.setVisibility(View.VISIBLE);
                colorText.setText(Html.fromHtml("需要下单的款式：<font color='#ff8c00'>颜色:" + AppState.taskStatus.getColor() + "</font>"));
            } else if (!TextUtils.isEmpty(AppState.taskStatus.getSize())) {
                colorText.setVisibility(View.VISIBLE);
                colorText.setText("需要下单的款式：");
            }

            shopNameText.setText(AppState.taskStatus.getShop_name());

            taskImage.setImageURI(Uri.parse(ApiConfig.IMAGE_URL + AppState.taskStatus.getSearch_img()));

            wareNameText.setText(AppState.taskStatus.getGoods_name());
            priceText.setText("垫付: " + AppState.taskStatus.getPrice() + " 元");
            buyNumText.setText("购买: " + AppState.taskStatus.getBuy_num() + " 件");


            qrImageView.setImageURI(Uri.parse(ApiConfig.IMAGE_URL + AppState.taskStatus.getQr_img()));  // 显示二维码

            // The order alert replaces the default text; without one the whole row is hidden.
            if (!TextUtils.isEmpty(AppState.taskStatus.getOrder_alert())) {
                noQqText.setText(Html.fromHtml("<font color='#ff8c00'>" + AppState.taskStatus.getOrder_alert() + "</font>"));
            } else {
                noQqLayout.setVisibility(View.GONE);
            }

            // Only the two platform names matched here change the logo; any other name leaves the
            // layout's default image.
            if (!StringUtils.isEmpty(AppState.taskStatus.getPlat_name())) {
                if (AppState.taskStatus.getPlat_name().equals("taobao")) {
                    taskLogo.setImageDrawable(getResources().getDrawable(R.drawable.task_tb));
                } else if (AppState.taskStatus.getPlat_name().equals("tmall")) {
                    taskLogo.setImageDrawable(getResources().getDrawable(R.drawable.tm));
                }
            }

            // 排序方式
            if (!StringUtils.isEmpty(AppState.taskStatus.getOrder_way())) {
                orderWayText.setVisibility(View.VISIBLE);
                orderWayText.setText(Html.fromHtml("排序方式：<font color='#ff8c00'>" + AppState.taskStatus.getOrder_way() + "</font" ));
            } else {
                orderWayText.setVisibility(View.GONE);
            }

            // 折扣和服务
            if (!StringUtils.isEmpty(AppState.taskStatus.getDiscount())) {
                discountText.setVisibility(View.VISIBLE);
                discountText.setText(Html.fromHtml("折扣和服务：<font color='#ff8c00'>" + AppState.taskStatus.getDiscount() + "</font" ));
            } else {
                discountText.setVisibility(View.GONE);
            }

            // 价格区间
            if (!StringUtils.isEmpty(AppState.taskStatus.getPrice_range())) {
                priceRangeText.setVisibility(View.VISIBLE);
                priceRangeText.setText(Html.fromHtml("价格区间：<font color='#ff8c00'>" + AppState.taskStatus.getPrice_range() + "</font" ));
            } else {
                priceRangeText.setVisibility(View.GONE);
            }

            // 发货地
            if (!StringUtils.isEmpty(AppState.taskStatus.getArea())) {
                areaText.setVisibility(View.VISIBLE);
                areaText.setText(Html.fromHtml("发货地：<font color='#ff8c00'>" + AppState.taskStatus.getArea() + "</font" ));
            } else {
                areaText.setVisibility(View.GONE);
            }

            // 商品
            if (!StringUtils.isEmpty(AppState.taskStatus.getGoods_cate())) {
                goodsCateText.setVisibility(View.VISIBLE);
                goodsCateText.setText(Html.fromHtml("商品类目：<font color='#ff8c00'>" + AppState.taskStatus.getGoods_cate() + "</font" ));
            } else {
                goodsCateText.setVisibility(View.GONE);
            }

            // 购买用户ID
            buyerIdText.setText(AppState.taskStatus.getBrush_nick());
        }
    }

    /** 提交支付信息 */
    private void submitPayInfo() {
        // The typed amount is stored on the shared task before sending, so later screens reading
        // AppState.taskStatus see it.
        AppState.taskStatus.setOrder_amount(payAmountEdit.getText().toString());

        HashMap params = okHttpHelper.createParams();
        params.put("order_sn", AppState.taskStatus.getOrder_sn());
        params.put("user_id", AppState.getUser().getUser_id());
        params.put("pay_sn", orderNumberEdit.getText().toString());
        params.put("pay_money", payAmountEdit.getText().toString());
        // Both screenshots are sent encoded from their compressed bitmaps, kwd_img from the first
        // and order_img from the order screenshot.
        params.put("kwd_img", ImageUtils.encodeBitmap(firstBitmap));
        params.put("order_img", ImageUtils.encodeBitmap(secondBitmap));

        okHttpHelper.post(ApiConfig.BASE_URL + "order/qr_pay_order", params, new JsonCallback<BaseBean>(this) {

            @Override
            public void onBeforeRequest(Request request) {
                super.onBeforeRequest(request);

                runOnUiThread(() -> {
                    loadProgressView.setVisibility(View.VISIBLE);
                    progressIcon.setAnimation(animation);
                });
            }

            @Override
            public void onResponseError(Response response, int resultCode) {
                showSubmitFailed();
            }

            @Override
            public void onError(Response response, int resultCode, Exception e) {
                showSubmitFailed();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                showSubmitFailed();
            }

            @Override
            public void onSuccess(Response response, BaseBean baseBean) {
                // A null body counts as a failed submit and hides the progress overlay through
                // showSubmitFailed.
                if (baseBean == null) {
                    showSubmitFailed();
                    return;
                }

                if (StringUtils.isEmpty(baseBean.getResBusCode())) {
                    return;
                }

                // The overlay is hidden before dispatching on the code, so every branch below runs
                // with it gone.
                runOnUiThread(() -> {
                    progressIcon.clearAnimation();
                    loadProgressView.setVisibility(View.GONE);
                });

                switch (baseBean.getResBusCode()) {
                    case "0001":
                        // Success opens the completed-task screen and closes this one.
                        startActivity(new Intent(EVMTaskActivity.this, CompletedTaskActivity.class));
                        finish();
                        break;
                    case "6189":
                        // Code "6189" shows the same under-six-minutes message used when a
                        // screenshot is too old.
                        showMessageDialog("完成任务时间小于6分钟，请按照任务要求浏览店铺其他商品", false);
                        break;
                    case "2222":
                        showSameUserLoginDialog();

                        return;
                    default:
                        // Any other code shows whatever message the server returned.
                        showMessageDialog(baseBean.getResultMessage(), false);
                        break;

                }
            }
        });
    }

    /**
     * Shared by all three failure callbacks of submitPayInfo; it toasts and hides the progress
     * overlay on the UI thread.
     */
    private void showSubmitFailed() {
        runOnUiThread(()->{
            Toast.makeText(EVMTaskActivity.this,"任务提交失败！",Toast.LENGTH_SHORT).show();
            progressIcon.clearAnimation();
            loadProgressView.setVisibility(View.GONE);
        });
    }

    /**
     * Failure counterpart for loadTaskDetail; it toasts and hides the progress overlay on the UI
     * thread.
     */
    private void showFetchFailed() {
        runOnUiThread(()->{
            Toast.makeText(EVMTaskActivity.this,"获取任务数据失败！",Toast.LENGTH_SHORT).show();
            progressIcon.clearAnimation();
            loadProgressView.setVisibility(View.GONE);
        });
    }

    /**
     * 自定义对话框
     *
     * @param message 显示信息
     * @param flag 为true时点击确定后刷新列表并关闭页面
     */
    public void showMessageDialog(String message, boolean flag) {
        final MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(this);

        builder.setTitle("");
        builder.setMessage(message);

        // With flag false the button only closes the dialog; with true it also broadcasts
        // TaskRefreshEvent and OrderRefreshEvent2 so the lists reload, then finishes.
        builder.setPositiveButton("确定", (dialog, which) -> {
            if (flag) {
                EventBus.getDefault().post(new TaskRefreshEvent());
                EventBus.getDefault().post(new OrderRefreshEvent2());

                finish();
            }

        });

        builder.create(1.6f).show();
    }

    /** 获取任务详情信息 */
    public void loadTaskDetail() {
        // Needs AppState.taskStatus and the logged-in user to be set, since order_sn and user_id
        // are read from them before the request is built.
        HashMap params = okHttpHelper.createParams();
        params.put("order_sn", AppState.taskStatus.getOrder_sn());
        params.put("user_id", AppState.getUser().getUser_id());


        okHttpHelper.post(ApiConfig.BASE_URL + "order/order_info_qr", params, new JsonCallback<BTaskDetail>(this) {
            @Override
            public void onBeforeRequest(Request request) {
                super.onBeforeRequest(request);

                runOnUiThread(() -> {
                    loadProgressView.setVisibility(View.VISIBLE);
                    progressIcon.setAnimation(animation);
                });
            }

            @Override
            public void onResponseError(Response response, int resultCode) {
                showFetchFailed();
            }

            @Override
            public void onError(Response response, int resultCode, Exception e) {
                showFetchFailed();
            }

            @Override
            public void onSuccess(Response response, BTaskDetail baseBean) {
                if (baseBean != null && !StringUtils.isEmpty(baseBean.getResBusCode())) {
                    switch (baseBean.getResBusCode()) {
                        case "0001":
                            if (baseBean.getResData() != null) {
                                // The reply replaces the task in both AppState and DatasManager,
                                // so every later read in this screen uses the fresh data.
                                AppState.taskStatus = DatasManager.taskStatus = baseBean.getResData();

                                fillTaskInfo();
                            }
                            break;
                        case "6137":
                        // Codes "6137" and "6128" close the screen without a message.
                        case "6128":
                            finish();
                            break;
                        case "2222":
                            showSameUserLoginDialog();
                            break;
                        default:
                            break;
                    }
                }

                // Runs for every successful HTTP reply, including a null body or an unknown code,
                // so the overlay never stays up after onSuccess.
                runOnUiThread(() -> {
                    progressIcon.clearAnimation();
                    loadProgressView.setVisibility(View.GONE);
                });
            }

        });
    }



    /** 放弃任务 */
    public void showGiveUpDialog() {
        // A new dialog is built on each tap, and cancelTask reads the reasons from this latest
        // instance.
        reasonDialog = new ConfirmDialog.ConfirmDialogBuilder(this);

        reasonDialog.setPositiveButton("确定", (dialog, which) -> {
            cancelTask();
        });

        reasonDialog.setNegativeButton("取消", null);

        reasonDialog.create(1.1f).show();
    }

    // 获取图片后，处理
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2:
                //当图片被选择完的时候，进行相应的处理
                if (AlbumSelector.getInstance().isChanged()) {
                    //当图片选择完成，需要显示在相应的ImageView上
                    AlbumSelector.getInstance().setChanged(false);
                    if (AlbumSelector.selectedImage != null) {
                        firstImageUri = Uri.parse(AlbumSelector.selectedImage.getUri());
                        url = StringUtils.getPathFromUri(this, firstImageUri);
                        // The compressed bitmap is what gets uploaded, while the view shows the
                        // original URI.
                        firstBitmap = ImageUtils.compressBitmap(url);  // 压缩后

                        firstScreenshotView.setImageURI(firstImageUri);
                    }
                    AlbumSelector.selectedImage = null;//选择完后置空

                }
                break;
            case 22:
                if (AlbumSelector.getInstance().isChanged()) {
                    AlbumSelector.getInstance().setChanged(false);
                    if (AlbumSelector.selectedImage != null) {
                        secondImageUri = Uri.parse(AlbumSelector.selectedImage.getUri());
                        secondImagePath = StringUtils.getPathFromUri(this, secondImageUri);  // 原图路径

                        secondBitmap = ImageUtils.compressBitmap(secondImagePath);  // 压缩后

                        imageFile = ImageUtils.getFile(secondImagePath);  // 原图
                        // The original file must be modified at or after baseTimeMillis, i.e. six
                        // minutes after task creation; e.g. with baseTimeMillis 1,360,000 a file
                        // stamped 1,300,000 is rejected and secondImageUri is cleared, which keeps
                        // the commit button disabled.
                        if (imageFile.lastModified() >= baseTimeMillis) {
                            secondScreenshotView.setImageURI(secondImageUri);

                        } else {
                            secondImageUri = null;
                            showMessageDialog("完成任务时间小于6分钟，请按照任务要求浏览店铺其他商品", false);
                        }
                    }
                    AlbumSelector.selectedImage = null;//选择完后置空
                }
                break;
            default:
                // Other request codes return early, so only the two screenshot results trigger a
                // REFRESH.
                return;
        }

        // Recomputes the commit button state, since a new or rejected order screenshot changes
        // whether secondImageUri is set.
        Message message = Message.obtain();
        message.what = REFRESH;
        mHandler.sendMessage(message);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_copy:
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                if (AppState.taskStatus != null) {
                    // Copies the task number to the clipboard so the user can paste it into the
                    // phone's search box.
                    cmb.setText(AppState.taskStatus.getOrder_sn());
                    ToastUtils.show("已复制到剪贴板，长按手机搜索框选择粘贴");
                }
                break;
            case R.id.tv_coures1:
                WebUtils.openWebPage(this, ApiConfig.BASE_URL + "H5/order_normal");
                break;
            case R.id.tv_coures2:
                WebUtils.openWebPage(this, "http://blog.taskapp.example/?p=2888");
                break;
            case R.id.tv_coures3:
                WebUtils.openWebPage(this, ApiConfig.BASE_URL + "H5/order_copy");
                break;
            case R.id.tv_dprice:
                WebUtils.openBlogPage(this, "http://blog.taskapp.example/?p=74");
                break;
            case R.id.tv_giveup_task:
                showGiveUpDialog();
                break;
            case R.id.bt_commit_task:
                submitPayInfo();
                break;
            case R.id.bt_checkurl:
                String input = "";
                String urlUrl = checkUrlEdit.getText().toString();
                // An empty field and a field of only spaces get different prompts; only a trimmed,
                // non-empty link is sent for checking.
                if (TextUtils.isEmpty(urlUrl)) {
                    input = "请输入商品链接！";
                    showMessageDialog(input, false);
                } else {
                    String tkl_url = checkUrlEdit.getText().toString().trim();
                    if (!StringUtils.isEmpty(tkl_url)) {
                        checkTklUrl(tkl_url);
                    } else {
                        input = "请输入正确商品链接！";
                        showMessageDialog(input, false);
                    }
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evmtask);
        // Injection must run before initToolbar and initViews, since both use the @ViewInject
        // fields.
        ViewUtils.inject(this);

        initToolbar();
        initViews();

        // User and task are restored into AppState before loadTaskDetail, which reads order_sn and
        // user_id from them; the three input texts are kept for fillTaskInfo.
        if (savedInstanceState != null) {
            AppState.setUser((User) savedInstanceState.getParcelable("user"));
            AppState.taskStatus = (TaskStatus) savedInstanceState.getParcelable("taskStatus");

            savedCheckUrl = savedInstanceState.getString("checkUrl");
            savedOrderNumber = savedInstanceState.getString("orderNumber");
            savedOrderPay = savedInstanceState.getString("orderPay");
        }

        loadTaskDetail();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer prevents onFinish from posting events and calling finish on an
        // already destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // The user and task are saved as Parcelables, matching the keys read back in onCreate,
        // along with the current text of the three input fields.
        savedInstanceState.putParcelable("user", AppState.getUser());
        savedInstanceState.putParcelable("taskStatus", AppState.taskStatus);
        savedInstanceState.putString("checkUrl", checkUrlEdit.getText().toString());
        savedInstanceState.putString("orderNumber", orderNumberEdit.getText().toString());
        savedInstanceState.putString("orderPay", payAmountEdit.getText().toString());

    }

    @Override
    protected void onStart() {
        super.onStart();
    }



    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Lifting the finger ends drag mode: the overlay is hidden and the ScrollView may
        // intercept touches again.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            isImageDragging = false;
            dragImageView.setVisibility(View.GONE);
            scrollView.requestDisallowInterceptTouchEvent(false);
        }

        // Returns the activity's own touch result; when that is false the view still runs its own
        // click and long-press handling.
        return super.onTouchEvent(event);
    }

    /**
     * 保存图片后发送广播通知更新数据库
     */
    public void saveImageToCamera(Context context, Bitmap bitmap) {
        // Saves into DCIM/Camera on external storage; mkdir creates only this last folder, so the
        // DCIM folder must already exist.
        File fileDir = new File(Environment.getExternalStorageDirectory() + "//DCIM", "Camera");
        if (!fileDir.exists()) {
            fileDir.mkdir();
        }
        // The file name is the current time in milliseconds, so repeated saves do not overwrite
        // each other.
        File file = new File(fileDir, System.currentTimeMillis() + ".jpg");
        FileOutputStream out;

        try {
            out = new FileOutputStream(file);
            // Encodes as JPEG at quality 100; a write error shows a toast and returns before the
            // scan broadcast.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, "图片保存失败", Toast.LENGTH_SHORT).show();
            return;
        }

        // Asks the media scanner to index the new file so it appears in the gallery.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        sendBroadcast(intent);

    }
}
