/*
 * Loading dialog with no behaviour of its own; constructing it builds the ZProgressHUD spinner
 * dialog unchanged.
 */
package com.valdelix.pcr.ui.widget;

import android.content.Context;

/**
 * The loading dialog of the account-binding screens; the same spinner as ZProgressHUD.
 */
public class LoadingDialog extends ZProgressHUD {

    public LoadingDialog(Context context) {
        super(context);
    }
}
