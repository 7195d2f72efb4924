/*
 * Message dialog that reuses AlertDialog's builder. The nested builder overrides only which dialog
 * object gets made and narrows the return type of create, so all other building steps stay in the
 * parent builder.
 */
package com.valdelix.pcr.ui.widget;

import android.content.Context;

import com.valdelix.pcr.R;

/**
 * One-message dialog of the older task screens; it behaves like AlertDialog.
 */
public class MessageDialog extends AlertDialog {

    public MessageDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class MessageDialogBuilder extends AlertDialog.MessageDialogBuilder {

        public MessageDialogBuilder(Context context) {
            super(context);
        }

        @Override
        protected CustomDialog newDialog(Context context) {
            // Making a MessageDialog here is what makes the cast in create below hold.
            return new MessageDialog(context, R.style.mystyle);
        }

        @Override
        public MessageDialog create(float widthDivisor) {
            return (MessageDialog) super.create(widthDivisor);
        }
    }
}
