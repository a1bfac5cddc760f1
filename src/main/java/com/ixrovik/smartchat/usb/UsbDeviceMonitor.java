/*
 * Handles USB attach and detach broadcasts for one device identified by a vendor and product ID
 * pair. On attach, it stores the device on the SmartChat singleton, closes the SmartChatInterface
 * connection and posts a USB_STATUS notification with the USB_OTG title and the CONNECTED
 * description. On detach, it clears the stored device and posts DISCONNECTED. Nothing happens when
 * SmartChatInterface has no instance, when the intent has no action, or when the IDs do not match.
 */
package com.ixrovik.smartchat.usb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.ixrovik.smartchat.comms.SmartChat;
import com.ixrovik.smartchat.comms.SmartChatInterface;
import com.ixrovik.smartchat.comms.SmartChatNotification;
import com.ixrovik.smartchat.logging.ApplicationLogManager;

/**
 * Receiver for USB connection changes
 */
public class UsbDeviceMonitor extends BroadcastReceiver {

    private static final String TAG = "UsbDeviceMonitor";

    // Smart Turbo Disk USB identifiers
    private static final int SMART_TURBO_PRODUCT_ID = 24577;
    private static final int SMART_TURBO_VENDOR_ID = 1027;

    /**
     * This title and the two descriptions that follow form the payload of each USB_STATUS
     * notification.
     */
    public static final String USB_OTG_MESSAGE = "USB_OTG";
    public static final String USB_OTG_CONNECTED = "CONNECTED";
    public static final String USB_OTG_DISCONNECTED = "DISCONNECTED";

    @Override
    public void onReceive(Context context, Intent intent) {
        ApplicationLogManager.info("Received a USB Connection change");


        // Every later branch calls SmartChatInterface.getInstance(), so the handler stops here
        // when there is no instance.
        if( SmartChatInterface.getInstance()==null){
            ApplicationLogManager.warn(TAG,"SmartChat interface not set");
            return;
        }

        // The action is checked for null here because the branches below call equals on it.
        if (intent.getAction() == null)
            return;

        // Smart Turbo Disk has been connected
        if (intent.getAction().equals(UsbManager.ACTION_USB_DEVICE_ATTACHED)) {

            UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            if ((usbDevice.getVendorId() == SMART_TURBO_VENDOR_ID) && (usbDevice.getProductId() == SMART_TURBO_PRODUCT_ID)) {

                // The extra is read from the intent a second time and stored as SmartChat's
                // current device.
                SmartChat.getInstance().usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

                if (SmartChat.getInstance().usbDevice != null) {
                    // The existing device connection is closed before the CONNECTED notice is
                    // posted.
                    SmartChatInterface.getInstance().closeDeviceConnection();
                    SmartChatInterface.getInstance().postNotificationWithTitleAndDescription(SmartChatNotification.NotificationType.USB_STATUS, USB_OTG_MESSAGE, USB_OTG_CONNECTED);
                }

            }

            // Smart Turbo Disk has been disconnected
        } else if (intent.getAction().equals(UsbManager.ACTION_USB_DEVICE_DETACHED)) {
            // DISCONNECTED is posted only for the Smart Turbo Disk vendor and product pair.
            // SmartChat.usbDevice is cleared here.
            UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            if (usbDevice != null && (usbDevice.getVendorId() == SMART_TURBO_VENDOR_ID) && (usbDevice.getProductId() == SMART_TURBO_PRODUCT_ID)) {
                SmartChat.getInstance().usbDevice = null;
                SmartChatInterface.getInstance().postNotificationWithTitleAndDescription(SmartChatNotification.NotificationType.USB_STATUS, USB_OTG_MESSAGE, USB_OTG_DISCONNECTED);
            }

        }
    }
}
