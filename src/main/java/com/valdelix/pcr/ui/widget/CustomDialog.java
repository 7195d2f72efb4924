/*
 * Builds a message dialog from fields set on CustomDialog.Builder. create asks newDialog for the
 * instance, inflates getLayoutId, fills the title and lets bindContent fill the middle. It then
 * sets or hides both buttons and the divider and sizes the window; subclasses change only those
 * three hooks. The setters must run before create, since create reads the fields once and later
 * changes do not reach a built dialog.
 */
package com.valdelix.pcr.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.valdelix.pcr.R;

/**
 * Message dialog with an optional title and up to two buttons, built with CustomDialog.Builder.
 * A button first closes the dialog and then calls its listener, so a null listener just closes it.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Holds what create reads; create can run more than once, each time making a new dialog from
     * the current fields.
     */
    public static class Builder {
        protected final Context context;
        private String title;
        private CharSequence message;
        private String positiveText;
        private OnClickListener positiveListener;
        private String negativeText;
        private OnClickListener negativeListener;
        /**
         * Defaults: dark grey message text and blue button text, used unless setTextcolor or
         * setBlueTextcolor is called.
         */
        private int messageColor = Color.parseColor("#333333");
        private int buttonColor = Color.parseColor("#ff1E90FF");

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * An empty or null title hides the title row.
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Accepts plain text or styled text such as Html.fromHtml output.
         */
        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /** Colour of the message text. */
        public Builder setTextcolor(int color) {
            this.messageColor = color;
            return this;
        }

        /** Colour of the button texts, blue by default. */
        public Builder setBlueTextcolor(int color) {
            this.buttonColor = color;
            return this;
        }

        /**
         * widthDivisor divides the screen width: 1.25 on a 1080 px screen gives an 864 px dialog.
         * The dialog is returned unshown.
         */
        public CustomDialog create(float widthDivisor) {
            final CustomDialog dialog = newDialog(context);
            // Must come before setContentView below, since Android rejects window features
            // requested after the content is set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Inflated without a parent; the window width is set further down.
            View layout = LayoutInflater.from(context).inflate(getLayoutId(), null);

            TextView titleView = (TextView) layout.findViewById(R.id.dialog_title);
            if (TextUtils.isEmpty(title)) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setText(title);
                // Fake bold draws the title heavier without needing a bold font.
                titleView.getPaint().setFakeBoldText(true);
            }
            // The message colour goes through the hook so subclasses can apply it to their own
            // content.
            bindContent(layout, messageColor);

            Button positive = (Button) layout.findViewById(R.id.dialog_positive);
            Button negative = (Button) layout.findViewById(R.id.dialog_negative);
            // A null text hides that button; the divider and button row are then handled by the
            // checks below.
            bindButton(dialog, negative, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            bindButton(dialog, positive, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            // The divider between the buttons shows only when both are there; with neither, the
            // whole button row goes.
            if (negativeText == null || positiveText == null) {
                // For example, with a positive button only the divider goes and the row stays.
                layout.findViewById(R.id.dialog_button_divider).setVisibility(View.GONE);
            }
            if (negativeText == null && positiveText == null) {
                layout.findViewById(R.id.dialog_buttons).setVisibility(View.GONE);
                layout.findViewById(R.id.dialog_buttons_line).setVisibility(View.GONE);
            }

            dialog.setContentView(layout);
            // Width comes from the screen, not from a parent; a null window keeps the default
            // width.
            if (dialog.getWindow() != null) {
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
                // A divisor of 0 or below falls back to 1, the full screen width; 2 on a 720 px
                // screen gives 360 px.
                lp.width = (int) (screenWidth / (widthDivisor > 0 ? widthDivisor : 1f));
                dialog.getWindow().setAttributes(lp);
            }
            // Touches outside do not close it; the buttons (or back) do.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        private void bindButton(final Dialog dialog, Button button, String text,
                                final OnClickListener listener, final int which) {
            // Only null hides the button; an empty string still shows a blank button.
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setTextColor(buttonColor);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissed first, so a listener that opens another dialog or screen need not
                    // close this one, and a null listener still closes it.
                    dialog.dismiss();
                    if (listener != null) {
                        // which is BUTTON_POSITIVE or BUTTON_NEGATIVE, so one listener can serve
                        // both buttons.
                        listener.onClick(dialog, which);
                    }
                }
            });
        }

        /** The dialog instance create() fills; subclasses return their own dialog type. */
        protected CustomDialog newDialog(Context context) {
            return new CustomDialog(context, R.style.mystyle);
        }

        /** Layout with dialog_title, dialog_buttons(_line), dialog_negative/positive and the divider. */
        protected int getLayoutId() {
            // A replacement layout must keep every id create looks up, since each is used without
            // a null check.
            return R.layout.widget_custom_dialog;
        }

        /** Fills the part between title and buttons; here the message text. */
        protected void bindContent(View layout, int textColor) {
            TextView messageView = (TextView) layout.findViewById(R.id.dialog_message);
            // An empty or null message hides the message view.
            if (TextUtils.isEmpty(message)) {
                messageView.setVisibility(View.GONE);
            } else {
                messageView.setText(message);
                messageView.setTextColor(textColor);
            }
        }
    }
}
