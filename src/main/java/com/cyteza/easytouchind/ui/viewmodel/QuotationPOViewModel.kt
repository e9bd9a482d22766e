/*
 * Holds quote and purchase-order state in public MutableLiveData fields. The two create-response
 * holders are separate: saveQuotePOCreateResponse and its getter use quotePODataCreateResponse,
 * while saveQuotePOCreateResponseB writes quotePOCreateResponse.
 */
package com.cyteza.easytouchind.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cyteza.easytouchind.responseModels.createQuotePO.CreateQuotePOData
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.InvoiceBillLineItemCalculationData
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail

class QuotationPOViewModel : ViewModel() {
    var lineItemDetails = MutableLiveData<List<LineItemDetail>>()
    var lineItemCalculationResponse = MutableLiveData<InvoiceBillLineItemCalculationData>()
    var quotePODataCreateResponse = MutableLiveData<CreateQuotePOData>()
    var quotePOCreateResponse = MutableLiveData<CreateQuotePOData>()


    /**
     * Callers set lineItemDetails directly, as no save method exists for it, and the cast needs
     * them to store an ArrayList. An unset value yields a new empty list that is not kept.
     */
    fun getLineItemList(): ArrayList<LineItemDetail> {
        return if (lineItemDetails.value != null) {
            lineItemDetails.value as ArrayList<LineItemDetail>
        } else {
            ArrayList()
        }
    }

    fun saveLineItemCalculatonResponse(item: InvoiceBillLineItemCalculationData) {
        lineItemCalculationResponse.value = item
    }


    fun saveQuotePOCreateResponse(item: CreateQuotePOData) {
        quotePODataCreateResponse.value = item
    }

    fun getQuotePOCreateResponse(): CreateQuotePOData {
        return if (quotePODataCreateResponse.value != null) {
            quotePODataCreateResponse.value!!
        } else {
            CreateQuotePOData()
        }
    }
    /**
     * Recomputed on every access by calling getQuotePOCreateResponse.
     */
    val quotePOCreateResponse_2: CreateQuotePOData get() = getQuotePOCreateResponse()

    fun saveQuotePOCreateResponseB(item: CreateQuotePOData) {
        quotePOCreateResponse.value = item
    }
}
