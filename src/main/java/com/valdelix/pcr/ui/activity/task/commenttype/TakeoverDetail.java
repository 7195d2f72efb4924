package com.valdelix.pcr.ui.activity.task.commenttype;

import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.User;
import com.valdelix.pcr.bean.task.BTaskDetail;
import com.valdelix.pcr.bean.task.TaskComment;
import com.valdelix.pcr.bean.task.TaskStatus;
import com.valdelix.pcr.common.DatasManager;
import com.valdelix.pcr.evenbus.TaskRefreshEvent;
import com.valdelix.pcr.netwrok.OkHttpHelper;
import com.valdelix.pcr.netwrok.SimpleCallback;
import com.valdelix.pcr.ui.activity.BaseActivity;
import com.valdelix.pcr.ui.activity.task.complete.ReciverComplete;
import com.valdelix.pcr.ui.widget.CustomDialog;
import com.valdelix.pcr.ui.widget.RqfToolbar;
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

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Confirm receipt and post the text review of an order (comments_type "100" text, "101" default
 * five stars, "102" keywords, "103" given content). It loads the order (order/order_info), asks
 * whether the parcel was signed for, copies the review into the store app, takes the review
 * screenshot from the album and submits it (order/comments), then shows ReciverComplete.
 * The 淘抢购 orders have TakeoverDetail_TQG, which also asks for share proof. TakeOverVideoDetail
 * extends this screen and overrides its layout, its review part and its tutorial.
 */
public class TakeoverDetail extends BaseActivity implements View.OnClickListener {

    @Nullable
    @BindView(R.id.load_progress)
    View load_progress;
    @Nullable
    @BindView(R.id.iv_progress)
    ImageView iv_progress;
    @Nullable
    @BindView(R.id.rqf_toolbar_s)
    RqfToolbar rqf_toolbar_s;
    @Nullable
    @BindView(R.id.iv_task)
    ImageView iv_task;
    @Nullable
    @BindView(R.id.bt_copy)
    Button bt_copy;
    @Nullable
    @BindView(R.id.tv_shop_name)
    TextView tv_shop_name;
    @Nullable
    @BindView(R.id.tv_ware_name)
    TextView tv_ware_name;
    @Nullable
    @BindView(R.id.tv_task_number)
    TextView tv_task_number;
    @Nullable
    @BindView(R.id.iv_task_logo)
    ImageView iv_task_logo;
    @Nullable
    @BindView(R.id.tv_commission)
    TextView tv_commission;
    @Nullable
    @BindView(R.id.tv_price)
    TextView tv_price;
    @Nullable
    @BindView(R.id.tv_bugnum)
    TextView tv_bugnum;
    @Nullable
    @BindView(R.id.tv_comment)
    TextView tv_comment;
    @Nullable
    @BindView(R.id.llo_images)
    View llo_images;
    @Nullable
    @BindView(R.id.llt_comment)
    View llt_comment;
    @Nullable
    @BindView(R.id.tv_check_course)
    TextView tv_check_course;
    @Nullable
    @BindView(R.id.tv_comment_copy)
    TextView tv_comment_copy;
    @Nullable
    @BindView(R.id.llt_uploadimage)
    View llt_uploadimage;
    @Nullable
    @BindView(R.id.bt_copy_comment)
    Button bt_copy_comment;
    /**
     * The two merchant picture slots of the shared layout; text reviews have no pictures, so their
     * area (llo_images) stays hidden.
     */
    @Nullable
    @BindView(R.id.v_1)
    View v_1;
    @Nullable
    @BindView(R.id.v_2)
    View v_2;
    @Nullable
    @BindView(R.id.v_screenshot1)
    View v_screenshot1;
    @Nullable
    @BindView(R.id.bt_commit_task)
    Button bt_commit_task;

    /** The intent extra or the saved value; a text review without one is taken as "100". */
    private String comments_type;
    private ImageView iv_comment;
    private String imageurl;
    private Animation animation;
    private OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentLayout());
        ButterKnife.bind(this);

        comments_type = getIntent().getStringExtra("comments_type");
        if (savedInstanceState != null) {
            DatasManager.setUser((User) savedInstanceState.getParcelable("user"));
            DatasManager.taskStatus = (TaskStatus) savedInstanceState.getParcelable("taskStatus");
            comments_type = savedInstanceState.getString("comments_type");
        }
        initViewData();
        requestData();
    }

    protected int contentLayout() {
        return R.layout.activity_takeoverdetail;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("user", DatasManager.getUser());
        outState.putParcelable("taskStatus", DatasManager.taskStatus);
        outState.putString("comments_type", comments_type);
    }

    /** Where the order's details load from. */
    protected String orderInfoPath() {
        return "order/order_info";
    }

    /**
     * 请求任务详情
     */
    private void requestData() {
        HashMap<String, Object> params = okHttpHelper.getParams();
        params.put("order_sn", DatasManager.taskStatus.getOrder_sn());
        params.put("user_id", DatasManager.getUser().getUser_id());
        okHttpHelper.post(Constant.BASE_URL + orderInfoPath(), params, new SimpleCallback<BTaskDetail>(this) {
            // Without the order details there is nothing to show: every failure closes the screen.
            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                finish();
            }

            @Override
            public void onSuccess(Response response, BTaskDetail bTaskDetail) {
                if (bTaskDetail == null || StringUtils.isEmpty(bTaskDetail.getResBusCode())) {
                    finish();
                    return;
                }
                switch (bTaskDetail.getResBusCode()) {
                    case "0001":
                        DatasManager.taskStatus = bTaskDetail.getResData();
                        setDataView();
                        break;
                    case "2222":
                        sameUserDialog();
                        break;
                    default:
                        RunUIToastUtils.setToast(bTaskDetail.getResultMessage());
                        finish();
                        break;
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
     * 设置界面: the order's header, the review part, then the signed-for question.
     */
    private void setDataView() {
        if (DatasManager.taskStatus == null) {
            return;
        }
        tv_task_number.setText("任务编号: " + DatasManager.taskStatus.getOrder_sn());
        tv_shop_name.setText(DatasManager.taskStatus.getShop_name());
        if (!StringUtils.isEmpty(DatasManager.taskStatus.getSearch_img())) {
            iv_task.setImageURI(Uri.parse(Constant.IMAGE_URL + DatasManager.taskStatus.getSearch_img()));
        }
        tv_ware_name.setText(DatasManager.taskStatus.getGoods_name());
        tv_price.setText("实付: " + DatasManager.taskStatus.getOrder_amount() + " 元");
        tv_bugnum.setText("购买: " + DatasManager.taskStatus.getBuy_num() + " 件");
        String platName = DatasManager.taskStatus.getPlat_name() == null ? "" : DatasManager.taskStatus.getPlat_name();
        switch (platName) {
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

        //规格
        if (!TextUtils.isEmpty(DatasManager.taskStatus.getSize())) {
            tv_commission.setText("规格: " + DatasManager.taskStatus.getSize());
            tv_commission.setVisibility(View.VISIBLE);
        }

        setReviewView(DatasManager.taskStatus);

        //显示签收提示对话框
        ShowDialog(getResources().getString(platName.equals("jd") ? R.string.warn_express1 : R.string.warn_express), platName);
    }

    /** The review part of the order: the text to copy for its comments_type. */
    protected void setReviewView(TaskStatus task) {
        //设置评论内容
        if (comments_type.equals("102")) {
            List<String> keywords = task.getKwds_comments();
            if (keywords != null) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < keywords.size(); i++) {
                    if (i > 0) {
                        sb.append(" \n");
                    }
                    sb.append(i + 1).append(".").append(keywords.get(i));
                }
                tv_comment_copy.setText(sb.toString());
            }
        } else if (comments_type.equals("103")) {
            tv_comment_copy.setText(task.getEval_content());
        }
    }

    /**
     * 不同评价方式对应不同的提示
     */
    private void initcommenttype(String comments_type) {
        switch (comments_type) {
            case "100":
                tv_comment.setText(Html.fromHtml("此订单为<font color='#FF4500'>文字好评</font>, 需给商家<font color='#FF4500'>5</font>星好评，并独自撰写评价内容。"));
                llt_comment.setVisibility(View.INVISIBLE);
                llo_images.setVisibility(View.INVISIBLE);
                break;
            // A default five-star rating needs no screenshot, so submit is enabled at once.
            case "101":
                tv_comment.setText(Html.fromHtml("此订单为<font color='#FF4500'>5星默认好评</font>, 只需给商家<font color='#FF4500'>5</font>星好评，不用填写文字。"));
                llo_images.setVisibility(View.INVISIBLE);
                llt_comment.setVisibility(View.INVISIBLE);
                llt_uploadimage.setVisibility(View.INVISIBLE);
                bt_commit_task.setEnabled(true);
                break;
            case "102":
                tv_comment.setText(Html.fromHtml("此订单为<font color='#FF4500'>指定关键词好评</font>, 需给商家<font color='#FF4500'>5</font>星好评，并根据商家提供以下好评关键词独自撰写评价。"));
                llo_images.setVisibility(View.GONE);
                // Keywords only guide the user's own text, so there is nothing to copy.
                bt_copy_comment.setVisibility(View.INVISIBLE);
                break;
            case "103":
                tv_comment.setText(Html.fromHtml("此订单为<font color='#FF4500'>指定内容好评</font>, 需给商家<font color='#FF4500'>5</font>星好评，并根据商家提供以下好评内容直接复制作为评价即可。"));
                llo_images.setVisibility(View.GONE);
                break;
            default:
                llo_images.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 初始化view: toolbar, copy buttons, tutorial, review screenshot and submit, then the review
     * part.
     */
    protected void initViewData() {
        rqf_toolbar_s.getBackButton().setOnClickListener(v -> finish());
        animation = AnimationUtils.loadAnimation(this, R.anim.rotate_loading);

        bt_copy.setOnClickListener(this);
        bt_copy_comment.setOnClickListener(this);
        tv_comment_copy.setText("");

        iv_comment = (ImageView) v_screenshot1.findViewById(R.id.sdv_upload_image);
        iv_comment.setOnClickListener(this);
        TextView text1 = (TextView) v_screenshot1.findViewById(R.id.text);
        text1.setText("好评截图");

        tv_check_course.setOnClickListener(this);
        bt_commit_task.setOnClickListener(this);
        // Enabled once a screenshot is picked (or at once for "101").
        bt_commit_task.setEnabled(false);
        initReviewViews();
    }

    /** The review part of the screen, by comments_type. */
    protected void initReviewViews() {
        iv_progress.setAnimation(animation);
        tv_comment.setText(Html.fromHtml("此订单为<font color='#FF4500'>文字好评</font>, 需给商家<font color='#FF4500'>5</font>星好评，并独自选写评价内容"));
        // The layout is shared with TakeoverDetail_TQG; its share panel is for 淘抢购 orders only.
        findViewById(R.id.ll_share_poppig).setVisibility(View.GONE);
        if (comments_type == null) {
            comments_type = "100";
        }
        initcommenttype(comments_type);
    }

    /**
     * 已签收/未签收提示框：未签收 opens the store app to follow the parcel, 已签收 only closes it.
     */
    private void ShowDialog(String message, String platName) {
        if (isFinishing()) {
            return;
        }
        CustomDialog.Builder mBuilder = new CustomDialog.Builder(this);
        mBuilder.setTitle("温馨提示");
        mBuilder.setMessage(message);
        mBuilder.setPositiveButton("未签收", (dialog, which) -> {
            if (platName.equals("jd")) {
                openJDApp("");
            } else {
                openTaobaoApp("");
            }
        });
        mBuilder.setNegativeButton("已签收", (dialog, which) -> {
        });
        mBuilder.create(1.3f).show();
    }

    /** Told apart by view rather than id: the video layout gives the same views other ids. */
    @Override
    public void onClick(View view) {
        if (view == bt_copy) {
            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            cm.setText(DatasManager.taskStatus.getOrder_sn());
            RunUIToastUtils.setToast("已复制到剪贴板，长按手机搜索框选择粘贴");
        } else if (view == bt_copy_comment) {
            RunUIToastUtils.setToast("已复制到剪贴板，长按手机搜索框选择粘贴");
            // The review text is copied when the store app is there, then the app opens.
            if ("jd".equals(DatasManager.taskStatus.getPlat_name())) {
                openJDApp(DatasManager.taskStatus.getEval_content());
            } else {
                openTaobaoApp(DatasManager.taskStatus.getEval_content());
            }
        } else if (view == iv_comment) {
            Intent intent = new Intent(this, LocalAlbum.class);
            intent.putExtra("isSingle", true);
            startActivityForResult(intent, 2);
        } else if (view == bt_commit_task) {
            commitTaskComments(imageurl);
        } else if (view == tv_check_course) {
            ActivUtils.setWebH5(this, Constant.BASE_URL + coursePage());
        }
    }

    /** The review tutorial: text reviews of jd orders have their own page. */
    protected String coursePage() {
        return comments_type.equals("100") && "jd".equals(DatasManager.taskStatus.getPlat_name())
                ? "H5/order_Jdgood" : "H5/niceCom_text";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // LocalAlbum leaves its pick in LocalImageHelper; the flag and the folder are cleared so a
        // later return cannot reuse it.
        if (requestCode == 2 && LocalImageHelper.getInstance().isResultOk()) {
            LocalImageHelper.getInstance().setResultOk(false);
            if (LocalImageHelper.folder != null) {
                imageurl = LocalImageHelper.folder.getThumbnailUri();
                iv_comment.setImageURI(Uri.parse(imageurl));
                bt_commit_task.setEnabled(true);
            }
            LocalImageHelper.folder = null;
        }
    }

    /**
     * 调起淘宝
     */
    public void openTaobaoApp(String eval_content) {
        openStoreApp("com.taobao.taobao", "淘宝", eval_content);
    }

    /**
     * 调起京东
     */
    public void openJDApp(String eval_content) {
        openStoreApp("com.jingdong.app.mall", "京东", eval_content);
    }

    private void openStoreApp(String packageId, String appName, String content) {
        PackageManager pm = getApplicationContext().getPackageManager();
        String packageName = null;
        for (ApplicationInfo packageInfo : pm.getInstalledApplications(0)) {
            if (packageInfo.packageName.contains(packageId)) {
                packageName = packageInfo.packageName;
                break;
            }
        }
        if (packageName != null) {
            if (!StringUtils.isEmpty(content)) {
                ClipBoardCopy.copyUrl(this, content, appName);
            }
            OtherApp.doStartApplicationWithPackageName(packageName, this);
        } else {
            Toast.makeText(this, "请安装手机" + appName, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 提交任务: order/comments with the review screenshot in Base64 ("" when there is none).
     */
    private void commitTaskComments(String imageUrl) {
        load_progress.setVisibility(View.VISIBLE);
        iv_progress.setAnimation(animation);

        Bitmap comments_pic = null;
        if (imageUrl != null) {
            String realPathFromUri = StringUtils.getRealPathFromUri(this, Uri.parse(imageUrl));
            comments_pic = MyImageLoad.getSmallBitmap(realPathFromUri);
        }
        HashMap<String, Object> params = okHttpHelper.getParams();
        params.put("order_sn", DatasManager.taskStatus.getOrder_sn());
        params.put("user_id", DatasManager.getUser().getUser_id());
        params.put("comments_pic", comments_pic != null ? MyImageLoad.Bitmap2StrByBase64(comments_pic) : "");

        okHttpHelper.post(Constant.BASE_URL + "order/comments", params, new SimpleCallback<TaskComment>(this) {
            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                showUIToast(null);
            }

            @Override
            public void onSuccess(Response response, TaskComment taskComment) {
                if (taskComment == null || StringUtils.isEmpty(taskComment.getResBusCode())) {
                    showUIToast(null);
                    return;
                }
                switch (taskComment.getResBusCode()) {
                    case "0001":
                        if (taskComment.getResData() != null) {
                            Intent i = new Intent(TakeoverDetail.this, ReciverComplete.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("time", "" + taskComment.getResData().getEstimated_time());
                            bundle.putString("money", taskComment.getResData().getEstimated_money());
                            i.putExtra("bundle", bundle);
                            startActivity(i);
                            // The progress tabs reload, since the order left 待收货.
                            EventBus.getDefault().post(new TaskRefreshEvent());
                            finish();
                        } else {
                            showUIToast(null);
                        }
                        break;
                    case "2222":
                        sameUserDialog();
                        break;
                    default:
                        showUIToast(taskComment.getResultMessage());
                        break;
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                showUIToast(null);
            }

            @Override
            public void onTokenError(Response response, int code) {
                showUIToast(null);
            }
        });
    }

    @Override
    protected void sameUserDialog() {
        CustomDialogUtils.getInstance().setDialogMessage(getString(R.string.sameuserlogin))
                .setDialogType(this, 134)
                .builds(1.5f, true);
    }

    /** Hides the spinner and toasts the server's message, or a generic failure. */
    private void showUIToast(String message) {
        runOnUiThread(() -> {
            iv_progress.clearAnimation();
            load_progress.setVisibility(View.GONE);
            Toast.makeText(this, StringUtils.isEmpty(message) ? "任务提交失败！" : message, Toast.LENGTH_SHORT).show();
        });
    }
}
