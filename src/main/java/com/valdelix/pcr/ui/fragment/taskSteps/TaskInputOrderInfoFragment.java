/*
 * Runs one task step in which the user enters an order number and payment amount and attaches up
 * to four screenshots (keyword search, chat, order, account). init reads the step number and task
 * type from the arguments, wires the screenshot slots and text fields, and setDataView then shows
 * or hides slots from the shared DatasManager.taskStatus. Each slot click opens the LocalAlbum
 * picker; onActivityResult loads the chosen image into a bitmap and posts TaskCheckCanSubEvent.
 * The text watchers post the same event when a field's emptiness changes, so the host can call
 * canSubmit again. canSubmit and getSubmitDatas only consider the slots and fields that are
 * currently visible.
 */
package com.valdelix.pcr.ui.fragment.taskSteps;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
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

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskInputOrderInfoFragment extends TaskStepsBaseFragment implements View.OnClickListener {

    @Nullable
    @BindView(R.id.tv_step_name)
    TextView stepNameTv;
    @Nullable
    @BindView(R.id.liear_all_round_hint)
    LinearLayout liear_all_round_hint;
    @Nullable
    @BindView(R.id.linear_order_number)
    LinearLayout linear_order_number;
    @Nullable
    @BindView(R.id.linear_pay_money)
    LinearLayout linear_pay_money;
    @Nullable
    @BindView(R.id.et_pay)
    EditText et_pay;
    @Nullable
    @BindView(R.id.et_orderNumber)
    EditText etOrderNumber;
    @Nullable
    @BindView(R.id.tv_dprice)
    TextView tv_dprice;
    @Nullable
    @BindView(R.id.tv_coures3)
    TextView tv_coures3;
    @Nullable
    @BindView(R.id.tv_huabai)
    TextView tv_huabai;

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
    @BindView(R.id.tv_text2)
    TextView tv_text2;
    @Nullable
    @BindView(R.id.ll_chat_key_words)
    LinearLayout ll_chat_key_words;
    @Nullable
    @BindView(R.id.tv_chat_key_words)
    TextView tv_chat_key_words;
    TextView text1, text2, text3, text4;
    MyImageView iv_keyword, iv_talk, iv_order, iv_account;
    private Uri parse1;
    private Uri parse2;
    private Uri parse3;
    private Uri parse4;
    private String url1;
    private String url2;
    private String url3;
    private String url4;
    private int taskType;
    private Bitmap bit1;
    private Bitmap bit2;
    private Bitmap bit3;
    private Bitmap bit4;
    /**
     * Seconds until setDataView turns it into an absolute time in milliseconds; onActivityResult
     * compares it with the current time before accepting an order screenshot.
     */
    private long createTaskTime = 6 * 60;
    private int step = 0;
    private String orderNumber;
    /**
     * Field texts restored from saved state in onCreate; setDataView puts them back into the edit
     * texts.
     */
    private String orderPay;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            orderNumber = savedInstanceState.getString("orderNumber");
            orderPay = savedInstanceState.getString("orderPay");
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the raw field text so that a recreated fragment can refill both fields in
        // setDataView.
        outState.putString("orderNumber", etOrderNumber.getText().toString());
        outState.putString("orderPay", et_pay.getText().toString());
    }

    /**
     * Returns false when the fragment is hidden, when any visible screenshot slot has no bitmap
     * yet, or when a visible order-number or pay field is blank after trimming; slots hidden by
     * setDataView or isAllEvents are not checked.
     */
    @Override
    public boolean canSubmit() {
        if (!isVisible()) return false;
        if (v_screenshot1.getVisibility() == View.VISIBLE && bit1 == null) {
            return false;
        }
        if (v_screenshot2.getVisibility() == View.VISIBLE && bit2 == null) {
            return false;
        }
        if (v_screenshot3.getVisibility() == View.VISIBLE && bit3 == null) {
            return false;
        }
        if (v_screenshot4.getVisibility() == View.VISIBLE && bit4 == null) {
            return false;
        }
        if (linear_order_number.getVisibility() == View.VISIBLE) {
            if (StringUtils.isEmpty(etOrderNumber.getText().toString().trim())) {
                return false;
            }
        }
        if (linear_pay_money.getVisibility() == View.VISIBLE) {
            if (StringUtils.isEmpty(et_pay.getText().toString().trim())) {
                return false;
            }
        }

        return true;
    }

    @Override
    public Map getSubmitDatas() {
        Map map = new HashMap();
        map.put("pay_sn", etOrderNumber.getText().toString());
        map.put("pay_money", et_pay.getText().toString());
        if (v_screenshot1.getVisibility() == View.VISIBLE) {
            // For task types 1, 5, 9 and 13 the keyword screenshot goes under kwd_img2; every
            // other type uses kwd_img.
            if (taskType == 1 || taskType == 5 || taskType == 9 || taskType == 13) {
                map.put("kwd_img2", MyImageLoad.Bitmap2StrByBase64Compress(bit1));
            } else {
                map.put("kwd_img", MyImageLoad.Bitmap2StrByBase64Compress(bit1));
            }
        }
        if (v_screenshot2.getVisibility() == View.VISIBLE) {
            map.put("chat_img", MyImageLoad.Bitmap2StrByBase64Compress(bit2));
        }
        if (v_screenshot3.getVisibility() == View.VISIBLE) {
            // The order screenshot uses the plain Base64 encoder, while the other three slots use
            // the compressing one.
            map.put("order_img", MyImageLoad.Bitmap2StrByBase64(bit3));
        }
        if (v_screenshot4.getVisibility() == View.VISIBLE) {
            map.put("account_img", MyImageLoad.Bitmap2StrByBase64Compress(bit4));
        }
        return map;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_step_order_info, container, false);
    }

    @Override
    protected void init() {
        // Expects the arguments to hold "step" as an int and "taskType" as a numeric string;
        // parseInt throws if taskType is missing or not a number.
        step = getArguments().getInt("step");
        String stepDesc = "浏览" + DatasManager.taskStatus.getRealPlatName() + "商品并聊天，完成下单";
        stepNameTv.setText(String.format("第%s步：%s", StringUtils.toChinese(step), stepDesc));
        Bundle args = this.getArguments();
        taskType = Integer.parseInt(args.getString("taskType"));
        tv_dprice.setOnClickListener(this);
        tv_coures3.setOnClickListener(this);

        // Each screenshot slot is the same included layout, so the caption and image view are
        // found inside each slot by the shared ids text and sdv_upload_image.
        text1 = (TextView) v_screenshot1.findViewById(R.id.text);
        text2 = (TextView) v_screenshot2.findViewById(R.id.text);
        text3 = (TextView) v_screenshot3.findViewById(R.id.text);
        text4 = (TextView) v_screenshot4.findViewById(R.id.text);
        text1.setText("搜索关键字截图");
        text2.setText("聊天截图");
        text3.setText("订单截图");
        text4.setText("淘宝帐号截图");
        iv_keyword = (MyImageView) v_screenshot1.findViewById(R.id.sdv_upload_image);
        iv_talk = (MyImageView) v_screenshot2.findViewById(R.id.sdv_upload_image);
        iv_order = (MyImageView) v_screenshot3.findViewById(R.id.sdv_upload_image);
        iv_account = (MyImageView) v_screenshot4.findViewById(R.id.sdv_upload_image);
        v_screenshot1.setOnClickListener(this);
        v_screenshot2.setOnClickListener(this);
        v_screenshot3.setOnClickListener(this);
        v_screenshot4.setOnClickListener(this);
        // Each field gets its own watcher because a watcher keeps the previous text of the field
        // it watches.
        et_pay.addTextChangedListener(new MyTextWatcher());
        etOrderNumber.addTextChangedListener(new MyTextWatcher());
        setDataView();

    }

    /**
     * Applies the task's settings to the views; it only changes views for the flag values it
     * recognises and leaves others as the layout set them.
     */
    private void setDataView() {

        // Restores both fields only when both saved values are non-empty; if either is empty,
        // neither field is refilled.
        if (!StringUtils.isEmpty(orderNumber) && !StringUtils.isEmpty(orderPay)) {
            etOrderNumber.setText(orderNumber);
            et_pay.setText(orderPay);
        }
        if (!TextUtils.isEmpty(DatasManager.taskStatus.getCreated_time())) {
            //任务创建时间加6分钟后才允许上传订单截图，换算为毫秒
            createTaskTime = 6 * 60;
            // Example: a created time of 1000 seconds gives (360 + 1000) * 1000 = 1,360,000 ms, so
            // order screenshots picked before that time are refused.
            createTaskTime += Long.parseLong(DatasManager.taskStatus.getCreated_time());
            createTaskTime = createTaskTime * 1000;
        }

        //设置换绑时，需要上传第四步截图
        if (!StringUtils.isEmpty(DatasManager.taskStatus.getChange_bind())) {
            if (DatasManager.taskStatus.getChange_bind().equals("1")) {//需要上传
                v_screenshot4.setVisibility(View.VISIBLE);
            } else if (DatasManager.taskStatus.getChange_bind().equals("0")) {//不需要要
                v_screenshot4.setVisibility(View.GONE);
            }
        }
        //设置截图
        if (!StringUtils.isEmpty(DatasManager.taskStatus.getIs_chat())) {
            // Chat mode "1" shows the chat slot, "0" hides it and replaces the notice text, and
            // "2" shows it together with the required chat keywords.
            if (DatasManager.taskStatus.getIs_chat().equals("1")) {
                //需要上传聊天截图
                v_screenshot2.setVisibility(View.VISIBLE);
            } else if (DatasManager.taskStatus.getIs_chat().equals("0")) {
                //不需要上传聊天截图
                v_screenshot2.setVisibility(View.GONE);
                tv_text2.setText("2.此任务不需要假聊，不要在旺旺上联系商家或者发链接验证信息；");
            } else if (DatasManager.taskStatus.getIs_chat().equals("2")) {
                //显示聊天关键字
                if (DatasManager.taskStatus.getSet_kwd_eval().size() > 0) {
                    v_screenshot2.setVisibility(View.VISIBLE);
                    ll_chat_key_words.setVisibility(View.VISIBLE);
                    String key_words = "";
                    for (String str : DatasManager.taskStatus.getSet_kwd_eval()) {
                        // Joins the keywords with a trailing separator, so ["a", "b"] becomes
                        // "a;b;".
                        key_words += str + ";";
                    }
                    tv_chat_key_words.setText(key_words);
                }
            }
        }
        //搜索关键字截的图
        //19,18不用传搜索关键字截图
        List<Integer> integers = Arrays.asList(19, 18);
        // Task types 18 and 19 hide the keyword slot, so canSubmit does not require it and
        // getSubmitDatas omits it.
        if (integers.contains(taskType)) {
            v_screenshot1.setVisibility(View.GONE);
        }
        // Picks the payment-rule notice: "1" limits payment to credit card or credit-line payment,
        // "0" limits it to debit card or account balance.
        if (!StringUtils.isEmpty(DatasManager.taskStatus.getUse_huabei())) {
            if (DatasManager.taskStatus.getUse_huabei().equals("1")) {
                tv_huabai.setText("此任务为信用卡/花呗任务，只能使用信用卡或者花呗下单付款，不允许使用其他方式付款，也不许使用淘宝客和返利网站付款下单；");
            } else if (DatasManager.taskStatus.getUse_huabei().equals("0")) {
                tv_huabai.setText("只能使用银行借记卡或支付宝付款，不得使用信用卡，花呗等付款，也不得使用淘宝客和返利网站付款下单；");
            }
        }

        // Any non-zero value counts as true.
        boolean is_qnzg_order = DatasManager.taskStatus.getIs_qnzg_order() == 0 ? false : true;
        isAllEvents(is_qnzg_order);
    }

    /**
     * When the flag is true it shows the hint and hides the order screenshot, order number and pay
     * amount, which drops those three from the canSubmit checks; a false flag changes nothing.
     */
    public void isAllEvents(boolean is_qnzg_order) {
        if (is_qnzg_order) {
            liear_all_round_hint.setVisibility(View.VISIBLE);
            v_screenshot3.setVisibility(View.GONE);
            linear_order_number.setVisibility(View.GONE);
            linear_pay_money.setVisibility(View.GONE);
        }
    }

    /**
     * Undoes isAllEvents by hiding the hint and showing the order screenshot, order number and pay
     * amount again, so canSubmit requires all three once more.
     */
    public void qnzgCommitFaled() {
        liear_all_round_hint.setVisibility(View.GONE);
        v_screenshot3.setVisibility(View.VISIBLE);
        linear_order_number.setVisibility(View.VISIBLE);
        linear_pay_money.setVisibility(View.VISIBLE);
    }


    @Override
    public void onClick(View v) {
        // One single-selection picker intent is shared by all four slots; the request code (21,
        // 22, 33 or 44) tells onActivityResult which slot the image belongs to.
        Intent openCameraIntent = new Intent(getActivity(), LocalAlbum.class);
        openCameraIntent.putExtra("isSingle", true);
        switch (v.getId()) {
            case R.id.v_screenshot1:
                startActivityForResult(openCameraIntent, 21);
                break;
            case R.id.v_screenshot2:
                startActivityForResult(openCameraIntent, 22);
                break;
            case R.id.v_screenshot3:
                startActivityForResult(openCameraIntent, 33);
                break;
            case R.id.v_screenshot4:
                startActivityForResult(openCameraIntent, 44);
                break;
            case R.id.tv_dprice:
                ActivUtils.setWebH5Single(getActivity(), "http://blog.maker.example/?p=74");
                break;
            case R.id.tv_coures3:
                ActivUtils.setWebH5(getActivity(), Constant.BASE_URL + "H5/order_copy");
                break;
        }
    }

    /**
     * Reads the picked image from the LocalImageHelper singleton, not from the result intent;
     * resetting its result flag and clearing folder keeps one pick from being applied to a later
     * request.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 21:
                if (LocalImageHelper.getInstance().isResultOk()) {
                    LocalImageHelper.getInstance().setResultOk(false);
                    if (LocalImageHelper.folder != null) {
                        parse1 = Uri.parse(LocalImageHelper.folder.getThumbnailUri());
                        url1 = StringUtils.getRealPathFromUri(getContext(), parse1);
                        bit1 = MyImageLoad.getSmallestBitmap(url1);
                        iv_keyword.setImageURI(parse1);
                        EventBus.getDefault().post(new TaskCheckCanSubEvent());
                    }
                    LocalImageHelper.folder = null;
                }
                break;
            case 22:
                if (LocalImageHelper.getInstance().isResultOk()) {
                    LocalImageHelper.getInstance().setResultOk(false);
                    if (LocalImageHelper.folder != null) {
                        parse2 = Uri.parse(LocalImageHelper.folder.getThumbnailUri());
                        url2 = StringUtils.getRealPathFromUri(getContext(), parse2);
                        bit2 = MyImageLoad.getSmallestBitmap(url2);
                        iv_talk.setImageURI(parse2);
                        EventBus.getDefault().post(new TaskCheckCanSubEvent());
                    }
                    LocalImageHelper.folder = null;
                }
                break;
            case 33:
                if (LocalImageHelper.getInstance().isResultOk()) {
                    LocalImageHelper.getInstance().setResultOk(false);
                    if (LocalImageHelper.folder != null) {
                        // An order screenshot picked before createTaskTime is refused with a
                        // dialog; parse3 is cleared, but bit3 keeps any earlier image.
                        if (System.currentTimeMillis() < createTaskTime) {
                            parse3 = null;
                            NotifyDialog("完成任务时间小于6分钟，请按照任务要求浏览店铺其他商品", false);
                        } else {
                            parse3 = Uri.parse(LocalImageHelper.folder.getThumbnailUri());
                            url3 = StringUtils.getRealPathFromUri(getContext(), parse3);
                            // The order image is loaded with getSmallBitmap, while the other slots
                            // use getSmallestBitmap.
                            bit3 = MyImageLoad.getSmallBitmap(url3);
                            iv_order.setImageURI(parse3);
                        }
                        // Posted whether or not the order image was accepted, so the host always
                        // checks submission state again after this pick.
                        EventBus.getDefault().post(new TaskCheckCanSubEvent());
                    }
                    LocalImageHelper.folder = null;
                }
                break;
            case 44:
                if (LocalImageHelper.getInstance().isResultOk()) {
                    LocalImageHelper.getInstance().setResultOk(false);
                    if (LocalImageHelper.folder != null) {
                        parse4 = Uri.parse(LocalImageHelper.folder.getThumbnailUri());
                        url4 = StringUtils.getRealPathFromUri(getContext(), parse4);
                        bit4 = MyImageLoad.getSmallestBitmap(url4);
                        iv_account.setImageURI(parse4);
                        EventBus.getDefault().post(new TaskCheckCanSubEvent());
                    }
                    LocalImageHelper.folder = null;
                }
                break;
        }
    }

    /**
     * Shows a message with one confirm button; with isSkip true the button posts TaskRefreshEvent
     * and finishes the activity, otherwise the button has no further action.
     */
    public void NotifyDialog(String message, boolean isSkip) {
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        builder.setTitle("");
        builder.setMessage(message);
        builder.setNegativeButton("确定", (dialog, which) -> {
            if (isSkip) {
                EventBus.getDefault().post(new TaskRefreshEvent());
                getActivity().finish();
            }
        });
        builder.create(1.2f).show();
    }

    /**
     * Posts TaskCheckCanSubEvent only when a field goes from empty to non-empty or back, because
     * only that change can alter a canSubmit result.
     */
    private class MyTextWatcher implements TextWatcher {
        String afterStr;
        String beforeStr;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            beforeStr = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            afterStr = s.toString();
            // Example: typing into an empty field ("" to "1") posts, "1" to "12" does not, and
            // deleting the last character ("1" to "") posts again.
            if ((StringUtils.isEmpty(beforeStr) && !StringUtils.isEmpty(afterStr))
                    || (!StringUtils.isEmpty(beforeStr) && StringUtils.isEmpty(afterStr))) {
                EventBus.getDefault().post(new TaskCheckCanSubEvent());
            }
        }
    }
}
