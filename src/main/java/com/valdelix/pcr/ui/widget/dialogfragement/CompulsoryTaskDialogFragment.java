/*
 * Two-button hint dialog. It supplies its texts to HintDialogFragment and overrides onPositive,
 * the accept button's hook, to close itself and then call the listener given to setInterFace. The
 * decline button keeps the base behaviour.
 */
package com.valdelix.pcr.ui.widget.dialogfragement;

import android.support.v4.app.FragmentManager;

/**
 * Tells the user an exclusive task is waiting (add_order answered 6194). 立即接取 calls
 * CompulsoryTaskInterFace.getCompulsoryTask, which takes it.
 */
public class CompulsoryTaskDialogFragment extends HintDialogFragment {
    /**
     * May be null, in which case accepting only closes the dialog.
     */
    private CompulsoryTaskInterFace interFace;

    public void show(FragmentManager fm) {
        showOnce(fm, "CompulsoryTaskDialogFragment");
    }

    public void setInterFace(CompulsoryTaskInterFace interFace) {
        this.interFace = interFace;
    }

    @Override
    protected CharSequence getHintTitle() {
        return "专属任务";
    }

    @Override
    protected CharSequence getHintMessage() {
        return "系统为您分配了一个专属任务，完成专属任务后才能继续接取其他任务。";
    }

    @Override
    protected String getNegativeText() {
        return "暂不接取";
    }

    @Override
    protected String getPositiveText() {
        return "立即接取";
    }

    @Override
    protected void onPositive() {
        // The dialog is already closing by the time getCompulsoryTask runs.
        dismiss();
        if (interFace != null) {
            interFace.getCompulsoryTask();
        }
    }

    public interface CompulsoryTaskInterFace {
        void getCompulsoryTask();
    }
}
