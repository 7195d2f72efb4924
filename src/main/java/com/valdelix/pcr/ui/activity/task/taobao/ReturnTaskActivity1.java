/*
 * Runs one return-visit task screen: it loads the task from the server, shows its details and a
 * countdown, collects two screenshots and a checked product link, and then submits or cancels the
 * task. onCreate injects the views, wires the listeners, restores the user, the task and the link
 * text after recreation, and then calls loadTaskDetail. A successful load stores the task in
 * AppState.taskStatus and calls fillTaskInfo. Screenshot picks come back through onActivityResult
 * and link checks through checkTklUrl, and each of these signals mHandler, which enables the
 * commit button only once both screenshots and the link are accepted. Most methods read the shared
 * AppState.taskStatus, so it must be set before loadTaskDetail runs.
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
import android.text.Html;
import android.text.TextUtils;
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
import com.valdelix.pcr.event.CartRefreshEvent;
import com.valdelix.pcr.event.OrderRefreshEvent2;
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
import com.valdelix.pcr.ui.activity.task.complete.CompletedReturnTaskActivity1;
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
import com.valdelix.pcr.utils.GuideUtils;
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
 * Acts as the click listener for the copy button, the tutorial links, give-up, link check, commit
 * and the guide overlay, and as the touch listener that ends image drag previews.
 */
public class ReturnTaskActivity1 extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
    @ViewInject(R.id.v_screenshot1)
    private View screenshot1Layout;
    @ViewInject(R.id.v_screenshot2)
    private View screenshot2Layout;
    @ViewInject(R.id.sv)
    private ScrollView scrollView;
    @ViewInject(R.id.iv_guid)
    private ImageView guideImage;
    @ViewInject(R.id.ev)
    private SimpleDraweeView dragImageView;
    @ViewInject(R.id.iv_progress)
    private ImageView progressImage;
    @ViewInject(R.id.load_progress)
    private View loadProgress;
    @ViewInject(R.id.iv_task)
    private SimpleDraweeView taskImage;
    @ViewInject(R.id.tv_shop_name)
    private TextView shopNameText;
    @ViewInject(R.id.tv_task_number)
    private TextView taskNumberText;
    @ViewInject(R.id.iv_task_logo)
    private ImageView taskLogo;
    @ViewInject(R.id.tv_ware_name)
    private TextView wareNameText;
    @ViewInject(R.id.tv_size)
    private TextView sizeText;
    @ViewInject(R.id.tv_color)
    private TextView colorText;
    @ViewInject(R.id.tv_price)
    private TextView priceText;
    @ViewInject(R.id.tv_bugnum)
    private TextView buyNumText;
    @ViewInject(R.id.buyer_id)
    private TextView buyerIdText;
    @ViewInject(R.id.tv_keytext)
    private TextView keywordText;
    @ViewInject(R.id.tv_keytext2)
    private TextView keyword2Text;
    @ViewInject(R.id.tv_share_copy)
    private TextView shareCopyText;
    @ViewInject(R.id.tv_noqq)
    private TextView noQqText;
    @ViewInject(R.id.tv_countdown)
    private TextView countdownText;
    @ViewInject(R.id.llt_keyword2)
    private View keyword2Layout;
    @ViewInject(R.id.llo_noqq)
    private View noQqLayout;
    @ViewInject(R.id.llo_buynum)
    private LinearLayout buyNumLayout;
    @ViewInject(R.id.bt_copy)
    private Button copyButton;
    @ViewInject(R.id.bt_commit_task1)
    private Button commitButton;
    @ViewInject(R.id.bt_checkurl)
    private Button checkUrlButton;
    @ViewInject(R.id.bt_check_shop_name_url)
    private Button checkShopUrlButton;
    @ViewInject(R.id.et_url)
    private EditText urlEdit;
    @ViewInject(R.id.gv_screen)
    private MyGridView screenGrid;
    @ViewInject(R.id.tv_coures1)
    private TextView courseText1;
    @ViewInject(R.id.tv_coures2)
    private TextView courseText2;
    @ViewInject(R.id.tv_coures3)
    private TextView courseText3;
    @ViewInject(R.id.rqf_toolbar_t)
    private RqfToolbar toolbar;
    @ViewInject(R.id.tv_giveup_task)
    private TextView giveUpText;

    /**
     * The two upload slots reuse one layout, so these views are looked up inside screenshot1Layout
     * and screenshot2Layout, not through injection.
     */
    private SimpleDraweeView uploadImage1;
    private SimpleDraweeView uploadImage2;
    private TextView uploadText1;
    private TextView uploadText2;
    /**
     * Accepted screenshot URIs. A null value keeps the commit button disabled, and uri2 is set
     * back to null when screenshot 2 fails the time check.
     */
    private Uri uri1, uri2;
    private Animation animation;
    /**
     * Decoded screenshots. commitTask sends them as base64 in kwd_img and cart_img.
     */
    private Bitmap bitmap1;
    private Bitmap bitmap2;
    private File imageFile;
    /**
     * Starts at 360 seconds (six minutes). When created_time is present, fillTaskInfo adds it in
     * seconds and multiplies by 1000 to get a millisecond threshold: created_time 1000 gives (1000
     * + 360) × 1000 = 1,360,000. When created_time is empty it stays at 360.
     */
    private long createdTimeOffset = 60 * 6;
    /**
     * Seconds left before automatic cancellation. It is replaced by will_cancel_date minus now,
     * and it is only used when will_cancel_date is present.
     */
    private long cancelCountdownSeconds = 3600;
    /**
     * Filesystem path of screenshot 1. The long-click preview of slot 1 only runs once this is
     * set.
     */
    private String url;
    /**
     * Filesystem path of screenshot 2. The slot 2 preview needs both this and uri2.
     */
    private String screenshot2Path;
    private OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
    private ConfirmDialog.ConfirmDialogBuilder cancelDialog;
    private CountDownTimer countDownTimer;
    private List<String> urlList = new ArrayList<>();
    private Gson gson;
    /**
     * Set by every long-click preview and cleared by onTouch on ACTION_UP.
     */
    private boolean dragging;
    /**
     * Crop origin used when a screenshot preview is cut from the decoded bitmap.
     */
    private int dragOffsetX;
    private int mCurrentY;
    // 位图对象
    private Bitmap bitmap, cropBitmap;
    /**
     * Link text restored from saved state. fillTaskInfo writes it back into urlEdit.
     */
    private String savedCheckUrl;
    private ScreenAdapter screenAdapter;

    /**
     * Becomes true only on a "0001" link check. A check that returns any code other than "0001" or
     * "2222" sets it back to false.
     */
    private Boolean urlChecked=false;
    private Boolean flag=false;

    /**
     * Recomputes the commit button on every message: it is enabled only when both screenshots are
     * accepted and the link has passed the check. Otherwise it turns grey.
     */
    private Handler mHandler = new Handler() {
        // The handler is created with the main looper while the activity is being built, so its
        // messages run on the UI thread even when the network callbacks that send them do not.
        @Override
        public void handleMessage(Message msg) {
            if (uri1 != null && uri2 != null && urlChecked) {
                commitButton.setEnabled(true);
                commitButton.setBackgroundColor(getResources().getColor(R.color.orangered));
                buyNumLayout.setBackgroundColor(getResources().getColor(R.color.orangered));
            } else {
                commitButton.setEnabled(false);
                commitButton.setBackgroundColor(getResources().getColor(R.color.light_gray_text_color));
                buyNumLayout.setBackgroundColor(getResources().getColor(R.color.light_gray_text_color));
            }
        }
    };

    //检查链接是否失效
    private void checkTklUrl(String url) {
        // Sends the trade id and the pasted link for a server-side check. Every failure path and
        // every outcome except "2222" ends with a handler message, so the button state is
        // recomputed.
        HashMap params = okHttpHelper.createParams();
        params.put("trade_id", AppState.taskStatus.getTrade_id());
        params.put("tkl_url", url);
        okHttpHelper.post(ApiConfig.baseUrl + "order/check_tkl_url", params, new JsonCallback2<BaseBean>(this) {
            @Override
            public void onFailure(Request call, Exception e) {
                super.onFailure(call, e);
                showDialog("网络异常，请稍后重试！", false);
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onError(Response response, int errorCode) {
                showDialog("核对链接失败！", false);
                mHandler.sendEmptyMessage(0);

            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                showDialog("核对链接失败！", false);
                mHandler.sendEmptyMessage(0);

            }

            @Override
            public void onSuccess(Response response, BaseBean baseBean) {
                if (baseBean == null) {
                    return;
                }
                // "0001" marks the link as checked. "2222" only shows the same-user dialog and
                // leaves the flag and button untouched. Any other code clears the flag and empties
                // the field. A null body changes nothing.
                if (!StringUtils.isEmpty(baseBean.getResBusCode()) && baseBean.getResBusCode().equals("0001")) {
                    showDialog("核对成功！", false);
                    urlChecked=true;
                    mHandler.sendEmptyMessage(0);
                } else if (!StringUtils.isEmpty(baseBean.getResBusCode()) && baseBean.getResBusCode().equals("2222")) {
                    showSameUserLogin();
                }else {
                    showDialog("链接地址错误！", false);
                    urlChecked=false;
                    urlEdit.setText("");
                    mHandler.sendEmptyMessage(0);
                }
            }
        });
    }

    /**
     * Starts the auto-cancel countdown. Each onTick rewrites the label, and onFinish closes the
     * screen.
     */
    private void startCountDown(long seconds) {
        // The total is given in seconds, so it is multiplied by 1000 for the timer, which ticks
        // once a second.
        countDownTimer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                long minute = seconds / 60;
                // Splits the remaining seconds into hours, minutes and seconds. For 3725000 ms:
                // seconds 3725, minute 62, hours 1, minute 62 % 60 = 2, seconds 3725 − 3600 − 120
                // = 5.
                long hours = minute / 60 % 3600;
                minute %= 60;
                seconds -= hours * 3600;
                seconds -= minute * 60;
                String minutes = "";
                if (minute < 10)
                    minutes += "0";
                minutes += minute;
                String secondss = "";
                if (seconds < 10)
                    secondss += "0";
                secondss += seconds;
                // Only minutes and seconds appear, each padded to two digits, so the 3725 s
                // example reads "02分05秒". Hours are never shown.
                countdownText.setText(Html.fromHtml("任务倒计时:" + "<font color='#ff8c00'>" + minutes + "</font>" + "分" + "<font color='#ff8c00'>" + secondss + "</font>" + "秒"));
            }

            @Override
            public void onFinish() {
                // When time runs out, posts both refresh events so other screens reload their cart
                // and order lists, then closes this screen.
                EventBus.getDefault().post(new CartRefreshEvent());
                EventBus.getDefault().post(new OrderRefreshEvent2());
                finish();
            }
        };
        countDownTimer.start();
    }

    private void initToolbar() {
        // The toolbar back button simply finishes, with no confirmation.
        toolbar.getBackButton().setOnClickListener(view -> {
            finish();
        });
    }

    /**
     * Drawables for the guide overlay. The overlay click handler indexes into this list with
     * guideIndex.
     */
    private ArrayList<Integer> guideImageIds;

    /**
     * Must run after ViewUtils.inject, because every view it uses comes from injection.
     */
    private void initViews() {
        guideImageIds = new ArrayList<>();
        guideImageIds.add(R.drawable.guide_return1);
        guideImageIds.add(R.drawable.guide_return2);
        // Stores the first-show result in the global ApiConfig.isGuideShown. On the first visit it
        // marks the key as shown, so later visits start with the overlay hidden.
        ApiConfig.isGuideShown = GuideUtils.isFirstShow(ReturnTaskActivity1.this, "ReturnTaskActivity1");
        if (ApiConfig.isGuideShown) {
            guideImage.setVisibility(View.VISIBLE);
            GuideUtils.markShown(this, "ReturnTaskActivity1");
        } else {
            guideImage.setVisibility(View.GONE);
        }
        guideImage.setOnClickListener(this);
        // The same rotation animation is attached whenever loadTaskDetail or commitTask shows the
        // progress view, and the callbacks clear it.
        animation = AnimationUtils.loadAnimation(this, R.anim.rotate_loading);
        progressImage.setAnimation(animation);
        gson = okHttpHelper.getGson();
        copyButton.setOnClickListener(this);
        courseText1.setOnClickListener(this);
        courseText2.setOnClickListener(this);
        courseText3.setOnClickListener(this);
        giveUpText.setOnClickListener(this);
        keywordText.setOnClickListener(this);
        uploadImage1 = (SimpleDraweeView) screenshot1Layout.findViewById(R.id.sdv_upload_image);
        uploadImage2 = (SimpleDraweeView) screenshot2Layout.findViewById(R.id.sdv_upload_image);
        // Request code 2 picks screenshot 1 and 22 picks screenshot 2. onActivityResult routes on
        // exactly these codes.
        uploadImage1.setOnClickListener(v -> {
            Intent intent = new Intent(ReturnTaskActivity1.this, LocalAlbum.class);
            intent.putExtra("isSingle", true);
            startActivityForResult(intent, 2);
        });
        uploadImage2.setOnClickListener(v -> {
            Intent intent = new Intent(ReturnTaskActivity1.this, LocalAlbum.class);
            intent.putExtra("isSingle", true);
            startActivityForResult(intent, 22);
        });
        uploadText1 = (TextView) screenshot1Layout.findViewById(R.id.text);
        uploadText2 = (TextView) screenshot2Layout.findViewById(R.id.text);
        uploadText1.setText("搜索关键字截图");
        uploadText2.setText("加入购物车截图");
        shareCopyText.setText(Html.fromHtml("点击手机淘宝商品详情页的[<font color='#d82b03'>分享</font>]按钮，选择<font color='#d82b03'>【复制链接】</font>"));
        checkUrlButton.setOnClickListener(this);
        checkShopUrlButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        uploadImage1.setOnTouchListener(this);
        // A long press shows the picked screenshot as a floating drag preview. It decodes uri1,
        // crops it from (dragOffsetX, mCurrentY) at full size, and passes the crop through
        // DragImageUtils.toDragBitmap.
        uploadImage1.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                dragging = true;
                if (url != null) {
                    //设置拖动图片
                    dragImageView.setVisibility(View.VISIBLE);
                    // Stops the ScrollView from taking over the gesture while the preview is
                    // visible. onTouch reverses this on ACTION_UP.
                    scrollView.requestDisallowInterceptTouchEvent(true);
                    bitmap = BitmapUtils.loadBitmap(getApplicationContext(), uri1);
                    cropBitmap = Bitmap.createBitmap(bitmap, dragOffsetX, mCurrentY, bitmap.getWidth(), bitmap.getHeight());
                    dragImageView.setImageBitmap(DragImageUtils.toDragBitmap(cropBitmap));
                }
                return true;
            }
        });
        uploadImage2.setOnTouchListener(this);
        uploadImage2.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                dragging = true;
                // uri2 is nulled when screenshot 2 fails the time check, so a rejected image
                // cannot be previewed even though screenshot2Path is already set.
                if (screenshot2Path != null && uri2 != null) {
                    //设置拖动图片
                    dragImageView.setVisibility(View.VISIBLE);
                    scrollView.requestDisallowInterceptTouchEvent(true);
                    bitmap = BitmapUtils.loadBitmap(getApplicationContext(), uri2);
                    cropBitmap = Bitmap.createBitmap(bitmap, dragOffsetX, mCurrentY, bitmap.getWidth(), bitmap.getHeight());
                    dragImageView.setImageBitmap(DragImageUtils.toDragBitmap(cropBitmap));
                }
                return true;
            }
        });
        taskImage.setOnTouchListener(this);
        taskImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                dragging = true;
                // The task image preview loads straight from the server image URL, so no local
                // bitmap is decoded.
                if (!StringUtils.isEmpty(AppState.taskStatus.getSearch_img())) {
                    //设置拖动图片
                    dragImageView.setVisibility(View.VISIBLE);
                    scrollView.requestDisallowInterceptTouchEvent(true);
                    dragImageView.setImageURI(Uri.parse(ApiConfig.IMAGE_URL + AppState.taskStatus.getSearch_img()));
                }
                return true;
            }
        });
    }

    //相同用户登录
    private void showSameUserLogin() {
        // Shows the shared same-user-login dialog. This screen uses it for every "2222" result
        // code.
        DialogHelper.getInstance()
                .setMessage(getString(R.string.sameuserlogin))
                .setAction(this, 134)
                .show(1.5f, true);
    }

    /**
     * Runs after a successful detail load and turns AppState.taskStatus into view contents. It
     * also starts the cancel countdown.
     */
    private void fillTaskInfo() {
        // Restores the link text before the null check, so the text comes back even when no task
        // is loaded.
        if (!StringUtils.isEmpty(savedCheckUrl)) {
            urlEdit.setText(savedCheckUrl);
        }
        if (AppState.taskStatus == null) {
            return;
        }
        taskNumberText.setText(String.format("任务编号: %s", AppState.taskStatus.getOrder_sn()));
        // Both time fields are parsed with Long.parseLong, so a non-numeric value throws
        // NumberFormatException.
        if (!TextUtils.isEmpty(AppState.taskStatus.getCreated_time())) {
            createdTimeOffset += Long.parseLong(AppState.taskStatus.getCreated_time());
            createdTimeOffset *= 1000;
        }
        // Remaining time in seconds. For example, with will_cancel_date 5000 and now at 4,400,000
        // ms, (5,000,000 − 4,400,000) / 1000 = 600 gives a ten-minute countdown.
        if (!TextUtils.isEmpty(AppState.taskStatus.getWill_cancel_date())) {
            Long cancelTime = Long.parseLong(AppState.taskStatus.getWill_cancel_date()) * 1000;
            Long now = System.currentTimeMillis();
            cancelCountdownSeconds = (cancelTime - now) / 1000;
            startCountDown(cancelCountdownSeconds);
        }
        if (!TextUtils.isEmpty(AppState.taskStatus.getSize())) {
            sizeText.setText(Html.fromHtml("<font color='#ff8c00'>" + String.format("规格: %s", AppState.taskStatus.getSize()) + "</font>"));
            sizeText.setVisibility(View.VISIBLE);
        }
        // A color shows the style line with the color in orange. With no color but a size, only
        // the label is shown, so the size line still has its heading.
        if (!StringUtils.isEmpty(AppState.taskStatus.getColor())) {
            colorText.setVisibility(View.VISIBLE);
            colorText.setText(Html.fromHtml("需要下单的款式：" + "<font color='#ff8c00'>" + "颜色:" + AppState.taskStatus.getColor() + "</font>"));
        } else if (!TextUtils.isEmpty(AppState.taskStatus.getSize())) {
            colorText.setVisibility(View.VISIBLE);
            colorText.setText("需要下单的款式：");
        }
        shopNameText.setText(AppState.taskStatus.getShop_name());
        taskImage.setImageURI(Uri.parse(ApiConfig.IMAGE_URL + AppState.taskStatus.getSearch_img()));
        wareNameText.setText(AppState.taskStatus.getGoods_name());
        priceText.setText("垫付: " + AppState.taskStatus.getPrice() + " 元");
        if (!TextUtils.isEmpty(AppState.taskStatus.getOrder_alert())) {
            noQqText.setText(Html.fromHtml("<font color='#ff8c00'>" + AppState.taskStatus.getOrder_alert() + "</font>"));
        } else {
            noQqLayout.setVisibility(View.GONE);
        }
        buyNumText.setText("购买: " + AppState.taskStatus.getBuy_num() + " 件");
        // Only the first keyword is displayed.
        if (AppState.taskStatus.getKwd().size() > 0) {
            keywordText.setText(AppState.taskStatus.getKwd().get(0));
        }
        keywordText.setOnClickListener(this);
        // Each pass overwrites the same TextView, so the last entry of kwd2 is the one left on
        // screen.
        if (AppState.taskStatus.getKwd2().size() != 0) {
            keyword2Layout.setVisibility(View.VISIBLE);
            for (int i = 0; i < AppState.taskStatus.getKwd2().size(); i++) {
                keyword2Text.setText(AppState.taskStatus.getKwd2().get(i));
            }
        }
        // The grid only gets an adapter when the search list has entries.
        if (AppState.taskStatus.getSearch() != null && AppState.taskStatus.getSearch().size() > 0) {
            screenAdapter = new ScreenAdapter(AppState.taskStatus.getSearch());
            screenGrid.setAdapter(screenAdapter);
        }
        // The logo is chosen from the plat_name values "taobao" and "tmall". Any other value
        // leaves the layout's default logo.
        if (!StringUtils.isEmpty(AppState.taskStatus.getPlat_name())) {
            if (AppState.taskStatus.getPlat_name().equals("taobao")) {
                taskLogo.setImageDrawable(getResources().getDrawable(R.drawable.task_tb));
            } else if (AppState.taskStatus.getPlat_name().equals("tmall")) {
                taskLogo.setImageDrawable(getResources().getDrawable(R.drawable.tm));
            }
        }
        buyerIdText.setText(AppState.taskStatus.getBrush_nick());
    }

    /**
     * Reached from the commit button, which the handler only enables when both screenshots and the
     * link are accepted. It posts the order, the user and both screenshots in base64.
     */
    private void commitTask() {
        loadProgress.setVisibility(View.VISIBLE);
        progressImage.setAnimation(animation);
        HashMap params = okHttpHelper.createParams();
        params.put("order_sn", AppState.taskStatus.getOrder_sn());
        params.put("user_id", AppState.getUser().getUser_id());
        params.put("kwd_img", ImageUtils.toBase64(bitmap1));
        params.put("cart_img", ImageUtils.toBase64(bitmap2));
        okHttpHelper.post(ApiConfig.baseUrl + "order/first_returnvisit_order", params, new JsonCallback<BaseBean>(this) {
            @Override
            public void onFailure(Request call, Exception e) {
                super.onFailure(call, e);
                showCommitError();
            }

            @Override
            public void onError(Response response, int errorCode) {
                showCommitError();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                showCommitError();
            }

            @Override
            public void onSuccess(Response response, BaseBean baseBean) {
                if (baseBean == null) {
                    showCommitError();
                    return;
                }
                // The progress view is hidden on the UI thread before branching. "0001" opens the
                // completion screen and closes this one, "6189" is the server's under-six-minutes
                // rejection, and any other code shows the server's own message.
                if (!StringUtils.isEmpty(baseBean.getResBusCode())) {
                    runOnUiThread(() -> {
                        progressImage.clearAnimation();
                        loadProgress.setVisibility(View.GONE);
                    });
                    switch (baseBean.getResBusCode()) {
                        case "0001":
                            startActivity(new Intent(ReturnTaskActivity1.this, CompletedReturnTaskActivity1.class));
                            finish();
                            break;
                        case "6189":
                            showDialog("完成任务时间小于6分钟，请按照任务要求浏览店铺其他商品", false);
                            break;
                        case "2222":
                            showSameUserLogin();
                            break;
                        default:
                            showDialog(baseBean.getResultMessage(), false);
                            break;
                    }
                }

            }
        });
    }

    /**
     * Uses runOnUiThread, so any network callback can call it to show the failure toast and hide
     * the progress view.
     */
    private void showCommitError() {
        runOnUiThread(() ->
        {
            Toast.makeText(ReturnTaskActivity1.this, "任务提交失败！", Toast.LENGTH_SHORT).show();
            progressImage.clearAnimation();
            loadProgress.setVisibility(View.GONE);
        });
    }

    /**
     * Same pattern as showCommitError, with the load-failure message.
     */
    private void showLoadError() {
        runOnUiThread(() ->
        {
            Toast.makeText(ReturnTaskActivity1.this, "获取任务数据失败！", Toast.LENGTH_SHORT).show();
            progressImage.clearAnimation();
            loadProgress.setVisibility(View.GONE);
        });
    }

    /**
     * Called from the give-up dialog's confirm button, and it reads the choices from that builder.
     * If the other-reason option is chosen, only its free text is sent. Otherwise the values of
     * the checked-reasons map are sent.
     */
    private void cancelOrder() {
        final List<String> reasons = new ArrayList<>();
        if (cancelDialog.isOtherReason()) {
            reasons.add(cancelDialog.getOtherReasonView().getText().toString());
        } else {
            for (String key : cancelDialog.getCheckedReasons().keySet()) {
                reasons.add(cancelDialog.getCheckedReasons().get(key));
            }
        }
        HashMap params = okHttpHelper.createParams();
        params.put("order_sn", AppState.taskStatus.getOrder_sn());
        params.put("user_id", AppState.getUser().getUser_id());
        // The reasons go as an Object array under the single key "reason".
        params.put("reason", reasons.toArray());
        okHttpHelper.post(ApiConfig.baseUrl + "order/cancel", params, new JsonCallback<BaseBean>(this) {
            @Override
            public void onFailure(Request call, Exception e) {
                super.onFailure(call, e);
                runOnUiThread(() ->
                {
                    progressImage.clearAnimation();
                    loadProgress.setVisibility(View.GONE);
                });
            }

            @Override
            public void onError(Response response, int errorCode) {
                runOnUiThread(() ->
                {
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
            public void onSuccess(Response response, BaseBean baseBean) {
                if (baseBean == null) {
                    return;
                }
                // Only "0001" and "2222" are handled. A successful cancel hides the progress view
                // and shows the success dialog on the UI thread.
                if (!StringUtils.isEmpty(baseBean.getResBusCode())) {
                    switch (baseBean.getResBusCode()) {
                        case "0001":
                            runOnUiThread(() ->
                            {
                                progressImage.clearAnimation();
                                loadProgress.setVisibility(View.GONE);
                                showCancelSuccess();
                            });
                            break;
                        case "2222":
                            showSameUserLogin();
                            break;
                    }
                }
            }
        });
    }

    /**
     * Confirming posts both refresh events and closes the screen, the same as when the countdown
     * expires.
     */
    private void showCancelSuccess() {
        AlertDialog.MessageDialogBuilder builder = new AlertDialog.MessageDialogBuilder(this);
        builder.setTitle("");
        builder.setMessage("取消任务成功");
        builder.setPositiveButton("确定", (dialog, which) ->
        {
            EventBus.getDefault().post(new CartRefreshEvent());
            EventBus.getDefault().post(new OrderRefreshEvent2());
            finish();
        });
        builder.setWidth(2f).show();
    }

    /**
     * When needFinish is true, confirming also posts both refresh events and finishes. With false,
     * the dialog only closes.
     */
    public void showDialog(String message, boolean needFinish) {
        AlertDialog.MessageDialogBuilder builder = new AlertDialog.MessageDialogBuilder(this);
        builder.setTitle("");
        builder.setMessage(message);
        builder.setPositiveButton("确定", (dialog, which) ->
        {
            if (needFinish) {
                EventBus.getDefault().post(new CartRefreshEvent());
                EventBus.getDefault().post(new OrderRefreshEvent2());
                finish();
            }
        });
        builder.setWidth(1.6f).show();
    }

    /**
     * Reads order_sn and user_id from AppState, so both must be set first. onCreate restores them
     * from saved state before calling this.
     */
    public void loadTaskDetail() {
        loadProgress.setVisibility(View.VISIBLE);
        progressImage.setAnimation(animation);
        HashMap params = new HashMap();
        params.put("order_sn", AppState.taskStatus.getOrder_sn());
        params.put("user_id", AppState.getUser().getUser_id());
        okHttpHelper.post(ApiConfig.baseUrl + "order/order_info", params, new JsonCallback<BTaskDetail>(this) {
            @Override
            public void onFailure(Request call, Exception e) {
                super.onFailure(call, e);
                runOnUiThread(() ->
                {
                    Toast.makeText(ReturnTaskActivity1.this, "网络异常请退出界面重新进入！", Toast.LENGTH_SHORT).show();
                    progressImage.clearAnimation();
                    loadProgress.setVisibility(View.GONE);
                });
            }

            @Override
            public void onError(Response response, int errorCode) {
                showLoadError();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                showLoadError();
            }

            @Override
            public void onSuccess(Response response, BTaskDetail bTaskDetail) {
                // "6137" and "6128" close the screen. "0001" with data replaces the task in both
                // AppState and DatasManager and then fills the views. "2222" shows the same-user
                // dialog.
                if (bTaskDetail != null && !StringUtils.isEmpty(bTaskDetail.getResBusCode())) {
                    switch (bTaskDetail.getResBusCode()) {
                        case "6137":
                        case "6128":
                            finish();
                            break;
                        case "0001":
                            if (bTaskDetail.getResData() != null) {
                                AppState.taskStatus = DatasManager.taskStatus = bTaskDetail.getResData();
                                fillTaskInfo();
                            }
                            break;
                        case "2222":
                            showSameUserLogin();
                            break;
                    }
                }
                // Runs after every success callback, including a null body or an unhandled code,
                // so the spinner never stays up once a response is parsed.
                runOnUiThread(() ->
                {
                    progressImage.clearAnimation();
                    loadProgress.setVisibility(View.GONE);
                });
            }
        });
    }

    /**
     * The builder is kept in cancelDialog because cancelOrder reads the user's reason choices from
     * it after confirmation.
     */
    public void showGiveUpDialog() {
        cancelDialog = new ConfirmDialog.ConfirmDialogBuilder(this);
        cancelDialog.setPositiveButton("确定", (dialog, which) -> cancelOrder());
        cancelDialog.setNegativeButton("取消", null);
        cancelDialog.setWidth(1.1f).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both cases read the shared static AppState selection AlbumSelector.selected, not the
        // returned Intent.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2:
                // Backing out without a pick returns here, so the selection is not cleared and the
                // handler is not signalled.
                if (!AlbumSelector.getInstance().hasSelection())
                    return;
                AlbumSelector.getInstance().reset(false);
                if (AlbumSelector.selected != null) {
                    // The album path is resolved to a real file path, which is decoded into
                    // bitmap1 for upload and also enables the slot 1 preview.
                    uri1 = Uri.parse(AlbumSelector.selected.getPath());
                    url = StringUtils.getPath(ReturnTaskActivity1.this, uri1);
                    bitmap1 = ImageUtils.decodeFile(url);
                    uploadImage1.setImageURI(uri1);
                }
                break;
            case 22:
                if (!AlbumSelector.getInstance().hasSelection())
                    return;
                AlbumSelector.getInstance().reset(false);
                if (AlbumSelector.selected != null) {
                    uri2 = Uri.parse(AlbumSelector.selected.getPath());
                    screenshot2Path = StringUtils.getPath(ReturnTaskActivity1.this, uri2);
                    // The screenshot is compressed to a file, and that file's lastModified is
                    // checked against the createdTimeOffset threshold from fillTaskInfo.
                    imageFile = ImageUtils.compressToFile(screenshot2Path);
                    bitmap2 = ImageUtils.decodeFile(screenshot2Path);
                    // A file older than the threshold nulls uri2, which keeps the commit button
                    // off, and shows the six-minute message without updating the preview.
                    // Otherwise the preview shows the new image.
                    if (imageFile.lastModified() < createdTimeOffset) {
                        uri2 = null;
                        showDialog("完成任务时间小于6分钟，请按照任务要求浏览店铺其他商品", false);
                    } else {
                        uploadImage2.setImageURI(uri2);
                    }
                }
                break;
            default:
                return;
        }
        // Clears the static selection so the next pick starts empty, then recomputes the commit
        // button from the new URIs.
        AlbumSelector.selected = null;
        mHandler.sendEmptyMessage(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_copy:
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Copies the order number so the user can paste it into the search box.
                cm.setText(AppState.taskStatus.getOrder_sn());
                ToastUtils.show("已复制到剪贴板，长按手机搜索框选择粘贴");
                break;
            case R.id.tv_coures1:
                WebUtils.open(ReturnTaskActivity1.this, ApiConfig.baseUrl + "H5/order_normal");
                break;
            case R.id.tv_coures2:
                WebUtils.open(ReturnTaskActivity1.this, "http://blog.example/?p=2888");
                break;
            case R.id.tv_coures3:
                WebUtils.open(ReturnTaskActivity1.this, ApiConfig.baseUrl + "H5/backInvite_oneday");
                break;
            case R.id.tv_giveup_task:
                showGiveUpDialog();
                break;
            case R.id.bt_checkurl:
                // An empty field gets "please enter the link". A field holding only spaces passes
                // this check but is trimmed before the second test.
                if (!TextUtils.isEmpty(urlEdit.getText().toString())) {
                    String urlString = urlEdit.getText().toString().trim();
                    if (!StringUtils.isEmpty(urlString)) {
                        checkTklUrl(urlString);
                    } else {
                        showDialog("请输入正确商品链接！", false);
                    }
                } else {
                    showDialog("请输入商品链接！", false);
                }
                break;
            case R.id.bt_commit_task1:
                commitTask();
                break;
            // guideIndex starts at 1, so the first tap shows guideImageIds[1] and moves to 2, and
            // the next tap hides the overlay.
            case R.id.iv_guid:
                if (guideIndex == 1) {
                    guideImage.setImageResource(guideImageIds.get(guideIndex));
                    guideIndex++;
                } else {
                    guideImage.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Position of the next guide image. It only moves from 1 to 2.
     */
    private int guideIndex = 1;

    /**
     * The order matters: views are injected before the init methods touch them, and AppState is
     * restored before loadTaskDetail reads the order number from it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_returntask1);
        ViewUtils.inject(this);
        initToolbar();
        initViews();
        // After process death the static AppState is refilled from the bundle written by
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            AppState.setUser((User) savedInstanceState.getParcelable("user"));
            AppState.taskStatus = (TaskStatus) savedInstanceState.getParcelable("taskStatus");
            savedCheckUrl = savedInstanceState.getString("checkUrl");
        }
        loadTaskDetail();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("user", AppState.getUser());
        outState.putParcelable("taskStatus", AppState.taskStatus);
        outState.putString("checkUrl", urlEdit.getText().toString());
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onFinish from posting refresh events and calling finish after this
        // activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Registered on both upload images and the task image, and ends any drag preview when the
     * finger lifts.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // On release, hides the preview and lets the ScrollView intercept touches again, undoing
        // what the long-click handlers set up.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            dragging = false;
            dragImageView.setVisibility(View.GONE);
            scrollView.requestDisallowInterceptTouchEvent(false);
        }
        return super.onTouchEvent(motionEvent);
    }

    /**
     * Holds the item's TextView in the row tag so recycled rows skip findViewById.
     */
    private class ViewHolder {
        TextView textView;
    }

    /**
     * Fills the search grid with one text row per string from the task's search list, and reuses
     * recycled rows through ViewHolder.
     */
    private class ScreenAdapter extends BaseAdapter {
        List<String> items;

        ScreenAdapter(List<String> items) {
            this.items = items;
        }

        /**
         * Text is read straight from the list by position. The size guard skips binding when the
         * list is empty.
         */
        private void bindView(ViewHolder holder, int position) {
            if (items.size() > 0) {
                holder.textView.setText(items.get(position));
            }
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

        /**
         * A new row is inflated and tagged only when there is no recycled view. Either way the row
         * is then bound to the item at this position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(), R.layout.item_screen, null);
                holder = new ViewHolder();
                holder.textView = (TextView) convertView.findViewById(R.id.tv_screen);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            bindView(holder, position);
            return convertView;
        }
    }

}
