/*
 * Wraps an Android Dialog created with the myinputpwd_dialog style and configures it through
 * chained calls that each return the builder. The window setters share a window field that is
 * fetched from the dialog on first use, so they can run in any order. Callers set the content view
 * and window options, then call show and later dismiss on the same dialog.
 */
package com.valdelix.pcr.ui.widget.inputdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.valdelix.pcr.R;

public class InputDialogBuilder {
    private Dialog dialog;
    private Window window;

    public InputDialogBuilder(Context context) {
        this.dialog = new Dialog(context, R.style.myinputpwd_dialog);
    }

    public InputDialogBuilder(Context context, boolean cancelable) {
        this.dialog = new Dialog(context, R.style.myinputpwd_dialog);
        this.dialog.setCancelable(cancelable);
    }

    public InputDialogBuilder setContentView(View view) {
        this.dialog.setContentView(view);
        return this;
    }

    public InputDialogBuilder setGravity(int gravity) {
        if (this.window == null) {
            this.window = this.dialog.getWindow();
        }

        this.window.setGravity(gravity);
        return this;
    }

    public InputDialogBuilder setWidthMatchParent() {
        if (this.window == null) {
            this.window = this.dialog.getWindow();
        }

        // -1 is WindowManager.LayoutParams.MATCH_PARENT, written into the window's attributes
        // object in place.
        this.window.getAttributes().width = -1;
        return this;
    }

    public InputDialogBuilder setAnimStyle(int animStyle) {
        if (this.window == null) {
            this.window = this.dialog.getWindow();
        }

        this.window.setWindowAnimations(animStyle);
        return this;
    }

    public void show() {
        this.dialog.show();
    }

    public void dismiss() {
        this.dialog.dismiss();
    }
}
