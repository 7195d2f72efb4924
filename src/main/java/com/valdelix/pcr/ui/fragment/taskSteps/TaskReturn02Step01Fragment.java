/*
 * Runs the first step of a return task: it shows instructions built from the current task status
 * and a grid of search terms, and lets the user check a shop name with the server. The step title
 * and tip embed the platform name, tv_keytext shows the first keyword, and the grid lists the
 * task's search terms. The check button posts the order number and the typed shop name to
 * order/check_shop_name and shows each outcome in a dialog. The typed name is saved in instance
 * state and written back into the text field by setDataView after recreation. Tapping the course
 * text shows or hides a panel with a vertical scale animation.
 */
package com.valdelix.pcr.ui.fragment.taskSteps;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.valdelix.pcr.ui.widget.MyGridView;
import com.valdelix.pcr.utils.Constant;
import com.valdelix.pcr.utils.RunUIToastUtils;
import com.valdelix.pcr.utils.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class TaskReturn02Step01Fragment extends TaskStepsBaseFragment {
    @Nullable
    @BindView(R.id.tv_coures1)
    TextView courseTv;
    @Nullable
    @BindView(R.id.tv_step_name)
    TextView stepNameTv;
    @Nullable
    @BindView(R.id.tv_step_tip1)
    TextView stepTip1Tv;
    /**
     * Panel that tapping courseTv shows or hides; animShow and animhide change its visibility, and
     * the listener checks isShown to choose which one to run.
     */
    @Nullable
    @BindView(R.id.ll_return_oneday)
    View ll_return_oneday;

    /**
     * Kept from createView because dialogs, the network callback and grid cells all take their
     * Context from it, so none of them can run before createView.
     */
    private LayoutInflater inflater;

    /**
     * Shop name read back in onCreate after recreation; setDataView copies it into
     * et_shop_name_url only when it is non-empty.
     */
    private String checkShopNameUrl;
    /**
     * Set to true only by the "0001" branch of the check callback and never reset in this class.
     */
    private boolean isCheckShopNameUrl = false;

    @Nullable
    @BindView(R.id.tv_keytext)
    TextView tv_keytext;

    @Nullable
    @BindView(R.id.gv_screen)
    MyGridView gv_screen;

    @Nullable
    @BindView(R.id.et_shop_name_url)
    EditText et_shop_name_url;

    @Nullable
    @BindView(R.id.bt_check_shop_name_url)
    Button bt_check_shop_name_url;

    /**
     * Built only when the task status has a non-empty search list; otherwise the grid gets no
     * adapter.
     */
    private GridAdapter adapter;
    private OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**为解决app被干掉后重启*/
        if (savedInstanceState != null) {
            checkShopNameUrl = savedInstanceState.getString("checkShopNameUrl");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the trimmed text, so a shop name that was typed but not yet checked survives
        // recreation.
        outState.putString("checkShopNameUrl", et_shop_name_url.getText().toString().trim());
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        return inflater.inflate(R.layout.fragment_task_return02_step01, container, false);
    }

    @Override
    protected void init() {
        courseTv.setOnClickListener(listener);
        bt_check_shop_name_url.setOnClickListener(listener);
        // The listeners are set before setDataView, which relies on the bound views being present.
        setDataView();
    }

    private void setDataView() {
        // All task text comes from the static DatasManager.taskStatus; when it is null the labels,
        // keyword and grid keep their layout defaults, but the saved shop name is still restored
        // below.
        if (DatasManager.taskStatus != null) {
            String stepName = "第一步：从" + DatasManager.taskStatus.getRealPlatName() + "购物车找到商品";
            stepNameTv.setText(stepName);
            String step1 = "① 打开手机" + DatasManager.taskStatus.getRealPlatName() + "，按照以下步骤操作搜索关键字";
            stepTip1Tv.setText(step1);
            List<String> keyword = DatasManager.taskStatus.getKwd();
            // Only the first keyword is shown, and an empty list leaves tv_keytext unchanged.
            if (keyword.size() > 0) {
                tv_keytext.setText(keyword.get(0));
            }
            tv_keytext.setOnClickListener(listener);

            // The grid is filled only from a non-null, non-empty search list; for example, three
            // entries give three cells.
            if (DatasManager.taskStatus.getSearch() != null) {
                if (DatasManager.taskStatus.getSearch().size() > 0) {
                    adapter = new GridAdapter(DatasManager.taskStatus.getSearch());
                    gv_screen.setAdapter(adapter);
                }
            }
        }

        if (!StringUtils.isEmpty(checkShopNameUrl)){
            et_shop_name_url.setText(checkShopNameUrl);
        }
    }

    /**
     * Sends the task's order_sn and the given shop name to order/check_shop_name; SpotsCallBack
     * receives loadDialog, and each outcome ends in NotifyDialog, except code "2222", which calls
     * sameUserDialog.
     */
    private void checkShopUrl(String shopName) {
        // Starts from the helper's parameter map, so any entries getParams supplies are sent along
        // with these two fields.
        HashMap<String, String> params = okHttpHelper.getParams();
        params.put("order_sn", DatasManager.taskStatus.getOrder_sn());
        params.put("shop_name", shopName);
        okHttpHelper.post(Constant.BASE_URL + "order/check_shop_name", params, new SpotsCallBack<BaseBean>(inflater.getContext(), loadDialog) {


            @Override
            public void onFailure(Request request, Exception e) {
                // The superclass handling runs first, then the network-error dialog is shown.
                super.onFailure(request, e);
                NotifyDialog("网络异常，请稍后重试！", false);
            }

            @Override
            public void onSuccess(Response response, BaseBean baseBean) {
                // A null bean shows nothing; an empty or unrecognised code falls through to the
                // error dialog.
                if (baseBean != null) {
                    if (!StringUtils.isEmpty(baseBean.getResBusCode()) && baseBean.getResBusCode().equals("0001")) {
                        isCheckShopNameUrl = true;
                        NotifyDialog("验证店铺名成功！", false);

                    } else if (!StringUtils.isEmpty(baseBean.getResBusCode()) && baseBean.getResBusCode().equals("2222")) {
                        sameUserDialog();
                    } else {
                        NotifyDialog("验证店铺名错误！", false);
                    }
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                NotifyDialog("验证店铺名错误！", false);
            }

            @Override
            public void onTokenError(Response response, int code) {
                NotifyDialog("验证店铺名错误！", false);
            }
        });

    }

    /**
     * Shows a one-button dialog; only when isFinishActivity is true does the button post
     * TaskRefreshEvent and finish the host activity, and every call in this class passes false, so
     * the button only closes the dialog.
     */
    public void NotifyDialog(String message, final boolean isFinishActivity) {
        CustomDialog.Builder builder = new CustomDialog.Builder(inflater.getContext());
        builder.setTitle("");
        builder.setMessage(message);
        builder.setNegativeButton("确定", (dialog, which) -> {
            if (isFinishActivity) {//true finish
                EventBus.getDefault().post(new TaskRefreshEvent());
                getActivity().finish();
            }
        });
        CustomDialog customDialog = builder.create(2.0F);
        customDialog.show();
    }

    /**
     * One listener is shared by courseTv, the check button and tv_keytext, and it dispatches on
     * the view id.
     */
    View.OnClickListener listener = v -> {
        switch (v.getId()) {
            case R.id.tv_coures1: {
                // isShown is false when the panel or any of its ancestors is not visible, so the
                // toggle direction follows what is actually on screen.
                if (ll_return_oneday.isShown()) {
                    animhide(ll_return_oneday);
                } else {
                    animShow(ll_return_oneday);
                }
                break;
            }
            case R.id.bt_check_shop_name_url: {
                // Empty text shows a dialog and nothing is sent; text of only spaces passes this
                // check and is sent as an empty string after trim.
                if (!TextUtils.isEmpty(et_shop_name_url.getText().toString())) {
                    String shop_name_url = et_shop_name_url.getText().toString().trim();
                    if (shop_name_url != null) {
                        checkShopUrl(shop_name_url);
                    } else {
                        RunUIToastUtils.setToast("请输入正确的店铺名！");
                    }
                } else {
                    NotifyDialog("请输入正确的店铺名！", false);
                }
                break;
            }
            default:
                break;
        }
    };

    /**
     * Shows one search term per cell, inflating item_screen and reusing cells through the
     * ViewHolder stored in each view's tag.
     */
    private class GridAdapter extends BaseAdapter {
        List<String> screenwords;

        GridAdapter(List<String> screenwords) {
            this.screenwords = screenwords;
        }

        @Override
        public int getCount() {
            return screenwords.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A null convertView means a new cell; otherwise the holder saved in its tag is
            // reused, so no extra findViewById is needed.
            if (convertView == null) {
                convertView = View.inflate(inflater.getContext(), R.layout.item_screen, null);
                holder = new ViewHolder();
                holder.tv = (TextView) convertView.findViewById(R.id.tv_screen);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            setViewData(holder, position);
            return convertView;
        }
        private void setViewData(ViewHolder holder, int position) {
            // Positions come from getCount, which is the list size, so a non-empty list keeps
            // get(position) in range.
            if (screenwords.size() > 0) {
                holder.tv.setText(screenwords.get(position));
            }
        }

    }

    private class ViewHolder {
        TextView tv;
    }

    /**
     * Scales the panel's height from 0 to 1 over 200 ms; it becomes VISIBLE in onAnimationStart,
     * so it appears as soon as the growth begins.
     */
    private void animShow(View v) {
        ObjectAnimator o_animator = ObjectAnimator.ofFloat(v, "scaleY", 0.0f, 1.0f).setDuration(200);
        o_animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (!ll_return_oneday.isShown()) {
                    ll_return_oneday.setVisibility(View.VISIBLE);
                }
            }

        });
        o_animator.start();
    }

    /**
     * Scales the panel's height from 1 to 0 over 200 ms and sets GONE only in onAnimationEnd, so
     * the panel gives up its layout space after it has shrunk.
     */
    private void animhide(View v) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(v, "scaleY", 1.0f, 0.0f).setDuration(200);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (ll_return_oneday.isShown()) {
                    ll_return_oneday.setVisibility(View.GONE);
                }
            }
        });
        animator.start();
    }


    /**
     * This step always allows submission and contributes no data, since getSubmitDatas returns
     * null.
     */
    @Override
    public boolean canSubmit() {
        return true;
    }

    @Override
    public Map getSubmitDatas() {
        return null;
    }
}
