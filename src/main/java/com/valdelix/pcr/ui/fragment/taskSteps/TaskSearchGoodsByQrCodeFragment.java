/*
 * Shows a task step's QR image, loaded from Constant.IMAGE_URL plus the task status's qr_img path,
 * and saves that image to the device gallery on a long press. The long-press listener starts a
 * background thread that fetches the same URL with OkHttp and decodes it into a Bitmap. The thread
 * posts the result to the static MyHandle. MyHandle passes the bitmap to saveImageToCamera, using
 * the context of the inflater that createView stored. A separate text link opens the H5 order
 * page.
 */
package com.valdelix.pcr.ui.fragment.taskSteps;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.valdelix.pcr.R;
import com.valdelix.pcr.common.DatasManager;
import com.valdelix.pcr.ui.widget.MyImageView;
import com.valdelix.pcr.utils.ActivUtils;
import com.valdelix.pcr.utils.Constant;
import com.valdelix.pcr.utils.RunUIToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 描述:二维码搜索
 */

public class TaskSearchGoodsByQrCodeFragment extends TaskStepsBaseFragment {


    @BindView(R.id.tv_coures1)
    @Nullable TextView courseTv;
    @BindView(R.id.iv_evm)
    @Nullable MyImageView evmIv;    // 二维码
    private static final int SUCCESS = 0;
    /**
     * Static, so one handler serves every instance of this fragment, and each download thread
     * posts its result to it.
     */
    private static MyHandle mHandler = new MyHandle();

    private final int ERROR = 1;
    /**
     * Static weak reference to the inflater from the most recent createView call. The handler
     * takes its Context from here; if the inflater has been collected, get() returns null and the
     * save is skipped.
     */
    private static WeakReference<LayoutInflater> inflater;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        // Writes the static field, so a later fragment instance replaces the inflater that an
        // earlier one stored.
        this.inflater = new WeakReference(inflater);
        return inflater.inflate(R.layout.fragment_task_search_goods_by_qr_code, group, false);
    }

    @Override
    protected void init() {

        courseTv.setOnClickListener(listener);
        evmIv.setImageURI(Uri.parse(Constant.IMAGE_URL + DatasManager.taskStatus.getQr_img()));
        // A long press rebuilds the same URL the image was loaded from and downloads it. Returning
        // true consumes the event.
        evmIv.setOnLongClickListener(v -> {
            String downImageurl = Constant.IMAGE_URL + DatasManager.taskStatus.getQr_img();
            DownImage(downImageurl);
            return true;
        });
    }

    private void DownImage(final String downImageurl) {
        // The network call and the decoding run off the UI thread; the outcome returns through
        // mHandler as a Message.
        new Thread(){
            @Override
            public void run() {

                // Message.obtain takes a message from the pool. Its what field is set below from
                // the outcome.
                Message message = Message.obtain();
                try {
                    //根据Url得到输入流
                    InputStream inputStream = new OkHttpClient().newCall(new Request.Builder().url(downImageurl).build()).execute().body().byteStream();
                    //根据输入流创建Bitmap对象
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    // decodeStream returns null for bytes it cannot decode, such as a non-image
                    // response, so a null bitmap is tagged ERROR rather than SUCCESS.
                    message.what = bitmap != null ? SUCCESS : ERROR;
                    message.obj = bitmap;

                } catch (IOException e) {
                    e.printStackTrace();
                    // An IOException from the call or the stream also ends as ERROR, with obj left
                    // unset.
                    message.what = ERROR;
                }
                if(mHandler!=null)
                mHandler.sendMessage(message);
            }
        }.start();

    }

    /**
     * Only the course text is wired to this listener. It passes BASE_URL + "H5/order_normal" to
     * ActivUtils.setWebH5.
     */
    View.OnClickListener listener=v -> {
        switch (v.getId()){
            case R.id.tv_coures1:
                ActivUtils.setWebH5(getActivity(),Constant.BASE_URL+"H5/order_normal");
                break;
            default:break;
        }
    };



    /**
     * This step is always submittable and returns null as its submit data.
     */
    @Override
    public boolean canSubmit() {
        return true;
    }

    @Override
    public Map getSubmitDatas() {
        return null;
    }
    private static class MyHandle extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){

                // Only SUCCESS is acted on; an ERROR message reaches this switch and does nothing.
                case SUCCESS:
                    Bitmap bitmap = (Bitmap) msg.obj;
                    LayoutInflater layoutInflater = inflater.get();
                    if (layoutInflater != null) {
                        saveImageToCamera(layoutInflater.getContext(),bitmap);
                    }
                    break;
            }
        }
    }



    public static void saveImageToCamera(Context context, Bitmap mBitmap) {
        // mkdir creates only the Camera level. If DCIM is missing, mkdir fails, the
        // FileOutputStream below throws FileNotFoundException, and the failure toast is shown.
        File appDir = new File(Environment.getExternalStorageDirectory() + "//DCIM", "Camera");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // A millisecond timestamp name keeps successive saves from overwriting each other, unless
        // two saves fall in the same millisecond.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);

        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Writes JPEG at quality 100, the highest setting the API accepts.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();

        } catch (FileNotFoundException e) {
            // Either exception shows the failure toast and returns before the media scan.
            e.printStackTrace();
            RunUIToastUtils.setToast("保存失败");
            return;
        } catch (IOException e) {
            e.printStackTrace();
            RunUIToastUtils.setToast("保存失败");
            return;
        }
        // The media-scan broadcast is sent only when the write above completed.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        // The scan broadcast makes the new file appear in gallery apps.
        context.sendBroadcast(intent);
        RunUIToastUtils.setToast("下载成功");
    }
}
