/*
 * Extends the text-only follow-up review page with its own layout, its own hints and a row for
 * each merchant picture. init first lets the parent fill the title and review text, then adds one
 * inflated item per picture path. A tap on an item's button downloads that picture on OkHttp's
 * thread and saves it on the main thread.
 */
package com.valdelix.pcr.ui.fragment.taskSteps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.valdelix.pcr.R;
import com.valdelix.pcr.common.DatasManager;
import com.valdelix.pcr.ui.widget.MyImageView;
import com.valdelix.pcr.utils.Constant;
import com.valdelix.pcr.utils.RunUIToastUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Follow-up review with pictures (追评, type 17): the review text as in the text-only step, and the
 * merchant's pictures (pic_comments_info), each with a button that saves it to the phone's album,
 * as the older PicSecondCommentActivity does.
 */
public class TaskSecondCommentCopyCommentAndDownImg extends TaskSecondCommentCopyCommentFragment {

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_task_second_comment_copy_comment_and_down_img, container, false);
    }

    @Override
    protected String commentTip(boolean keywords) {
        return keywords ? "点击商品右下角的<font color='#FF4500'>[追加评价]</font>, 请先下载商家提供的追评图片，并结合商家提供的关键词进行15字以上的晒图追评，切勿直接复制关键词进行追评。"
                : "点击商品右下角的<font color='#FF4500'>[追加评价]</font>, 请先下载商家提供的追评图片，并且复制以下内容进行晒图追评。";
    }

    @Override
    protected void init() {
        super.init();
        // view is the base class's reference to the inflated page, and it is set before init runs.
        LinearLayout imgs = view.findViewById(R.id.ll_comment_imgs);
        for (String pic : DatasManager.taskStatus.getPic_comments_info()) {
            String url = Constant.IMAGE_URL + pic;
            // Inflated against the list to get its layout parameters, but not attached; it is
            // added by hand below.
            View item = LayoutInflater.from(getContext()).inflate(R.layout.item_second_comment_img, imgs, false);
            ((MyImageView) item.findViewById(R.id.up_imageID)).setImageURI(Uri.parse(url));
            item.findViewById(R.id.down_textID).setOnClickListener(v -> downImage(url));
            imgs.addView(item);
        }
    }

    /** Downloads a picture and saves it where the camera's photos go, so the album offers it. */
    private void downImage(String url) {
        // The application context is taken now, while the fragment is attached, so the callback
        // can still use it after the fragment may have gone.
        Context context = getContext().getApplicationContext();
        // OkHttp runs its callbacks off the main thread, so the save is posted back through this
        // handler.
        Handler main = new Handler(Looper.getMainLooper());
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                RunUIToastUtils.setToast("请求超时");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // decodeStream gives null when the body is not a decodable image, and that case is
                // reported with the same toast as a failed request.
                Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                if (bitmap == null) {
                    RunUIToastUtils.setToast("请求超时");
                    return;
                }
                main.post(() -> {
                    TaskSearchGoodsByQrCodeFragment.saveImageToCamera(context, bitmap);
                });
            }
        });
    }
}
