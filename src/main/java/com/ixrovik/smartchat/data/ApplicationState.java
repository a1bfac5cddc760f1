package com.ixrovik.smartchat.data;

/**
 * What the SmartChat engine is doing: nothing, scanning, listening to a connected inhaler, or busy
 * with a command.
 */
public enum ApplicationState {
    IDLE,
    SCAN,
    LISTEN,
    BUSY
}
