/*
 * Shows one order's task detail and walks the user from looking at it to submitting or cancelling
 * it: copy texts, check a product link with the server, pick two screenshots, enter the payment
 * number and amount, then submit. onCreate injects the views, wires the listeners, restores any
 * saved state and calls loadTaskDetail. A successful load replaces AppState.taskStatus, which each
 * request here reads, and fillTaskDetail then fills the views and starts the cancel countdown. The
 * commit button's state lives in one place: every input change, link check and album result sends
 * an empty message to mHandler, which re-evaluates it. The chosen image comes back from LocalAlbum
 * through AlbumSelector's static state rather than through the result Intent.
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
import com.valdelix.pcr.bean.task.BTaskDetail;
import com.valdelix.pcr.common.AppState;
import com.valdelix.pcr.common.DatasManager;
import com.valdelix.pcr.netwrok.OkHttpHelper;
import com.valdelix.pcr.netwrok.JsonCallback;
import com.valdelix.pcr.netwrok.JsonCallback2;
import com.valdelix.pcr.ui.activity.BaseActivity;
import com.valdelix.pcr.ui.activity.task.complete.CompletedTaskActivity;
import com.valdelix.pcr.ui.widget.RqfToolbar;
import com.valdelix.pcr.ui.widget.ConfirmDialog;
import com.valdelix.pcr.ui.widget.AlertDialog;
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
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 淘口令任务订单活动
 */
public class GKLTaskActivity extends BaseActivity implements  View.OnClickListener,View.OnTouchListener{

    /**
     * First screenshot slot; initViews takes its inner sdv_upload_image as uploadImage1, and the
     * same layout id inside screenshotLayout2 gives uploadImage2.
     */
    @ViewInject(R.id.v_screenshot1)
    private View screenshotLayout1;

    @ViewInject(R.id.v_screenshot2)
    private View screenshotLayout2;

    private Gson gson;
    private String order_sn;

    /**
     * Set in onActivityResult from the album choice. screenshotUri2 doubles as a gate: while it is
     * null, mHandler keeps the commit button disabled, and it is set back to null when the picked
     * file is older than taskStartThreshold.
     */
    private Uri screenshotUri1;
    private Uri screenshotUri2;
    /**
     * File behind the second screenshot, kept only so its lastModified time can be compared with
     * taskStartThreshold.
     */
    private File screenshotFile;


    @ViewInject(R.id.load_progress)
    private View loadProgressView;

    @ViewInject(R.id.iv_progress)
    private ImageView progressImage;

    @ViewInject(R.id.iv_task)
    private SimpleDraweeView taskImage;

    @ViewInject(R.id.bt_copy)
    private Button copyOrderButton;

    @ViewInject(R.id.tv_shop_name)
    private TextView shopNameText;

    @ViewInject(R.id.tv_ware_name)
    private TextView wareNameText;

    @ViewInject(R.id.tv_task_number)
    private TextView taskNumberText;

    @ViewInject(R.id.iv_task_logo)
    private ImageView taskLogoImage;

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

    /**
     * Created by startCountdown and cancelled in onDestroy, so that its onFinish does not post
     * refresh events and call finish after the activity is gone.
     */
    private CountDownTimer countDownTimer;

    /**
     * Decoded from the chosen files in onActivityResult and encoded by ImageUtils.encodeBitmap
     * into the submit request as kwd_img and order_img.
     */
    private Bitmap screenshotBitmap1;
    private Bitmap screenshotBitmap2;
    private String screenshotPath2;


    /**
     * Kept as a field because cancelOrder runs from the dialog's positive button and then reads
     * the chosen reasons back from this builder.
     */
    private ConfirmDialog.ConfirmDialogBuilder dialogBuilder;

    /**
     * Restored from the saved bundle in onCreate; the order number and pay values are also
     * overwritten on each edit by the text watchers in initViews.
     */
    private String checkUrlInput;
    private String orderNumberInput;
    private String orderPayInput;

    /**
     * True while a long-press preview is showing; set by either long-press listener and cleared by
     * onTouch on finger-up. uploadImage2's click clears it instead of opening the album while it
     * is true.
     */
    private boolean previewing = false;

    @ViewInject(R.id.sv)
    private ScrollView scrollView;

    @ViewInject(R.id.ev)
    private ImageView dragImageView;

    /**
     * Crop origin used by both long-press previews when cutting croppedBitmap out of the decoded
     * screenshot.
     */
    private int bitmapOffsetX;

    /**
     * File path of the first screenshot from StringUtils.getPath; the first long-press decodes
     * screenshotUri1 only when this is non-null.
     */
    private String url;

    @ViewInject(R.id.tv_dprice)
    private TextView dPriceText;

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
    private TextView courseText1;

    @ViewInject(R.id.tv_coures2)
    private TextView courseText2;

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

    private SimpleDraweeView uploadImage1;
    private SimpleDraweeView uploadImage2;
    private TextView screenshotTitleText;


    @ViewInject(R.id.llo_buynum)
    private View buyNumLayout;

    @ViewInject(R.id.tv_discount)
    private TextView discountText;

    @ViewInject(R.id.tv_price_range)
    private TextView priceRangeText;


    @ViewInject(R.id.tv_area)
    private TextView areaText;

    @ViewInject(R.id.tv_goods_cate)
    private TextView goodsCateText;

    @ViewInject(R.id.tv_tklurl)
    private TextView tklUrlText;

    @ViewInject(R.id.bt_copykurl)
    private Button copyTklButton;

    private Bitmap croppedBitmap;

    @ViewInject(R.id.tv_coures3)
    private TextView courseText3;

    /**
     * Last decoded screenshot, shared by both long-press previews. When the pressed slot has no
     * path yet, the bitmap decoded by the previous preview is shown again.
     */
    private Bitmap bitmap;
    private int mCurrentY;


    /**
     * Shared helper that supplies the parameter maps, the Gson instance and the POST calls used by
     * every request here.
     */
    private OkHttpHelper httpHelper = OkHttpHelper.getInstance();

    private Boolean pendingFlag = false;

    /**
     * Set only in submitCheckUrl's success callback: true on a passing check, false on a failing
     * one. It is one of mHandler's four conditions for enabling commit.
     */
    private  Boolean checkUrlValid = false;

    /**
     * Starts as 360 seconds (six minutes). fillTaskDetail adds created_time, in seconds, and
     * multiplies by 1000 to get a millisecond timestamp comparable with File.lastModified.
     * Example: created_time 1000 gives (1000 + 360) * 1000 = 1,360,000 ms.
     */
    private  long taskStartThreshold = 360;

    /**
     * Replaced in fillTaskDetail by will_cancel_date minus the current time. The default stays
     * only when will_cancel_date is empty, and then no countdown is started.
     */
    private  long cancelCountdownSeconds = 2 * 60 * 60; //default 2 hours

    @ViewInject(R.id.tv_order)
    private TextView orderWayText;


    /**
     * Rotating animation loaded once in initViews and reattached to progressImage at the start of
     * each request.
     */
    private Animation animation;

    /**
     * Because this Handler is created with the activity on the main thread, network callbacks on
     * other threads can send it an empty message to update views safely. The message's what value
     * is ignored.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message message){
           // All four must hold before commit is enabled: a second screenshot that passed the age
           // check, a checked link, a non-empty amount and a non-empty order number. The first
           // screenshot is not required. buyNumLayout is coloured together with the button.
           if(screenshotUri2==null
                   ||!checkUrlValid
                   ||TextUtils.isEmpty(payEdit.getText())
                   ||TextUtils.isEmpty(orderNumberEdit.getText())){
               commitButton.setEnabled(false);
               commitButton.setBackgroundColor(getResources().getColor(R.color.light_gray_text_color));
               buyNumLayout.setBackgroundColor(getResources().getColor(R.color.light_gray_text_color2));
           }else{
               commitButton.setEnabled(true);
               commitButton.setBackgroundColor(getResources().getColor(R.color.orangered));
               buyNumLayout.setBackgroundColor(getResources().getColor(R.color.orangered));
           }
        }
    };

    /**
     * Posts trade_id and the trimmed link to the check endpoint. Each outcome except the "2222"
     * branch and a null response ends by pinging mHandler, so the commit button follows the new
     * checkUrlValid value. A network failure shows an error but leaves checkUrlValid as it was.
     */
    private void submitCheckUrl(String url){

        HashMap<String,Object> params = httpHelper.getParams();

        params.put("trade_id",AppState.taskStatus.getTrade_id());
        params.put("tkl_url",url);

        httpHelper.post(ApiConfig.BASE_URL + "order/check_tkl_url", params, new JsonCallback2<BaseBean>(this) {
            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                showMessage("网络异常，请稍后重试！",false);
                mHandler.sendEmptyMessage(0);
            }
            @Override
            public void onErrorCode(Response response, int errorCode) {
                showMessage("核对链接失败！",false);
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onError(Response response, int errorCode, Exception exception) {
                showMessage("核对链接失败！",false);
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onSuccess(Response response, BaseBean resInfo) {
                if(resInfo!=null){
                    // Only "0001" marks the link as checked. Every other code except "2222" marks
                    // it unchecked and clears the link field.
                    if(!StringUtils.isEmpty(resInfo.getResBusCode())&&resInfo.getResBusCode().equals("0001")){
                        showMessage("核对成功！",false);
                        checkUrlValid = true;
                    }else if(!StringUtils.isEmpty(resInfo.getResBusCode())&&resInfo.getResBusCode().equals("2222")) {
                        showSameUserLoginDialog();
                        return;
                    } else {
                        showMessage("链接地址错误！",false);
                        checkUrlValid = false;
                        urlEdit.setText("");
                    }
                    mHandler.sendEmptyMessage(0);
                }
            }
        });
    }

    /**
     * 取消订单
     */
    private void cancelOrder(){

        // If the dialog's other-reason option is active, only its typed text is sent; otherwise
        // the value of every checked reason is sent. With nothing checked, an empty array goes to
        // the server.
        ArrayList<String> reasons = new ArrayList<>();
        if(dialogBuilder.isOtherReason()){
            reasons.add(dialogBuilder.getOtherReasonEdit().getText().toString());
        } else {
            for(String key:dialogBuilder.getCheckedReasons().keySet()){
                reasons.add(dialogBuilder.getCheckedReasons().get(key));
            }
        }

        HashMap<String,Object> params = httpHelper.getParams();

        params.put("order_sn",AppState.taskStatus.getOrder_sn());
        params.put("user_id",AppState.getUser().getUser_id());
        params.put("reason",reasons.toArray());

        // The spinner appears in onBeforeRequest. On "0001" it is hidden and showMessage is called
        // with resFlag true, so pressing OK posts both refresh events and finishes. "6130" and
        // unknown codes show a failure toast and hide the spinner. onError hides it silently.
        httpHelper.post(ApiConfig.BASE_URL + "order/cancel", params, new JsonCallback2<BaseBean>(this) {
            @Override
            public void onBeforeRequest(Request request) {
                super.onBeforeRequest(request);
                runOnUiThread(() -> {
                    loadProgressView.setVisibility(View.VISIBLE);
                    progressImage.setAnimation(animation);
                });
            }

            @Override
            public void onError(Response response, int errorCode, Exception exception) {
                runOnUiThread(() -> {
                    progressImage.clearAnimation();
                    loadProgressView.setVisibility(View.GONE);
                });
            }

            @Override
            public void onSuccess(Response response, BaseBean resInfo) {
                super.onSuccess(response, resInfo);
                if(resInfo!=null ){
                    if(!StringUtils.isEmpty(resInfo.getResBusCode())){
                        switch (resInfo.getResBusCode()){
                            case "0001":
                                runOnUiThread(() -> {progressImage.clearAnimation();loadProgressView.setVisibility(View.GONE);});
                                showMessage("取消任务成功",true);
                                break;
                            case "2222":
                                showSameUserLoginDialog();
                                break;
                            case "6130":
                            default:
                                Toast.makeText(GKLTaskActivity.this,"取消任务失败",Toast.LENGTH_SHORT).show();
                                runOnUiThread(() -> {progressImage.clearAnimation();loadProgressView.setVisibility(View.GONE);});
                                break;
                        }
                    }
                }
            }
        });
    }


    /**
     * Shows the time left once per second, counting down from seconds to zero. Example: 3725 s
     * left gives minutes 62, hours 1, minutes 2, seconds 3725 - 3600 - 120 = 5, shown as 1 hour 02
     * min 05 s. Below one hour the hour part is dropped. A cancel date already in the past gives a
     * non-positive duration, which CountDownTimer finishes at once.
     */
    private  void startCountdown(long seconds) {
        countDownTimer = new CountDownTimer(seconds*1000, 1000) {

            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                long minutes = seconds / 60;
                long hours = (minutes / 60) % 3600;
                minutes = minutes % 60;
                seconds = seconds - 3600*hours - 60*minutes;
                String minute = minutes >= 10 ? ""+minutes : "0"+minutes;
                String second = seconds >= 10 ? ""+seconds : "0"+seconds;
                if(hours>0){
                    countdownText.setText(Html.fromHtml("任务倒计时:<font color='#ff8c00'>" + hours
                            + "</font>小时<font color='#ff8c00'>"
                            + minute
                            + "</font>分<font color='#ff8c00'>"
                            + second
                            + "</font>秒"));
                }else if(hours==0){
                    countdownText.setText(Html.fromHtml("任务倒计时:<font color='#ff8c00'>"
                            + minute
                            + "</font>分<font color='#ff8c00'>"
                            + second
                            + "</font>秒"));
                }
            }

            // When time runs out, other screens are told to refresh their task and order lists
            // before this one closes.
            public void onFinish() {
                EventBus.getDefault().post(new TaskRefreshEvent());
                EventBus.getDefault().post(new OrderRefreshEvent2());
                finish();
            }

        };

        countDownTimer.start();

    }

    /**
     * 初始化导航栏
     */
    private void initToolbar(){
        toolbar.setTitle("淘口令任务详情");
        // The back button only finishes; unlike the countdown's end or a successful cancel, it
        // posts no refresh events.
        toolbar.getBackButton().setOnClickListener(v -> finish());
    }

    /**
     * 初始化视图
     */
    private void initViews(){

        animation= AnimationUtils.loadAnimation(this,R.anim.rotate_loading);
        progressImage.setAnimation(animation);

        gson = httpHelper.getGson();

        // Read from the launching Intent, but the requests in this class take the order number
        // from AppState.taskStatus instead.
        order_sn = getIntent().getStringExtra("order_sn");

        // Each edit stores the amount for state saving and re-evaluates the commit button through
        // mHandler.
        payEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s!=null) {
                    orderPayInput = s.toString();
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
                if(s!=null) {
                    orderNumberInput = s.toString();
                    mHandler.sendEmptyMessage(0);
                    // Non-empty numbers over 20 characters that contain no hyphen (e.g. 21 digits)
                    // trigger a warning toast. Hyphenated numbers of any length pass silently, and
                    // a warned value is still kept and counts as filled for mHandler.
                    if (!StringUtils.isEmpty(orderNumberInput) &&
                            ((orderNumberInput.length()>20&&!orderNumberInput.contains("-"))||(orderNumberInput.length()>41&&!orderNumberInput.contains("-"))))  {
                        ToastUtils.show("您输入的订单号可能有误！");

                    }
                }
            }
        });

        copyTklButton.setOnClickListener(this);
        copyOrderButton.setOnClickListener(this);
        courseText1.setOnClickListener(this);
        courseText2.setOnClickListener(this);
        courseText3.setOnClickListener(this);
        dPriceText.setOnClickListener(this);

        giveUpText.setOnClickListener(this);

        uploadImage1 = (SimpleDraweeView) screenshotLayout1.findViewById(R.id.sdv_upload_image);
        uploadImage2 = (SimpleDraweeView) screenshotLayout2.findViewById(R.id.sdv_upload_image);

        // Request code 2 marks the first slot and 22 the second; onActivityResult branches on
        // these two codes and ignores all others.
        uploadImage1.setOnClickListener((v) -> {
            Intent intent = new Intent(GKLTaskActivity.this,LocalAlbum.class);
            intent.putExtra("isSingle",true);
            startActivityForResult(intent, 2);
        });

        // A click while previewing only ends the preview state; otherwise it opens the album for
        // the second slot.
        uploadImage2.setOnClickListener((v) -> {
            if(previewing){
                previewing = false;
            }else{
                Intent intent = new Intent(GKLTaskActivity.this,LocalAlbum.class);
                intent.putExtra("isSingle",true);
                startActivityForResult(intent, 22);
            }

        });

        // Both slots share one layout, so the second slot's title is relabelled here as the order
        // screenshot.
        screenshotTitleText = (TextView) screenshotLayout2.findViewById(R.id.text);
        screenshotTitleText.setText("订单截图");



        // Default warning text; fillTaskDetail replaces it with the server's order_alert, or hides
        // the whole row when that is empty.
        noQqText.setText(Html.fromHtml("<font color='#ff8c00'>不要聊天</font>"));

        shareCopyText.setText(Html.fromHtml("点击手机淘宝商品详情页的[<font color='#d82b03'>分享</font>]按钮，选择<font color='#d82b03'>【复制链接】</font>"));

        checkUrlButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);

        // onTouch ends the preview on finger-up, pairing with the long-press listener that starts
        // it.
        uploadImage1.setOnTouchListener(this);
        // Long-press opens a full preview: the drag view is shown and the ScrollView is told not
        // to intercept touches, so the gesture stays on this image until onTouch sees ACTION_UP
        // and reverses both.
        uploadImage1.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                previewing = true;
                dragImageView.setVisibility(View.VISIBLE);
                scrollView.requestDisallowInterceptTouchEvent(true);
                if(null != url) {
                    bitmap = BitmapUtils.decodeUri(getApplicationContext(), screenshotUri1);
                }
                if(bitmap != null) {
                    croppedBitmap = Bitmap.createBitmap(bitmap, bitmapOffsetX, mCurrentY, bitmap.getWidth(), bitmap.getHeight());
                    dragImageView.setImageBitmap(DragImageUtils.createPreview(croppedBitmap));
                }
                return true;
            }
        });

        uploadImage2.setOnTouchListener(this);
        // Same preview as the first slot, but gated on screenshotPath2 and decoding
        // screenshotUri2.
        uploadImage2.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                previewing = true;
                dragImageView.setVisibility(View.VISIBLE);
                scrollView.requestDisallowInterceptTouchEvent(true);
                if(null != screenshotPath2) {
                    bitmap = BitmapUtils.decodeUri(getApplicationContext(), screenshotUri2);
                }
                if(bitmap != null) {
                    croppedBitmap = Bitmap.createBitmap(bitmap, bitmapOffsetX, mCurrentY, bitmap.getWidth(), bitmap.getHeight());
                    dragImageView.setImageBitmap(DragImageUtils.createPreview(croppedBitmap));
                }
                return true;
            }
        });

    }

    /**
     * Shown by every server callback in this class that receives the "2222" business code.
     */
    private void showSameUserLoginDialog(){
        DialogHelper.getInstance().setMessage(getString(R.string.sameuserlogin)).attach(this, 134).show(1.5f, true);
    }

    /**
     * Runs after a successful load and copies AppState.taskStatus into the views. Optional fields
     * are shown with a highlighted value when present and hidden when empty.
     */
    private  void fillTaskDetail(){

        if(StringUtils.isEmpty(checkUrlInput)
                && StringUtils.isEmpty(orderNumberInput)
                && StringUtils.isEmpty(orderPayInput)){
           urlEdit.setText(checkUrlInput);
           orderNumberEdit.setText(orderNumberInput);
           payEdit.setText(orderPayInput) ;
        }

        if (AppState.taskStatus != null) {
            taskNumberText.setText(String.format("任务编号: %s", AppState.taskStatus.getOrder_sn()));
            // Converts the creation time into the earliest acceptable modification time for the
            // order screenshot (see taskStartThreshold), used later in onActivityResult.
            if(!TextUtils.isEmpty(AppState.taskStatus.getCreated_time())){
                taskStartThreshold = Long.parseLong(AppState.taskStatus.getCreated_time()) + taskStartThreshold;
                taskStartThreshold = taskStartThreshold * 1000;
            }
            // Example: will_cancel_date 5000 (seconds) with the current time at 1,000,000 ms gives
            // (5,000,000 - 1,000,000) / 1000 = 4000 seconds on the countdown.
            if(!TextUtils.isEmpty(AppState.taskStatus.getWill_cancel_date())){
                Long cancelTimestamp = Long.parseLong(AppState.taskStatus.getWill_cancel_date())*1000;
                Long nowTimestamp = System.currentTimeMillis();
                cancelCountdownSeconds = (cancelTimestamp - nowTimestamp)/1000;
                startCountdown(cancelCountdownSeconds);
            }

            if(!TextUtils.isEmpty(AppState.taskStatus.getSize())){
                sizeText.setText(Html.fromHtml("<font color='#ff8c00'>"
                        + String.format("规格: %s", AppState.taskStatus.getSize())
                        + "</font>"));
                sizeText.setVisibility(View.VISIBLE);
            }
            // A colour line appears when a colour is set. With only a size set, the same line
            // shows just its heading, so the size line below it has a label.
            if(!StringUtils.isEmpty(AppState.taskStatus.getColor())) {
                colorText.setVisibility(View.VISIBLE);
                colorText.setText(Html.fromHtml("需要下单的款式：<font color='#ff8c00'>"
                        + "颜色:"
                        + AppState.taskStatus.getColor()
                        + "</font>"));
            } else if( !TextUtils.isEmpty(AppState.taskStatus.getSize())){
                colorText.setVisibility(View.VISIBLE);
                colorText.setText("需要下单的款式：");
            }
            shopNameText.setText(AppState.taskStatus.getShop_name());
            taskImage.setImageURI(Uri.parse(ApiConfig.IMAGE_URL +AppState.taskStatus.getSearch_img()));
            wareNameText.setText(AppState.taskStatus.getGoods_name());
            priceText.setText("垫付: "+AppState.taskStatus.getPrice()+" 元");
            buyNumText.setText("购买: "+AppState.taskStatus.getBuy_num()+" 件");

            if(!TextUtils.isEmpty(AppState.taskStatus.getOrder_alert())){
                noQqText.setText(Html.fromHtml("<font color='#ff8c00'>"+AppState.taskStatus.getOrder_alert()+"</font>"));
            } else{
                noQqLayout.setVisibility(View.GONE);
            }
            // Two known platform names each select a logo drawable; any other value, or an empty
            // one, leaves the layout's default image.
            if(!StringUtils.isEmpty(AppState.taskStatus.getPlat_name())) {
                if(AppState.taskStatus.getPlat_name().equals("taobao")) {
                    taskLogoImage.setImageDrawable(getResources().getDrawable(R.drawable.task_tb));
                }else if(AppState.taskStatus.getPlat_name().equals("tmall")){
                    taskLogoImage.setImageDrawable(getResources().getDrawable(R.drawable.tm));
                }
            }

            // The share code text shown here is what the bt_copykurl button copies.
            tklUrlText.setText(AppState.taskStatus.getTkl());

            if(!StringUtils.isEmpty(AppState.taskStatus.getOrder_way())) {
                orderWayText.setVisibility(View.VISIBLE);
                 orderWayText.setText(Html.fromHtml("排序方式："+"<font color='#ff8c00'>"
                         + AppState.taskStatus.getOrder_way()
                         + "</font"));
            } else{
                orderWayText.setVisibility(View.GONE);
            }
            if(!StringUtils.isEmpty(AppState.taskStatus.getDiscount())) {
                discountText.setVisibility(View.VISIBLE);
                discountText.setText(Html.fromHtml("折扣和服务："+"<font color='#ff8c00'>"
                        + AppState.taskStatus.getDiscount()
                        + "</font"));
            } else{
                discountText.setVisibility(View.GONE);
            }

            if(!StringUtils.isEmpty(AppState.taskStatus.getPrice_range())) {
                priceRangeText.setVisibility(View.VISIBLE);
                priceRangeText.setText(Html.fromHtml("价格区间："+"<font color='#ff8c00'>"
                        + AppState.taskStatus.getPrice_range()
                        + "</font"));
            } else{
                priceRangeText.setVisibility(View.GONE);
            }

            if(!StringUtils.isEmpty(AppState.taskStatus.getArea())) {
                areaText.setVisibility(View.VISIBLE);
                areaText.setText(Html.fromHtml("发货地："+"<font color='#ff8c00'>"
                        + AppState.taskStatus.getArea()
                        + "</font"));
            } else{
                areaText.setVisibility(View.GONE);
            }

            if(!StringUtils.isEmpty(AppState.taskStatus.getGoods_cate())) {
                goodsCateText.setVisibility(View.VISIBLE);
                goodsCateText.setText(Html.fromHtml("商品类目："+"<font color='#ff8c00'>"
                        + AppState.taskStatus.getGoods_cate()
                        + "</font"));
            } else{
                goodsCateText.setVisibility(View.GONE);
            }

            // Buyer nickname the user must order with, shown as plain text.
            buyerIdText.setText(AppState.taskStatus.getBrush_nick());
        }
    }

    /**
     * Stores the entered amount into AppState.taskStatus before posting. Then sends the order, the
     * user, the pay number, the amount and both screenshots. It is reached only from the commit
     * button, which mHandler enables after its four checks.
     */
    private void submitPayOrder() {
        AppState.taskStatus.setOrder_amount(payEdit.getText().toString());
        HashMap<String, Object> params = httpHelper.getParams();

        params.put("order_sn", AppState.taskStatus.getOrder_sn());
        params.put("user_id", AppState.getUser().getUser_id());

        params.put("pay_sn",orderNumberEdit.getText().toString());
        params.put("pay_money",payEdit.getText().toString());

        // The first screenshot goes as the keyword image, the second as the order image.
        params.put("kwd_img", ImageUtils.encodeBitmap(screenshotBitmap1));
        params.put("order_img", ImageUtils.encodeBitmap(screenshotBitmap2));


        // Any network or HTTP error shows the submit-failure toast. On "0001" the completed-task
        // screen opens and this one finishes. "6189" shows the same six-minute message as the
        // local screenshot check. Other codes show the server's own message.
        httpHelper.post(ApiConfig.BASE_URL + "order/tkl_pay_order", params, new JsonCallback<BaseBean>(this) {

            @Override
            public void onBeforeRequest(Request request) {
                super.onBeforeRequest(request);
                runOnUiThread(() -> {
                    loadProgressView.setVisibility(View.VISIBLE);
                    progressImage.setAnimation(animation);
                });
            }

            @Override
            public void onFailure(Request request, Exception exception) {
                showSubmitFailure();
            }

            @Override
            public void onErrorCode(Response response, int errorCode) {
                showSubmitFailure();
            }

            @Override
            public void onError(Response response, int errorCode, Exception exception) {
                showSubmitFailure();
            }

            @Override
            public void onSuccess(Response response, BaseBean resInfo) {
                if (resInfo != null) {
                    if (!StringUtils.isEmpty(resInfo.getResBusCode())) {
                        // Hidden before the switch so that every non-empty business code clears
                        // the spinner, including the "0001" branch that navigates away.
                        runOnUiThread(() -> {progressImage.clearAnimation();loadProgressView.setVisibility(View.GONE);});
                        switch (resInfo.getResBusCode()) {
                            case "0001":
                                startActivity(new Intent(GKLTaskActivity.this,CompletedTaskActivity.class));
                                finish();
                                break;
                            case "2222":
                                showSameUserLoginDialog();
                                break;
                            case "6189":
                                showMessage("完成任务时间小于6分钟，请按照任务要求浏览店铺其他商品",false);
                                break;
                            default:
                                showMessage(resInfo.getResultMessage(), false);
                                break;
                        }
                    }
                } else {
                    showSubmitFailure();
                }
            }
        });
    }

    /**
     * Posted to the UI thread because it is called from network callbacks; it also stops the
     * spinner left running by onBeforeRequest.
     */
    private void showSubmitFailure(){
        runOnUiThread(() -> {
            Toast.makeText(GKLTaskActivity.this, "任务提交失败！", Toast.LENGTH_SHORT).show();
            progressImage.clearAnimation();
            loadProgressView.setVisibility(View.GONE);
        });
    }

    /**
     * Load counterpart of showSubmitFailure, with the same UI-thread handling and spinner cleanup.
     */
    private void showLoadFailure(){
        runOnUiThread(() -> {
            Toast.makeText(GKLTaskActivity.this, "获取任务数据失败！", Toast.LENGTH_SHORT).show();
            progressImage.clearAnimation();
            loadProgressView.setVisibility(View.GONE);
        });
    }

    /**
     * Single-button message dialog. With resFlag true, OK does what the countdown's onFinish does:
     * post both refresh events and close. With false it only dismisses.
     */
    public void showMessage(String message, boolean resFlag) {
        AlertDialog.MessageDialogBuilder builder = new AlertDialog.MessageDialogBuilder(this);
        builder.setTitle("");
        builder.setMessage(message);
        builder.setPositiveButton("确定", (dialog, which) -> {
            if (resFlag){
                EventBus.getDefault().post(new TaskRefreshEvent());
                EventBus.getDefault().post(new OrderRefreshEvent2());
                finish();
            }
        });
        builder.create(1.6f).show();
    }

    /**
     * Requires AppState.taskStatus and the user to be set already, either by the launching screen
     * or from the saved bundle, because the request reads the order number and user id from them.
     */
    public void loadTaskDetail() {

        HashMap<String, Object> params = httpHelper.getParams();

        params.put("order_sn", AppState.taskStatus.getOrder_sn());
        params.put("user_id", AppState.getUser().getUser_id());

        httpHelper.post(ApiConfig.BASE_URL + "order/order_info_tkl", params, new JsonCallback<BTaskDetail>(this) {


            @Override
            public void onBeforeRequest(Request request) {
                super.onBeforeRequest(request);
                runOnUiThread(() -> {loadProgressView.setVisibility(View.VISIBLE);progressImage.setAnimation(animation);});
            }

            @Override
            public void onErrorCode(Response response, int errorCode) {
                showLoadFailure();
            }

            @Override
            public void onError(Response response, int errorCode, Exception exception) {
                showLoadFailure();
            }

            @Override
            public void onSuccess(Response response, BTaskDetail resInfo) {
                // "0001" with data replaces both the AppState and DatasManager copies of the task
                // before fillTaskDetail reads AppState. "6128" and "6137" close the screen.
                // Unknown codes change nothing.
                if (resInfo != null && !StringUtils.isEmpty(resInfo.getResBusCode())) {
                    switch (resInfo.getResBusCode()) {
                        case "0001":
                            if(resInfo.getResData()!=null) {
                                AppState.taskStatus = DatasManager.taskStatus = resInfo.getResData();
                                fillTaskDetail();
                            }
                            break;
                        case "6128":
                        case "6137":
                            finish();
                            break;
                        case "2222":
                            showSameUserLoginDialog();
                            break;
                        default:
                            break;
                    }
                }
                // Runs for every success response, even a null one, so the spinner never outlives
                // a completed load.
                runOnUiThread(() -> {progressImage.clearAnimation();loadProgressView.setVisibility(View.GONE);});
            }
        });
    }

    /**
     * A new builder is made for each dialog and stored in dialogBuilder, so cancelOrder reads the
     * reasons from the dialog that was just confirmed.
     */
    public void showGiveUpDialog(){
        dialogBuilder = new ConfirmDialog.ConfirmDialogBuilder(this);
        dialogBuilder.setPositiveButton("确定", (dialog, which) -> cancelOrder());
        dialogBuilder.setNegativeButton("取消", null);
        dialogBuilder.create(1.1f).show();
    }

    /**
     * The picked image is read from AlbumSelector's singleton flag and static selectedImage, not
     * from data. Both are reset afterwards, so a later return without a new pick cannot reuse the
     * old image.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //相册
        switch (requestCode) {
            case 2:
                if(AlbumSelector.getInstance().hasResult()){
                    AlbumSelector.getInstance().setHasResult(false);
                    if (AlbumSelector.selectedImage != null) {
                        screenshotUri1 = Uri.parse(AlbumSelector.selectedImage.getUriString());
                        url = StringUtils.getPath(GKLTaskActivity.this,screenshotUri1);
                        screenshotBitmap1 = ImageUtils.loadBitmap(url);
                        uploadImage1.setImageURI(screenshotUri1);

                    }
                    AlbumSelector.selectedImage = null;
                }
                break;
            case 22:
                if(AlbumSelector.getInstance().hasResult()){
                    AlbumSelector.getInstance().setHasResult(false);
                    if (AlbumSelector.selectedImage != null) {
                        screenshotUri2 = Uri.parse(AlbumSelector.selectedImage.getUriString());
                        screenshotPath2 = StringUtils.getPath(GKLTaskActivity.this,screenshotUri2);
                        screenshotBitmap2 = ImageUtils.loadBitmap(screenshotPath2);
                        screenshotFile = ImageUtils.getFile(screenshotPath2);
                        // Screenshots modified before taskStartThreshold are rejected. Example:
                        // threshold 1,360,000 ms and a file modified at 1,200,000 ms means
                        // screenshotUri2 goes back to null, the message appears and commit stays
                        // disabled.
                        if(screenshotFile.lastModified()<taskStartThreshold){
                            screenshotUri2 = null;
                            showMessage("完成任务时间小于6分钟，请按照任务要求浏览店铺其他商品",false);
                        }else {
                            uploadImage2.setImageURI(screenshotUri2);
                        }
                    }
                    AlbumSelector.selectedImage = null;
                }
                break;
            default:
                // Unknown request codes return here, skipping the mHandler refresh below.
                return;
        }
        // Re-evaluates the commit button after either slot changes, including when the second
        // screenshot was rejected.
        mHandler.sendEmptyMessage(0);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.bt_copy:
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                if(AppState.taskStatus != null){
                    cmb.setText(AppState.taskStatus.getOrder_sn()); //将内容放入粘贴管理器,在别的地方长按选择"粘贴"即可
                    ToastUtils.show("已复制到剪贴板，长按手机搜索框选择粘贴");
                }
                break;
            case R.id.bt_copykurl:
                ClipboardManager cmb2 = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                if(AppState.taskStatus != null){
                    cmb2.setText(AppState.taskStatus.getTkl()); //将内容放入粘贴管理器,在别的地方长按选择"粘贴"即可
                    ToastUtils.show("已复制到剪贴板，长按手机搜索框选择粘贴");
                }
                break;
            case R.id.tv_coures1:
                WebUtils.openWebPage(this,ApiConfig.BASE_URL+"H5/order_normal");
                break;
            case R.id.tv_coures2:
                WebUtils.openWebPage(this,"http://blog.vendor.example/?p=2888");
                break;
            case R.id.tv_coures3:
                WebUtils.openWebPage(this,ApiConfig.BASE_URL+"H5/order_copy");
                break;
            case R.id.tv_dprice:
                WebUtils.openBrowser(this,"http://blog.vendor.example/?p=74");
                break;

            //核对商品链接
            case R.id.bt_checkurl:
                // Empty input gets a prompt to enter a link. Otherwise the trimmed text is checked
                // again before it is sent, and an empty result gets a prompt to enter a correct
                // link.
                if(!TextUtils.isEmpty(urlEdit.getText().toString())){
                    String checkUrlStr = urlEdit.getText().toString().trim();
                    if(!StringUtils.isEmpty(checkUrlStr)){
                        submitCheckUrl(checkUrlStr );
                    } else{
                        showMessage("请输入正确商品链接！",false);
                    }
                }else {
                    showMessage("请输入商品链接！",false);
                }

                break;
            //提交
            case R.id.bt_commit_task:
                // No checks are repeated here; submitting relies on mHandler having enabled the
                // button.
                submitPayOrder();
                break;
            //放弃订单
            case R.id.tv_giveup_task:
                showGiveUpDialog();
                break;
        }
    }

    /**
     * Views are injected before initToolbar and initViews, which use them. Saved state is restored
     * before loadTaskDetail, because that request reads the user and taskStatus from AppState.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tkltask);
        ViewUtils.inject(this);
        initToolbar();
        initViews();
        if (savedInstanceState != null) {
            AppState.setUser(savedInstanceState.getParcelable("user"));
            AppState.taskStatus = savedInstanceState.getParcelable("taskStatus");
            checkUrlInput = savedInstanceState.getString("checkUrl");
            orderNumberInput = savedInstanceState.getString("orderNumber");
            orderPayInput = savedInstanceState.getString("orderPay");
        }
        this.loadTaskDetail();

    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();

    }


    /**
     * Saves the user, the task and the three input texts so that onCreate can restore them after
     * the activity is recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putParcelable("user",AppState.getUser());
        savedInstanceState.putParcelable("taskStatus",AppState.taskStatus);
        savedInstanceState.putString("checkUrl",urlEdit.getText().toString());
        savedInstanceState.putString("orderNumber",orderNumberEdit.getText().toString());
        savedInstanceState.putString("orderPay",payEdit.getText().toString());
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Finger-up ends any long-press preview, undoing what the long-press listeners set. The return
     * value comes from the activity's onTouchEvent, which normally returns false, so the view's
     * own click and long-press handling still runs.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_UP){
            previewing = false;
            dragImageView.setVisibility(View.GONE);
            scrollView.requestDisallowInterceptTouchEvent(false);
        }
        return super.onTouchEvent(event);
    }
}
