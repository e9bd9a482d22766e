/*
 * Holds bill-invoice state in LiveData fields so the fragments sharing this ViewModel can pass
 * create responses, line items, calculation results and currency values between them. Each save
 * method sets a LiveData value, which notifies active observers, and each get method reads that
 * value back, most of them substituting an empty default when nothing has been saved yet.
 */
package com.calvabex.easybelgium.ui.bills.fragments.bills.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cyteza.easytouchind.responseModels.invoiceBillCreate.InvoiceBillCreateData
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.InvoiceBillLineItemCalculationData
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail
import com.cyteza.easytouchind.ui.InvoiceBill.MultiCurrencyValue

class BillInvoiceViewModel  : ViewModel() {
    var invoiceBillCreateResponse: MutableLiveData<InvoiceBillCreateData> = MutableLiveData<InvoiceBillCreateData>()
    var lineItemDetails: MutableLiveData<List<LineItemDetail>> = MutableLiveData<List<LineItemDetail>>()
    var lineItemCalculationResponse: MutableLiveData<InvoiceBillLineItemCalculationData> = MutableLiveData<InvoiceBillLineItemCalculationData>()
    var multiCurrencyData: MutableLiveData<MultiCurrencyValue> = MutableLiveData<MultiCurrencyValue>()
    var tempItemDetails: MutableLiveData<List<LineItemDetail>> = MutableLiveData<List<LineItemDetail>>()

    // Separate JVM name so it does not clash with the property getter
    @JvmName("getInvoiceBillCreateResponseValue")
    fun getInvoiceBillCreateResponse(): InvoiceBillCreateData {
        // When nothing is saved, this returns a new empty object that is never stored, so changes
        // made to it are not kept.
        return invoiceBillCreateResponse.value ?: InvoiceBillCreateData()
    }
    val invoiceBillCreateResponse_2: InvoiceBillCreateData get() = getInvoiceBillCreateResponse()

    fun saveInvoiceBillCreateResponse(item: InvoiceBillCreateData) {
        invoiceBillCreateResponse.value = item
    }

    /**
     * LiveData requires setting value on the main thread, so this and the other save methods must
     * be called from it.
     */
    fun saveLineItemList(item : ArrayList<LineItemDetail>){
        lineItemDetails.value = item
    }
    fun getLineItemList() : ArrayList<LineItemDetail>{
         // Returns the saved list as an ArrayList, or a fresh empty list when no list has been
         // saved.
         return if(lineItemDetails.value != null) (lineItemDetails.value as ArrayList<LineItemDetail>?)!!
                else ArrayList()
    }
    /**
     * Exposed to Java as lineItemList() because the function above already takes the
     * getLineItemList name.
     */
    val lineItemList: ArrayList<LineItemDetail>? @JvmName("lineItemList") get() = getLineItemList()

    fun saveLineItemCalculatonResponse(item: InvoiceBillLineItemCalculationData){
        lineItemCalculationResponse.value = item
    }

    fun getLineItemCalculatonResponse() : InvoiceBillLineItemCalculationData{
        return lineItemCalculationResponse.value ?: InvoiceBillLineItemCalculationData()
    }

    fun saveMultiCurrency(item: MultiCurrencyValue){
        multiCurrencyData.value = item
    }

    /**
     * Unlike the other getters, this one returns null when no value has been saved.
     */
    fun getMultiCurrency() : MultiCurrencyValue?{
        return  multiCurrencyData.value
    }
}
