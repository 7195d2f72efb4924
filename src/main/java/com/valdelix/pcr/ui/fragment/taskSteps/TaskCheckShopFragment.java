/*
 * Runs a task step where the user types the shop owner name and the server confirms it before the
 * step can be submitted. init shows a tip built from the platform name and the account nickname,
 * displays the shop name from the task status, and wires the check button and tutorial text to one
 * listener. A check posts order_sn and the trimmed name to order/check_shop_name. Reply code 0001
 * sets isCheckShopName, which canSubmit returns, and posts two bus events so listeners can
 * recheck. The typed name and the flag are saved and restored across recreation.
 */
package com.valdelix.pcr.ui.fragment.taskSteps;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
 * description: 核对店铺
 */
public class TaskCheckShopFragment extends TaskStepsBaseFragment {


    @Nullable @BindView(R.id.tv_coures2) TextView courseTv;//教程按钮
    /**
     * Optional bindings, assigned by the generated binding class and null if the layout lacks the
     * id.
     */
    @Nullable @BindView(R.id.bt_check_shop_name) Button checkShopNameBtn;
    @Nullable @BindView(R.id.et_shop_name) EditText shopNameEt;
    @Nullable
    @BindView(R.id.tv_encrypted_shop_name)
    TextView tv_encrypted_shop_name;//加密后的店铺名称
    @Nullable
    @BindView(R.id.tv_tips_check_shop)
    TextView tv_tips_check_shop;//文字提示

    private OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
    /**
     * Kept from createView to supply the Context for the request callback and the dialogs.
     */
    private LayoutInflater inflater;
    /**
     * Only written from saved state in onCreate; init copies it into the input field.
     */
    private String shopName;
    /**
     * Becomes true only on a 0001 reply and is never reset here.
     */
    private boolean isCheckShopName = false;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores state only on recreation, so a name already confirmed keeps the step
        // submittable.
        if(savedInstanceState!=null) {
            shopName = savedInstanceState.getString("shopName");
            isCheckShopName = savedInstanceState.getBoolean("isCheckShopName");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the field's current text, so a name not yet checked is also restored.
        outState.putString("shopName",shopNameEt.getText().toString().trim());
        outState.putBoolean("isCheckShopName",isCheckShopName);
    }

    @Override
    public boolean canSubmit() {
       return isCheckShopName;
    }


    View.OnClickListener listener = v -> {
        switch (v.getId()) {
            case R.id.bt_check_shop_name:
                // The raw text must be non-empty, and its trimmed form is tested again before the
                // request, with a different prompt for each failure.
                if (!TextUtils.isEmpty(shopNameEt.getText().toString())) {
                    // This local shadows the field, so a check never changes the saved-state
                    // value.
                    String shopName = shopNameEt.getText().toString().trim();
                    if (!StringUtils.isEmpty(shopName)) {
                        checkShopName(shopName);
                    } else {
                        NotifyDialog("请输入正确掌柜名！", false);
                    }
                } else {
                   NotifyDialog("请输入掌柜名！", false);
                }
                break;
            case R.id.tv_coures2:
                // Opens the tutorial page through ActivUtils.setWebH5.
                ActivUtils.setWebH5(getActivity(), "http://blog.taskhelp.example/?p=2888");
                break;
        }
    };


    @Override
    public Map getSubmitDatas() {
        // No submit data; completion depends only on the server confirmation.
        return null;
    }


    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.fragment_task_check_shop, container, false);
        return view;
    }


    @Override
    protected void init() {
        String platName = DatasManager.taskStatus.getRealPlatName();
        // The tip names the platform and the account nickname, both read from
        // DatasManager.taskStatus.
        tv_tips_check_shop.setText("打开"+platName+"APP登录账号："+DatasManager.taskStatus.getBrush_nick()+" 找到任务商品进入店铺，核对商品店铺掌柜名");
        // The shop name is shown as the task status supplies it, for the user to compare against
        // the app.
        tv_encrypted_shop_name.setText(DatasManager.taskStatus.getShop_name());
        courseTv.setOnClickListener(listener);
        checkShopNameBtn.setOnClickListener(listener);
        if (!StringUtils.isEmpty(shopName)) {
            shopNameEt.setText(shopName);
        }
    }


    /**
     * 验证掌柜
     */
    private void checkShopName(String shopName) {
        // Base parameters from the helper plus order_sn and the typed name; unlike the goods-link
        // step, this one sends order_sn, not trade_id.
        HashMap params = okHttpHelper.getParams();
        params.put("order_sn", DatasManager.taskStatus.getOrder_sn());
        params.put("shop_name", shopName);
        okHttpHelper.post(Constant.BASE_URL + "order/check_shop_name", params, new SpotsCallBack<BaseBean>(inflater.getContext(), loadDialog) {

            @Override
            public void onFailure(Request request, Exception e) {
                // The superclass failure handling runs first, then the network prompt.
                super.onFailure(request, e);
                NotifyDialog("网络异常，请稍后重试！", false);
            }

            @Override
            public void onSuccess(Response response, BaseBean rspBean) {
                // A null body produces no prompt and leaves the flag unchanged.
                if (rspBean != null) {
                    if (!StringUtils.isEmpty(rspBean.getResBusCode()) && rspBean.getResBusCode().equals("0001")) {
                        isCheckShopName=true;
                        EventBus.getDefault().post(new TaskCheckCanSubEvent());
                        EventBus.getDefault().post(new GoodCheckOkEvent());
                        NotifyDialog("核对成功！", false);
                    } else if (!StringUtils.isEmpty(rspBean.getResBusCode()) && rspBean.getResBusCode().equals("2222")) {
                        // Code 2222 is handed to the base fragment's sameUserDialog; any other
                        // code shows the wrong-name prompt.
                        sameUserDialog();
                    } else {
                        NotifyDialog("掌柜名称错误！", false);
                    }
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                // Error replies and token errors show the same prompt and keep the flag false.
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
        // All calls in this class pass false, so confirming only closes the prompt. True would
        // post WorderEvent and WallEvent and finish the activity.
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
