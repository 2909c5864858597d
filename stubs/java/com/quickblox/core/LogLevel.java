// Stand-in for the QuickBlox SDK (not served by any registry): the SDK's log levels.
package com.quickblox.core;

public enum LogLevel {
    DEBUG, NOTHING
}
