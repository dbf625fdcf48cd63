// A small replacement for LovelyDialog, which is not served: only the members the app calls.
package com.yarolegovich.lovelydialog;

import android.content.DialogInterface;

public class LovelyDialogCompat {

    // The replacement's buttons take DialogInterface listeners, so a listener is used as it is.
    public static DialogInterface.OnClickListener wrap(DialogInterface.OnClickListener listener) {
        return listener;
    }
}
