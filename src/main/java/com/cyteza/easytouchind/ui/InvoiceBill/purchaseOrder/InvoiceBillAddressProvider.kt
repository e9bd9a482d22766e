package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import android.content.Context

import com.cyteza.easytouchind.responseModels.invoiceBillCustomerAddressById.InvoiceBillAddressDetails

/**
 * What the address screen works on: the customer the address belongs to and, when one is edited,
 * its current details (null for a new address).
 */
class InvoiceBillAddressProvider(
    val context: Context,
    val data: InvoiceBillAddressDetails?,
    val customerId: String
)
