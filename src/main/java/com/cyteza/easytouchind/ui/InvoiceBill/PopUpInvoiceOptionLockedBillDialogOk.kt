/*
 * Empty OK handler: it takes the Int from positiveButton and does nothing.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

val PopUpInvoiceOptionLockedBillDialogOk: (Int) -> Unit  = {}
