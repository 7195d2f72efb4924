package com.valdelix.pcr.ui.activity.task.commenttype;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.task.TaskStatus;
import com.valdelix.pcr.common.DatasManager;
import com.valdelix.pcr.netwrok.OkHttpHelper;
import com.valdelix.pcr.ui.widget.MyImageView;
import com.valdelix.pcr.ui.widget.RqfToolbar;
import com.valdelix.pcr.ui.widget.ZProgressHUD;
import com.valdelix.pcr.utils.Constant;
import com.valdelix.pcr.utils.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Confirm receipt and post a video review (is_video "1"). As TakeoverDetail it loads the order
 * (order/order_info, or order/order_info_tqg for 淘抢购 orders), asks whether the parcel was signed
 * for, copies the review text into the store app, takes the screenshot of the posted review and
 * submits it (order/comments), then shows ReciverComplete; its own are the merchant's pictures (a
 * tap saves one to the gallery) and the review text shown for any comments_type.
 */
public class TakeOverVideoDetail extends TakeoverDetail {

    // Its own layout's ids; iv_progress and bt_commit_task it shares with TakeoverDetail.
    @Nullable
    @BindView(R.id.llLoadProgress)
    View llLoadProgress;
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

    private ZProgressHUD dialog;
    /** The full address of the picture in each of the six slots, null for an empty slot. */
    private final String[] pictureUrls = new String[6];

    @Override
    protected int contentLayout() {
        return R.layout.activity_takeovervideodetail;
    }

    /** This layout names the views it shares with TakeoverDetail otherwise: the shared code gets them. */
    @Override
    protected void initViewData() {
        load_progress = llLoadProgress;
        rqf_toolbar_s = toolbar;
        iv_task = ivGood;
        bt_copy = btnCopyOrderNo;
        tv_shop_name = tvShopName;
        tv_ware_name = tvWareName;
        tv_task_number = tvOrderSn;
        iv_task_logo = ivPlat;
        tv_commission = tvCommission;
        tv_price = tvPrice;
        tv_bugnum = tvBuyNum;
        tv_check_course = tvCheckCourse;
        tv_comment_copy = tvCommentCopy;
        bt_copy_comment = btnCopyComment;
        v_screenshot1 = vScreenshot1;
        super.initViewData();
    }

    @Override
    protected void initReviewViews() {
        toolbar.setTitle("确认收货");
        dialog = new ZProgressHUD(this);
        tvComment.setText(Html.fromHtml("此订单为<font color='#FF4500'>视频好评</font>, 需给商家<font color='#FF4500'>5</font>星好评，请拍摄收到的商品视频，连同评价内容一起发表收货好评即可。"));
        for (MyImageView slot : slots()) {
            slot.setOnClickListener(this);
        }
    }

    private MyImageView[] slots() {
        return new MyImageView[]{iv1, iv2, iv3, iv4, iv5, iv6};
    }

    private boolean isTqg() {
        return DatasManager.taskStatus.getTrade_type() != null && DatasManager.taskStatus.getTrade_type().trim().equals("106");
    }

    @Override
    protected String orderInfoPath() {
        return isTqg() ? "order/order_info_tqg" : "order/order_info";
    }

    @Override
    protected void setReviewView(TaskStatus task) {
        // The merchant's pictures, empty entries left out, in up to six slots.
        List<String> pictures = new ArrayList<>();
        if (task.getPic_order_url() != null) {
            for (String picture : task.getPic_order_url()) {
                if (!StringUtils.isEmpty(picture)) {
                    pictures.add(picture);
                }
            }
        }
        MyImageView[] slots = slots();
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
    }

    @Override
    protected String coursePage() {
        return "H5/niceCom_photoText";
    }

    @Override
    public void onClick(View v) {
        MyImageView[] slots = slots();
        for (int i = 0; i < slots.length; i++) {
            if (v == slots[i]) {
                savePicture(pictureUrls[i]);
                return;
            }
        }
        super.onClick(v);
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
}
