package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import android.os.Bundle
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import com.calvabex.easybelgium.ui.bills.fragments.bills.viewmodel.BillInvoiceViewModel
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.ShippingUpdateDataListener
import com.cyteza.easytouchind.base.UpdateDataListener
import com.cyteza.easytouchind.requestModels.InvoiceBillAllocateRequest
import com.cyteza.easytouchind.requestModels.InvoiceBillLineItemCalculation.InvoiceBillLIneItemCalculationRequest
import com.cyteza.easytouchind.responseModels.invoiceBillAllocate.InvoiceBillAllocateData
import com.cyteza.easytouchind.responseModels.invoiceBillCustomerAddressById.InvoiceBillAddressDetails
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail
import com.cyteza.easytouchind.service.ApiProvider
import com.cyteza.easytouchind.utils.loadPreferences
import com.cyteza.easytouchind.utils.loge
import com.cyteza.easytouchind.utils.replaceFragment
import com.cyteza.easytouchind.utils.showAuthCodeDialog
import com.cyteza.easytouchind.utils.showDialog
import com.cyteza.easytouchind.utils.showProgress
import com.cyteza.easytouchind.utils.hideProgress
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.HttpException
import unnamed.Network

/**
 * Hosts the bill creation screen: line item and supplier detail fragments are swapped into
 * R.id.fragment_Bill, and line items are kept in the shared BillInvoiceViewModel.
 */
class CreateBillActivity : AppCompatActivity(), UpdateDataListener, ShippingUpdateDataListener, CompoundButton.OnCheckedChangeListener {
    private lateinit var model: BillInvoiceViewModel

    private var customerId: String = ""

    private var invoiceBillLineItemCalculationRequest = InvoiceBillLIneItemCalculationRequest()
    private var invoiceBillAddressDetails = InvoiceBillAddressDetails()
    private var pageMode: Int = 0
    private var isCreditNote: Boolean = false
    private var showGst: Boolean = false


    // load add line item bill fragment
    fun loadAddLineItem(isEdit: Boolean, data: LineItemDetail?) {
        // Any failure while building or replacing the fragment leaves the current screen
        // unchanged.
        try {
            val fragment = AddLineItemBillFragment()
            val bundle: Bundle = Bundle()
            if (isEdit) {
                // The line item goes under "type" only in edit mode, so in add mode that key is
                // absent.
                bundle.putSerializable("type", data)
                loge(this, "addline object", Gson().toJson(data))
            }
            // The "isCdNote" key is only present for credit notes.
            if (isCreditNote) bundle.putSerializable(
                "isCdNote",
                isCreditNote)
            // The current calculation request is always passed, in both add and edit mode.
            bundle.putSerializable("Data", invoiceBillLineItemCalculationRequest)
            fragment.arguments = bundle
            replaceFragment(
                fragment, "AddLineItemBillFragment",
                R.id.fragment_Bill, supportFragmentManager
            )
        } catch (e: Exception) {

        }
    }




    // load view supplier details for invoice bill
    private fun loadViewSupplierDetails() {
        try {
            val fragment = ViewSupplierDetailsFragment()
            val bundle: Bundle = Bundle()
            bundle.putString(
                "type", findViewById<TextInputEditText>(R.id.edtSelectSupplier).text.toString())
            bundle.putString("customerId", customerId)
            bundle.putBoolean("showgst", showGst)
            bundle.putSerializable("Data", invoiceBillAddressDetails)
            val gson = Gson()
            // Gson turns a null list into the string "null", so the fragment gets a string under
            // "country" and "state" either way.
            val country = gson.toJson(model.invoiceBillCreateResponse_2?.invoiceDetailsData?.countryList)
            val state = gson.toJson(model.invoiceBillCreateResponse_2?.invoiceDetailsData?.stateList)
            bundle.putString("country", country)
            bundle.putString("state", state)
            // If the create response or its invoice details are null, !! throws here and the catch
            // below drops the navigation without any message.
            bundle.putString("shippingId", model.invoiceBillCreateResponse_2?.invoiceDetails!!.shippingId)
            bundle.putString("tax_name", model.invoiceBillCreateResponse_2!!.taxName)
            bundle.putString("country_id", model.invoiceBillCreateResponse_2!!.userCountryId)
            fragment.arguments = bundle
            replaceFragment(
                fragment, "ViewSupplierDetailsFragment",
                R.id.fragment_Bill, supportFragmentManager
            )
        } catch (e: Exception) {

        }
    }

    private fun callAllocateInvoiceDetail(allocateId :String){
        try {
            val request = InvoiceBillAllocateRequest()
            // The auth code is read from preferences on every call.
            request.authenticationCode = loadPreferences("auth_code")
            // A non-numeric allocateId throws here, and the outer catch skips the request
            // entirely.
            request.invoiceId = allocateId.toInt()
            request.pageMode = pageMode.toString()
            request.customerId = customerId
            val deferred = ApiProvider.provideApi().allocateInvoiceDetailAsync(request = request)
            // The progress indicator is shown while loading and hidden on success, on error and on
            // completion.
            Network.request(this, deferred, onSuccess = { response ->
                hideProgress(this)
                if (response.isSuccess) {
                    // The held line item list is emptied first and then replaced by the allocated
                    // invoice's items.
                    model.saveLineItemList(arrayListOf())
                    model.saveLineItemList(response.data.invoiceLineItemDetails as ArrayList<LineItemDetail>)
                    setAllocateLineItemData(response.data)
                } else {
                    showDialog {
                        it.setMessage(response.message)
                    }
                }
            }, onError = { error ->
                hideProgress(this)

                if (error is HttpException) {
                    // A 401 asks for the auth code again instead of showing an error message.
                    if (error.code() == 401) {
                        showAuthCodeDialog(this)
                    } else {
                        try {
                            when (error) {
                                is SocketTimeoutException ->
                                    showDialog { it.setMessage(getString(R.string.time_out)) }
                                is UnknownHostException ->
                                    showDialog { it.setMessage(getString(R.string.no_internet)) }
                                is ConnectException ->
                                    showDialog { it.setMessage(getString(R.string.connection_error)) }
                                else ->
                                    showDialog { it.setMessage(getString(R.string.something_went_wrong)) }
                            }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }
                } else
                    showDialog { it.setMessage(getString(R.string.something_went_wrong)) }

            }, onLoading = {
                showProgress()
            }, onComplete = {
                hideProgress(this)
            })

        }catch (e:Exception){
            e.printStackTrace()
        }
    }


    /**
     * Restores the line items, discount type, TDS setting and totals inputs from allocated invoice
     * data, then recalculates.
     */
    private fun setAllocateLineItemData(invoiceLineItemDetails: InvoiceBillAllocateData) {

        model.saveLineItemList(arrayListOf())
        model.saveLineItemList(invoiceLineItemDetails.invoiceLineItemDetails as ArrayList<LineItemDetail>)
        setDiscountPercentageType(invoiceLineItemDetails.discountType)
        setTDSType(invoiceLineItemDetails.isTDS.toString())
        findViewById<TextInputEditText>(R.id.edtValue).setText(invoiceLineItemDetails.discountPercentage)
        findViewById<TextInputEditText>(R.id.edtTds).setText(invoiceLineItemDetails.tdsPercentage)
        findViewById<TextInputEditText>(R.id.edtRoundOff).setText(invoiceLineItemDetails.roundoff)
        // Recalculation runs last, after the line items and the discount, TDS and round-off fields
        // are filled.
        callInvoiceBillLineItemCalculationDetails(true)
    }


}
