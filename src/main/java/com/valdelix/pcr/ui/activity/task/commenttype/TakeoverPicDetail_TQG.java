/*
 * Shows the detail screen for a picture-review order, lets the user download the merchant's review
 * images, pick a review screenshot (plus an optional share screenshot or link), and submit them.
 * Task and user data live in static fields of DatasManager, which this activity reads, refreshes
 * from the order_info_tqg response and saves across recreation. The comments_type value ("200",
 * "201" or "202") decides the instruction text and which image, keyword or comment sections are
 * filled. Background work (image download, form-state checks) reports back through the mHandler
 * message codes, and the commit button is only enabled once the required pictures or share details
 * are present.
 */
package com.valdelix.pcr.ui.activity.task.commenttype;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.task.BTaskDetail;
import com.valdelix.pcr.bean.task.TaskComment;
import com.valdelix.pcr.common.DatasManager;
import com.valdelix.pcr.netwrok.GetSharePopPigImgUrlUtil;
import com.valdelix.pcr.netwrok.OkHttpHelper;
import com.valdelix.pcr.netwrok.SimpleCallback;
import com.valdelix.pcr.ui.activity.BaseActivity;
import com.valdelix.pcr.ui.activity.BigImageActivity;
import com.valdelix.pcr.ui.activity.task.complete.ReciverComplete;
import com.valdelix.pcr.ui.widget.CustomDialog;
import com.valdelix.pcr.ui.widget.InputShareRenqizhuInfoView;
import com.valdelix.pcr.ui.widget.MyImageView;
import com.valdelix.pcr.ui.widget.RqfToolbar;
import com.valdelix.pcr.ui.widget.ZProgressHUD;
import com.valdelix.pcr.ui.widget.albumutiple.LocalImageHelper;
import com.valdelix.pcr.ui.widget.albumutiple.ui.LocalAlbum;
import com.valdelix.pcr.utils.ActivUtils;
import com.valdelix.pcr.utils.ClipBoardCopy;
import com.valdelix.pcr.utils.Constant;
import com.valdelix.pcr.utils.CustomDialogUtils;
import com.valdelix.pcr.utils.MyImageLoad;
import com.valdelix.pcr.utils.OtherApp;
import com.valdelix.pcr.utils.RunUIToastUtils;
import com.valdelix.pcr.utils.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class TakeoverPicDetail_TQG extends BaseActivity implements View.OnClickListener {
    TextView down, down2, down3, down4, down5;
    ImageView iv1, iv2, iv3, iv4, iv5;
    /**
     * Full download URLs for the five image slots, filled by showButtonDown in the same index
     * order as getPic_order_url; a slot's URL stays null when the list has fewer entries.
     */
    private String downImageurl, downImageurl2, downImageurl3, downImageurl4, downImageurl5;
    TextView text1;
    private String order_sn;
    /**
     * Content URI of the review screenshot picked for request code 2; the COMMIT check enables
     * submission only when this is non-null, and commitTaskComments uploads it.
     */
    private String imageurl;
    ImageView iv_comment;
    private ZProgressHUD dialog;
    private ArrayList<Integer> gimages;
    @Nullable
    @BindView(R.id.iv_guid)
    ImageView iv_guid;
    @Nullable
    @BindView(R.id.rqf_toolbar_s)
    RqfToolbar rqf_toolbar_s;
    @Nullable
    @BindView(R.id.tv_task_number)
    TextView tv_task_number;
    @Nullable
    @BindView(R.id.tv_shop_name)
    TextView tv_shop_name;
    @Nullable
    @BindView(R.id.tv_ware_name)
    TextView tv_ware_name;
    @Nullable
    @BindView(R.id.tv_price)
    TextView tv_price;
    @Nullable
    @BindView(R.id.tv_bugnum)
    TextView tv_bugnum;
    @Nullable
    @BindView(R.id.tv_commission)
    TextView tv_commission;
    @Nullable
    @BindView(R.id.iv_task)
    ImageView iv_task;
    @Nullable
    @BindView(R.id.iv_task_logo)
    ImageView iv_task_logo;
    @Nullable
    @BindView(R.id.tv_comment)
    TextView tv_comment;
    @Nullable
    @BindView(R.id.tv_comment_copy)
    TextView tv_comment_copy;
    @Nullable
    @BindView(R.id.tv_check_course)
    TextView tv_check_course;
    @Nullable
    @BindView(R.id.bt_copy)
    Button bt_copy;
    @Nullable
    @BindView(R.id.bt_copy_comment)
    Button bt_copy_comment;
    @Nullable
    @BindView(R.id.v_1)
    View v_1;
    @Nullable
    @BindView(R.id.v_2)
    View v_2;
    @Nullable
    @BindView(R.id.v_3)
    View v_3;
    @Nullable
    @BindView(R.id.v_4)
    View v_4;
    @Nullable
    @BindView(R.id.v_5)
    View v_5;
    @Nullable
    @BindView(R.id.v_screenshot1)
    View v_screenshot1;
    @Nullable
    @BindView(R.id.bt_commit_task)
    Button bt_commit_task;
    @Nullable
    @BindView(R.id.ll_share_poppig)
    LinearLayout ll_share_poppig;
    @Nullable
    @BindView(R.id.llo_images)
    View llo_images;
    @Nullable
    @BindView(R.id.llt_comment)
    View llt_comment;
    @Nullable
    @BindView(R.id.llt_uploadimage)
    View llt_uploadimage;
    @Nullable
    @BindView(R.id.inputShareRenqizhuInfoView)
    InputShareRenqizhuInfoView inputShareRenqizhuInfoView;
    @Nullable
    @BindView(R.id.img_share1)
    MyImageView img_share1;
    @Nullable
    @BindView(R.id.img_share2)
    MyImageView img_share2;
    @Nullable
    @BindView(R.id.img_share3)
    MyImageView img_share3;
    @Nullable
    @BindView(R.id.load_progress)
    View load_progress;
    @Nullable
    @BindView(R.id.iv_progress)
    ImageView iv_progress;
    private Intent intent;
    private File file;
    private Gson mGson;
    private Animation animation;
    /**
     * Replaced in onCreate by the "comments_type" intent extra, and again by the saved value when
     * the activity is recreated.
     */
    private String comments_type = "100";

    /**
     * Order matters here: views are bound and given their default text in initViewData before
     * initcommenttype overwrites the instruction text for types 200, 201 and 202, and requestData
     * runs last because its response handler writes into those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_takeoverpicdetail);
        ButterKnife.bind(this);
        initToolbar();
        initViewData();
        // The saved-state branch below restores the static user and taskStatus, because
        // requestData reads the order number and user id from them straight away.
        comments_type = getIntent().getStringExtra("comments_type");
        if (savedInstanceState != null) {
            DatasManager.setUser(savedInstanceState.getParcelable("user"));
            DatasManager.taskStatus = savedInstanceState.getParcelable("taskStatus");
            comments_type = savedInstanceState.getString("comments_type");
        }
        initcommenttype(comments_type);
        requestData();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the static DatasManager state in the bundle so a recreated activity can rebuild
        // it before requesting data.
        super.onSaveInstanceState(outState);
        outState.putParcelable("user", DatasManager.getUser());
        outState.putParcelable("taskStatus", DatasManager.taskStatus);
        outState.putString("comments_type", comments_type);
    }

    /**
     * Posts the current order number and user id to order/order_info_tqg; a null result, an HTTP
     * error, a token error or a network failure all close the screen, while an unknown business
     * code leaves it open and unchanged.
     */
    private void requestData() {
        okHttpHelper.getParams().put("order_sn", DatasManager.taskStatus.getOrder_sn());
        okHttpHelper.getParams().put("user_id", DatasManager.getUser().getUser_id());
        okHttpHelper.post(Constant.BASE_URL + "order/order_info_tqg", okHttpHelper.getParams(), new SimpleCallback<BTaskDetail>(this) {
            @Override
            public void onSuccess(Response response, BTaskDetail resultBean) {
                if (resultBean != null) {
                    if (!StringUtils.isEmpty(resultBean.getResBusCode())) {
                        switch (resultBean.getResBusCode()) {
                            // "0001" replaces the shared taskStatus with the fresh detail before
                            // setDataView reads from it.
                            case "0001":
                                DatasManager.taskStatus = resultBean.getResData();
                                setDataView();

                                break;
                            case "2222":
                                sameUserDialog();
                                break;
                        }
                    }
                } else {
                    finish();
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                finish();
            }

            @Override
            public void onTokenError(Response response, int code) {
                finish();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                finish();
            }
        });
    }

    /**
     * Fills the views from DatasManager.taskStatus; nothing is drawn when it is null. The image,
     * keyword and comment sections depend on comments_type, and the share section depends on
     * getIs_share.
     */
    private void setDataView() {
        if (DatasManager.taskStatus != null) {
            //绑定数据
            tv_task_number.setText(String.format("任务编号: %s", DatasManager.taskStatus.getOrder_sn()));
            tv_shop_name.setText(DatasManager.taskStatus.getShop_name());
            if (!StringUtils.isEmpty(DatasManager.taskStatus.getSearch_img()))
                iv_task.setImageURI(Uri.parse(Constant.IMAGE_URL+ DatasManager.taskStatus.getSearch_img()));
            tv_ware_name.setText(DatasManager.taskStatus.getGoods_name());
            tv_price.setText("实付: " + DatasManager.taskStatus.getOrder_amount() + " 元");
            tv_bugnum.setText("购买: " + DatasManager.taskStatus.getBuy_num() + " 件");
            // Picks the platform logo from plat_name; any value other than "taobao", "jd" or
            // "tmall" leaves the logo unchanged.
            if (!StringUtils.isEmpty(DatasManager.taskStatus.getPlat_name())) {
                switch (DatasManager.taskStatus.getPlat_name()) {
                    case "taobao":
                        iv_task_logo.setImageDrawable(getResources().getDrawable(R.drawable.task_tb));
                        break;
                    case "jd":
                        iv_task_logo.setImageDrawable(getResources().getDrawable(R.drawable.task_jd));
                        break;
                    case "tmall":
                        iv_task_logo.setImageDrawable(getResources().getDrawable(R.drawable.tm));
                        break;
                }
            }
            if (!TextUtils.isEmpty(DatasManager.taskStatus.getSize())) {
                tv_commission.setText("规格: " + DatasManager.taskStatus.getSize());
                tv_commission.setVisibility(View.VISIBLE);
            }
            // Type 200 only shows the download slots, 201 also lists the keywords when a picture
            // list exists, and 202 shows the merchant's full comment text for copying.
            if (comments_type.equals("200")) {
                showButtonDown();
            } else if (comments_type.equals("201")) {
                if (DatasManager.taskStatus.getPic_order_url() != null) {
                    showButtonDown();
                    if (DatasManager.taskStatus.getKwds_comments() != null) {
                        // Numbers each keyword and ends it with " \n", then cuts the last two
                        // characters; for keywords "a" and "b" this gives "1.a \n2.b \n" trimmed
                        // to "1.a \n2.b".
                        StringBuffer sb = new StringBuffer();
                        for (int i = 0; i < DatasManager.taskStatus.getKwds_comments().size(); i++) {
                            sb.append((i + 1) + "." + DatasManager.taskStatus.getKwds_comments().get(i) + " \n");
                        }
                        String subResult = sb.length() >= 2 ? sb.toString().substring(0, sb.length() - 2) : sb.toString();
                        tv_comment_copy.setText(subResult);
                    }
                }
            } else if (comments_type.equals("202")) {
                showButtonDown();
                tv_comment_copy.setText(DatasManager.taskStatus.getEval_content());
            }
            // State 1 asks whether the parcel has been received; the button for "not received"
            // opens the app for the order's platform.
            ShowDialog(getResources().getString(R.string.warn_express), DatasManager.taskStatus.getPlat_name(), 1);
            // When is_share is "1" the share section is hidden, which the COMMIT check reads as
            // "no share proof needed".
            if (DatasManager.taskStatus.getIs_share().equals("1")) {
                ll_share_poppig.setVisibility(View.GONE);//不需要提交好评截图的情况
            } else {
                // Picking a share screenshot uses request code 21, so onActivityResult can tell it
                // apart from the review screenshot (code 2).
                inputShareRenqizhuInfoView.setSelectPicHelper(() -> {
                    Intent intent = new Intent(TakeoverPicDetail_TQG.this, LocalAlbum.class);
                    intent.putExtra("isSingle", true);
                    startActivityForResult(intent, 21);
                });
                inputShareRenqizhuInfoView.setWeiboExampleClickListener(() -> ActivUtils.setWebH5(TakeoverPicDetail_TQG.this, Constant.BASE_URL + "H5/niceCom_text"));
                // Every time the share input reports it is finished, the commit-button check (what
                // = 2, the COMMIT code) runs again.
                inputShareRenqizhuInfoView.setShareInfoInputFinishListener(new InputShareRenqizhuInfoView.shareInfoInputFinishListener() {
                    @Override
                    public void inputFinished(boolean isFinished) {
                        Message mes = new Message();
                        mes.what = 2;
                        mHandler.sendMessage(mes);
                    }
                });
                // Integer.MIN_VALUE is Glide's original-size marker, so the examples load
                // unscaled; the callback reads indices 0 to 2, so it needs at least three URLs.
                GetSharePopPigImgUrlUtil.getPopPigImgUrl(TakeoverPicDetail_TQG.this, imgList -> {
                    Glide.with(TakeoverPicDetail_TQG.this).load(imgList.get(0)).override(Integer.MIN_VALUE, Integer.MIN_VALUE).into(img_share1);
                    Glide.with(TakeoverPicDetail_TQG.this).load(imgList.get(1)).override(Integer.MIN_VALUE, Integer.MIN_VALUE).into(img_share2);
                    Glide.with(TakeoverPicDetail_TQG.this).load(imgList.get(2)).override(Integer.MIN_VALUE, Integer.MIN_VALUE).into(img_share3);
                });
            }

        }
    }

    /**
     * Maps list index i to slot i+1 (v_1 to v_5): shows the slot, stores its download URL, loads
     * the preview and enables its download button. Three URLs show v_1 to v_3, and any entries
     * past the fifth are ignored.
     */
    private void showButtonDown() {
        for (int i = 0; i < DatasManager.taskStatus.getPic_order_url().size(); i++) {
            switch (i) {
                case 0:
                    v_1.setVisibility(View.VISIBLE);
                    downImageurl = Constant.IMAGE_URL + DatasManager.taskStatus.getPic_order_url().get(i);
                    iv1.setImageURI(Uri.parse(Constant.IMAGE_URL + DatasManager.taskStatus.getPic_order_url().get(i)));
                    down.setEnabled(true);
                    break;
                case 1:
                    v_2.setVisibility(View.VISIBLE);
                    downImageurl2 = Constant.IMAGE_URL + DatasManager.taskStatus.getPic_order_url().get(i);
                    iv2.setImageURI(Uri.parse(Constant.IMAGE_URL + DatasManager.taskStatus.getPic_order_url().get(i)));
                    down2.setEnabled(true);
                    break;
                case 2:
                    v_3.setVisibility(View.VISIBLE);
                    downImageurl3 = Constant.IMAGE_URL + DatasManager.taskStatus.getPic_order_url().get(i);
                    iv3.setImageURI(Uri.parse(Constant.IMAGE_URL + DatasManager.taskStatus.getPic_order_url().get(i)));
                    down3.setEnabled(true);
                    break;
                case 3:
                    v_4.setVisibility(View.VISIBLE);
                    downImageurl4 = Constant.IMAGE_URL + DatasManager.taskStatus.getPic_order_url().get(i);
                    iv4.setImageURI(Uri.parse(Constant.IMAGE_URL + DatasManager.taskStatus.getPic_order_url().get(i)));
                    down4.setEnabled(true);
                    break;
                case 4:
                    v_5.setVisibility(View.VISIBLE);
                    downImageurl5 = Constant.IMAGE_URL + DatasManager.taskStatus.getPic_order_url().get(i);
                    iv5.setImageURI(Uri.parse(Constant.IMAGE_URL + DatasManager.taskStatus.getPic_order_url().get(i)));
                    down5.setEnabled(true);
                    break;
            }
        }
    }

    /**
     * Sets the instruction text for the known comment types; any other value keeps the default
     * text set in initViewData. Type 200 hides the comment block, and 201 hides the copy-comment
     * button because it has only keywords to show.
     */
    private void initcommenttype(String comments_type) {
        switch (comments_type) {
            case "200":
                tv_comment.setText(Html.fromHtml("此订单为<font color='#FF4500'>图文好评</font>, 需给商家<font color='#FF4500'>5</font>星好评，" +
                        "请先下载商家提供的好评图片，上传到淘宝|天猫，并独自撰写好评内容，发表收货好评即可。"));
                llt_comment.setVisibility(View.INVISIBLE);
                break;
            case "201":
                tv_comment.setText(Html.fromHtml("此订单为<font color='#FF4500'>指定图文关键词好评</font>, 需给商家<font color='#FF4500'>5</font>星好评，" +
                        "请先下载商家提供的好评图片，上传到淘宝|天猫, 并根据商家提供的以下指定关键词独自撰写评价，发表收货好评即可。"));
                bt_copy_comment.setVisibility(View.INVISIBLE);
                break;
            case "202":
                tv_comment.setText(Html.fromHtml("此订单为<font color='#FF4500'>指定图文好评</font>, 需给商家<font color='#FF4500'>5</font>星好评，请先下载商家提供的评价图片，" +
                        "并且复制商家提供的好评内容，上传到淘宝|天猫，发表收货好评即可。"));
                break;
        }
    }

    private void initToolbar() {
        // The progress HUD created here is shown by the download buttons and dismissed by mHandler
        // when a download ends.
        rqf_toolbar_s.getBackButton().setOnClickListener(v -> finish());
        dialog = new ZProgressHUD(this);
    }

    /**
     * Looks up the views inside the included slot layouts (v_1 to v_5, v_screenshot1) by shared
     * child ids and wires the click listeners. It must run after ButterKnife.bind, because those
     * containers come from the binding.
     */
    private void initViewData() {
        mGson = okHttpHelper.getmGson();
        handler = okHttpHelper.getmHandler();
        animation = AnimationUtils.loadAnimation(this, R.anim.rotate_loading);
        iv_progress.setAnimation(animation);
        bt_copy.setOnClickListener(this);
        tv_comment.setText(Html.fromHtml("此订单为<font color='#FF4500'>文字好评</font>, 需给商家<font color='#FF4500'>5</font>星好评，并独自选写评价内容"));
        bt_copy_comment.setOnClickListener(this);
        iv1 = (ImageView) v_1.findViewById(R.id.up_imageID);
        iv2 = (ImageView) v_2.findViewById(R.id.up_imageID);
        iv3 = (ImageView) v_3.findViewById(R.id.up_imageID);
        iv4 = (ImageView) v_4.findViewById(R.id.up_imageID);
        iv5 = (ImageView) v_5.findViewById(R.id.up_imageID);

        down = (TextView) v_1.findViewById(R.id.down_textID);
        // Starts the background download for this slot's URL and then shows the HUD; mHandler
        // dismisses it on either SUCCESS or ERROR.
        down.setOnClickListener(v -> {
            DownImage(downImageurl);
            dialog.show();
        });

        down2 = (TextView) v_2.findViewById(R.id.down_textID);
        down2.setOnClickListener(v -> {
            DownImage(downImageurl2);
            dialog.show();
        });

        down3 = (TextView) v_3.findViewById(R.id.down_textID);
        down3.setOnClickListener(v -> {
            DownImage(downImageurl3);
            dialog.show();
        });

        down4 = (TextView) v_4.findViewById(R.id.down_textID);
        down4.setOnClickListener(v -> {
            DownImage(downImageurl4);
            dialog.show();
        });

        down5 = (TextView) v_5.findViewById(R.id.down_textID);
        down5.setOnClickListener(v -> {
            DownImage(downImageurl5);
            dialog.show();
        });

        tv_comment_copy.setText("");
        iv_comment = (ImageView) v_screenshot1.findViewById(R.id.sdv_upload_image);
        iv_comment.setOnClickListener(this);
        text1 = (TextView) v_screenshot1.findViewById(R.id.text);
        text1.setText("好评截图");
        tv_check_course.setOnClickListener(this);
        bt_commit_task.setOnClickListener(this);
        // The share example images route to the same onClick, which opens them full size by index.
        img_share1.setOnClickListener(this::onClick);
        img_share2.setOnClickListener(this::onClick);
        img_share3.setOnClickListener(this::onClick);
    }

    /*
    下载图片
     */
    private void DownImage(String downImageurl) {
        // Runs on a new thread because the OkHttp execute call blocks. The decoded bitmap is sent
        // to mHandler, which saves it on the main thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    Bitmap mbitmap = null;
                    OkHttpClient client = new OkHttpClient();
                    Request request = new Request.Builder().url(downImageurl).build();
                    okhttp3.Response execute = client.newCall(request).execute();
                    //获得图片资源
                    InputStream is = execute.body().byteStream();
                    //转换bitmap格式
                    mbitmap = BitmapFactory.decodeStream(is);
                    execute.close();
                    Message msg = Message.obtain();
                    // A response that BitmapFactory cannot decode yields null and is reported as
                    // ERROR, the same as an IOException.
                    msg.what = mbitmap != null ? SUCCESS : ERROR;
                    msg.obj = mbitmap;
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
     * Message codes for mHandler; COMMIT is also sent as the literal 2 from the share listener and
     * onActivityResult.
     */
    private final int SUCCESS = 0;
    private final int ERROR = 1;
    private final int COMMIT = 2;

    /**
     * Created during field setup, so its messages are handled on the thread that builds the
     * activity, which lets it touch views and show toasts for the download thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SUCCESS:
                    Toast.makeText(TakeoverPicDetail_TQG.this, "下载成功", Toast.LENGTH_SHORT).show();
                    // Saving happens on the main thread; a save failure shows its own toast after
                    // this success toast.
                    saveImageToCamera(getApplication(), (Bitmap) msg.obj);
                    dialog.dismiss();
                    break;
                case ERROR:
                    Toast.makeText(TakeoverPicDetail_TQG.this, "请求超时", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    break;
                case COMMIT:
                    // Share proof counts as complete when the share section is hidden, or when it
                    // holds a screenshot or a non-empty share URL.
                    Boolean testfile = false;
                    if (ll_share_poppig.getVisibility() == View.VISIBLE) {
                        if (inputShareRenqizhuInfoView.getQQScreenShot() != null) {
                            testfile = true;
                        } else {
                            if (!StringUtils.isEmpty(inputShareRenqizhuInfoView.getWeiboUrl()))
                                testfile = true;
                            else
                                testfile = false;
                        }
                    } else {
                        testfile = true;
                    }
                    // Enables the commit button only when both the review screenshot and the share
                    // proof are present; nothing here disables it again.
                    if (imageurl != null) {
                        if (testfile) {
                            bt_commit_task.setEnabled(true);
                        }
                    }
                    break;
            }
        }
    };
    private int clicktime = 1;

    //显示对话框

    private void ShowDialog(String str, final String bindtype, final int state) {
        // Returns without building the dialog if the activity is already closing.
        if (isFinishing()) {
            return;
        }
        final CustomDialog.Builder builder = new CustomDialog.Builder(this);
        if (state == 0) {
            builder.setTitle("温馨提示");
            builder.setMessage(str);
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (state == 1) {
                        finish();
                    }
                }
            });
        } else if (state == 1) {
            builder.setTitle("温馨提示");
            builder.setMessage(str);
            // Opens the app that matches the platform with an empty comment, so nothing is copied
            // to the clipboard.
            builder.setPositiveButton("未签收", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if ("taobao".equals(bindtype)) {
                        openTaobaoApp("");
                    } else if ("tmall".equals(DatasManager.taskStatus.getPlat_name())) {
                        openTaobaoApp("");
                    } else if ("jd".equals(bindtype)) {
                        openJDApp("");
                    }
                }
            });
            // The "received" choice only closes the dialog so the user stays on this screen.
            builder.setNegativeButton("已签收", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
        }
        builder.create(1.3f).show();
    }

    /**
     * Handles the clicks for the commit, copy, guide, screenshot-pick, tutorial and share-example
     * views registered in initViewData.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_commit_task:
                commitTaskComments(imageurl, null);
                break;
            case R.id.bt_copy:
                ClipboardManager cbm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the order number to the clipboard so the user can paste it into the
                // shopping app's search box.
                cbm.setText(DatasManager.taskStatus.getOrder_sn());
                RunUIToastUtils.setToast("已复制到剪贴板，长按手机搜索框选择粘贴");
                break;
            case R.id.bt_copy_comment:
                RunUIToastUtils.setToast("已复制到剪贴板，长按手机搜索框选择粘贴");
                // A null plat_name is mapped to "" because switching on a null String throws a
                // NullPointerException; unknown platforms copy nothing and open nothing.
                switch (DatasManager.taskStatus.getPlat_name() == null ? "" : DatasManager.taskStatus.getPlat_name()) {
                    case "taobao":
                        openTaobaoApp(DatasManager.taskStatus.getEval_content());
                        break;
                    case "jd":
                        openJDApp(DatasManager.taskStatus.getEval_content());
                        break;
                    case "tmall":
                        openTaobaoApp(DatasManager.taskStatus.getEval_content());
                        break;
                }
                break;
            case R.id.iv_guid:
                if (clicktime == 1) {
                    iv_guid.setImageResource(gimages.get(clicktime));
                    clicktime++;
                } else {
                    iv_guid.setVisibility(View.GONE);
                }
                break;
            case R.id.sdv_upload_image:
                Intent intent = new Intent(this, LocalAlbum.class);
                intent.putExtra("isSingle", true);
                startActivityForResult(intent, 2);
                break;
            case R.id.tv_check_course:
                ActivUtils.setWebH5(this, Constant.BASE_URL + "H5/niceCom_photoText");
                break;
            // Opens the example image full size with a shared-element transition; it reads
            // DatasManager.RQZShareImgList by index, so that list must have an entry for each
            // shown image.
            case R.id.img_share1:
                Intent shareOK = new Intent(this, BigImageActivity.class);
                shareOK.putExtra("img_url", DatasManager.RQZShareImgList.get(0));
                startActivity(shareOK, ActivityOptionsCompat.makeSceneTransitionAnimation(this, v, "bigImage").toBundle());
                break;
            case R.id.img_share2:
                shareOK = new Intent(this, BigImageActivity.class);
                shareOK.putExtra("img_url", DatasManager.RQZShareImgList.get(1));
                startActivity(shareOK, ActivityOptionsCompat.makeSceneTransitionAnimation(this, v, "bigImage").toBundle());
                break;
            case R.id.img_share3:
                shareOK = new Intent(this, BigImageActivity.class);
                shareOK.putExtra("img_url", DatasManager.RQZShareImgList.get(2));
                startActivity(shareOK, ActivityOptionsCompat.makeSceneTransitionAnimation(this, v, "bigImage").toBundle());
                break;
        }
    }

    /**
     * Both request codes read the album result from the LocalImageHelper singleton instead of
     * resultCode and data; the ok flag and the static folder are cleared afterwards so an old
     * selection is not reused.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2:
                if (LocalImageHelper.getInstance().isResultOk()) {
                    // 获取选中图片的本地路径列表
                    LocalImageHelper.getInstance().setResultOk(false);
                    // Code 2 stores the review screenshot URI, shows it, and re-runs the
                    // commit-button check.
                    if (LocalImageHelper.folder != null) {
                        imageurl = LocalImageHelper.folder.getThumbnailUri();
                        iv_comment.setImageURI(Uri.parse(imageurl));
                        Message mes = new Message();
                        mes.what = 2;
                        mHandler.sendMessage(mes);
                    }
                    LocalImageHelper.folder = null;
                }
                break;
            case 21:
                if (LocalImageHelper.getInstance().isResultOk()) {
                    // 获取选中图片的本地路径列表
                    LocalImageHelper.getInstance().setResultOk(false);
                    if (LocalImageHelper.folder != null) {
                        String shareImageurl = LocalImageHelper.folder.getThumbnailUri();
                        // Code 21 turns the chosen URI into a file path and a reduced bitmap for
                        // the share input view, which the COMMIT check and the upload later read.
                        String imageurlpath = StringUtils.getRealPathFromUri(TakeoverPicDetail_TQG.this, Uri.parse(shareImageurl));
                        Bitmap ScreenShot = MyImageLoad.getSmallBitmap(imageurlpath);
                        inputShareRenqizhuInfoView.setQQScreenShot(ScreenShot);
                    }
                    LocalImageHelper.folder = null;
                }
                break;
        }
    }

    /**
     * Looks through the installed apps for the first package name that contains the fixed
     * marketplace string. If one is found, it copies a non-empty comment to the clipboard and then
     * launches that package; otherwise it shows a toast asking the user to install the app.
     */
    public void openTaobaoApp(String comment) {
        final List<ApplicationInfo> packages = this.getApplicationContext().getPackageManager().getInstalledApplications(0);
        String packageName = null;
        for (ApplicationInfo packageInfo : packages) {
            if (packageInfo.packageName.contains("com.taobao.taobao")) {
                packageName = packageInfo.packageName;
                break;
            }
        }
        if (packageName != null) {
            // An empty comment skips the clipboard step, so callers pass "" when they only want to
            // open the app.
            if (!StringUtils.isEmpty(comment)) {
                ClipBoardCopy.copyUrl(this, comment, "淘宝");
            }
            OtherApp.doStartApplicationWithPackageName(packageName, this);
        } else {
            Toast.makeText(this, "请安装手机淘宝", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Works like openTaobaoApp, but with the other platform's package string and clipboard label.
     */
    public void openJDApp(String comment) {
        final List<ApplicationInfo> packages = this.getApplicationContext().getPackageManager().getInstalledApplications(0);
        String packageName = null;
        for (ApplicationInfo packageInfo : packages) {
            if (packageInfo.packageName.contains("com.jingdong.app.mall")) {
                packageName = packageInfo.packageName;
                break;
            }
        }
        if (packageName != null) {
            if (!StringUtils.isEmpty(comment)) {
                ClipBoardCopy.copyUrl(this, comment, "京东");
            }
            OtherApp.doStartApplicationWithPackageName(packageName, this);
        } else {
            Toast.makeText(this, "请安装手机京东", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 保存图片
     */
    public void saveImageToCamera(Context appContext, Bitmap bitmap) {
        // Writes the bitmap as a quality-100 JPEG into the Camera folder under external DCIM,
        // creating that folder when it is missing.
        File appDir = new File(Environment.getExternalStorageDirectory() + "//DCIM", "Camera");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // Names the file with the current time in milliseconds, so saves made in different
        // milliseconds never overwrite one another.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);

        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            RunUIToastUtils.setToast("图片保存失败");
            return;
        } catch (IOException e) {
            e.printStackTrace();
            RunUIToastUtils.setToast("图片保存失败");
            return;
        }
        // 广播通知图库
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // The media-scanner broadcast makes the gallery pick up the new file; it is skipped when
        // writing fails, because both catch blocks return early.
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        sendBroadcast(intent);
    }

    /**
     * Helper that supplies the parameter map, Gson instance, handler and the post calls used by
     * both requests.
     */
    private OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
    private Bitmap comments_pic;
    private Handler handler;

    /**
     * Shows the loading overlay, builds the upload (order number, user id, Base64 review picture
     * and, when the share section is visible, the share URL and screenshot) and posts it to
     * order/comments.
     */
    private void commitTaskComments(String Uripath, String videoUrl) {
        load_progress.setVisibility(View.VISIBLE);
        iv_progress.setAnimation(animation);
        String path = null;
        // The picked URI is resolved to a file path and loaded as a reduced bitmap before
        // encoding; with no URI the picture field is built from null.
        if (Uripath != null) {
            path = StringUtils.getRealPathFromUri(TakeoverPicDetail_TQG.this, Uri.parse(Uripath));
            comments_pic = MyImageLoad.getSmallBitmap(path);
        } else {
            comments_pic = null;
        }
        HashMap params = okHttpHelper.getParams();
        params.put("order_sn", DatasManager.taskStatus.getOrder_sn());
        params.put("user_id", DatasManager.getUser().getUser_id());
        params.put("comments_pic", MyImageLoad.Bitmap2StrByBase64(comments_pic));
        // Share fields are sent only when the share section is visible, which matches the proof
        // the COMMIT check demanded.
        if (ll_share_poppig.getVisibility() == View.VISIBLE) {
            params.put("share_url", inputShareRenqizhuInfoView.getWeiboUrl());
            params.put("share_img", inputShareRenqizhuInfoView.getQQScreenShot());
        }
        okHttpHelper.post(Constant.BASE_URL + "order/comments", params, new SimpleCallback<TaskComment>(this) {
            @Override
            public void onSuccess(Response resp, TaskComment result) {
                if (result != null) {
                    // Only "0001" reaches the switch; every other code, or an empty one, falls to
                    // the failure toast.
                    if (!StringUtils.isEmpty(result.getResBusCode()) && result.getResBusCode().equals("0001")) {
                        switch (result.getResBusCode()) {
                            case "0001":
                                // On success the estimated time and money are passed in a "bundle"
                                // extra to ReciverComplete and this screen closes; the overlay is
                                // not hidden because the activity is ending.
                                if (result.getResData() != null) {
                                    Intent intent = new Intent(TakeoverPicDetail_TQG.this, ReciverComplete.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("time", "" + result.getResData().getEstimated_time());
                                    bundle.putString("money", result.getResData().getEstimated_money());
                                    intent.putExtra("bundle", bundle);
                                    TakeoverPicDetail_TQG.this.startActivity(intent);
                                    finish();
                                } else {
                                    // Every failure path goes through showUIToast, which also
                                    // hides the overlay so the user can try again.
                                    showUIToast();
                                }
                                break;
                            case "2222":
                                sameUserDialog();
                                break;
                        }
                    } else {
                        showUIToast();
                    }

                }
            }

            @Override
            public void onError(Response resp, int code, Exception e) {
                showUIToast();
            }

            @Override
            public void onTokenError(Response resp, int code) {
                showUIToast();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                showUIToast();
            }
        });
    }

    @Override
    protected void sameUserDialog() {
        // Shows the shared "same user logged in" dialog through CustomDialogUtils with dialog type
        // 134.
        CustomDialogUtils.getInstance().setDialogMessage(getString(R.string.sameuserlogin)).setDialogType(this, 134).builds(1.5f, true);
    }

    /**
     * Uses runOnUiThread so the overlay is cleared and the toast shown on the main thread,
     * whichever thread calls this.
     */
    private void showUIToast() {
        runOnUiThread(() -> {
            iv_progress.clearAnimation();
            load_progress.setVisibility(View.GONE);
            Toast.makeText(this, "任务提交失败！", Toast.LENGTH_SHORT).show();
        });
    }
}
