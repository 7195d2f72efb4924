/*
 * Runs one claimed order task on screen, in two forms: a full form with order number, paid amount
 * and an order screenshot, or a reduced form when the task's is_qnzg_order flag is non-zero.
 * onCreate injects the views, restores any saved user and task into the static AppState, wires
 * listeners in initViews, then loadTaskDetail fetches the task from order/order_info_tqg and
 * showTaskDetail fills the views and starts the cancel countdown. Text edits and the picked
 * screenshot post messages to mHandler, which decides whether the commit button is enabled. Commit
 * goes to submitQnzgPayOrder or submitTqgPayOrder according to the flag, and the give-up link
 * opens a dialog whose choices cancelOrder posts to order/cancel. Every method reads the shared
 * AppState.taskStatus, so it must be set before initViews runs.
 */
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
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.BaseBean;
import com.valdelix.pcr.bean.User;
import com.valdelix.pcr.bean.task.BTaskDetail;
import com.valdelix.pcr.bean.task.TaskStatus;
import com.valdelix.pcr.common.AppState;
import com.valdelix.pcr.common.DatasManager;
import com.valdelix.pcr.event.OrderRefreshEvent2;
import com.valdelix.pcr.event.TaskRefreshEvent;
import com.valdelix.pcr.netwrok.JsonCallback;
import com.valdelix.pcr.netwrok.JsonCallback2;
import com.valdelix.pcr.netwrok.OkHttpHelper;
import com.valdelix.pcr.ui.activity.BaseActivity;
import com.valdelix.pcr.ui.activity.task.complete.CompletedTaskActivity;
import com.valdelix.pcr.ui.widget.AlertDialog;
import com.valdelix.pcr.ui.widget.ConfirmDialog;
import com.valdelix.pcr.ui.widget.RqfToolbar;
import com.valdelix.pcr.ui.widget.albumutiple.AlbumSelector;
import com.valdelix.pcr.ui.widget.albumutiple.ui.LocalAlbum;
import com.valdelix.pcr.ui.widget.dialogfragement.SweetHintFragment;
import com.valdelix.pcr.utils.ApiConfig;
import com.valdelix.pcr.utils.DialogHelper;
import com.valdelix.pcr.utils.GuideUtils;
import com.valdelix.pcr.utils.ImageUtils;
import com.valdelix.pcr.utils.StringUtils;
import com.valdelix.pcr.utils.TimeUtils;
import com.valdelix.pcr.utils.ToastUtils;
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

/**
 * Fields marked with ViewInject are filled by ViewUtils.inject in onCreate. The other view fields
 * are looked up inside screenshotView in initViews, so no field may be used before those two steps
 * have run.
 */
public class TaoBuyTaskActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Full-screen guide image; each click in onClick moves it to the next entry of guideImageIds.
     */
    @ViewInject(R.id.iv_guid)
    private ImageView guideImage;

    // 淘抢购订单截图
    @ViewInject(R.id.v_screenshot1)
    private View screenshotView;
    /**
     * The click handler only ever shows entries 1 to 3; no code in this class sets entry 0.
     */
    private ArrayList<Integer> guideImageIds;


    /**
     * Overlay shown while a request runs; progressImage spins inside it using the shared
     * animation.
     */
    @ViewInject(R.id.load_progress)
    private View loadProgress;
    @ViewInject(R.id.iv_progress)
    private ImageView progressImage;
    @ViewInject(R.id.iv_task)
    private SimpleDraweeView taskImage;
    @ViewInject(R.id.bt_copy)
    private Button copyButton;
    @ViewInject(R.id.tv_shop_name)
    private TextView shopNameText;
    @ViewInject(R.id.tv_ware_name)
    private TextView wareNameText;
    @ViewInject(R.id.iv_shop_logo)
    private ImageView shopLogoImage;
    @ViewInject(R.id.tv_price)
    private TextView priceText;
    @ViewInject(R.id.tv_bugnum)
    private TextView buyNumText;
    @ViewInject(R.id.rqf_toolbar_t)
    private RqfToolbar toolbar;
    @ViewInject(R.id.tv_giveup_task)
    private TextView giveUpText;
    //截图标题
    private TextView screenshotHintText;
    /**
     * Starts in whatever state the layout gives it; after that only mHandler enables or disables
     * it.
     */
    @ViewInject(R.id.bt_commit_task)
    private Button commitButton;
    //倒计时

    private CountDownTimer countDownTimer;

    //订单截图
    private Bitmap screenshotBitmap;

    /**
     * A new builder is made each time showCancelDialog runs, and cancelOrder reads the reasons the
     * user picked from it. cancelOrder is therefore only reached from that dialog's positive
     * button.
     */
    private ConfirmDialog.ConfirmDialogBuilder cancelDialogBuilder;


    /**
     * Re-evaluates the commit button on every message and ignores the message contents. Callers
     * send what = 0 after each edit and after a screenshot is picked. It is created during
     * activity construction, so it handles messages on the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Both a non-empty pay amount and a picked screenshot are needed; the order number
            // field is not checked here.
            if (!TextUtils.isEmpty(payMoneyEdit.getText()) && imageUri != null) {
                buyNumLayout.setBackgroundColor(getResources().getColor(R.color.orange));
                commitButton.setBackgroundColor(getResources().getColor(R.color.orange));
                commitButton.setEnabled(true);
            }else {

                buyNumLayout.setBackgroundColor(getResources().getColor(R.color.light_gray_text_color2));
                commitButton.setBackground(getResources().getDrawable(R.drawable.gray_bg_shap));
                commitButton.setEnabled(false);
            }
            // For a qnzg task the button is forced on, because setNoQqMode hides the fields the
            // first check depends on.
            if (AppState.taskStatus != null) {
                boolean isQnzgOrder = AppState.taskStatus.getIs_qnzg_order() != 0;
                if (isQnzgOrder) {
                    buyNumLayout.setBackgroundColor(getResources().getColor(R.color.orange));
                    commitButton.setBackgroundColor(getResources().getColor(R.color.orange));
                    commitButton.setEnabled(true);
                }
            }

        }
    };


    /**
     * Builds the list of reasons from the dialog. In single mode it is the typed text; otherwise
     * it is every selected value. The list is sent as an array under "reason", together with the
     * task's order_sn and the user id.
     */
    private void cancelOrder() {
        List<String> reasons = new ArrayList<String>();
        if (cancelDialogBuilder.isSingleMode()) {
            reasons.add(cancelDialogBuilder.getSingleInput().getText().toString());
        } else {
            for (String key : cancelDialogBuilder.getSelectedMap().keySet()) {
                reasons.add(cancelDialogBuilder.getSelectedMap().get(key));
            }
        }

        HashMap<String, Object> params = httpHelper.createParams();
        params.put("order_sn", AppState.taskStatus.getOrder_sn());
        params.put("user_id", AppState.getUser().getUser_id());
        params.put("reason", reasons.toArray());

        // The callbacks wrap all view changes in runOnUiThread, so they run on the main thread
        // whichever thread calls them.
        httpHelper.post(ApiConfig.baseUrl + "order/cancel", params, new JsonCallback2<BaseBean>(this) {
            @Override
            public void onFailure(Request call, Exception e) {
                super.onFailure(call, e);
                runOnUiThread(() -> {
                    progressImage.clearAnimation();
                    loadProgress.setVisibility(View.GONE);
                });
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                runOnUiThread(() -> {
                    progressImage.clearAnimation();
                    loadProgress.setVisibility(View.GONE);
                });
            }

            @Override
            public void onSuccess(Response response, BaseBean result) {
                super.onSuccess(response, result);
                // A null result gives a load-error toast. A non-null result with an empty code
                // matches no branch, so nothing on screen changes.
                if (result != null) {
                    if (!StringUtils.isEmpty(result.getResBusCode())) {
                        switch (result.getResBusCode()) {
                            // Success shows a dialog with refresh set to true; its OK button posts
                            // both refresh events and closes the screen.
                            case "0001":
                                runOnUiThread(() -> {
                                    progressImage.clearAnimation();
                                    loadProgress.setVisibility(View.GONE);
                                });
                                showMessageDialog("取消任务成功", true);
                                break;
                            case "6130":
                                ToastUtils.showToast("取消任务失败");
                                runOnUiThread(() -> {
                                    progressImage.clearAnimation();
                                    loadProgress.setVisibility(View.GONE);
                                });
                                break;
                            // The same-user-login case shows its dialog and does not touch the
                            // progress views.
                            case "2222":
                                showSameUserLogin();
                                break;
                            default:
                                runOnUiThread(() -> {
                                    progressImage.clearAnimation();
                                    loadProgress.setVisibility(View.GONE);
                                });
                                ToastUtils.showToast(result.getResultMessage());
                                break;
                        }
                    }
                } else {
                    runOnUiThread(() -> {
                        progressImage.clearAnimation();
                        loadProgress.setVisibility(View.GONE);
                    });
                    ToastUtils.showToast(R.string.loadError);
                }
            }

        });
    }

    /**
     * 订单取消倒计时
     *
     * @param seconds 倒计时秒数
     */
    private void startCountdown(long seconds) {
        // Any running timer is cancelled first, so only one timer writes to countdownText.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Ticks once per second for the given number of seconds. A value of zero or less makes
        // CountDownTimer call onFinish right away, which closes the screen.
        countDownTimer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Worked example: 3,725,000 ms left gives allSecond 3725 and minute 62, then hour
                // 1 and minute 2, so sec = 3725 - 3600 - 120 = 5. The hour is only used to get the
                // seconds, so the text shows 02分05秒.
                long allSecond = millisUntilFinished / 1000;
                long minute = allSecond / 60;
                long hour = minute / 60 % 3600;
                minute = minute % 60;
                long sec = allSecond - hour * 3600 - minute * 60;
                String msg_minute = "";
                String msg_sec = "";
                if (minute >= 10) {
                    msg_minute = msg_minute + "" + minute;
                } else {
                    msg_minute = msg_minute + "0" + minute;
                }
                if (sec >= 10) {
                    msg_sec = msg_sec + "" + sec;
                } else {
                    msg_sec = msg_sec + "0" + sec;
                }


                countdownText.setText(Html.fromHtml("任务倒计时:<font color='#ff8c00'>" + msg_minute + "</font>分<font color='#ff8c00'>" + msg_sec + "</font>秒"));
            }

            @Override
            public void onFinish() {
                // When the time runs out, both refresh events are posted so other screens reload,
                // and then this screen closes.
                EventBus.getDefault().post(new TaskRefreshEvent());
                EventBus.getDefault().post(new OrderRefreshEvent2());
                finish();
            }
        };
        countDownTimer.start();
    }


    /**
     * 配置标题栏
     */
    private void setupToolbar() {
        toolbar.getBackButton().setOnClickListener(v -> finish());
    }

    /**
     * Row holding the order alert text; showTaskDetail hides it when the task has no alert.
     */
    @ViewInject(R.id.llo_noqq)
    private View noQqLayout;
    @ViewInject(R.id.tv_noqq)
    private TextView noQqText;

    /**
     * 初始化视图
     */
    private void initViews() {
        guideImageIds = new ArrayList<Integer>();
        guideImageIds.add(R.drawable.guide_tqg1);
        guideImageIds.add(R.drawable.guide_tqg2);
        guideImageIds.add(R.drawable.guide_tqg3);
        guideImageIds.add(R.drawable.guide_tqg4);
        // The GuideUtils result is also stored in the static ApiConfig.guideShown. When it is
        // true, the guide is shown and markGuideShown is called for this screen's key.
        ApiConfig.guideShown = GuideUtils.isGuideShown(this, "TaoBuyTaskActivity");
        if (ApiConfig.guideShown) {
            guideImage.setVisibility(View.VISIBLE);
            GuideUtils.markGuideShown(this, "TaoBuyTaskActivity");
        } else {
            guideImage.setVisibility(View.GONE);
        }
        guideImage.setOnClickListener(this);
        // Loaded once and reused by every request's progress spinner.
        animation = AnimationUtils.loadAnimation(this, R.anim.rotate_loading);
        progressImage.setAnimation(animation);

        httpHelper = OkHttpHelper.getInstance();

        // AppState.taskStatus must be non-null here; onCreate restores any saved state first.
        orderIdText.setText(AppState.taskStatus.getOrder_sn());
        // payMoneyEdit gets a second watcher further down, so each edit of the amount sends two
        // messages to mHandler. Both lead to the same button state.
        payMoneyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null) {
                    mHandler.sendEmptyMessage(0);
                }
            }
        });
        // After each edit it refreshes the button, then checks savedOrderNumber and savedOrderPay.
        // Those are set only in onCreate from a restored bundle, so the check is skipped when
        // nothing was restored. Because && binds tighter than ||, a saved 25-character number
        // without "-" triggers the toast on its own.
        orderNumberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null) {
                    mHandler.sendEmptyMessage(0);
                    if (!StringUtils.isEmpty(savedOrderNumber)) {
                        if (savedOrderNumber.length() > 20 && !savedOrderNumber.contains("-") || (savedOrderNumber.length() > 41 && !savedOrderPay.contains("-"))) {
                            ToastUtils.showToast("您输入的订单号可能有误！");
                            return;
                        }
                    }

                }
            }
        });
        copyButton.setOnClickListener(this);
        giveUpText.setOnClickListener(this);
        course1Text.setOnClickListener(this);
        course2Text.setOnClickListener(this);

        commitButton.setOnClickListener(this);
        // The upload image lives inside the included screenshot view. Tapping it opens the album
        // in single-pick mode with request code 2, which onActivityResult handles.
        uploadImage = (SimpleDraweeView) screenshotView.findViewById(R.id.sdv_upload_image);
        uploadImage.setOnClickListener(v -> {

            Intent intent = new Intent(TaoBuyTaskActivity.this, LocalAlbum.class);
            intent.putExtra("isSingle", true);
            startActivityForResult(intent, 2);
        });
        screenshotHintText = (TextView) screenshotView.findViewById(R.id.text);
        screenshotHintText.setText("订单截图");

        payMoneyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mHandler.sendEmptyMessage(0);
                Log.i("##", "afterTextChanged");
            }
        });
        // Reset so that a fresh screen shows the qnzg form until the user confirms the 6193 hint.
        qnzgConfirmed = false;
    }

    /**
     * Set to true only from the 6193 hint's confirm button. While it is true, loadTaskDetail
     * zeroes is_qnzg_order, so the full form and the tqg submit path are used.
     */
    private boolean qnzgConfirmed = false;

    /**
     * Shows the same-user-login message through DialogHelper. Callers use it for result code 2222.
     */
    private void showSameUserLogin() {
        DialogHelper.getInstance()
                .setMessage(getString(R.string.sameuserlogin))
                .show(this, 134)
                .setSize(1.5f, true);
    }

    /**
     * 显示任务详情
     */
    private void showTaskDetail() {
        // First makes the whole form visible. The qnzg check at the end then hides parts again, so
        // that check must stay after this block.
        course2Text.setVisibility(View.VISIBLE);
        picLayout.setVisibility(View.VISIBLE);
        screenshotView.setVisibility(View.VISIBLE);
        moneyLayout.setVisibility(View.VISIBLE);
        orderNumberLayout.setVisibility(View.VISIBLE);
        payMoneyLayout.setVisibility(View.VISIBLE);

        allRoundHintLayout.setVisibility(View.GONE);
        if (StringUtils.isEmpty(savedOrderNumber) && StringUtils.isEmpty(savedOrderPay)) {
            orderNumberEdit.setText(savedOrderNumber);
            payMoneyEdit.setText(savedOrderPay);
        }
        if (AppState.taskStatus != null) {
            orderIdText.setText(String.format("任务编号: %s", AppState.taskStatus.getOrder_sn()));
            if (!TextUtils.isEmpty(AppState.taskStatus.getCreated_time())) {
                // Worked example: with created_time "1000", the field becomes (360 + 1000) * 1000
                // = 1,360,000.
                createdTime = createdTime + Long.parseLong(AppState.taskStatus.getCreated_time());
                createdTime = createdTime * 1000;
            }

            if (!TextUtils.isEmpty(AppState.taskStatus.getWill_cancel_date())) {
                // will_cancel_date is in epoch seconds, so it is scaled to milliseconds before the
                // current time is subtracted. A date 600 s ahead gives 600, and the first tick
                // shows 10分00秒.
                Long ctime = Long.parseLong(AppState.taskStatus.getWill_cancel_date()) * 1000;
                Long ntime = System.currentTimeMillis();
                cancelCountdownSeconds = (ctime - ntime) / 1000;
                startCountdown(cancelCountdownSeconds);
            }
            taoqiangBugText.setText(AppState.taskStatus.getTqg_type());
            // The start time is parsed as an int and given to TimeUtils.formatTime only when it is
            // present; a non-numeric value would throw.
            String startTime = AppState.taskStatus.getTqg_start_time();
            if (!StringUtils.isEmpty(startTime))
                startTimeText.setText(TimeUtils.formatTime(Integer.parseInt(startTime)));

            if (!TextUtils.isEmpty(AppState.taskStatus.getSize())) {
                sizeText.setText(Html.fromHtml("<font color='#ff8c00'>" + String.format("规格: %s", AppState.taskStatus.getSize()) + "</font>"));
                sizeText.setVisibility(View.VISIBLE);
            }
            // A colour puts the colour after the style label. With no colour but a size, the label
            // is shown alone. With neither, the row keeps its layout visibility.
            if (!StringUtils.isEmpty(AppState.taskStatus.getColor())) {
                colorText.setVisibility(View.VISIBLE);
                String ss1 = "需要下单的款式："+"<font color='#ff8c00'>" + "颜色:" + AppState.taskStatus.getColor() + "</font>";
                colorText.setText(Html.fromHtml(ss1));
            } else if(!TextUtils.isEmpty(AppState.taskStatus.getSize())){
                colorText.setVisibility(View.VISIBLE);
                String ss1 = "需要下单的款式：";
                colorText.setText(ss1);
            }

            shopNameText.setText(AppState.taskStatus.getShop_name());
            // Image paths from the task are relative and are appended to ApiConfig.IMAGE_URL.
            taskImage.setImageURI(Uri.parse(ApiConfig.IMAGE_URL + AppState.taskStatus.getSearch_img()));
            activityImage.setImageURI(Uri.parse(ApiConfig.IMAGE_URL + AppState.taskStatus.getGoods_img()));
            wareNameText.setText(AppState.taskStatus.getGoods_name());
            priceText.setText("垫付: " + AppState.taskStatus.getPrice() + " 元");
            buyNumText.setText("购买: " + AppState.taskStatus.getBuy_num() + " 件");

            // The order alert is shown in orange when present; otherwise its row is hidden.
            if (!TextUtils.isEmpty(AppState.taskStatus.getOrder_alert())) {
                String ss = "<font color='#ff8c00'>" + AppState.taskStatus.getOrder_alert() + "</font>";
                noQqText.setText(Html.fromHtml(ss));
            } else {
                noQqLayout.setVisibility(View.GONE);
            }
            // Only "taobao" and "tmall" change the logo; any other value keeps the layout's image.
            if (!StringUtils.isEmpty(AppState.taskStatus.getPlat_name())) {
                if (AppState.taskStatus.getPlat_name().equals("taobao")) {
                    shopLogoImage.setImageDrawable(getResources().getDrawable(R.drawable.task_tb));
                } else if (AppState.taskStatus.getPlat_name().equals("tmall")) {
                    shopLogoImage.setImageDrawable(getResources().getDrawable(R.drawable.tm));
                }
            }


            buyerIdText.setText(AppState.taskStatus.getBrush_nick());


        }
        // Applied last so the qnzg layout overrides the visibility set at the top of this method.
        if (AppState.taskStatus != null) {
            if (AppState.taskStatus.getIs_qnzg_order() != 0) {
                setNoQqMode(true);
            }
        }
    }

    /**
     * 提交淘抢购任务
     */
    private void submitTqgPayOrder() {
        // The typed amount is written to the shared task before the request is sent, so it stays
        // there even if the submit fails.
        AppState.taskStatus.setOrder_amount(payMoneyEdit.getText().toString());

        HashMap<String, Object> params = httpHelper.createParams();
        params.put("order_sn", AppState.taskStatus.getOrder_sn());
        params.put("user_id", AppState.getUser().getUser_id());
        params.put("pay_sn", orderNumberEdit.getText().toString());
        params.put("pay_money", payMoneyEdit.getText().toString());
        // The screenshot decoded in onActivityResult is sent inline as base64, not as a file
        // upload.
        params.put("order_img", ImageUtils.bitmapToBase64(screenshotBitmap));

        // onStart shows the progress overlay. All three error callbacks go to showSubmitError,
        // which hides it again.
        httpHelper.post(ApiConfig.baseUrl + "order/tqg_pay_order", params, new JsonCallback<BaseBean>(TaoBuyTaskActivity.this) {

            @Override
            public void onStart(Request call) {
                runOnUiThread(() -> {
                    loadProgress.setVisibility(View.VISIBLE);
                    progressImage.setAnimation(animation);
                });
            }

            @Override
            public void onError(Response response, int errorCode) {
                showSubmitError();
            }

            @Override
            public void onFailure(Request call, Exception e) {
                showSubmitError();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                showSubmitError();
            }

            @Override
            public void onSuccess(Response response, BaseBean data) {

                // The overlay is hidden only when a result code is present; a null result or an
                // empty code leaves the screen as it is.
                if (data != null) {
                    if (!StringUtils.isEmpty(data.getResBusCode())) {
                        runOnUiThread(() -> {
                            progressImage.clearAnimation();
                            loadProgress.setVisibility(View.GONE);
                        });
                        switch (data.getResBusCode()) {
                            // On success this screen is replaced by CompletedTaskActivity. Any
                            // other code except 2222 shows the server's message.
                            case "0001":
                                startActivity(new Intent(TaoBuyTaskActivity.this, CompletedTaskActivity.class));
                                finish();
                                break;
                            case "2222":
                                showSameUserLogin();
                                return;
                            default:
                                showMessageDialog(data.getResultMessage(), false);
                                return;
                        }
                    }

                }
            }
        });
    }

    /**
     * Shared failure path for both submit requests: a toast, then the spinner is stopped and the
     * overlay hidden.
     */
    private void showSubmitError() {
        runOnUiThread(() -> {
            Toast.makeText(TaoBuyTaskActivity.this, "任务提交失败！", Toast.LENGTH_SHORT).show();
            progressImage.clearAnimation();
            loadProgress.setVisibility(View.GONE);
        });
    }

    /**
     * 告诉用户获取任务数据失败
     */
    private void showFetchError() {
        runOnUiThread(() -> {
            Toast.makeText(TaoBuyTaskActivity.this, "获取任务数据失败！", Toast.LENGTH_SHORT).show();
            progressImage.clearAnimation();
            loadProgress.setVisibility(View.GONE);
        });
    }

    /**
     * 前拿自购-提交支付
     */
    private void submitQnzgPayOrder() {
        // Only the order and user ids are sent. The form fields and screenshot are hidden in qnzg
        // mode and are not read.
        HashMap<String, Object> params = httpHelper.createParams();
        params.put("order_sn", AppState.taskStatus.getOrder_sn());
        params.put("user_id", AppState.getUser().getUser_id());

        httpHelper.post(ApiConfig.baseUrl + "order/qnzg_pay_order", params, new JsonCallback<BaseBean>(TaoBuyTaskActivity.this) {
            @Override
            public void onStart(Request call) {
                runOnUiThread(() -> {
                    loadProgress.setVisibility(View.VISIBLE);
                    progressImage.setAnimation(animation);
                });
            }

            @Override
            public void onError(Response response, int errorCode) {
                showSubmitError();
            }

            @Override
            public void onFailure(Request call, Exception e) {
                showSubmitError();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                showSubmitError();
            }

            @Override
            public void onSuccess(Response response, BaseBean baseBean) {
                if (baseBean != null) {
                    if (!StringUtils.isEmpty(baseBean.getResBusCode())) {
                        runOnUiThread(() -> {
                            progressImage.clearAnimation();
                            loadProgress.setVisibility(View.GONE);
                        });
                        switch (baseBean.getResBusCode()) {
                            case "0001":
                                // The server's order amount replaces the one in the shared task
                                // before the completed screen opens.
                                if (baseBean.getResData() != null) {
                                    AppState.taskStatus.setOrder_amount(baseBean.getResData().getOrder_amount());
                                }
                                startActivity(new Intent(TaoBuyTaskActivity.this, CompletedTaskActivity.class));
                                finish();
                                break;
                            case "2222":
                                showSameUserLogin();
                                break;
                            case "6189":
                                showMessageDialog("完成任务时间小于6分钟，请按照任务要求浏览店铺其他商品", false);
                                break;
                            // For a qnzg task this shows a hint. Its confirm sets qnzgConfirmed
                            // and reloads the task, which then arrives with the flag zeroed, so
                            // the full form appears and the next commit goes to submitTqgPayOrder.
                            case "6193":
                                if (AppState.taskStatus != null) {
                                    boolean isQnzgOrder = AppState.taskStatus.getIs_qnzg_order() != 0;
                                    if (isQnzgOrder) {
                                        SweetHintFragment fragment = new SweetHintFragment();
                                        fragment.show(getSupportFragmentManager(), "SweetHintFragment");
                                        fragment.setConfirmListener(new SweetHintFragment.ConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                qnzgConfirmed = true;
                                                loadTaskDetail();
                                            }
                                        });
                                    }
                                }
                                break;
                            default:
                                showMessageDialog(baseBean.getResultMessage(), false);
                                break;
                        }
                    }

                } else {
                    // A null response is treated like a network failure.
                    showSubmitError();
                }
            }
        });
    }

    /**
     * Passing false changes nothing; the visible state is only restored by showTaskDetail.
     */
    public void setNoQqMode(boolean isNoQq) {
        if (isNoQq) {
            course2Text.setVisibility(View.GONE);
            picLayout.setVisibility(View.GONE);
            allRoundHintLayout.setVisibility(View.VISIBLE);
            orderNumberLayout.setVisibility(View.GONE);
            payMoneyLayout.setVisibility(View.GONE);
            moneyLayout.setVisibility(View.GONE);

        }
    }

    /**
     * With refresh true, the OK button posts both refresh events and closes the screen; with false
     * it only dismisses the dialog.
     */
    public void showMessageDialog(String msg, boolean refresh) {
        AlertDialog.MessageDialogBuilder builder = new AlertDialog.MessageDialogBuilder(this);
        builder.setTitle("");
        builder.setMessage(msg);
        builder.setPositiveButton("确定", (dialog, which) -> {
            if (refresh) {
                EventBus.getDefault().post(new TaskRefreshEvent());
                EventBus.getDefault().post(new OrderRefreshEvent2());
                finish();
            }
        });
        builder.setWidth(2.0f).show();
    }

    /**
     * Puts the ids into the map returned by httpHelper.getParams() rather than a map from
     * createParams, and posts that same map.
     */
    public void loadTaskDetail() {
        loadProgress.setVisibility(View.VISIBLE);
        progressImage.setAnimation(animation);
        httpHelper.getParams().put("order_sn", AppState.taskStatus.getOrder_sn());
        httpHelper.getParams().put("user_id", AppState.getUser().getUser_id());

        httpHelper.post(ApiConfig.baseUrl + "order/order_info_tqg", httpHelper.getParams(), new JsonCallback<BTaskDetail>(TaoBuyTaskActivity.this) {
            @Override
            public void onError(Response response, int errorCode) {
                showFetchError();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                showFetchError();
            }

            @Override
            public void onSuccess(Response response, BTaskDetail bTaskDetail) {
                if (bTaskDetail != null) {
                    if (!StringUtils.isEmpty(bTaskDetail.getResBusCode())) {
                        // Code 0001 stores the task in both AppState and DatasManager and redraws.
                        // 6128 and 6137 close the screen. Other codes change nothing, but the
                        // overlay below is still hidden.
                        switch (bTaskDetail.getResBusCode()) {
                            case "0001":
                                if (bTaskDetail.getResData() != null) {
                                    // 用户已确认提示后，按非前拿自购订单显示
                                    if (qnzgConfirmed) {
                                        bTaskDetail.getResData().setIs_qnzg_order(0);
                                    }
                                    // The qnzg override above is applied before the task is
                                    // stored, so every reader of the shared task sees the zeroed
                                    // flag.
                                    AppState.taskStatus = DatasManager.taskStatus = bTaskDetail.getResData();
                                    showTaskDetail();
                                }
                                break;
                            case "6128":
                            case "6137":
                                TaoBuyTaskActivity.this.finish();
                                break;
                            case "2222":
                                showSameUserLogin();
                                break;
                        }
                    }
                }
                //加载结束，隐藏进度
                runOnUiThread(() -> {
                    progressImage.clearAnimation();
                    loadProgress.setVisibility(View.GONE);
                });
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Both course links open the same help page.
        int id = view.getId();
        switch (id) {
            case R.id.tv_coures1:

                WebUtils.openUrl(TaoBuyTaskActivity.this, ApiConfig.baseUrl + "H5/taoBuy");

                break;
            case R.id.tv_coures2:
                WebUtils.openUrl(TaoBuyTaskActivity.this, ApiConfig.baseUrl + "H5/taoBuy");
                break;
            case R.id.iv_guid:
                // Worked example: guideIndex starts at 1, so three clicks show entries 1, 2 and 3
                // and leave it at 4. The fourth click hides the guide.
                if (guideIndex == 1 || guideIndex == 2 || guideIndex == 3) {
                    guideImage.setImageResource(guideImageIds.get(guideIndex));
                    guideIndex++;
                } else {
                    guideImage.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_giveup_task:
                showCancelDialog();
                break;
            case R.id.bt_copy:
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the task's order number so the user can paste it into the search box.
                cmb.setText(AppState.taskStatus.getOrder_sn());
                ToastUtils.showToast("已复制到剪贴板，长按手机搜索框选择粘贴");
                break;
            case R.id.bt_commit_task:
                // With no task loaded, the tqg submit is used.
                if (AppState.taskStatus != null) {
                    boolean isQnzgOrder = AppState.taskStatus.getIs_qnzg_order() != 0;
                    if (isQnzgOrder) {
                        submitQnzgPayOrder();
                    } else {
                        submitTqgPayOrder();
                    }
                } else {
                    submitTqgPayOrder();
                }

                break;
        }
    }

    /**
     * A new builder replaces the old one on every open, and the OK button calls cancelOrder, which
     * reads this builder.
     */
    private void showCancelDialog() {
        cancelDialogBuilder = new ConfirmDialog.ConfirmDialogBuilder(this);
        cancelDialogBuilder.setPositiveButton("确定", (dialog, which) -> cancelOrder());
        cancelDialogBuilder.setNegativeButton("取消", null);
        cancelDialogBuilder.setWidth(1.1f).show();
    }

    /**
     * Starts at 360 and is changed in showTaskDetail using the task's created_time.
     */
    private long createdTime = 60 * 6L;//单位秒
    /**
     * Default of one hour; showTaskDetail overwrites it when the task has a cancel date.
     */
    private long cancelCountdownSeconds = 60 * 60L;//单位秒
    private List<String> cancelReasons = new ArrayList<>();
    @ViewInject(R.id.tv_color)
    private TextView colorText;
    @ViewInject(R.id.tv_size)
    private TextView sizeText;
    @ViewInject(R.id.tv_countdown)
    private TextView countdownText;

    @ViewInject(R.id.tv_coures1)
    private TextView course1Text;

    @ViewInject(R.id.buyer_id)
    private TextView buyerIdText;

    @ViewInject(R.id.taobuy_et_pay)
    private EditText payMoneyEdit;
    /**
     * Filled only from a restored bundle in onCreate; otherwise null.
     */
    private String savedOrderNumber;
    private String savedOrderPay;
    @ViewInject(R.id.taobuy_et_orderNumber)
    private EditText orderNumberEdit;

    //上传的订单截图
    private Uri imageUri = null;
    /**
     * Found inside screenshotView in initViews; shows the picked screenshot.
     */
    private SimpleDraweeView uploadImage;
    //新手引导
    private int guideIndex = 1;
    /**
     * Shown only in qnzg mode, in place of the number, amount and picture rows.
     */
    @ViewInject(R.id.liear_all_round_hint)
    LinearLayout allRoundHintLayout;
    @ViewInject(R.id.linear_order_number)
    LinearLayout orderNumberLayout;
    @ViewInject(R.id.linear_pay_money)
    LinearLayout payMoneyLayout;
    @ViewInject(R.id.iv_task_activity)
    private SimpleDraweeView activityImage;
    @ViewInject(R.id.tv_coures2)
    private TextView course2Text;

    @ViewInject(R.id.llo_buynum)
    private LinearLayout buyNumLayout;

    @ViewInject(R.id.order_detail_id)
    private TextView orderIdText;

    @ViewInject(R.id.linear_layout_pic)
    LinearLayout picLayout;
    @ViewInject(R.id.tv_taoqiangbug)

    private TextView taoqiangBugText;
    @ViewInject(R.id.tv_start_time)
    private TextView startTimeText;
    /**
     * Set from the picked image's real path in onActivityResult.
     */
    private File file;
    @ViewInject(R.id.linear_layout_money)
    LinearLayout moneyLayout;
    private Animation animation;
    private String url;
    private OkHttpHelper httpHelper;

    /**
     * Request code 2 comes from the upload image tap. The picked image is read from the
     * AlbumSelector singleton and then cleared, so a later result cannot reuse a stale pick.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2:
                if (AlbumSelector.getInstance().hasSelected()) {
                    AlbumSelector.getInstance().setFinished(false);
                    if (AlbumSelector.currentImage != null) {
                        imageUri = Uri.parse(AlbumSelector.currentImage.getPath());
                        url = StringUtils.getRealPath(TaoBuyTaskActivity.this, imageUri);
                        // The bitmap kept here is what submitTqgPayOrder encodes as base64.
                        screenshotBitmap = ImageUtils.decodeFile(url);
                        file = ImageUtils.getFile(url);
                        uploadImage.setImageURI(imageUri);
                        // A picked image may complete the inputs, so the button state is
                        // re-evaluated.
                        mHandler.sendEmptyMessage(0);

                    }
                    AlbumSelector.currentImage = null;
                }
                break;
        }
    }


    /**
     * The layout must be set and the views injected before setupToolbar or any other view access.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taobuytask);
        ViewUtils.inject(this);
        setupToolbar();

        // State is restored before initViews, which reads the task. loadTaskDetail then runs with
        // the restored task.
        if (savedInstanceState != null) {
            AppState.setUser((User) savedInstanceState.getParcelable("user"));
            AppState.taskStatus = (TaskStatus) savedInstanceState.getParcelable("taskStatus");
            savedOrderNumber = savedInstanceState.getString("orderNumber");
            savedOrderPay = savedInstanceState.getString("orderPay");
        }
        initViews();
        loadTaskDetail();
    }

    /**
     * The static user and task are saved along with the typed text, so that onCreate can put them
     * back if the process was recreated and the statics were lost.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("user", AppState.getUser());
        outState.putParcelable("taskStatus", AppState.taskStatus);
        outState.putString("orderNumber", orderNumberEdit.getText().toString());
        outState.putString("orderPay", payMoneyEdit.getText().toString());
    }

    /**
     * Cancelling the timer keeps onFinish from posting refresh events and calling finish after the
     * screen is gone.
     */
    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

}
