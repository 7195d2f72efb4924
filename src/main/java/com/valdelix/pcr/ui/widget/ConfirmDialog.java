/*
 * Collects the older screens' names for the cancel-reason dialog's results. ConfirmDialogBuilder
 * extends CancelDialog.Builder and adds only pass-through methods: the width setters call create,
 * and each group of getters returns the same underlying result, so any name can stand for another.
 */
package com.valdelix.pcr.ui.widget;

import android.content.Context;
import android.widget.EditText;

import java.util.HashMap;

/**
 * Cancel-reason dialog of the older task screens. It is the CancelDialog (four preset reasons and
 * an "other" choice with typed text), built through ConfirmDialogBuilder or its alias Builder.
 */
public final class ConfirmDialog {

    /**
     * Never instantiated; the class only holds the builders.
     */
    private ConfirmDialog() {
    }

    /**
     * The older screens read the same three results under several names: the map of picked preset
     * reasons, whether "other" is picked, and the field holding the typed reason.
     */
    public static class ConfirmDialogBuilder extends CancelDialog.Builder {

        public ConfirmDialogBuilder(Context context) {
            super(context);
        }

        /**
         * Builds the dialog with the screen width divided by widthDivisor; context must be an
         * Activity.
         */
        public CancelDialog setWidth(float widthDivisor) {
            // Both width names call create with the same divisor and return its dialog.
            return create(widthDivisor);
        }

        public CancelDialog setWidthRatio(float widthDivisor) {
            return create(widthDivisor);
        }

        /** Picked preset reasons (live map, key "feedbackN", value the reason text). */
        public HashMap<String, String> getCheckedReasons() {
            // All five map getters return the same object from getmFeedbacks, so a change made
            // through one is seen through the others.
            return getmFeedbacks();
        }

        public HashMap<String, String> getSelectedReasons() {
            return getmFeedbacks();
        }

        public HashMap<String, String> getSelectedMap() {
            return getmFeedbacks();
        }

        public HashMap<String, String> getReasonMap() {
            return getmFeedbacks();
        }

        public HashMap<String, String> getCheckedItems() {
            return getmFeedbacks();
        }

        /** True when "other" is picked, so the typed text is the reason. */
        public boolean isCustomReason() {
            // All four flag names read the same isFeedback5 value.
            return isFeedback5();
        }

        public boolean isInputMode() {
            return isFeedback5();
        }

        public boolean isOtherReason() {
            return isFeedback5();
        }

        public boolean isSingleMode() {
            return isFeedback5();
        }

        /** The field holding the typed reason; null before create() has run. */
        public EditText getInputView() {
            // Seven names return the one field from getEt_feed_back; read its text only after
            // create, when the field exists.
            return getEt_feed_back();
        }

        public EditText getReasonEdit() {
            return getEt_feed_back();
        }

        public EditText getReasonInput() {
            return getEt_feed_back();
        }

        public EditText getOtherReasonText() {
            return getEt_feed_back();
        }

        public EditText getOtherReasonView() {
            return getEt_feed_back();
        }

        public EditText getOtherReasonEdit() {
            return getEt_feed_back();
        }

        public EditText getSingleInput() {
            return getEt_feed_back();
        }
    }

    /**
     * Adds nothing; new ConfirmDialog.Builder and new ConfirmDialogBuilder behave the same.
     */
    public static class Builder extends ConfirmDialogBuilder {
        public Builder(Context context) {
            super(context);
        }
    }
}
