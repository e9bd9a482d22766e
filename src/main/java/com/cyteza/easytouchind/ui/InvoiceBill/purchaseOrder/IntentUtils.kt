package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

/**
 * Request codes for the address screen; the result handler tells an edited address from an added
 * one by them.
 */
object IntentUtils {
    const val REQUEST_CODE_ADD_ADDRESS = 1003
    const val REQUEST_CODE_EDIT_ADDRESS = 1004
}

/**
 * Preference key: "true" once the billing address may be edited.
 */
const val IS_ADDRESS_ADDED_EDIT_MODE = "is_address_added_edit_mode"

/**
 * Message for the next alertEdit dialog.
 */
var MESSAGE = ""
