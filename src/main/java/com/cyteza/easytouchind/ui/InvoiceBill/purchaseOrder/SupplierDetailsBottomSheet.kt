package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textfield.TextInputEditText
import com.cyteza.easytouchind.R

/**
 * Shows the chosen supplier of the purchase order: its name, GSTIN, billing and shipping
 * addresses (from the host's supplierPartyDetails) and currencySymbol, the currency the order is
 * in.
 */
class SupplierDetailsBottomSheet(private val currencySymbol: String = "") : BottomSheetDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.bottom_sheet_supplier_details, container, false)
        val activity = requireActivity() as CreatePurchaseOrderActivity
        rootView.findViewById<TextView>(R.id.txtCompanyName).text =
            activity.findViewById<TextInputEditText>(R.id.edtSelectSupplier).text.toString()
        rootView.findViewById<TextView>(R.id.txtCurrencySymbol).text = currencySymbol
        activity.supplierPartyDetails?.let { details ->
            rootView.findViewById<TextView>(R.id.txtGstNum).text = details.gstin.orEmpty()
            // Empty parts are left out, so no address starts or ends with a comma.
            rootView.findViewById<TextView>(R.id.txtBillingAddressValue).text = listOf(
                details.billingAddress1, details.billingAddress2, details.billingTown,
                details.billingState, details.billingPincode, details.billingCountry
            ).filter { !it.isNullOrEmpty() }.joinToString(", ")
            rootView.findViewById<TextView>(R.id.txtShippingAddressValue).text = listOf(
                details.shippingAddress1, details.shippingAddress2, details.shippingTown,
                details.shippingState, details.shippingPincode, details.shippingCountry
            ).filter { !it.isNullOrEmpty() }.joinToString(", ")
        }
        return rootView
    }
}
