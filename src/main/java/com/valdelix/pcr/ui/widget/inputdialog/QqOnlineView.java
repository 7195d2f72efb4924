/*
 * Inflates the qqonline layout into this LinearLayout and turns clicks on its jump image and
 * cancel text into jump and cancel calls on the listener set through setQqOnlineListener.
 */
package com.valdelix.pcr.ui.widget.inputdialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdelix.pcr.R;

public class QqOnlineView extends LinearLayout {
    TextView cancelQqonline;
    ImageView jump_csqq;
    private QqOnlineListener qqOnlineListener;

    public QqOnlineListener getQqOnlineListener() {
        return this.qqOnlineListener;
    }

    public void setQqOnlineListener(QqOnlineListener listener) {
        this.qqOnlineListener = listener;
    }

    /**
     * Both shorter constructors chain to the three-argument one, so init runs once per view.
     */
    public QqOnlineView(Context context) {
        this(context, (AttributeSet)null);
    }

    public QqOnlineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QqOnlineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init();
    }

    private void init() {
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.qqonline, this);
        this.jump_csqq = (ImageView)view.findViewById(R.id.jump_csqq);
        this.cancelQqonline = (TextView)view.findViewById(R.id.cancel_qqonline);
        this.initlistener();
    }

    private void initlistener() {
        // The handlers read qqOnlineListener at click time, so a listener set after construction
        // is used; there is no null check, so one must be set before any click.
        this.jump_csqq.setOnClickListener((view) -> this.qqOnlineListener.jump()
        );
        this.cancelQqonline.setOnClickListener((view) -> this.qqOnlineListener.cancel()
        );
    }

    public interface QqOnlineListener {
        void jump();

        void cancel();
    }
}
