/*
 * Holds an integer reason code for a Bluetooth failure. It turns the code into readable text for
 * toString().
 */
package com.ixrovik.smartchat.exceptions;

public class SmartChatBleException extends SmartChatException {

    protected final int mReason;

    public SmartChatBleException(int reason) {
        mReason = reason;
    }


    public int getReason() {
        return mReason;
    }

    public String reasonDescroption() {
        // Only reason 1 has a description here. Any other value falls through to "UNKNOWN", and
        // subclasses add their own cases.
        switch (mReason) {
            case 1:
                return "Pairing Failed";
        }

        return "UNKNOWN";
    }

    public String toString() {
        return "SmartChatBleException {reason=" + reasonDescroption() + "}";
    }
}
