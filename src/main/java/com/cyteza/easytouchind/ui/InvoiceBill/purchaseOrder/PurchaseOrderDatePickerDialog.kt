package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle

import androidx.fragment.app.DialogFragment

import java.util.Calendar

/**
 * Date picker for the purchase order's dates. fromDate is the earliest date offered and toDate the
 * latest, both in epoch milliseconds; null leaves that side open. The pick goes to the host's
 * onDatePicked: as the delivery date when fromDate bounds the picker, else as the purchase date.
 */
class PurchaseOrderDatePickerDialog(private val fromDate: Long? = null, private val toDate: Long? = null) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = requireActivity() as CreatePurchaseOrderActivity
        val type = if (fromDate != null) "deliveryDate" else "purchaseDate"
        // The picker opens at the screen's last picked date.
        val dialog = DatePickerDialog(
            activity,
            { view, year, monthOfYear, dayOfMonth ->
                activity.onDatePicked(activity, type, view, year, monthOfYear, dayOfMonth)
            },
            activity.cal[Calendar.YEAR],
            activity.cal[Calendar.MONTH],
            activity.cal[Calendar.DAY_OF_MONTH]
        )
        fromDate?.let { dialog.datePicker.minDate = it }
        toDate?.let { dialog.datePicker.maxDate = it }
        return dialog
    }
}
