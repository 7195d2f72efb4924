/*
 * Shows the first step of a return task. It displays a step title built from the platform name, a
 * code text the user can copy to the clipboard, and a help panel that folds open or shut on a tap.
 * The user types a shop name, which is checked by a POST to order/check_shop_name. createView
 * keeps the inflater so that later clicks, dialogs and the network callback can get a Context from
 * it. The typed shop name is saved in onSaveInstanceState and read back in onCreate. It is applied
 * to the field only in setDataView, once the views exist.
 */
package com.valdelix.pcr.ui.fragment.taskSteps;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.ClipboardManager;
import android.content.Context;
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
import com.valdelix.pcr.evenbus.TaskRefreshEvent;
import com.valdelix.pcr.netwrok.OkHttpHelper;
import com.valdelix.pcr.netwrok.SpotsCallBack;
import com.valdelix.pcr.ui.widget.CustomDialog;
import com.valdelix.pcr.utils.Constant;
import com.valdelix.pcr.utils.RunUIToastUtils;
import com.valdelix.pcr.utils.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class TaskReturn02Step01TKLFragment extends TaskStepsBaseFragment {

    @Nullable
    @BindView(R.id.tv_coures1)
    TextView courseTv;
    @Nullable
    @BindView(R.id.tv_step_name)
    TextView stepNameTv;
    @Nullable
    @BindView(R.id.ll_return_oneday)
    View ll_return_oneday;
    @Nullable
    @BindView(R.id.bt_copykurl)
    Button copyUrlBtn;
    @Nullable
    @BindView(R.id.tv_tklurl)
    TextView tklUrlTv;

    @Nullable
    @BindView(R.id.et_shop_name_url)
    EditText et_shop_name_url;
    @Nullable
    @BindView(R.id.bt_check_shop_name_url)
    Button bt_check_shop_name_url;  // 验证并通过按钮
    /**
     * Text restored from saved state; it is read only by setDataView, which copies it into the
     * field when it is non-empty.
     */
    private String checkShopNameUrl;
    /**
     * Set to true only when the server answers with code "0001"; nothing in this class resets it.
     */
    private boolean isCheckShopNameUrl = false; //是否验证通过了店铺名称
    /**
     * Only valid after createView has run; the listener, NotifyDialog and checkShopUrl all call
     * getContext() on it.
     */
    private LayoutInflater inflater;  //保存加载器的实例

    private OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle is null on a first launch, so the field stays null and setDataView leaves the
        // input empty.
        if(savedInstanceState!=null){
            checkShopNameUrl = savedInstanceState.getString("checkShopNameUrl");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Reads the bound EditText directly, so this depends on the view having been created; the
        // text is saved trimmed.
        outState.putString("checkShopNameUrl",et_shop_name_url.getText().toString().trim());
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;  //保存加载器的实例
        View view = inflater.inflate(R.layout.fragment_task_return02_step01_tkl, container, false);
        return view;
    }

    @Override
    protected void init() {
        // All three clickable views share one listener, which branches on the clicked view's id.
        courseTv.setOnClickListener(listener);
        bt_check_shop_name_url.setOnClickListener(listener);
        copyUrlBtn.setOnClickListener(listener);
        setDataView();
    }

    View.OnClickListener listener = v -> {
        switch (v.getId()) {
            case R.id.tv_coures1:
                // isShown is false when the panel or any ancestor is hidden, so each tap flips the
                // panel between the two animations.
                if (ll_return_oneday.isShown()) {
                    animhide(ll_return_oneday);
                } else {
                    animShow(ll_return_oneday);
                }
                break;
            case R.id.bt_check_shop_name_url: // 验证并通过店铺名称
                // The emptiness test runs before trimming, so input made only of spaces passes it
                // and an empty trimmed string is sent to checkShopUrl.
                if (!TextUtils.isEmpty(et_shop_name_url.getText().toString())) {
                    String shop_url;
                    shop_url = et_shop_name_url.getText().toString().trim();
                    if (shop_url != null) {
                        checkShopUrl(shop_url);
                    } else {
                        RunUIToastUtils.setToast("请输入正确的店铺名！");
                    }
                } else {
                    NotifyDialog("请输入正确的店铺名！", false);
                }
                break;
            case R.id.bt_copykurl:
                ClipboardManager cmb = (ClipboardManager) inflater.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the same code text that setDataView shows in tklUrlTv; nothing is copied
                // and no toast appears while taskStatus is null.
                if (DatasManager.taskStatus != null) {
                    cmb.setText(DatasManager.taskStatus.getTkl());
                    RunUIToastUtils.setToast("已复制到剪贴板");
                }
                break;
        }
    };

    private void setDataView() {
        // Requires DatasManager.taskStatus to be set before init runs, because it is dereferenced
        // here without a null check.
        String step01Text = "第一步：从" + DatasManager.taskStatus.getRealPlatName() + "购物车找到商品";
        stepNameTv.setText(step01Text);
        tklUrlTv.setText(DatasManager.taskStatus.getTkl());

        if (!StringUtils.isEmpty(checkShopNameUrl)) {
            et_shop_name_url.setText(checkShopNameUrl);
        }
    }

    /**
     * 验证店铺名
     */
    private void checkShopUrl(final String s) {
        // Starts from the helper's base parameter map and adds the order number and the shop name.
        // The SpotsCallBack is handed loadDialog along with the context.
        HashMap params = okHttpHelper.getParams();
        params.put("order_sn", DatasManager.taskStatus.getOrder_sn());
        params.put("shop_name", s);
        okHttpHelper.post(Constant.BASE_URL + "order/check_shop_name", params, new SpotsCallBack<BaseBean>(inflater.getContext(), loadDialog) {
            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                NotifyDialog("网络异常，请稍后重试！",false);
            }

            @Override
            public void onSuccess(Response response, BaseBean bean) {
                // Codes: "0001" marks the check as passed; "2222" opens sameUserDialog; any other
                // code, including an empty one, shows the error dialog. A null bean shows nothing.
                if (bean != null) {
                    if (!StringUtils.isEmpty(bean.getResBusCode()) && bean.getResBusCode().equals("0001")) {
                        isCheckShopNameUrl = true;
                        NotifyDialog("验证店铺名成功！",false);
                    } else if (!StringUtils.isEmpty(bean.getResBusCode()) && bean.getResBusCode().equals("2222")) {
                        sameUserDialog();
                    } else {
                        NotifyDialog("验证店铺名错误！",false);
                    }
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                NotifyDialog("验证店铺名错误！",false);
            }

            @Override
            public void onTokenError(Response response, int code) {
                NotifyDialog("验证店铺名错误！",false);
            }
        });
    }

    /**
     * When flag is true, the confirm button posts TaskRefreshEvent and finishes the host activity.
     * Every call in this class passes false, so confirming does nothing further here.
     */
    public void NotifyDialog(String msg, final boolean flag) {
        CustomDialog.Builder builder = new CustomDialog.Builder(inflater.getContext());
        builder.setTitle("");
        builder.setMessage(msg);
        builder.setNegativeButton("确定", (dialog, which) -> {
            if (flag) {
                EventBus.getDefault().post(new TaskRefreshEvent());
                getActivity().finish();
            }
        });
        CustomDialog customDialog = builder.create(2f);
        customDialog.show();
    }


    @Override
    public boolean canSubmit() {
        return true;
    }

    @Override
    public Map getSubmitDatas() {
        return null;
    }

    //隐藏显示动画
    private void animhide(final View view) {
        // Shrinks the view vertically from full height to zero over 200 ms. GONE is set only at
        // the end, so the collapse stays visible while it runs.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0f).setDuration(200);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // This acts on ll_return_oneday, not on the view passed in, so the method only
                // fully works for that panel.
                if (ll_return_oneday.isShown()) {
                    ll_return_oneday.setVisibility(View.GONE);
                }
            }
        });
        objectAnimator.start();
    }

    private void animShow(final View view) {
        // Grows the view vertically from zero to full height over 200 ms. The panel is made
        // VISIBLE at the start of the animation, or the scaling could not be seen.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "scaleY", 0f, 1f).setDuration(200);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (!ll_return_oneday.isShown()) {
                    ll_return_oneday.setVisibility(View.VISIBLE);
                }
            }
        });
        objectAnimator.start();
    }


}
