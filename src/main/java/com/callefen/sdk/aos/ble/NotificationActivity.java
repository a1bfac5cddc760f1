/*
 * Activity that closes itself as soon as it is created, without showing any content.
 */
package com.callefen.sdk.aos.ble;

import android.app.Activity;
import android.os.Bundle;

public class NotificationActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isTaskRoot();
        finish();
    }
}
