/*
 * A stateless click handler with an empty body; its one object instance serves every dialog that
 * uses it.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import kotlin.jvm.internal.Lambda

object CustomerAddressEmptyClick : Lambda<Unit>(1), Function1<Int, Unit> {
    override fun invoke(p1: Int) {}
}
