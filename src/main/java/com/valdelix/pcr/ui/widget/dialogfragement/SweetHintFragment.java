/*
 * Fixed hint with a cancel and a confirm button. Confirm closes the dialog and then calls the
 * listener set through setConfirmListener.
 */
package com.valdelix.pcr.ui.widget.dialogfragement;

/**
 * Shown when an order flagged for the quick submit is refused (6193): it offers to submit the
 * order the normal way. 确定 calls the ConfirmListener, which reloads the task as a normal order.
 */
public class SweetHintFragment extends HintDialogFragment {
    /**
     * Held only in this field, so it must be set on the instance before it is shown. With none
     * set, confirm just closes.
     */
    private ConfirmListener confirmListener;

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    protected CharSequence getHintTitle() {
        return "温馨提示";
    }

    @Override
    protected CharSequence getHintMessage() {
        return "该订单暂时无法快捷提交，请按普通订单提交：重新上传付款截图，并填写订单号和实付金额。";
    }

    @Override
    protected String getNegativeText() {
        return "取消";
    }

    @Override
    protected String getPositiveText() {
        return "确定";
    }

    @Override
    protected void onPositive() {
        // Dismissed first, so the listener's work runs with the dialog already closing.
        dismiss();
        if (confirmListener != null) {
            confirmListener.onConfirm();
        }
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
