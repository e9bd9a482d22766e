package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import android.view.View

/**
 * Runs action on every tap of the view.
 */
fun View.click(action: () -> Unit) {
    setOnClickListener { action() }
}
