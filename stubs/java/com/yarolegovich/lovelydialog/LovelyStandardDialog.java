// A small replacement for LovelyDialog, which is not served: only the members the app calls.
// An AppCompat AlertDialog with a coloured title bar and coloured buttons.
package com.yarolegovich.lovelydialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

public class LovelyStandardDialog {

    public enum ButtonLayout { HORIZONTAL, VERTICAL }

    private final Context context;
    private final AlertDialog.Builder builder;
    private CharSequence title;
    private int topColor;
    private int buttonsColor;
    private int titleGravity = Gravity.START;
    private int messageGravity = Gravity.START;

    // AlertDialog lays its buttons out itself, so the layout is not used.
    public LovelyStandardDialog(Context context, ButtonLayout buttonLayout) {
        this.context = context;
        this.builder = new AlertDialog.Builder(context);
    }

    public LovelyStandardDialog setTopColorRes(int colorRes) {
        topColor = ContextCompat.getColor(context, colorRes);
        return this;
    }

    public LovelyStandardDialog setButtonsColorRes(int colorRes) {
        buttonsColor = ContextCompat.getColor(context, colorRes);
        return this;
    }

    public LovelyStandardDialog setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    public LovelyStandardDialog setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public LovelyStandardDialog setTitleGravity(int gravity) {
        titleGravity = gravity;
        return this;
    }

    public LovelyStandardDialog setMessageGravity(int gravity) {
        messageGravity = gravity;
        return this;
    }

    public LovelyStandardDialog setMessage(int messageRes) {
        builder.setMessage(messageRes);
        return this;
    }

    public LovelyStandardDialog setMessage(CharSequence message) {
        builder.setMessage(message);
        return this;
    }

    public LovelyStandardDialog setPositiveButton(int textRes, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(textRes, listener);
        return this;
    }

    public LovelyStandardDialog setNegativeButton(int textRes, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(textRes, listener);
        return this;
    }

    public LovelyStandardDialog setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setNeutralButton(text, listener);
        return this;
    }

    /**
     * Returns the AppCompat AlertDialog itself, while the library's show returns a plain Dialog.
     */
    public AlertDialog show() {
        TextView top = new TextView(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        top.setPadding(pad, pad, pad, pad);
        top.setText(title);
        top.setTextSize(20);
        top.setTextColor(Color.WHITE);
        top.setBackgroundColor(topColor);
        top.setGravity(titleGravity);
        builder.setCustomTitle(top);
        AlertDialog dialog = builder.show();
        TextView message = dialog.findViewById(android.R.id.message);
        if (message != null) {
            message.setGravity(messageGravity);
        }
        for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL}) {
            Button button = dialog.getButton(which);
            button.setTextColor(buttonsColor);
        }
        return dialog;
    }
}
