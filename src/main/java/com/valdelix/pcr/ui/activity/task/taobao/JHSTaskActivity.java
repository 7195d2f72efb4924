/*
 * Runs one JHS purchase task from first load to submission or cancellation. onCreate injects the
 * views, restores shared state, wires the listeners in initViews and requests the task detail. A
 * successful load stores the reply in AppState.taskStatus and DatasManager.taskStatus, then
 * bindTaskStatus fills the views and starts the timer toward the cancel date. The link check, the
 * pay field and the picked screenshot each update state that mHandler reads to enable or disable
 * the commit button. Loading, link checking, committing and cancelling all post through the shared
 * OkHttpHelper and branch on the reply's resBusCode, where 2222 opens the same-user-login dialog.
 */
package com.valdelix.pcr.ui.activity.task.taobao;

import android.content.ClipboardManager;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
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
import com.valdelix.pcr.ui.widget.RqfToolbar;
import com.valdelix.pcr.ui.widget.ConfirmDialog;
import com.valdelix.pcr.ui.widget.MessageDialog;
import com.valdelix.pcr.ui.widget.albumutiple.AlbumSelector;
import com.valdelix.pcr.ui.widget.albumutiple.ui.LocalAlbum;
import com.valdelix.pcr.utils.ImageUtils;
import com.valdelix.pcr.utils.ToastUtils;
import com.valdelix.pcr.utils.StringUtils;
import com.valdelix.pcr.utils.ApiConfig;
import com.valdelix.pcr.utils.DialogHelper;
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
 * Screen for one JHS task. It loads the task detail by order_sn and counts down to automatic
 * cancellation. It verifies a goods link, then submits the pay number, the amount and an order
 * screenshot. AppState.taskStatus must be non-null when initViews runs; onCreate restores it from
 * saved state first.
 */
public class JHSTaskActivity extends BaseActivity implements View.OnClickListener{
    @ViewInject(R.id.rqf_toolbar_t)
    private RqfToolbar toolbar;
    @ViewInject(R.id.bt_commit_task)
    private Button commitButton;

    /**
     * Looked up inside uploadScreenshotView in initViews instead of being injected, so it is null
     * until initViews runs.
     */
    private TextView uploadText;
    /**
     * Also looked up in initViews; tapping it opens the album picker whose result lands in
     * onActivityResult.
     */
    private SimpleDraweeView uploadImage;
    @ViewInject(R.id.v_screenshot1)
    private View uploadScreenshotView;

    @ViewInject(R.id.iv_shop_logo)
    private ImageView shopLogo;
    @ViewInject(R.id.iv_task)
    private SimpleDraweeView taskImage;
    @ViewInject(R.id.tv_shop_name)
    private TextView shopName;
    @ViewInject(R.id.tv_ware_name)
    private TextView wareName;
    @ViewInject(R.id.tv_price)
    private TextView priceText;
    @ViewInject(R.id.tv_bugnum)
    private TextView buyNumText;
    @ViewInject(R.id.order_detail_id)
    private TextView orderIdText;
    @ViewInject(R.id.tv_countdown)
    private TextView countdownText;
    @ViewInject(R.id.tv_juhuasuan)
    private TextView jhsTypeText;
    @ViewInject(R.id.tv_good_cate)
    private TextView goodCateText;

    @ViewInject(R.id.iv_task_activity)
    private SimpleDraweeView taskActivityImage;
    @ViewInject(R.id.bt_copy)
    private Button copyButton;
    @ViewInject(R.id.tv_giveup_task)
    private TextView giveUpButton;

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

    @ViewInject(R.id.tv_color)
    private TextView colorText;
    @ViewInject(R.id.tv_size)
    private TextView sizeText;

    @ViewInject(R.id.iv_progress)
    private ImageView progressIcon;
    @ViewInject(R.id.load_progress)
    private View loadProgress;

    @ViewInject(R.id.buyer_id)
    private TextView buyerText;
    @ViewInject(R.id.et_url)
    private TextView urlText;
    @ViewInject(R.id.bt_checkurl)
    private Button checkUrlButton;
    @ViewInject(R.id.llo_buynum)
    private LinearLayout buyNumLayout;
    @ViewInject(R.id.taobuy_et_pay)
    private EditText payEdit;
    @ViewInject(R.id.taobuy_et_orderNumber)
    private EditText orderNumberEdit;

    /**
     * Set to true only by a 0001 reply from verifyTklUrl and set back to false by a wrong-link
     * reply; mHandler keeps commit disabled while it is false.
     */
    private boolean urlVerified;

    /**
     * Assigned from the picked image path in onActivityResult.
     */
    private File file;
    /**
     * Decoded from the picked image path in onActivityResult, then encoded into order_img by
     * commitTask.
     */
    private Bitmap screenshotBitmap;
    /**
     * Stays null until a screenshot is picked; mHandler treats null as no screenshot.
     */
    private Uri imageUri = null;
    /**
     * Local file path resolved from imageUri; both the bitmap and the file are built from it.
     */
    private String url;
    private Animation animation;
    /**
     * Assigned in initViews, and every request method reads it, so no request may start before
     * initViews.
     */
    private OkHttpHelper httpHelper;
    /**
     * Starts at 360 seconds; bindTaskStatus adds created_time to it and scales the sum by 1000.
     */
    private long pendingSeconds = 6 * 60;
    /**
     * Default of 3600 seconds, replaced in bindTaskStatus by the seconds left until
     * will_cancel_date.
     */
    private long countdownSeconds = 60 * 60;
    /**
     * Kept in a field so onDestroy can cancel it.
     */
    private CountDownTimer countdownTimer;

    /**
     * Built anew by showGiveUpDialog; cancelOrder reads the chosen reasons from it, so cancelOrder
     * only runs from that dialog's positive button.
     */
    private ConfirmDialog.ConfirmDialogBuilder cancelDialog;
    private List<String> reasonList = new ArrayList<>();

    private String orderNumber;//保存判断已输入的订单号
    /**
     * Restored together with orderNumber from saved state and read by bindTaskStatus and by the
     * order-number watcher.
     */
    private String orderPay;

    /**
     * Created on the main thread, so every message is handled there whatever its what value.
     * Network callbacks and watchers send an empty message here instead of changing the commit
     * button themselves.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Commit is enabled only when a pay amount is entered, a screenshot is picked and the
            // link is verified; the order number field plays no part in this check.
            if (TextUtils.isEmpty(payEdit.getText())
                    || imageUri == null || !urlVerified) {
                buyNumLayout.setBackgroundColor(getResources().getColor(R.color.light_gray_text_color2));
                commitButton.setBackground(getResources().getDrawable(R.drawable.gray_bg_shap));
                commitButton.setEnabled(false);
            } else {
                buyNumLayout.setBackgroundColor(getResources().getColor(R.color.orange));
                commitButton.setBackgroundColor(getResources().getColor(R.color.orangered));
                commitButton.setEnabled(true);
            }
        }
    };

    /**
     * Posts trade_id and the typed link to order/check_tkl_url. The failure, code-error and error
     * paths show a message and refresh the button without touching urlVerified, so a link verified
     * earlier still counts after a later failed request.
     */
    private void verifyTklUrl(String url) {
        HashMap<String, Object> map = httpHelper.getParams();
        map.put("trade_id", AppState.taskStatus.getTrade_id());
        map.put("tkl_url", url);
        httpHelper.post(ApiConfig.BASE_URL + "order/check_tkl_url",
                map, new JsonCallback2<BaseBean>(this) {
                    @Override
                    public void onFailure(Request call, Exception exception) {
                        super.onFailure(call, exception);
                        showMessage("网络异常，请稍后重试！", false);
                        mHandler.sendEmptyMessage(0);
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

                    @Override
                    public void onSuccess(Response response, BaseBean bean) {
                        // A null bean leaves urlVerified and the button state as they were.
                        if (bean != null) {
                            if (!StringUtils.isEmpty(bean.getResBusCode())
                                    && bean.getResBusCode().equals("0001")) {
                                showMessage("核对成功！", false);
                                urlVerified = true;
                            } else {
                                if(!StringUtils.isEmpty(bean.getResBusCode())
                                        && bean.getResBusCode().equals("2222")) {
                                    // Returns before the mHandler refresh, so the button keeps its
                                    // current state while the login dialog is shown.
                                    showSameUserLoginDialog();
                                    return;
                                }else {
                                    showMessage("链接地址错误！", false);
                                    urlVerified = false;
                                    // Clearing the field means the user must type a new link
                                    // before checking again.
                                    urlText.setText("");
                                }
                            }
                            mHandler.sendEmptyMessage(0);
                        }
                    }
                });
    }

    /**
     * Picks the reasons from the current dialog: only the typed text when the custom option is
     * set, otherwise every value in the dialog's reason map, in the map's key iteration order. It
     * then posts them with order_sn and user_id to order/cancel.
     */
    private void cancelOrder() {
        ArrayList<String> reasons = new ArrayList<>();

        if(cancelDialog.isCustomReason()) {
            reasons.add(cancelDialog.getReasonEdit().getText().toString());
        } else {
            for (String str : cancelDialog.getReasonMap().keySet()) {
                reasons.add(cancelDialog.getReasonMap().get(str));
            }
        }

        HashMap<String, Object> map = httpHelper.getParams();
        map.put("order_sn", AppState.taskStatus.getOrder_sn());
        map.put("user_id", AppState.getUser().getUser_id());
        // The reasons go into the params as an Object array, not as the list.
        map.put("reason", reasons.toArray());

        httpHelper.post(ApiConfig.BASE_URL + "order/cancel", map,
                new JsonCallback2<BaseBean>(this) {
                    @Override
                    public void onFailure(Request call, Exception exception) {
                        super.onFailure(call, exception);
                        // Callbacks may run off the main thread, so the spinner is hidden through
                        // runOnUiThread.
                        JHSTaskActivity.this.runOnUiThread(() -> {
                            progressIcon.clearAnimation();
                            loadProgress.setVisibility(View.GONE);
                        });
                    }

                    @Override
                    public void onError(Response response, int id, Exception e) {
                        JHSTaskActivity.this.runOnUiThread(() -> {
                            progressIcon.clearAnimation();
                            loadProgress.setVisibility(View.GONE);
                        });
                    }

                    @Override
                    public void onSuccess(Response response, BaseBean bean) {
                        super.onSuccess(response, bean);

                        if (bean != null) {
                            if (!StringUtils.isEmpty(bean.getResBusCode())) {
                                switch (bean.getResBusCode()) {
                                    case "0001":
                                        JHSTaskActivity.this.runOnUiThread(() -> {
                                            progressIcon.clearAnimation();
                                            loadProgress.setVisibility(View.GONE);
                                        });
                                        // Passing true makes OK post both refresh events and close
                                        // the screen.
                                        showMessage("取消任务成功", true);
                                        break;
                                    case "6130":
                                        ToastUtils.show("取消任务失败");
                                        JHSTaskActivity.this.runOnUiThread(() -> {
                                            progressIcon.clearAnimation();
                                            loadProgress.setVisibility(View.GONE);
                                        });
                                        break;
                                    case "2222":
                                        // This case shows the login dialog and leaves the spinner
                                        // as it is.
                                        showSameUserLoginDialog();
                                        break;
                                    default:
                                        JHSTaskActivity.this.runOnUiThread(() -> {
                                            progressIcon.clearAnimation();
                                            loadProgress.setVisibility(View.GONE);
                                        });
                                        // Any other code shows the server's own result message as
                                        // a toast.
                                        ToastUtils.show(bean.getResultMessage());
                                        break;
                                }
                            }
                        } else {
                            JHSTaskActivity.this.runOnUiThread(() -> {
                                progressIcon.clearAnimation();
                                loadProgress.setVisibility(View.GONE);
                            });
                            ToastUtils.showRes(R.string.loadError);
                        }
                    }
                });
    }

    /**
     * Counts down in one-second ticks from the given number of seconds and shows minutes and
     * seconds only. Example: 3725 seconds left gives hours 1, minutes 3725/60%60 = 2 and seconds
     * 3725-3600-120 = 5, shown as 02分05秒, so the hour never appears in the text.
     */
    private void startCountdown(long countdown) {
        countdownTimer = new CountDownTimer(countdown * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long totalSeconds, hours, minutes, seconds;
                String m, s;

                totalSeconds = millisUntilFinished / 1000;
                hours = totalSeconds / 60 / 60 % 3600;
                minutes = totalSeconds / 60 % 60;
                // Pads single digits with a leading zero, so 7 shows as 07.
                m = (minutes >= 10) ? "" + minutes : "0" + minutes;

                // Takes away whole hours and minutes to get the remaining seconds in the current
                // minute.
                seconds = totalSeconds - hours * 3600 - minutes * 60;
                s = (seconds >= 10) ? "" + seconds : "0" + seconds;

                countdownText.setText(Html.fromHtml("任务倒计时:<font color='#ff8c00'>" + m + "</font>分<font color='#ff8c00'>" + s + "</font>秒"));
            }

            @Override
            public void onFinish() {
                // Posts the same pair of refresh events that a finishing showMessage posts, then
                // closes the screen.
                EventBus.getDefault().post(new TaskRefreshEvent());
                EventBus.getDefault().post(new OrderRefreshEvent2());
                finish();
            }
        };
        countdownTimer.start();
    }

    private void initToolbar() {
        // The toolbar back button only closes the screen; it posts no refresh events.
        toolbar.getBackButton().setOnClickListener(v -> finish());
    }

    /**
     * Sets httpHelper, so it must run before loadTaskDetail. It reads AppState.taskStatus at once
     * to show the raw order_sn, which bindTaskStatus later replaces with a labelled text.
     */
    private void initViews() {
        httpHelper = OkHttpHelper.getInstance();
        orderIdText.setText(AppState.taskStatus.getOrder_sn());

        payEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, clearing included, asks mHandler to recompute the button.
                if (s != null) {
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
            public void afterTextChanged(Editable editable) {

                if (editable != null) {
            // Refreshes the button on every change, though mHandler does not read this field.
            mHandler.sendEmptyMessage(0);
                    // Tests the orderNumber field restored from saved state, not the text just
                    // typed. It warns when that value is longer than 20 characters with no dash,
                    // or longer than 41 characters while orderPay has no dash. Example: a restored
                    // 25-character number with no dash shows the toast on every edit.
                    if (!StringUtils.isEmpty(orderNumber)) {
                        if ((orderNumber.length() > 20 && !orderNumber.contains("-"))
                                || (orderNumber.length() > 41 && !orderPay.contains("-"))  ) {
                            ToastUtils.show("您输入的订单号可能有误！");
                            return;
                        }
                    }
                }
            }
        });

        copyButton.setOnClickListener(this);
        giveUpButton.setOnClickListener(this);
        course1Text.setOnClickListener(this);
        course2Text.setOnClickListener(this);
        course3Text.setOnClickListener(this);
        checkUrlButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        // The upload image lives inside the included screenshot view. Tapping it opens LocalAlbum
        // in single-pick mode with request code 2, which onActivityResult handles.
        uploadImage = (SimpleDraweeView) uploadScreenshotView.findViewById(R.id.sdv_upload_image);
        uploadImage.setOnClickListener(v -> {
            Intent intent = new Intent(JHSTaskActivity.this, LocalAlbum.class);
            intent.putExtra("isSingle", true);
            startActivityForResult(intent, 2);
        });
        uploadText = (TextView) uploadScreenshotView.findViewById(R.id.text);
        uploadText.setText("订单截图");

        // A second watcher on payEdit, so each pay edit sends the refresh twice and logs under the
        // tag ##.
        payEdit.addTextChangedListener(new TextWatcher() {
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
    }

    /**
     * Shows the shared DialogHelper dialog with code 134; every request callback here shows it
     * when resBusCode is 2222.
     */
    private void showSameUserLoginDialog(){
        DialogHelper.getInstance()
                .setMessage(getString(R.string.sameuserlogin))
                .with(JHSTaskActivity.this, 134)
                .show(1.5f, true);
    }

    /**
     * Fills all the detail views from AppState.taskStatus and starts the cancel countdown;
     * loadTaskDetail calls it after a 0001 reply that carries data.
     */
    private void bindTaskStatus(){

        // Runs only when both saved values are empty, so it writes that empty or null text into
        // the two fields.
        if (StringUtils.isEmpty(orderNumber) && StringUtils.isEmpty(orderPay)) {
            orderNumberEdit.setText(orderNumber);
            payEdit.setText(orderPay);
        }

        if (AppState.taskStatus == null) {
            return;
        }

        orderIdText.setText(String.format("任务编号: %s", AppState.taskStatus.getOrder_sn()));

        // Long.parseLong throws NumberFormatException on non-numeric text. Example: created_time
        // 1000 gives (360 + 1000) * 1000 = 1360000.
        if (!TextUtils.isEmpty(AppState.taskStatus.getCreated_time())) {
            pendingSeconds = (pendingSeconds
                    + Long.parseLong(AppState.taskStatus.getCreated_time())) * 1000;
        }
        if (!TextUtils.isEmpty(AppState.taskStatus.getWill_cancel_date())) {
            // will_cancel_date is read as Unix seconds and compared with the device clock.
            // Example: a date 1800 seconds ahead starts the timer at 30:00. A date already past
            // gives a value of zero or less, and CountDownTimer then finishes at once, closing the
            // screen.
            Long cancelmillis = Long.parseLong(AppState.taskStatus.getWill_cancel_date()) * 1000;
            Long currentmillis = System.currentTimeMillis();
            countdownSeconds = (cancelmillis - currentmillis) / 1000;
            startCountdown(countdownSeconds);
        }


        // The size line appears only when a size is present.
        if (!TextUtils.isEmpty(AppState.taskStatus.getSize())) {

            sizeText.setText(Html.fromHtml("<font color='#ff8c00'>" +
                    String.format("规格: %s", AppState.taskStatus.getSize()) + "</font>"));
            sizeText.setVisibility(View.VISIBLE);
        }
        // Color takes priority. With only a size, the heading is shown without a color and the
        // style comes from sizeText alone.
        if (!StringUtils.isEmpty(AppState.taskStatus.getColor())) {
            colorText.setVisibility(View.VISIBLE);
            colorText.setText(Html.fromHtml("需要下单的款式：<font color='#ff8c00'>颜色:" + AppState.taskStatus.getColor() + "</font>"));

        } else if(!TextUtils.isEmpty(AppState.taskStatus.getSize())){
            colorText.setVisibility(View.VISIBLE);
            colorText.setText("需要下单的款式：");
        }
        shopName.setText(AppState.taskStatus.getShop_name());
        // Image URIs are built by appending the task's path to IMAGE_URL.
        taskImage.setImageURI(Uri.parse(ApiConfig.IMAGE_URL + AppState.taskStatus.getSearch_img()));
        taskActivityImage.setImageURI(Uri.parse(ApiConfig.IMAGE_URL + AppState.taskStatus.getGoods_img()));
        wareName.setText(AppState.taskStatus.getGoods_name());
        priceText.setText("垫付: " + AppState.taskStatus.getPrice() + " 元");
        buyNumText.setText("购买: " + AppState.taskStatus.getBuy_num() + " 件");
        // The alert is shown in orange when present; otherwise its whole layout is hidden.
        if (!TextUtils.isEmpty(AppState.taskStatus.getOrder_alert())) {
            noQqText.setText(Html.fromHtml("<font color='#ff8c00'>"+ AppState.taskStatus.getOrder_alert() + "</font>"));
        } else {
            noQqLayout.setVisibility(View.GONE);
        }
        jhsTypeText.setText(AppState.taskStatus.getJhs_type());
        goodCateText.setText(AppState.taskStatus.getJhs_cate());

        // Only taobao and tmall change the logo; any other platform name keeps the layout's
        // default image.
        if (!StringUtils.isEmpty(AppState.taskStatus.getPlat_name())) {
            if (AppState.taskStatus.getPlat_name().equals("taobao")) {
                shopLogo.setImageDrawable(getResources().getDrawable(R.drawable.task_tb));
            } else if (AppState.taskStatus.getPlat_name().equals("tmall")) {
                shopLogo.setImageDrawable(getResources().getDrawable(R.drawable.tm));
            }
        }
        buyerText.setText(AppState.taskStatus.getBrush_nick());
    }

    /**
     * Sends pay_sn, pay_money and the encoded screenshot with order_sn and user_id to
     * order/jhs_pay_order. It is reached through the commit button, which mHandler enables only
     * when an amount, a screenshot and a verified link are all present.
     */
    private void commitTask(){
        loadProgress.setVisibility(View.VISIBLE);
        progressIcon.setAnimation(animation);

        // Writes the amount into the shared taskStatus before the request, so it stays there even
        // if the submit fails.
        AppState.taskStatus.setOrder_amount(payEdit.getText().toString());

        HashMap<String, Object> map = httpHelper.getParams();
        map.put("order_sn", AppState.taskStatus.getOrder_sn());
        map.put("user_id", AppState.getUser().getUser_id());
        map.put("pay_sn", orderNumberEdit.getText().toString());
        map.put("pay_money", payEdit.getText().toString());
        // Encodes the bitmap decoded in onActivityResult.
        map.put("order_img", ImageUtils.encodeBitmap(screenshotBitmap));

        httpHelper.post(ApiConfig.BASE_URL + "order/jhs_pay_order", map,
                new JsonCallback<BaseBean>(this) {
                    @Override
                    public void onFailure(Request call, Exception exception) {
                        showCommitError();
                    }

                    @Override
                    public void onCodeError(Response response, int id) {
                        showCommitError();
                    }

                    @Override
                    public void onError(Response response, int id, Exception e) {
                        showCommitError();
                    }

                    @Override
                    public void onSuccess(Response response, BaseBean bean) {
                        // A null bean or an empty code returns before the spinner is hidden.
                        if (bean == null || StringUtils.isEmpty(bean.getResBusCode())) {
                            return;
                        }
                        JHSTaskActivity.this.runOnUiThread(() -> {
                            progressIcon.clearAnimation();
                            loadProgress.setVisibility(View.GONE);
                        });
                        switch (bean.getResBusCode()) {
                            case "0001":
                                // On success it opens CompletedTaskActivity and closes this screen
                                // without posting refresh events.
                                Intent intent = new Intent(JHSTaskActivity.this, CompletedTaskActivity.class);
                                startActivity(intent);
                                finish();
                                break;
                            case "2222":
                                showSameUserLoginDialog();
                                break;
                            default:
                                showMessage(bean.getResultMessage(), false);
                                break;
                        }
                    }
                });
    }

    /**
     * Used from network callbacks, so the toast and the spinner changes go through runOnUiThread.
     */
    private void showCommitError() {
        runOnUiThread(() -> {
            Toast.makeText(JHSTaskActivity.this, "任务提交失败！", Toast.LENGTH_SHORT).show();
            progressIcon.clearAnimation();
            loadProgress.setVisibility(View.GONE);
        });
    }

    /**
     * Same pattern as showCommitError, with the load-failure text; only loadTaskDetail's error
     * callbacks call it.
     */
    private void showLoadError() {
        runOnUiThread(() -> {
            Toast.makeText(JHSTaskActivity.this, "获取任务数据失败！", Toast.LENGTH_SHORT).show();
            progressIcon.clearAnimation();
            loadProgress.setVisibility(View.GONE);
        });
    }

    /**
     * Shows a one-button dialog with an empty title. With finish true, OK posts both refresh
     * events and closes the screen; with false, OK adds nothing beyond the dialog's own handling.
     */
    public void showMessage(String msg, final boolean finish) {
        MessageDialog.MessageDialogBuilder mMessageDialogBuilder = new MessageDialog.MessageDialogBuilder(this);
        mMessageDialogBuilder.setTitle("");
        mMessageDialogBuilder.setMessage(msg);
        mMessageDialogBuilder.setPositiveButton("确定", (dialog, i) -> {
            if (finish) {
                EventBus.getDefault().post(new TaskRefreshEvent());
                EventBus.getDefault().post(new OrderRefreshEvent2());
                finish();
            }
        });
        mMessageDialogBuilder.create(2f).show();
    }

    /**
     * Puts order_sn and user_id straight into the helper's params map and posts that map to
     * order/order_info_jhs. A 0001 reply with data replaces the shared task and rebinds the views.
     * 6128 and 6137 close the screen, 2222 shows the login dialog, and other codes leave the views
     * as initViews set them. The spinner is hidden after any success reply.
     */
    public void loadTaskDetail() {

        loadProgress.setVisibility(View.VISIBLE);
        progressIcon.setAnimation(animation);
        httpHelper.getParams().put("order_sn", AppState.taskStatus.getOrder_sn());
        httpHelper.getParams().put("user_id", AppState.getUser().getUser_id());
        httpHelper.post(ApiConfig.BASE_URL + "order/order_info_jhs",
                httpHelper.getParams(), new JsonCallback<BTaskDetail>(this) {
                    @Override
                    public void onCodeError(Response response, int id) {
                        showLoadError();
                    }

                    @Override
                    public void onError(Response response, int id, Exception e) {
                        showLoadError();
                    }

                    @Override
                    public void onSuccess(Response response, BTaskDetail data) {
                        if(data != null && !StringUtils.isEmpty(data.getResBusCode())) {
                            switch (data.getResBusCode()){
                                case "0001":
                                    if(data.getResData() != null) {
                                        // AppState and DatasManager end up holding the same
                                        // object, so a later change through either one shows in
                                        // both.
                                        AppState.taskStatus = DatasManager.taskStatus = data.getResData();
                                        bindTaskStatus();
                                    }
                                    break;
                                case "6128":
                                    finish();
                                    break;
                                case "6137":
                                    finish();
                                    break;
                                case "2222":
                                    showSameUserLoginDialog();
                                    break;
                            }
                        }
                        JHSTaskActivity.this.runOnUiThread(() -> {
                            progressIcon.clearAnimation();
                            loadProgress.setVisibility(View.GONE);
                        });
                    }
                });
    }


    /**
     * Builds a new dialog on each tap, so cancelOrder reads the choices from the latest dialog.
     */
    public void showGiveUpDialog(){
        cancelDialog = new ConfirmDialog.ConfirmDialogBuilder(this);

        // Confirming goes straight to cancelOrder; the spinner shown during cancellation is hidden
        // by its callbacks.
        cancelDialog.setPositiveButton("确定", (dialog, i) -> cancelOrder());

        cancelDialog.setNegativeButton("取消", null);
        cancelDialog.create(1.1f).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 comes from the upload image tap in initViews.
        switch (requestCode) {
            case 2:
                if (AlbumSelector.getInstance().isPicked()) {
                    // The picked flag is reset at once, so a later return without a new pick is
                    // ignored.
                    AlbumSelector.getInstance().setPicked(false);
                    if (AlbumSelector.selectedImage != null) {
                        imageUri = Uri.parse(AlbumSelector.selectedImage.getUriString());
                        url = StringUtils.getPathFromUri(JHSTaskActivity.this, imageUri);
                        screenshotBitmap = ImageUtils.decodeBitmap(url);
                        file = ImageUtils.toFile(url);
                        uploadImage.setImageURI(imageUri);
                        // Refreshes the button, since a screenshot is one of the three things
                        // commit needs.
                        mHandler.sendEmptyMessage(0);
                    }
                    // Cleared after each pick so the next return starts with no image.
                    AlbumSelector.selectedImage = null;
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.bt_copy:
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Copies the order_sn so the user can paste it into the shop's search box, as the
                // toast says.
                cmb.setText(AppState.taskStatus.getOrder_sn());
                ToastUtils.show("已复制到剪贴板，长按手机搜索框选择粘贴");
                break;
            case R.id.tv_giveup_task:
                showGiveUpDialog();
                break;
            case R.id.tv_coures1:
                // All three course links open the same taoBuy page.
                WebUtils.openUrl(JHSTaskActivity.this, ApiConfig.BASE_URL + "H5/taoBuy");
                break;
            case R.id.tv_coures2:
                WebUtils.openUrl(JHSTaskActivity.this, ApiConfig.BASE_URL + "H5/taoBuy");
            break;
            case R.id.tv_coures3:
                WebUtils.openUrl(JHSTaskActivity.this, ApiConfig.BASE_URL + "H5/taoBuy");
                break;

            case R.id.bt_checkurl:
                // Empty and whitespace-only input get different messages. Spaces alone pass this
                // check, are trimmed to empty below and get the second message.
                if (TextUtils.isEmpty(urlText.getText().toString())) {
                    showMessage("请输入商品链接！", false);
                    break;
                }
                String _url = urlText.getText().toString().trim();
                if (!StringUtils.isEmpty(_url)) {
                    verifyTklUrl(_url);
                } else {
                    showMessage("请输入正确商品链接！", false);
                }
                break;
            case R.id.bt_commit_task:
                // Sends at once with no checks of its own; the enabled state that mHandler sets is
                // the only gate.
                commitTask();
                break;
        }
    }

    /**
     * Injection must run before initToolbar and initViews, which use the injected fields. Saved
     * state is restored before initViews and loadTaskDetail, which need AppState.taskStatus and
     * the user.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jhstask);
        ViewUtils.inject(this);

        initToolbar();
        // Restoring before initViews matters, because initViews reads AppState.taskStatus straight
        // away.
        if (savedInstanceState != null) {
            AppState.setUser((User) savedInstanceState.getParcelable("user"));
            AppState.taskStatus = (TaskStatus) savedInstanceState.getParcelable("taskStatus");
            orderNumber = savedInstanceState.getString("orderNumber");
            orderPay = savedInstanceState.getString("orderPay");
        }
        initViews();
        // The first request fires on every creation, including a re-creation after saved state was
        // restored.
        loadTaskDetail();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the shared user and task plus the current text of both fields under the keys that
        // onCreate reads back.
        outState.putParcelable("user", AppState.getUser());
        outState.putParcelable("taskStatus", AppState.taskStatus);
        outState.putString("orderNumber", orderNumberEdit.getText().toString());
        outState.putString("orderPay", payEdit.getText().toString());
    }

    @Override
    protected void onDestroy() {
        // Cancels the timer so its onFinish cannot post refresh events or call finish after the
        // screen is destroyed.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        super.onDestroy();
    }
}
