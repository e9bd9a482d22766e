// Stand-in for the SmsVerifyCatcher library (not served by any registry here): only what this app
// calls. While started it receives incoming SMS and hands the body of each one that passes the
// filters to the listener.
package com.stfalcon.smsverifycatcher

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.telephony.SmsMessage

fun interface OnSmsCatchListener<T> {
    fun onSmsCatch(message: T)
}

class SmsVerifyCatcher(private val activity: Activity, private val listener: OnSmsCatchListener<String>) {

    private var phoneNumberFilter: String? = null
    private var filter: Regex? = null
    private var registered = false

    private val receiver = object : BroadcastReceiver() {
        @Suppress("DEPRECATION")
        override fun onReceive(context: Context, intent: Intent) {
            val pdus = intent.extras?.get("pdus") as? Array<*> ?: return
            val format = intent.getStringExtra("format")
            val parts = pdus.filterIsInstance<ByteArray>().mapNotNull {
                if (Build.VERSION.SDK_INT >= 23) SmsMessage.createFromPdu(it, format) else SmsMessage.createFromPdu(it)
            }
            if (parts.isEmpty()) return
            val sender = parts[0].originatingAddress ?: ""
            val body = parts.joinToString("") { it.messageBody ?: "" }
            val number = phoneNumberFilter
            if (number != null && !sender.contains(number, ignoreCase = true)) return
            if (filter?.containsMatchIn(body) == false) return
            listener.onSmsCatch(body)
        }
    }

    /** Only messages whose sender address contains this are passed on. */
    fun setPhoneNumberFilter(phoneNumber: String) {
        phoneNumberFilter = phoneNumber
    }

    /** Only messages whose body has a match of this regular expression are passed on. */
    fun setFilter(regexp: String) {
        filter = Regex(regexp)
    }

    fun onStart() {
        if (registered) return
        activity.registerReceiver(receiver, IntentFilter(SMS_RECEIVED))
        registered = true
    }

    fun onStop() {
        if (!registered) return
        activity.unregisterReceiver(receiver)
        registered = false
    }

    /** The receiver is registered whatever the permission; SMS reach it once RECEIVE_SMS is granted. */
    @Suppress("UNUSED_PARAMETER")
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
    }

    private companion object {
        const val SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED"
    }
}
