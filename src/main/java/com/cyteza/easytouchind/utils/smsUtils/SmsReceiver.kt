package com.cyteza.easytouchind.utils.smsUtils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.provider.Telephony

/**
 * Registered in the manifest for incoming SMS: hands the six-digit code of each message to the
 * bound listener.
 */
class SmsReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        Telephony.Sms.Intents.getMessagesFromIntent(intent)?.forEach { message ->
            Regex("\\b\\d{6}\\b").find(message.messageBody ?: "")?.let { listener?.messageReceived(it.value) }
        }
    }

    companion object {
        private var listener: SmsListener? = null

        fun bindListener(listener: SmsListener?) {
            this.listener = listener
        }
    }
}
