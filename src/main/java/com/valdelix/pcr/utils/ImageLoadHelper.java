/*
 * Wraps BtnToEditListenerUtils for a single field. apply passes the button, the chosen enabled
 * background and the EditText to it and builds the watcher. Being in the same package lets it call
 * the package-private setEnabledBackground.
 */
package com.valdelix.pcr.utils;

import android.view.View;
import android.widget.EditText;

/**
 * 反馈页用：输入框有内容时启用按钮并换成指定背景，清空后禁用并恢复灰色背景。
 * <pre>
 * ImageLoadHelper.create().bindButton(button).setBackground(R.drawable.red_bg_shap).bindEditText(edit).apply();
 * </pre>
 */
public class ImageLoadHelper {

    private View button;
    private EditText editText;
    /**
     * Stays 0 when setBackground is not called; an enabled button then keeps its current
     * background.
     */
    private int enabledBackground;

    private ImageLoadHelper() {
    }

    public static ImageLoadHelper create() {
        return new ImageLoadHelper();
    }

    public ImageLoadHelper bindButton(View button) {
        this.button = button;
        return this;
    }

    /**
     * 按钮启用时的背景。
     */
    public ImageLoadHelper setBackground(int drawableRes) {
        this.enabledBackground = drawableRes;
        return this;
    }

    public ImageLoadHelper bindEditText(EditText editText) {
        this.editText = editText;
        return this;
    }

    public void apply() {
        // Both the button and the field must be bound first. Otherwise apply returns without
        // adding any listener.
        if (button == null || editText == null) {
            return;
        }
        BtnToEditListenerUtils.getInstance().setBtn(button).addEditView(editText).setEnabledBackground(enabledBackground).build();
    }
}
