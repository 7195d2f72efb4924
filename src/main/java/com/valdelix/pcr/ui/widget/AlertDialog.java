/*
 * Gives the older screens a message dialog typed as AlertDialog. MessageDialogBuilder reuses
 * CustomDialog.Builder whole and only swaps the instance it fills, so create and its three other
 * names all return an AlertDialog built from the same layout.
 */
package com.valdelix.pcr.ui.widget;

import android.content.Context;

import com.valdelix.pcr.R;

/**
 * The message dialog of the older task and bank screens: a CustomDialog built with
 * MessageDialogBuilder (also reachable as AlertDialog.Builder).
 */
public class AlertDialog extends CustomDialog {

    public AlertDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class MessageDialogBuilder extends CustomDialog.Builder {

        public MessageDialogBuilder(Context context) {
            super(context);
        }

        @Override
        protected CustomDialog newDialog(Context context) {
            // This override is what makes the cast in create hold; create fills whatever instance
            // this returns.
            return new AlertDialog(context, R.style.mystyle);
        }

        /**
         * widthDivisor divides the screen width, as in CustomDialog.Builder.create.
         */
        @Override
        public AlertDialog create(float widthDivisor) {
            return (AlertDialog) super.create(widthDivisor);
        }

        // The older screens name the same step setWidth, setWidthScale or setWidthRatio.
        public AlertDialog setWidth(float widthDivisor) {
            // setWidth, setWidthScale and setWidthRatio only build and return the dialog; none of
            // them shows it.
            return create(widthDivisor);
        }

        public AlertDialog setWidthScale(float widthDivisor) {
            return create(widthDivisor);
        }

        public AlertDialog setWidthRatio(float widthDivisor) {
            return create(widthDivisor);
        }
    }

    /**
     * Adds nothing, so both builder names behave the same.
     */
    public static class Builder extends MessageDialogBuilder {
        public Builder(Context context) {
            super(context);
        }
    }
}
