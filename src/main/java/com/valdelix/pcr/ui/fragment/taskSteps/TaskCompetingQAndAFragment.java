/*
 * A task step that shows a competitor-product question, sends the user's typed answer to the
 * server for checking, and allows submission once the server accepts it. init() builds the step
 * title and question text from the "step" argument and DatasManager.taskStatus. The check button
 * runs onClick, which validates the input before calling checkAnswer. The response callback sets
 * idAnswered and posts events on success, and canSubmit() reports that flag. Every outcome is
 * shown to the user through NotifyDialog.
 */
package com.valdelix.pcr.ui.fragment.taskSteps;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.valdelix.pcr.utils.Constant;
import com.valdelix.pcr.utils.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 竞品问答
 */


public class TaskCompetingQAndAFragment extends TaskStepsBaseFragment {

    @BindView(R.id.tvStepName)
    TextView tvStepName;
    @BindView(R.id.tvQuestion)
    TextView tvQuestion;
    @BindView(R.id.etAnswer)
    EditText etAnswer;
    @BindView(R.id.btCheckAnswer)
    Button btCheckAnswer;
    /**
     * Set only when the server returns code "0001" and never cleared in this class, so once
     * answered the step stays submittable.
     */
    boolean idAnswered;


    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_task_competing_q_a, container, false);
        return v;

    }

    @Override
    protected void init() {
        // Requires an arguments bundle. The number is rendered as a Chinese numeral and prefixed
        // to the label's layout text, for example 2 gives "第二步：" followed by that text.
        int index = getArguments().getInt("step");
        tvStepName.setText(String.format("第%s步：%s", StringUtils.toChinese(index),
                tvStepName.getText().toString()));
        // Appends the question to the label's existing text, so running init a second time on the
        // same view would append it again.
        tvQuestion.setText(tvQuestion.getText().toString() + DatasManager.taskStatus.getCpt_question());
    }

    @OnClick(R.id.btCheckAnswer)
    void onClick() {
        // Two checks give the same prompt: the first catches an empty field, the second catches
        // whitespace only, for example "  " passes the first check but trims to "".
        if (!TextUtils.isEmpty(etAnswer.getText().toString())) {
            String answer = etAnswer.getText().toString().trim();
            if (!StringUtils.isEmpty(answer)) {
                checkAnswer(answer);
            } else {
                NotifyDialog("请输入答案！", false);
            }
        } else {
            NotifyDialog("请输入答案！", false);
        }

    }

    private void checkAnswer(String answer) {

        Map datas = new HashMap();
        // The request sends the current question's id with the trimmed answer.
        datas.put("cpt_question_id", DatasManager.taskStatus.getCpt_question_id());
        datas.put("cpt_answer", answer);
        OkHttpHelper.getInstance().post(Constant.BASE_URL + "order/check_cpt_question ",
                datas,
                new SpotsCallBack<BaseBean>(getContext(), loadDialog) {
                    @Override
                    public void onFailure(Request request, Exception e) {
                        super.onFailure(request, e);
                        NotifyDialog("网络异常，请稍后重试！", false);
                    }

                    @Override
                    public void onSuccess(Response response, BaseBean bean) {
                        if (bean != null) {
                            // "0001" means correct. TaskCheckCanSubEvent lets listeners re-query
                            // canSubmit(), which now returns true.
                            if (!StringUtils.isEmpty(bean.getResBusCode()) && bean.getResBusCode().equals("0001")) {
                                idAnswered = true;
                                EventBus.getDefault().post(new TaskCheckCanSubEvent());
                                EventBus.getDefault().post(new GoodCheckOkEvent());
                               NotifyDialog("回答正确！", false);
                            } else if (!StringUtils.isEmpty(bean.getResBusCode()) && bean.getResBusCode().equals("2222")) {
                                sameUserDialog();
                            } else {
                                NotifyDialog("回答错误！", false);
                            }
                        }

                    }

                    // Server errors and token errors are both reported as a wrong answer, unlike
                    // network failure above.
                    @Override
                    public void onError(Response response, int code, Exception e) {
                       NotifyDialog("回答错误！", false);
                    }

                    @Override
                    public void onTokenError(Response response, int code) {
                        NotifyDialog("回答错误！", false);
                    }
                });
    }

    /**
     * When finished is true, pressing OK posts WorderEvent and WallEvent and closes the activity.
     * Every call in this class passes false, so here the button only acknowledges.
     */
    public void NotifyDialog(String msg, final boolean finished) {
        CustomDialog.Builder builder = new CustomDialog.Builder(getMyActivity());
        builder.setTitle("");
        builder.setMessage(msg);
        builder.setNegativeButton("确定",
                (dialog, which) -> {
                    if (finished) {
                        EventBus.getDefault().post(new WorderEvent());
                        EventBus.getDefault().post(new WallEvent());
                        getActivity().finish();
                    }
                });
        builder.create(1.6f).show();
    }

    @Override
    public Map getSubmitDatas() {
        return null;
    }

    @Override
    public boolean canSubmit() {
        return idAnswered;
    }
}
