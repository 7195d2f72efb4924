/*
 * Shows one task step that asks for up to four screenshots: keyword search, chat, order and
 * platform account. Each screenshot slot is a bound container. init and setDataView decide which
 * slots are visible from DatasManager.taskStatus and the taskType argument. Tapping a slot opens
 * LocalAlbum with a slot-specific request code. onActivityResult then takes the picked image from
 * the shared static state of LocalImageHelper, decodes it into that slot's bitmap, shows it and
 * posts a TaskCheckCanSubEvent. canSubmit and getSubmitDatas both look only at visible slots, so a
 * slot's visibility decides whether it is required and whether it is sent. init must run after the
 * views are bound, since it dereferences them.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdelix.pcr.R;
import com.valdelix.pcr.common.DatasManager;
import com.valdelix.pcr.evenbus.TaskCheckCanSubEvent;
import com.valdelix.pcr.evenbus.TaskRefreshEvent;
import com.valdelix.pcr.ui.activity.task.taobao.TaskStepIncludeQNZG;
import com.valdelix.pcr.ui.widget.CustomDialog;
import com.valdelix.pcr.ui.widget.MyImageView;
import com.valdelix.pcr.ui.widget.albumutiple.LocalImageHelper;
import com.valdelix.pcr.ui.widget.albumutiple.ui.LocalAlbum;
import com.valdelix.pcr.utils.ActivUtils;
import com.valdelix.pcr.utils.Constant;
import com.valdelix.pcr.utils.MyImageLoad;
import com.valdelix.pcr.utils.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*****
 * 操作截图
 *
 ****/
public class TaskInputOrderScreenFragment extends TaskStepsBaseFragment implements View.OnClickListener, TaskStepIncludeQNZG {
    @Nullable
    @BindView(R.id.tvStepName)
    TextView tvStepName;
    @Nullable
    @BindView(R.id.v_screenshot1)
    View v_screenshot1;
    @Nullable
    @BindView(R.id.v_screenshot2)
    View v_screenshot2;
    @Nullable
    @BindView(R.id.v_screenshot3)
    View v_screenshot3;
    @Nullable
    @BindView(R.id.v_screenshot4)
    View v_screenshot4;
    @Nullable
    @BindView(R.id.llAllRoundHint)
    LinearLayout llAllRoundHint;

    /**
     * File paths resolved from the picked image URIs; each is the input for decoding the matching
     * bitmap.
     */
    private String url1, url2, url3, url4;
    /**
     * Decoded images per slot; null means that slot has no picture yet, which canSubmit treats as
     * incomplete when the slot is visible.
     */
    private Bitmap bit1, bit2, bit3, bit4;
    /**
     * Earliest wall-clock time, in milliseconds, at which an order screenshot is accepted.
     * setDataView sets it to (created_time + 360) × 1000; for a created_time of 1000 that gives
     * 1,360,000. If created_time is empty it stays 360, so the check at pick time passes for any
     * real clock value.
     */
    private long createTaskTime = 360;

    private TextView text1, text2, text3, text4;
    private MyImageView ivKeyword, ivTalk, ivOrder, ivAccount;
    private Uri parse1, parse2, parse3, parse4;
    /**
     * Step number from the arguments, shown in the title.
     */
    private int step = 0;
    /**
     * Parsed from the "taskType" argument; it picks the key used for the first screenshot and
     * whether that slot is hidden.
     */
    private int taskType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Returns false while the fragment is not visible. Otherwise each visible slot must hold a
     * bitmap, and hidden slots are ignored, so hiding a slot removes its requirement.
     */
    @Override
    public boolean canSubmit() {
        if (!isVisible()) return false;
        if (v_screenshot1.getVisibility() == View.VISIBLE) {
            if (bit1 == null) return false;
        }
        if (v_screenshot2.getVisibility() == View.VISIBLE) {
            if (bit2 == null) return false;
        }
        if (v_screenshot3.getVisibility() == View.VISIBLE) {
            if (bit3 == null) return false;
        }
        if (v_screenshot4.getVisibility() == View.VISIBLE) {
            if (bit4 == null) return false;
        }
        return true;
    }

    @Override
    public Map getSubmitDatas() {
        Map datas = new HashMap();
        if (v_screenshot1.getVisibility() == View.VISIBLE) {
            if (taskType == 1 || taskType == 5 || taskType == 9 || taskType == 13) {
                datas.put("kwd_img2", MyImageLoad.Bitmap2StrByBase64Compress(bit1));

            } else {
                datas.put("kwd_img", MyImageLoad.Bitmap2StrByBase64Compress(bit1));
            }
        }
        if (v_screenshot2.getVisibility() == View.VISIBLE) {
            datas.put("chat_img", MyImageLoad.Bitmap2StrByBase64Compress(bit2));
        }
        if (v_screenshot3.getVisibility() == View.VISIBLE) {
            // The order screenshot is encoded with Bitmap2StrByBase64, while the other three slots
            // use the Compress variant.
            datas.put("order_img", MyImageLoad.Bitmap2StrByBase64(bit3));
        }
        if (v_screenshot4.getVisibility() == View.VISIBLE) {
            datas.put("account_img", MyImageLoad.Bitmap2StrByBase64Compress(bit4));
        }


        return datas;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_task_input_screen, container, false);
    }

    @Override
    protected void init() {
        // Requires an int "step" and a string "taskType" in the arguments; Integer.parseInt throws
        // NumberFormatException if taskType is missing or not numeric.
        step = getArguments().getInt("step");
        // Prefixes the layout's existing step title with the step number as converted by
        // StringUtils.toChinese.
        tvStepName.setText(String.format("第%s步：%s", StringUtils.toChinese(step), tvStepName.getText().toString()));
        taskType = Integer.parseInt(getArguments().getString("taskType"));

        // The four containers share the child ids text and sdv_upload_image, so each lookup is
        // scoped to its own container.
        text1 = v_screenshot1.findViewById(R.id.text);
        text2 = v_screenshot2.findViewById(R.id.text);
        text3 = v_screenshot3.findViewById(R.id.text);
        text4 = v_screenshot4.findViewById(R.id.text);
        text1.setText("搜索关键字截图");
        text2.setText("聊天截图");
        text3.setText("订单截图");
        text4.setText(DatasManager.taskStatus.getRealPlatName() + "帐号截图");
        ivKeyword = v_screenshot1.findViewById(R.id.sdv_upload_image);
        ivTalk = v_screenshot2.findViewById(R.id.sdv_upload_image);
        ivOrder = v_screenshot3.findViewById(R.id.sdv_upload_image);
        ivAccount = v_screenshot4.findViewById(R.id.sdv_upload_image);

        // The containers use this fragment as their listener, so their clicks reach onClick
        // alongside tvExample. setDataView runs last because it overrides visibility.
        v_screenshot1.setOnClickListener(this);
        v_screenshot2.setOnClickListener(this);
        v_screenshot3.setOnClickListener(this);
        v_screenshot4.setOnClickListener(this);
        setDataView();

    }

    /**
     * Sets visibility in sequence, and later steps override earlier ones. A change_bind of "1"
     * shows the account slot and "0" hides it; any other value leaves the layout default. Platform
     * id "4" or name "jd" then hides the account slot whatever change_bind said. is_chat controls
     * the chat slot the same way. Task types in the list hide the keyword slot.
     */
    private void setDataView() {
        if (!TextUtils.isEmpty(DatasManager.taskStatus.getCreated_time())) {
            createTaskTime = 360;
            createTaskTime = createTaskTime + Long.parseLong(DatasManager.taskStatus.getCreated_time());

            createTaskTime = createTaskTime * 1000;
        }
        if (!StringUtils.isEmpty(DatasManager.taskStatus.getChange_bind())) {
            if (DatasManager.taskStatus.getChange_bind().equals("1")) {
                v_screenshot4.setVisibility(View.VISIBLE);
            } else if (DatasManager.taskStatus.getChange_bind().equals("0")) {
                v_screenshot4.setVisibility(View.GONE);
            }
        }

        if (DatasManager.taskStatus.getPlat_id().equals("4") || DatasManager.taskStatus.getPlat_name().equals("jd"))
            v_screenshot4.setVisibility(View.GONE);

        if (!StringUtils.isEmpty(DatasManager.taskStatus.getIs_chat())) {
            if (DatasManager.taskStatus.getIs_chat().equals("1")) {
                v_screenshot2.setVisibility(View.VISIBLE);
            } else if (DatasManager.taskStatus.getIs_chat().equals("0")) {
                v_screenshot2.setVisibility(View.GONE);
            }
        }

        // taskType values for which the keyword screenshot slot is hidden.
        List<Integer> integers = Arrays.asList(2, 3, 12, 13, 14, 15, 25, 33, 34, 35, 36);


        if (integers.contains(taskType)) {
            v_screenshot1.setVisibility(View.GONE);
        }
        // A nonzero is_qnzg_order swaps the order screenshot slot for the hint.
        isAllEvents(DatasManager.taskStatus.getIs_qnzg_order() != 0);


    }

    /**
     * Only hides the order slot and shows the hint; passing false changes nothing, so showing the
     * slot again is left to qnzgCommitFaled.
     */
    public void isAllEvents(boolean isReturn) {

        if (isReturn) {
            llAllRoundHint.setVisibility(View.VISIBLE);
            v_screenshot3.setVisibility(View.GONE);
        }
    }

    /**
     * Undoes isAllEvents: the order slot becomes visible again, and canSubmit then requires bit3.
     */
    @Override
    public void qnzgCommitFaled() {
        llAllRoundHint.setVisibility(View.GONE);
        v_screenshot3.setVisibility(View.VISIBLE);
    }

    /**
     * The album intent is built on every click, including tvExample, which instead opens an H5
     * page. Request codes 21, 22, 33 and 44 tie each slot to its branch in onActivityResult.
     */
    @Override
    @OnClick(R.id.tvExample)
    public void onClick(View v) {
        Intent it = new Intent(getActivity(), LocalAlbum.class);

        it.putExtra("isSingle", true);

        switch (v.getId()) {
            case R.id.tvExample:
                ActivUtils.setWebH5(getActivity(), Constant.BASE_URL + "H5/order_copy");
                break;
            case R.id.v_screenshot1:
                startActivityForResult(it, 21);
                break;
            case R.id.v_screenshot2:
                startActivityForResult(it, 22);
                break;
            case R.id.v_screenshot3:
                startActivityForResult(it, 33);
                break;
            case R.id.v_screenshot4:
                startActivityForResult(it, 44);
                break;
        }
    }

    /**
     * The picked image comes from LocalImageHelper's singleton flag and static folder, not from
     * resultCode or data. Each branch resets the flag and clears folder so the same pick is not
     * applied again on a later result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 21: //搜索关键字截图
                if (LocalImageHelper.getInstance().isResultOk()) {
                    //获取选中的图片
                    LocalImageHelper.getInstance().setResultOk(false);
                    if (LocalImageHelper.folder != null) {

                        // The thumbnail URI is shown directly in the image view, while the bitmap
                        // used for upload is decoded from the resolved file path.
                        parse1 = Uri.parse(LocalImageHelper.folder.getThumbnailUri());
                        url1 = StringUtils.getRealPathFromUri(getContext(), parse1);
                        bit1 = MyImageLoad.getSmallestBitmap(url1);

                        ivKeyword.setImageURI(parse1);
                        EventBus.getDefault().post(new TaskCheckCanSubEvent());
                    }
                    LocalImageHelper.folder = null;
                }
                break;
            case 22: //客服卖家聊天信息
                if (LocalImageHelper.getInstance().isResultOk()) {
                    //获取选中的图片
                    LocalImageHelper.getInstance().setResultOk(false);
                    if (LocalImageHelper.folder != null) {
                        parse2 = Uri.parse(LocalImageHelper.folder.getThumbnailUri());
                        url2 = StringUtils.getRealPathFromUri(getContext(), parse2);
                        bit2 = MyImageLoad.getSmallestBitmap(url2);

                        ivTalk.setImageURI(parse2);
                        EventBus.getDefault().post(new TaskCheckCanSubEvent());
                    }
                    LocalImageHelper.folder = null;
                }
                break;
            case 33: //订单截图
                if (LocalImageHelper.getInstance().isResultOk()) {
                    //获取选中的图片
                    LocalImageHelper.getInstance().setResultOk(false);
                    if (LocalImageHelper.folder != null) {
                        // Time gate for the order screenshot. With createTaskTime 1,360,000, a
                        // pick at 1,300,000 ms is rejected: parse3 is cleared but bit3 keeps any
                        // earlier image, and the dialog is shown. TaskCheckCanSubEvent is posted
                        // in both outcomes.
                        if (System.currentTimeMillis() >= createTaskTime) {
                            parse3 = Uri.parse(LocalImageHelper.folder.getThumbnailUri());
                            url3 = StringUtils.getRealPathFromUri(getContext(), parse3);
                            // The order image is decoded with getSmallBitmap, while the other
                            // slots use getSmallestBitmap.
                            bit3 = MyImageLoad.getSmallBitmap(url3);
                            ivOrder.setImageURI(parse3);
                        } else {
                            parse3 = null;
                            NotifyDialog("完成任务时间小于6分钟，请按照任务要求浏览店铺其他商品", false);
                        }
                        EventBus.getDefault().post(new TaskCheckCanSubEvent());
                    }
                    LocalImageHelper.folder = null;
                }
                break;
            case 44: //账号截图
                if (LocalImageHelper.getInstance().isResultOk()) {
                    //获取选中的图片
                    LocalImageHelper.getInstance().setResultOk(false);
                    if (LocalImageHelper.folder != null) {
                        parse4 = Uri.parse(LocalImageHelper.folder.getThumbnailUri());
                        url4 = StringUtils.getRealPathFromUri(getContext(), parse4);
                        bit4 = MyImageLoad.getSmallestBitmap(url4);

                        ivAccount.setImageURI(parse4);
                        EventBus.getDefault().post(new TaskCheckCanSubEvent());
                    }
                    LocalImageHelper.folder = null;
                }
                break;
        }
    }


    /**
     * Shows a one-button dialog; when isFinish is true the button posts a TaskRefreshEvent and
     * finishes the host activity. With false, as in the order-time case, the button runs no extra
     * action.
     */
    public void NotifyDialog(String msg, final boolean isFinish) {
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        builder.setTitle("");
        builder.setMessage(msg);
        builder.setNegativeButton("确定", (dialog, which) -> {
            if (isFinish) {
                EventBus.getDefault().post(new TaskRefreshEvent());
                getActivity().finish();
            }

        });

        builder.create(1.2f).show();
    }


}
