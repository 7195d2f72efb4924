/*
 * Reuses CustomDialog.Builder with its own layout and instance type. bindContent puts an amount
 * field where the message would be and keeps it, so getPay can read it.
 */
package com.valdelix.pcr.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.valdelix.pcr.R;

/**
 * Dialog with a title, one amount field and two buttons. The listeners read the typed amount
 * through Builder.getPay().
 */
public class EditTextDialog extends CustomDialog {

    public EditTextDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder extends CustomDialog.Builder {
        /**
         * Set by bindContent during create; a later create replaces it with the new dialog's
         * field.
         */
        private EditText payEdit;

        public Builder(Context context) {
            super(context);
        }

        /**
         * The trimmed text of the amount field, or "" before create() has run.
         */
        public String getPay() {
            return payEdit == null ? "" : payEdit.getText().toString().trim();
        }

        @Override
        public EditTextDialog create(float widthDivisor) {
            // The cast holds because newDialog returns an EditTextDialog.
            return (EditTextDialog) super.create(widthDivisor);
        }

        @Override
        protected CustomDialog newDialog(Context context) {
            return new EditTextDialog(context, R.style.mystyle);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.widget_edit_text_dialog;
        }

        @Override
        protected void bindContent(View layout, int textColor) {
            // The message set on the builder is not used here; the message colour is applied to
            // the typed text instead.
            payEdit = (EditText) layout.findViewById(R.id.dialog_edit);
            payEdit.setTextColor(textColor);
        }
    }
}
