/*
 * The callback that FingerprintHelper invokes, with no result details, after a recognised
 * fingerprint.
 */
package com.cyteza.easytouchind.utils.fingerPrintHelper

interface OnAuthSuccessListener {
    fun onAuthenticationSucceeded()
}
