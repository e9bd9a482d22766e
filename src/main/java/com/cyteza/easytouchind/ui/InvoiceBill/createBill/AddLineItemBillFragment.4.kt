package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputEditText
import com.calvabex.easybelgium.ui.bills.fragments.bills.viewmodel.BillInvoiceViewModel
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.UpdateDataListener
import com.cyteza.easytouchind.requestModels.InvoiceBillLineItemCalculation.InvoiceBillLIneItemCalculationRequest
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import com.cyteza.easytouchind.utils.InvoiceBillType
import com.cyteza.easytouchind.utils.negativeButton
import com.cyteza.easytouchind.utils.positiveButton
import com.cyteza.easytouchind.utils.showDialog
import com.cyteza.easytouchind.utils.toast

/**
 * Screen for entering one line item of an invoice or bill; the shown logic validates the entered
 * fields before the item is confirmed.
 */
class AddLineItemBillFragment : Fragment(), UpdateDataListener {
    private var isCreditNote: Boolean = false
    /**
     * Stock entries matched by value against fkItemDetailId; checkSerialStock compares the text
     * before "(" with the typed batch number.
     */
    private val arraylist_itemStockList = ArrayList<CommonModel>()
    private lateinit var model: BillInvoiceViewModel
    private var invoiceBillLineItemCalculationRequest: InvoiceBillLIneItemCalculationRequest =
        InvoiceBillLIneItemCalculationRequest()
    /**
     * Its barcodeType, fkItemDetailId, isEnableBatchExpiry and isFromAllocate decide which checks
     * below apply.
     */
    private var lineItemDetailRequest: LineItemDetail = LineItemDetail()
    private lateinit var rootView: View

    /**
     * Checks run in a fixed order and only the first failing one shows its toast; the confirmation
     * dialog opens only when every check that applies has passed.
     */
    private fun checkLineItemValidation() {
        when {
            rootView.findViewById<TextInputEditText>(R.id.edtItemDescription).text?.toString()?.trim()
                ?.isEmpty()!! -> activity!!.toast(
                resources.getString(R.string.val_pay_desc)
            )
            // A GST rate counts as chosen only when the field is non-blank and no longer holds a
            // "Select" prompt; otherwise the last branch asks for it, naming the tax from the view
            // model.
            !rootView.findViewById<TextInputEditText>(R.id.edtGst).text.toString()
                .contains("Select") && rootView.findViewById<TextInputEditText>(R.id.edtGst).text?.toString()
                ?.trim()!!.isNotEmpty() -> {
                when {
                    rootView.findViewById<TextInputEditText>(R.id.edtQty).text?.toString()
                        ?.trim()?.isEmpty()!! ->
                        activity!!.toast(
                            resources.getString(R.string.quanitity_do_not_leave_empty)
                        )
                    // Barcode types "3" and "4" get batch/serial checks; every other type goes
                    // straight to the account check in the final branch.
                    lineItemDetailRequest.barcodeType.toString()
                        .equals("3", true)
                            || lineItemDetailRequest.barcodeType.toString()
                        .equals("4", true) -> {
                        // Credit notes and return invoices may leave the batch number empty; they
                        // continue to the checks in the else branch.
                        if (rootView.findViewById<TextInputEditText>(R.id.edtBatchNo).text.toString().trim()
                                .isEmpty() &&
                            !isCreditNote && invoiceBillLineItemCalculationRequest.invoiceType != InvoiceBillType.RETURN.type
                        ) {
                            if (rootView.findViewById<TextInputEditText>(R.id.edtBatchNo).text.toString().trim()
                                    .isEmpty()
                            ) {
                                // Type "3" asks for a batch number, type "4" for a serial number.
                                if (lineItemDetailRequest.barcodeType.toString()
                                        .equals("3", true)
                                ) {
                                    activity!!.toast(
                                        resources.getString(R.string.str_val_enter_batch_number)
                                    )
                                } else {
                                    activity!!.toast(
                                        resources.getString(R.string.str_val_enter_serial_number)
                                    )
                                }
                            }
                        } else {

                            // On return invoices the PR batch number is required unless the item
                            // came from allocation; the early return stops the remaining checks.
                            if ((lineItemDetailRequest.barcodeType.toString().equals("3", true)
                                        || lineItemDetailRequest.barcodeType.toString().equals("4", true))
                                && invoiceBillLineItemCalculationRequest.invoiceType == InvoiceBillType.RETURN.type
                                && rootView.findViewById<TextInputEditText>(R.id.edtPRBatchNo).text?.toString()?.trim()?.isEmpty()!! &&
                                !lineItemDetailRequest.isFromAllocate
                            ) {
                                activity!!.toast(getString(R.string.str_please_enter_serial_no))
                                return
                            }

                            when {
                                lineItemDetailRequest.barcodeType.toString()
                                    .equals("3", true) -> {
                                    // The manufacturing date is required only when batch expiry is
                                    // enabled and this is not a credit note.
                                    if (rootView.findViewById<TextInputEditText>(R.id.edtManuFacturingDate).text.toString()
                                            .trim()
                                            .isEmpty() &&
                                        !isCreditNote && lineItemDetailRequest.isEnableBatchExpiry!!
                                    ) {
                                        activity!!.toast(
                                            resources.getString(
                                                R.string.str_val_enter_manufacturing_date
                                            )
                                        )
                                    } else {
                                        when {
                                            lineItemDetailRequest.barcodeType.toString()
                                                .equals("3", true) -> {
                                                // The expiry date follows the same rule as the
                                                // manufacturing date.
                                                if (rootView.findViewById<TextInputEditText>(R.id.edtExpiryDate).text.toString()
                                                        .trim()
                                                        .isEmpty() &&
                                                    !isCreditNote && lineItemDetailRequest.isEnableBatchExpiry!!
                                                ) {
                                                    activity!!.toast(
                                                        getString(
                                                            R.string.str_val_enter_expiry_date
                                                        )
                                                    )
                                                } else {
                                                    // On approved invoices, an item linked to a stock
                                                    // detail (fkItemDetailId other than "0") must carry
                                                    // the batch number recorded in stock.
                                                    when {
                                                        (lineItemDetailRequest.barcodeType.toString()
                                                            .equals(
                                                                "3", true
                                                            ) || lineItemDetailRequest.barcodeType.toString()
                                                            .equals(
                                                                "4", true
                                                            ))
                                                                &&
                                                                !lineItemDetailRequest.fkItemDetailId.equals(
                                                                    "0", true
                                                                ) && !checkSerialStock()
                                                                && invoiceBillLineItemCalculationRequest.invoiceType == InvoiceBillType.APPROVED.type -> {
                                                            activity!!.toast(
                                                                resources.getString(R.string.str_val_serial_strock_number_should_same)
                                                            )
                                                        }
                                                        // At least one account must be chosen before the
                                                        // item can be confirmed.
                                                        view!!.findViewById<TextInputEditText>(R.id.edtAccountType).text.toString().isEmpty() -> {
                                                            activity?.toast(
                                                                getString(
                                                                    R.string.str_atleast_one_account
                                                                )
                                                            ) ?: return
                                                        }
                                                        else -> {
                                                            // All checks passed: both answers are handled by
                                                            // listeners bound to this fragment.
                                                            activity!!.showDialog {
                                                                setMessage(
                                                                    resources.getString(
                                                                        R.string.str_item_added_do_you_want_to_add_new_item
                                                                    )
                                                                )
                                                                positiveButton(
                                                                    getString(R.string.str_yes),
                                                                    dialogInterfaceListener = createPositiveListener(
                                                                        this@AddLineItemBillFragment
                                                                    )
                                                                )

                                                                negativeButton(
                                                                    resources.getString(R.string.str_no),
                                                                    dialogInterfaceListener = createNegativeListener(
                                                                        this@AddLineItemBillFragment
                                                                    )
                                                                )
                                                            }
                                                        }
                                                    }

                                                }
                                            }
                                        }
                                    }
                                }

                                (lineItemDetailRequest.barcodeType.toString()
                                    .equals("3", true) || lineItemDetailRequest.barcodeType.toString()
                                    .equals(
                                        "4", true
                                    )) &&
                                        !lineItemDetailRequest.fkItemDetailId.equals("0", true) &&
                                        !checkSerialStock() && invoiceBillLineItemCalculationRequest.invoiceType == InvoiceBillType.APPROVED.type -> activity!!.toast(
                                    resources.getString(R.string.str_val_serial_strock_number_should_same)
                                )
                                else -> {
                                    // Same account check and dialog as the type "3" path, for
                                    // items that are not type "3".
                                    if (view!!.findViewById<TextInputEditText>(R.id.edtAccountType).text.toString().isEmpty()) {
                                        activity?.toast(
                                            getString(
                                                R.string.str_atleast_one_account
                                            )
                                        ) ?: return
                                    } else {
                                        activity!!.showDialog {
                                            setMessage(
                                                resources.getString(
                                                    R.string.str_item_added_do_you_want_to_add_new_item
                                                )
                                            )
                                            positiveButton(
                                                getString(R.string.str_yes),
                                                dialogInterfaceListener = createPositiveListener(
                                                    this@AddLineItemBillFragment
                                                )
                                            )

                                            negativeButton(
                                                resources.getString(R.string.str_no),
                                                dialogInterfaceListener = createNegativeListener(
                                                    this@AddLineItemBillFragment
                                                )
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                    else -> {
                        // Items without batch or serial tracking need only an account before the
                        // dialog.
                        if (view!!.findViewById<TextInputEditText>(R.id.edtAccountType).text.toString().isEmpty()) {
                            activity?.toast(
                                getString(
                                    R.string.str_atleast_one_account
                                )
                            ) ?: return
                        } else {
                            activity!!.showDialog {
                                setMessage(
                                    resources.getString(
                                        R.string.str_item_added_do_you_want_to_add_new_item
                                    )
                                )
                                positiveButton(
                                    getString(R.string.str_yes),
                                    dialogInterfaceListener = createPositiveListener(
                                        this@AddLineItemBillFragment
                                    )
                                )

                                negativeButton(
                                    resources.getString(R.string.str_no),
                                    dialogInterfaceListener = createNegativeListener(
                                        this@AddLineItemBillFragment
                                    )
                                )
                            }
                        }
                    }
                }

            }
            else -> activity!!.toast(
                resources.getString(
                    R.string.val_select_gst_rate,
                    model.invoiceBillCreateResponse_2?.taxName
                )
            )
        }
    }

    // The entered batch number must match the one stock entry of the selected item detail
    private fun checkSerialStock(): Boolean {
        // Stays false when there is no stock list or no linked detail; only a single matching
        // entry whose batch equals the input sets it to true.
        var validateStock = false
        if (arraylist_itemStockList.isNotEmpty() && !lineItemDetailRequest.fkItemDetailId.equals("0", true)) {

            // singleOrNull yields null when no entry, or more than one entry, carries this detail
            // id; the comparison below then fails.
            val serialStock = arraylist_itemStockList.singleOrNull {
                it.value.equals(lineItemDetailRequest.fkItemDetailId, true)
            }?.text?.substringBefore("(")?.trim()

            // Case is ignored: an entry text "B123 (5)" gives "B123", which matches a typed
            // "b123".
            if (serialStock.equals(
                    rootView.findViewById<TextInputEditText>(R.id.edtBatchNo).text?.trim().toString(),
                    true
                )
            ) {
                validateStock = true
            }
        }
        return validateStock
    }


}
