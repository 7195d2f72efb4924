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
import com.valdelix.pcr.common.AppState;
import com.valdelix.pcr.common.DatasManager;
import com.valdelix.pcr.event.OrderRefreshEvent2;
import com.valdelix.pcr.event.TaskRefreshEvent;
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
import com.valdelix.pcr.ui.widget.AlertDialog;
import com.valdelix.pcr.ui.widget.albumutiple.AlbumSelector;
import com.valdelix.pcr.ui.widget.albumutiple.ui.LocalAlbum;
import com.valdelix.pcr.ui.widget.dialogfragement.SweetHintFragment;
import com.valdelix.pcr.ui.widget.dragimageview.DragImageUtils;
import com.valdelix.pcr.utils.ImageUtils;
import com.valdelix.pcr.utils.ToastUtils;
import com.valdelix.pcr.utils.StringUtils;
import com.valdelix.pcr.utils.ApiConfig;
import com.valdelix.pcr.utils.DialogHelper;
import com.valdelix.pcr.utils.WebUtils;
import com.valdelix.pcr.utils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Screen for one picture-and-text order. Task data lives in AppState.taskStatus and is reloaded
 * from the server on every create. The commit button stays disabled until the screenshots and
 * fields required by the current order type are present.
 */
public class PicContentTaskActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
    @ViewInject(R.id.rqf_toolbar_t)
    private RqfToolbar toolbar;

    @ViewInject(R.id.sv)
    private ScrollView scrollView;
    @ViewInject(R.id.ev)
    private ImageView dragImageView;

    private String url;
    private String orderImagePath;
    private String savedCheckUrl;
    private String savedOrderNumber;
    private String savedOrderPay;

    private Uri lastPickedUri;
    private Uri orderImageUri;
    private boolean isChatFlag;
    private boolean changeBindFlag;
    private File cachedFile;
    private boolean dragging = false;
    private int dragOffsetX;
    private int mCurrentY;
    /**
     * After fillTaskInfo this holds milliseconds, not seconds: (created_time + 360) * 1000. For
     * example, created_time 1000 gives 1360000. It is only replaced when created_time is
     * non-empty.
     */
    private long createdTimeMillis = 360L;   //sec
    /**
     * Overwritten before use: the timer only ever starts from will_cancel_date, never from this
     * default.
     */
    private long countdownSeconds = 2 * 60 * 60;    //2hour
    private Long willCancelMillis;
    private Bitmap bitmap;
    /**
     * keywordImage, orderImage, accountBitmap and chatBitmap feed the kwd_img, order_img,
     * account_img and chat_img upload fields. clearSelectedImages is the only place that resets
     * them all.
     */
    private Bitmap orderImage, keywordImage, chatBitmap, accountBitmap;
    private Bitmap dragBitmap;

    @ViewInject(R.id.iv_progress)
    private ImageView progressImage;
    @ViewInject(R.id.load_progress)
    private View loadProgressView;

    @ViewInject(R.id.iv_task)
    private SimpleDraweeView taskImage;
    @ViewInject(R.id.tv_shop_name)
    private TextView shopNameView;
    @ViewInject(R.id.tv_ware_name)
    private TextView wareNameView;
    @ViewInject(R.id.tv_ware_price)
    private TextView warePriceView;
    @ViewInject(R.id.tv_warning)
    private TextView warningView;
    @ViewInject(R.id.tv_text2)
    private TextView text2View;
    @ViewInject(R.id.tv_huabai)
    private TextView huabeiView;
    @ViewInject(R.id.tv_color)
    private TextView colorView;
    @ViewInject(R.id.tv_size)
    private TextView sizeView;
    @ViewInject(R.id.tv_keytext)
    private TextView keywordView;
    @ViewInject(R.id.llt_keyword2)
    private View keyword2Layout;
    @ViewInject(R.id.tv_keytext2)
    private TextView keyword2View;
    @ViewInject(R.id.gv_screen)
    private MyGridView screenGrid;
    @ViewInject(R.id.tv_task_number)
    private TextView taskNumberView;
    @ViewInject(R.id.tv_dprice)
    private TextView dPriceView;
    @ViewInject(R.id.iv_task_logo)
    private ImageView taskLogoView;
    @ViewInject(R.id.tv_price)
    private TextView priceView;
    @ViewInject(R.id.bt_copy)
    private Button copyButton;
    @ViewInject(R.id.tv_bugnum)
    private TextView buyNumView;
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
    @ViewInject(R.id.tv_coures3)
    private TextView course3View;

    @ViewInject(R.id.buyer_id)
    private TextView buyerIdView;
    @ViewInject(R.id.et_url)
    private EditText urlEdit;
    @ViewInject(R.id.et_orderNumber)
    private EditText orderNumberEdit;
    @ViewInject(R.id.et_pay)
    private EditText payEdit;

    @ViewInject(R.id.v_screenshot1)
    private View screenshotLayout1;
    @ViewInject(R.id.v_screenshot2)
    private View screenshotLayout2;
    @ViewInject(R.id.v_screenshot3)
    private View screenshotLayout3;
    @ViewInject(R.id.v_screenshot4)
    private View screenshotLayout4;
    private SimpleDraweeView screenshotImage1;
    private SimpleDraweeView screenshotImage2;
    private SimpleDraweeView screenshotImage3;
    private SimpleDraweeView screenshotImage4;
    private TextView screenshotText1;
    private TextView screenshotText2;
    private TextView screenshotText3;
    private TextView screenshotText4;
    @ViewInject(R.id.llo_buynum)
    private View buyNumLayout;
    @ViewInject(R.id.bt_checkurl)
    private Button checkUrlButton;
    @ViewInject(R.id.bt_check_shop_name_url)
    private Button checkShopButton;
    @ViewInject(R.id.bt_commit_task)
    private Button commitButton;
    @ViewInject(R.id.tv_giveup_task)
    private TextView giveUpView;
    @ViewInject(R.id.tv_share_copy)
    private TextView shareCopyView;
    @ViewInject(R.id.liear_all_round_hint)
    LinearLayout allRoundHintLayout;
    @ViewInject(R.id.linear_order_number)
    LinearLayout orderNumberLayout;
    @ViewInject(R.id.linear_pay_money)
    LinearLayout payMoneyLayout;

    private ConfirmDialog.ConfirmDialogBuilder cancelDialog;
    private OkHttpHelper okHttpHelper;
    private Gson gson;
    private CountDownTimer countDownTimer;
    private ScreenAdapter screenAdapter;
    private Animation animation;

    /**
     * Set only by a "0001" reply from the link check. Both commit rules require it.
     */
    private Boolean urlChecked = false;
    private Boolean orderFlag = false;
    /**
     * Once the user confirms the qnzg hint, every later detail load forces is_qnzg_order to 0, so
     * the normal order form is shown from then on.
     */
    private boolean qnzgConfirmed = false;

    /**
     * Created as a field on the main thread, so messages run there. Network callbacks post to this
     * handler rather than touching the button directly. msg.what is ignored, so any message just
     * re-evaluates the commit state.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Normal rule: a keyword screenshot, an accepted order screenshot (orderImageUri is
            // nulled when rejected), a checked link, and non-empty pay and order number fields.
            // lastPickedUri is set by the keyword, account or chat picker, so any of them
            // satisfies that term.
            if (lastPickedUri != null && orderImageUri != null && urlChecked && keywordImage != null && (orderImage != null) && !TextUtils.isEmpty(payEdit.getText()) && !TextUtils.isEmpty(orderNumberEdit.getText())) {
                commitButton.setEnabled(true);
                commitButton.setBackground(getResources().getDrawable(R.drawable.button_pressed_shap));
                buyNumLayout.setBackgroundColor(getResources().getColor(R.color.orange));
            } else {
                commitButton.setEnabled(false);
                commitButton.setBackground(getResources().getDrawable(R.drawable.gray_bg_shap));
                buyNumLayout.setBackgroundColor(getResources().getColor(R.color.light_gray_text_color2));
            }
            // Qnzg rule, applied after the normal one so it can re-enable the button. It needs no
            // order screenshot, number or pay. If the order needs a rebind, the account screenshot
            // is required. Otherwise, if it needs a chat, the chat screenshot is required.
            // Otherwise neither is.
            if (AppState.taskStatus != null && ((AppState.taskStatus.getIs_qnzg_order() != 0)) && lastPickedUri != null && urlChecked && keywordImage != null && (changeBindFlag ? accountBitmap != null : !isChatFlag || chatBitmap != null)) {
                commitButton.setEnabled(true);
                commitButton.setBackgroundColor(getResources().getColor(R.color.orange));
                buyNumLayout.setBackgroundColor(getResources().getColor(R.color.orange));
            }
        }
    };

    /**
     * Asks the server to validate the copied item link for this trade. Only "0001" marks it
     * checked, and any other code besides "2222" clears the flag. A null body and "2222" both
     * return without refreshing the button.
     */
    private void checkTklUrl(String url2) {
        HashMap<String, Object> params = this.okHttpHelper.getParams();
        params.put("trade_id", AppState.taskStatus.getTrade_id());
        params.put("tkl_url", url2);
        this.okHttpHelper.post(ApiConfig.BASE_URL + "order/check_tkl_url", params, new JsonCallback2<BaseBean>(this) {
            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                showMessageDialog("网络异常，请稍后重试！", false);
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onCodeError(Response response, int code) {
                showMessageDialog("核对链接失败！", false);
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                showMessageDialog("核对链接失败！", false);
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onSuccess(Response response, BaseBean inspectResult) {
                if (inspectResult == null) {
                    return;
                }
                if (!StringUtils.isEmpty(inspectResult.getResBusCode()) && inspectResult.getResBusCode().equals("0001")) {
                    showMessageDialog("核对成功！", false);
                    urlChecked = true;
                } else if (!StringUtils.isEmpty(inspectResult.getResBusCode()) && inspectResult.getResBusCode().equals("2222")) {
                    showSameUserLogin();
                    return;
                } else {
                    showMessageDialog("链接地址错误！", false);
                    urlChecked = false;
                    urlEdit.setText("");
                }
                mHandler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * Sends either the single free-text reason or every checked reason value as an array. With
     * nothing checked, an empty array is sent. Only "0001" finishes the screen, through the
     * dialog's refresh path.
     */
    private void cancelOrder() {
        List<String> CancelReason = new ArrayList();
        if (cancelDialog.isCustomReason()) {
            CancelReason.add(cancelDialog.getReasonInput().getText().toString());
        } else {
            for (String key : cancelDialog.getCheckedReasons().keySet()) {
                CancelReason.add(cancelDialog.getCheckedReasons().get(key));
            }
        }
        HashMap<String, Object> cancelParams = this.okHttpHelper.getParams();
        cancelParams.put("order_sn", AppState.taskStatus.getOrder_sn());
        cancelParams.put("user_id", AppState.getUser().getUser_id());
        cancelParams.put("reason", CancelReason.toArray());
        this.okHttpHelper.post(ApiConfig.BASE_URL + "order/cancel", cancelParams, new JsonCallback2<BaseBean>(this) {
            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                runOnUiThread(() -> {
                    progressImage.clearAnimation();
                    loadProgressView.setVisibility(View.GONE);
                });
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                runOnUiThread(() -> {
                    progressImage.clearAnimation();
                    loadProgressView.setVisibility(View.GONE);
                });
            }

            @Override
            public void onSuccess(Response response, BaseBean dailyTaskCountResult) {
                super.onSuccess(response, dailyTaskCountResult);
                if (dailyTaskCountResult != null && !StringUtils.isEmpty(dailyTaskCountResult.getResBusCode())) {
                    String str = dailyTaskCountResult.getResBusCode();
                    // 65535 means "no match" and falls to the default branch. Each case constant
                    // is String.hashCode of the code compared below it, and equals rules out a
                    // different string with the same hash.
                    char c = 65535;
                    switch (str.hashCode()) {
                        case 1477633:
                            if (str.equals("0001")) {
                                c = 0;
                                break;
                            }
                            break;
                        case 1539200:
                            if (str.equals("2222")) {
                                c = 2;
                                break;
                            }
                            break;
                        case 1657432:
                            if (str.equals("6130")) {
                                c = 1;
                                break;
                            }
                            break;
                    }
                    switch (c) {
                        case 0:
                            runOnUiThread(() -> {
                                progressImage.clearAnimation();
                                loadProgressView.setVisibility(View.GONE);
                            });
                            showMessageDialog("取消任务成功", true);
                            return;
                        case 1:
                            Toast.makeText(PicContentTaskActivity.this, "取消任务失败", 0).show();
                            runOnUiThread(() -> {
                                progressImage.clearAnimation();
                                loadProgressView.setVisibility(View.GONE);
                            });
                            return;
                        case 2:
                            showSameUserLogin();
                            return;
                        default:
                            return;
                    }
                }
            }
        });
    }

    /**
     * Ticks once per second. A zero or negative count, meaning will_cancel_date has already
     * passed, makes CountDownTimer call onFinish at once, which closes this screen.
     */
    private void startCountDown(long seconds) {
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        this.countDownTimer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: 7384000 ms left gives second 7384, minute 123, hour 2. Minute then
                // becomes 3 and second 7384 - 7200 - 180 = 4, shown as 2 hours 03 min 04 s. The %
                // 3600 has no effect below 3600 hours.
                long second = millisUntilFinished / 1000;
                long minute = second / 60;
                long hour = (minute / 60) % 3600;
                minute %= 60;
                second = (second - (hour * 3600)) - (60 * minute);
                String result_min = minute >= 10 ? "" + minute : "0" + minute;
                String result_sec = second >= 10 ? "" + second : "0" + second;
                if (hour > 0) {
                    countdownView.setText(Html.fromHtml("任务倒计时:<font color='#ff8c00'>" + hour + "</font>小时" + "<font color='#ff8c00'>" + result_min + "</font>分" + "<font color='#ff8c00'>" + result_sec + "</font>秒"));
                } else if (hour == 0) {
                    countdownView.setText(Html.fromHtml("任务倒计时:<font color='#ff8c00'>" + result_min + "</font>分" + "<font color='#ff8c00'>" + result_sec + "</font>秒"));
                }
            }

            @Override
            public void onFinish() {
                // Expiry tells the task and order lists to refresh before closing, so they drop
                // this order.
                EventBus.getDefault().post(new TaskRefreshEvent());
                EventBus.getDefault().post(new OrderRefreshEvent2());
                PicContentTaskActivity.this.finish();
            }
        };
        this.countDownTimer.start();
    }

    private void initToolbar() {
        toolbar.setTitle("图文任务详情");
        toolbar.getBackButton().setOnClickListener(v -> {
            finish();
        });

    }

    private void initViews() {
        this.okHttpHelper = OkHttpHelper.getInstance();
        this.animation = AnimationUtils.loadAnimation(this, R.anim.rotate_loading);
        this.progressImage.setAnimation(this.animation);
        this.gson = this.okHttpHelper.getGson();
        payEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    savedOrderPay = s.toString();
                    mHandler.sendEmptyMessage(0);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        orderNumberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    savedOrderNumber = s.toString();
                    mHandler.sendEmptyMessage(0);
                    // Over-long numbers only raise a toast. The text is kept and still counts
                    // toward enabling commit.
                    if (!StringUtils.isEmpty(savedOrderNumber) && (savedOrderNumber.length() > 20 && !savedOrderNumber.contains("-") || savedOrderNumber.length() > 41 && savedOrderNumber.contains("-"))) {
                        ToastUtils.show("您输入的订单号可能有误！");
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        copyButton.setOnClickListener(this);
        course1View.setOnClickListener(this);
        course2View.setOnClickListener(this);
        course3View.setOnClickListener(this);
        dPriceView.setOnClickListener(this);
        giveUpView.setOnClickListener(this);
        screenshotImage1 = (SimpleDraweeView) screenshotLayout1.findViewById(R.id.sdv_upload_image);
        screenshotImage1.setOnClickListener(view -> {
            Intent intent = new Intent(this, LocalAlbum.class);
            intent.putExtra("isSingle", true);
            startActivityForResult(intent, 2);
        });
        screenshotImage2 = (SimpleDraweeView) screenshotLayout2.findViewById(R.id.sdv_upload_image);
        screenshotImage2.setOnClickListener(view -> {
            Intent intent = new Intent(this, LocalAlbum.class);
            intent.putExtra("isSingle", true);
            startActivityForResult(intent, 22);
        });
        screenshotText1 = (TextView) screenshotLayout1.findViewById(R.id.text);
        screenshotText2 = (TextView) screenshotLayout2.findViewById(R.id.text);
        screenshotText3 = (TextView) screenshotLayout3.findViewById(R.id.text);
        screenshotText4 = (TextView) screenshotLayout4.findViewById(R.id.text);
        screenshotText1.setText("搜索关键字截图");
        screenshotText2.setText("订单截图");
        screenshotText3.setText("淘宝账户截图");
        screenshotText4.setText("聊天截图");
        this.shareCopyView.setText(Html.fromHtml("点击手机淘宝商品详情页的[<font color='#d82b03'>分享</font>]按钮，选择<font color='#d82b03'>【复制链接】</font>"));
        this.warningView.setText(Html.fromHtml("<font color='#ff8c00'>请买手遵守平台规则，浏览商品必须满足三分钟以上并且浏览店铺2-3个其他商品，如发现没有按照任务要求操作，商家投诉立即封号。详情参考</font> <font color='#5CACEE'>【买手处罚规则汇总】</font>"));
        this.warningView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebUtils.openInWebView(PicContentTaskActivity.this, "http://blog.taskapp.example/?p=129");
            }
        });
        this.checkUrlButton.setOnClickListener(this);
        this.checkShopButton.setOnClickListener(this);
        this.commitButton.setOnClickListener(this);
        screenshotImage1.setOnTouchListener(this);
        // Long press shows an enlarged preview in dragImageView. The ScrollView is told not to
        // intercept, so the gesture stays with the image until ACTION_UP in onTouch.
        screenshotImage1.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                dragging = true;
                if (url != null) {
                    dragImageView.setVisibility(View.VISIBLE);
                    scrollView.requestDisallowInterceptTouchEvent(true);
                    bitmap = BitmapUtils.getBitmap(getApplicationContext(), lastPickedUri);
                    // createBitmap needs offset + size within the source. With the full width and
                    // height, both offsets must stay 0, their unassigned default.
                    dragBitmap = Bitmap.createBitmap(bitmap, dragOffsetX, mCurrentY, bitmap.getWidth(), bitmap.getHeight());
                    dragImageView.setImageBitmap(DragImageUtils.createDragBitmap(dragBitmap));
                }
                return true;
            }
        });
        screenshotImage2.setOnTouchListener(this);
        screenshotImage2.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                dragging = true;
                // Gated on orderImagePath and orderImageUri. The URI is cleared when the order
                // screenshot fails the time check.
                if (orderImagePath != null && orderImageUri != null) {
                    dragImageView.setVisibility(View.VISIBLE);
                    scrollView.requestDisallowInterceptTouchEvent(true);
                    bitmap = BitmapUtils.getBitmap(getApplicationContext(), orderImageUri);
                    dragBitmap = Bitmap.createBitmap(bitmap, dragOffsetX, mCurrentY, bitmap.getWidth(), bitmap.getHeight());
                    dragImageView.setImageBitmap(DragImageUtils.createDragBitmap(dragBitmap));
                }
                return true;
            }
        });
        screenshotImage4 = (SimpleDraweeView) screenshotLayout4.findViewById(R.id.sdv_upload_image);
        screenshotImage4.setOnClickListener(view -> {
            Intent intent = new Intent(this, LocalAlbum.class);
            intent.putExtra("isSingle", true);
            startActivityForResult(intent, 44);
        });

        screenshotImage3 = (SimpleDraweeView) screenshotLayout3.findViewById(R.id.sdv_upload_image);
        screenshotImage3.setOnClickListener(view -> {
            Intent intent = new Intent(this, LocalAlbum.class);
            intent.putExtra("isSingle", true);
            startActivityForResult(intent, 33);
        });


        this.taskImage.setOnTouchListener(this);
        this.taskImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                dragging = true;
                // The task image previews the remote search image, so it needs no local file.
                if (!StringUtils.isEmpty(AppState.taskStatus.getSearch_img())) {
                    dragImageView.setVisibility(View.VISIBLE);
                    scrollView.requestDisallowInterceptTouchEvent(true);
                    dragImageView.setImageURI(Uri.parse(ApiConfig.IMAGE_URL + AppState.taskStatus.getSearch_img()));
                }
                return true;
            }
        });
        this.qnzgConfirmed = false;
    }

    private void showSameUserLogin() {
        DialogHelper.getInstance().setMessage(getString(R.string.sameuserlogin)).with(this, 134).show(1.5f, true);
    }

    private void fillTaskInfo() {
        boolean z = true;
        // Every layout is reset to its default first, so the change_bind, is_chat and qnzg
        // settings below can hide or show parts on each reload.
        screenshotLayout1.setVisibility(View.VISIBLE);
        screenshotLayout2.setVisibility(View.VISIBLE);
        screenshotLayout3.setVisibility(View.GONE);
        screenshotLayout4.setVisibility(View.VISIBLE);
        orderNumberLayout.setVisibility(View.VISIBLE);
        payMoneyLayout.setVisibility(View.VISIBLE);
        allRoundHintLayout.setVisibility(View.GONE);
        if (StringUtils.isEmpty(savedCheckUrl) && StringUtils.isEmpty(savedOrderNumber) && StringUtils.isEmpty(savedOrderPay)) {
            urlEdit.setText(savedCheckUrl);
            orderNumberEdit.setText(savedOrderNumber);
            payEdit.setText(savedOrderPay);
        }
        if (AppState.taskStatus != null) {
            this.taskNumberView.setText(String.format("任务编号: %s", new Object[]{AppState.taskStatus.getOrder_sn()}));
            if (!TextUtils.isEmpty(AppState.taskStatus.getCreated_time())) {
                // Long.parseLong throws NumberFormatException on a non-numeric created_time or
                // will_cancel_date.
                this.createdTimeMillis = 360 + Long.parseLong(AppState.taskStatus.getCreated_time());
                this.createdTimeMillis *= 1000;
            }
            if (!TextUtils.isEmpty(AppState.taskStatus.getWill_cancel_date())) {
                this.willCancelMillis = Long.parseLong(AppState.taskStatus.getWill_cancel_date()) * 1000;
                // Seconds left until the server's cancel time, measured against this device's
                // clock.
                this.countdownSeconds = (this.willCancelMillis - System.currentTimeMillis()) / 1000;
                startCountDown(this.countdownSeconds);
            }
            if (!TextUtils.isEmpty(AppState.taskStatus.getSize())) {
                this.sizeView.setText(Html.fromHtml("<font color='#ff8c00'>" + String.format("规格: %s", new Object[]{AppState.taskStatus.getSize()}) + "</font>"));
                this.sizeView.setVisibility(View.VISIBLE);
            }
            if (!StringUtils.isEmpty(AppState.taskStatus.getColor())) {
                this.colorView.setVisibility(View.VISIBLE);
                this.colorView.setText(Html.fromHtml("需要下单的款式：<font color='#ff8c00'>" + "颜色:" + AppState.taskStatus.getColor() + "</font>"));
            } else if (!TextUtils.isEmpty(AppState.taskStatus.getSize())) {
                this.colorView.setVisibility(View.VISIBLE);
                this.colorView.setText("需要下单的款式：");
            }
            this.shopNameView.setText(AppState.taskStatus.getShop_name());
            this.taskImage.setImageURI(Uri.parse(ApiConfig.IMAGE_URL + AppState.taskStatus.getSearch_img()));
            this.wareNameView.setText(AppState.taskStatus.getGoods_name());
            this.priceView.setText("垫付: " + AppState.taskStatus.getPrice() + " 元");
            this.buyNumView.setText("购买: " + AppState.taskStatus.getBuy_num() + " 件");
            if (!TextUtils.isEmpty(AppState.taskStatus.getOrder_alert())) {
                this.noQqView.setText(Html.fromHtml("<font color='#ff8c00'>" + AppState.taskStatus.getOrder_alert() + "</font>"));
            } else {
                this.noQqLayout.setVisibility(View.GONE);
            }
            if (AppState.taskStatus.getKwd().size() > 0) {
                this.keywordView.setText(AppState.taskStatus.getKwd().get(0));
            }
            this.keywordView.setOnClickListener(this);
            // Every pass overwrites the same TextView, so only the last kwd2 entry stays visible.
            if (AppState.taskStatus.getKwd2().size() != 0) {
                this.keyword2Layout.setVisibility(View.VISIBLE);
                for (int i = 0; i < AppState.taskStatus.getKwd2().size(); i++) {
                    this.keyword2View.setText(AppState.taskStatus.getKwd2().get(i));
                }
            }
            if (AppState.taskStatus.getSearch() != null && AppState.taskStatus.getSearch().size() > 0) {
                this.screenAdapter = new ScreenAdapter(AppState.taskStatus.getSearch());
                this.screenGrid.setAdapter(this.screenAdapter);
            }
            // Only these two plat_name values set a logo. Any other value leaves the layout's
            // image in place.
            if (AppState.taskStatus.getPlat_name().equals("taobao")) {
                this.taskLogoView.setImageDrawable(getResources().getDrawable(R.drawable.task_tb));
            } else if (AppState.taskStatus.getPlat_name().equals("tmall")) {
                this.taskLogoView.setImageDrawable(getResources().getDrawable(R.drawable.tm));
            }
            this.buyerIdView.setText(AppState.taskStatus.getBrush_nick());
        }
        if (!StringUtils.isEmpty(AppState.taskStatus.getChange_bind())) {
            if (AppState.taskStatus.getChange_bind().equals("1")) {
                screenshotLayout3.setVisibility(View.VISIBLE);
                // Only ever set to true here, so a later load with "0" hides the layout but keeps
                // requiring the account screenshot.
                changeBindFlag = true;
            } else if (AppState.taskStatus.getChange_bind().equals("0")) {
                screenshotLayout3.setVisibility(View.GONE);
            }
        }
        if (!StringUtils.isEmpty(AppState.taskStatus.getIs_chat())) {
            if (AppState.taskStatus.getIs_chat().equals("1")) {
                screenshotLayout4.setVisibility(View.VISIBLE);
                // As with changeBindFlag, this is never reset to false in this class.
                isChatFlag = true;
            } else if (AppState.taskStatus.getIs_chat().equals("0")) {
                screenshotLayout4.setVisibility(View.GONE);
                this.text2View.setText("2.此任务不需要假聊，不要在旺旺上联系商家或者发链接验证信息");
            }
        }
        if (!StringUtils.isEmpty(AppState.taskStatus.getUse_huabei())) {
            if (AppState.taskStatus.getUse_huabei().equals("1")) {
                this.huabeiView.setText("3.此任务为信用卡/花呗任务，只能使用信用卡或者花呗下单付款，不允许使用其他方式付款，也不许使用淘宝客和返利网站付款下单（商家选择信用卡/花呗任务的时候技术做个判定）");
            } else if (AppState.taskStatus.getUse_huabei().equals("0")) {
                this.huabeiView.setText(getString(R.string.step_4));
            }
        }
        if (!StringUtils.isEmpty(AppState.taskStatus.getShow_price())) {
            this.warePriceView.setText("商品搜索价格：" + AppState.taskStatus.getShow_price());
        } else {
            this.warePriceView.setVisibility(View.GONE);
        }
        if (AppState.taskStatus != null) {
            // A non-zero is_qnzg_order switches to the qnzg form: the hint is shown and the order
            // screenshot, order number and pay rows are hidden.
            if (AppState.taskStatus.getIs_qnzg_order() == 0) {
                z = false;
            }
            if (z) {
                showQnzgLayout(z);
            }
        }
    }

    /**
     * Normal submit. The pay text is stored into AppState.taskStatus before the request, so the
     * next screen sees it even if the server reply carries no amount. kwd_img and order_img use
     * different encoders.
     */
    private void submitOrder() {
        this.loadProgressView.setVisibility(View.VISIBLE);
        this.progressImage.setAnimation(this.animation);
        AppState.taskStatus.setOrder_amount(payEdit.getText().toString());
        HashMap<String, Object> submitParams = this.okHttpHelper.getParams();
        submitParams.put("order_sn", AppState.taskStatus.getOrder_sn());
        submitParams.put("user_id", AppState.getUser().getUser_id());
        submitParams.put("pay_sn", this.orderNumberEdit.getText().toString());
        submitParams.put("pay_money", this.payEdit.getText().toString());
        submitParams.put("kwd_img", ImageUtils.bitmapToString(this.keywordImage));
        submitParams.put("order_img", ImageUtils.bitmapToBase64(this.orderImage));
        // Account and chat screenshots are optional fields, sent only when picked.
        if (this.accountBitmap != null) {
            submitParams.put("account_img", ImageUtils.bitmapToString(this.accountBitmap));
        }
        if (this.chatBitmap != null) {
            submitParams.put("chat_img", ImageUtils.bitmapToString(this.chatBitmap));
        }
        this.okHttpHelper.post(ApiConfig.BASE_URL + "order/pay_order", submitParams, new JsonCallback<BaseBean>(this) {
            @Override
            public void onFailure(Request request, Exception e) {
                showSubmitFailure();
            }

            @Override
            public void onCodeError(Response response, int code) {
                showSubmitFailure();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                showSubmitFailure();
            }

            @Override
            public void onSuccess(Response response, BaseBean baseResult) {
                if (baseResult == null) {
                    showSubmitFailure();
                    return;
                }
                // With an empty result code, the spinner is left running and nothing is shown.
                if (!StringUtils.isEmpty(baseResult.getResBusCode())) {
                    runOnUiThread(() -> {
                        progressImage.clearAnimation();
                        loadProgressView.setVisibility(View.GONE);
                    });
                    String message;
                    Object obj = baseResult.getResBusCode();
                    char c = 65535;
                    switch (obj.hashCode()) {
                        case 1477633:
                            if (obj.equals("0001")) {
                                c = 0;
                                break;
                            }
                            break;
                        case 1539200:
                            if (obj.equals("2222")) {
                                c = 2;
                                break;
                            }
                            break;
                        case 1657464:
                            if (obj.equals("6141")) {
                                c = 3;
                                break;
                            }
                            break;
                        case 1657596:
                            if (obj.equals("6189")) {
                                c = 1;
                                break;
                            }
                            break;
                    }
                    // "0001" opens the completed screen. "6189" means the task took under six
                    // minutes. "2222" means a login elsewhere. Everything else shows the server's
                    // message.
                    switch (c) {
                        case 0:
                            startActivity(new Intent(PicContentTaskActivity.this, CompletedTaskActivity.class));
                            PicContentTaskActivity.this.finish();
                            return;
                        case 1:
                            message = "完成任务时间小于6分钟，请按照任务要求浏览店铺其他商品";
                            break;
                        case 2:
                            showSameUserLogin();
                            return;
                        case 3:
                            message = baseResult.getResultMessage();
                            break;
                        default:
                            message = baseResult.getResultMessage();
                            break;
                    }
                    showMessageDialog(message, false);
                }
            }
        });
    }

    private void showSubmitFailure() {
        runOnUiThread(() -> {
            Toast.makeText(PicContentTaskActivity.this, "任务提交失败！", 0).show();
            progressImage.clearAnimation();
            loadProgressView.setVisibility(View.GONE);
        });
    }

    private void showLoadFailure() {
        runOnUiThread(() -> {
            Toast.makeText(PicContentTaskActivity.this, "获取任务数据失败！", 0).show();
            progressImage.clearAnimation();
            loadProgressView.setVisibility(View.GONE);
        });
    }

    /**
     * Qnzg submit: there is no order screenshot, number or pay, and each image is sent only if
     * present. The spinner starts in onBeforeRequest instead of before the call.
     */
    private void submitQnzgOrder() {
        HashMap<String, Object> submitQnzgOrderParams = this.okHttpHelper.getParams();
        submitQnzgOrderParams.put("order_sn", AppState.taskStatus.getOrder_sn());
        submitQnzgOrderParams.put("user_id", AppState.getUser().getUser_id());
        if (this.keywordImage != null) {
            submitQnzgOrderParams.put("kwd_img", ImageUtils.bitmapToString(this.keywordImage));
        }
        if (this.accountBitmap != null) {
            submitQnzgOrderParams.put("account_img", ImageUtils.bitmapToString(this.accountBitmap));
        }
        if (this.chatBitmap != null) {
            submitQnzgOrderParams.put("chat_img", ImageUtils.bitmapToString(this.chatBitmap));
        }
        this.okHttpHelper.post(ApiConfig.BASE_URL + "order/qnzg_pay_order", submitQnzgOrderParams, new JsonCallback<BaseBean>(this) {
            @Override
            public void onBeforeRequest(Request request) {
                runOnUiThread(() -> {
                    loadProgressView.setVisibility(View.VISIBLE);
                    progressImage.setAnimation(animation);
                });
            }

            @Override
            public void onFailure(Request request, Exception e) {
                showSubmitFailure();
            }

            @Override
            public void onCodeError(Response response, int code) {
                showSubmitFailure();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                showSubmitFailure();
            }

            @Override
            public void onSuccess(Response response, BaseBean orderResult) {
                if (orderResult == null) {
                    showSubmitFailure();
                    return;
                }
                if (!StringUtils.isEmpty(orderResult.getResBusCode())) {
                    runOnUiThread(() -> {
                        progressImage.clearAnimation();
                        loadProgressView.setVisibility(View.GONE);
                    });
                    String message;
                    String str = orderResult.getResBusCode();

                    char c = 65535;
                    switch (str.hashCode()) {
                        case 1477633:
                            if (str.equals("0001")) {
                                c = 0;
                                break;
                            }
                            break;
                        case 1539200:
                            if (str.equals("2222")) {
                                c = 2;
                                break;
                            }
                            break;
                        case 1657596:
                            if (str.equals("6189")) {
                                c = 1;
                                break;
                            }
                            break;
                        case 1657621:
                            if (str.equals("6193")) {
                                c = 3;
                                break;
                            }
                            break;
                    }
                    switch (c) {
                        case 0:
                            if (orderResult.getResData() != null) {
                                // Here the paid amount comes from the server reply, not from the
                                // pay field.
                                AppState.taskStatus.setOrder_amount(orderResult.getResData().getOrder_amount());
                            }
                            startActivity(new Intent(PicContentTaskActivity.this, CompletedTaskActivity.class));
                            PicContentTaskActivity.this.finish();
                            return;
                        case 1:
                            message = "完成任务时间小于6分钟，请按照任务要求浏览店铺其他商品";
                            break;
                        case 2:
                            showSameUserLogin();
                            return;
                        case 3:
                            // "6193" on a qnzg order offers to fall back to the normal flow.
                            // Confirming clears all picked images and reloads, and the reload
                            // forces is_qnzg_order to 0. Because fillTaskInfo first restores every
                            // row, the order screenshot, number and pay rows come back.
                            if (AppState.taskStatus != null && (AppState.taskStatus.getIs_qnzg_order() != 0)) {
                                SweetHintFragment sweetHintFragment = new SweetHintFragment();
                                // show() commits its transaction asynchronously, so the listener
                                // set next is in place before the user can tap.
                                sweetHintFragment.show(getSupportFragmentManager(), "SweetHintFragment");
                                sweetHintFragment.setConfirmListener(new SweetHintFragment.ConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        qnzgConfirmed = true;
                                        clearSelectedImages();
                                        loadTaskDetail();
                                    }
                                });
                                return;
                            }
                            return;
                        default:
                            message = orderResult.getResultMessage();
                            break;
                    }
                    showMessageDialog(message, false);
                }
            }
        });
    }

    /**
     * Only images are cleared. The link check, url, orderImagePath and typed fields keep their
     * values.
     */
    private void clearSelectedImages() {
        this.lastPickedUri = null;
        this.orderImageUri = null;
        screenshotImage2.setImageURI((Uri) null);
        screenshotImage1.setImageURI((Uri) null);
        screenshotImage3.setImageURI((Uri) null);
        screenshotImage4.setImageURI((Uri) null);
        this.keywordImage = null;
        this.orderImage = null;
        this.chatBitmap = null;
        this.accountBitmap = null;
    }

    public void showQnzgLayout(boolean flag) {
        if (flag) {
            this.allRoundHintLayout.setVisibility(View.VISIBLE);
            this.screenshotLayout2.setVisibility(View.GONE);
            this.orderNumberLayout.setVisibility(View.GONE);
            this.payMoneyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * With isGotoMain, confirming posts the same refresh events as timer expiry and closes the
     * screen. Otherwise it only dismisses.
     */
    public void showMessageDialog(String msg, boolean isGotoMain) {
        AlertDialog.MessageDialogBuilder builder = new AlertDialog.MessageDialogBuilder(this);
        builder.setTitle("");
        builder.setMessage(msg);
        builder.setPositiveButton("确定", (dialog, which) -> {
            if (isGotoMain) {
                EventBus.getDefault().post(new TaskRefreshEvent());
                EventBus.getDefault().post(new OrderRefreshEvent2());
                PicContentTaskActivity.this.finish();
            }
        });
        builder.create(2.0f).show();
    }

    /**
     * Needs AppState.taskStatus order_sn and a logged-in user before it runs. In onCreate, saved
     * state is restored first for that reason.
     */
    public void loadTaskDetail() {
        this.loadProgressView.setVisibility(View.VISIBLE);
        this.progressImage.setAnimation(this.animation);
        this.okHttpHelper.getParams().put("order_sn", AppState.taskStatus.getOrder_sn());
        this.okHttpHelper.getParams().put("user_id", AppState.getUser().getUser_id());
        this.okHttpHelper.post(ApiConfig.BASE_URL + "order/order_info", this.okHttpHelper.getParams(), new JsonCallback<BTaskDetail>(this) {
            @Override
            public void onCodeError(Response response, int code) {
                showLoadFailure();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                showLoadFailure();
            }

            @Override
            public void onSuccess(Response response, BTaskDetail taskResult) {
                if (taskResult != null && !StringUtils.isEmpty(taskResult.getResBusCode())) {
                    // "6137" and "6128" close the screen without a message. Only "0001" with data
                    // replaces AppState.taskStatus and redraws.
                    switch (taskResult.getResBusCode()) {
                        case "6137":
                        case "6128":
                            finish();
                            break;
                        case "6189":
                            showMessageDialog("完成任务时间小于6分钟，请按照任务要求浏览店铺其他商品", false);
                            break;
                        case "2222":
                            showSameUserLogin();
                            break;
                        case "0001":
                            if (taskResult.getResData() != null) {
                                if (qnzgConfirmed) {
                                    taskResult.getResData().setIs_qnzg_order(0);
                                }
                                AppState.taskStatus = DatasManager.taskStatus = taskResult.getResData();
                                fillTaskInfo();
                            }
                            break;
                        default:
                            break;
                    }
                }
                // The spinner is hidden after every successful callback, whatever the code.
                PicContentTaskActivity.this.runOnUiThread(() -> {
                    progressImage.clearAnimation();
                    loadProgressView.setVisibility(View.GONE);
                });
            }
        });
    }

    public void showGiveUpDialog() {
        this.cancelDialog = new ConfirmDialog.ConfirmDialogBuilder(this);
        this.cancelDialog.setPositiveButton("确定", (dialog, which) -> cancelOrder());
        this.cancelDialog.setNegativeButton("取消", null);
        this.cancelDialog.create(1.1f).show();
    }

    /**
     * Request codes 2, 22, 33 and 44 belong to the keyword, order, account and chat pickers. The
     * selector's changed flag and shared selection are reset so a later result cannot reuse the
     * same pick. Unknown codes return before the button refresh.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2:
                if (AlbumSelector.getInstance().isChanged()) {
                    AlbumSelector.getInstance().setChanged(false);
                    if (AlbumSelector.selectedImage != null) {
                        lastPickedUri = Uri.parse(AlbumSelector.selectedImage.getUri());
                        url = StringUtils.getPathFromUri(this, lastPickedUri);
                        keywordImage = ImageUtils.loadBitmap(url);
                        screenshotImage1.setImageURI(lastPickedUri);
                    }
                    AlbumSelector.selectedImage = null;
                    break;
                }
                break;
            case 22:
                if (AlbumSelector.getInstance().isChanged()) {
                    AlbumSelector.getInstance().setChanged(false);
                    if (AlbumSelector.selectedImage != null) {
                        orderImageUri = Uri.parse(AlbumSelector.selectedImage.getUri());
                        this.orderImagePath = StringUtils.getPathFromUri(this, orderImageUri);
                        this.orderImage = ImageUtils.decodeBitmap(this.orderImagePath);
                        // lastModified returns 0 for a file that does not exist, so such a path
                        // always fails the time check.
                        this.cachedFile = ImageUtils.getFile(this.orderImagePath);
                        // the order screenshot must be newer than the task start plus six minutes
                        if (this.cachedFile.lastModified() >= this.createdTimeMillis) {
                            screenshotImage2.setImageURI(orderImageUri);
                        } else {
                            // A rejected screenshot keeps orderImage but loses its URI. The normal
                            // commit rule checks the URI, so the button stays off.
                            orderImageUri = null;
                            showMessageDialog("完成任务时间小于6分钟，请按照任务要求浏览店铺其他商品", false);
                        }
                    }
                    AlbumSelector.selectedImage = null;
                    break;
                }
                break;
            case 33:
                if (AlbumSelector.getInstance().isChanged()) {
                    AlbumSelector.getInstance().setChanged(false);
                    if (AlbumSelector.selectedImage != null) {
                        // Overwrites lastPickedUri and url used by the keyword picker, so the
                        // keyword long-press preview shows the most recent pick from any of these
                        // three pickers.
                        lastPickedUri = Uri.parse(AlbumSelector.selectedImage.getUri());
                        url = StringUtils.getPathFromUri(this, lastPickedUri);
                        accountBitmap = ImageUtils.loadBitmap(url);
                        screenshotImage3.setImageURI(lastPickedUri);
                    }
                    AlbumSelector.selectedImage = null;
                    break;
                }
                break;

            case 44:
                if (AlbumSelector.getInstance().isChanged()) {
                    AlbumSelector.getInstance().setChanged(false);
                    if (AlbumSelector.selectedImage != null) {
                        lastPickedUri = Uri.parse(AlbumSelector.selectedImage.getUri());
                        url = StringUtils.getPathFromUri(this, lastPickedUri);
                        chatBitmap = ImageUtils.loadBitmap(url);
                        screenshotImage4.setImageURI(lastPickedUri);
                    }
                    AlbumSelector.selectedImage = null;
                    break;
                }
                break;

            default:
                return;
        }
        mHandler.sendEmptyMessage(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_checkurl:
                // Empty text and whitespace-only text get different prompts. Only the trimmed,
                // non-empty link is sent.
                if (!TextUtils.isEmpty(this.urlEdit.getText().toString())) {
                    String url = this.urlEdit.getText().toString().trim();
                    if (StringUtils.isEmpty(url)) {
                        showMessageDialog("请输入正确商品链接！", false);
                        return;
                    }
                    checkTklUrl(url);
                    return;
                }
                showMessageDialog("请输入商品链接！", false);
                return;
            case R.id.bt_commit_task:
                // A missing taskStatus counts as a normal order.
                if (AppState.taskStatus == null || AppState.taskStatus.getIs_qnzg_order() == 0) {
                    submitOrder();
                    return;
                }
                submitQnzgOrder();
                return;
            case R.id.bt_copy:
                ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setText(AppState.taskStatus.getOrder_sn());
                ToastUtils.show("已复制到剪贴板，长按手机搜索框选择粘贴");
                return;
            case R.id.tv_coures1:
                WebUtils.openInWebView(this, ApiConfig.BASE_URL + "H5/order_normal");
                return;
            case R.id.tv_coures2:
                WebUtils.openInWebView(this, "http://blog.taskapp.example/?p=2888");
                return;
            case R.id.tv_coures3:
                WebUtils.openInWebView(this, ApiConfig.BASE_URL + "H5/order_copy");
                return;
            case R.id.tv_dprice:
                WebUtils.openInBrowser(this, "http://blog.taskapp.example/?p=74");
                return;
            case R.id.tv_giveup_task:
                showGiveUpDialog();
                return;
            case R.id.tv_keytext:
                ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setText(keywordView.getText());
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be injected before initToolbar and initViews, which use them straight away.
        setContentView(R.layout.activity_generaltask);
        ViewUtils.inject(this);
        initToolbar();
        initViews();
        // Restores the user, task and typed fields that onSaveInstanceState wrote, so the
        // loadTaskDetail call below has an order_sn and user_id.
        if (savedInstanceState != null) {
            AppState.setUser((User) savedInstanceState.getParcelable("user"));
            AppState.taskStatus = (TaskStatus) savedInstanceState.getParcelable("taskStatus");
            this.savedCheckUrl = savedInstanceState.getString("checkUrl");
            this.savedOrderNumber = savedInstanceState.getString("orderNumber");
            this.savedOrderPay = savedInstanceState.getString("orderPay");
        }
        loadTaskDetail();
    }

    @Override
    protected void onDestroy() {
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The AppState globals are saved with the screen so they can be rebuilt if the process is
        // restarted.
        outState.putParcelable("user", AppState.getUser());
        outState.putParcelable("taskStatus", AppState.taskStatus);
        outState.putString("checkUrl", this.urlEdit.getText().toString());
        outState.putString("orderNumber", this.orderNumberEdit.getText().toString());
        outState.putString("orderPay", this.payEdit.getText().toString());
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 1 is MotionEvent.ACTION_UP: it ends any long-press preview and gives scrolling back to
        // the ScrollView.
        if (event.getAction() == 1) {
            this.dragging = false;
            this.dragImageView.setVisibility(View.GONE);
            this.scrollView.requestDisallowInterceptTouchEvent(false);
        }
        // When this returns false, the view's own click and long-click handling still runs.
        return super.onTouchEvent(event);
    }

    private class ScreenViewHolder {
        TextView itemText;
    }

    /**
     * Grid of search hint strings from taskStatus.getSearch(), shown only when that list is
     * non-empty. Rows are bound from the list directly, not through getItem.
     */
    private class ScreenAdapter extends BaseAdapter {
        public List<String> keywords;

        public ScreenAdapter(List<String> keywords) {
            this.keywords = keywords;
        }

        @Override
        public int getCount() {
            return this.keywords.size();
        }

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
            ScreenViewHolder holder;
            // Reuses recycled rows through the holder in the tag, so findViewById runs once per
            // row view.
            if (convertView == null) {
                convertView = View.inflate(PicContentTaskActivity.this.getApplicationContext(), R.layout.item_screen, null);
                holder = new ScreenViewHolder();
                holder.itemText = (TextView) convertView.findViewById(R.id.tv_screen);
                convertView.setTag(holder);
            } else {
                holder = (ScreenViewHolder) convertView.getTag();
            }
            bindItemText(holder, position);
            return convertView;
        }

        private void bindItemText(ScreenViewHolder holder, int position) {
            if (this.keywords.size() > 0) {
                holder.itemText.setText(this.keywords.get(position));
            }
        }
    }
}
