/*
 * Offers two choices and forwards the one picked. The constructor passes its arguments on to
 * CommonPickerView and wraps the listener in the picker's callback.
 */
package com.valdelix.pcr.ui.widget;

import android.content.Context;

/**
 * Two-choice dialog (for example 相机 / 相册). It is a CommonPickerView whose pick is handed to an
 * OnPickListener; the dialog closes after the listener has run.
 */
public class ChoiceDialog extends CommonPickerView {

    /**
     * selected 0 or 1 pre-checks that item; any other value shows no check boxes.
     */
    public ChoiceDialog(Context context, String title, String text1, String text2, int selected,
                        final OnPickListener listener) {
        super(context, title, text1, text2, selected, new commonPickerPickedInterface() {
            @Override
            public void pickerPicked(String str, int position) {
                // A null listener is allowed; the pick is then dropped.
                if (listener != null) {
                    listener.onPick(str, position);
                }
            }
        });
    }
}
