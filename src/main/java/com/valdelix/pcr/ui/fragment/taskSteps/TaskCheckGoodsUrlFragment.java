/*
 * Runs a task step where the user pastes a goods link and the server checks it before the step can
 * be submitted. init fills the step title according to the task type and gives the check button
 * and the tutorial text one shared click listener. A check posts the trimmed text with trade_id,
 * plus any keys from checkParams, to order/check_tkl_url. Reply code 0001 sets isCheckUrl, which
 * canSubmit reports, and posts two bus events so listeners can re-query it. The typed text and the
 * flag are saved in onSaveInstanceState and restored in onCreate across recreation.
 */
package com.valdelix.pcr.ui.fragment.taskSteps;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.BaseBean;
import com.valdelix.pcr.common.DatasManager;
import com.valdelix.pcr.evenbus.GoodCheckOkEvent;
import com.valdelix.pcr.evenbus.TaskCheckCanSubEvent;
import com.valdelix.pcr.evenbus.WallEvent;
import com.valdelix.pcr.evenbus.WorderEvent;
import com.valdelix.pcr.netwrok.OkHttpHelper;
import com.valdelix.pcr.netwrok.SpotsCallBack;
import com.valdelix.pcr.ui.widget.CustomDialog;
import com.valdelix.pcr.utils.ActivUtils;
import com.valdelix.pcr.utils.Constant;
import com.valdelix.pcr.utils.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * description: 核对商品链接
 */
public class TaskCheckGoodsUrlFragment extends TaskStepsBaseFragment {


    /**
     * Optional bindings, assigned by the generated binding class; each stays null if the inflated
     * layout lacks its id.
     */
    @Nullable
    @BindView(R.id.tv_coures2)
    TextView courseTv; //教程按钮
    @Nullable
    @BindView(R.id.bt_checkurl)
    Button checkUrlBtn;
    @Nullable
    @BindView(R.id.et_url)
    EditText urlEt;
    @Nullable
    @BindView(R.id.tv_step_name) TextView stepNameTv;
    @Nullable
    @BindView(R.id.tv_step_tip) TextView stepTipTv;
    @Nullable
    @BindView(R.id.tvShareCopy) TextView tvShareCopy;

    private OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
    /**
     * Kept from createView; its Context is used by the request callback and by every dialog, so
     * those need createView to have run first.
     */
    private LayoutInflater inflater;
    /**
     * Set only from saved state in onCreate, then copied into the input field by init.
     */
    private String checkUrl;
    /**
     * Set true only after a 0001 reply; nothing in this class sets it back to false.
     */
    private boolean isCheckUrl = false;
    private int step = 0;
    private String type;//任务类型：20核对商品，25通过购物车找到任务商品并核对


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once; init compares it with "20" and "25" to choose the step title.
        type = getArguments().getString("taskType");

        // A fresh start leaves the defaults, while a recreated fragment keeps an already passed
        // check, so the step stays submittable after, say, a rotation.
        if (savedInstanceState != null) {
            checkUrl = savedInstanceState.getString("checkUrl");
            isCheckUrl = savedInstanceState.getBoolean("isCheckUrl");
        }
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves what is in the field now, not checkUrl, so text typed but not yet checked is also
        // kept.
        outState.putString("checkUrl", urlEt.getText().toString().trim());
        outState.putBoolean("isCheckUrl", isCheckUrl);
    }


    @Override
    public boolean canSubmit() {
        return isCheckUrl;
    }


    View.OnClickListener listener = v -> {
        switch (v.getId()) {
            case R.id.bt_checkurl:
                // The raw text is tested first and the trimmed text again before sending, and the
                // two cases show different prompts.
                if(!TextUtils.isEmpty(urlEt.getText().toString())){
                    String urlText = urlEt.getText().toString().trim();
                    if(!StringUtils.isEmpty(urlText)){
                        checkTKLUrl(urlText);
                    }else{
                        NotifyDialog("请输入正确商品链接！",false);
                    }
                }else{
                    NotifyDialog("请输入商品链接！",false);
                }
                break;
            case R.id.tv_coures2:
                // Opens the tutorial page through ActivUtils.setWebH5.
                ActivUtils.setWebH5(getActivity(), "http://blog.taskhelp.example/?p=135");
                break;
        }
    };


    @Override
    public Map getSubmitDatas() {
        // Adds nothing to the submit data; the step's result is the server-side check that
        // canSubmit reflects.
        return null;
    }


    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.fragment_task_check_goods_url, container, false);
        return view;
    }


    @Override
    protected void init() {
        step = getArguments().getInt("step");
        // Default title; type "20" drops the cart part, and type "25" uses a fixed title without
        // the platform name.
        String stepName = "核对" + DatasManager.taskStatus.getRealPlatName() + "商品并加入购物车";
        if (StringUtils.isEquals(type, "20")) {
            stepName = "核对" + DatasManager.taskStatus.getRealPlatName() + "商品";
        } else if (StringUtils.isEquals(type, "25")) {
            stepName = "通过购物车找到任务商品并核对";
        }
        // The step number is shown through StringUtils.toChinese inside the "第%s步：%s" pattern,
        // with the title from above.
        stepNameTv.setText(String.format("第%s步：%s", StringUtils.toChinese(step), stepName));
        // Html.fromHtml renders the two font tags, so the bracketed button names appear in colour.
        tvShareCopy.setText(Html.fromHtml("点击商品详情页的" + "<font color='#FF4500'>[分享]</font>" + "按钮，选择" + "<font color='#FF4500'>【复制链接】</font>"));
        courseTv.setOnClickListener(listener);
        checkUrlBtn.setOnClickListener(listener);
        if (!StringUtils.isEmpty(checkUrl)) {
            urlEt.setText(checkUrl);
        }
    }


    /** What the link check sends besides trade_id and tkl_url: nothing for the task's own goods. */
    protected Map<String, String> checkParams() {
        // Returns an empty map, so the putAll in checkTKLUrl adds no keys here; because putAll
        // runs after the puts, a key named trade_id or tkl_url from an override would replace
        // those values.
        return new HashMap<>();
    }

    /**
     * 验证淘口令
     */
    private void checkTKLUrl(final String urlText) {
        // Starts from the helper's shared base parameters, then adds this check's fields.
        HashMap params = okHttpHelper.getParams();
        params.put("trade_id", DatasManager.taskStatus.getTrade_id());
        params.put("tkl_url", urlText);
        params.putAll(checkParams());
        okHttpHelper.post(Constant.BASE_URL + "order/check_tkl_url", params, new SpotsCallBack<BaseBean>(inflater.getContext(), loadDialog) {

            @Override
            public void onFailure(Request request, Exception e) {
                // The superclass handling runs before the prompt is shown.
                super.onFailure(request, e);
                NotifyDialog("网络异常，请稍后重试！", false);
            }

            @Override
            public void onSuccess(Response response, BaseBean rspBean) {
                // A null body shows no prompt, and the flag stays unchanged.
                if (rspBean != null) {
                    // The emptiness test comes before equals; 0001 is the only code that passes
                    // the check.
                    if (!StringUtils.isEmpty(rspBean.getResBusCode()) && rspBean.getResBusCode().equals("0001")) {
                        isCheckUrl = true;
                        EventBus.getDefault().post(new TaskCheckCanSubEvent());
                        EventBus.getDefault().post(new GoodCheckOkEvent());
                        NotifyDialog("核对成功！", false);
                    } else if (!StringUtils.isEmpty(rspBean.getResBusCode()) && rspBean.getResBusCode().equals("2222")) {
                        // Code 2222 is handed to sameUserDialog from the base fragment.
                        sameUserDialog();
                    } else {
                        NotifyDialog("链接地址错误！", false);
                    }
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                // Error replies and token errors both end with the same failure prompt and leave
                // the flag unchanged.
                NotifyDialog("核对链接失败！", false);
            }

            @Override
            public void onTokenError(Response response, int errorCode) {
                NotifyDialog("核对链接失败！", false);
            }
        });
    }




    /**
     * 显示提示框
     */
    public void NotifyDialog(String msg, boolean isoutPuts) {
        // Every caller in this class passes false for isoutPuts, so the confirm button does
        // nothing more. Passing true would post WorderEvent and WallEvent and then finish the
        // activity.
        CustomDialog.Builder builder = new CustomDialog.Builder(inflater.getContext());
        builder.setTitle("");
        builder.setMessage(msg);
        builder.setNegativeButton("确定", (dialog, which) -> {
            if (isoutPuts) {
                EventBus.getDefault().post(new WorderEvent());
                EventBus.getDefault().post(new WallEvent());
                getActivity().finish();
            }

        });
        builder.create(1.6f).show();
    }


}
