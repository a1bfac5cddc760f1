/*
 * A Bluetooth exception that always carries reason 100. Its description and toString() both refer
 * to the missing location permission.
 */
package com.ixrovik.smartchat.exceptions;

public class SmartChatBleNoAccessLocationException extends SmartChatBleException {

    public SmartChatBleNoAccessLocationException() {
        super(100);

    }

    @Override
    public String reasonDescroption() {
        // Handles reason 100 here and passes any other reason to the parent, which knows only 1
        // and otherwise says "UNKNOWN".
        switch (mReason) {
            case 100:
                return "ACCESS_FINE_LOCATION_PERMISSION_MISSING";
        }

        return super.reasonDescroption();
    }

    public String toString() {
        return "SmartChatBleNoAccessLocationException Need ACCESS_COARSE_LOCATION or ACCESS_FINE_LOCATION permission to get scan results" +
                "{reason=" + reasonDescroption() + "}";
    }
}
