// Stand-in for the QuickBlox SDK (not served by any registry): the kinds of dialog.
package com.quickblox.chat.model;

public enum QBDialogType {
    PRIVATE, GROUP, PUBLIC_GROUP
}
