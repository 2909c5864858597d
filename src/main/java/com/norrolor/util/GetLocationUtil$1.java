package com.norrolor.util;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * Opens the system location settings through the owning util's context.
 */
class GetLocationUtil$1 implements DialogInterface.OnClickListener {
    GetLocationUtil locationUtil;

    @Override
    public void onClick(DialogInterface dialog, int id) {

        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        locationUtil.context.startActivity(intent);
    }
}
