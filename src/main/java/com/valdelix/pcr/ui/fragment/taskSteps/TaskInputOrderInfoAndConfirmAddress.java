/*
 * Runs one task step in which the user enters an order number and paid amount and either accepts
 * the receiver address shown or types a new one. init reads taskType and step from the arguments
 * and fills the tips from the shared DatasManager.taskStatus. The host then calls canSubmit to
 * validate and getSubmitDatas to build the request map. Text watchers and the region pickers post
 * TaskCheckCanSubEvent so the host checks canSubmit again, and the fragment stays on EventBus from
 * onCreate to onDestroy to receive GoodCheckOkEvent. Typed values survive recreation through the
 * saved-state bundle, which onCreate restores and setDataView writes back into the views.
 */
package com.valdelix.pcr.ui.fragment.taskSteps;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.task.TaskStatus;
import com.valdelix.pcr.common.DatasManager;
import com.valdelix.pcr.evenbus.GoodCheckOkEvent;
import com.valdelix.pcr.evenbus.TaskCheckCanSubEvent;
import com.valdelix.pcr.evenbus.TaskRefreshEvent;
import com.valdelix.pcr.ui.activity.task.taobao.TaskStepIncludeQNZG;
import com.valdelix.pcr.ui.widget.CustomDialog;
import com.valdelix.pcr.ui.widget.albumutiple.ui.LocalAlbum;
import com.valdelix.pcr.ui.widget.dialogfragement.SelectRegionFragment;
import com.valdelix.pcr.ui.widget.dialogfragement.SelectRegionWithProvinceFragment;
import com.valdelix.pcr.utils.ActivUtils;
import com.valdelix.pcr.utils.StringUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.Arrays;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//输入订单号
public class TaskInputOrderInfoAndConfirmAddress extends TaskStepsBaseFragment implements View.OnClickListener, RadioGroup
        .OnCheckedChangeListener, TaskStepIncludeQNZG {
    @Nullable
    @BindView(R.id.tvStepTip3)
    TextView tvStepTip3;
    @Nullable
    @BindView(R.id.tvStepTip4)
    TextView tvStepTip4;
    @Nullable
    @BindView(R.id.tvStepTip5)
    TextView tvStepTip5;
    @Nullable
    @BindView(R.id.tvStepTip6)
    TextView tvStepTip6;
    @Nullable
    @BindView(R.id.tvStepTip7)
    TextView tvStepTip7;

    @Nullable
    @BindView(R.id.tvStepTip6No)
    TextView tvStepTip6No;
    @Nullable
    @BindView(R.id.tvStepTip7No)
    TextView tvStepTip7No;

    @Nullable
    @BindView(R.id.tvChatKeyWords)
    TextView tvChatKeyWords;
    @Nullable
    @BindView(R.id.tvReceiverInfo)
    TextView tvReceiverInfo;
    @Nullable
    @BindView(R.id.tvReceiverAddress)
    TextView tvReceiverAddress;
    @Nullable
    @BindView(R.id.tvStepName)
    TextView tvStepName;
    @Nullable
    @BindView(R.id.etOrderNumber)
    EditText etOrderNumber;
    @Nullable
    @BindView(R.id.etPay)
    EditText etPay;
    @Nullable
    @BindView(R.id.etReceiverName)
    EditText etReceiverName;
    @Nullable
    @BindView(R.id.etReceiverPhone)
    EditText etReceiverPhone;
    @Nullable
    @BindView(R.id.tvReceiverRegion)
    TextView tvReceiverRegion;
    @Nullable
    @BindView(R.id.etReceiverAddress)
    EditText etReceiverAddress;
    @Nullable
    @BindView(R.id.rbConfirm)
    RadioButton rbConfirm;
    @Nullable
    @BindView(R.id.rbConfirmNot)
    RadioButton rbConfirmNot;
    @Nullable
    @BindView(R.id.rgConfirmAddress)
    RadioGroup rgConfirmAddress;
    @Nullable
    @BindView(R.id.llModifyReceiverInfo)
    LinearLayout llModifyReceiverInfo;

    @Nullable
    @BindView(R.id.llOrderNumber)
    LinearLayout llOrderNumber;
    @Nullable
    @BindView(R.id.llPayMoney)
    LinearLayout llPayMoney;

    @Nullable
    @BindView(R.id.llStepTip5)
    LinearLayout llStepTip5;
    @Nullable
    @BindView(R.id.llStepTip7)
    LinearLayout llStepTip7;
    /**
     * The region parts are set by a picker callback or by saved state. Street, phone and name here
     * come only from saved state, and live values are read straight from the EditTexts.
     */
    private String provinceName = "", cityName = "", townName = "", address = "", phone = "", name = "";
    SelectRegionFragment selectRegionFragment;
    SelectRegionWithProvinceFragment selectRegionWithProvinceFragment;
    /**
     * Restored order number and paid amount. setDataView writes them back into the fields only
     * when both are non-empty.
     */
    private String orderNumber, orderPay;
    /**
     * True only when the saved state held a replacement address, meaning rbConfirmNot was checked
     * when the state was saved.
     */
    private boolean is_address_ext = false;
    /**
     * Parsed from the string argument "taskType". The values 23, 26, 27 and 28 mark a combined
     * task, whose tips show a main-item price and a total to pay.
     */
    private int taskType;
    private int step = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a fresh start the fields keep their defaults. The address parts are read only when
        // the saved flag is true, so otherwise they stay empty strings.
        if (savedInstanceState != null) {
            orderNumber = savedInstanceState.getString("orderNumber");
            orderPay = savedInstanceState.getString("orderPay");
            is_address_ext = savedInstanceState.getBoolean("is_address_ext", false);
            if (is_address_ext) {
                provinceName = savedInstanceState.getString("provinceName");
                cityName = savedInstanceState.getString("cityName");
                townName = savedInstanceState.getString("townName");
                address = savedInstanceState.getString("address");
                phone = savedInstanceState.getString("phone");
                name = savedInstanceState.getString("name");
            }


        }
        // The guard stops a second registration, which EventBus rejects with an exception. The
        // registration lasts until onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }


    @Override
    public void onDestroy() {
        // Unregistering pairs with the registration in onCreate, so the bus keeps no reference to
        // a destroyed fragment.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Reads the bound views directly. Values are saved even when empty, but setDataView
        // restores them only when both are non-empty.
        outState.putString("orderNumber", etOrderNumber.getText().toString());
        outState.putString("orderPay", etPay.getText().toString());
        // The address is saved only while the user is replacing it, which matches the rule
        // getSubmitDatas follows.
        if (rbConfirmNot.isChecked()) {
            outState.putBoolean("is_address_ext", true);
            outState.putString("provinceName", provinceName);
            outState.putString("cityName", cityName);
            outState.putString("townName", townName);
            outState.putString("address", etReceiverAddress.getText().toString());
            outState.putString("phone", etReceiverPhone.getText().toString());
            outState.putString("name", etReceiverName.getText().toString());
        }

    }

    @Override
    public boolean canSubmit() {
        // Each check returns false at the first missing value. A row hidden by isAllEvents is not
        // required: with llPayMoney gone and an order number typed, an empty pay field still
        // allows submission.
        if (!isVisible()) return false;
        if (llOrderNumber.getVisibility() == View.VISIBLE && StringUtils.isEmpty(etOrderNumber.getText().toString()
                .trim()))
            return false;
        if (llPayMoney.getVisibility() == View.VISIBLE && StringUtils.isEmpty(etPay.getText().toString().trim()))
            return false;
        // The replacement fields count only when the user declined the shown address. Values are
        // trimmed, so a field holding only spaces counts as missing.
        if (rbConfirmNot.isChecked()) {
            if (StringUtils.isEmpty(etReceiverName.getText().toString().trim())) return false;
            if (StringUtils.isEmpty(etReceiverPhone.getText().toString().trim())) return false;
            if (StringUtils.isEmpty(tvReceiverRegion.getText().toString().trim())) return false;
            if (StringUtils.isEmpty(etReceiverAddress.getText().toString().trim())) return false;
        }

        return true;
    }

    @Override
    public Map getSubmitDatas() {
        Map map = new HashMap();
        // The order number and amount are always put, even when their rows are hidden, so they may
        // be empty strings.
        map.put("pay_sn", etOrderNumber.getText().toString());
        map.put("pay_money", etPay.getText().toString());
        // is_address_ext is sent as "1" only with a replacement address. Otherwise the address
        // keys are left out of the map entirely.
        if (rbConfirmNot.isChecked()) {
            map.put("is_address_ext", "1");
            map.put("province", provinceName);
            map.put("city", cityName);
            map.put("region", townName);
            map.put("address", etReceiverAddress.getText().toString());
            map.put("receive_name", etReceiverName.getText().toString());
            map.put("receive_mobile", etReceiverPhone.getText().toString());
        }
        return map;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task_input_order_info_and_check_address, container, false);
        return view;
    }

    @Override
    protected void init() {
        // taskType arrives as a string and is parsed, so a missing or non-numeric value throws
        // here. step is an int argument that defaults to 0.
        taskType = Integer.parseInt(getArguments().getString("taskType"));
        step = getArguments().getInt("step");
        String stepName = "浏览" + DatasManager.taskStatus.getRealPlatName() + "商品并聊天，完成下单";
        tvStepName.setText(String.format("第%s步：%s", StringUtils.toChinese(step), stepName));
        // The two fields get separate watchers, so each watcher keeps its own before-text.
        etPay.addTextChangedListener(new MyTextWatcher());
        etOrderNumber.addTextChangedListener(new MyTextWatcher());
        // Switching the radio buttons only shows or hides the replacement form. canSubmit and
        // getSubmitDatas read the checked state directly.
        rgConfirmAddress.setOnCheckedChangeListener(this);
        setDataView();
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rbConfirm:
                llModifyReceiverInfo.setVisibility(View.GONE);
                break;
            case R.id.rbConfirmNot:
                llModifyReceiverInfo.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Fills every tip from DatasManager.taskStatus, which must already be loaded. It also pushes
     * the restored input into the views, because onCreate ran before the views existed.
     */
    private void setDataView() {
        TaskStatus taskStatus = DatasManager.taskStatus;
        tvReceiverInfo.setText("收货人信息：" + taskStatus.getReceive_info());
        tvReceiverAddress.setText("收货人地址：" + taskStatus.getReceive_address());
        if (!StringUtils.isEmpty(orderNumber) && !StringUtils.isEmpty(orderPay)) {
            etOrderNumber.setText(orderNumber);
            etPay.setText(orderPay);
        }
        if (is_address_ext) {
            etReceiverName.setText(name);
            etReceiverPhone.setText(phone);
            etReceiverAddress.setText(address);
            tvReceiverRegion.setText(provinceName + " " + cityName + " " + townName);
        }
        // is_chat picks the chat tip: "0" means no chat, "1" uses a string resource and "2" shows
        // a keyword list. Any other value leaves the layout's default text.
        if (!StringUtils.isEmpty(taskStatus.getIs_chat())) {
            switch (taskStatus.getIs_chat()) {
                case "0":
                    tvStepTip4.setText("此任务不需要假聊，不要在旺旺上联系商家或者发链接验证信息；");
                    break;
                case "1":
                    tvStepTip4.setText(getResources().getString(R.string.step_tip4));
                    break;
                case "2":
                    tvStepTip4.setText("请按照以下关键词编辑问题向商家提问；");
                    String str = "";
                    // Each keyword is followed by "; ", so the list a, b becomes "a; b; ".
                    for (Object s : taskStatus.getSet_kwd_eval()) {
                        str += ((String) s + "; ");
                    }
                    tvChatKeyWords.setText(str);
                    tvChatKeyWords.setVisibility(View.VISIBLE);

                    break;
            }
        }
        // A flag counts as set when it is non-empty and not "0", so "1" and "2" both enable it.
        // The four branches below cover every combination of the two booleans.
        boolean isHuabeiUsed = false;
        if (!StringUtils.isEmpty(taskStatus.getUse_huabei()) && !StringUtils.isEquals("0", taskStatus.getUse_huabei
                ())) {
            isHuabeiUsed = true;
        }
        boolean isCoupleUsed = false;
        if (!StringUtils.isEmpty(taskStatus.getUse_coupon()) && !StringUtils.isEquals("0", taskStatus.getUse_coupon()
        )) {
            isCoupleUsed = true;
        }
        if (!isHuabeiUsed && !isCoupleUsed) tvStepTip3.setText("不可以使用信用卡/花呗/优惠券付款下单;");
        else if (!isHuabeiUsed && isCoupleUsed) tvStepTip3.setText("不可以使用信用卡/花呗/，可以使用优惠券付款下单;");
        else if (isHuabeiUsed && isCoupleUsed) tvStepTip3.setText("可以使用信用卡/花呗/优惠券付款下单;");
        else if (isHuabeiUsed && !isCoupleUsed) tvStepTip3.setText("可以使用信用卡/花呗/，不可以使用优惠券付款下单;");
        // With no order alert, the tip-5 row is hidden and the next two tips are renumbered from 6
        // and 7 to 5 and 6.
        if (!TextUtils.isEmpty(taskStatus.getOrder_alert())) {
            tvStepTip5.setText(taskStatus.getOrder_alert());
        } else {//没有下单须知，6，7步序号向前提
            llStepTip5.setVisibility(View.GONE);
            tvStepTip6No.setText("5.");
            tvStepTip7No.setText("6.");
        }
        List<Integer> zuheTasks = Arrays.asList(23, 26, 27, 28);
        boolean isZuheTask = zuheTasks.contains(taskType);
        //交易类型103且day_index为2时显示原价，否则显示隐藏后的价格
        String price=taskStatus.getTrade_type().trim().equals("103")&&DatasManager.taskStatus.getDay_index().trim().equals("2")
                ?(isZuheTask ? taskStatus.getMain_price() : taskStatus.getPrice())
                : StringUtils.getSecretPrice(isZuheTask ? taskStatus.getMain_price() : taskStatus
                .getPrice());

        // The price above is the main-item price for combined tasks and the overall price
        // otherwise. It passes through StringUtils.getSecretPrice except for trade type 103 on
        // day_index 2.
        StringBuffer sb = new StringBuffer();
        // For combined tasks, tip 7 shows buy_num_sum with the masked overall price. Tip 6 is
        // prefixed with 主商品 and shows the main item.
        if (isZuheTask) {//组合-又主商品和拍手商品
            sb.append("主商品");
            String payPrice = StringUtils.getSecretPrice(DatasManager.taskStatus.getPrice());
            llStepTip7.setVisibility(View.VISIBLE);
            tvStepTip7.setText(new Formatter().format("需要下单%s件商品       需实付%s元",
                    DatasManager.taskStatus.getBuy_num_sum(), payPrice).toString());
        }
        // The spec label is added when either size or colour is present, and the colour is then
        // appended on its own. For example, size XL, colour red and buy_num 1 give 下单规格：XL  red
        // 购买1件  价格…元.
        if (!StringUtils.isEmpty(taskStatus.getSize()) || !StringUtils.isEmpty(taskStatus.getColor())) {
            sb.append("下单规格：" + taskStatus.getSize());
        }
        if (!StringUtils.isEmpty(taskStatus.getColor())) {
            sb.append("  " + taskStatus.getColor());
        }
        sb.append("  购买" + taskStatus.getBuy_num() + "件");
        sb.append("  价格" + price + "元");
        tvStepTip6.setText(sb);
        // An is_qnzg_order of 0 keeps the order-number and pay rows visible. Any other value hides
        // them, so canSubmit skips those fields.
        isAllEvents(taskStatus.getIs_qnzg_order()==0?false:true);

    }


    /**
     * Only ever hides the rows, so passing false changes nothing. qnzgCommitFaled is what shows
     * them again.
     */
    public void isAllEvents(boolean isAllEvents) {
        if (isAllEvents) {
            llOrderNumber.setVisibility(View.GONE);
            llPayMoney.setVisibility(View.GONE);
        }
    }

    @Override
    public void qnzgCommitFaled() {//提交千牛掌柜验证失败
        // Showing the rows again makes both fields required once more in canSubmit.
        llOrderNumber.setVisibility(View.VISIBLE);
        llPayMoney.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.tvReceiverRegion, R.id.tvPriceWrong})
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(getActivity(), LocalAlbum.class);
        intent.putExtra("isSingle", true);
        // For the region row, a bound account with a non-empty province opens the province-aware
        // picker with that province. Otherwise the full region picker opens.
        switch (v.getId()) {
            case R.id.tvReceiverRegion:
                if (DatasManager.getUser().getBinding_taobao() != null && !StringUtils.isEmpty(DatasManager.getUser()
                        .getBinding_taobao().getProvince())) selectRegionWithProvince(DatasManager.getUser()
                        .getBinding_taobao().getProvince());
                else selectRegion();
                break;
            // Opens a fixed help page through ActivUtils.setWebH5Single.
            case R.id.tvPriceWrong:
                ActivUtils.setWebH5Single(getActivity(), "http://blog.example/?p=74");
                break;
        }
    }

    /**
     * Runs on the main thread when a GoodCheckOkEvent arrives. It rebuilds tips 6 and 7 the same
     * way setDataView does, but without getSecretPrice, so the unmasked main-item and overall
     * prices replace the masked ones.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshCanSubmit(GoodCheckOkEvent event) {
        TaskStatus taskStatus = DatasManager.taskStatus;
        List<Integer> zuheTasks = Arrays.asList(23, 26, 27, 28);
        boolean isZuheTask = zuheTasks.contains(taskType);
        String price = isZuheTask ? DatasManager.taskStatus.getMain_price() : DatasManager.taskStatus.getPrice();

        StringBuffer sb = new StringBuffer();
        if (isZuheTask) {//组合-又主商品和拍手商品
            sb.append("主商品");
            String payPrice = DatasManager.taskStatus.getPrice();
            llStepTip7.setVisibility(View.VISIBLE);
            tvStepTip7.setText(new Formatter().format("需要下单%s件商品       需实付%s元",
                    DatasManager.taskStatus.getBuy_num_sum(), payPrice).toString());
        }
        if (!StringUtils.isEmpty(taskStatus.getSize()) || !StringUtils.isEmpty(taskStatus.getColor())) {
            sb.append("下单规格：" + taskStatus.getSize());
        }
        if (!StringUtils.isEmpty(taskStatus.getColor())) {
            sb.append("  " + taskStatus.getColor());
        }
        sb.append("  购买" + taskStatus.getBuy_num() + "件");
        sb.append("  价格" + price + "元");
        tvStepTip6.setText(sb);
    }

    //选择地址
    private void selectRegion() {
        // The dialog fragment is created once and reused on later taps. getMyActivity is cast to
        // FragmentActivity to reach the support fragment manager.
        FragmentManager fm = ((FragmentActivity) getMyActivity()).getSupportFragmentManager();
        if (selectRegionFragment == null)
            selectRegionFragment = new SelectRegionFragment();
        // The callback stores the three parts for getSubmitDatas and onSaveInstanceState. It then
        // posts TaskCheckCanSubEvent, because the region text is one of canSubmit's required
        // fields.
        selectRegionFragment.show(fm, new SelectRegionFragment.RegionSelectedListener() {

            @Override
            public void regionSelected(String province, String city, String town) {
                provinceName = province;
                cityName = city;
                townName = town;
                tvReceiverRegion.setText(provinceName + " " + cityName + " " + townName);
                EventBus.getDefault().post(new TaskCheckCanSubEvent());
            }
        });
    }

    //选择地址，根据对应的省份地址
    private void selectRegionWithProvince(String selectProvinceCode) {
        // Follows the same flow as selectRegion, but hands the bound province code to the picker
        // as its last argument.
        FragmentManager fm = ((FragmentActivity) getMyActivity()).getSupportFragmentManager();
        if (selectRegionWithProvinceFragment == null)
            selectRegionWithProvinceFragment = new SelectRegionWithProvinceFragment();
        selectRegionWithProvinceFragment.show(fm, new SelectRegionFragment
                .RegionSelectedListener() {

            @Override
            public void regionSelected(String province, String city, String town) {
                provinceName = province;
                cityName = city;
                townName = town;
                tvReceiverRegion.setText(provinceName + " " + cityName + " " + townName);
                EventBus.getDefault().post(new TaskCheckCanSubEvent());
            }
        }, selectProvinceCode);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Posts TaskCheckCanSubEvent only when a field flips between empty and non-empty, for example
     * on typing the first digit or deleting the last one. Only those edits can change canSubmit's
     * answer for that field, so ordinary keystrokes post nothing.
     */
    private class MyTextWatcher implements TextWatcher {
        String beforeStr, afterStr;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Captured before each edit so afterTextChanged has the previous text to compare
            // against.
            beforeStr = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            afterStr = s.toString();
            if ((StringUtils.isEmpty(beforeStr) && !StringUtils.isEmpty(afterStr)) || (!StringUtils.isEmpty
                    (beforeStr) && StringUtils.isEmpty(afterStr)))
                EventBus.getDefault().post(new TaskCheckCanSubEvent());
        }
    }

    /**
     * Shows a message with one confirm button. When finish is true, pressing the button posts
     * TaskRefreshEvent and then finishes the host activity, so subscribers are told to refresh as
     * the screen closes.
     */
    public void NotifyDialog(String Message, final boolean finish) {
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        builder.setTitle("");
        builder.setMessage(Message);
        builder.setNegativeButton("确定", (dialog, conf) -> {
            if (finish) {
                EventBus.getDefault().post(new TaskRefreshEvent());//刷新
                getActivity().finish();
            }
        });
        builder.create(1.2f).show();
    }
}
