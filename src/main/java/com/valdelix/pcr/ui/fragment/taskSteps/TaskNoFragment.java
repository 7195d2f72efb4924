/*
 * Shows the current task's order number, lets the user copy it to the clipboard, and offers a
 * give-up flow. The step adds nothing to submission: canSubmit always returns true and
 * getSubmitDatas returns an empty map. Give-up opens a CancelDialog, and confirming it calls
 * cancelTask. cancelTask gathers the reasons chosen in that dialog, posts them with the order and
 * user ids to order/cancel, and on business code "0001" posts TaskRefreshEvent and finishes the
 * host activity. The cancelBuilder field is shared between the dialog and cancelTask.
 */
package com.valdelix.pcr.ui.fragment.taskSteps;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.BaseBean;
import com.valdelix.pcr.common.DatasManager;
import com.valdelix.pcr.evenbus.TaskRefreshEvent;
import com.valdelix.pcr.netwrok.OkHttpHelper;
import com.valdelix.pcr.netwrok.SpotsCallBack;
import com.valdelix.pcr.ui.widget.CancelDialog;
import com.valdelix.pcr.utils.Constant;
import com.valdelix.pcr.utils.RunUIToastUtils;
import com.valdelix.pcr.utils.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class TaskNoFragment extends TaskStepsBaseFragment{
    @Nullable
    @BindView(R.id.tv_giveup_task)
    TextView tv_giveup_task;
    @Nullable
    @BindView(R.id.tv_task_number)
    TextView tv_task_number;
    @Nullable
    @BindView(R.id.bt_copy)
    Button bt_copy;

    /**
     * Holds the most recently opened cancel dialog's builder so cancelTask can read the reasons
     * entered in it.
     */
    private CancelDialog.Builder cancelBuilder;
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_step_task_no, container, false);

    }
    @Override
    public boolean canSubmit() {
        return true;
    }

    @Override
    public Map getSubmitDatas() {
        return new HashMap();
    }

    @Override
    protected void init() {
        // The order number is appended to the label text already present in the layout.
        tv_task_number.setText(tv_task_number.getText()+DatasManager.taskStatus.getOrder_sn());
        bt_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clip = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copying happens only when task status exists. Otherwise the click does nothing
                // and shows no toast.
                if (DatasManager.taskStatus != null) {
                    clip.setText(DatasManager.taskStatus.getOrder_sn());
                    RunUIToastUtils.setToast("已复制到剪贴板");
                }
            }
        });
        tv_giveup_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CancelNotifyDialog();
            }
        });

    }
    public void CancelNotifyDialog() {

            // A new builder is created on every open, so cancelTask always reads the dialog the
            // user just confirmed.
            cancelBuilder= new CancelDialog.Builder(getActivity());
        cancelBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    cancelTask();
                }
            });

            cancelBuilder.setNegativeButton("取消", null);
            cancelBuilder.create(1.1f).show();
        }

    private void cancelTask() {
        List<String> params2 = new ArrayList<>();
        // When the free-text feedback option is active, the typed text is the only reason sent.
        // Otherwise every value in the builder's feedback map is sent, in the map's iteration
        // order.
        if (cancelBuilder.isFeedback5()) {
            params2.add(cancelBuilder.getEt_feed_back().getText().toString());
        }else {
            Iterator iter = cancelBuilder.getmFeedbacks().keySet().iterator();
            while (iter.hasNext()) {
                Object key = iter.next();
                String val = cancelBuilder.getmFeedbacks().get(key).toString();
                params2.add(val);
            }
        }

        HashMap params = OkHttpHelper.getInstance().getParams();
        params.put("order_sn", DatasManager.taskStatus.getOrder_sn());
        params.put("user_id", DatasManager.getUser().getUser_id());
        // Reasons go out as an Object array under the single "reason" key.
        params.put("reason", params2.toArray());
        OkHttpHelper.getInstance().post(Constant.BASE_URL+"order/cancel", params, new SpotsCallBack<BaseBean>(getActivity(), loadDialog) {
            @Override
            public void onBeforeRequest(Request request) {
                super.onBeforeRequest(request);
            }
            @Override
            public void onSuccess(Response response, BaseBean cancelBean) {
                super.onSuccess(response, cancelBean);
                // A missing body or empty business code ends the callback silently, with no toast.
                if(cancelBean == null || StringUtils.isEmpty(cancelBean.getResBusCode())){
                    return;
                }
                switch (cancelBean.getResBusCode()) {
                    // "0001" is treated as success. Any other code only shows the failure toast
                    // and leaves the activity open.
                    case "0001": {
                        RunUIToastUtils.setToast("取消任务成功");
                        EventBus.getDefault().post(new TaskRefreshEvent());
                        TaskNoFragment.this.getActivity().finish();
                    }
                    break;
                    default:
                        RunUIToastUtils.setToast("取消任务失败");
                        break;
                }
            }
            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
            }
            // Overridden with an empty body, so no base-class handling runs for this case.
            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }


}
