/*
 * Shows up to three competitor links from the shared task status, each with a copy button and a
 * screenshot slot. Tapping a slot opens LocalAlbum for a single image, and the pick is read back
 * through LocalImageHelper's static state rather than the result Intent. The slot visibility that
 * init sets is the rule shared by canSubmit and getSubmitDatas: every visible slot needs a bitmap,
 * and each visible slot's bitmap is sent Base64-encoded under cpt_img1, cpt_img2 or cpt_img3.
 * After each image pick the fragment posts TaskCheckCanSubEvent so a listener can ask canSubmit
 * again.
 */
package com.valdelix.pcr.ui.fragment.taskSteps;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdelix.pcr.R;
import com.valdelix.pcr.common.DatasManager;
import com.valdelix.pcr.evenbus.TaskCheckCanSubEvent;
import com.valdelix.pcr.ui.widget.MyImageView;
import com.valdelix.pcr.ui.widget.albumutiple.LocalImageHelper;
import com.valdelix.pcr.ui.widget.albumutiple.ui.LocalAlbum;
import com.valdelix.pcr.utils.MyImageLoad;
import com.valdelix.pcr.utils.RunUIToastUtils;
import com.valdelix.pcr.utils.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskCompetingGoodsFragment extends TaskStepsBaseFragment {

    @BindView(R.id.tvStepName)
    TextView tvStepName;
    @BindView(R.id.btCopyUrl1)
    Button btCopyUrl1;
    @BindView(R.id.tvUrl1)
    TextView tvUrl1;
    @BindView(R.id.vScreenshot1)
    View vScreenshot1;
    /**
     * Not bound by annotation; init looks it up inside the included vScreenshot1 layout. The same
     * applies to the other two image views.
     */
    MyImageView imgScreenshot1;
    @BindView(R.id.btCopyUrl2)
    Button btCopyUrl2;
    @BindView(R.id.tvUrl2)
    TextView tvUrl2;
    @BindView(R.id.vScreenshot2)
    View vScreenshot2;
    MyImageView imgScreenshot2;
    @BindView(R.id.btCopyUrl3)
    Button btCopyUrl3;
    @BindView(R.id.tvUrl3)
    TextView tvUrl3;
    @BindView(R.id.vScreenshot3)
    View vScreenshot3;
    MyImageView imgScreenshot3;

    @BindView(R.id.tvShareCopy)
    TextView tvShareCopy;

    /**
     * Downscaled copies of the picked images, used for upload. Each stays null until its slot's
     * image is chosen.
     */
    private Bitmap bit1;
    private Bitmap bit2;
    private Bitmap bit3;

    @Override
    public boolean canSubmit() {
        // A fragment that is not visible never reports itself ready, whatever images it holds.
        if (!isVisible()) return false;

        // Hidden slots are skipped, so a task with one link needs only bit1.
        if (vScreenshot1.getVisibility()==View.VISIBLE) {
            if (bit1 == null)
                return false;
        }
        if (vScreenshot2.getVisibility()==View.VISIBLE) {
            if (bit2 == null)
                return false;
        }
        if (vScreenshot3.getVisibility()==View.VISIBLE) {
            if (bit3 == null)
                return false;
        }

        return true;
    }

    @Override
    public Map getSubmitDatas() {
        Map<String, String> params = new HashMap<>();
        // Keys are added only for visible slots. This relies on canSubmit having returned true
        // first, so that each of these bitmaps is set.
        if (vScreenshot1.getVisibility()==View.VISIBLE) {
            String imgStr = MyImageLoad.Bitmap2StrByBase64Compress(bit1);
            params.put("cpt_img1", imgStr);
        }
        if (vScreenshot2.getVisibility()==View.VISIBLE) {
            String imgStr = MyImageLoad.Bitmap2StrByBase64Compress(bit2);
            params.put("cpt_img2", imgStr);
        }
        if (vScreenshot3.getVisibility()==View.VISIBLE) {
            String imgStr = MyImageLoad.Bitmap2StrByBase64Compress(bit3);
            params.put("cpt_img3", imgStr);
        }

        return params;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task_competing_goods, container, false);
        return view;
    }

    @Override
    protected void init() {
        int step = getArguments().getInt("step");
        tvStepName.setText(String.format("第%s步：%s", StringUtils.toChinese(step), tvStepName.getText().toString()));

        // Each screenshot slot is an included layout, and its image view and label are found
        // inside it by shared ids.
        imgScreenshot1 = (MyImageView) vScreenshot1.findViewById(R.id.sdv_upload_image);
        ((TextView) vScreenshot1.findViewById(R.id.text)).setText("竞品浏览截图");
        imgScreenshot2 = (MyImageView) vScreenshot2.findViewById(R.id.sdv_upload_image);
        ((TextView) vScreenshot2.findViewById(R.id.text)).setText("竞品浏览截图");
        imgScreenshot3 = (MyImageView) vScreenshot3.findViewById(R.id.sdv_upload_image);
        ((TextView) vScreenshot3.findViewById(R.id.text)).setText("竞品浏览截图");

        List<String> link_url = DatasManager.taskStatus.getLink_url();
        // A slot is shown only if the list reaches its index and that entry is non-empty. For
        // example, ["a", "", "c"] hides slot 2 and shows slots 1 and 3.
        if (link_url != null&&link_url.size()>=1 && !StringUtils.isEmpty(link_url.get(0))) {//第一组
            tvUrl1.setText(link_url.get(0));
        } else {
            tvUrl1.setVisibility(View.GONE);
            btCopyUrl1.setVisibility(View.GONE);
            vScreenshot1.setVisibility(View.GONE);
        }
        if (link_url != null&&link_url.size()>=2 && !StringUtils.isEmpty(link_url.get(1))) {//第二组
            tvUrl2.setText(link_url.get(1));
        } else {
            tvUrl2.setVisibility(View.GONE);
            btCopyUrl2.setVisibility(View.GONE);
            vScreenshot2.setVisibility(View.GONE);
        }
        if (link_url != null&&link_url.size()>=3 && !StringUtils.isEmpty(link_url.get(2))) {//第三组
            tvUrl3.setText(link_url.get(2));
        } else {
            tvUrl3.setVisibility(View.GONE);
            btCopyUrl3.setVisibility(View.GONE);
            vScreenshot3.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.vScreenshot1, R.id.vScreenshot2, R.id.vScreenshot3, R.id.btCopyUrl1, R.id.btCopyUrl2, R.id.btCopyUrl3})
    void onClick(View v) {
        // The album intent is built for every click but used only by the three screenshot cases.
        Intent intent = new Intent(getActivity(), LocalAlbum.class);
        intent.putExtra("isSingle", true);
        switch (v.getId()) {
            case R.id.vScreenshot1:
                // Request codes 21, 22 and 33 map to slots 1, 2 and 3, and onActivityResult must
                // use the same numbers.
                startActivityForResult(intent, 21);
                break;
            case R.id.vScreenshot2:
                startActivityForResult(intent, 22);
                break;
            case R.id.vScreenshot3:
                startActivityForResult(intent, 33);
                break;
            case R.id.btCopyUrl1: {
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // The copied text is the link shown in init, not a fresh read from the task
                // status. Nothing is copied or toasted while the task status is null.
                if (DatasManager.taskStatus != null) {
                    clipboard.setText(tvUrl1.getText());
                    RunUIToastUtils.setToast("已复制到剪贴板");
                }
                break;
            }
            case R.id.btCopyUrl2: {
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                if (DatasManager.taskStatus != null) {
                    clipboard.setText(tvUrl2.getText());
                    RunUIToastUtils.setToast("已复制到剪贴板");
                }
                break;
            }
            case R.id.btCopyUrl3: {
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                if (DatasManager.taskStatus != null) {
                    clipboard.setText(tvUrl3.getText());
                    RunUIToastUtils.setToast("已复制到剪贴板");
                }
                break;
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode and data are not used. Whether a pick happened is read from the
        // LocalImageHelper flag instead.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 21:
                if (LocalImageHelper.getInstance().isResultOk()) {
                    // The flag is reset at once so the same pick is not read again by a later
                    // result.
                    LocalImageHelper.getInstance().setResultOk(false);
                    if (LocalImageHelper.folder != null) {
                        // The thumbnail URI is turned into a file path to load the upload bitmap,
                        // while the image view is given the URI directly.
                        Uri uri = Uri.parse(LocalImageHelper.folder.getThumbnailUri());
                        bit1 = MyImageLoad.getSmallestBitmap(StringUtils.getRealPathFromUri(getContext(), uri));
                        imgScreenshot1.setImageURI(uri);
                        // Posted after bit1 is set, so a listener that calls canSubmit sees the
                        // new image.
                        EventBus.getDefault().post(new TaskCheckCanSubEvent());
                    }
                    // The shared folder is cleared whether or not it held a pick, so a stale
                    // choice cannot reach another slot.
                    LocalImageHelper.folder = null;
                }
                break;
            case 22:
                if (LocalImageHelper.getInstance().isResultOk()) {
                    LocalImageHelper.getInstance().setResultOk(false);
                    if (LocalImageHelper.folder != null) {
                        Uri uri = Uri.parse(LocalImageHelper.folder.getThumbnailUri());
                        bit2 = MyImageLoad.getSmallestBitmap(StringUtils.getRealPathFromUri(getContext(), uri));
                        imgScreenshot2.setImageURI(uri);
                        EventBus.getDefault().post(new TaskCheckCanSubEvent());
                    }
                    LocalImageHelper.folder = null;
                }
                break;
            case 33:
                if (LocalImageHelper.getInstance().isResultOk()) {
                    LocalImageHelper.getInstance().setResultOk(false);
                    if (LocalImageHelper.folder != null) {
                        Uri uri = Uri.parse(LocalImageHelper.folder.getThumbnailUri());
                        // Request code 33 fills the third slot, matching the code used in onClick.
                        bit3 = MyImageLoad.getSmallestBitmap(StringUtils.getRealPathFromUri(getContext(), uri));
                        imgScreenshot3.setImageURI(uri);
                        EventBus.getDefault().post(new TaskCheckCanSubEvent());
                    }
                    LocalImageHelper.folder = null;
                }
                break;
        }
    }
}
