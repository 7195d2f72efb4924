/*
 * Loading dialog that builds its content view in the constructor from an inflated layout holding a
 * progress bar and cannot be dismissed by touching outside it. On API levels above 22 the bar's
 * indeterminate drawable is replaced from resources.
 */
package com.valdelix.pcr.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.valdelix.pcr.R;
import com.valdelix.pcr.utils.OpenAndClose;

public class ProgressDialog extends Dialog {
    private Activity context;
    View v;
    private ProgressDialog progressDialog;
    /**
     * Back key-down finishes the host activity through OpenAndClose; returning true consumes every
     * key event this listener sees, Back key-up included.
     */
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode,
                             KeyEvent event) {

            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

                OpenAndClose.finishActivity(context);
            }
            return true;
        }
    };

    public ProgressDialog(Activity context) {
        super(context,R.style.MyDiaglog);
        this.context = context;
        // Must run before setContentView, because it is what assigns v; without it v would still
        // be null.
        showDiag(context);
        setContentView(v);
        this.setCanceledOnTouchOutside(false);
    }



    private void showDiag(Context context) {
        v = LayoutInflater.from(context).inflate(R.layout.dialog_menu, null);
        // SDK_INT > 22 means API 23 and up; below that the bar keeps the drawable from the layout.
        if(Build.VERSION.SDK_INT>22) {
            Drawable drawable = context.getApplicationContext().getResources().getDrawable(R.drawable.progressbar_new_item);
            ProgressBar p = v.findViewById(R.id.progressBarID);
            p.setIndeterminateDrawable(drawable);
        }
    }
}
