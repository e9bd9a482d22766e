package com.cyteza.easytouchind.ui.invoices.fragments

import android.annotation.SuppressLint
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.UpdateDataListener
import com.cyteza.easytouchind.requestModels.InvoiceBillLineItemCalculation.InvoiceBillLIneItemCalculationRequest
import com.cyteza.easytouchind.responseModels.invoiceBillItemDetailById.InvoiceBillItemDetailByIdData
import com.cyteza.easytouchind.responseModels.invoiceBillItemDetailById.InvoiceBillItemDetailByIdResponse
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import com.cyteza.easytouchind.ui.invoices.models.responseModels.createInvoce.CreateInvoiceData
import com.cyteza.easytouchind.ui.viewmodel.InvoiceDataViewModel
import com.cyteza.easytouchind.utils.InvoiceBillType

/**
 * Fragment that edits one invoice line item.
 */
class AddLineItemInvoiceFragment : Fragment(), UpdateDataListener, View.OnClickListener {

    private var invoiceBillCreateData = CreateInvoiceData()

    private var arrayListWarehouse = ArrayList<CommonModel>()
    private var arrayListGst = ArrayList<CommonModel>()
    private var arrayListBatchNo = ArrayList<CommonModel>()
    private var arrayListSerialNo = ArrayList<CommonModel>()
    private var arrayListAccountType = ArrayList<CommonModel>()


    private var lineItemDetailRequest = LineItemDetail()

    private var invoiceBillLineItemCalculationRequest = InvoiceBillLIneItemCalculationRequest()


    private var invoiceItemDetailsResponse: InvoiceBillItemDetailByIdResponse? = null

    private lateinit var rootView: View
    private var model: InvoiceDataViewModel? = null




    /**
     * Fills the line item form from the loaded item details and sets which fields are enabled.
     */
    @SuppressLint("SetTextI18n")
    private fun setItemData(data: InvoiceBillItemDetailByIdData) {
        // Any exception here, including the `!!` checks and `toInt()` on a non-numeric value, is
        // caught and printed. The form is then left partly filled and the save at the end is
        // skipped.
        try {
            // The lists are emptied first so that loading another item does not add to the
            // previous item's entries.
            arrayListBatchNo.clear()
            arrayListSerialNo.clear()
            arrayListWarehouse.clear()
            lineItemDetailRequest.fromAllocate = false
            rootView.findViewById<TextInputEditText>(R.id.edtSRBatchNo).isEnabled = true

            // The batch, serial and warehouse lists must be non-null. A null list throws and ends
            // the fill here.
            if(data.itemDetails.batchNoList!!.isNotEmpty()){
                arrayListBatchNo.addAll(data.itemDetails.batchNoList!!)
            }
            if(data.itemDetails.serialNoList!!.isNotEmpty()){
                arrayListSerialNo.addAll(data.itemDetails.serialNoList!!)
            }
            if(data.itemDetails.warehouseList!!.isNotEmpty()){
                arrayListWarehouse.addAll(data.itemDetails.warehouseList!!)
            }

           val item = data.itemDetails

            rootView.findViewById<TextInputEditText>(R.id.edtUnitPrice).setText("${item.unitPrice}")
            rootView.findViewById<TextInputEditText>(R.id.edtQty).setText("${item.quantity}")
            rootView.findViewById<TextInputEditText>(R.id.edtCessAmount).setText(item.cessRate)

            // This flag must be non-null. When it is off, the discount field shows
            // `defaultDecimalDigit` instead of the item's own discount.
            if(invoiceBillLineItemCalculationRequest.isItemWIseDiscount!!){
                if(item.itemDiscount != null && item.itemDiscount!!.isNotEmpty()){
                    rootView.findViewById<TextInputEditText>(R.id.edtDiscount).setText(item.itemDiscount)
                }
            }else{
                rootView.findViewById<TextInputEditText>(R.id.edtDiscount).setText(invoiceBillCreateData.invoiceDetailsData?.defaultDecimalDigit)
            }

            // `singleOrNull` gives null when there is no match or more than one. In that case the
            // account field and request fields keep their earlier values.
            val accountType = arrayListAccountType.singleOrNull { it.value.toInt() == data.itemDetails.accountNameId }
            accountType?.let {
                rootView.findViewById<TextInputEditText>(R.id.edtAccountType).setText(accountType.text)
                lineItemDetailRequest.accountNameId = accountType.value.toInt()
                lineItemDetailRequest.accountName = accountType.text
            }


            // The first warehouse is preselected and its details are fetched.
            if(arrayListWarehouse.isNotEmpty()){
                rootView.findViewById<TextInputEditText>(R.id.edtWareHouse).setText(arrayListWarehouse[0].text)
                callWareHouseDetailById(arrayListWarehouse[0].value)
            }

            rootView.findViewById<TextInputEditText>(R.id.edtItemDescription).setText(item.description)

            // For sales challans the next check replaces this one, so there only barcode types 3
            // and 4 decide.
            rootView.findViewById<TextInputEditText>(R.id.edtWareHouse).isEnabled = !item.itemCategoryType.equals("1", true)
            if(invoiceBillLineItemCalculationRequest.invoiceType == InvoiceBillType.SALES_CHALLAN.type){
                rootView.findViewById<TextInputEditText>(R.id.edtWareHouse).isEnabled = item.barCodeTypeId.equals("3", true) || item.barCodeTypeId.equals("4", true)
            }

            rootView.findViewById<TextInputLayout>(R.id.tilBatchNo).hint = getString(R.string.str_batch_no_serial_no)
            // Batch and serial selections are reset on every load and must be picked again.
            rootView.findViewById<TextInputEditText>(R.id.edtBatchNo).setText("")
            lineItemDetailRequest.batchNo = ""
            lineItemDetailRequest.serialNo = ""
            // Batch selection is open only when the category is not "1", batches exist and the
            // barcode type is 3 or 4.
            rootView.findViewById<TextInputEditText>(R.id.edtBatchNo).isEnabled = !item.itemCategoryType.equals("1", true) && arrayListBatchNo.isNotEmpty() &&  (item.barCodeTypeId.equals("3", true) || item.barCodeTypeId.equals("4", true))
            // The string template turns a null barcode type into "null", so this compare never
            // throws. Type 4 locks both quantity fields.
            rootView.findViewById<TextInputEditText>(R.id.edtQty).isEnabled = !"${item.barCodeTypeId}".equals("4", true)
            rootView.findViewById<TextInputEditText>(R.id.edtFreeQty).isEnabled = !"${item.barCodeTypeId}".equals("4", true)



            // The tax rate is editable only when tax is enabled, the party is VAT registered and
            // not on "Composition Scheme", and VAT is enabled. Otherwise the default rate is shown
            // and locked. A null `invoiceDetailsData` throws here.
            if(invoiceBillCreateData.isTaxEnable && invoiceBillCreateData.invoiceDetailsData?.isVatRegister!! && !invoiceBillCreateData.invoiceDetailsData!!.schemeName.equals("Composition Scheme", true)){
                if(invoiceBillLineItemCalculationRequest.isVatEnable && invoiceBillCreateData.isTaxEnable){
                    // When no single rate matches, the field is cleared and `taxRateId` becomes
                    // null.
                    val taxRate = arrayListGst.singleOrNull { it.value.toInt() == item.taxRateId }
                    rootView.findViewById<TextInputEditText>(R.id.edtGst).setText(taxRate?.text)
                    lineItemDetailRequest.taxRateId = taxRate?.value?.toInt()

                }else{
                    val taxRate = arrayListGst.singleOrNull { it.value.toInt() == invoiceBillCreateData.defaultTaxRateId }
                    rootView.findViewById<TextInputEditText>(R.id.edtGst).setText(taxRate?.text)
                    lineItemDetailRequest.taxRateId = taxRate?.value?.toInt()
                    rootView.findViewById<TextInputEditText>(R.id.edtGst).isEnabled = false
                }
            }else{
                val taxRate = arrayListGst.singleOrNull { it.value.toInt() == invoiceBillCreateData.defaultTaxRateId }
                rootView.findViewById<TextInputEditText>(R.id.edtGst).setText(taxRate?.text)
                lineItemDetailRequest.taxRateId = taxRate?.value?.toInt()
                rootView.findViewById<TextInputEditText>(R.id.edtGst).isEnabled = false
            }

            if(invoiceItemDetailsResponse!!.data.itemDetails.barCodeTypeId == "3" || invoiceItemDetailsResponse!!.data.itemDetails.barCodeTypeId == "4" ){
                // Barcode types 3 and 4 need no extra step before saving
            }
            // The request is saved only after every field above has been set.
            saveLineItemRequest(data, false)

        }catch (e: Exception){
            e.printStackTrace()
        }


    }






}
