/*
 * Stateless no-argument callback with an empty body, kept as one shared object.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import kotlin.Unit

internal object CustomerAddressEmptyActionAlt : () -> Unit {
    override fun invoke() {

    }
}
