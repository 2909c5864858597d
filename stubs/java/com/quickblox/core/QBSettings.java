// Stand-in for the QuickBlox SDK (not served by any registry): the SDK settings; the stand-in logs nothing.
package com.quickblox.core;

public class QBSettings {
    private static final QBSettings INSTANCE = new QBSettings();

    public static QBSettings getInstance() {
        return INSTANCE;
    }

    public void setLogLevel(LogLevel logLevel) {
    }
}
