package com.valdelix.pcr.ui.activity.task.scommenttype;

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
import com.valdelix.pcr.ui.widget.AlertDialog;
import com.valdelix.pcr.ui.widget.ConfirmDialog;
import com.valdelix.pcr.ui.widget.LoadingDialog;
import com.valdelix.pcr.ui.widget.RqfToolbar;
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
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PicSecondCommentActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
    @ViewInject(R.id.load_progress)
    private View loadProgressView;
    @ViewInject(R.id.iv_progress)
    private ImageView progressIcon;

    @ViewInject(R.id.rqf_toolbar_t)
    private RqfToolbar toolbar;
    @ViewInject(R.id.buyer_id)
    private TextView buyerIdView;

    @ViewInject(R.id.iv_task)   //商品图，成交价格，成交数量
    private SimpleDraweeView taskImage;
    @ViewInject(R.id.bt_copy)
    private Button copyButton;
    @ViewInject(R.id.tv_shop_name)
    private TextView shopNameView;
    @ViewInject(R.id.tv_ware_name)
    private TextView wareNameView;
    @ViewInject(R.id.tv_task_number)
    private TextView taskNumberView;
    @ViewInject(R.id.iv_task_logo)
    private ImageView taskLogoView;
    @ViewInject(R.id.tv_price)
    private TextView priceView;
    @ViewInject(R.id.tv_bugnum)
    private TextView buyNumView;
    @ViewInject(R.id.tv_countdown)
    private TextView countdownView;

    @ViewInject(R.id.tv_comment)
    private TextView commentView;
    @ViewInject(R.id.tv_comment_copy)
    private TextView commentCopyView;
    @ViewInject(R.id.bt_copy_comment)
    private Button copyCommentButton;

    @ViewInject(R.id.v_1)       //追评图片1~5
    private View commentImageLayout1;
    @ViewInject(R.id.v_2)
    private View commentImageLayout2;
    @ViewInject(R.id.v_3)
    private View commentImageLayout3;
    @ViewInject(R.id.v_4)
    private View commentImageLayout4;
    @ViewInject(R.id.v_5)
    private View commentImageLayout5;
    @ViewInject(R.id.tv_color)  //颜色选择，尺码
    private TextView colorView;
    @ViewInject(R.id.tv_size)
    private TextView sizeView;
    @ViewInject(R.id.gv_screen)
    private MyGridView screenGridView;

    @ViewInject(R.id.sv)    //拖动浮层的scollview，imageview
    private ScrollView scrollView;
    @ViewInject(R.id.ev)
    private ImageView dragImageView;

    @ViewInject(R.id.v_screenshot1)   //上传的截图
    private View screenshotView1;
    @ViewInject(R.id.v_screenshot2)
    private View screenshotView2;

    @ViewInject(R.id.tv_share_copy) //复制分享链接
    private TextView shareCopyView;
    @ViewInject(R.id.et_url)    //淘口令输入
    private EditText urlEditText;
    @ViewInject(R.id.bt_checkurl)   //淘口令验证按钮
    private Button checkUrlButton;
    @ViewInject(R.id.tv_giveup_task)    //放弃任务按钮
    private TextView giveUpButton;
    @ViewInject(R.id.tv_coures3)
    private TextView coursesButton3;
    @ViewInject(R.id.llo_buynum)
    private View buyNumLayout;
    @ViewInject(R.id.bt_commit_task)    //提交任务
    private Button commitButton;

    private long createdTimeout = 360L;
    /**
     * Default value. It is replaced by the seconds left until will_cancel_date when the task has
     * one.
     */
    private long cancelCountdown = 7200L;
    private int mCurrentY;
    // 截图对象
    private String url;
    private Bitmap bitmap;
    private Bitmap dragBitmap;
    // 是否正在拖动
    private boolean dragging = false;
    private int offsetX;
    private OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
    private Animation animation;
    private Bundle argsBundle;
    private Gson gson;

    private ConfirmDialog.Builder cancelDialog;
    private LoadingDialog loadingDialog;
    private CountDownTimer countDownTimer;
    private ScreenAdapter screenAdapter;
    private String save_url;
    private String savedOrderNumber;
    private String savedOrderPay;
    private Boolean validUrl = false;
    private Boolean checkUrlValid = false;
    private String order_sn;
    // 用户选取的截图
    private Uri uploadUri1, uploadUri2;
    private SimpleDraweeView screenshotImage1, screenshotImage2;
    private TextView screenshotTitle;
    private SimpleDraweeView uploadImage1, uploadImage2;
    private SimpleDraweeView uploadImage3, uploadImage4, uploadImage5;
    private TextView downloadText1, downloadText2, downloadText3, downloadText4, downloadText5;
    private String comments_type;
    private int state = 1;// 状态
    private String uploadUrl2;
    private Bitmap commentBitmap;

    /**
     * The what codes mHandler understands.
     */
    private final int SUCCESS = 0;
    private final int ERROR = 1;
    private final int MSG_UPDATE_BUTTONS = 2;
    private final int MSG_DOWNLOAD_OK = 3;
    /**
     * Every message, whatever its what value, ends in hideLoading(). SUCCESS has no case of its
     * own and is sent only to clear the loading view.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ERROR:
                    Toast.makeText(PicSecondCommentActivity.this, "请求超时", Toast.LENGTH_SHORT).show();
                    break;
                // Commit is enabled only once a screenshot has been picked and the server has
                // verified the link.
                case MSG_UPDATE_BUTTONS:
                    if (uploadUri1 != null && checkUrlValid) {
                        commitButton.setEnabled(true);
                        commitButton.setBackgroundColor(getResources().getColor(R.color.orangered));
                        buyNumLayout.setBackgroundColor(getResources().getColor(R.color.orangered));
                    } else {
                        commitButton.setEnabled(false);
                        commitButton.setBackgroundColor(getResources().getColor(R.color.light_gray_text_color));
                        buyNumLayout.setBackgroundColor(getResources().getColor(R.color.light_gray_text_color2));
                    }
                    break;
                case MSG_DOWNLOAD_OK:
                    Toast.makeText(PicSecondCommentActivity.this, "下载成功", Toast.LENGTH_SHORT).show();
                    saveImageToCamera(getApplication(), (Bitmap) msg.obj);
                    break;
            }
            hideLoading();
        }
    };
    private String imgUrl1comment;
    private String imgUrl2comment;
    private String imgUrl3comment;
    private String imgUrl4comment;
    private String imgUrl5comment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picsecondcommenttask);
        ViewUtils.inject(this);

        initToolbar();
        initViews();
        comments_type = getIntent().getStringExtra("comments_type");
        setCommentTips(comments_type);

        // Fills a missing task status from the "order_sn" extra before the saved state, if any,
        // overrides it. loadTaskDetail runs after both, so it reads the order number from
        // whichever is current.
        if (AppState.taskStatus == null) {
            AppState.taskStatus = new TaskStatus();
            AppState.taskStatus.setOrder_sn(order_sn);
        }

        if (savedInstanceState != null) {
            AppState.setUser(savedInstanceState.getParcelable("user"));
            AppState.taskStatus = savedInstanceState.getParcelable("taskStatus");
            save_url = savedInstanceState.getString("checkUrl");
            savedOrderNumber = savedInstanceState.getString("orderNumber");
            savedOrderPay = savedInstanceState.getString("orderPay");
        }
        loadTaskDetail();
    }

    /**
     * comments_type must not be null, since a switch on a null String throws NullPointerException.
     * 202 hides the copy button because its keywords are not to be pasted as they are. Other
     * values keep the layout's default text.
     */
    private void setCommentTips(String comments_type) {
        switch (comments_type) {
            case "202": //提供追评图片和关键词
                commentView.setText(Html.fromHtml("点击商品右下角的<font color='#FF4500'>[追加评价]</font>, 请先下载商家提供的追评图片，并结合商家提供的关键词进行15字以上的晒图追评，切勿直接复制关键词进行追。"));
                copyCommentButton.setVisibility(View.INVISIBLE);
                break;
            case "203":
                commentView.setText(Html.fromHtml("点击商品右下角的<font color='#FF4500'>[追加评价]</font>, 请先下载商家提供的追评图片，并且复制以下内容进行晒图追评。"));
                break;
            default:
                break;
        }
    }

    /**
     * OkHttp's execute() blocks, so the request runs on a new thread and hands its result to
     * mHandler on the main thread. A decoded bitmap goes out as MSG_DOWNLOAD_OK. An IOException
     * or a body that decodes to no bitmap goes out as ERROR, shown as a timeout toast. Either way
     * the handler hides the loading view.
     */
    private void downloadImage(final String imgUrl) {
        new Thread() {
            @Override
            public void run() {
                try {
                    OkHttpClient client = new OkHttpClient();
                    Request request = new Request.Builder().url(imgUrl).build();
                    Response response = client.newCall(request).execute();
                    InputStream inputStream = response.body().byteStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    response.close();
                    Message msg = Message.obtain();
                    msg.what = bitmap != null ? MSG_DOWNLOAD_OK : ERROR;
                    msg.obj = bitmap;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    Message msg = Message.obtain();
                    msg.what = ERROR;
                    mHandler.sendMessage(msg);
                }
            }
        }.start();
    }

    /**
     * Asks the server to verify the pasted link for this trade. Only "0001" sets checkUrlValid.
     * "2222" shows the login dialog and returns without posting to the handler. Every other
     * outcome, including network errors, posts SUCCESS just to hide the loading view. The commit
     * button picks up checkUrlValid the next time MSG_UPDATE_BUTTONS is handled.
     */
    private void checkTklUrl(String url) {
        HashMap<String, Object> params = okHttpHelper.newParams();
        params.put("trade_id", AppState.taskStatus.getTrade_id());
        params.put("tkl_url", url);
        okHttpHelper.post(ApiConfig.baseUrl + "order/check_tkl_url", params,
                new JsonCallback2<BaseBean>(this) {
                    @Override
                    public void onBeforeRequest(Request request) {
                        super.onBeforeRequest(request);
                        showLoading();//显示加载对话
                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        super.onFailure(request, e);
                        showMessage("网络异常，请稍后重试！", false);
                        mHandler.sendEmptyMessage(SUCCESS);
                    }

                    @Override
                    public void onError(Response response, int errorCode) {
                        showMessage("核对链接失败！", false);
                        mHandler.sendEmptyMessage(SUCCESS);
                    }

                    @Override
                    public void onError(Response response, int errorCode, Exception e) {
                        showMessage("核对链接失败！", false);
                        mHandler.sendEmptyMessage(SUCCESS);
                    }

                    @Override
                    public void onSuccess(Response response, BaseBean result) {

                        if (result != null) {
                            if (!StringUtils.isEmpty(result.getResBusCode()) && result.getResBusCode().equals("0001")) {
                                showMessage("核对成功！", false);
                                checkUrlValid = true;
                            } else if (!StringUtils.isEmpty(result.getResBusCode()) && result.getResBusCode().equals("2222")) {
                                showSameUserLogin();
                                return;
                            } else {
                                showMessage("链接地址错误！", false);
                                checkUrlValid = false;
                                urlEditText.setText("");
                            }
                            mHandler.sendEmptyMessage(SUCCESS);
                        }
                    }
                });
    }

    /**
     * Reasons come from the free-text field in input mode. Otherwise they are the values of all
     * checked reasons, in the map's key order. cancelDialog must already be set, which
     * showGiveUpDialog does before this can run.
     */
    private void cancelTask() {
        List<String> reason = new ArrayList<String>();
        if (cancelDialog.isInputMode()) {
            reason.add(cancelDialog.getInputView().getText().toString());
        } else {
            for (String key : cancelDialog.getCheckedReasons().keySet()) {
                reason.add(cancelDialog.getCheckedReasons().get(key).toString());
            }
        }

        HashMap<String, Object> params = okHttpHelper.newParams();
        params.put("order_sn", AppState.taskStatus.getOrder_sn());
        params.put("user_id", AppState.getUser().getUser_id());
        params.put("reason", reason.toArray());
        okHttpHelper.post(ApiConfig.baseUrl + "order/cancel", params,
                new JsonCallback2<BaseBean>(this) {

                    @Override
                    public void onBeforeRequest(Request request) {
                        super.onBeforeRequest(request);
                        showLoading();//显示加载对话
                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        super.onFailure(request, e);
                    }

                    @Override
                    public void onError(Response response, int errorCode, Exception e) {
                        // Only this error path hides the loading view; onFailure just defers to
                        // the base callback.
                        PicSecondCommentActivity.this.runOnUiThread(() -> {
                            progressIcon.clearAnimation();
                            loadProgressView.setVisibility(View.GONE);
                        });
                    }

                    @Override
                    public void onSuccess(Response response, BaseBean result) {
                        super.onSuccess(response, result);
                        // "0001" hides the loading view and shows a message that closes the screen
                        // once confirmed.
                        if (result != null && !StringUtils.isEmpty(result.getResBusCode())) {
                            switch (result.getResBusCode()) {
                                case "0001":
                                    PicSecondCommentActivity.this.runOnUiThread(() -> {
                                        progressIcon.clearAnimation();
                                        loadProgressView.setVisibility(View.GONE);
                                    });
                                    showMessage("取消任务成功", true);
                                    break;
                                case "2222":
                                    showSameUserLogin();
                                    break;
                                default:
                                    Toast.makeText(PicSecondCommentActivity.this, "取消任务失败", Toast.LENGTH_SHORT).show();
                                    PicSecondCommentActivity.this.runOnUiThread(() -> {
                                        progressIcon.clearAnimation();
                                        loadProgressView.setVisibility(View.GONE);
                                    });
                                    break;
                            }


                        }
                    }
                });

    }

    /**
     * Takes a duration in seconds and ticks once a second. Example: 7200 becomes 7,200,000 ms. On
     * finish it posts the same two refresh events as a confirmed showMessage and closes the
     * screen.
     */
    private void startCountDown(long seconds) {
        long count = Long.valueOf((long) (seconds * 1000L));
        countDownTimer = new CountDownTimer(count, 1000) {
            @Override
            public void onFinish() {
                EventBus.getDefault().post(new TaskRefreshEvent());
                EventBus.getDefault().post(new OrderRefreshEvent2());
                finish();
            }

            @Override
            public void onTick(long millisUntilFinished) {

                // Splits the remaining time for display. Example: 7265 s left gives mints 121,
                // hours 2, mints 1, seconds 7265 - 7200 - 60 = 5, shown as 2小时01分05秒. Minutes and
                // seconds are zero-padded, hours are not.
                long leftsecond = (millisUntilFinished / 1000);
                long mints = leftsecond / 60;
                long hours = (mints / 60) % 3600;
                mints = mints % 60;
                long seconds = leftsecond - (hours * 3600) - (mints * 60);
                String m = mints >= 10 ? mints + "" : "0" + mints;
                String s = seconds >= 10 ? seconds + "" : "0" + seconds;

                if (hours > 0) {
                    countdownView.setText(Html.fromHtml(
                            "任务倒计时:" + "<font color='#ff8c00'>" + hours + "</font>小时" + "<font color='#ff8c00'>" + m + "</font>分"
                                    + "<font color='#ff8c00'>" + s + "</font>秒"));
                } else if (hours == 0) {
                    countdownView.setText(Html.fromHtml(
                            "任务倒计时:" + "<font color='#ff8c00'>" + m + "</font>分" + "<font color='#ff8c00'>" + s + "</font>秒"));
                }
            }
        };

        countDownTimer.start();
    }

    private void initToolbar() {
        toolbar.setTitle("追评任务详情");
        toolbar.getBackButton().setOnClickListener((View v) -> {
            finish();
        });

        loadingDialog = new LoadingDialog(this);
    }

    private void initViews() {
        animation = AnimationUtils.loadAnimation(this, R.anim.rotate_loading);
        progressIcon.setAnimation(animation);
        gson = okHttpHelper.gson();

        order_sn = getIntent().getStringExtra("order_sn");// 获取任务编号


        copyButton.setOnClickListener(this);
        coursesButton3.setOnClickListener(this);

        giveUpButton.setOnClickListener(this);

        // Both screenshot slots use the same inner layout, so the image is looked up inside each
        // container. Request code 22 marks the second slot.
        screenshotImage1 = (SimpleDraweeView) screenshotView1.findViewById(R.id.sdv_upload_image);
        screenshotImage2 = (SimpleDraweeView) screenshotView2.findViewById(R.id.sdv_upload_image);
        screenshotImage1.setOnClickListener((View v) -> {
            Intent intent = new Intent(this, LocalAlbum.class);
            intent.putExtra("isSingle", true);
            startActivityForResult(intent, 2);
        });
        screenshotImage2.setOnClickListener((View v) -> {
            if (dragging) {
                dragging = false;
                return;
            }
            Intent intent = new Intent(this, LocalAlbum.class);
            intent.putExtra("isSingle", true);
            startActivityForResult(intent, 22);
        });

        screenshotTitle = (TextView) screenshotView1.findViewById(R.id.text);
        screenshotTitle.setText("追评截图");

        String htmlStr = "点击手机淘宝商品详情页的[<font color='#d82b03'>分享</font>]按钮，选择<font color='#d82b03'>【复制链接】</font>";
        shareCopyView.setText(Html.fromHtml(htmlStr));

        checkUrlButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);

        screenshotImage1.setOnTouchListener(this);
        // A long press starts a drag. The overlay image is shown, and the scroll view is kept from
        // taking over the touch until onTouch sees ACTION_UP. The bitmap is reloaded from
        // uploadUri1 only once url is set; otherwise the bitmap field keeps whatever it held
        // before.
        screenshotImage1.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                dragging = true;
                dragImageView.setVisibility(View.VISIBLE);
                scrollView.requestDisallowInterceptTouchEvent(true);
                if (url != null) {
                    bitmap = BitmapUtils.getBitmap(getApplicationContext(), uploadUri1);
                }
                if (bitmap != null) {
                    // 把图片切出来
                    dragBitmap = Bitmap.createBitmap(bitmap, offsetX, mCurrentY, bitmap.getWidth(), bitmap.getHeight());
                    dragImageView.setImageBitmap(DragImageUtils.createDragBitmap(dragBitmap));// 给ev设置图片
                }
                return true;
            }
        });

        screenshotImage2.setOnTouchListener(this);
        screenshotImage2.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                dragging = true;
                dragImageView.setVisibility(View.VISIBLE);
                scrollView.requestDisallowInterceptTouchEvent(true);
                if (uploadUrl2 != null) {
                    bitmap = BitmapUtils.getBitmap(getApplicationContext(), uploadUri2);
                }
                if (bitmap != null) {
                    // 把图片切出来
                    dragBitmap = Bitmap.createBitmap(bitmap, offsetX, mCurrentY, bitmap.getWidth(), bitmap.getHeight());
                    dragImageView.setImageBitmap(DragImageUtils.createDragBitmap(dragBitmap));// 给ev设置图片
                }
                return true;
            }
        });
    }

    /**
     * Shared handler for result code "2222" in every request on this screen.
     */
    private void showSameUserLogin() {
        DialogHelper.getInstance().setMessage(getString(R.string.sameuserlogin)).show(this, 0x86)
                .setRatio(1.5f, true);
    }

    private void fillTaskInfo() {
        if (StringUtils.isEmpty(save_url) && StringUtils.isEmpty(savedOrderNumber) && StringUtils.isEmpty(savedOrderPay)) {
            urlEditText.setText(save_url);
        }
        if (AppState.taskStatus != null) {
            taskNumberView.setText(String.format("任务编号: %s", AppState.taskStatus.getOrder_sn()));
            if (!TextUtils.isEmpty(AppState.taskStatus.getCreated_time())) { //下单时间
                createdTimeout = (createdTimeout + Long.parseLong(AppState.taskStatus.getCreated_time())) * 1000;
            }
            if (!TextUtils.isEmpty(AppState.taskStatus.getWill_cancel_date())) { //待交稿的可取消时间
                // will_cancel_date is in epoch seconds. It is compared here in milliseconds, then
                // turned back into whole seconds. Example: a date 1800 s ahead starts a 30-minute
                // countdown. A past date gives a non-positive value, which CountDownTimer treats
                // as already finished, so onFinish runs at once and the screen closes.
                Long will_cancel_time = Long.parseLong(AppState.taskStatus.getWill_cancel_date()) * 1000;
                Long current_time = System.currentTimeMillis();
                cancelCountdown = (will_cancel_time - current_time) / 1000;
                startCountDown(cancelCountdown);
            }
            // With a color, the color line shows it. With only a size, the color line shows the
            // label alone, above the size line.
            if (!TextUtils.isEmpty(AppState.taskStatus.getSize())) { //尺码数
                sizeView.setText(Html.fromHtml("<font color='#ff8c00'>" + String.format("规格: %s", AppState.taskStatus.getSize()) + "</font>"));
                sizeView.setVisibility(View.VISIBLE);
            }
            if (!StringUtils.isEmpty(AppState.taskStatus.getColor())) { //颜色
                colorView.setVisibility(View.VISIBLE);
                colorView.setText(Html.fromHtml("需要下单的款式：<font color='#ff8c00'>颜色:" + AppState.taskStatus.getColor() + "</font>"));
            } else if (!TextUtils.isEmpty(AppState.taskStatus.getSize())) {
                colorView.setVisibility(View.VISIBLE);
                colorView.setText("需要下单的款式：");
            }
            shopNameView.setText(AppState.taskStatus.getShop_name());
            // Image paths from the server are relative and are joined to IMAGE_URL.
            taskImage.setImageURI(Uri.parse(ApiConfig.IMAGE_URL + AppState.taskStatus.getSearch_img()));
            wareNameView.setText(AppState.taskStatus.getGoods_name());
            priceView.setText("垫付: " + AppState.taskStatus.getPrice() + " 元");
            buyNumView.setText("购买: " + AppState.taskStatus.getBuy_num() + " 件");


            //设置筛选列表

            if (AppState.taskStatus.getSearch() != null && AppState.taskStatus.getSearch().size() > 0) {
                screenAdapter = new ScreenAdapter(AppState.taskStatus.getSearch());
                screenGridView.setAdapter(screenAdapter);
            }

            // Only "taobao" and "tmall" set a logo. Any other platform keeps the layout's default.
            if (!StringUtils.isEmpty(AppState.taskStatus.getPlat_name())) {
                if (AppState.taskStatus.getPlat_name().equals("taobao")) {
                    taskLogoView.setImageDrawable(getResources().getDrawable(R.drawable.task_tb));
                } else if (AppState.taskStatus.getPlat_name().equals("tmall")) {
                    taskLogoView.setImageDrawable(getResources().getDrawable(R.drawable.tm));
                }
            }

            //商家提供的追评图片
            uploadImage1 = (SimpleDraweeView) commentImageLayout1.findViewById(R.id.up_imageID);
            uploadImage2 = (SimpleDraweeView) commentImageLayout2.findViewById(R.id.up_imageID);
            uploadImage3 = (SimpleDraweeView) commentImageLayout3.findViewById(R.id.up_imageID);
            uploadImage4 = (SimpleDraweeView) commentImageLayout4.findViewById(R.id.up_imageID);
            uploadImage5 = (SimpleDraweeView) commentImageLayout5.findViewById(R.id.up_imageID);

            downloadText1 = (TextView) commentImageLayout1.findViewById(R.id.down_textID);
            downloadText1.setOnClickListener((View v) -> {
                downloadImage(imgUrl1comment);
                showLoading();
            });
            downloadText2 = (TextView) commentImageLayout2.findViewById(R.id.down_textID);
            downloadText2.setOnClickListener((View v) -> {
                downloadImage(imgUrl2comment);
                showLoading();
            });
            downloadText3 = (TextView) commentImageLayout3.findViewById(R.id.down_textID);
            downloadText3.setOnClickListener((View v) -> {
                downloadImage(imgUrl3comment);
                showLoading();
            });
            downloadText4 = (TextView) commentImageLayout4.findViewById(R.id.down_textID);
            downloadText4.setOnClickListener((View v) -> {
                downloadImage(imgUrl4comment);
                showLoading();
            });
            downloadText5 = (TextView) commentImageLayout5.findViewById(R.id.down_textID);
            downloadText5.setOnClickListener((View v) -> {
                downloadImage(imgUrl5comment);
                showLoading();
            });
            // 202 shows the merchant images with a numbered keyword list, and 203 shows them with
            // the text to copy. In both cases nothing is shown unless pic_comments_info is
            // present.
            if (comments_type.equals("202") && AppState.taskStatus.getPic_comments_info() != null) {
                showCommentImages();
                //关键字拼接成串
                if (AppState.taskStatus.getKwds_comments() != null) {
                    StringBuffer sBuffer = new StringBuffer();
                    for (int i = 0; i < AppState.taskStatus.getKwds_comments().size(); i++) {
                        sBuffer.append("关键词" + (i + 1) + ": " + AppState.taskStatus.getKwds_comments().get(i) + " \n");
                    }
                    // Each keyword line ends with " \n", so the last two characters are cut off.
                    // Example: keywords a and b give "关键词1: a \n关键词2: b".
                    String result = sBuffer.length() >= 2 ? sBuffer.toString().substring(0, sBuffer.length() - 2) : "";
                    commentCopyView.setText(result);
                }
            } else if (comments_type.equals("203") && AppState.taskStatus.getPic_comments_info() != null) {
                showCommentImages();
                commentCopyView.setText(AppState.taskStatus.getEval_content());
            }
            buyerIdView.setText(AppState.taskStatus.getBrush_nick());
        }
    }

    /**
     * Fills at most five slots in list order, and entries past index 4 are ignored. Each filled
     * slot shows its layout, keeps the full URL for its download button and enables that button.
     * Slots with no image keep a null URL.
     */
    private void showCommentImages() {
        for (int i = 0; i < AppState.taskStatus.getPic_comments_info().size(); i++) {
            switch (i) {
                case 0:
                    commentImageLayout1.setVisibility(View.VISIBLE);
                    imgUrl1comment = ApiConfig.IMAGE_URL + AppState.taskStatus.getPic_comments_info().get(i);
                    uploadImage1.setImageURI(Uri.parse(ApiConfig.IMAGE_URL + AppState.taskStatus.getPic_comments_info().get(i)));
                    downloadText1.setEnabled(true);
                    break;
                case 1:
                    commentImageLayout2.setVisibility(View.VISIBLE);
                    imgUrl2comment = ApiConfig.IMAGE_URL + AppState.taskStatus.getPic_comments_info().get(i);
                    uploadImage2.setImageURI(Uri.parse(ApiConfig.IMAGE_URL + AppState.taskStatus.getPic_comments_info().get(i)));
                    downloadText2.setEnabled(true);
                    break;
                case 2:
                    commentImageLayout3.setVisibility(View.VISIBLE);
                    imgUrl3comment = ApiConfig.IMAGE_URL + AppState.taskStatus.getPic_comments_info().get(i);
                    uploadImage3.setImageURI(Uri.parse(ApiConfig.IMAGE_URL + AppState.taskStatus.getPic_comments_info().get(i)));
                    downloadText3.setEnabled(true);
                    break;
                case 3:
                    commentImageLayout4.setVisibility(View.VISIBLE);
                    uploadImage4.setImageURI(Uri.parse(ApiConfig.IMAGE_URL + AppState.taskStatus.getPic_comments_info().get(i)));
                    imgUrl4comment = ApiConfig.IMAGE_URL + AppState.taskStatus.getPic_comments_info().get(i);
                    downloadText4.setEnabled(true);
                    break;
                case 4:
                    commentImageLayout5.setVisibility(View.VISIBLE);
                    imgUrl5comment = ApiConfig.IMAGE_URL + AppState.taskStatus.getPic_comments_info().get(i);
                    uploadImage5.setImageURI(Uri.parse(ApiConfig.IMAGE_URL + AppState.taskStatus.getPic_comments_info().get(i)));
                    downloadText5.setEnabled(true);
                    break;
            }
        }
    }

    /**
     * 完成任务提交
     */
    private void commitComment() {
        HashMap<String, Object> params = okHttpHelper.newParams();
        params.put("order_sn", AppState.taskStatus.getOrder_sn());
        params.put("user_id", AppState.getUser().getUser_id());
        params.put("goods_eval_img", ImageUtils.toBase64(commentBitmap));

        okHttpHelper.post(ApiConfig.baseUrl + "order/add_comments_pay_order", params,
                new JsonCallback<BaseBean>(this) {
                    @Override
                    public void onBeforeRequest(Request request) {
                        showLoading();//显示加载对话
                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        showCommitFailed();
                    }

                    @Override
                    public void onError(Response response, int errorCode) {
                        showCommitFailed();
                    }

                    @Override
                    public void onError(Response response, int errorCode, Exception e) {
                        showCommitFailed();
                    }

                    @Override
                    public void onSuccess(Response response, BaseBean result) {
                        if (result == null) {
                            showCommitFailed();
                        } else if (!StringUtils.isEmpty(result.getResBusCode())) {
                            switch (result.getResBusCode()) {
                                case "0001":
                                    startActivity(new Intent(PicSecondCommentActivity.this, CompletedTaskActivity.class));
                                    finish();
                                    break;
                                case "2222":
                                    showSameUserLogin();
                                    break;
                                case "6189":
                                    showMessage("完成任务时间小于6分钟，请按照任务要求浏览店铺其他商品", false);
                                    break;
                                default:
                                    showMessage(result.getResultMessage(), false);
                                    break;
                            }
                            hideLoading();
                        }

                    }
                });
    }

    /**
     * Wrapped in runOnUiThread so network callbacks can call it from any thread.
     */
    private void showCommitFailed() {
        runOnUiThread(() -> {
            Toast.makeText(PicSecondCommentActivity.this, "任务提交失败！", Toast.LENGTH_SHORT).show();
            progressIcon.clearAnimation();
            loadProgressView.setVisibility(View.GONE);
        });
    }

    /**
     * Same UI-thread wrapping as showCommitFailed, with a load-failure message.
     */
    private void showLoadFailed() {
        runOnUiThread(() -> {
            Toast.makeText(PicSecondCommentActivity.this, "获取任务数据失败！", Toast.LENGTH_SHORT).show();
            progressIcon.clearAnimation();
            loadProgressView.setVisibility(View.GONE);
        });
    }

    private void showLoading() {
        runOnUiThread(() -> {
            loadProgressView.setVisibility(View.VISIBLE);
            progressIcon.setAnimation(animation);
        });
    }

    private void hideLoading() {
        runOnUiThread(() -> {
            progressIcon.clearAnimation();
            loadProgressView.setVisibility(View.GONE);
        });
    }

    /**
     * With flag true, confirming the message posts both refresh events and closes the screen. With
     * false, the dialog only closes.
     */
    public void showMessage(String msg, boolean flag) {
        final boolean finish = flag;
        AlertDialog.MessageDialogBuilder builder = new AlertDialog.MessageDialogBuilder(this);

        builder.setTitle("");// 标题
        builder.setMessage(msg);
        builder.setPositiveButton("确定", (dialog, which) -> {
            if (finish) {
                EventBus.getDefault().post(new TaskRefreshEvent());
                EventBus.getDefault().post(new OrderRefreshEvent2());
                finish();
            }
        });

        builder.setWidthRatio(1.6f).show();
    }

    /**
     * order_sn is taken from AppState.taskStatus when that is set, and from the "bundle1" extra
     * otherwise. Only "0001" with data replaces the task status and fills the screen. 6137 and
     * 6128 close the screen. The loading view is hidden after any successful response.
     */
    public void loadTaskDetail() {
        HashMap<String, Object> params = okHttpHelper.newParams();
        String order_sn;
        if (AppState.taskStatus != null) {
            order_sn = AppState.taskStatus.getOrder_sn();
        } else {
            argsBundle = getIntent().getBundleExtra("bundle1");
            order_sn = argsBundle.getString("order_sn");
        }

        params.put("order_sn", order_sn);
        params.put("user_id", AppState.getUser().getUser_id());
        okHttpHelper.post(ApiConfig.baseUrl + "order/order_info_add_comments", params,
                new JsonCallback<BTaskDetail>(this) {
                    @Override
                    public void onBeforeRequest(Request request) {
                        super.onBeforeRequest(request);
                        showLoading();
                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        super.onFailure(request, e);
                        showLoadFailed();
                    }

                    @Override
                    public void onError(Response response, int errorCode) {
                        showLoadFailed();
                    }

                    @Override
                    public void onError(Response response, int errorCode, Exception e) {
                        showLoadFailed();
                    }

                    @Override
                    public void onSuccess(Response response, BTaskDetail result) {
                        if (result != null && !StringUtils.isEmpty(result.getResBusCode())) {
                            switch (result.getResBusCode()) {
                                case "0001":
                                    if (result.getResData() != null) {
                                        AppState.taskStatus = DatasManager.taskStatus = result.getResData();
                                        fillTaskInfo();
                                    }
                                    break;
                                case "6137":
                                case "6128":
                                    finish();
                                    break;
                                case "2222":
                                    showSameUserLogin();
                                    break;
                            }
                        }
                        PicSecondCommentActivity.this.runOnUiThread(() -> {
                            progressIcon.clearAnimation();
                            loadProgressView.setVisibility(View.GONE);
                        });
                    }
                });
    }

    /**
     * A new builder each time. cancelTask reads the typed reason or the checked reasons from this
     * instance.
     */
    public void showGiveUpDialog() {
        cancelDialog = new ConfirmDialog.Builder(this);
        cancelDialog.setPositiveButton("确定", (dialog, which) -> {
            cancelTask();
        });
        cancelDialog.setNegativeButton("取消", null);
        cancelDialog.setWidthRatio(1.1f).show();
    }

    /**
     * 取得相册中选取的截图并压缩
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2, from the first screenshot, is processed. Any other result,
        // including 22, returns before the button state message is posted.
        if (requestCode != 2) {
            return;
        }
        if (AlbumSelector.getInstance().hasSelected()) {
            AlbumSelector.getInstance().setSelecting(false);
            if (AlbumSelector.selected != null) {
                // url holds the real file path. The long-press handler uses it to tell whether a
                // first screenshot exists.
                uploadUri1 = Uri.parse(AlbumSelector.selected.getPath()); //得到本地的图片
                url = StringUtils.getRealPath(this, uploadUri1);
                commentBitmap = ImageUtils.compressFromPath(url);
                // Logs the bitmap's size in bytes as row bytes times height. Example: a 240x400
                // ARGB_8888 bitmap has 960-byte rows, so 960 * 400 = 384000.
                int size = commentBitmap.getRowBytes() * commentBitmap.getHeight();
                Log.i("##", "压缩240*400：" + size);
                screenshotImage1.setImageURI(uploadUri1);
            }
            // Cleared after reading so a later return from the album does not pick up the same
            // selection again.
            AlbumSelector.selected = null;
        }
        // Posted for every request code 2 result, even when nothing was picked, so the button
        // state always matches the current fields.
        Message msg1 = new Message();
        msg1.what = MSG_UPDATE_BUTTONS;
        mHandler.sendMessage(msg1);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_copy:
                ClipboardManager copy = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

                if (AppState.taskStatus != null) {
                    copy.setText(AppState.taskStatus.getOrder_sn());
                    ToastUtils.show("已复制到剪贴板，长按手机搜索框选择粘贴");
                }
                break;
            case R.id.tv_coures2: //课程教学
                WebUtils.openUrl(this, "http://blog.example/?p=2888");
                break;
            case R.id.tv_coures3:
                WebUtils.openUrl(this, ApiConfig.baseUrl + "H5/order_copy");
                break;
            case R.id.tv_giveup_task: //放弃任务
                showGiveUpDialog();
                break;
            case R.id.bt_checkurl: //验证链接
                // Input that is only whitespace passes this check and is judged again after
                // trimming.
                if (!TextUtils.isEmpty(urlEditText.getText().toString())) {
                    String tlkUrl = urlEditText.getText().toString().trim();
                    if (!StringUtils.isEmpty(tlkUrl)) {
                        checkTklUrl(tlkUrl);
                    } else
                        showMessage("请输入正确商品链接！", false);
                } else
                    showMessage("请输入商品链接！", false);
                break;
            case R.id.bt_commit_task: //提交任务
                commitComment();
                break;
        }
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

    /**
     * Saves what onCreate restores: the user, the task status and the typed link under "checkUrl".
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("user", AppState.getUser());
        outState.putParcelable("taskStatus", AppState.taskStatus);
        outState.putString("checkUrl", urlEditText.getText().toString());
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Lifting the finger ends any drag: the overlay is hidden and the scroll view may intercept
     * touches again.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 如果是手指抬起来就隐藏起来
        if (event.getAction() == MotionEvent.ACTION_UP) {
            dragging = false;
            dragImageView.setVisibility(View.GONE);
            scrollView.requestDisallowInterceptTouchEvent(false);
        }
        return super.onTouchEvent(event);
    }

    private class ViewHolder {
        TextView screenText;
    }

    // 将图片保存到系统相册目录
    public void saveImageToCamera(Context context, Bitmap mBitmap) {

        //存放在系统的相机目录
        File appDir = new File(Environment.getExternalStorageDirectory() + "//DCIM", "Camera");

        if (!appDir.exists()) {
            // mkdir creates only the last directory level.
            appDir.mkdir();
        }

        //防止文件名出现重复，所以要用时间对文件进行命名
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);

        try {
            FileOutputStream out = new FileOutputStream(file);
            //格式为JPEG，照相机拍出的图片为JPEG格式的，PNG格式的不能显示在相册中
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, "图片保存失败", Toast.LENGTH_SHORT).show();
            return;
        }


        //发送广播，进行相册的刷新工作

        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        sendBroadcast(intent);
    }

    /**
     * Backs the filter grid with the task's search strings. getItem returns null and getItemId 0
     * for every position, so only getView carries data.
     */
    private class ScreenAdapter extends BaseAdapter {
        public List<String> screens;

        public ScreenAdapter(List<String> screens) {
            this.screens = screens;
        }

        private void bindView(ViewHolder holder, final int position) {
            if (screens.size() > 0) {
                String screenStr = screens.get(position);
                holder.screenText.setText(screenStr);
            }
        }

        @Override
        public int getCount() {
            return screens.size();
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
            ViewHolder holder;
            // Recycled rows reuse the ViewHolder kept in their tag, and only newly inflated rows
            // get a new holder.
            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(), R.layout.item_screen, null);
                holder = new ViewHolder();
                holder.screenText = (TextView) convertView.findViewById(R.id.tv_screen);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            bindView(holder, position);

            return convertView;
        }
    }
}
