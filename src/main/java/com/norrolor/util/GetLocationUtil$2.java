package com.norrolor.util;

import android.content.DialogInterface;

    /**
     * Dismisses the dialog without changing any setting.
     */
    class GetLocationUtil$2 implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
