package com.cyteza.easytouchind.utils.fingerPrintHelper

import android.hardware.fingerprint.FingerprintManager
import android.os.CancellationSignal

/**
 * Listens for a fingerprint and tells the listener when one is recognised.
 */
@Suppress("DEPRECATION")
class FingerprintHelper(private val listener: OnAuthSuccessListener) : FingerprintManager.AuthenticationCallback() {

    fun startAuth(manager: FingerprintManager, cryptoObject: FingerprintManager.CryptoObject) {
        manager.authenticate(cryptoObject, CancellationSignal(), 0, this, null)
    }

    override fun onAuthenticationSucceeded(result: FingerprintManager.AuthenticationResult?) {
        listener.onAuthenticationSucceeded()
    }
}
