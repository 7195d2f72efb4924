/*
 * Runs a task screen where the user finishes an order. It loads the task detail for
 * AppState.taskStatus and fills the task card and a cancel countdown. It then collects an order
 * number, a paid amount and an order screenshot, and posts them to the server. Task data lives in
 * the shared AppState.taskStatus, which onCreate may restore from the saved bundle before
 * initViews reads it, and which loadTaskDetail replaces. Text edits, screenshot picks and
 * shop-name checks send message 0 to mHandler, which recomputes whether the commit button is
 * enabled. When the task's qnzg flag is nonzero, the form collapses to a hint and commit calls
 * submitQnzgOrder instead of submitOrder.
 */
package com.valdelix.pcr.ui.activity.task.taobao;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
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
import android.view.KeyEvent;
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
import com.valdelix.pcr.ui.activity.WebActivity;
import com.valdelix.pcr.ui.activity.task.complete.CompletedTaskActivity;
import com.valdelix.pcr.ui.adapter.MyGridView;
import com.valdelix.pcr.ui.widget.AlertDialog;
import com.valdelix.pcr.ui.widget.RqfToolbar;
import com.valdelix.pcr.ui.widget.albumutiple.AlbumSelector;
import com.valdelix.pcr.ui.widget.albumutiple.ui.LocalAlbum;
import com.valdelix.pcr.ui.widget.dialogfragement.SweetHintFragment;
import com.valdelix.pcr.ui.widget.dragimageview.DragImageUtils;
import com.valdelix.pcr.utils.ImageUtils;
import com.valdelix.pcr.utils.ToastUtils;
import com.valdelix.pcr.utils.StringUtils;
import com.valdelix.pcr.utils.ApiConfig;
import com.valdelix.pcr.utils.DialogHelper;
import com.valdelix.pcr.utils.BitmapUtils;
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
 * The activity is its own listener. onClick routes every button by view id, and onTouch ends the
 * long-press drag preview that the screenshot and task image long-click handlers start.
 */
public class ReturnTaskActivity2 extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

    @ViewInject(R.id.v_screenshot1)
    private View screenshot1Layout;
    @ViewInject(R.id.v_screenshot2)
    private View screenshot2Layout;
    private Gson gson;
    /**
     * Uri of the accepted order screenshot. onActivityResult sets it and resets it to null when
     * the file is too old, and a null value keeps the commit button disabled for regular tasks.
     */
    private Uri imageUri;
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
    @ViewInject(R.id.tv_task_number)
    private TextView taskNumberText;
    @ViewInject(R.id.iv_task_logo)
    private ImageView taskLogoImage;
    @ViewInject(R.id.tv_commission)
    private TextView commissionText;
    @ViewInject(R.id.tv_price)
    private TextView priceText;
    @ViewInject(R.id.tv_bugnum)
    private TextView bugNumText;
    @ViewInject(R.id.tv_giveup_task)
    private TextView giveUpText;
    private TextView screenshotText;
    @ViewInject(R.id.bt_commit_task)
    private Button commitButton;
    /**
     * At most one countdown runs at a time. startCountDown cancels the previous one, and onDestroy
     * cancels the last one so its onFinish cannot close a screen that is already gone.
     */
    private CountDownTimer countDownTimer;
    /**
     * Decoded screenshot whose string form submitOrder sends as order_img.
     */
    private Bitmap orderImageBitmap;
    private Animation animation;
    private String checkUrl;
    /**
     * orderNumber and orderPay mirror the order number and pay edit texts, and onCreate restores
     * them from the saved bundle.
     */
    private String orderNumber;
    private String orderPay;
    @ViewInject(R.id.sv)
    private ScrollView scrollView;
    private int currentX;
    @ViewInject(R.id.tv_dprice)
    private TextView dpriceText;
    @ViewInject(R.id.tv_color)
    private TextView colorText;
    @ViewInject(R.id.tv_size)
    private TextView sizeText;
    @ViewInject(R.id.tv_keytext)
    private TextView keyText;
    @ViewInject(R.id.llt_keyword2)
    private View keyword2Layout;
    @ViewInject(R.id.tv_keytext2)
    private TextView keyText2;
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
    @ViewInject(R.id.buyer_id)
    private TextView buyerIdText;
    @ViewInject(R.id.return_task2_et_pay)
    private EditText payEdit;
    @ViewInject(R.id.return_task2_et_orderNumber)
    private EditText orderNumberEdit;
    @ViewInject(R.id.et_url)
    private EditText urlEdit;
    @ViewInject(R.id.bt_checkurl)
    private Button checkUrlButton;
    @ViewInject(R.id.bt_check_shop_name_url)
    private Button checkShopNameButton;
    private SimpleDraweeView screenshot1Image;
    private List<String> imageList = new ArrayList<>();
    private Bitmap bitmap;
    private Bitmap cropBitmap;
    @ViewInject(R.id.ev)
    private SimpleDraweeView dragImage;
    //长按图片时设true，松开时设false
    private boolean isDragging = false;
    private int mCurrentY;
    private String url;
    private File file;
    /**
     * Starts as a count of seconds, but fillTaskInfo turns it into an absolute time in
     * milliseconds that a screenshot's lastModified must reach. timeLimitSeconds keeps the 360
     * because it is copied before that change.
     */
    private long timeLimit = 360; //完单时长限制6分钟
    private final long timeLimitSeconds = timeLimit;
    /**
     * fillTaskInfo overwrites this with the seconds left until the task's will_cancel_date, and
     * that value starts the countdown.
     */
    private long cancelSeconds = 7200; //超出订单撤销时间2小时
    private OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
    /**
     * Created without a Looper argument while the activity is being constructed, so it handles
     * messages on the main thread. Text watchers and network callbacks send message 0 here instead
     * of touching the commit button themselves.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    //根据每项填写情况决定提交按钮可否
                    if (TextUtils.isEmpty(payEdit.getText())
                            || TextUtils.isEmpty(orderNumberEdit.getText())
                            || imageUri == null) {
                        // The buy-number row is tinted together with the button, so both show the
                        // same enabled or disabled state.
                        buyNumLayout.setBackgroundColor(getResources().getColor(R.color.light_gray_text_color2));
                        commitButton.setBackground(getResources().getDrawable(R.drawable.gray_bg_shap));
                        commitButton.setEnabled(false);
                        commitButton.setClickable(false);
                        // An incomplete form also clears the url field, unless keepUrl asks to
                        // keep its text.
                        if (!keepUrl) {
                            urlEdit.setText("");
                        }
                    } else {
                        buyNumLayout.setBackgroundColor(getResources().getColor(R.color.orange));
                        commitButton.setBackgroundColor(getResources().getColor(R.color.orange));
                        commitButton.setEnabled(true);
                        commitButton.setClickable(true);

                    }
                    // A nonzero qnzg flag overrides the check above and always enables commit,
                    // since submitQnzgOrder sends no order number, amount or screenshot.
                    if (AppState.taskStatus != null && AppState.taskStatus.getIs_qnzg_order() != 0) {
                        commitButton.setEnabled(true);
                        commitButton.setClickable(true);
                        commitButton.setBackgroundColor(getResources().getColor(R.color.orange));
                        buyNumLayout.setBackgroundColor(getResources().getColor(R.color.orange));
                    }
                    break;
            }
        }
    };
    @ViewInject(R.id.liear_all_round_hint)
    LinearLayout roundHintLayout;
    @ViewInject(R.id.linear_order_number)
    LinearLayout orderNumberLayout;
    @ViewInject(R.id.linear_pay_money)
    LinearLayout payMoneyLayout;
    @ViewInject(R.id.tv_coures2)
    private TextView course2Text;
    @ViewInject(R.id.llo_buynum)
    private LinearLayout buyNumLayout;
    @ViewInject(R.id.rqf_toolbar_t2)
    private RqfToolbar toolbar;
    @ViewInject(R.id.ll_return_oneday)
    private View oneDayLayout;
    private boolean forceQnzg = false; //重新加载任务时是否清除qnzg标记
    private ScreenAdapter screenAdapter;
    //保留url编辑框内容
    private boolean keepUrl = false;
    private Boolean shopNameValid = false;
    @ViewInject(R.id.et_shop_name_url)
    private EditText shopNameUrlEdit;
    private SimpleDraweeView screenshot2Image;
    @ViewInject(R.id.linear_layout_pic)
    LinearLayout picLayout;
    /**
     * Posts the task number and the entered shop name to order/check_shop_name and reports the
     * result in a dialog. Every outcome except code 2222 ends by sending message 0, so the commit
     * button is rechecked. Code 2222 shows the same-user login dialog and returns without that
     * recheck, and a null bean in onSuccess does nothing. The request fills the helper's shared
     * params map from getParams.
     */
    private void checkShopName(String shopName) {
        final HashMap<String, Object> params = okHttpHelper.getParams();
        params.put("order_sn", AppState.taskStatus.getOrder_sn());
        params.put("shop_name", shopName);
        okHttpHelper.post(ApiConfig.BASE_URL + "order/check_shop_name", params, new JsonCallback2<BaseBean>(ReturnTaskActivity2.this) {
            @Override
            public void onError(Response z, int errorCode) {
                showMessage("验证店铺名错误！", false);
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onException(Response z, int errorCode, Exception e) {
                showMessage("验证店铺名错误！", false);
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onSuccess(Response z, BaseBean baseBean) {
                if (baseBean != null) {
                    if (!StringUtils.isEmpty(baseBean.getResBusCode())
                            && baseBean.getResBusCode().equals("0001")) {
                        showMessage("验证店铺名成功！", false);
                        shopNameValid = true;
                    } else if (!StringUtils.isEmpty(baseBean.getResBusCode())
                            && baseBean.getResBusCode().equals("2222")) {
                        showSameUserLoginDialog();
                        return;
                    } else {
                        showMessage("验证店铺名错误！", false);
                        shopNameValid = false;
                    }
                    mHandler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                showMessage("网络异常，请稍后重试！", false);
                mHandler.sendEmptyMessage(0);
            }
        });
    }
    /**
     * Lists the task's search strings in the grid, one TextView per item. Recycled rows are reused
     * through the ViewHolder stored as the view tag.
     */
    private class ScreenAdapter extends BaseAdapter {
        List<String> items;

        ScreenAdapter(List<String> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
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
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(), R.layout.item_screen, null);
                viewHolder = new ViewHolder();
                viewHolder.screenTextView = (TextView) convertView.findViewById(R.id.tv_screen);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            bindView(viewHolder, position);

            return convertView;
        }

        /**
         * The size check skips binding for an empty list; getCount already returns zero in that
         * case.
         */
        private void bindView(ViewHolder viewHolder, int position) {
            if (items.size() > 0) {
                viewHolder.screenTextView.setText(items.get(position));
            }
        }
    }

    /**
     * Holds the row's TextView so a recycled row does not need findViewById again.
     */
    private class ViewHolder {
        TextView screenTextView;
    }

    /**
     * Grows the view from zero to full height over 200 ms. oneDayLayout is made visible when the
     * animation starts, so the growth can be seen.
     */
    private void showView(final View v) {
        ObjectAnimator expand = ObjectAnimator.ofFloat(v, "scaleY", 0.0F, 1.0F).setDuration(200);
        expand.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (!oneDayLayout.isShown()) {
                    oneDayLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        expand.start();
    }

    /**
     * Shrinks the view to zero height over 200 ms and only then sets oneDayLayout to GONE, so the
     * collapse plays before the layout drops out.
     */
    private void hideView(final View v) {
        ObjectAnimator collapse = ObjectAnimator.ofFloat(v, "scaleY", 1.0F, 0.0F).setDuration(200);
        collapse.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (oneDayLayout.isShown()) {
                    oneDayLayout.setVisibility(View.GONE);
                }
            }
        });
        collapse.start();

    }

    /**
     * Counts down the given seconds, ticking once a second. onFinish posts the task and order
     * refresh events and closes the screen. A zero or negative count makes CountDownTimer finish
     * at once, so a task whose cancel date has passed closes right after loading.
     */
    private void startCountDown(long second) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(second * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the remaining time for display. With 3725 s left, minutes is 62 and hours
                // is 1, then minutes becomes 2 and seconds 3725 - 3600 - 120 = 5, shown as 1 hour
                // 02 minutes 05 seconds.
                long seconds = millisUntilFinished / 1000;
                long minutes = seconds / 60;
                long hours = minutes / 60 % 3600;
                minutes = minutes % 60;
                seconds = seconds - hours * 3600 - minutes * 60;
                String second;
                // Minutes and seconds are padded to two digits; hours are not padded.
                if (minutes >= 10) {
                    second = minutes + "";
                } else {
                    second = "0" + minutes;
                }
                String third;
                if (seconds >= 10) {
                    third = seconds + "";
                } else {
                    third = "0" + seconds;
                }
                // The hours part is left out once fewer than 3600 seconds remain.
                if (hours > 0) {
                    countdownText.setText(Html.fromHtml("任务倒计时:<font color='#ff8c00'>" + hours + "</font>小时"
                            + "<font color='#ff8c00'>" + second + "</font>分" +
                            "<font color='#ff8c00'>" + third + "</font>秒"));
                } else if (hours == 0) {
                    countdownText.setText(Html.fromHtml("任务倒计时:<font color='#ff8c00'>" + second + "</font>分" +
                            "<font color='#ff8c00'>" + third + "</font>秒"));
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
        toolbar.getBackButton().setOnClickListener(v -> finish());
    }

    /**
     * Shows the spinner, posts the task number and user id to order/order_info and, on a usable
     * reply, replaces AppState.taskStatus and refills the screen. Codes 6137 and 6128 close the
     * screen, and 2222 shows the same-user login dialog. Code 0001 with data stores and displays
     * the task. Among the failure callbacks only onException is overridden here, and it goes
     * through showLoadFailed.
     */
    private void loadTaskDetail() {
        loadProgress.setVisibility(View.VISIBLE);
        progressImage.setAnimation(animation);
        okHttpHelper.getParams().put("order_sn", AppState.taskStatus.getOrder_sn());
        okHttpHelper.getParams().put("user_id", AppState.getUser().getUser_id());
        okHttpHelper.post(ApiConfig.BASE_URL + "order/order_info", okHttpHelper.getParams(), new JsonCallback2<BTaskDetail>(this) {
            @Override
            public void onException(Response z, int errorCode, Exception e) {
                showLoadFailed();
            }

            @Override
            public void onSuccess(Response z, BTaskDetail task) {
                super.onSuccess(z, task);
                if (task != null && !StringUtils.isEmpty(task.getResBusCode())) {
                    switch (task.getResBusCode()) {
                        case "6137":
                        case "6128":
                            finish();
                            break;
                        case "2222":
                            showSameUserLoginDialog();
                            break;
                        case "0001":
                            if (task.getResData() != null) {
                                // forceQnzg is set after the user confirms the hint in
                                // submitQnzgOrder. Clearing the flag before storing the task makes
                                // fillTaskInfo keep the regular form, and mHandler then applies
                                // the normal commit rules.
                                if (forceQnzg) {
                                    task.getResData().setIs_qnzg_order(0);
                                }
                                AppState.taskStatus = DatasManager.taskStatus = task.getResData();
                                fillTaskInfo();
                            }
                            break;
                    }
                }
                // The spinner is hidden after every onSuccess, whatever the code. The work is
                // posted to the UI thread, so it works from any callback thread.
                runOnUiThread(() -> {
                    progressImage.clearAnimation();
                    loadProgress.setVisibility(View.GONE);
                });

            }
        });
    }

    //初始化控件
    private void initViews() {
        // Reads AppState.taskStatus right away, so onCreate must have it set, from the bundle or
        // earlier, before calling this.
        animation = AnimationUtils.loadAnimation(this, R.anim.rotate_loading);
        progressImage.setAnimation(animation);
        gson = okHttpHelper.getGson();
        // Keeps orderPay in step with the pay field and rechecks the commit button on every edit.
        payEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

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
                        // Warns without blocking. A number longer than 20 characters without a
                        // hyphen, or longer than 41 with one, shows a toast. So a 21-digit number
                        // warns, while a 30-character hyphenated one passes.
                        if ((orderNumber.length() > 20 && !orderNumber.contains("-"))
                                || (orderNumber.length() > 41 && orderNumber.contains("-"))) {
                            ToastUtils.show("您输入的订单号可能有误！");
                            return;
                        }
                    }
                }
            }
        });
        //显示规格
        if (!TextUtils.isEmpty(AppState.taskStatus.getSize())) {
            commissionText.setText("规格: " + AppState.taskStatus.getSize());
            commissionText.setVisibility(View.VISIBLE);
        }
        copyButton.setOnClickListener(this);
        giveUpText.setOnClickListener(this);
        course1Text.setOnClickListener(this);
        course2Text.setOnClickListener(this);
        checkUrlButton.setOnClickListener(this);
        checkShopNameButton.setOnClickListener(this);
        dpriceText.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        screenshot1Image = (SimpleDraweeView) screenshot1Layout.findViewById(R.id.sdv_upload_image);
        // Opens the local album in single-pick mode; the pick comes back to onActivityResult with
        // request code 2.
        screenshot1Image.setOnClickListener(v -> {
            Intent intent = new Intent(ReturnTaskActivity2.this, LocalAlbum.class);
            intent.putExtra("isSingle", true);
            startActivityForResult(intent, 2);
        });
        //截图二
        screenshot2Image = (SimpleDraweeView) screenshot2Layout.findViewById(R.id.sdv_upload_image);
        // The same picker serves the second screenshot slot, with request code 22.
        screenshot2Image.setOnClickListener(v -> {
            Intent intent = new Intent(ReturnTaskActivity2.this, LocalAlbum.class);
            intent.putExtra("isSingle", true);
            startActivityForResult(intent, 22);
        });
        screenshotText = (TextView) screenshot1Layout.findViewById(R.id.text);
        screenshotText.setText("订单截图");
        // A second watcher on the pay field. Both watchers run on each edit, and this one only
        // rechecks the commit button and logs.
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
        // Touch and long-click work as a pair: the long click shows the drag preview, and onTouch
        // hides it on ACTION_UP.
        screenshot1Image.setOnTouchListener(this);
        // The drag preview exists only after a screenshot has been picked and accepted, which is
        // when url and imageUri are set. It decodes the picked image again and builds a preview
        // bitmap from it.
        screenshot1Image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                isDragging = true;
                if (url != null && imageUri != null) {
                    dragImage.setVisibility(View.VISIBLE);
                    scrollView.requestDisallowInterceptTouchEvent(true);
                    bitmap = BitmapUtils.decodeUri(getApplicationContext(), imageUri);
                    cropBitmap = Bitmap.createBitmap(bitmap, currentX, mCurrentY, bitmap.getWidth(), bitmap.getHeight());
                    dragImage.setImageBitmap(DragImageUtils.createDragBitmap(cropBitmap));
                }
                return true;
            }
        });
        taskImage.setOnTouchListener(this);
        // Shows a drag preview loaded from ApiConfig.IMAGE_URL joined with the platform name, only
        // when that name is non-empty. It also stops the scroll view from taking over the gesture.
        taskImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                isDragging = true;
                if (!StringUtils.isEmpty(AppState.taskStatus.getPlat_name())) {
                    dragImage.setVisibility(View.VISIBLE);
                    scrollView.requestDisallowInterceptTouchEvent(true);
                    dragImage.setImageURI(Uri.parse(ApiConfig.IMAGE_URL + AppState.taskStatus.getPlat_name()));
                }
                return true;
            }
        });
        // Reset here so the first loadTaskDetail keeps the qnzg flag the server sends.
        forceQnzg = false;
    }

    /**
     * Shown whenever a server reply carries code 2222.
     */
    private void showSameUserLoginDialog() {
        DialogHelper.getInstance().setMessage(getString(R.string.sameuserlogin)).build(this, 134).show(1.5f, true);
    }

    /**
     * Resets the form to its regular layout, then fills the card from AppState.taskStatus, sets
     * the screenshot time limit and starts the cancel countdown. For a nonzero qnzg flag it then
     * collapses the form through setQnzgLayout. The reset matters because setQnzgLayout only hides
     * views, so a reload after the flag is cleared brings back the regular form. The method
     * assumes the keyword lists kwd and kwd2 are non-null.
     */
    private void fillTaskInfo() {
        course2Text.setVisibility(View.VISIBLE);
        picLayout.setVisibility(View.VISIBLE);
        screenshot1Layout.setVisibility(View.VISIBLE);
        screenshot2Layout.setVisibility(View.INVISIBLE);
        orderNumberLayout.setVisibility(View.VISIBLE);
        payMoneyLayout.setVisibility(View.VISIBLE);
        roundHintLayout.setVisibility(View.GONE);
        if (StringUtils.isEmpty(orderNumber) && StringUtils.isEmpty(orderPay)) {
            orderNumberEdit.setText(orderNumber);
            payEdit.setText(orderPay);
        }
        if (AppState.taskStatus != null) {
            taskNumberText.setText("任务编号: " + AppState.taskStatus.getOrder_sn());
            if (!TextUtils.isEmpty(AppState.taskStatus.getTwoday_st_time())) {
                // Turns the start time in seconds into the earliest accepted screenshot time in
                // milliseconds. A start of 1,000,000 s gives (360 + 1,000,000) × 1000 =
                // 1,000,360,000 ms, six minutes after the start.
                timeLimit = (timeLimitSeconds + Long.parseLong(AppState.taskStatus.getTwoday_st_time())) * 1000;
            }
            if (!TextUtils.isEmpty(AppState.taskStatus.getWill_cancel_date())) {
                // will_cancel_date is in seconds. Subtracting the current millisecond clock and
                // dividing by 1000 gives the seconds left, so a cancel date two hours ahead yields
                // 7200.
                Long before = Long.parseLong(AppState.taskStatus.getWill_cancel_date()) * 1000;
                Long after = System.currentTimeMillis();
                cancelSeconds = (before - after) / 1000;
                startCountDown(cancelSeconds);
            }
            shopNameText.setText(AppState.taskStatus.getShop_name());
            taskImage.setImageURI(Uri.parse(ApiConfig.IMAGE_URL + AppState.taskStatus.getSearch_img()));
            wareNameText.setText(AppState.taskStatus.getGoods_name());
            priceText.setText("垫付: " + AppState.taskStatus.getPrice() + " 元");
            bugNumText.setText("购买: " + AppState.taskStatus.getBuy_num() + " 件");
            if (!TextUtils.isEmpty(AppState.taskStatus.getColor())) {
                colorText.setText("颜色: " + AppState.taskStatus.getColor());
                colorText.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(AppState.taskStatus.getSize())) {
                sizeText.setText("规格: " + AppState.taskStatus.getSize());
                sizeText.setVisibility(View.VISIBLE);
            }
            // An empty order_alert hides the whole alert row instead of leaving it blank.
            if (!TextUtils.isEmpty(AppState.taskStatus.getOrder_alert())) {
                noQqText.setText(Html.fromHtml("<font color='#ff8c00'>" + AppState.taskStatus.getOrder_alert() + "</font>"));
            } else {
                noQqLayout.setVisibility(View.GONE);
            }
            // Two platform names each pick a logo; any other name leaves the logo as it was.
            if (!TextUtils.isEmpty(AppState.taskStatus.getPlat_name())) {
                if (AppState.taskStatus.getPlat_name().equals("taobao")) {
                    taskLogoImage.setImageDrawable(getResources().getDrawable(R.drawable.task_tb));
                } else if (AppState.taskStatus.getPlat_name().equals("tmall")) {
                    taskLogoImage.setImageDrawable(getResources().getDrawable(R.drawable.tm));
                }
            }
            buyerIdText.setText(AppState.taskStatus.getBrush_nick());
            // Only the first main keyword is shown.
            if (AppState.taskStatus.getKwd().size() > 0) {
                keyText.setText(AppState.taskStatus.getKwd().get(0));
            }
            keyText.setOnClickListener(this);
            if (AppState.taskStatus.getKwd2().size() != 0) {
                keyword2Layout.setVisibility(View.VISIBLE);
                // Each pass overwrites the same TextView, so only the last extra keyword stays
                // visible.
                for (int i = 0; i < AppState.taskStatus.getKwd2().size(); i++) {
                    keyText2.setText(AppState.taskStatus.getKwd2().get(i));
                }
            }
            // The grid adapter is set only when there are search strings; otherwise the grid keeps
            // whatever adapter it had.
            if (AppState.taskStatus.getSearch() != null && AppState.taskStatus.getSearch().size() > 0) {
                screenAdapter = new ScreenAdapter(AppState.taskStatus.getSearch());
                screenGrid.setAdapter(screenAdapter);
            }
        }
        if (AppState.taskStatus != null && AppState.taskStatus.getIs_qnzg_order() != 0) {
            setQnzgLayout(true);
        }
    }

    /**
     * Regular submission. It posts the task number, user id, the typed order number as pay_sn, the
     * typed amount and the screenshot bitmap as a string to order/pay_order. Code 0001 opens
     * CompletedTaskActivity and closes this screen, 6189 shows the six-minute message, 2222 shows
     * the same-user dialog, and any other code shows the server's message. Failure callbacks and a
     * null bean go to showSubmitFailed.
     */
    private void submitOrder() {
        loadProgress.setVisibility(View.VISIBLE);
        progressImage.setAnimation(animation);
        // The amount is set before the request, so it stays on the task even if the submission
        // fails.
        AppState.taskStatus.setOrder_amount(payEdit.getText().toString());
        final HashMap<String, Object> params = okHttpHelper.getParams();
        params.put("order_sn", AppState.taskStatus.getOrder_sn());
        params.put("user_id", AppState.getUser().getUser_id());
        params.put("pay_sn", orderNumberEdit.getText().toString());
        params.put("pay_money", payEdit.getText().toString());
        params.put("order_img", ImageUtils.bitmapToString(orderImageBitmap));
        okHttpHelper.post(ApiConfig.BASE_URL + "order/pay_order", okHttpHelper.getParams(), new JsonCallback<BaseBean>(ReturnTaskActivity2.this) {
            @Override
            public void onFailure(Request request, Exception e) {
                showSubmitFailed();
            }

            @Override
            public void onError(Response z, int errorCode) {
                showSubmitFailed();
            }

            @Override
            public void onException(Response z, int errorCode, Exception e) {
                showSubmitFailed();
            }

            @Override
            public void onSuccess(Response z, BaseBean baseBean) {
                if (baseBean != null) {
                    if (!StringUtils.isEmpty(baseBean.getResBusCode())) {
                        runOnUiThread(() -> {
                            progressImage.clearAnimation();
                            loadProgress.setVisibility(View.GONE);
                        });
                        switch (baseBean.getResBusCode()) {
                            case "0001":
                                startActivity(new Intent(ReturnTaskActivity2.this, CompletedTaskActivity.class));
                                finish();
                                break;
                            case "6189":
                                showMessage("完成任务时间小于6分钟，请按照任务要求浏览店铺其他商品", false);
                                break;
                            case "2222":
                                showSameUserLoginDialog();
                                break;
                            default:
                                showMessage(baseBean.getResultMessage(), false);
                                break;
                        }

                    }
                } else {
                    showSubmitFailed();
                }
            }
        });
    }

    /**
     * Shows a toast and stops the spinner. It runs on the UI thread, so any callback thread can
     * call it.
     */
    private void showSubmitFailed() {
        runOnUiThread(() -> {
            Toast.makeText(ReturnTaskActivity2.this, "任务提交失败！", Toast.LENGTH_SHORT).show();
            progressImage.clearAnimation();
            loadProgress.setVisibility(View.GONE);
        });
    }

    private void showLoadFailed() {
        runOnUiThread(() -> {
            Toast.makeText(ReturnTaskActivity2.this, "获取任务数据失败！", Toast.LENGTH_SHORT).show();
            progressImage.clearAnimation();
            loadProgress.setVisibility(View.GONE);
        });
    }

    /**
     * qnzg submission. It sends only the task number and user id to order/qnzg_pay_order, and
     * onBeforeRequest shows the spinner. Code 0001 copies the returned order amount onto the task
     * before opening CompletedTaskActivity. Code 6193 on a task still flagged qnzg asks the user
     * to confirm a hint, then reloads with forceQnzg set, which drops the task back to the regular
     * form.
     */
    private void submitQnzgOrder() {
        final HashMap<String, Object> params = okHttpHelper.getParams();
        params.put("order_sn", AppState.taskStatus.getOrder_sn());
        params.put("user_id", AppState.getUser().getUser_id());
        okHttpHelper.post(ApiConfig.BASE_URL + "order/qnzg_pay_order", params, new JsonCallback<BaseBean>(ReturnTaskActivity2.this) {
            @Override
            public void onFailure(Request request, Exception e) {
                showSubmitFailed();
            }

            @Override
            public void onError(Response z, int errorCode) {
                showSubmitFailed();
            }

            @Override
            public void onException(Response z, int errorCode, Exception e) {
                showSubmitFailed();
            }

            @Override
            public void onSuccess(Response z, BaseBean baseBean) {
                if (baseBean != null) {
                    if (!StringUtils.isEmpty(baseBean.getResBusCode())) {
                        runOnUiThread(() -> {
                            progressImage.clearAnimation();
                            loadProgress.setVisibility(View.GONE);
                        });
                        switch (baseBean.getResBusCode()) {
                            case "0001":
                                if (baseBean.getResData() != null) {
                                    // The amount comes from the reply here, because this path
                                    // sends no amount from the form.
                                    AppState.taskStatus.setOrder_amount(baseBean.getResData().getOrder_amount());
                                }
                                startActivity(new Intent(ReturnTaskActivity2.this, CompletedTaskActivity.class));
                                finish();
                                break;
                            case "6189":
                                showMessage("完成任务时间小于6分钟，请按照任务要求浏览店铺其他商品", false);
                                break;
                            case "2222":
                                showSameUserLoginDialog();
                                break;
                            case "6193":
                                if (AppState.taskStatus != null) {
                                    boolean isQnzg = AppState.taskStatus.getIs_qnzg_order() != 0;
                                    if (isQnzg) {
                                        SweetHintFragment fragment = new SweetHintFragment();
                                        fragment.show(getSupportFragmentManager(), "SweetHintFragment");
                                        fragment.setConfirmListener(new SweetHintFragment.ConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                forceQnzg = true;
                                                loadTaskDetail();
                                            }
                                        });
                                    }
                                }
                                break;
                            default:
                                showMessage(baseBean.getResultMessage(), false);
                                break;
                        }
                    }
                } else {
                    showSubmitFailed();
                }
            }

            @Override
            public void onBeforeRequest(Request request) {
                runOnUiThread(() -> {
                    loadProgress.setVisibility(View.VISIBLE);
                    progressImage.setAnimation(animation);
                });
            }
        });
    }

    /**
     * Hides the form rows and shows the round hint only when passed true; false changes nothing.
     * fillTaskInfo restores the regular visibility before calling this.
     */
    public void setQnzgLayout(boolean showQnzg) {
        if (showQnzg) {
            course2Text.setVisibility(View.GONE);
            picLayout.setVisibility(View.GONE);
            roundHintLayout.setVisibility(View.VISIBLE);
        }
        if (showQnzg) {
            screenshot1Layout.setVisibility(View.GONE);
            orderNumberLayout.setVisibility(View.GONE);
            payMoneyLayout.setVisibility(View.GONE);
        }

    }

    /**
     * With doFinish true, pressing the button posts the task and order refresh events and closes
     * the screen; with false the dialog just closes.
     */
    public void showMessage(String label, final boolean doFinish) {
        AlertDialog.MessageDialogBuilder builder = new AlertDialog.MessageDialogBuilder(this);
        builder.setTitle("");
        builder.setMessage(label);
        builder.setPositiveButton("确定", (dialog, which) -> {
            if (doFinish) {
                EventBus.getDefault().post(new TaskRefreshEvent());
                EventBus.getDefault().post(new OrderRefreshEvent2());
                finish();
            }
        });
        builder.setWidthScale(2.0f).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the album pick for request code 2. The AlbumSelector singleton carries the
        // result: its changed flag is read and cleared, and selectedImage is set back to null
        // afterwards so a later return cannot reuse the same pick.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2:
                if (AlbumSelector.getInstance().isChanged()) {
                    AlbumSelector.getInstance().setChanged(false);
                    if (AlbumSelector.selectedImage != null) {
                        imageUri = Uri.parse(AlbumSelector.selectedImage.getUriString());
                        url = StringUtils.getPath(this, imageUri);
                        orderImageBitmap = ImageUtils.decodeFile(url);
                        file = ImageUtils.getFile(url);
                        // A screenshot is accepted only if the file was modified at or after
                        // timeLimit, the millisecond time set in fillTaskInfo. An older file
                        // clears imageUri, which keeps commit disabled for regular tasks, and
                        // shows the six-minute message.
                        long modifiedTime = file.lastModified();
                        if (modifiedTime >= timeLimit) {
                            screenshot1Image.setImageURI(imageUri);
                        } else {
                            imageUri = null;
                            showMessage("完成任务时间小于6分钟，请按照任务要求浏览店铺其他商品", false);
                        }
                        // Sent in both branches so the commit button follows the new imageUri.
                        mHandler.sendEmptyMessage(0);
                    }
                    AlbumSelector.selectedImage = null;
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The name is trimmed before it is sent to checkShopName; an empty field shows a
            // dialog instead.
            case R.id.bt_check_shop_name_url:
                if (!TextUtils.isEmpty(shopNameUrlEdit.getText().toString())) {
                    String shopName = shopNameUrlEdit.getText().toString().trim();
                    if (shopName != null) {
                        checkShopName(shopName);
                    } else {
                        ToastUtils.show("请输入正确的店铺名！");
                    }
                } else {
                    showMessage("请输入正确的店铺名！", false);
                }
                break;
            case R.id.bt_copy:
                // Copies the task number so the user can paste it into a search box, as the toast
                // tells them.
                ClipboardManager copyManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                copyManager.setText(AppState.taskStatus.getOrder_sn());
                ToastUtils.show("已复制到剪贴板，长按手机搜索框选择粘贴");
                break;
            case R.id.tv_coures2:
                WebUtils.openUrl(this, ApiConfig.BASE_URL + "H5/backInvite_twoday");
                break;
            case R.id.tv_coures1:
                // Toggles the one-day help panel with the scale animations.
                if (oneDayLayout.isShown()) {
                    hideView(oneDayLayout);
                } else {
                    showView(oneDayLayout);
                }
                break;
            case R.id.tv_giveup_task:
                break;
            case R.id.tv_dprice:
                Intent intent = new Intent(ReturnTaskActivity2.this, WebActivity.class);
                intent.putExtra("method", "http://blog.example/?p=74");
                startActivity(intent);
                break;
            // The qnzg flag on the current task decides which submission runs, matching the layout
            // fillTaskInfo chose.
            case R.id.bt_commit_task:
                if (AppState.taskStatus != null && AppState.taskStatus.getIs_qnzg_order() != 0) {
                    submitQnzgOrder();
                } else {
                    submitOrder();
                }

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. Views must be injected before initToolbar and initViews use them,
        // and a saved bundle must refill AppState before initViews reads taskStatus.
        // loadTaskDetail comes last, so the animation it sets already exists.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_returntask2);
        ViewUtils.inject(this);
        initToolbar();
        if (savedInstanceState != null) {
            AppState.setUser((User) savedInstanceState.getParcelable("user"));
            AppState.taskStatus = (TaskStatus) savedInstanceState.getParcelable("taskStatus");
            checkUrl = savedInstanceState.getString("checkUrl");
            orderNumber = savedInstanceState.getString("orderNumber");
            orderPay = savedInstanceState.getString("orderPay");
        }
        initViews();
        loadTaskDetail();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops a pending onFinish from posting refresh events and calling finish after
        // the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // Saves the shared user and task so onCreate can refill AppState after the activity is
        // recreated, together with the current field texts.
        super.onSaveInstanceState(outState);
        outState.putParcelable("user", AppState.getUser());
        outState.putParcelable("taskStatus", AppState.taskStatus);
        outState.putString("checkUrl", urlEdit.getText().toString());
        outState.putString("orderNumber", orderNumberEdit.getText().toString());
        outState.putString("orderPay", payEdit.getText().toString());

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Lifting the finger ends any drag preview, whichever of the two images started it.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            isDragging = false;
            //松开就隐藏
            dragImage.setVisibility(View.GONE);
            scrollView.requestDisallowInterceptTouchEvent(false);
        }
        // The result comes from the activity's own onTouchEvent rather than the view's, and that
        // normally returns false, so the view still handles its click and long-click.
        return super.onTouchEvent(event);
    }
}
