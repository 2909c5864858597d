/*
 * Keeps a context for looking up string resources, along with a SweetAlertDialog and two flags for
 * shown and cancelable, with cancelable starting true.
 */
package com.norrolor.util;

import android.content.Context;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class DialogUtil {

    Context context;
    SweetAlertDialog dialog;

    boolean dialogShown = false;
    boolean cancelable = true;

    public DialogUtil(Context context) {
        this.context = context;
    }

    final String getString(int resid) {
        return context.getString(resid);
    }
}
