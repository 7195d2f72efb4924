/*
 * Enables a button only while every registered EditText holds non-blank text. The builder collects
 * the button and the fields. build attaches one shared TextWatcher to all of them. Every text
 * change re-runs the same check that also sets the starting state. setBtn must be called before
 * build; otherwise build returns at once and adds no listeners.
 */
package com.valdelix.pcr.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.valdelix.pcr.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入框都填了内容时才启用按钮：
 * <pre>
 * BtnToEditListenerUtils.getInstance().setBtn(button).addEditView(edit1).addEditView(edit2).build();
 * </pre>
 * 启用时按钮背景为 button_nor_shap（或 setEnabledBackground 给的背景），禁用时为 gray_bg_shap。
 */
public class BtnToEditListenerUtils {

    private View button;
    private final List<EditText> editTexts = new ArrayList<>();
    /**
     * Defaults to button_nor_shap. After setEnabledBackground(0), an enabled button keeps whatever
     * background it already has.
     */
    private int enabledBackground = R.drawable.button_nor_shap;

    private BtnToEditListenerUtils() {
    }

    /**
     * 每次返回一个新的实例，每个页面各用各的。
     */
    public static BtnToEditListenerUtils getInstance() {
        return new BtnToEditListenerUtils();
    }

    public BtnToEditListenerUtils setBtn(View button) {
        this.button = button;
        return this;
    }

    /**
     * 按钮启用时的背景；0 时启用不换背景。
     */
    BtnToEditListenerUtils setEnabledBackground(int drawableRes) {
        this.enabledBackground = drawableRes;
        return this;
    }

    public BtnToEditListenerUtils addEditView(EditText editText) {
        if (editText != null) {
            editTexts.add(editText);
        }
        return this;
    }

    /**
     * 给每个输入框加监听，并按当前内容设置一次按钮状态。
     */
    public void build() {
        if (button == null) {
            return;
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateButton();
            }
        };
        for (EditText editText : editTexts) {
            editText.addTextChangedListener(watcher);
        }
        // Runs once here so the button reflects text already present before the user types.
        updateButton();
    }

    private void updateButton() {
        // Starts false for an empty list, so a button with no fields stays disabled.
        boolean allFilled = !editTexts.isEmpty();
        for (EditText editText : editTexts) {
            // The text is trimmed, so a field holding only spaces counts as empty.
            if (editText.getText().toString().trim().length() == 0) {
                allFilled = false;
                break;
            }
        }
        button.setEnabled(allFilled);
        if (!allFilled) {
            button.setBackgroundResource(R.drawable.gray_bg_shap);
        } else if (enabledBackground != 0) {
            button.setBackgroundResource(enabledBackground);
        }
    }
}
