/*
 * Runs a task step in which the user picks one follow-up review screenshot from the local album
 * and submits it as base64 text. init wires the screenshot tile and a help link to one click
 * listener. A tap on the tile opens LocalAlbum with request code 21. onActivityResult then reads
 * the selection from LocalImageHelper, decodes a small bitmap into bit1, shows it, and posts
 * TaskCheckCanSubEvent so the host asks canSubmit again. canSubmit and getSubmitDatas require and
 * send the image only while the tile is visible. init dereferences the bound views, so it needs
 * the binding to have run first.
 */
package com.valdelix.pcr.ui.fragment.taskSteps;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.valdelix.pcr.R;
import com.valdelix.pcr.common.DatasManager;
import com.valdelix.pcr.evenbus.TaskCheckCanSubEvent;
import com.valdelix.pcr.evenbus.TaskRefreshEvent;
import com.valdelix.pcr.ui.widget.CustomDialog;
import com.valdelix.pcr.ui.widget.MyImageView;
import com.valdelix.pcr.ui.widget.albumutiple.LocalImageHelper;
import com.valdelix.pcr.ui.widget.albumutiple.ui.LocalAlbum;
import com.valdelix.pcr.utils.ActivUtils;
import com.valdelix.pcr.utils.Constant;
import com.valdelix.pcr.utils.MyImageLoad;
import com.valdelix.pcr.utils.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class TaskSecondComentScreenShotfragment extends TaskStepsBaseFragment {

    /**
     * Image view inside the screenshot tile. init finds it by id, and onActivityResult sets the
     * picked image on it.
     */
    MyImageView iv_screen_shot;
    TextView text1;
    @BindView(R.id.tv_coures3)
    @Nullable
    TextView tv_coures3;

    @BindView(R.id.v_screenshot1)
    @Nullable
    View v_screenshot1;
    /**
     * Together, parse1, url1 and bit1 hold the chosen thumbnail URI, its file path and the decoded
     * bitmap. A non-null bit1 is what marks a picked image.
     */
    private Uri parse1;
    private String url1;
    private Bitmap bit1;

    //此处为必须提交截图的时间，是任务创建时间加上360秒之后的（毫秒）
    private long createTaskTime = 360;

    @Override
    public boolean canSubmit() {
        // A hidden tile means this step asks for no screenshot, so it passes without a bitmap.
        if (v_screenshot1.getVisibility() == View.VISIBLE) {
            return bit1 != null;
        }
        return true;
    }

    @Override
    public Map getSubmitDatas() {
        // Returns an empty map when the tile is hidden, otherwise a single goods_eval_img entry
        // holding the compressed base64 of bit1.
        Map map = new HashMap<>();
        if (v_screenshot1.getVisibility() == View.VISIBLE){
            map.put("goods_eval_img", MyImageLoad.Bitmap2StrByBase64Compress(bit1));
        }

        return map;
    }

    View.OnClickListener listener = v -> {
        // The album intent is built on every click, even for the help link, and asks for single
        // selection.
        Intent intent = new Intent(getActivity(), LocalAlbum.class);
        intent.putExtra("isSingle", true);
        switch (v.getId()) {
            case R.id.tv_coures3:
                ActivUtils.setWebH5(getActivity(), Constant.BASE_URL + "H5/order_copy");
                break;
            case R.id.v_screenshot1:
                // Request code 21 is the one onActivityResult matches to store the picked
                // screenshot.
                startActivityForResult(intent, 21);
                break;
            case R.id.v_screenshot2:
                startActivityForResult(intent, 22);
                break;
        }
    };

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_task_second_comment_screenshot, container, false);
    }

    @Override
    protected void init() {
        // If created_time is empty, createTaskTime stays at 360. Otherwise the 360-second offset
        // is added to created_time in seconds and scaled to milliseconds, for example "1000" gives
        // (360 + 1000) * 1000 = 1,360,000. Non-numeric text makes Long.parseLong throw.
        if (!TextUtils.isEmpty(DatasManager.taskStatus.getCreated_time())) {
            createTaskTime = (createTaskTime + Long.parseLong(DatasManager.taskStatus.getCreated_time())) * 1000L;
        }
        // The tile is a layout with its own child views, so the image and label are found inside
        // it by id.
        iv_screen_shot = v_screenshot1.findViewById(R.id.sdv_upload_image);
        text1 = v_screenshot1.findViewById(R.id.text);
        text1.setText("追评截图");
        v_screenshot1.setOnClickListener(listener);
        tv_coures3.setOnClickListener(listener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 21:
                if (LocalImageHelper.getInstance().isResultOk()) {
                    // Clears the shared OK flag so that a later result with no new pick is not
                    // taken as a selection.
                    LocalImageHelper.getInstance().setResultOk(false);
                    if (LocalImageHelper.folder != null) {
                        // The picked image comes from LocalImageHelper.folder's thumbnail URI,
                        // which is turned into a real path for bitmap decoding.
                        parse1 = Uri.parse(LocalImageHelper.folder.getThumbnailUri());
                        url1 = StringUtils.getRealPathFromUri(getContext(), parse1);
                        bit1 = MyImageLoad.getSmallestBitmap(url1);
                        iv_screen_shot.setImageURI(parse1);
                        // Tells the host that canSubmit may now return true.
                        EventBus.getDefault().post(new TaskCheckCanSubEvent());
                    }
                    // Clears the shared selection after each OK result, so an old pick is not
                    // reused by the next request.
                    LocalImageHelper.folder = null;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows a one-button message dialog. When toExit is true, pressing the button posts
     * TaskRefreshEvent and finishes the host activity.
     */
    public void NotifyDialog(String str, final boolean toExit) {
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        builder.setTitle("");
        builder.setMessage(str);
        builder.setNegativeButton("确定",
                (dialog, which) -> {
                    if (toExit) {
                        EventBus.getDefault().post(new TaskRefreshEvent());
                        getActivity().finish();
                    }
                });

        CustomDialog customDialog = builder.create(1.2f);
        customDialog.show();
    }
}
