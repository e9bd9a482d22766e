/*
 * Builds one popup menu section with Edit and Delete actions for the line item at a given
 * position, as a builder lambda the activity hands to a MaterialPopupMenuBuilder. Edit reopens the
 * add-line-item flow with the item. Delete shrinks the model's line item list, saves it and then
 * recalculates the invoice.
 */
package com.cyteza.easytouchind.ui.invoices.activities

import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail
import com.cyteza.easytouchind.utils.toast

fun CreateInvoiceActivity.moreOptionSection(
    data: LineItemDetail?,
    position: Int
): MaterialPopupMenuBuilder.() -> Unit {
    // Nothing here runs until the caller applies this lambda to a builder, and the callbacks run
    // only when an entry is tapped.
    return {
        section {

            item {
                label = getString(R.string.str_edit)
                icon = R.drawable.ic_edit_black

                // data must be non-null when Edit is tapped, or the !! throws.
                callback = {
                    loadAddLineItem(true, data!!)
                }

            }
            item {
                label = getString(R.string.str_delete)
                icon = R.drawable.ic_delete
                callback = {
                    // the last remaining line item can't be deleted
                    if (model.lineItemList?.size?:0>1){
                        // position must be a valid index into model.lineItemList at tap time.
                        model.lineItemList?.removeAt(position)
                        model.lineItemList?.let {
                            model.saveLineItemList(it)
                        }
                        // Recalculation comes after the save, so totals reflect the shortened
                        // list.
                        callInvoiceBillLineItemCalculationDetails()
                    }else{
                        toast(getString(R.string.str_val_you_cant_delete_record))
                    }
                }

            }
        }
    }
}
