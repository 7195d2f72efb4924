/*
 * Manages a task step that requires a single main-image-video screenshot before submission.
 * Tapping the image view opens the LocalAlbum picker in single mode. onActivityResult stores the
 * picked file path and a downscaled Bitmap, previews it, and posts TaskCheckCanSubEvent. Only the
 * path survives instance-state saving: onCreate restores it, and init decodes the bitmap again
 * from it, so a recreated fragment stays submittable. canSubmit and getSubmitDatas both rely only
 * on that bitmap.
 */
package com.valdelix.pcr.ui.fragment.taskSteps;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.valdelix.pcr.R;
import com.valdelix.pcr.evenbus.TaskCheckCanSubEvent;
import com.valdelix.pcr.ui.widget.MyImageView;
import com.valdelix.pcr.ui.widget.albumutiple.LocalImageHelper;
import com.valdelix.pcr.ui.widget.albumutiple.ui.LocalAlbum;
import com.valdelix.pcr.utils.MyImageLoad;
import com.valdelix.pcr.utils.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class TaskInputVideoScreenShotFragment extends TaskStepsBaseFragment{
    MyImageView keywordIv;


    @Nullable
    @BindView(R.id.tv_step_name)
    TextView stepNameTv;

    @Nullable
    @BindView(R.id.v_screenshot1)
    View screenshot1View;

    /**
     * Real file path of the picked image. It is the value that is saved and restored across
     * recreation.
     */
    private String video_pic_url;
    private Bitmap video_pic;
    private LayoutInflater inflater;

    @Override
    public boolean canSubmit() {

        // The screenshot is mandatory, so submission stays blocked until a bitmap exists, either
        // from a pick or from a restored path.
        if (video_pic == null) {
            return false;
        }
        return true;
    }

    @Override
    public Map getSubmitDatas() {
        Map map = new HashMap<>();
        // Sent as a compressed Base64 string under the video_img key.
        map.put("video_img", MyImageLoad.Bitmap2StrByBase64Compress(video_pic));

        return map;
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            switch (view.getId()) {
                case R.id.sdv_upload_image:
                    // The intent is built from the inflater stored in createView, so this listener
                    // depends on createView having run first.
                    Intent i = new Intent(inflater.getContext(), LocalAlbum.class);
                    i.putExtra("isSingle", true);
                    startActivityForResult(i, 2);
                    break;
            }
        }
    };
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the path is restored here, and the bitmap and preview are rebuilt later in init.
        if (savedInstanceState != null) {
            video_pic_url = savedInstanceState.getString("video_pic_url");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("video_pic_url",video_pic_url);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        return inflater.inflate(R.layout.fragment_task_input_video_screen_shot, container, false);
    }

    @Override
    protected void init() {
        int step = getArguments().getInt("step");
        // The step title is prefixed with the "step" argument passed through
        // StringUtils.toChinese, followed by the title already in the layout. For step 2 the
        // format becomes 第<converted 2>步：<existing text>.
        stepNameTv.setText(String.format("第%s步：%s",StringUtils.toChinese(step),stepNameTv.getText()));

        keywordIv =  (MyImageView) screenshot1View.findViewById(R.id.sdv_upload_image);
        keywordIv.setOnClickListener(listener);
        TextView keywordIvTv = (TextView) screenshot1View.findViewById(R.id.text);

        keywordIvTv.setText("主图视频截图");

        // On recreation, the restored path is decoded again so canSubmit passes without a new
        // pick.
        if (!StringUtils.isEmpty(video_pic_url)) {
            video_pic = MyImageLoad.getSmallestBitmap(video_pic_url);
            Uri uri = Uri.parse(video_pic_url);
            keywordIv.setImageURI(uri);
        }

    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 2:
                // As in the other screenshot steps, success comes from LocalImageHelper's shared
                // flag rather than resultCode. The flag and the static folder are both reset so a
                // stale pick is not applied twice.
                if (LocalImageHelper.getInstance().isResultOk()) {
                    LocalImageHelper.getInstance().setResultOk(false);
                    if(LocalImageHelper.folder!=null) {
                        Uri uri = Uri.parse(LocalImageHelper.folder. getThumbnailUri());
                        video_pic_url = StringUtils.getRealPathFromUri(inflater.getContext(), uri);
                        video_pic = MyImageLoad.getSmallestBitmap(video_pic_url);
                        keywordIv.setImageURI(uri);
                        EventBus.getDefault().post(new TaskCheckCanSubEvent());
                    }
                    LocalImageHelper.folder=null;
                }
                break;
        }
    }
}
