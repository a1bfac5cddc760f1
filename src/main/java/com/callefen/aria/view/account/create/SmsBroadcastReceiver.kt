/*
 * Receives SMS Retriever broadcasts from Google Play Services and passes the result to a listener:
 * a success status forwards the consent intent from the extras, and a timeout reports failure.
 * register uses isRegistered to avoid registering twice, and unregister resets the flag.
 * smsBroadcastReceiverListener must be set before a broadcast arrives, since onReceive calls it
 * unchecked.
 */
package com.callefen.aria.view.account.create

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

class SmsBroadcastReceiver : BroadcastReceiver() {

    lateinit var smsBroadcastReceiverListener: SmsBroadcastReceiverListener
    /**
     * isRegistered becomes true after any register call, including one where registerReceiver
     * threw.
     */
    var isRegistered : Boolean = false;

    fun register(context: Context) {
        try {
            if (!isRegistered) {
                // The receiver-flag overload exists from API 33; RECEIVER_EXPORTED lets the Play
                // Services process deliver the broadcast, and SEND_PERMISSION limits senders to
                // holders of that permission.
                if (Build.VERSION.SDK_INT >= 33) {
                    context.registerReceiver(
                        this, IntentFilter(
                            SmsRetriever.SMS_RETRIEVED_ACTION
                        ), SmsRetriever.SEND_PERMISSION, null, Context.RECEIVER_EXPORTED
                    )
                } else {
                    context.registerReceiver(
                        this, IntentFilter(
                            SmsRetriever.SMS_RETRIEVED_ACTION
                        ), SmsRetriever.SEND_PERMISSION, null
                    )
                }
            }
        } finally {
            isRegistered = true
        }
    }

    fun unregister(context: Context) {
        // unregisterReceiver throws IllegalArgumentException when this receiver is not currently
        // registered.
        context.unregisterReceiver(this)
        isRegistered = false
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null) return
        if (intent.action == SmsRetriever.SMS_RETRIEVED_ACTION) {
            val extras = intent.extras;
            val status = extras?.get(SmsRetriever.EXTRA_STATUS) as Status
            // Status codes other than SUCCESS and TIMEOUT are ignored.
            when (status.statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    // Get the consent intent
                    val consentIntent : Intent? = extras?.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT);
                    smsBroadcastReceiverListener.onSuccess(consentIntent);
                }
                CommonStatusCodes.TIMEOUT -> {
                    smsBroadcastReceiverListener.onFailure();
                }
            }
        }
    }

    interface  SmsBroadcastReceiverListener{
        fun onSuccess(intent: Intent?);
        fun onFailure();
    }
}
