/*
 * Extends AlertDialog.Builder with one extra flag, auto-cancelable, which starts as true; this
 * class only stores the flag and reads it back.
 */
package com.cydebex.unleashed.utils;

import android.app.AlertDialog;
import android.content.Context;

public class UnleashedAlertBuilder extends AlertDialog.Builder{
    boolean isAutoCancelable = true;

    public UnleashedAlertBuilder(Context context) {

        super(context);
    }

    public boolean isAutoCancelable() {
        return isAutoCancelable;
    }

    public void setAutoCancelable(boolean autoCancelable) {
        isAutoCancelable = autoCancelable;
    }


}
