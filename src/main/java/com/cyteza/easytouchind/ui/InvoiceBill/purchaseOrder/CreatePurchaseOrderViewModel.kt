package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.cyteza.easytouchind.requestModels.quotesPo.quotePOLineItemCalculation.QuotePOLineItemCalculationRequest
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.InvoiceBillLineItemCalculationData
import com.cyteza.easytouchind.service.ApiProvider

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Line-item calculations the purchase order screen asks for without a progress dialog.
 * getLineItemDetail sends the request; a successful answer's data goes to lineItemDetail, and a
 * refused or failed call is only logged, under method and action.
 */
class CreatePurchaseOrderViewModel : ViewModel() {
    val lineItemDetail = MutableLiveData<InvoiceBillLineItemCalculationData>()
    private val job = Job()

    fun getLineItemDetail(request: QuotePOLineItemCalculationRequest, method: String, action: String) {
        CoroutineScope(Dispatchers.Main + job).launch {
            try {
                val response = ApiProvider.provideApi().quotePOLineItemCalculationDetailsAsync(request = request).await()
                if (response.isSuccess) lineItemDetail.value = response.data
                else Log.e(method, "$action: ${response.message}")
            } catch (e: Exception) {
                Log.e(method, action, e)
            }
        }
    }

    override fun onCleared() {
        job.cancel()
    }
}
