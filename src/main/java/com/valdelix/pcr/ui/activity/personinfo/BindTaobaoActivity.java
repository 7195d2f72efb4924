/*
 * Taobao-binding screen with four image slots. Each slot opens the LocalAlbum picker in
 * single-selection mode with its own request code, and onActivityResult shows the picked image's
 * thumbnail in the matching slot. The picked file is not read from the result Intent. It comes
 * from LocalImageHelper, whose result flag and static folder field the picker and this screen
 * share.
 */
package com.valdelix.pcr.ui.activity.personinfo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdelix.pcr.R;
import com.valdelix.pcr.ui.activity.BaseActivity;
import com.valdelix.pcr.ui.widget.RqfToolbar;
import com.valdelix.pcr.ui.widget.albumutiple.LocalFile;
import com.valdelix.pcr.ui.widget.albumutiple.LocalImageHelper;
import com.valdelix.pcr.ui.widget.albumutiple.ui.LocalAlbum;
import com.valdelix.pcr.ui.widget.albumutiple.widget.FilterImageView;

/**
 * 绑定淘宝界面
 */
public class BindTaobaoActivity extends BaseActivity {


     @Nullable
    @BindView(R.id.post_add_pic)
    FilterImageView post_add_pic;

    @Nullable
    @BindView(R.id.post_add_pic1)
    FilterImageView post_add_pic1;

    @Nullable
    @BindView(R.id.post_add_pic2)
    FilterImageView post_add_pic2;

    @Nullable
    @BindView(R.id.post_add_pic3)
    FilterImageView post_add_pic3;

    @Nullable
    @BindView(R.id.rqf_toolbar_b)
    RqfToolbar rqf_toolbar_b;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindtaobao);

        ButterKnife.bind(this);

        initToolbar();
        initView();
    }

    private void initToolbar(){
        // The back button only finishes the activity.
        rqf_toolbar_b.getBackButton().setOnClickListener((v)-> finish() );
    }


    private void initView(){

        // Request codes map to slots as follows: 8 to post_add_pic, 9 to post_add_pic1, 5 to
        // post_add_pic2 and 10 to post_add_pic3. onActivityResult must use the same numbers.
        post_add_pic.setOnClickListener(v -> {
            Intent intent = new Intent(BindTaobaoActivity.this,
                    LocalAlbum.class);
            // isSingle set to true matches the single LocalFile that is read back from
            // LocalImageHelper.folder.
            intent.putExtra("isSingle", true);
            startActivityForResult(intent, 8);
        });

         post_add_pic1.setOnClickListener(v -> {
            Intent intent = new Intent(this,
                    LocalAlbum.class);
            intent.putExtra("isSingle", true);
             startActivityForResult(intent, 9);
        });

        post_add_pic2.setOnClickListener(v -> {
            Intent intent = new Intent(this,
                    LocalAlbum.class);
            intent.putExtra("isSingle", true);
             startActivityForResult(intent, 5);
        });

        post_add_pic3.setOnClickListener(v -> {
            Intent intent = new Intent(this,
                    LocalAlbum.class);
            intent.putExtra("isSingle", true);
            startActivityForResult(intent, 10);
        });


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode and data are not checked; the LocalImageHelper result flag decides whether an
        // image was picked. The flag is reset to false at once, so a later result without a new
        // pick does not reuse the same image.
        if(LocalImageHelper.getInstance().isResultOk()){
            LocalImageHelper.getInstance().setResultOk(false);
            LocalFile image=LocalImageHelper.folder;
            // For example, a result for request code 5 loads the thumbnail into post_add_pic2 and
            // center-crops it. Codes with no case are ignored.
            switch (requestCode) {
                case 8:
                    post_add_pic.setImageURI(Uri.parse(image.getThumbnailUri()));
                    post_add_pic.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    break;

                case 9:
                    post_add_pic1.setImageURI(Uri.parse(image.getThumbnailUri()));
                    post_add_pic1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    break;

                case 5:
                    post_add_pic2.setImageURI(Uri.parse(image.getThumbnailUri()));
                    post_add_pic2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    break;

                case 10:
                    post_add_pic3.setImageURI(Uri.parse(image.getThumbnailUri()));
                    post_add_pic3.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    break;

            }
        }
    }
}
