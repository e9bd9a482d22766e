/*
 * Keeps invoice and bill screen data in MutableLiveData holders, so every caller using the same
 * ViewModel instance reads what another one saved. Each save or set method writes a holder's
 * value, and its matching get method reads it back. When nothing has been stored, the get method
 * falls back to a new empty object, an empty list or an empty string. A few read-only properties
 * forward to those getters for property-style access. Writes assign value directly, so they must
 * run on the main thread.
 */
package com.cyteza.easytouchind.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cyteza.easytouchind.base.BaseDataModel
import com.cyteza.easytouchind.requestModels.InvoiceBillListRequest
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.InvoiceBillLineItemCalculationData
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import com.cyteza.easytouchind.ui.invoices.models.responseModels.createInvoce.CreateInvoiceData
import com.cyteza.easytouchind.ui.invoices.models.responseModels.createInvoce.GetInvoiceDataResponse

class InvoiceDataViewModel : ViewModel() {

    /**
     * Written only by setBilldata and read only by getBillData.
     */
    private val recordTotals = MutableLiveData<GetInvoiceDataResponse>()
    private var customerSupplierList = MutableLiveData<List<CommonModel>>()

    private var billInvoiceListRequest = MutableLiveData<InvoiceBillListRequest>()
    /**
     * Public, so callers can observe or replace it directly as well as through the save and get
     * methods.
     */
    var invoiceBillCreateResponse = MutableLiveData<CreateInvoiceData>()

    private var lineItemDetails = MutableLiveData<List<LineItemDetail>>()
    var lineItemCalculationResponse = MutableLiveData<InvoiceBillLineItemCalculationData>()
    private val saveInvoiceBill = MutableLiveData<String>()

    fun saveInvoiceBillCreateResponse(item: CreateInvoiceData) {
        invoiceBillCreateResponse.value = item
    }

    /**
     * When nothing is saved, the fallback CreateInvoiceData is built anew on each call and never
     * stored, so changes made to it are lost on the next call.
     */
    fun getInvoiceBillCreateResponse(): CreateInvoiceData {
        return if (invoiceBillCreateResponse.value != null) {
            invoiceBillCreateResponse.value!!
        } else {
            CreateInvoiceData()
        }
    }
    val invoiceBillCreateResponse_2: CreateInvoiceData get() = getInvoiceBillCreateResponse()

    fun saveLineItemList(item: ArrayList<LineItemDetail>) {
        lineItemDetails.value = item
    }

    /**
     * The cast holds because lineItemDetails is private and only saveLineItemList writes it,
     * taking an ArrayList. The saved list instance itself is returned, so edits to it show in
     * later reads.
     */
    fun getLineItemList(): ArrayList<LineItemDetail> {
        return if (lineItemDetails.value != null) {
            lineItemDetails.value as ArrayList<LineItemDetail>
        } else {
            ArrayList()
        }
    }
    /**
     * JvmName gives the getter the Java name lineItemList, since the default name would clash with
     * the getLineItemList method.
     */
    val lineItemList: ArrayList<LineItemDetail>? @JvmName("lineItemList") get() = getLineItemList()

    fun saveInvoiceBill(item: String) {
        saveInvoiceBill.value = item
    }

    fun getInvoiceBill(): String {
        return if (saveInvoiceBill.value != null) {
            saveInvoiceBill.value!!
        } else {
            ""
        }
    }

    fun setBilldata(item: GetInvoiceDataResponse) {
        recordTotals.value = item
    }

    fun getBillData(): GetInvoiceDataResponse {
        return if (recordTotals.value != null) {
            recordTotals.value!!
        } else {
            GetInvoiceDataResponse()
        }
    }

        fun setCustomerSupplierdata(item: ArrayList<CommonModel>) {
            customerSupplierList.value = item
        }

        /**
         * The cast checks only that the saved list is an ArrayList; element types are not checked
         * at runtime.
         */
        fun getCustomerSupplierData(): ArrayList<BaseDataModel> {
            return if (customerSupplierList.value != null) {
                customerSupplierList.value as ArrayList<BaseDataModel>
            } else {
                ArrayList()
            }
        }

    fun saveBillInvoiceListRequest(item: InvoiceBillListRequest) {
        billInvoiceListRequest.value = item
    }

    fun getBillInvoiceListRequest(): InvoiceBillListRequest {
        return if (billInvoiceListRequest.value != null) {
            billInvoiceListRequest.value!!
        } else {
            InvoiceBillListRequest()
        }
    }

    fun saveLineItemCalculationResponse(item: InvoiceBillLineItemCalculationData) {
        lineItemCalculationResponse.value = item
    }

    fun getLineItemCalculatonResponse(): InvoiceBillLineItemCalculationData {
        return if (lineItemCalculationResponse.value != null) {
            lineItemCalculationResponse.value!!
        } else {
            InvoiceBillLineItemCalculationData()
        }
    }
    val invoiceBillLineItemCalculationResponse: InvoiceBillLineItemCalculationData get() = getLineItemCalculatonResponse()
}
