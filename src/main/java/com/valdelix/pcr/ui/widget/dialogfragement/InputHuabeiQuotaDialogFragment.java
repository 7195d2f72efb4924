/*
 * Dialog that asks for a Huabei quota for one binding and posts it. show puts the binding id,
 * binding name and user name into the arguments, and both the message and the request read them
 * back from there. Each onStart writes the current time to shared preferences, so the stamp is
 * refreshed whenever the dialog becomes visible, whichever button is used later. Submit checks the
 * field and posts user_id, binding_id and the trimmed text. Only the result code "0001" closes the
 * dialog; any other outcome leaves it open with a toast so the user can retry.
 */
package com.valdelix.pcr.ui.widget.dialogfragement;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.valdelix.pcr.bean.Temp;
import com.valdelix.pcr.common.DatasManager;
import com.valdelix.pcr.netwrok.OkHttpHelper;
import com.valdelix.pcr.netwrok.SimpleCallback;
import com.valdelix.pcr.utils.Constant;
import com.valdelix.pcr.utils.RunUIToastUtils;

import java.util.HashMap;

import okhttp3.Response;

/**
 * Asks for the monthly Huabei quota of the bound Taobao buyer account (its quota is "-1") and
 * sends it to member/set_huabei_quota (user_id, binding_id, huabei_quota). Showing it stores the
 * time under "permonth_huabei_quota_dialog" in "my_pref", which the mine tab reads to ask once a
 * month.
 */
public class InputHuabeiQuotaDialogFragment extends HintDialogFragment {
    /**
     * Argument keys shared by show and by the readers below.
     */
    private static final String ARG_ID = "binding_id";
    private static final String ARG_NAME = "binding_name";
    private static final String ARG_USER = "user_name";

    public void show(String bindingId, String bindingName, String userName, FragmentManager fm) {
        Bundle args = new Bundle();
        args.putString(ARG_ID, bindingId);
        args.putString(ARG_NAME, bindingName);
        args.putString(ARG_USER, userName);
        setArguments(args);
        showOnce(fm, "InputHuabeiQuotaDialogFragment");
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getActivity() != null) {
            // apply writes in the background. The stamp is written even if the user then picks
            // 下次再说.
            getActivity().getSharedPreferences("my_pref", Context.MODE_PRIVATE).edit()
                    .putLong("permonth_huabei_quota_dialog", System.currentTimeMillis()).apply();
        }
    }

    @Override
    protected CharSequence getHintTitle() {
        return "填写花呗额度";
    }

    @Override
    protected CharSequence getHintMessage() {
        // A missing argument bundle reads as empty: the name becomes "" and the bracketed user
        // part is left out.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        String user = args.getString(ARG_USER);
        return "请填写买号【" + args.getString(ARG_NAME, "") + "】"
                + (TextUtils.isEmpty(user) ? "" : "（" + user + "）")
                + "当前的花呗额度，以便为您匹配信用卡/花呗任务。没有开通花呗请填 0。";
    }

    @Override
    protected String getInputHint() {
        return "花呗额度（元）";
    }

    @Override
    protected String getNegativeText() {
        return "下次再说";
    }

    @Override
    protected String getPositiveText() {
        return "提交";
    }

    /** Sends the quota; the dialog closes once the server accepts it. */
    @Override
    protected void onPositive() {
        // Trimmed so a blank entry counts as empty. The text is sent as typed, with no numeric
        // check here.
        final String quota = input.getText().toString().trim();
        if (TextUtils.isEmpty(quota)) {
            RunUIToastUtils.setToast("请输入花呗额度");
            return;
        }
        // Without a logged-in user there is no user_id to send, so the dialog just closes.
        if (DatasManager.getUser() == null) {
            dismiss();
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", DatasManager.getUser().getUser_id());
        params.put("binding_id", getArguments() == null ? "" : getArguments().getString(ARG_ID, ""));
        params.put("huabei_quota", quota);
        OkHttpHelper.getInstance().post(Constant.BASE_URL + "member/set_huabei_quota", params,
                new SimpleCallback<Temp>(getActivity()) {
                    @Override
                    public void onSuccess(Response response, Temp temp) {
                        // Only "0001" counts as accepted. A null body or any other code leaves the
                        // dialog open, showing the server's message when there is one.
                        if (temp != null && "0001".equals(temp.getResBusCode())) {
                            RunUIToastUtils.setToast("花呗额度已提交");
                            closeOnMainThread();
                        } else if (temp != null && !TextUtils.isEmpty(temp.getResultMessage())) {
                            RunUIToastUtils.setToast(temp.getResultMessage());
                        } else {
                            RunUIToastUtils.setToast("提交失败，请稍后再试");
                        }
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {
                        // Network failures and token failures show the same toast and keep the
                        // dialog open.
                        RunUIToastUtils.setToast("网络异常! 请稍后再试!");
                    }

                    @Override
                    public void onTokenError(Response response, int code) {
                        RunUIToastUtils.setToast("网络异常! 请稍后再试!");
                    }
                });
    }

    /**
     * Posting to the view's queue runs the dismissal on the main thread, whatever thread the
     * callback used. If the view is already gone, nothing is posted. isAdded is checked again
     * because the user may have closed the dialog meanwhile. dismissAllowingStateLoss avoids
     * failing when the activity's state has already been saved.
     */
    private void closeOnMainThread() {
        if (getView() != null) {
            getView().post(() -> {
                if (isAdded()) {
                    dismissAllowingStateLoss();
                }
            });
        }
    }
}
