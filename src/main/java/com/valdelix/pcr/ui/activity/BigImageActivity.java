/*
 * Displays one image at full size from the URL passed as the "img_url" extra and closes on tap. A
 * long press starts a worker thread that loads the same URL through Glide's blocking get as a
 * full-size Bitmap. It writes the bitmap as a JPEG into DCIM/Camera on external storage and then
 * asks the media scanner to index the file. Both the thread and the save report their outcome
 * through RunUIToastUtils.
 */
package com.valdelix.pcr.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.valdelix.pcr.R;
import com.valdelix.pcr.ui.widget.MyImageView;
import com.valdelix.pcr.utils.RunUIToastUtils;
import com.valdelix.pcr.utils.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BigImageActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_big_image);
        initView();
        setTranslucentStatus(true);
    }

    private void initView() {
        MyImageView img_big_image = findViewById(R.id.img_big_image);
        String imgUrl = getIntent().getStringExtra("img_url");
        // A null or empty URL skips the display load; Target.SIZE_ORIGINAL asks for the image at
        // its own pixel size rather than the view's.
        if (!StringUtils.isEmpty(imgUrl)) {
            Glide.with(this).load(imgUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .into(img_big_image);
        }
        img_big_image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Glide's get blocks until the bitmap is ready, so it runs on its own thread; any
                // exception, whether from network or decoding, ends in the download-failed toast.
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            Bitmap bitmap = Glide.with(BigImageActivity.this)
                                    .load(imgUrl)
                                    .asBitmap()
                                    .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                    .get();
                            saveImageToCamera(bitmap);
                        } catch (Exception e) {
                            RunUIToastUtils.setToast("下载图片失败，请稍后再试。");
                        }
                    }
                }.start();
                // Returning false leaves the long press unconsumed, so on release the tap listener
                // below can also run.
                return false;
            }
        });
        img_big_image.setOnClickListener(view -> supportFinishAfterTransition());
    }

    public void saveImageToCamera(Bitmap mBitmap) {
        //保存到DCIM/Camera文件夹
        File file = null;
        // 声明文件对象
        File appDir = new File(Environment.getExternalStorageDirectory() + "//DCIM", "Camera");
        // 判断文件目录是否存在
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // Names the file after the current time in milliseconds, for example 123456789.jpg, so
        // each save normally gets a new name.
        file = new File(appDir, System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream outputStream = new FileOutputStream(file);
            // Quality 100 is JPEG's highest setting; JPEG stores no alpha, so any transparency in
            // the source is lost.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            RunUIToastUtils.setToast("图片保存失败");
            return;
        } catch (IOException e) {
            e.printStackTrace();
            RunUIToastUtils.setToast("图片保存失败");
            return;
        }
        // 通知图库更新
        Intent localIntent1 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // Reached only after a successful write, because both failure paths return early; the scan
        // request points the media scanner at the new file.
        localIntent1.setData(Uri.fromFile(file));
        sendBroadcast(localIntent1);
        RunUIToastUtils.setToast("图片保存成功");
    }
}
