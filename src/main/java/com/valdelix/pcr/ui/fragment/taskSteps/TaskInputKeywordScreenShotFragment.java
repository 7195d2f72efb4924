/*
 * Lets the user pick one screenshot from the album and submits it encoded as Base64. A click on
 * the upload box starts LocalAlbum for request 21. onActivityResult then reads the pick from the
 * LocalImageHelper singleton, keeps a scaled-down bitmap, shows the picture and posts
 * TaskCheckCanSubEvent so the host asks canSubmit again. canSubmit holds only once a bitmap is
 * kept, and getSubmitDatas encodes that bitmap.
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

/**
 * Two-keyword tasks: the screenshot of the first keyword search, picked from the album, between
 * the shop check and the second search. It goes into the submit as kwd_pic, the key the
 * two-keyword endpoint reads for the first search.
 */
public class TaskInputKeywordScreenShotFragment extends TaskStepsBaseFragment {

    @Nullable
    @BindView(R.id.tv_step_name)
    TextView stepNameTv;
    @Nullable
    @BindView(R.id.v_screenshot1)
    View v_screenshot1;
    /**
     * Not bound by Butter Knife; init finds it inside the upload box's view.
     */
    MyImageView iv_screen_shot;
    /**
     * The scaled-down picture; it is null until a pick succeeds, and canSubmit rests on it.
     */
    private Bitmap bit1;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_task_input_keyword_screenshot, container, false);
    }

    @Override
    protected void init() {
        int step = getArguments().getInt("step");
        stepNameTv.setText(String.format("第%s步：%s", StringUtils.toChinese(step), stepNameTv.getText()));
        iv_screen_shot = v_screenshot1.findViewById(R.id.sdv_upload_image);
        ((TextView) v_screenshot1.findViewById(R.id.text)).setText("搜索关键字截图");
        v_screenshot1.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), LocalAlbum.class);
            // Asks the album for one picture only.
            intent.putExtra("isSingle", true);
            startActivityForResult(intent, 21);
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not consulted; whether a pick happened is read from LocalImageHelper's
        // flag instead.
        if (requestCode != 21 || !LocalImageHelper.getInstance().isResultOk()) {
            return;
        }
        // The album answers through LocalImageHelper; both are reset so a later return can't reuse the pick.
        LocalImageHelper.getInstance().setResultOk(false);
        // With no folder set, the flag is still cleared and the page keeps its earlier pick, if
        // there was one.
        if (LocalImageHelper.folder != null) {
            Uri uri = Uri.parse(LocalImageHelper.folder.getThumbnailUri());
            // The thumbnail URI is turned into a file path, and MyImageLoad.getSmallestBitmap
            // loads the bitmap kept for the submit from that path.
            bit1 = MyImageLoad.getSmallestBitmap(StringUtils.getRealPathFromUri(getContext(), uri));
            iv_screen_shot.setImageURI(uri);
            EventBus.getDefault().post(new TaskCheckCanSubEvent());
        }
        LocalImageHelper.folder = null;
    }

    @Override
    public boolean canSubmit() {
        return bit1 != null;
    }

    @Override
    public Map getSubmitDatas() {
        Map map = new HashMap<>();
        map.put("kwd_pic", MyImageLoad.Bitmap2StrByBase64Compress(bit1));
        return map;
    }
}
