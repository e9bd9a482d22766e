/*
 * Receives the six-digit code that SmsReceiver found in an incoming message.
 */
package com.cyteza.easytouchind.utils.smsUtils

interface SmsListener {
    fun messageReceived(messageText: String)
}
