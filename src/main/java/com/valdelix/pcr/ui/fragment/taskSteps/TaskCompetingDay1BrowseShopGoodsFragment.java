/*
 * Runs a task step where the user pastes two goods links. It makes no server call: the step is
 * submittable once both fields hold non-blank text, and the trimmed texts are returned as tkl_url1
 * and tkl_url2. Every edit in either field posts TaskCheckCanSubEvent so the host can ask
 * canSubmit again.
 */
package com.valdelix.pcr.ui.fragment.taskSteps;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.valdelix.pcr.R;
import com.valdelix.pcr.evenbus.TaskCheckCanSubEvent;
import com.valdelix.pcr.utils.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 第一天浏览店铺商品，填写两个商品链接
 */
public class TaskCompetingDay1BrowseShopGoodsFragment extends TaskStepsBaseFragment {

    @BindView(R.id.tvStepName)
    TextView tvStepName;
    @BindView(R.id.tvShareCopy)
    TextView tvShareCopy;
    @BindView(R.id.etUrl1)
    EditText etUrl1;
    @BindView(R.id.etUrl2)
    EditText etUrl2;
    /**
     * No assignment to this field appears in this class.
     */
    Unbinder unbinder;

    @Override
    protected void init() {
        int step = getArguments().getInt("step");
        // The layout's own title text is kept and prefixed with the step number through toChinese,
        // so for step 2 the title begins with the converted 2.
        tvStepName.setText(String.format("第%s步：%s", StringUtils.toChinese(step), tvStepName.getText().toString()));

        // One watcher serves both fields, since any change to either can flip the submit state.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable text) {
                // Fires after every edit, including deletions, so the host re-queries canSubmit
                // even when a field becomes empty.
                EventBus.getDefault().post(new TaskCheckCanSubEvent());
            }
        };
        etUrl1.addTextChangedListener(textWatcher);
        etUrl2.addTextChangedListener(textWatcher);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_task_competing_day1_browse_shop_goods, container, false);

        return rootView;
    }

    @Override
    public boolean canSubmit() {

        // Trimming first means a field holding only spaces counts as empty and blocks submission.
        boolean etUrl1Empty = StringUtils.isEmpty(etUrl1.getText().toString().trim());
        boolean etUrl2Empty = StringUtils.isEmpty(etUrl2.getText().toString().trim());
        if (etUrl1Empty || etUrl2Empty) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public Map getSubmitDatas() {
        Map<String, String> paramsMap = new HashMap<>();
        // The values are trimmed the same way canSubmit tests them.
        paramsMap.put("tkl_url1", etUrl1.getText().toString().trim());
        paramsMap.put("tkl_url2", etUrl2.getText().toString().trim());

        return paramsMap;
    }
}
