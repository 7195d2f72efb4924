package com.valdelix.pcr.ui.activity.task.commenttype;

import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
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

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Confirm receipt and post a video review (is_video "1"). Like the other receipt screens it loads
 * the order (order/order_info, or order/order_info_tqg for 淘抢购 orders), asks whether the parcel
 * was signed for, shows the merchant's pictures (a tap saves one to the gallery) and review text
 * (copied into the store app), takes the screenshot of the posted review and submits it
 * (order/comments), then shows ReciverComplete.
 */
public class TakeOverVideoDetail extends BaseActivity implements View.OnClickListener {

    @Nullable
    @BindView(R.id.llLoadProgress)
    View llLoadProgress;
    @Nullable
    @BindView(R.id.iv_progress)
    ImageView iv_progress;
    @Nullable
    @BindView(R.id.toolbar)
    RqfToolbar toolbar;
    @Nullable
    @BindView(R.id.ivGood)
    MyImageView ivGood;
    @Nullable
    @BindView(R.id.btnCopyOrderNo)
    Button btnCopyOrderNo;
    @Nullable
    @BindView(R.id.tvShopName)
    TextView tvShopName;
    @Nullable
    @BindView(R.id.tvWareName)
    TextView tvWareName;
    @Nullable
    @BindView(R.id.tvOrderSn)
    TextView tvOrderSn;
    @Nullable
    @BindView(R.id.ivPlat)
    ImageView ivPlat;
    @Nullable
    @BindView(R.id.tvCommission)
    TextView tvCommission;
    @Nullable
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @Nullable
    @BindView(R.id.tvBuyNum)
    TextView tvBuyNum;
    @Nullable
    @BindView(R.id.tvComment)
    TextView tvComment;
    @Nullable
    @BindView(R.id.clImages)
    View clImages;
    @Nullable
    @BindView(R.id.llComment)
    View llComment;
    @Nullable
    @BindView(R.id.tvCheckCourse)
    TextView tvCheckCourse;
    @Nullable
    @BindView(R.id.tvCommentCopy)
    TextView tvCommentCopy;
    @Nullable
    @BindView(R.id.btnCopyComment)
    Button btnCopyComment;
    @Nullable
    @BindView(R.id.iv1)
    MyImageView iv1;
    @Nullable
    @BindView(R.id.iv2)
    MyImageView iv2;
    @Nullable
    @BindView(R.id.iv3)
    MyImageView iv3;
    @Nullable
    @BindView(R.id.iv4)
    MyImageView iv4;
    @Nullable
    @BindView(R.id.iv5)
    MyImageView iv5;
    @Nullable
    @BindView(R.id.iv6)
    MyImageView iv6;
    @Nullable
    @BindView(R.id.vScreenshot1)
    View vScreenshot1;
    @Nullable
    @BindView(R.id.bt_commit_task)
    Button bt_commit_task;

    private String comments_type;
    private ImageView ivScreenshot;
    private String imageurl;
    private Animation animation;
    private ZProgressHUD dialog;
    /** The full address of the picture in each of the six slots, null for an empty slot. */
    private final String[] pictureUrls = new String[6];
    private OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_takeovervideodetail);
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

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("user", DatasManager.getUser());
        outState.putParcelable("taskStatus", DatasManager.taskStatus);
        outState.putString("comments_type", comments_type);
    }

    private void initViewData() {
        toolbar.setTitle("确认收货");
        toolbar.getBackButton().setOnClickListener(v -> finish());
        dialog = new ZProgressHUD(this);
        animation = AnimationUtils.loadAnimation(this, R.anim.rotate_loading);

        tvComment.setText(Html.fromHtml("此订单为<font color='#FF4500'>视频好评</font>, 需给商家<font color='#FF4500'>5</font>星好评，请拍摄收到的商品视频，连同评价内容一起发表收货好评即可。"));
        tvCommentCopy.setText("");
        btnCopyOrderNo.setOnClickListener(this);
        btnCopyComment.setOnClickListener(this);
        tvCheckCourse.setOnClickListener(this);
        MyImageView[] slots = {iv1, iv2, iv3, iv4, iv5, iv6};
        for (MyImageView slot : slots) {
            slot.setOnClickListener(this);
        }
        ivScreenshot = (ImageView) vScreenshot1.findViewById(R.id.sdv_upload_image);
        ivScreenshot.setOnClickListener(this);
        TextView text = (TextView) vScreenshot1.findViewById(R.id.text);
        text.setText("好评截图");
        bt_commit_task.setOnClickListener(this);
        // Enabled once the screenshot of the posted review is picked.
        bt_commit_task.setEnabled(false);
    }

    private boolean isTqg() {
        return DatasManager.taskStatus.getTrade_type() != null && DatasManager.taskStatus.getTrade_type().trim().equals("106");
    }

    private void requestData() {
        HashMap<String, Object> params = okHttpHelper.getParams();
        params.put("order_sn", DatasManager.taskStatus.getOrder_sn());
        params.put("user_id", DatasManager.getUser().getUser_id());
        String path = isTqg() ? "order/order_info_tqg" : "order/order_info";
        okHttpHelper.post(Constant.BASE_URL + path, params, new SimpleCallback<BTaskDetail>(this) {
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

    private void setDataView() {
        TaskStatus task = DatasManager.taskStatus;
        if (task == null) {
            return;
        }
        tvOrderSn.setText("任务编号: " + task.getOrder_sn());
        tvShopName.setText(task.getShop_name());
        if (!StringUtils.isEmpty(task.getSearch_img())) {
            ivGood.setImageURI(Uri.parse(Constant.IMAGE_URL + task.getSearch_img()));
        }
        tvWareName.setText(task.getGoods_name());
        tvPrice.setText("实付: " + task.getOrder_amount() + " 元");
        tvBuyNum.setText("购买: " + task.getBuy_num() + " 件");
        String platName = task.getPlat_name() == null ? "" : task.getPlat_name();
        switch (platName) {
            case "taobao":
                ivPlat.setImageDrawable(getResources().getDrawable(R.drawable.task_tb));
                break;
            case "jd":
                ivPlat.setImageDrawable(getResources().getDrawable(R.drawable.task_jd));
                break;
            case "tmall":
                ivPlat.setImageDrawable(getResources().getDrawable(R.drawable.tm));
                break;
        }
        if (!TextUtils.isEmpty(task.getSize())) {
            tvCommission.setText("规格: " + task.getSize());
            tvCommission.setVisibility(View.VISIBLE);
        }

        // The merchant's pictures, empty entries left out, in up to six slots.
        List<String> pictures = new ArrayList<>();
        if (task.getPic_order_url() != null) {
            for (String picture : task.getPic_order_url()) {
                if (!StringUtils.isEmpty(picture)) {
                    pictures.add(picture);
                }
            }
        }
        MyImageView[] slots = {iv1, iv2, iv3, iv4, iv5, iv6};
        for (int i = 0; i < slots.length; i++) {
            if (i < pictures.size()) {
                pictureUrls[i] = Constant.IMAGE_URL + pictures.get(i);
                slots[i].setVisibility(View.VISIBLE);
                slots[i].setImageURI(Uri.parse(pictureUrls[i]));
            } else {
                pictureUrls[i] = null;
                slots[i].setVisibility(View.GONE);
            }
        }
        clImages.setVisibility(pictures.isEmpty() ? View.GONE : View.VISIBLE);

        // The review text to copy: the given content, or the keywords to write it from.
        if (!StringUtils.isEmpty(task.getEval_content())) {
            tvCommentCopy.setText(task.getEval_content());
            llComment.setVisibility(View.VISIBLE);
        } else if (task.getKwds_comments() != null && !task.getKwds_comments().isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < task.getKwds_comments().size(); i++) {
                if (i > 0) {
                    sb.append(" \n");
                }
                sb.append(i + 1).append(".").append(task.getKwds_comments().get(i));
            }
            tvCommentCopy.setText(sb.toString());
            // Keywords guide the user's own text; they are not pasted as they are.
            btnCopyComment.setVisibility(View.GONE);
            llComment.setVisibility(View.VISIBLE);
        } else {
            llComment.setVisibility(View.GONE);
        }

        ShowDialog(getResources().getString(platName.equals("jd") ? R.string.warn_express1 : R.string.warn_express), platName);
    }

    /**
     * 已签收/未签收提示框：未签收 opens the store app to follow the parcel, 已签收 only closes it.
     */
    private void ShowDialog(String message, String platName) {
        if (isFinishing()) {
            return;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("温馨提示");
        builder.setMessage(message);
        builder.setPositiveButton("未签收", (d, which) -> {
            if (platName.equals("jd")) {
                openStoreApp("com.jingdong.app.mall", "京东", "");
            } else {
                openStoreApp("com.taobao.taobao", "淘宝", "");
            }
        });
        builder.setNegativeButton("已签收", (d, which) -> {
        });
        builder.create(1.3f).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCopyOrderNo:
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cm.setText(DatasManager.taskStatus.getOrder_sn());
                RunUIToastUtils.setToast("已复制到剪贴板，长按手机搜索框选择粘贴");
                break;
            case R.id.btnCopyComment:
                RunUIToastUtils.setToast("已复制到剪贴板，长按手机搜索框选择粘贴");
                if ("jd".equals(DatasManager.taskStatus.getPlat_name())) {
                    openStoreApp("com.jingdong.app.mall", "京东", DatasManager.taskStatus.getEval_content());
                } else {
                    openStoreApp("com.taobao.taobao", "淘宝", DatasManager.taskStatus.getEval_content());
                }
                break;
            case R.id.tvCheckCourse:
                ActivUtils.setWebH5(this, Constant.BASE_URL + "H5/niceCom_photoText");
                break;
            case R.id.iv1:
                savePicture(pictureUrls[0]);
                break;
            case R.id.iv2:
                savePicture(pictureUrls[1]);
                break;
            case R.id.iv3:
                savePicture(pictureUrls[2]);
                break;
            case R.id.iv4:
                savePicture(pictureUrls[3]);
                break;
            case R.id.iv5:
                savePicture(pictureUrls[4]);
                break;
            case R.id.iv6:
                savePicture(pictureUrls[5]);
                break;
            case R.id.sdv_upload_image:
                Intent intent = new Intent(this, LocalAlbum.class);
                intent.putExtra("isSingle", true);
                startActivityForResult(intent, 2);
                break;
            case R.id.bt_commit_task:
                commitTaskComments();
                break;
        }
    }

    /**
     * Downloads a merchant picture on its own thread and puts it into the gallery, so the user can
     * attach it to the review in the store app.
     */
    private void savePicture(final String url) {
        if (url == null) {
            return;
        }
        dialog.show();
        new Thread(() -> {
            Bitmap bitmap = null;
            try {
                Request request = new Request.Builder().url(url).build();
                try (Response response = OkHttpHelper.getmOkHttpClient().newCall(request).execute();
                     InputStream in = response.body() != null ? response.body().byteStream() : null) {
                    if (response.isSuccessful() && in != null) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                }
            } catch (IOException | IllegalArgumentException e) {
                bitmap = null;
            }
            final Bitmap picture = bitmap;
            runOnUiThread(() -> {
                dialog.dismiss();
                if (picture == null) {
                    Toast.makeText(this, "请求超时", Toast.LENGTH_SHORT).show();
                    return;
                }
                String saved = MediaStore.Images.Media.insertImage(getContentResolver(), picture,
                        System.currentTimeMillis() + ".jpg", "");
                Toast.makeText(this, saved != null ? "下载成功" : "保存失败", Toast.LENGTH_SHORT).show();
            });
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && LocalImageHelper.getInstance().isResultOk()) {
            LocalImageHelper.getInstance().setResultOk(false);
            if (LocalImageHelper.folder != null) {
                imageurl = LocalImageHelper.folder.getThumbnailUri();
                ivScreenshot.setImageURI(Uri.parse(imageurl));
                bt_commit_task.setEnabled(true);
            }
            LocalImageHelper.folder = null;
        }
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
     * order/comments with the review screenshot in Base64.
     */
    private void commitTaskComments() {
        llLoadProgress.setVisibility(View.VISIBLE);
        iv_progress.setAnimation(animation);

        Bitmap comments_pic = null;
        if (imageurl != null) {
            comments_pic = MyImageLoad.getSmallBitmap(StringUtils.getRealPathFromUri(this, Uri.parse(imageurl)));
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
                            Intent i = new Intent(TakeOverVideoDetail.this, ReciverComplete.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("time", "" + taskComment.getResData().getEstimated_time());
                            bundle.putString("money", taskComment.getResData().getEstimated_money());
                            i.putExtra("bundle", bundle);
                            startActivity(i);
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

    private void showUIToast(String message) {
        iv_progress.clearAnimation();
        llLoadProgress.setVisibility(View.GONE);
        Toast.makeText(this, StringUtils.isEmpty(message) ? "任务提交失败！" : message, Toast.LENGTH_SHORT).show();
    }
}
