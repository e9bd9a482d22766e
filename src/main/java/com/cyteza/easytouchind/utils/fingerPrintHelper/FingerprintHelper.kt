/*
 * Runs one fingerprint scan at a time. startAuth starts a scan with a fresh cancellation signal,
 * stopAuth cancels it, and only a success reaches the listener; errors and failed matches fall to
 * the base callback.
 */
package com.cyteza.easytouchind.utils.fingerPrintHelper

import android.hardware.fingerprint.FingerprintManager
import android.os.CancellationSignal

/**
 * Listens for a fingerprint and tells the listener when one is recognised.
 */
@Suppress("DEPRECATION")
class FingerprintHelper(private val listener: OnAuthSuccessListener) : FingerprintManager.AuthenticationCallback() {

    private var cancellationSignal: CancellationSignal? = null

    fun startAuth(manager: FingerprintManager, cryptoObject: FingerprintManager.CryptoObject) {
        val signal = CancellationSignal()
        // Kept so that stopAuth can cancel this scan.
        cancellationSignal = signal
        manager.authenticate(cryptoObject, signal, 0, this, null)
    }

    fun stopAuth() {
        cancellationSignal?.cancel()
        cancellationSignal = null
    }

    override fun onAuthenticationSucceeded(result: FingerprintManager.AuthenticationResult?) {
        listener.onAuthenticationSucceeded()
    }
}
