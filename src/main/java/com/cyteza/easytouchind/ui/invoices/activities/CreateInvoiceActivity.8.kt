package com.cyteza.easytouchind.ui.invoices.activities

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.textfield.TextInputEditText
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.ShippingUpdateDataListener
import com.cyteza.easytouchind.base.UpdateDataListener
import com.cyteza.easytouchind.requestModels.InvoiceBillCustomerAddressByIdRequest
import com.cyteza.easytouchind.requestModels.InvoiceBillLineItemCalculation.InvoiceBillLIneItemCalculationRequest
import com.cyteza.easytouchind.requestModels.InvoiceBillProjectCurrencyDetailsRequest
import com.cyteza.easytouchind.requestModels.saveInvoiceBill.SaveInvoiceBillRequest
import com.cyteza.easytouchind.responseModels.invoiceBillCustomerAddressById.InvoiceBillAddressDetails
import com.cyteza.easytouchind.responseModels.invoiceBillCustomerAddressById.InvoiceBillCustomerAddressByIdData
import com.cyteza.easytouchind.responseModels.invoiceBillCustomerAddressById.InvoiceBillCustomerAddressByIdResponse
import com.cyteza.easytouchind.responseModels.invoiceBillProjectCurrencyDetails.InvoiceBillProjectCurrencyDetailsResponse
import com.cyteza.easytouchind.service.ApiProvider
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import com.cyteza.easytouchind.ui.viewmodel.InvoiceDataViewModel
import com.cyteza.easytouchind.utils.InvoiceBillType
import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.loadPreferences
import com.cyteza.easytouchind.utils.showAuthCodeDialog
import com.cyteza.easytouchind.utils.showDialog
import com.cyteza.easytouchind.utils.showProgress
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.HttpException
import unnamed.Network

/**
 * Screen for creating an invoice or bill. It also receives data updates and shipping updates
 * through the listener interfaces.
 */
class CreateInvoiceActivity :
    AppCompatActivity(),
    View.OnClickListener,
    UpdateDataListener, ShippingUpdateDataListener {
    private var invoiceType = 0
    lateinit var model: InvoiceDataViewModel

    private var pageMode = 0

    private var showGst = false

    private var invoiceBillCustomerAddressByIdRequest = InvoiceBillCustomerAddressByIdData()

    private var customerId = ""
    private var customerName = ""
    private val arrayListProject: ArrayList<CommonModel> = arrayListOf()
    private val arrayListCurrency: ArrayList<CommonModel> = arrayListOf()
    private val arrayListAllocateTo: ArrayList<CommonModel> = arrayListOf()

    private var invoiceBillLineItemCalculationRequest  = InvoiceBillLIneItemCalculationRequest()

    var saveInvoiceBillRequest  = SaveInvoiceBillRequest()

    private var invoiceBillAddressDetails = InvoiceBillAddressDetails()


    /**
     * Loads address, project, allocation and currency data for the chosen customer, using the bill
     * date currently in the field. The id given here becomes customerId once the call succeeds.
     */
    fun callCustomerAddressById(supplierId: String) {
        try {
            val request = InvoiceBillCustomerAddressByIdRequest()

            request.authenticationCode = loadPreferences("auth_code")
            request.clientId = loadPreferences("client_id")
            request.customerId = supplierId
            request.pageMode = pageMode.toString()
            request.invoiceBillDate =
                findViewById<TextInputEditText>(R.id.edtBillDate).text.toString()
                Network.request<InvoiceBillCustomerAddressByIdResponse>(
                    this,
                    ApiProvider.provideApi().customerAddressByIdAsync(request = request),
                    {
                        hideProgress()
                        if (it.isSuccess) {
                           // The shipping address is set before customerId is stored, and
                           // customerId changes only on success, so a failed lookup keeps the
                           // previously selected customer.
                           setShippingAddress(it.data.invoiceBillAddressDetails!!,
                               it.data.isPlaceOfSupplyDisable, it.data.showPlaceOfSupplyText)
                            customerId = supplierId
                            setCustomerDetailsData(it.data)
                        } else {
                            showDialog { setMessage(it.message) }
                        }
                    },
                    {
                        // Progress is hidden here as well as in the success and last callbacks, so
                        // every outcome clears it.
                        hideProgress()
                        if (it is HttpException) {
                            // A 401 opens the auth-code dialog and offers no retry.
                            if (it.code() == 401) {
                                showAuthCodeDialog()
                            } else {
                                try {
                                    // Every branch offers a retry of the same request
                                    when (it) {
                                        is SocketTimeoutException -> {
                                            showDialog {
                                                // A retry calls the method again with the same id,
                                                // so the request is rebuilt and the bill date is
                                                // read from the field again.
                                                setPositiveButton(android.R.string.ok) { _, _ -> callCustomerAddressById(supplierId) }
                                            }
                                        }

                                        is UnknownHostException -> {
                                            showDialog {
                                                setPositiveButton(android.R.string.ok) { _, _ -> callCustomerAddressById(supplierId) }
                                            }
                                        }

                                        is ConnectException -> {
                                            showDialog {
                                                setPositiveButton(android.R.string.ok) { _, _ -> callCustomerAddressById(supplierId) }
                                            }
                                        }

                                        else -> {
                                            showDialog {
                                                setPositiveButton(android.R.string.ok) { _, _ -> callCustomerAddressById(supplierId) }
                                            }
                                        }
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        } else {
                            // Failures that are not HTTP errors only get a dismiss button, with no
                            // retry.
                            showDialog {
                                setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                            }
                        }
                    },
                    {
                        // The third callback shows progress and the fourth hides it.
                        showProgress()
                    },
                    {
                        hideProgress()
                    }
                )

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Applies a successful customer lookup to the form and to the pending save and line-item
     * requests.
     */
    private fun setCustomerDetailsData(data: InvoiceBillCustomerAddressByIdData) {
        try {
            viewSupplierDetails(true)
            // This keeps the whole response data for the customer, despite the field name.
            this.invoiceBillCustomerAddressByIdRequest = data
            customerName =
                findViewById<TextInputEditText>(R.id.edtSelectCustomer).text.toString()


            val projectList = data.projectList

            // The project list is replaced only when the response has a non-empty list. A null or
            // empty list leaves the previous customer's projects in place.
            if (projectList != null){
                if (projectList.isNotEmpty()){
                    arrayListProject.clear()
                    arrayListProject.addAll(projectList)
                }
            }


            // Unlike the projects, the allocate-to list is always cleared, so a null
            // invoiceBillList leaves it empty.
            arrayListAllocateTo.clear()
            val invoiceBillList = data.invoiceBillList
            if (invoiceBillList != null){
                arrayListAllocateTo.addAll(invoiceBillList)
            }

            // Allocate-to is shown only for CD_NOTE and RETURN invoice types.
            showAllocateTo(invoiceType == InvoiceBillType.CD_NOTE.type || invoiceType == InvoiceBillType.RETURN.type)
            // Cleared because the allocate-to choices were just rebuilt for the new customer.
            findViewById<TextInputEditText>(R.id.edtAllocateTo).setText("")
            saveInvoiceBillRequest.invoiceBillAddressDetails = data.invoiceBillAddressDetails
            invoiceBillLineItemCalculationRequest.currencyClientId = data.customerCurrencyId.toString()
            invoiceBillLineItemCalculationRequest.currencyRate = data.currencyRate.toString()
            // If the address details or their GSTIN are null, toString() sends the literal string
            // "null".
            invoiceBillLineItemCalculationRequest.customerGSTIN = data.invoiceBillAddressDetails?.GSTIN.toString()

            // The GSTIN flag comes from the customer response, so it changes whenever a new
            // customer is selected.
            showGst = data.showGSTIN
            callCurrencyDetailById(data.customerCurrencyId.toString())
            if (arrayListCurrency.isNotEmpty()) {
                // The currency ids are compared as strings, ignoring case. singleOrNull yields
                // null when there is no match and also when there are several.
                val objCurrency =
                    arrayListCurrency.singleOrNull { data.customerCurrencyId.toString().equals(it.value,true) }
                findViewById<TextInputEditText>(R.id.edtCurrency).setText(objCurrency!!.text)
            }
            if (data.invoiceBillAddressDetails!!.selectedshippingcountryId != 98) {
                    showPlaceOfSupplyNdData(data.showPlaceOfSupplyText,data.showPlaceOfSupply, data.invoiceBillAddressDetails?.placeOfSupply, !data.isPlaceOfSupplyDisable )
            } else {
                showPlaceOfSupplyNdData(data.showPlaceOfSupplyText,data.showPlaceOfSupply, data.invoiceBillAddressDetails?.placeOfSupply, !data.isPlaceOfSupplyDisable)
            }

            // This resets the value field to the create response's default decimal digit each time
            // a customer is loaded.
            changeDiscountCustomer(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    private fun changeDiscountCustomer(isFromCustomer: Boolean) {
        findViewById<TextInputEditText>(R.id.edtValue).setText(model.invoiceBillCreateResponse.value?.invoiceDetailsData?.defaultDecimalDigit)

    }
    /**
     * Fetches the currency for a project. Unlike the customer lookup, this request carries only
     * the auth code and the project id.
     */
    fun callProjectCurrencyDetails(projectId: String) {
        try {

            val request = InvoiceBillProjectCurrencyDetailsRequest()

            request.authenticationCode = loadPreferences("auth_code")
            request.projectId = projectId
            Network.request<InvoiceBillProjectCurrencyDetailsResponse>(
                this,
                ApiProvider.provideApi().projectCurrencyDetailsAsync(request = request),
                {
                    hideProgress()
                    if (it.isSuccess) {
                        // On success the result goes to setSelectCurrencyId. A failure shows the
                        // server message and changes nothing.
                        setSelectCurrencyId(it.data)
                    } else {
                        showDialog { setMessage(it.message) }
                    }
                },
                {
                    hideProgress()
                    if (it is HttpException) {
                        if (it.code() == 401) {
                            showAuthCodeDialog()
                        } else {
                            try {
                                // Every branch offers a retry of the same request
                                when (it) {
                                    is SocketTimeoutException -> {
                                        showDialog {
                                            setPositiveButton(android.R.string.ok) { _, _ -> callProjectCurrencyDetails(projectId) }
                                        }
                                    }

                                    is UnknownHostException -> {
                                        showDialog {
                                            setPositiveButton(android.R.string.ok) { _, _ -> callProjectCurrencyDetails(projectId) }
                                        }
                                    }

                                    is ConnectException -> {
                                        showDialog {
                                            setPositiveButton(android.R.string.ok) { _, _ -> callProjectCurrencyDetails(projectId) }
                                        }
                                    }

                                    else -> {
                                        showDialog {
                                            setPositiveButton(android.R.string.ok) { _, _ -> callProjectCurrencyDetails(projectId) }
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } else {
                       showDialog {
                           setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                       }
                    }
                },
                {
                    showProgress()
                },
                {
                    hideProgress()
                }
            )

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
