/*
 * Shows the details of one JD image-and-text task and collects the buyer's proof of purchase. A
 * product link is checked with the server, an order number and paid amount are typed in, and a
 * keyword screenshot and an order screenshot are picked, then the task is submitted or given up.
 * onCreate wires the views, restores any saved input, then calls loadTaskDetail, whose success
 * path stores the task in AppState.taskStatus and runs fillTaskInfo, which also starts the cancel
 * countdown. Every input change sends an empty message to mHandler, which re-derives whether the
 * commit button is enabled. A finished countdown, a successful cancel and a successful submit each
 * close the screen; the first two also post refresh events.
 */
package com.valdelix.pcr.ui.activity.task.jd;

import android.content.ClipboardManager;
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
 * Serves as the click listener for the buttons and texts registered in initViews and fillTaskInfo,
 * and as the touch listener for the three long-press drag images, whose previews onTouch hides
 * when the finger lifts.
 */
public class PicContentJDTaskActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
    /**
     * Set to true by each long-press handler and reset to false on ACTION_UP in onTouch.
     */
    private boolean isDragging = false;//是否拖拽
    @ViewInject(R.id.load_progress)
    private View loadProgress;
    @ViewInject(R.id.iv_progress)
    private ImageView progressIcon;
    @ViewInject(R.id.iv_task)
    private SimpleDraweeView taskImage;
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
    @ViewInject(R.id.v_screenshot1)
    private View screenshot1Layout;
    private TextView screenshot1Text;
    @ViewInject(R.id.v_screenshot2)
    private View screenshot2Layout;
    @ViewInject(R.id.bt_commit_task)
    private Button commitButton;
    /**
     * Starts as an offset in seconds; fillTaskInfo adds the task creation time to it and converts
     * the sum to milliseconds, giving the earliest allowed modification time for the order
     * screenshot.
     */
    private long timeLimit = 360L;//60s * 6min
    private long countdownSeconds = 7200L;
    /**
     * Both URIs must be non-null before commit is enabled; screenshotUri2 is set back to null when
     * the chosen order screenshot is too old.
     */
    private Uri screenshotUri1;
    private Uri screenshotUri2;
    private File imageFile;//保存相片后文件
    private OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
    /**
     * Single point that decides the commit button state; callers only send an empty message, so
     * the message content is ignored and the check reads the fields and edit texts directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Commit is allowed only when both screenshots are picked, the link passed the server
            // check, and both the pay amount and the order number are non-empty; failing any one
            // greys out the button and the buy-count row.
            if (screenshotUri1 == null || screenshotUri2 == null || !urlChecked || TextUtils.isEmpty(payEdit.getText()) || TextUtils.isEmpty(orderNumberEdit.getText())) {
                //不允许提交
                commitButton.setEnabled(false);
                commitButton.setBackground(getResources().getDrawable(R.drawable.gray_bg_shap));
                buyNumLayout.setBackgroundColor(getResources().getColor(R.color.light_gray_text_color2));
            } else {
                //允许提交
                commitButton.setEnabled(true);
                commitButton.setBackground(getResources().getDrawable(R.drawable.button_pressed_shap));
                buyNumLayout.setBackgroundColor(getResources().getColor(R.color.orangered));
            }
        }
    };
    private CountDownTimer countDownTimer;
    /**
     * Cancel deadline in milliseconds, taken from the task's will_cancel_date in seconds.
     */
    private Long willCancelTime;//任务取消时间
    /**
     * Decoded from the picked keyword screenshot and uploaded as kwd_img by commitTask;
     * orderBitmap plays the same role for order_img.
     */
    private Bitmap kwdBitmap;//关键字截图
    private Bitmap orderBitmap;//订单截图
    private String orderNumber;//订单编号
    private String orderPay;//订单价格
    private Gson gson;
    private Animation animation;
    /**
     * Becomes true only on a successful link check and false on a rejected one; network and HTTP
     * errors leave it unchanged.
     */
    private Boolean urlChecked = false;//提交链接是否检查
    private String checkUrl;//提交的链接
    @ViewInject(R.id.sv)
    private ScrollView scrollView;
    @ViewInject(R.id.ev)
    private ImageView dragImageView;
    /**
     * Set from the album result; each long-press drag preview on a screenshot starts only when its
     * path is non-null.
     */
    private String screenshot2Path;
    private String screenshot1Path;
    private int mCurrentY;
    private int currentX;
    private Bitmap bitmap;
    private Bitmap dragBitmap;
    /**
     * Built in showGiveUpDialog and read by cancelOrder, so cancelOrder must only run from that
     * dialog's positive button.
     */
    private ConfirmDialog.ConfirmDialogBuilder cancelDialog;
    @ViewInject(R.id.tv_dprice)
    private TextView dPriceText;
    @ViewInject(R.id.tv_color)
    private TextView colorText;
    @ViewInject(R.id.tv_size)
    private TextView sizeText;
    @ViewInject(R.id.tv_keytext)
    private TextView keywordText;
    @ViewInject(R.id.llt_keyword2)
    private View keyword2Layout;
    @ViewInject(R.id.tv_keytext2)
    private TextView keyword2Text;
    @ViewInject(R.id.gv_screen)
    private MyGridView screenGrid;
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
    @ViewInject(R.id.et_pay)
    private EditText payEdit;
    @ViewInject(R.id.et_orderNumber)
    private EditText orderNumberEdit;
    @ViewInject(R.id.et_url)
    private EditText urlEdit;
    @ViewInject(R.id.bt_checkurl)
    private Button checkUrlButton;
    @ViewInject(R.id.bt_check_shop_name_url)
    private Button checkShopNameUrlButton;
    private SimpleDraweeView screenshot1Image;
    private SimpleDraweeView screenshot2Image;
    private TextView screenshot2Text;
    /**
     * Created only when the task has a non-empty search list; it backs the grid of search screen
     * hints.
     */
    private ScreenAdapter screenAdapter;
    @ViewInject(R.id.llo_buynum)
    private View buyNumLayout;

    /**
     * Posts the trade id and the entered link to order/check_tkl_url and turns the reply into
     * urlChecked, then re-runs the commit gate.
     */
    private void checkTklUrl(String url) {
        HashMap<String, Object> params = okHttpHelper.createParams();
        params.put("trade_id", AppState.taskStatus.getTrade_id());
        params.put("tkl_url", url);
        okHttpHelper.post(ApiConfig.BASE_URL + "order/check_tkl_url", params, new JsonCallback2<BaseBean>(this){
            @Override
            public void onSuccess(Response response, BaseBean result) {
                if (result != null) {
                    // Code 0001 is the only reply that marks the link as checked.
                    if (!StringUtils.isEmpty(result.getResBusCode()) && result.getResBusCode().equals("0001")) {
                        showMessage("核对成功！", false);
                        urlChecked = true;
                    } else if (!StringUtils.isEmpty(result.getResBusCode()) && result.getResBusCode().equals("2222")) {
                        // Returns before the gate message, so the commit button keeps its state
                        // while the same-user-login dialog is shown.
                        showSameUserLogin();
                        return;
                    } else {
                        // Any other reply clears the link field so the user must paste a new one;
                        // urlChecked drops to false, which disables commit.
                        showMessage("链接地址错误！", false);
                        urlChecked = false;
                        urlEdit.setText("");
                    }
                    mHandler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Connection failures keep the previous urlChecked value but still re-evaluate the
                // commit button.
                super.onFailure(request, e);
                showMessage("网络异常，请稍后重试！", false);
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onHttpError(Response response, int errorLevel) {
                showMessage("核对链接失败！", false);
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onHttpException(Response response, int errorLevel, Exception e) {
                showMessage("核对链接失败！", false);
                mHandler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * Gathers the cancel reasons from the dialog and posts them with the order number and user id
     * to order/cancel.
     */
    private void cancelOrder() {
        List<String> reasons = new ArrayList<>();
        // In input mode the typed text is the single reason; otherwise every checked item's value
        // becomes one entry, and with none checked the reason array is empty.
        if (cancelDialog.isInputMode()) {
            reasons.add(cancelDialog.getInputView().getText().toString());
        } else {
            for (String key : cancelDialog.getCheckedItems().keySet()) {
                reasons.add(cancelDialog.getCheckedItems().get(key));
            }
        }
        HashMap<String, Object> params = okHttpHelper.createParams();
        params.put("order_sn", AppState.taskStatus.getOrder_sn());
        params.put("user_id", AppState.getUser().getUser_id());
        // Sent as an Object array rather than a List, so the helper receives one value per reason.
        params.put("reason", reasons.toArray());
        okHttpHelper.post(ApiConfig.BASE_URL + "order/cancel", params, new JsonCallback2<BaseBean>(this){

            @Override
            public void onHttpException(Response response, int errorLevel, Exception e) {
                runOnUiThread(() -> {
                    progressIcon.clearAnimation();
                    loadProgress.setVisibility(View.GONE);
                });
            }

            @Override
            public void onSuccess(Response response, BaseBean result) {
                super.onSuccess(response, result);
                if (result != null) {
                    if (!StringUtils.isEmpty(result.getResBusCode())) {
                        String resBusCode = result.getResBusCode();
                        switch (resBusCode) {
                            // On success the confirm dialog is shown with flag true, so pressing
                            // OK posts both refresh events and closes the screen.
                            case "0001":
                                runOnUiThread(() -> {
                                    progressIcon.clearAnimation();
                                    loadProgress.setVisibility(View.GONE);
                                });
                                showMessage("取消任务成功", true);
                                break;
                            case "6130":
                                Toast.makeText(PicContentJDTaskActivity.this, "取消任务失败", Toast.LENGTH_SHORT).show();
                                runOnUiThread(() -> {
                                    progressIcon.clearAnimation();
                                    loadProgress.setVisibility(View.GONE);
                                });
                                break;
                            // Same-user-login replies only show the login dialog; codes other than
                            // 0001, 6130 and 2222 do nothing.
                            case "2222":
                                showSameUserLogin();
                                break;
                        }

                    }
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                runOnUiThread(() -> {
                    progressIcon.clearAnimation();
                    loadProgress.setVisibility(View.GONE);
                });
            }
        });

    }

    /**
     * Runs a one-second-tick timer for the given seconds; a negative or zero value makes it finish
     * at once, which closes the screen.
     */
    private void startCountdown(long seconds) {
        countDownTimer = new CountDownTimer(seconds * 1000, 1000) {

            @Override
            public void onTick(long l) {
                // Splits the remaining milliseconds into hours, minutes and seconds; for example
                // 3,725,000 ms gives 3725 s, 62 min, 1 hour, then 2 min and 5 s, shown as 1 hour
                // 02 min 05 s.
                long currentSeconds = l / 1000;
                long minutes = currentSeconds / 60;
                long hours = minutes / 60 % 3600;
                minutes = minutes % 60;
                currentSeconds = currentSeconds - 3600 * hours - 60 * minutes;
                String minuteString = minutes >= 10 ? "" + minutes : "0" + minutes;
                String secondString = currentSeconds >= 10 ? "" + currentSeconds : "0" + currentSeconds;
                //显示倒计时
                if (hours > 0) {
                    // Hours appear only when at least one remains; below an hour just minutes and
                    // seconds are shown, each padded to two digits.
                    countdownText.setText(Html.fromHtml("任务倒计时:<font color='#ff8c00'>" + hours + "</font>小时<font color='#ff8c00'>" + minuteString + "</font>分<font color='#ff8c00'>" + secondString + "</font>秒"));
                } else if (hours == 0) {
                    countdownText.setText(Html.fromHtml("任务倒计时:<font color='#ff8c00'>" + minuteString + "</font>分<font color='#ff8c00'>" + secondString + "</font>秒"));
                }
            }

            @Override
            public void onFinish() {
                //取消任务刷新列表
                EventBus.getDefault().post(new TaskRefreshEvent());
                EventBus.getDefault().post(new OrderRefreshEvent2());
                // Closes after posting the refresh events so the task and order lists reload
                // without this task.
                PicContentJDTaskActivity.this.finish();
            }
        };
        countDownTimer.start();
    }

    /**
     * Sets the toolbar title and makes its back button close the screen without any server call.
     */
    private void initToolbar() {
        toolbar.setTitle("京东图文任务详情");
        toolbar.getBackButton().setOnClickListener(view -> finish());
    }

    /**
     * Sets up the loading animation, the input watchers, the click and touch listeners and the
     * screenshot pickers; it must run before loadTaskDetail, which reuses the animation loaded
     * here.
     */
    private void initViews() {
        animation = AnimationUtils.loadAnimation(PicContentJDTaskActivity.this, R.anim.rotate_loading);
        progressIcon.setAnimation(animation);
        // Takes the Gson instance shared by the HTTP helper.
        gson = okHttpHelper.getGson();
        payEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Keeps orderPay in step with the field and re-runs the commit gate on every edit,
            // including clearing it.
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null) {
                    orderPay = editable.toString();
                    mHandler.sendEmptyMessage(0);
                }
            }
        });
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
                    orderNumber = editable.toString();
                    mHandler.sendEmptyMessage(0);
                    if (!StringUtils.isEmpty(orderNumber)) {
                        // Warns but does not block: a 21-character number without a hyphen, or a
                        // 42-character number with one, shows the possible-error toast.
                        if ((orderNumber.length() > 20 && !orderNumber.contains("-")) || (orderNumber.length() > 41 && orderNumber.contains("-"))) {
                            ToastUtils.showToast("您输入的订单号可能有误！");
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
        // Both screenshot slots inflate the same layout, so each image and label is looked up
        // inside its own container.
        screenshot1Image = (SimpleDraweeView) screenshot1Layout.findViewById(R.id.sdv_upload_image);
        screenshot2Image = (SimpleDraweeView) screenshot2Layout.findViewById(R.id.sdv_upload_image);
        // Request code 2 routes the single-picked album image to the keyword screenshot branch of
        // onActivityResult; request code 22 below routes to the order screenshot branch.
        screenshot1Image.setOnClickListener(view -> {
            Intent intent3 = new Intent(PicContentJDTaskActivity.this, LocalAlbum.class);
            intent3.putExtra("isSingle", true);
            startActivityForResult(intent3, 2);
        });
        screenshot2Image.setOnClickListener(view -> {
            Intent intent32 = new Intent(PicContentJDTaskActivity.this, LocalAlbum.class);
            intent32.putExtra("isSingle", true);
            startActivityForResult(intent32, 22);
        });
        screenshot1Text = (TextView) screenshot1Layout.findViewById(R.id.text);
        screenshot2Text = (TextView) screenshot2Layout.findViewById(R.id.text);
        screenshot1Text.setText("搜索关键字截图");
        screenshot2Text.setText("订单截图");
        shareCopyText.setText(Html.fromHtml("点击手机淘宝商品详情页的[<font color='#d82b03'>分享</font>]按钮，选择<font color='#d82b03'>【复制链接】</font>"));
        checkUrlButton.setOnClickListener(this);
        checkShopNameUrlButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);

        screenshot1Image.setOnTouchListener(this);
        // Long-press shows a draggable copy of the picked keyword screenshot and stops the scroll
        // view from stealing the gesture; the copy is hidden again in onTouch.
        screenshot1Image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                isDragging = true;
                if (screenshot1Path != null) {
                    dragImageView.setVisibility(View.VISIBLE);
                    scrollView.requestDisallowInterceptTouchEvent(true);
                    bitmap = BitmapUtils.loadBitmap(getApplicationContext(), screenshotUri1);
                    // Crops the loaded bitmap from the currentX and mCurrentY offsets for its full
                    // width and height before DragImageUtils prepares it for dragging.
                    dragBitmap = Bitmap.createBitmap(bitmap, currentX, mCurrentY, bitmap.getWidth(), bitmap.getHeight());
                    dragImageView.setImageBitmap(DragImageUtils.processDragBitmap(dragBitmap));
                }
                return true;
            }
        });
        screenshot2Image.setOnTouchListener(this);
        screenshot2Image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                isDragging = true;
                if (screenshot2Path != null && screenshotUri2 != null) {
                    dragImageView.setVisibility(View.VISIBLE);
                    scrollView.requestDisallowInterceptTouchEvent(true);
                    bitmap = BitmapUtils.loadBitmap(getApplicationContext(), screenshotUri2);
                    dragBitmap = Bitmap.createBitmap(bitmap, currentX, mCurrentY, bitmap.getWidth(), bitmap.getHeight());
                    dragImageView.setImageBitmap(DragImageUtils.processDragBitmap(dragBitmap));
                }
                return true;
            }
        });
        taskImage.setOnTouchListener(this);
        taskImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                isDragging = true;
                // With no search image on the task the long-press is consumed without showing a
                // preview.
                if (StringUtils.isEmpty(AppState.taskStatus.getSearch_img())) {
                    return true;
                }
                dragImageView.setVisibility(View.VISIBLE);
                scrollView.requestDisallowInterceptTouchEvent(true);
                dragImageView.setImageURI(Uri.parse(ApiConfig.IMAGE_URL + AppState.taskStatus.getSearch_img()));
                return true;
            }
        });
    }

    /**
     * Shows the shared same-user-login dialog; every server call here routes result code 2222 to
     * it.
     */
    private void showSameUserLogin() {
        DialogHelper.getInstance().withMessage(getString(R.string.sameuserlogin))
                .show(PicContentJDTaskActivity.this, 134).setScale(1.5f, true);
    }

    /**
     * Copies the loaded task from AppState.taskStatus into the views and starts the cancel
     * countdown; it does nothing beyond the first block when the task is null.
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
                // Treats created_time as seconds; for example a creation time of 1,000 gives (360
                // + 1,000) × 1000 = 1,360,000 ms as the earliest accepted screenshot time.
                timeLimit = (timeLimit + Long.parseLong(AppState.taskStatus.getCreated_time())) * 1000;
            }
            if (!TextUtils.isEmpty(AppState.taskStatus.getWill_cancel_date())) {
                // Remaining seconds come from the deadline minus the current time; for a deadline
                // of 2,000 s and a current time of 1,500,000 ms the countdown runs 500 s.
                willCancelTime = Long.parseLong(AppState.taskStatus.getWill_cancel_date()) * 1000;
                Long curentTime = System.currentTimeMillis();
                countdownSeconds = (willCancelTime - curentTime) / 1000;
                startCountdown(countdownSeconds);
            }
            if (!TextUtils.isEmpty(AppState.taskStatus.getSize())) {
                sizeText.setText(Html.fromHtml("<font color='#ff8c00'>" + String.format("规格: %s", AppState.taskStatus.getSize()) + "</font>"));
                sizeText.setVisibility(View.VISIBLE);
            }
            // When a color is set, the style line shows it; with no color but a size, only the
            // style label is shown so the size line below it carries the detail.
            if (!StringUtils.isEmpty(AppState.taskStatus.getColor())) {

                colorText.setVisibility(View.VISIBLE);
                colorText.setText(Html.fromHtml("需要下单的款式：<font color='#ff8c00'>颜色:" + AppState.taskStatus.getColor() + "</font>"));
            } else {
                if (!TextUtils.isEmpty(AppState.taskStatus.getSize())) {
                    colorText.setVisibility(View.VISIBLE);
                    colorText.setText("需要下单的款式：");
                }
            }
            shopNameText.setText(AppState.taskStatus.getShop_name());
            taskImage.setImageURI(Uri.parse(ApiConfig.IMAGE_URL + AppState.taskStatus.getSearch_img()));
            wareNameText.setText(AppState.taskStatus.getGoods_name());
            priceText.setText("垫付: " + AppState.taskStatus.getPrice() + " 元");
            buyNumText.setText("购买: " + AppState.taskStatus.getBuy_num() + " 件");
            // Without an order alert the whole notice row is hidden instead of showing empty text.
            if (!TextUtils.isEmpty(AppState.taskStatus.getOrder_alert())) {
                noQqText.setText(Html.fromHtml("<font color='#ff8c00'>" + AppState.taskStatus.getOrder_alert() + "</font>"));
            } else {
                noQqLayout.setVisibility(View.GONE);
            }
            // Only the first keyword is displayed; an empty keyword list leaves the text
            // unchanged, but the copy-on-click listener is attached either way.
            if (AppState.taskStatus.getKwd().size() > 0) {
                keywordText.setText(AppState.taskStatus.getKwd().get(0));
            }
            keywordText.setOnClickListener(this);
            if (AppState.taskStatus.getKwd2().size() != 0) {
                keyword2Layout.setVisibility(View.VISIBLE);
                // Each pass overwrites the same text view, so with several second keywords the
                // last one is what stays on screen.
                for (int i = 0; i < AppState.taskStatus.getKwd2().size(); i++) {
                    keyword2Text.setText(AppState.taskStatus.getKwd2().get(i));
                }
            }
            if (AppState.taskStatus.getSearch() != null) {
                if (AppState.taskStatus.getSearch().size() > 0) {
                    screenAdapter = new ScreenAdapter(AppState.taskStatus.getSearch());
                    screenGrid.setAdapter(screenAdapter);
                }
            }
            // Only the taobao and tmall platform names change the logo; any other name keeps the
            // layout's default image.
            if (AppState.taskStatus.getPlat_name().equals("taobao")) {
                taskLogo.setImageDrawable(getResources().getDrawable(R.drawable.task_tb));
            } else if (AppState.taskStatus.getPlat_name().equals("tmall")) {
                taskLogo.setImageDrawable(getResources().getDrawable(R.drawable.tm));
            }
            buyerIdText.setText(AppState.taskStatus.getBrush_nick());
        }
    }

    /**
     * Submits the order number, paid amount and both encoded screenshots to order/pay_order; it is
     * reachable only through the commit button that mHandler enables.
     */
    private void commitTask() {
        // Stores the paid amount on the shared task before the request, so it is kept even if the
        // submit fails.
        AppState.taskStatus.setOrder_amount(payEdit.getText().toString());
        HashMap<String, Object> params = okHttpHelper.createParams();
        params.put("order_sn", AppState.taskStatus.getOrder_sn());
        params.put("user_id", AppState.getUser().getUser_id());
        params.put("pay_sn", orderNumberEdit.getText().toString());
        params.put("pay_money", payEdit.getText().toString());
        params.put("kwd_img", ImageUtils.encodeKwdImage(kwdBitmap));
        params.put("order_img", ImageUtils.encodeOrderImage(orderBitmap));
        okHttpHelper.post(ApiConfig.BASE_URL + "order/pay_order", params, new JsonCallback<BaseBean>(this) {
            @Override
            public void onStart(Request request) {
                super.onStart(request);
                runOnUiThread(() -> {
                    loadProgress.setVisibility(View.VISIBLE);
                    progressIcon.setAnimation(animation);
                });
            }

            @Override
            public void onSuccess(Response response, BaseBean result) {
                if (result != null) {
                    if (!StringUtils.isEmpty(result.getResBusCode())) {
                        // Hides the spinner for every reply that carries a result code, before
                        // branching on it.
                        runOnUiThread(() -> {
                            progressIcon.clearAnimation();
                            loadProgress.setVisibility(View.GONE);
                        });
                        String resBusCode = result.getResBusCode();
                        switch (resBusCode) {
                            case "0001":
                                // On success the completed-task screen is opened and this one
                                // closes; the other codes only show the server or fixed message
                                // and leave the form as entered.
                                startActivity(new Intent(PicContentJDTaskActivity.this, CompletedTaskActivity.class));
                                PicContentJDTaskActivity.this.finish();
                                break;
                            case "2222":
                                showSameUserLogin();
                                break;
                            case "6189":
                                showMessage("完成任务时间小于6分钟，请按照任务要求浏览店铺其他商品", false);
                                break;
                            case "6141":
                                showMessage(result.getResultMessage(), false);
                                break;
                            default:
                                showMessage(result.getResultMessage(), false);
                                break;

                        }
                    }
                } else {
                    // A null result is handled like a transport error.
                    showCommitError();
                }
            }

            @Override
            public void onHttpError(Response response, int errorLevel) {
                showCommitError();
            }

            @Override
            public void onHttpException(Response response, int errorLevel, Exception e) {
                showCommitError();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                showCommitError();
            }
        });
    }

    /**
     * Shared by all submit failure paths: toasts the failure and hides the spinner on the UI
     * thread.
     */
    private void showCommitError() {
        runOnUiThread(() -> {
            Toast.makeText(PicContentJDTaskActivity.this, "任务提交失败！", Toast.LENGTH_SHORT).show();
            progressIcon.clearAnimation();
            loadProgress.setVisibility(View.GONE);
        });
    }

    /**
     * Same as showCommitError but for loading the task details.
     */
    private void showLoadError() {
        runOnUiThread(() -> {
            Toast.makeText(PicContentJDTaskActivity.this, "获取任务数据失败！", Toast.LENGTH_SHORT).show();
            progressIcon.clearAnimation();
            loadProgress.setVisibility(View.GONE);
        });
    }

    /**
     * Shows a one-button message dialog; with flag true, pressing OK posts the task and order
     * refresh events and closes the screen, and with false it only dismisses.
     */
    public void showMessage(String msg, boolean flag) {
        AlertDialog.MessageDialogBuilder messageDialogBuilder = new AlertDialog.MessageDialogBuilder(this);
        messageDialogBuilder.setTitle("");
        messageDialogBuilder.setMessage(msg);
        messageDialogBuilder.setPositiveButton("确定", (dialog, id) -> {
            if (flag) {
                EventBus.getDefault().post(new TaskRefreshEvent());
                EventBus.getDefault().post(new OrderRefreshEvent2());
                finish();
            }
        });
        messageDialogBuilder.setWidthRatio(2.0f).show();
    }

    /**
     * Caches the text view of a grid cell so recycled cells skip findViewById.
     */
    private class ViewHolder {
        TextView screenText;
    }

    /**
     * Grid adapter over the task's search hint strings; the count comes straight from the list, so
     * the list must not be null.
     */
    private class ScreenAdapter extends BaseAdapter {
        public List<String> screens;

        public ScreenAdapter(List<String> screens) {
            this.screens = screens;
        }

        @Override
        public int getCount() {
            return screens.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // Inflates a new cell only when no recycled view is given; otherwise reuses the holder
            // stored in the view tag.
            if (view == null) {
                view = View.inflate(getApplicationContext(), R.layout.item_screen, null);
                viewHolder = new ViewHolder();
                viewHolder.screenText = (TextView) view.findViewById(R.id.tv_screen);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            bindView(viewHolder, i);
            return view;
        }

        private void bindView(ViewHolder viewHolder, int i) {
            if (screens.size() > 0) {
                viewHolder.screenText.setText(screens.get(i));
            }
        }
    }

    /**
     * Shows the spinner and posts the order number and user id to order/order_info; it reads
     * AppState.taskStatus and the user, so both must be set or restored before it runs.
     */
    public void loadTaskDetail() {
        loadProgress.setVisibility(View.VISIBLE);
        progressIcon.setAnimation(animation);
        okHttpHelper.getParams().put("order_sn", AppState.taskStatus.getOrder_sn());
        okHttpHelper.getParams().put("user_id", AppState.getUser().getUser_id());
        okHttpHelper.post(ApiConfig.BASE_URL + "order/order_info", okHttpHelper.getParams(), new JsonCallback<BTaskDetail>(this) {
            @Override
            public void onSuccess(Response response, BTaskDetail result) {
                if (result != null) {
                    if (!StringUtils.isEmpty(result.getResBusCode())) {
                        switch (result.getResBusCode()) {
                            case "6189":
                                showMessage("完成任务时间小于6分钟，请按照任务要求浏览店铺其他商品", false);
                                break;
                            case "6137":
                                // Codes 6137 and 6128 close the screen without a message.
                                PicContentJDTaskActivity.this.finish();
                                break;
                            case "6128":
                                PicContentJDTaskActivity.this.finish();
                                break;
                            case "0001":
                                if (result.getResData() != null) {
                                    // Replaces the task in both AppState and DatasManager with the
                                    // fresh data before filling the views, so later calls read the
                                    // server copy.
                                    AppState.taskStatus = DatasManager.taskStatus = result.getResData();
                                    fillTaskInfo();
                                }
                                break;
                            case "2222":
                                showSameUserLogin();
                                break;
                        }

                    }
                }
                // The spinner is hidden after every onSuccess call, whatever the result code.
                PicContentJDTaskActivity.this.runOnUiThread(() -> {
                    progressIcon.clearAnimation();
                    loadProgress.setVisibility(View.GONE);
                });
            }

            @Override
            public void onHttpError(Response response, int errorLevel) {
                showLoadError();
            }

            @Override
            public void onHttpException(Response response, int errorLevel, Exception e) {
                showLoadError();
            }
        });

    }

    /**
     * Builds a new confirm dialog on each call and stores it in cancelDialog; only the positive
     * button sends the cancel request.
     */
    public void showGiveUpDialog() {
        cancelDialog = new ConfirmDialog.ConfirmDialogBuilder(this);
        cancelDialog.setPositiveButton("确定", (dialog, id) -> {
            cancelOrder();
        });
        cancelDialog.setNegativeButton("取消", null);
        cancelDialog.setWidthRatio(1.1f).show();

    }

    /**
     * Takes the album picker's selection for the screenshot slot that matched the request code,
     * then re-runs the commit gate.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnIntent);
        switch (requestCode) {
            case 2:
                // Acts only when the picker reports a selection; it clears the selecting flag and,
                // after using it, resets the shared selected item so the next pick starts empty.
                if (AlbumSelector.getInstance().hasSelected()) {
                    AlbumSelector.getInstance().setSelecting(false);
                    if (AlbumSelector.selected != null) {
                        screenshotUri1 = Uri.parse(AlbumSelector.selected.getPath());
                        screenshot1Path = StringUtils.getRealPath(this, screenshotUri1);
                        kwdBitmap = ImageUtils.decodeKwdBitmap(screenshot1Path);
                        screenshot1Image.setImageURI(screenshotUri1);
                    }
                    AlbumSelector.selected = null;
                }
                break;
            case 22:
                if (AlbumSelector.getInstance().hasSelected()) {
                    AlbumSelector.getInstance().setSelecting(false);
                    if (AlbumSelector.selected != null) {

                        screenshotUri2 = Uri.parse(AlbumSelector.selected.getPath());
                        screenshot2Path = StringUtils.getRealPath(this, screenshotUri2);//获取图片的路径地址
                        orderBitmap = ImageUtils.decodeOrderBitmap(screenshot2Path);
                        imageFile = ImageUtils.toImageFile(screenshot2Path);
                        // The order screenshot is accepted only if its file was modified at or
                        // after timeLimit; an older file clears screenshotUri2, which keeps commit
                        // disabled, and shows the six-minute message.
                        if (imageFile.lastModified() >= timeLimit) {
                            screenshot2Image.setImageURI(screenshotUri2);
                        } else {
                            screenshotUri2 = null;
                            showMessage("完成任务时间小于6分钟，请按照任务要求浏览店铺其他商品", false);
                        }
                    }
                    AlbumSelector.selected = null;
                }
                break;
            default:
                // Unknown request codes return before the gate message is sent.
                return;
        }
        mHandler.sendEmptyMessage(0);
    }

    /**
     * Routes clicks by view id to give up, commit, link check, help pages and clipboard copies.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_giveup_task:
                showGiveUpDialog();
                break;
            case R.id.bt_commit_task:
                commitTask();
                break;
            case R.id.bt_checkurl: {
                String url;
                // An empty field asks for a link; a field of only spaces trims to empty and asks
                // for a correct link; anything else is sent to checkTklUrl.
                if (!TextUtils.isEmpty(urlEdit.getText().toString())) {
                    String originUrl = urlEdit.getText().toString().trim();
                    if (!StringUtils.isEmpty(originUrl)) {
                        url = originUrl;
                        //检测淘口令是否有效
                        checkTklUrl(url);
                        return;
                    } else {
                        showMessage("请输入正确商品链接！", false);
                    }
                }else {
                    showMessage("请输入商品链接！", false);
                }
            }
            break;
            case R.id.tv_coures1:
                WebUtils.openWeb(this, ApiConfig.BASE_URL + "H5/order_normal");
                break;
            case R.id.tv_coures2:
                WebUtils.openWeb(this, "http://blog.example/?p=2888");
                break;
            case R.id.tv_coures3:
                WebUtils.openWeb(this, ApiConfig.BASE_URL + "H5/order_copy");
                break;
            case R.id.tv_dprice:
                WebUtils.openBrowser(this, "http://blog.example/?p=74");
                break;
            case R.id.bt_copy:
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Copies the task order number to the clipboard and tells the user to paste it
                // into the phone search box.
                cmb.setText(AppState.taskStatus.getOrder_sn());
                ToastUtils.showToast("已复制到剪贴板，长按手机搜索框选择粘贴");
                break;
            case R.id.tv_keytext:
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Copies the shown first keyword, without any toast.
                clipboardManager.setText(keywordText.getText());
                break;
            default:
                break;
        }
    }

    /**
     * Order matters: views are injected before initToolbar and initViews use them, and saved state
     * is restored before loadTaskDetail reads AppState.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generaltaskjd);
        ViewUtils.inject(this);
        initToolbar();
        initViews();
        // After recreation the user, task and typed input come back from the bundle written by
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            AppState.setUser(savedInstanceState.getParcelable("user"));
            AppState.taskStatus = savedInstanceState.getParcelable("taskStatus");
            checkUrl = savedInstanceState.getString("checkUrl");
            orderNumber = savedInstanceState.getString("orderNumber");
            orderPay = savedInstanceState.getString("orderPay");
        }
        // The task details are always re-fetched, even when a saved task was restored.
        loadTaskDetail();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onFinish from posting events and calling finish after the screen is
        // gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Saves the user, the task and the three typed fields under the keys onCreate reads back.
     */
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

    /**
     * On finger up the drag preview is hidden and the scroll view may intercept touches again;
     * other actions pass through unchanged.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_UP:
                isDragging = false;
                dragImageView.setVisibility(View.GONE);
                scrollView.requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        // Returns the activity's own touch handling result, so the long-press listeners on the
        // images still receive the gesture.
        return super.onTouchEvent(motionEvent);
    }

}
