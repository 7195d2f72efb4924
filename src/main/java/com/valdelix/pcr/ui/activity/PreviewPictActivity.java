/*
 * Shows one bitmap built from a list of Uris passed in the launching Intent. onCreate reads the
 * "uris" extra, binds the views and sets up the toolbar back button, then starts DownTask.
 * DownTask builds the bitmap off the main thread and then hands control to initViewContainter,
 * which shows the bitmap in the zoomable image view.
 */
package com.valdelix.pcr.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdelix.pcr.R;
import com.valdelix.pcr.ui.widget.RqfToolbar;
import com.valdelix.pcr.ui.widget.ZoomImageView;
import com.valdelix.pcr.ui.widget.dragimageview.BitmapUtil;

import java.util.ArrayList;

public class PreviewPictActivity extends Activity {
    @Nullable
    @BindView(R.id.toolbar_detail)
    RqfToolbar toolbar_detail;
    @Nullable
    @BindView(R.id.iv)
    ZoomImageView imageView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       setContentView(R.layout.activity_preview_pict);
        // This is read before DownTask starts, because doInBackground passes the list straight to
        // BitmapUtil.returnBitMap.
        uris= (ArrayList<Uri>) getIntent().getSerializableExtra("uris");
        // Must run before initToobar, because binding is what fills toolbar_detail.
        ButterKnife.bind(this);
        initToobar();
        DownTask downTask =new DownTask();
        downTask.execute();
    }
    private ArrayList<Uri> uris=new ArrayList<>();
    /**
     * Written by doInBackground on a worker thread and read by initViewContainter once
     * onPostExecute runs on the main thread.
     */
    private Bitmap bitmap;
    public class DownTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Bitmap doInBackground(String... params) {
            bitmap = BitmapUtil.returnBitMap(uris);
            return bitmap;
        }
        @Override
        protected void onPostExecute(Bitmap photo) {
            super.onPostExecute(photo);
            // onPostExecute runs on the main thread, so touching the image view here is allowed;
            // the photo argument is the same object already stored in bitmap.
            initViewContainter();
        }

    }

    private void initToobar() {

        toolbar_detail.setBackButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void initViewContainter() {
            imageView.setImageBitmap(bitmap);

    }

}
