/*
 * Manages the task step that collects a search-keyword screenshot and an add-to-cart screenshot,
 * each in its own slot view. setDataView reads the shared DatasManager.taskStatus and hides either
 * slot depending on the search type and the delayed-payment flag. Tapping a slot opens the
 * LocalAlbum picker with a request code for that slot. onActivityResult reads the chosen image
 * from the static LocalImageHelper state, keeps a downscaled Bitmap and shows a preview. canSubmit
 * and getSubmitDatas then look only at slots that are still visible, so the visibility set by
 * setDataView decides which images are required and sent.
 */
package com.valdelix.pcr.ui.fragment.taskSteps;

import android.content.DialogInterface;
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

public class TaskInputReturn01ScreenShotFragment extends TaskStepsBaseFragment{
    @Nullable
    @BindView(R.id.tv_coures2)
    TextView courseTv;

    @Nullable
    @BindView(R.id.v_screenshot1)
    View v_screenshot1;
    @Nullable
    @BindView(R.id.v_screenshot2)
    View v_screenshot2;
    private LayoutInflater inflater;
    /**
     * Downscaled images for slot 1 (keyword) and slot 2 (cart). A null value means no usable image
     * has been picked for that slot yet.
     */
    private Bitmap bit1;
    private Bitmap bit2;
    private Uri parse1;
    private Uri parse2;
    private String url1;
    private String url3;
    /**
     * The earliest time, in epoch milliseconds, at which a cart screenshot is accepted.
     * setDataView sets it from the task's created time.
     */
    private long createTaskTime=360;
    TextView text1;
    TextView text2;
    MyImageView iv1;
    MyImageView iv2;
    @Override
    public boolean canSubmit() {

        // A visible slot with no bitmap blocks submission, and a hidden slot is ignored. For
        // example, with search type "5" and delayed payment, setDataView hides both slots, so this
        // returns true with no images.
        if ( v_screenshot1.getVisibility() == View.VISIBLE && bit1 == null) {
            return false;
        }
        if(v_screenshot2 .getVisibility()==View.VISIBLE&& bit2==null){
            return false;
        }
        return true;
    }

    @Override
    public Map getSubmitDatas() {
        Map map = new HashMap<>();
        if (v_screenshot1 .getVisibility() == View.VISIBLE) {
            // The keyword image is sent under kwd_img2 only when trade type is "101", delayed
            // payment is set and search type is "4". In every other case it is sent as kwd_img.
            if(DatasManager.taskStatus.getTrade_type().equals("101")&&DatasManager.taskStatus.isDelayPAyOrder()&&DatasManager.taskStatus.getSearch_type().equals("4")){
                map.put("kwd_img2", MyImageLoad.Bitmap2StrByBase64Compress(bit1));
            }else { //其他情况仍用kwd_img
                map.put("kwd_img", MyImageLoad.Bitmap2StrByBase64Compress(bit1));
            }
        }
        if(v_screenshot2 .getVisibility() == View.VISIBLE){
            // The cart image is encoded from bit2 as it stands when this is called.
            map.put("cart_img", MyImageLoad.Bitmap2StrByBase64Compress(bit2));
        }

        return map;
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The picker is opened in single-selection mode. The request code (21 or 22) is the
            // only thing that tells onActivityResult which slot the chosen image belongs to.
            Intent i = new Intent(getActivity(), LocalAlbum.class);
            i.putExtra("isSingle", true);
            switch (view.getId()) {
                case R.id.v_screenshot1:
                    startActivityForResult(i, 21);
                    break;
                case R.id.v_screenshot2:
                    startActivityForResult(i, 22);
                    break;
                case R.id.tv_coures2:
                    // The course link opens an H5 page on the base URL and does not start the
                    // picker.
                    ActivUtils.setWebH5(getActivity(),Constant.BASE_URL + "H5/backInvite_oneday");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        return inflater.inflate(R.layout.fragment_task_input_renturn01_screen_shot, container, false);
    }

    @Override
    protected void init() {
        courseTv.setOnClickListener(listener);
        // Both slots inflate the same inner layout, so each label and image view is found by the
        // same ids inside its own slot view.
        text1 = (TextView) v_screenshot1.findViewById(R.id.text);
        text2 = (TextView) v_screenshot2.findViewById(R.id.text);

        text1.setText("搜索关键字截图");
        text2.setText("加入购物车截图");

        iv1 = (MyImageView )v_screenshot1.findViewById(R.id.sdv_upload_image);
        iv2 = (MyImageView )v_screenshot2.findViewById(R.id.sdv_upload_image);

        v_screenshot1.setOnClickListener(listener);
        v_screenshot2.setOnClickListener(listener);
        setDataView();
    }

    private void setDataView() {
        // Created time is taken as seconds. Six minutes (360 s) is added and the sum is converted
        // to milliseconds, so "1000" gives (360 + 1000) * 1000 = 1,360,000. When the created time
        // is empty, the field keeps its initial 360.
        if(!TextUtils.isEmpty(DatasManager.taskStatus.getCreated_time())) {
            createTaskTime = 60 * 6;
            createTaskTime = (createTaskTime + Long.parseLong(DatasManager.taskStatus.getCreated_time())) * 1000;
        }

        // Search types "5" and "6" need no keyword screenshot, so slot 1 is hidden and canSubmit
        // skips it.
        if (DatasManager.taskStatus.getSearch_type().trim().equals("5") || DatasManager.taskStatus.getSearch_type().trim().equals("6")){

            v_screenshot1.setVisibility(View.GONE);
        }

        if(DatasManager.taskStatus.isDelayPAyOrder()){
            v_screenshot2 .setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is not consulted. Success comes from LocalImageHelper's shared flag, which is
        // reset at once so a later return does not reuse the same pick. The static folder is
        // cleared after each handled result.
        switch (requestCode) {
            case 21:
                if (LocalImageHelper.getInstance().isResultOk()) {
                    LocalImageHelper.getInstance().setResultOk(false);
                    if(LocalImageHelper.folder!=null) {
                        parse1 = Uri.parse(LocalImageHelper.folder. getThumbnailUri());
                        url1 = StringUtils.getRealPathFromUri(getContext(), parse1);
                        bit1 = MyImageLoad.getSmallestBitmap(url1);//小图片
                        iv1.setImageURI(parse1);
                        EventBus.getDefault().post(new TaskCheckCanSubEvent());
                    }
                    LocalImageHelper.folder=null;
                }
                break;
            case 22:
                if (LocalImageHelper.getInstance().isResultOk()) {
                    LocalImageHelper.getInstance().setResultOk(false);
                    if(LocalImageHelper.folder!=null) {
                        // A cart screenshot is only accepted once the current time reaches
                        // createTaskTime. When it is rejected, only parse2 is cleared, and bit2
                        // and the preview keep whatever they held before.
                        if (System.currentTimeMillis() >= createTaskTime) {//加入购物车6分钟限制
                            parse2 = Uri.parse(LocalImageHelper.folder. getThumbnailUri());
                            url3 = StringUtils.getRealPathFromUri(getContext(), parse2);
                            bit2 = MyImageLoad.getSmallBitmap(url3);
                            iv2.setImageURI(parse2);
                        }else{
                            parse2=null;
                            NotifyDialog("完成任务时间小于6分钟，请按照任务要求浏览店铺其他商品", false);
                        }
                        // The event is posted whether or not the pick was accepted.
                        EventBus.getDefault().post(new TaskCheckCanSubEvent());
                    }
                    LocalImageHelper.folder=null;
                }
                break;
        }
    }

    /**
     * With first set, confirming posts TaskRefreshEvent and finishes the host activity. With
     * false, as used above, the button's handler does nothing further.
     */
    public void NotifyDialog(String msg, final boolean first) {

        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        builder.setTitle("");
        builder.setMessage(msg);
        builder.setNegativeButton("确定", new  DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (first){
                    EventBus.getDefault().post(new TaskRefreshEvent());
                    getActivity().finish();
                }

            }
        });
        builder.create(1.2f).show();
    }
}
