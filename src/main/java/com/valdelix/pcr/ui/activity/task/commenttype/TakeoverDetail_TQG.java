/*
 * Shows the detail of an order task and collects the review proof the user submits for it.
 * onCreate binds the views, reads comments_type (a saved state overrides the intent extra) and
 * sets the header text and visible panels for that type, then posts to the order-info endpoint. A
 * success reply replaces the shared DatasManager.taskStatus and fills the screen, shows the
 * delivery dialog and sets up the optional share panel. Picking a review screenshot (request 2) or
 * finishing the share input sends a message to mHandler, which enables the commit button once its
 * conditions hold. commitTaskComments then posts a compressed, Base64-encoded screenshot plus any
 * share fields and opens ReciverComplete when the reply carries result data.
 */
package com.valdelix.pcr.ui.activity.task.commenttype;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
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
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.User;
import com.valdelix.pcr.bean.task.BTaskDetail;
import com.valdelix.pcr.bean.task.TaskComment;
import com.valdelix.pcr.bean.task.TaskStatus;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Each clickable view is registered with this activity in initViewData, and the single onClick
 * dispatches on the view id.
 */
public class TakeoverDetail_TQG extends BaseActivity implements View.OnClickListener {

    @Nullable
    @BindView(R.id.rqf_toolbar_s)
    RqfToolbar rqf_toolbar_s;
    @Nullable
    @BindView(R.id.iv_task_logo)
    ImageView iv_task_logo;
    @Nullable
    @BindView(R.id.tv_task_number)
    TextView tv_task_number;
    @Nullable
    @BindView(R.id.bt_copy)
    Button bt_copy;
    @Nullable
    @BindView(R.id.tv_shop_name)
    TextView tv_shop_name;
    @Nullable
    @BindView(R.id.iv_task)
    ImageView iv_task;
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
    @BindView(R.id.load_progress)
    View load_progress;
    @Nullable
    @BindView(R.id.tv_comment)
    TextView tv_comment;
    @Nullable
    @BindView(R.id.tv_comment_copy)
    TextView tv_comment_copy;
    @Nullable
    @BindView(R.id.bt_copy_comment)
    Button bt_copy_comment;
    @Nullable
    @BindView(R.id.llt_comment)
    View llt_comment;
    @Nullable
    @BindView(R.id.llt_uploadimage)
    View llt_uploadimage;
    @Nullable
    @BindView(R.id.v_1)
    View v_1;
    @Nullable
    @BindView(R.id.v_screenshot1)
    View v_screenshot1;
    @Nullable
    @BindView(R.id.v_2)
    View v_2;
    @Nullable
    @BindView(R.id.tv_check_course)
    TextView tv_check_course;

    @Nullable
    @BindView(R.id.bt_commit_task)
    Button bt_commit_task;
    @Nullable
    @BindView(R.id.iv_progress)
    ImageView iv_progress;
    @Nullable
    @BindView(R.id.llo_images)
    View llo_images;
    private Handler handler;
    private Gson mGson;
    private Animation animation;

    private Bitmap comments_pic;
    /**
     * This default is overwritten in onCreate, first by the intent extra and then by the saved
     * state when there is one.
     */
    private String comments_type = "100";
    private ImageView iv_comment;
    private ZProgressHUD dialog;
    private TextView text1;
    /**
     * Thumbnail URI of the chosen review screenshot; it stays null until request 2 returns a
     * picture, and non-null is one of the two conditions mHandler checks.
     */
    private String imageurl;
    TextView down;
    ImageView iv1, iv2;
    TextView down2;
    private File file;
    private String downImageurl;
    private String order_sn;
    private Intent intent;
    /**
     * Only COMMIT is ever sent, and mHandler does not look at msg.what, so any message triggers
     * the same check.
     */
    private final int SUCCESS = 0;
    private final int ERROR = 1;
    private final int COMMIT = 2;

    @Nullable
    @BindView(R.id.ll_share_poppig)
    LinearLayout ll_share_poppig;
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
    @BindView(R.id.inputShareRenqizhuInfoView)
    InputShareRenqizhuInfoView inputShareRenqizhuInfoView;
    @Nullable
    @BindView(R.id.iv_guid)
    ImageView iv_guid;
    /**
     * Read by the iv_guid click branch at indices 1 to 3, so it needs at least four entries when
     * that branch runs.
     */
    private ArrayList<Integer> gimages;


    /**
     * Shared singleton that also supplies the parameter map, Gson instance and handler used below.
     */
    private OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();


    /**
     * Re-checks whether the commit button may be enabled each time a message arrives; it only ever
     * enables the button and never disables it.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            //判断是否已选择图片及填写分享信息
            boolean bool = false;

            //如果人气助手显示就去判断
            if (ll_share_poppig.getVisibility() == View.VISIBLE) {
                // While the share panel is shown, either a picked share screenshot or a non-empty
                // weibo URL is enough; both are not required.
                if (inputShareRenqizhuInfoView.getQQScreenShot() != null || !StringUtils.isEmpty(inputShareRenqizhuInfoView.getWeiboUrl())) {
                    bool = true;
                }
            } else {
                // With the share panel hidden, only the review screenshot matters.
                bool = true;
            }

            // Example: panel visible, screenshot chosen, no share input, so bool is false and the
            // button stays in whatever state it already has.
            if (imageurl != null && bool) {
                bt_commit_task.setEnabled(true);
            }
        }
    };

    /**
     * Starts at 1 so the first click shows gimages[1]; clicks two and three show indices 2 and 3,
     * and the fourth click hides the guide.
     */
    private int clicktime = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_takeoverdetail);
        ButterKnife.bind(this);

        // initViewData must run before initcommenttype, because it writes a default header into
        // tv_comment that initcommenttype then replaces for known types.
        initToolbar();
        initViewData();

        comments_type = getIntent().getStringExtra("comments_type");

        // After process recreation the static DatasManager fields may be empty; they are restored
        // here before requestData reads order_sn and user_id from them.
        if (savedInstanceState != null) {
            DatasManager.setUser((User) savedInstanceState.getParcelable("user"));
            DatasManager.taskStatus = (TaskStatus) savedInstanceState.getParcelable("taskStatus");
            comments_type = savedInstanceState.getString("comments_type");
        }

        // Runs after the saved state is applied so the restored type, not the intent extra,
        // decides the layout.
        initcommenttype(comments_type);
        requestData();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the static shared state in the bundle so that onCreate can put it back into
        // DatasManager.
        outState.putParcelable("user", DatasManager.getUser());
        outState.putParcelable("taskStatus", DatasManager.taskStatus);
        outState.putString("comments_type", comments_type);
    }

    /**
     * 请求任务详情
     */
    private void requestData() {
        // Posts order_sn and user_id; failure, HTTP error, token error and a null body all close
        // the screen, while a reply with an unhandled code leaves it open unchanged.
        HashMap params = okHttpHelper.getParams();
        params.put("order_sn", DatasManager.taskStatus.getOrder_sn());
        params.put("user_id", DatasManager.getUser().getUser_id());

        okHttpHelper.post(Constant.BASE_URL + "order/order_info_tqg", params, new SimpleCallback<BTaskDetail>(this) {
            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                finish();
            }

            @Override
            public void onSuccess(Response response, BTaskDetail bTaskDetail) {
                if (bTaskDetail != null) {
                    if (!StringUtils.isEmpty(bTaskDetail.getResBusCode())) {

                        switch (bTaskDetail.getResBusCode()) {
                            case "0001":
                                // The fresh server copy replaces the shared task status before the
                                // views are filled from it.
                                DatasManager.taskStatus = bTaskDetail.getResData();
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
        });
    }

    /**
     * 设置界面
     */
    private void setDataView() {
        // Fills the views from DatasManager.taskStatus; called only after the order-info request
        // succeeds, so the data is always the server copy.
        if (DatasManager.taskStatus != null) {

            tv_task_number.setText("任务编号: " + DatasManager.taskStatus.getOrder_sn());
            tv_shop_name.setText(DatasManager.taskStatus.getShop_name());
            if (!StringUtils.isEmpty(DatasManager.taskStatus.getSearch_img())) {
                // The server returns a relative path, so it is joined to the image base URL.
                iv_task.setImageURI(Uri.parse(Constant.IMAGE_URL + DatasManager.taskStatus.getSearch_img()));
            }
            tv_ware_name.setText(DatasManager.taskStatus.getGoods_name());
            tv_price.setText("实付: " + DatasManager.taskStatus.getOrder_amount() + " 元");
            tv_bugnum.setText("购买: " + DatasManager.taskStatus.getBuy_num() + " 件");

            // Only the three known platform names set a logo; any other value keeps the layout's
            // default image.
            if (!StringUtils.isEmpty(DatasManager.taskStatus.getPlat_name())) {
                if (DatasManager.taskStatus.getPlat_name().equals("taobao")) {
                    iv_task_logo.setImageDrawable(getResources().getDrawable(R.drawable.task_tb));
                } else if (DatasManager.taskStatus.getPlat_name().equals("jd")) {
                    iv_task_logo.setImageDrawable(getResources().getDrawable(R.drawable.task_jd));
                } else if (DatasManager.taskStatus.getPlat_name().equals("tmall")) {
                    iv_task_logo.setImageDrawable(getResources().getDrawable(R.drawable.tm));
                }
            }

            //规格
            if (!TextUtils.isEmpty(DatasManager.taskStatus.getSize())) {
                tv_commission.setText("规格: " + DatasManager.taskStatus.getSize());
                tv_commission.setVisibility(View.VISIBLE);
            }

            //设置评论内容
            if (comments_type.equals("102")) {
                if (DatasManager.taskStatus.getKwds_comments() != null) {
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < DatasManager.taskStatus.getKwds_comments().size(); i++) {
                        sb.append((i + 1) + "." + DatasManager.taskStatus.getKwds_comments().get(i) + " \n");
                    }
                    //去掉末尾的 " \n"
                    String string = sb.length() >= 2 ? sb.toString().substring(0, sb.length() - 2) : sb.toString();
                    tv_comment_copy.setText(string);
                }
            } else if (comments_type.equals("103")) {
                tv_comment_copy.setText(DatasManager.taskStatus.getEval_content());
            }

            //显示签收提示对话框
            if (!"jd".equals(DatasManager.taskStatus.getPlat_name())) {
                ShowDialog(getResources().getString(R.string.warn_express), DatasManager.taskStatus.getPlat_name(), 1);
            } else {
                ShowDialog(getResources().getString(R.string.warn_express1), DatasManager.taskStatus.getPlat_name(), 1);
            }

            // When the is_share value is "1" the share panel is hidden, so neither the enable
            // check nor the commit request uses it.
            if (DatasManager.taskStatus.getIs_share().equals("1")) {
                ll_share_poppig.setVisibility(View.GONE);
            } else {
                // Opens the album picker in single mode with request code 21, handled in
                // onActivityResult.
                inputShareRenqizhuInfoView.setSelectPicHelper(() -> {
                    Intent intent = new Intent(TakeoverDetail_TQG.this, LocalAlbum.class);
                    intent.putExtra("isSingle", true);
                    startActivityForResult(intent, 21);
                });

                inputShareRenqizhuInfoView.setWeiboExampleClickListener(() -> {
                    ActivUtils.setWebH5(TakeoverDetail_TQG.this, Constant.BASE_URL + "H5/niceCom_text");
                });

                // Each finished share input re-runs the enable check in mHandler.
                inputShareRenqizhuInfoView.setShareInfoInputFinishListener(new InputShareRenqizhuInfoView.shareInfoInputFinishListener() {
                    @Override
                    public void inputFinished(boolean isample) {
                        Message msg = new Message();
                        msg.what = COMMIT;
                        mHandler.sendMessage(msg);
                    }
                });
                //显示人气助手
                GetSharePopPigImgUrlUtil.getPopPigImgUrl(this, imgList -> {
                    Glide.with(TakeoverDetail_TQG.this).load(imgList.get(0)).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(img_share1);
                    Glide.with(TakeoverDetail_TQG.this).load(imgList.get(1)).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(img_share2);
                    Glide.with(TakeoverDetail_TQG.this).load(imgList.get(2)).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(img_share3);
                });
            }
        }
    }

    /**
     * 不同评价方式对应不同的悬浮窗
     *
     * @param comments_type
     */
    private void initcommenttype(String comments_type) {
        // Sets the header text and which panels show for each review type; an unknown type changes
        // nothing and keeps the default header from initViewData.
        switch (comments_type) {
            case "100":
                tv_comment.setText(Html.fromHtml("此订单为<font color='#FF4500'>文字好评</font>, 需给商家<font color='#FF4500'>5</font>星好评，并独自撰写评价内容。"));
                llt_comment.setVisibility(View.INVISIBLE);
                llo_images.setVisibility(View.INVISIBLE);
                break;
            case "101":
                tv_comment.setText(Html.fromHtml("此订单为<font color='#FF4500'>5星默认好评</font>, 只需给商家<font color='#FF4500'>5</font>星好评，不用填写文字。"));
                llo_images.setVisibility(View.INVISIBLE);
                llt_comment.setVisibility(View.INVISIBLE);
                llt_uploadimage.setVisibility(View.INVISIBLE);
                // This type hides the upload area, so the button is enabled at once instead of
                // waiting for a screenshot.
                bt_commit_task.setEnabled(true);
                break;
            case "102":
                tv_comment.setText(Html.fromHtml("此订单为<font color='#FF4500'>指定关键词好评</font>, 需给商家<font color='#FF4500'>5</font>星好评，并根据商家提供以下好评关键词独自撰写评价。"));
                llo_images.setVisibility(View.GONE);
                // The keyword list is guidance only, so its copy button is hidden; type "103"
                // keeps it so the given text can be copied.
                bt_copy_comment.setVisibility(View.INVISIBLE);
                break;
            case "103":
                tv_comment.setText(Html.fromHtml("此订单为<font color='#FF4500'>指定内容好评</font>, 需给商家<font color='#FF4500'>5</font>星好评，并根据商家提供以下好评内容直接复制作为评价即可。"));
                llo_images.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 初始化toolbar
     */
    private void initToolbar() {
        // The toolbar back button closes the activity the same way as the system back key.
        rqf_toolbar_s.getBackButton().setOnClickListener(v -> finish());

        dialog = new ZProgressHUD(TakeoverDetail_TQG.this);
    }


    /**
     * 初始化view
     */
    private void initViewData() {
        mGson = okHttpHelper.getmGson();
        handler = okHttpHelper.getmHandler();

        // The rotating animation is attached here and again in commitTaskComments; showUIToast
        // clears it on failure.
        animation = AnimationUtils.loadAnimation(this, R.anim.rotate_loading);
        iv_progress.setAnimation(animation);

        bt_copy.setOnClickListener(this);
        tv_comment.setText(Html.fromHtml("此订单为<font color='#FF4500'>文字好评</font>, 需给商家<font color='#FF4500'>5</font>星好评，并独自选写评价内容"));
        bt_copy_comment.setOnClickListener(this);

        // v_1, v_2 and v_screenshot1 contain layouts that reuse the same inner ids, so each lookup
        // is scoped to its container; an activity-wide lookup would return only the first match.
        iv1 = (ImageView) v_1.findViewById(R.id.up_imageID);
        iv2 = (ImageView) v_2.findViewById(R.id.up_imageID);
        down = (TextView) v_1.findViewById(R.id.down_textID);
        down.setOnClickListener(this);

        tv_comment_copy.setText("");
        iv_comment = (ImageView) v_screenshot1.findViewById(R.id.sdv_upload_image);
        // Tapping the screenshot slot opens the picker with request code 2.
        iv_comment.setOnClickListener(this);
        text1 = (TextView) v_screenshot1.findViewById(R.id.text);
        text1.setText("好评截图");

        tv_check_course.setOnClickListener(this);
        bt_commit_task.setOnClickListener(this);

        img_share1.setOnClickListener(this);
        img_share2.setOnClickListener(this);
        img_share3.setOnClickListener(this);
    }


    /**
     * 是否显示对话框
     *
     * @param message
     */
    private void ShowDialog(String message, String platName, int type) {
        // Skips showing a dialog on a finishing activity, whose window may already be going away.
        if (isFinishing()) {
            return;
        }

        final CustomDialog.Builder mBuilder = new CustomDialog.Builder(TakeoverDetail_TQG.this);
        if (type == 0) {
            mBuilder.setTitle("温馨提示");
            mBuilder.setMessage(message);
            mBuilder.setNegativeButton("确定", (dialog, which) -> {
                switch (type) {
                    case 1:
                        finish();
                        break;
                }
            });
        } else if (type == 1) {
            mBuilder.setTitle("温馨提示");
            mBuilder.setMessage(message);
            // Passing an empty string makes the open methods skip the clipboard copy and only
            // launch the app.
            mBuilder.setPositiveButton("未签收", (dialog, which) -> {
                if ("taobao".equals(platName)) {
                    openTaobaoApp("");
                } else if ("tmall".equals(platName)) {
                    openTaobaoApp("");
                } else if ("jd".equals(platName)) {
                    openJDApp("");
                }
            });
            // The signed-for button has no action and only dismisses the dialog.
            mBuilder.setNegativeButton("已签收", (dialogInterface, which) -> {

            });
        }

        CustomDialog mCustomdialog = mBuilder.create(1.3f);
        mCustomdialog.show();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_copy:
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Copies the order number so the user can paste it into the shop app's search box.
                cm.setText(DatasManager.taskStatus.getOrder_sn());//设置剪贴版的内容
                RunUIToastUtils.setToast("已复制到剪贴板，长按手机搜索框选择粘贴");
                break;
            case R.id.bt_copy_comment:
                // The toast appears first; the actual copy happens inside the open methods, and
                // only when the app is installed and the content is non-empty.
                RunUIToastUtils.setToast("已复制到剪贴板，长按手机搜索框选择粘贴");

                // A null platform name is mapped to "" because a switch on a null String throws a
                // NullPointerException.
                switch (DatasManager.taskStatus.getPlat_name() == null ? "" : DatasManager.taskStatus.getPlat_name()) {
                    case "taobao":
                        openTaobaoApp(DatasManager.taskStatus.getEval_content());
                        break;
                    case "tmall":
                        openTaobaoApp(DatasManager.taskStatus.getEval_content());
                        break;
                    case "jd":
                        openJDApp(DatasManager.taskStatus.getEval_content());
                        break;
                }
                break;
            case R.id.sdv_upload_image:
                Intent intent = new Intent(TakeoverDetail_TQG.this, LocalAlbum.class);
                intent.putExtra("isSingle", true);
                startActivityForResult(intent, 2);
                break;

            case R.id.bt_commit_task:
                commitTaskComments(imageurl);
                break;
            case R.id.tv_check_course:
                // JD orders of type "100" get their own guide page; every other case shows the
                // general guide.
                if (comments_type.equals("100")&&"jd".equals(DatasManager.taskStatus.getPlat_name())) {
                    ActivUtils.setWebH5(TakeoverDetail_TQG.this, Constant.BASE_URL + "H5/order_Jdgood");
                } else {
                    ActivUtils.setWebH5(TakeoverDetail_TQG.this, Constant.BASE_URL + "H5/niceCom_text");
                }
                break;

            case R.id.img_share1:
                Intent imgShare1 = new Intent(this, BigImageActivity.class);
                // Each share thumbnail opens its full-size image, using index 0, 1 or 2 of
                // DatasManager.RQZShareImgList with a shared-element transition named "bigImage".
                imgShare1.putExtra("img_url", DatasManager.RQZShareImgList.get(0));
                startActivity(imgShare1, ActivityOptionsCompat.makeSceneTransitionAnimation(this, view, "bigImage").toBundle());
                break;

            case R.id.img_share2:
                Intent imgShare2 = new Intent(this, BigImageActivity.class);
                imgShare2.putExtra("img_url", DatasManager.RQZShareImgList.get(1));
                startActivity(imgShare2, ActivityOptionsCompat.makeSceneTransitionAnimation(this, view, "bigImage").toBundle());
                break;

            case R.id.img_share3:
                Intent imgShare3 = new Intent(this, BigImageActivity.class);
                imgShare3.putExtra("img_url", DatasManager.RQZShareImgList.get(2));
                startActivity(imgShare3, ActivityOptionsCompat.makeSceneTransitionAnimation(this, view, "bigImage").toBundle());
                break;

            case R.id.iv_guid:
                // Advances the guide image on each tap until index 3 is shown; the next tap hides
                // it.
                if (clicktime == 1) {
                    iv_guid.setImageResource(gimages.get(clicktime));
                    clicktime++;
                } else if (clicktime == 2) {
                    iv_guid.setImageResource(gimages.get(clicktime));
                    clicktime++;
                } else if (clicktime == 3) {
                    iv_guid.setImageResource(gimages.get(clicktime));
                    clicktime++;
                } else {
                    iv_guid.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker reports its result through the LocalImageHelper singleton rather than the
        // returned intent; resultOk is reset and folder is cleared so a later return cannot reuse
        // a stale pick.
        switch (requestCode) {
            case 2:
                if (LocalImageHelper.getInstance().isResultOk()) {
                    LocalImageHelper.getInstance().setResultOk(false);
                    if (LocalImageHelper.folder != null) {
                        // Keeps the picked URI for the later commit, shows it, then asks mHandler
                        // to re-check the button.
                        imageurl = LocalImageHelper.folder.getThumbnailUri();
                        iv_comment.setImageURI(Uri.parse(imageurl));

                        Message msg = new Message();
                        msg.what = COMMIT;
                        mHandler.sendMessage(msg);
                    }
                    LocalImageHelper.folder = null;
                }
                break;
            case 21:
                if (LocalImageHelper.getInstance().isResultOk()) {
                    LocalImageHelper.getInstance().setResultOk(false);
                    if (LocalImageHelper.folder != null) {
                        String shareImageUrl = LocalImageHelper.folder.getThumbnailUri();

                        //压缩
                        String realPathFromUri = StringUtils.getRealPathFromUri(TakeoverDetail_TQG.this, Uri.parse(shareImageUrl));
                        Bitmap smallBitmap = MyImageLoad.getSmallBitmap(realPathFromUri);

                        inputShareRenqizhuInfoView.setQQScreenShot(smallBitmap);

                    }
                    LocalImageHelper.folder = null;
                }
                break;
        }
    }

    /**
     * 调起淘宝
     */
    public void openTaobaoApp(String eval_content) {
        //1.判断是否已经安装淘宝APP，没有安装弹出提示。
        List<ApplicationInfo> packages;
        PackageManager pm;
        pm = getApplicationContext().getPackageManager();
        packages = pm.getInstalledApplications(0);

        String packageName = null;
        for (ApplicationInfo packageInfo : packages) {
            if (packageInfo.packageName.contains("com.taobao.taobao")) {
                packageName = packageInfo.packageName;
                break;
            }
        }
        if (packageName != null) {
            //复制
            if (!StringUtils.isEmpty(eval_content)) {
                // The text is copied only when non-empty, so an empty string just launches the
                // app.
                ClipBoardCopy.copyUrl(this, eval_content, "淘宝");
            }
            //调起
            OtherApp.doStartApplicationWithPackageName(packageName, TakeoverDetail_TQG.this);
        } else {
            Toast.makeText(TakeoverDetail_TQG.this, "请安装手机淘宝", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 调起京东
     */
    public void openJDApp(String eval_content) {
        //1.判断是否已经安装京东APP，没有安装弹出提示。
        List<ApplicationInfo> packages;
        PackageManager pm;
        pm = getApplicationContext().getPackageManager();
        packages = pm.getInstalledApplications(0);

        String packageName = null;
        for (ApplicationInfo packageInfo : packages) {
            if (packageInfo.packageName.contains("com.jingdong.app.mall")) {
                packageName = packageInfo.packageName;
                break;
            }
        }
        if (packageName != null) {
            //复制
            if (!StringUtils.isEmpty(eval_content)) {
                ClipBoardCopy.copyUrl(this, eval_content, "京东");
            }
            //调起
            OtherApp.doStartApplicationWithPackageName(packageName, TakeoverDetail_TQG.this);
        } else {
            Toast.makeText(TakeoverDetail_TQG.this, "请安装手机京东", Toast.LENGTH_SHORT).show();
        }
    }

    //图片保存相册代码
    public void saveImageToCamera(Context context, Bitmap bitmap) {
        // Saves a bitmap as a JPEG in DCIM/Camera on external storage; mkdir creates only that
        // last folder, and the file is named after the current time in milliseconds.
        File folder = new File(Environment.getExternalStorageDirectory() + "//DCIM" + "", "Camera");
        if (!folder.exists()) {
            folder.mkdir();
        }
        String imgFileName = System.currentTimeMillis() + ".jpg";
        File file = new File(folder, imgFileName);

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Quality 100 keeps the most detail for the JPEG.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The scan broadcast asks the media scanner to index the new file so it appears in the
        // gallery.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        sendBroadcast(intent);
    }

    /**
     * 提交任务
     *
     * @param imageUrl
     */
    private void commitTaskComments(String imageUrl) {
        // Shows the progress overlay, compresses the chosen screenshot, builds the parameters and
        // posts them; success opens ReciverComplete and closes this screen.
        load_progress.setVisibility(View.VISIBLE);
        iv_progress.setAnimation(animation);

        if (imageUrl != null) {
            //压缩
            String realPathFromUri = StringUtils.getRealPathFromUri(TakeoverDetail_TQG.this, Uri.parse(imageUrl));

            // The picked URI is resolved to a real path and loaded as a reduced bitmap before it
            // is encoded.
            comments_pic = MyImageLoad.getSmallBitmap(realPathFromUri);
        } else {
            comments_pic = null;
        }
        HashMap params = okHttpHelper.getParams();


        params.put("order_sn", DatasManager.taskStatus.getOrder_sn());
        params.put("user_id", DatasManager.getUser().getUser_id());
        if (comments_pic != null) {
            params.put("comments_pic", MyImageLoad.Bitmap2StrByBase64(comments_pic));
        } else {
            // With no screenshot, for example under type "101", the field is sent as an empty
            // string instead of being left out.
            params.put("comments_pic", "");
        }

        //上传人气助手 订单号,截图,人气助手,淘宝
        if (ll_share_poppig.getVisibility() == View.VISIBLE) {
            params.put("share_url", inputShareRenqizhuInfoView.getWeiboUrl());
            params.put("share_img", inputShareRenqizhuInfoView.getQQScreenShot());
        }

        okHttpHelper.post(Constant.BASE_URL + "order/comments", params, new SimpleCallback<TaskComment>(this) {

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                showUIToast();
            }

            @Override
            public void onSuccess(Response response, TaskComment taskComment) {
                if (taskComment != null) {
                    if (!StringUtils.isEmpty(taskComment.getResBusCode())) {
                        // Code "0001" with result data moves on; "0001" without data, or an empty
                        // code, shows the failure toast; "2222" shows the same-user dialog.
                        switch (taskComment.getResBusCode()) {
                            case "0001":
                                if (taskComment.getResData() != null) {
                                    Intent i = new Intent(TakeoverDetail_TQG.this, ReciverComplete.class);
                                    Bundle bundle = new Bundle();
                                    // Concatenation with "" stores the estimated time as a String
                                    // extra whatever its original type.
                                    bundle.putString("time", "" + taskComment.getResData().getEstimated_time());
                                    bundle.putString("money", taskComment.getResData().getEstimated_money());
                                    i.putExtra("bundle", bundle);
                                    startActivity(i);
                                    finish();
                                } else {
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
            public void onError(Response response, int code, Exception e) {
                showUIToast();
            }

            @Override
            public void onTokenError(Response response, int code) {
                showUIToast();
            }
        });
    }

    @Override
    protected void sameUserDialog() {
        // Shows the shared same-user-login dialog with the string resource text.
        CustomDialogUtils.getInstance().setDialogMessage(getString(R.string.sameuserlogin))
                .setDialogType(this, 134)
                .builds(1.5f, true);
    }

    /**
     * Runs on the UI thread so it can be called from any callback thread; it stops the spinner,
     * hides the overlay and reports the failure.
     */
    private void showUIToast() {
        runOnUiThread(() -> {
            iv_progress.clearAnimation();
            load_progress.setVisibility(View.GONE);
            Toast.makeText(TakeoverDetail_TQG.this, "任务提交失败！", Toast.LENGTH_SHORT).show();
        });
    }

}
