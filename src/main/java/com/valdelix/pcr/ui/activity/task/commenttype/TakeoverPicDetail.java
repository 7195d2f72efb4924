package com.valdelix.pcr.ui.activity.task.commenttype;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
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

import com.google.gson.Gson;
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

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class TakeoverPicDetail extends BaseActivity implements View.OnClickListener {
    /**
     * The default "100" is replaced in onCreate by the intent extra or by the saved state.
     */
    private String comments_type = "100"; //200、图文好评，201、指定图文关键词好评，202、指定图文好评，100、文字
    @Nullable
    @BindView(R.id.rqf_toolbar_s)
    RqfToolbar rqf_toolbar_s;
    @Nullable
    @BindView(R.id.iv_task)
    ImageView iv_task;
    @Nullable
    @BindView(R.id.iv_task_logo)
    ImageView iv_task_logo;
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
    @BindView(R.id.tv_comment_copy)
    TextView tv_comment_copy;
    @Nullable
    @BindView(R.id.tv_price)
    TextView tv_price;
    @Nullable
    @BindView(R.id.tv_commission)
    TextView tv_commission;
    @Nullable
    @BindView(R.id.tv_bugnum)
    TextView tv_bugnum;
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
    View v_screenshot1; //上传截图
    @Nullable
    @BindView(R.id.tv_comment)
    TextView tv_comment;// 提示语
    @Nullable
    @BindView(R.id.llt_comment)
    View llt_comment;
    @Nullable
    @BindView(R.id.llo_images)
    View llo_images;
    @Nullable
    @BindView(R.id.llt_uploadimage)
    View llt_uploadimage;

    @Nullable
    @BindView(R.id.bt_commit_task)
    Button bt_commit_task; //提交任务
    @Nullable
    @BindView(R.id.iv_progress)
    ImageView iv_progress;
    @Nullable
    @BindView(R.id.load_progress)
    View load_progress;
    @Nullable
    @BindView(R.id.tv_check_course)
    TextView tv_check_course;

    private ZProgressHUD dialog;

    TextView text1;
    ImageView iv1;
    TextView down;
    ImageView iv2;
    TextView down2;
    ImageView iv3;
    TextView down3;
    ImageView iv4;
    TextView down4;
    ImageView iv5;
    TextView down5;
    ImageView iv_comment;
    private String imageurl;
    private String downImageurl;
    private String downImageurl2;
    private String downImageurl3;
    private String downImageurl4;
    private String downImageurl5;
    private Bitmap comments_pic;
    private Gson mGson;
    private Animation animation; // 加载
    private final int SUCCESS = 0;
    private final int ERROR = 1;
    private final int COMMIT = 2;
    private OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(); //okhttp 请求
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages come from DownImage's thread (SUCCESS, ERROR) and from onActivityResult
            // (COMMIT), and they are handled here on the main thread.
            switch (msg.what) {
                case SUCCESS:
                    Toast.makeText(TakeoverPicDetail.this, "下载成功", Toast.LENGTH_SHORT).show();
                    saveImageToCamera(TakeoverPicDetail.this.getApplication(), (Bitmap) msg.obj);
                    dialog.dismiss();
                    break;
                case ERROR:
                    Toast.makeText(TakeoverPicDetail.this, "请求超时", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    break;
                case COMMIT:
                    // The commit button is enabled only once a screenshot URI has been picked.
                    if (imageurl != null) {
                        bt_commit_task.setEnabled(true);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_takeoverpicdetail);
        ButterKnife.bind(this);
        initToolbar();
        // This must run before initcommenttype. It sets the plain text-review prompt, which
        // initcommenttype replaces only for 200, 201 and 202, so "100" or any other type keeps it.
        initViewData();
        // The intent must carry comments_type. A saved state then overrides it, and
        // initcommenttype runs after both so it sees the final value. A null value here would
        // throw NullPointerException in the string switch.
        comments_type = getIntent().getStringExtra("comments_type");// 获取从前一个页面传过来的值
        // After the process is recreated, the static user and taskStatus in DatasManager are
        // rebuilt from the keys written in onSaveInstanceState. requestData reads both of them
        // straight after this.
        if (savedInstanceState != null) {
            DatasManager.setUser((User) savedInstanceState.getParcelable("user"));
            DatasManager.taskStatus = (TaskStatus) savedInstanceState.getParcelable("taskStatus");
            comments_type = savedInstanceState.getString("comments_type");
        }
        initcommenttype(comments_type);
        requestData();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("user", DatasManager.getUser());
        outState.putParcelable("taskStatus", DatasManager.taskStatus);
        outState.putString("comments_type", comments_type);
    }

    private void requestData() {
        okHttpHelper.getParams().put("order_sn", DatasManager.taskStatus.getOrder_sn());
        okHttpHelper.getParams().put("user_id", DatasManager.getUser().getUser_id());
        // getParams() returns the helper's shared map, so order_sn and user_id are put again
        // before each post.
        okHttpHelper.post(Constant.BASE_URL + "order/order_info", okHttpHelper.getParams(), new SimpleCallback<BTaskDetail>(this) {
            @Override
            public void onFailure(Request request, Exception e) {
                // Any failure, error, token error or null body closes the screen. A business code
                // other than "0001" or "2222" leaves it open without data.
                super.onFailure(request, e);
                finish();
            }

            @Override
            public void onSuccess(Response response, BTaskDetail btaskDetail) {
                if (btaskDetail != null) {// 根据接口返回执行
                    if (!StringUtils.isEmpty(btaskDetail.getResBusCode())) {
                        switch (btaskDetail.getResBusCode()) {
                            case "0001":
                                // The fresh details replace the global taskStatus, which later
                                // clicks and the commit read.
                                DatasManager.taskStatus = btaskDetail.getResData();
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
            public void onError(Response response, int errorCode, Exception e) {
                finish();
            }

            @Override
            public void onTokenError(Response response, int code) {
                finish();
            }
        });
    }

    private void setDataView() {
        if (DatasManager.taskStatus != null) {
            tv_task_number.setText(String.format("任务编号: %s", DatasManager.taskStatus.getOrder_sn()));
            tv_shop_name.setText(DatasManager.taskStatus.getShop_name());
            if (!StringUtils.isEmpty(DatasManager.taskStatus.getSearch_img())) {
                iv_task.setImageURI(Uri.parse(Constant.IMAGE_URL + DatasManager.taskStatus.getSearch_img()));
            }
            tv_ware_name.setText(DatasManager.taskStatus.getGoods_name());
            tv_price.setText("实付: " + DatasManager.taskStatus.getOrder_amount() + " 元");
            tv_bugnum.setText("购买: " + DatasManager.taskStatus.getBuy_num() + " 件");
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

            // Only these three types show merchant pictures. For 201 the pictures and keywords
            // appear only when pic_order_url is not null.
            if (comments_type.equals("200")) { // 图文好评
                showButtonDown();
            } else if (comments_type.equals("201")) {//指定图文关键词好评
                if (DatasManager.taskStatus.getPic_order_url() != null) {
                    showButtonDown();
                    if (DatasManager.taskStatus.getKwds_comments() != null) {
                        // Each keyword becomes "n.keyword \n", and the last " \n" is cut. For
                        // example ["fast", "good"] gives "1.fast \n2.good", and an empty list
                        // gives "".
                        StringBuffer sb = new StringBuffer();
                        for (int i = 0; i < DatasManager.taskStatus.getKwds_comments().size(); i++) {
                            sb.append((i + 1) + "." + DatasManager.taskStatus.getKwds_comments().get(i) + " \n");
                        }
                        // 去掉末尾的 " \n"
                        String keywords = sb.length() >= 2 ? sb.toString().substring(0, sb.length() - 2) : "";
                        tv_comment_copy.setText(keywords);
                    }
                }
            } else if (comments_type.equals("202")) {//指定图文好评
                showButtonDown();
                tv_comment_copy.setText(DatasManager.taskStatus.getEval_content());
            }
            // jd gets its own warning text and every other platform uses warn_express. The dialog
            // is shown each time the details load.
            if (!"jd".equals(DatasManager.taskStatus.getPlat_name())) {
                this.ShowDialog(getResources().getString(R.string.warn_express), DatasManager.taskStatus.getPlat_name(), 1);
            } else {
                this.ShowDialog(getResources().getString(R.string.warn_express1), DatasManager.taskStatus.getPlat_name(), 1);
            }
        }
    }

    /**
     * 显示商家提供的好评图片及下载按钮
     */
    private void showButtonDown() {
        // Empty entries are removed from the shared taskStatus list itself. This lets slot i show
        // the i-th real picture without gaps, for example ["a", "", "b"] becomes ["a", "b"] in
        // slots one and two.
        if (DatasManager.taskStatus.getPic_order_url() != null) {
            Iterator<String> iterator = DatasManager.taskStatus.getPic_order_url().iterator();
            while (iterator.hasNext()) { // 清洗图片数据
                String value = iterator.next();
                if (StringUtils.isEmpty(value)) {
                    iterator.remove();
                }
            }
        }
        if (DatasManager.taskStatus.getPic_order_url() != null && DatasManager.taskStatus.getPic_order_url().size() != 0) {
            // There are only five picture slots, so entries after the fifth are never shown or
            // downloadable.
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
        } else {
            // If the list is null, or empty after cleaning, the whole picture area is hidden.
            llo_images.setVisibility(View.GONE);//没有图片时隐藏图片区域
        }
    }

    private void initcommenttype(String commenttype) {
        switch (commenttype) {
            case "200":// 图文好评 --隐藏自主评论
                tv_comment.setText(Html.fromHtml("此订单为<font color='#AB9FF4'>图文好评</font>, 需给商家<font color='#AB9FF4'>5</font>星好评，请先下载商家提供的好评图片，上传到淘宝|天猫，并独自撰写好评内容，发表收货好评即可。"));
                // INVISIBLE hides the own-comment block but keeps its space in the layout.
                llt_comment.setVisibility(View.INVISIBLE);
                break;
            case "201":// 指定 图文关键词好评 --隐藏复制评论
                tv_comment.setText(Html.fromHtml("此订单为<font color='#AB9FF4'>指定图文关键词好评</font>, 需给商家<font color='#AB9FF4'>5</font>星好评，请先下载商家提供的好评图片，上传到淘宝|天猫, 并根据商家提供的以下指定关键词独自撰写评价，发表收货好评即可。"));
                // For keyword reviews the keywords are guidance for the user's own text, so there
                // is nothing to copy.
                bt_copy_comment.setVisibility(View.GONE);
                break;
            case "202":// 指定图文好评 --正常
                tv_comment.setText(Html.fromHtml("此订单为<font color='#AB9FF4'>指定图文好评</font>, 需给商家<font color='#AB9FF4'>5</font>星好评，请先下载商家提供的评价图片，并且复制商家提供的好评内容，上传到淘宝|天猫，发表收货好评即可。"));
                break;
        }
    }

    private void initToolbar() {
        rqf_toolbar_s.getBackButton().setOnClickListener(v -> {
            finish();
        });

        dialog = new ZProgressHUD(this);
    }

    private void initViewData() {
        mGson = okHttpHelper.getmGson();
        //加载动画
        animation = AnimationUtils.loadAnimation(this, R.anim.rotate_loading);
        iv_progress.setAnimation(animation);

        bt_copy.setOnClickListener(this);
        tv_comment.setText(Html.fromHtml("此订单为<font color='#AB9FF4'>文字好评</font>, 需给商家<font color='#AB9FF4'>5</font>星好评，并独自选写评价内容"));
        bt_copy_comment.setOnClickListener(this);

        iv1 = (ImageView) v_1.findViewById(R.id.up_imageID);
        iv2 = (ImageView) v_2.findViewById(R.id.up_imageID);
        iv3 = (ImageView) v_3.findViewById(R.id.up_imageID);
        iv4 = (ImageView) v_4.findViewById(R.id.up_imageID);
        iv5 = (ImageView) v_5.findViewById(R.id.up_imageID);
        down = (TextView) v_1.findViewById(R.id.down_textID);
        down.setOnClickListener(view -> {
            DownImage(downImageurl);
            // The progress dialog is shown before the download's result message can run. That
            // message is handled on this same main thread after the click handler returns, so
            // dismiss always follows show.
            dialog.show();
        });
        down2 = (TextView) v_2.findViewById(R.id.down_textID);
        down2.setOnClickListener(view -> {
            DownImage(downImageurl2);
            dialog.show();
        });
        down3 = (TextView) v_3.findViewById(R.id.down_textID);
        down3.setOnClickListener(view -> {
            DownImage(downImageurl3);
            dialog.show();
        });
        down4 = (TextView) v_4.findViewById(R.id.down_textID);
        down4.setOnClickListener(view -> {
            DownImage(downImageurl4);
            dialog.show();
        });
        down5 = (TextView) v_5.findViewById(R.id.down_textID);
        down5.setOnClickListener(view -> {
            DownImage(downImageurl5);
            dialog.show();
        });
        // The copy text stays empty until the order details arrive.
        tv_comment_copy.setText("");
        iv_comment = (ImageView) v_screenshot1.findViewById(R.id.sdv_upload_image);
        iv_comment.setOnClickListener(this);
        text1 = (TextView) v_screenshot1.findViewById(R.id.text);
        text1.setText("好评截图");
        tv_check_course.setOnClickListener(this);
        bt_commit_task.setOnClickListener(this);

    }

    //下载图片
    private void DownImage(final String downImageurl) {
        // execute() blocks, so the request runs on its own thread. The bitmap or the failure goes
        // back to the main thread through mHandler.
        new Thread() {
            @Override
            public void run() {
                try {
                    OkHttpClient okHttpClient = new OkHttpClient();
                    Request request = new Request.Builder().url(downImageurl).build();
                    Response response = okHttpClient.newCall(request).execute();
                    Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                    response.close();
                    Message msg = Message.obtain();
                    msg.what = bitmap != null ? SUCCESS : ERROR;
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
     * 提示用户确认是否已签收
     */
    private void ShowDialog(String msg, String bindtype, int state) { // 已签收和未签收提示框 0 一个按钮 1两个按钮
        // Server callbacks can arrive after the activity has started finishing, and a dialog
        // cannot be shown then.
        if (isFinishing()) {// Activity已销毁时不再弹框
            return;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        if (state == 0) {
            builder.setTitle("温馨提示");
            builder.setMessage(msg);
            builder.setNegativeButton("确定",
                    new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            if (state == 1) {
                                finish();
                            }
                        }
                    });
        } else if (state == 1) { // 已签收和未签收提示
            builder.setTitle("温馨提示");
            builder.setMessage(msg);
            // "Not received" opens the store app so the user can check delivery, Taobao for both
            // taobao and tmall, and JD for jd. "Received" only closes the dialog.
            builder.setPositiveButton("未签收", new android.content.DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if ("taobao".equals(bindtype)) {// 去淘宝查看物流
                        openTaobaoApp("");
                    } else if ("tmall".equals(DatasManager.taskStatus.getPlat_name())) {
                        openTaobaoApp("");
                    } else if ("jd".equals(bindtype)) {// 去京东查看物流
                        openJDApp("");
                    }
                }
            });
            builder.setNegativeButton("已签收",
                    new android.content.DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {

                        }
                    });
        }
        builder.create(1.3f).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_copy: // 复制编号
                ClipboardManager clipboardManager_zhifu = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager_zhifu.setText(DatasManager.taskStatus.getOrder_sn());
                RunUIToastUtils.setToast("已复制到剪贴板，长按手机搜索框选择粘贴");
                break;
            case R.id.bt_copy_comment: // 复制评论
                // The toast appears right away. The real copy happens inside openTaobaoApp or
                // openJDApp, and only when that app is installed and the content is not empty.
                RunUIToastUtils.setToast("已复制到剪贴板，长按手机搜索框选择粘贴");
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
            case R.id.sdv_upload_image: { // 上传截图
                Intent intent = new Intent(this, LocalAlbum.class);
                intent.putExtra("isSingle", true);
                startActivityForResult(intent, 2);
            }
            break;
            case R.id.tv_check_course: {// 查看教程
                ActivUtils.setWebH5(TakeoverPicDetail.this, Constant.BASE_URL + "H5/niceCom_photoText");
            }
            break;
            case R.id.bt_commit_task:// 提交好评
                commitTaskComments(imageurl, null);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 matches the album launch in onClick. Success is read from
        // LocalImageHelper's flag rather than resultCode. The flag is cleared so a later return
        // cannot reuse it.
        if (requestCode == 2 && LocalImageHelper.getInstance().isResultOk()) {
            LocalImageHelper.getInstance().setResultOk(false);
            if (null != LocalImageHelper.folder) {
                imageurl = LocalImageHelper.folder.getThumbnailUri();
                iv_comment.setImageURI(Uri.parse(imageurl));
                Message msg = new Message();
                // 2 is the COMMIT code.
                msg.what = 2;
                mHandler.sendMessage(msg);
            }
            // The shared folder selection is cleared after reading, so the next album visit starts
            // empty.
            LocalImageHelper.folder = null;
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    private int clicktime = 1; //计数

    public void openTaobaoApp(String content) {
        final PackageManager packageManager = getApplicationContext().getPackageManager();//获取packagemanager
        List<ApplicationInfo> pinfo = packageManager.getInstalledApplications(0);//获取所有已安装程序的包信息
        String pageName = null;
        // The first installed package whose name contains this id is launched. The text is copied
        // beforehand so it can be pasted in that app.
        for (ApplicationInfo pi : pinfo) {
            // 查找手机淘宝
            if (pi.packageName.contains("com.taobao.taobao")) {
                pageName = pi.packageName;
                break;
            }
        }
        if (pageName != null) {
            if (!StringUtils.isEmpty(content)) {
                ClipBoardCopy.copyUrl(this, content, "淘宝");
            }
            OtherApp.doStartApplicationWithPackageName(pageName, TakeoverPicDetail.this);
        } else {
            Toast.makeText(this, "请安装手机淘宝", Toast.LENGTH_SHORT).show();
        }

    }

    public void openJDApp(String content) { //打开京东APP
        final PackageManager packageManager = getApplicationContext().getPackageManager();//获取packagemanager
        List<ApplicationInfo> pinfo = packageManager.getInstalledApplications(0);//获取所有已安装程序的包信息
        String pageName = null;
        for (ApplicationInfo pi : pinfo) {
            // 查找手机京东
            if (pi.packageName.contains("com.jingdong.app.mall")) {
                pageName = pi.packageName;
                break;
            }
        }
        if (pageName != null) {
            if (!StringUtils.isEmpty(content)) {
                ClipBoardCopy.copyUrl(this, content, "京东");
            }
            OtherApp.doStartApplicationWithPackageName(pageName, TakeoverPicDetail.this);
        } else {
            Toast.makeText(this, "请安装手机京东", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 保存图片到本地图库里
     */
    public void saveImageToCamera(Context context, Bitmap bm) {
        // 首先保存图片
        File storePath = new File(Environment.getExternalStorageDirectory() + "//DCIM", "Camera");
        // mkdir creates only the last folder, so DCIM must already exist for the save to succeed.
        if (!storePath.exists()) {
            storePath.mkdir();
        }
        // The file name is the current time in milliseconds. Two saves in the same millisecond
        // would write to the same file.
        String imgname = System.currentTimeMillis() + ".jpg";
        File appDir = new File(storePath, imgname);
        try {
            FileOutputStream fos = new FileOutputStream(appDir);
            // JPEG at quality 100 keeps the downloaded picture as close to the original as JPEG
            // allows.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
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
        // 最后通知图库更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // The media scan broadcast makes the saved file appear in the system gallery.
        intent.setData(Uri.fromFile(appDir));
        sendBroadcast(intent);
    }

    /**
     * 提交好评
     */
    private void commitTaskComments(String image_path, String content) {
        load_progress.setVisibility(View.VISIBLE);
        iv_progress.setAnimation(animation);
        // The screenshot is optional here. With no image path, comments_pic is set to null before
        // it is encoded.
        if (image_path != null) {
            String realimage_path = StringUtils.getRealPathFromUri(this, Uri.parse(image_path));
            comments_pic = MyImageLoad.getSmallBitmap(realimage_path); // 压缩图片
        } else {
            comments_pic = null;
        }

        // The shared helper map is reused, so the order keys are written again here.
        HashMap params = okHttpHelper.getParams();
        params.put("order_sn", DatasManager.taskStatus.getOrder_sn());
        params.put("user_id", DatasManager.getUser().getUser_id());
        params.put("comments_pic", MyImageLoad.Bitmap2StrByBase64(comments_pic)); // 好评图片的base64编码
        okHttpHelper.post(Constant.BASE_URL + "order/comments", params, new SimpleCallback<TaskComment>(this) {
            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                showUIToast();
            }

            @Override
            public void onSuccess(Response response, TaskComment taskComment) {
                if (taskComment != null) {// 根据接口返回执行
                    // Only "0001" passes this check. Any other code, or "0001" with no resData,
                    // shows the failure toast.
                    if (!StringUtils.isEmpty(taskComment.getResBusCode()) && taskComment.getResBusCode().equals("0001")) {
                        switch (taskComment.getResBusCode()) {
                            case "0001":
                                if (taskComment.getResData() != null) {
                                    Intent intent = new Intent(TakeoverPicDetail.this, ReciverComplete.class);
                                    Bundle b = new Bundle();
                                    // Concatenating with "" turns the estimated time into a
                                    // string, whatever its type.
                                    b.putString("time", "" + taskComment.getResData().getEstimated_time());
                                    b.putString("money", taskComment.getResData().getEstimated_money());
                                    intent.putExtra("bundle", b);/*bundle传数据*/
                                    TakeoverPicDetail.this.startActivity(intent);
                                    // The refresh event lets other screens reload task lists
                                    // before this one closes.
                                    EventBus.getDefault().post(new TaskRefreshEvent());
                                    finish();
                                } else {
                                    showUIToast();
                                }
                                break;
                            case "2222":
                                sameUserDialog();
                                break;
                        }
                    } else showUIToast();
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                showUIToast();
            }

            @Override
            public void onTokenError(Response response, int code) {
                showUIToast();
            }
        });
    }

    /**
     * 非常用用户登录 退出
     */
    @Override
    protected void sameUserDialog() {
        CustomDialogUtils.getInstance()
                .setDialogMessage(getString(R.string.sameuserlogin))
                .setDialogType(this, 134)
                .builds(1.5f, true);

    }

    private void showUIToast() {
        // The UI reset runs through runOnUiThread, so it works on whichever thread the callback
        // arrives.
        runOnUiThread(() -> {
            iv_progress.clearAnimation();
            load_progress.setVisibility(View.GONE);
            Toast.makeText(this, "任务提交失败！", Toast.LENGTH_SHORT).show();
        });
    }

}
