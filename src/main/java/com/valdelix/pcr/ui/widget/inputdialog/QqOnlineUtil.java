/*
 * Shows QqOnlineView in a full-width dialog anchored to the bottom, built through
 * InputDialogBuilder. The constructor installs an inner listener on the view that forwards jump
 * and cancel clicks to the listener set with setListener. The show and hide methods open and
 * dismiss the same dialog.
 */
package com.valdelix.pcr.ui.widget.inputdialog;

import android.content.Context;
import android.view.Gravity;

public class QqOnlineUtil {
    private Context context;
    private final InputDialogBuilder inputDialogBuilder;
    private QqOnlineView.QqOnlineListener qqOnlineListener;
    private final QqOnlineView qqOnlineView;

    public QqOnlineUtil(Context context, String friendCode) {
        this.context = context;
        this.inputDialogBuilder = new InputDialogBuilder(this.context);
        this.qqOnlineView = new QqOnlineView(this.context);
        this.inputDialogBuilder.setContentView(this.qqOnlineView).setWidthMatchParent().setGravity(Gravity.BOTTOM);
        initlistener();
    }

    private void initlistener() {
        // The forwarding calls have no null check, so setListener must be called before either
        // button can be clicked.
        this.qqOnlineView.setQqOnlineListener(new QqOnlineView.QqOnlineListener() {
            @Override
            public void jump() {
                qqOnlineListener.jump();
            }

            @Override
            public void cancel() {
                qqOnlineListener.cancel();
            }
        });
    }

    public void setListener(QqOnlineView.QqOnlineListener listener) {
        this.qqOnlineListener = listener;
    }

    public void show() {
        this.inputDialogBuilder.show();
    }

    public void hide() {
        this.inputDialogBuilder.dismiss();
    }

    public void jumpLink(String path) {
    }
}
