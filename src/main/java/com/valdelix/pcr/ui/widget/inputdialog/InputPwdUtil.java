/*
 * Builds a full-width password dialog anchored to the bottom by putting a new InputPwdView into an
 * InputDialogBuilder and wiring its events. The view's close, forgot-password and text-change
 * events go to an inner listener, which passes each one to the listener given through setListener.
 */
package com.valdelix.pcr.ui.widget.inputdialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.TextView;

public class InputPwdUtil {
    private Context context;
    private InputDialogBuilder inputDialogBuilder;
    private InputPwdView.InputPwdListener inputListener;
    private InputPwdView inputView;

    public InputPwdUtil(Context context) {
        this.context = context;
        this.inputDialogBuilder = new InputDialogBuilder(this.context);
        this.inputView = new InputPwdView(this.context);
        this.inputDialogBuilder.setContentView(this.inputView).setWidthMatchParent().setGravity(Gravity.BOTTOM);
        this.init();
    }

    public void init() {
        // These forwarders call inputListener with no null check, so setListener must be called
        // before the user can touch the view.
        this.inputView.setListener(new InputPwdView.InputPwdListener() {
            public void hide() {
                InputPwdUtil.this.inputListener.hide();
            }

            public void forgetPwd() {
                InputPwdUtil.this.inputListener.forgetPwd();
            }

            public void finishPwd(String password) {
                InputPwdUtil.this.inputListener.finishPwd(password);
            }
        });
    }

    public void setListener(InputPwdView.InputPwdListener listener) {
        this.inputListener = listener;
    }

    public InputDialogBuilder getInputDialogBuilder() {
        return this.inputDialogBuilder;
    }

    public Button getCommitBtn() {
        return this.inputView.getBtn();
    }

    public TextView getPwdView() {
        return this.inputView.getPwdView();
    }

    public void hide() {
        this.inputDialogBuilder.dismiss();
        // Clearing the field runs the view's text watcher, so hiding can reach the listener as
        // finishPwd with an empty string.
        this.getPwdView().setText("");
    }

    public void show() {
        this.inputDialogBuilder.show();
    }
}
