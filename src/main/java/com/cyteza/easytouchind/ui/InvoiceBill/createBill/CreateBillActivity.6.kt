package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.textfield.TextInputEditText
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.ShippingUpdateDataListener
import com.cyteza.easytouchind.base.UpdateDataListener
import com.cyteza.easytouchind.requestModels.InvoiceBillCurrencyDetailByIdRequest
import com.cyteza.easytouchind.requestModels.InvoiceBillCustomerAddressByIdRequest
import com.cyteza.easytouchind.requestModels.InvoiceBillLineItemCalculation.InvoiceBillLIneItemCalculationRequest
import com.cyteza.easytouchind.requestModels.InvoiceBillProjectCurrencyDetailsRequest
import com.cyteza.easytouchind.requestModels.saveInvoiceBill.SaveInvoiceBillRequest
import com.cyteza.easytouchind.responseModels.invoiceBillCurrencyDetailById.InvoiceBillCurrencyDetailByIdData
import com.cyteza.easytouchind.responseModels.invoiceBillCustomerAddressById.InvoiceBillAddressDetails
import com.cyteza.easytouchind.responseModels.invoiceBillProjectCurrencyDetails.InvoiceBillProjectCurrencyDetailsData
import com.cyteza.easytouchind.service.ApiProvider
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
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

class CreateBillActivity : AppCompatActivity(), UpdateDataListener, ShippingUpdateDataListener,
    CompoundButton.OnCheckedChangeListener {
    //region Variable Declaration
    private var isEdit: Boolean = false
    private var isCopy: Boolean = false
    private var isCopytoBill: Boolean = false
    private var pageMode: Int = 0
    /**
     * Currency choices matched against the project's selected currency id.
     */
    private val arraylist_currency: ArrayList<CommonModel> = ArrayList()
    /**
     * Discount types for the current currency, replaced on each currency lookup.
     */
    private val arraylist_invoiceDiscount: ArrayList<CommonModel> = ArrayList()
    /**
     * Holds the last customer whose address lookup succeeded.
     */
    private var customerId: String = ""
    private var invoiceBillLineItemCalculationRequest =
        InvoiceBillLIneItemCalculationRequest()
    /**
     * Not private; its invoiceDiscountType is read when currency rates arrive.
     */
    var saveInvoiceBillRequest =
        SaveInvoiceBillRequest()
    private var invoiceBillAddressDetails: InvoiceBillAddressDetails =
        InvoiceBillAddressDetails()

    //endregion

    //region Function Declaration


    //region Currency Detail Service Call Method
    private fun callCurrencyDetailById(currencyId: String) {

        try {
            val request = InvoiceBillCurrencyDetailByIdRequest()
            // Every request carries the auth code saved in preferences under "auth_code".
            request.authenticationCode = loadPreferences(this, "auth_code")
            request.currencyId = currencyId

            val deferred =
                ApiProvider.provideApi().currencyDetailByIdAsync(
                    request = request
                )

            // hideProgress is called in the success and error handlers as well as in the last
            // callback.
            Network.request(this, deferred, {

                hideProgress(this)
                if (it.isSuccess) {
                    setCurrencyRateData(it.data!!)
                } else
                    showDialog {
                        setMessage(it.message)
                        setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                    }
            }, {
                hideProgress(this)
                // A 401 opens the auth code dialog instead of an error message. Any other HTTP
                // status gets a generic message.
                if (it is HttpException) {
                    if (it.code() == 401) {
                        showAuthCodeDialog(this)
                    } else {
                        try {
                            if (it is SocketTimeoutException) {
                                showDialog {
                                    setMessage("Request timed out")
                                    setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                                }
                            } else if (it is UnknownHostException) {
                                showDialog {
                                    setMessage("Unable to reach server")
                                    setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                                }
                            } else if (it is ConnectException) {
                                showDialog {
                                    setMessage("Unable to connect to server")
                                    setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                                }
                            } else {
                                showDialog {
                                    setMessage("Something went wrong")
                                    setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    showDialog {
                        setMessage("Something went wrong")
                        setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                    }
                }
            }, {
                showProgress()
            }, {
                hideProgress(this)
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun setCurrencyRateData(data: InvoiceBillCurrencyDetailByIdData) {
        // The list is cleared first, so a null discount type list leaves it empty rather than
        // keeping the previous currency's types.
        arraylist_invoiceDiscount.clear()
        if (data.invoiceDiscountTypeList != null)
            arraylist_invoiceDiscount.addAll(data.invoiceDiscountTypeList!!)

        // Called after the discount list is refilled, with the discount type already held in
        // saveInvoiceBillRequest.
        setDiscountPercentageType(saveInvoiceBillRequest.invoiceDiscountType)

        // Numeric ids and the rate are passed on as their string forms.
        setCurrencyData(
            true,
            data.selectCurrencyId.toString(),
            data.selectCurrencyRate.toString(),
            data.selectCurrencySymbol,
            data.companyCurrencySymbol,
            data.companyCurrencyId.toString()
        )
    }
    //endregion

    //region Project Currency Detail Service Call Method
    fun callProjectCurrencyDetails(projectId: String) {

        try {
            val request = InvoiceBillProjectCurrencyDetailsRequest()
            request.authenticationCode = loadPreferences(this, "auth_code")
            request.projectId = projectId

            val deferred =
                ApiProvider.provideApi().projectCurrencyDetailsAsync(request = request)

            Network.request(this, deferred, {

                hideProgress(this)
                if (it.isSuccess) {
                    setSelectCurrencyId(it.data!!)
                } else
                    showDialog {
                        setMessage(it.message)
                        setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                    }
            }, {
                hideProgress(this)
                if (it is HttpException && it.code() == 401) {
                    showAuthCodeDialog(this)
                } else {
                    try {
                        if (it is SocketTimeoutException) {
                            showDialog {
                                setMessage("Request timed out")
                                // Here OK retries the same project lookup instead of just closing
                                // the dialog. There is no retry limit, and each retry shows
                                // progress again.
                                setPositiveButton(android.R.string.ok) { _, _ -> callProjectCurrencyDetails(projectId) }
                            }
                        } else if (it is UnknownHostException) {
                            showDialog {
                                setMessage("Unable to reach server")
                                setPositiveButton(android.R.string.ok) { _, _ -> callProjectCurrencyDetails(projectId) }
                            }
                        } else if (it is ConnectException) {
                            showDialog {
                                setMessage("Unable to connect to server")
                                setPositiveButton(android.R.string.ok) { _, _ -> callProjectCurrencyDetails(projectId) }
                            }
                        } else {
                            showDialog {
                                setMessage("Something went wrong")
                                setPositiveButton(android.R.string.ok) { _, _ -> callProjectCurrencyDetails(projectId) }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }, {
                showProgress()
            }, {
                hideProgress(this)
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun setSelectCurrencyId(data: InvoiceBillProjectCurrencyDetailsData) {
        // The comparison ignores case. Every matching entry sets the field and starts its own
        // currency lookup. If nothing matches, the field and rates stay unchanged.
        arraylist_currency.forEach {
            if (it.value.equals(data.selectCurrencyId.toString(), true)) {
                findViewById<TextInputEditText>(R.id.edtCurrency).setText(it.text)
                callCurrencyDetailById(it.value)
            }
        }
    }
    //endregion

    //region Customer Address Service Call Method
    private fun callCustomerAddressById(customerId: String, isChangeCustomer: Boolean = false) {

        try {
            val request = InvoiceBillCustomerAddressByIdRequest()
            request.authenticationCode = loadPreferences(this, "auth_code")
            request.customerId = customerId
            // Sent as its decimal text, e.g. 0 becomes "0".
            request.pageMode = pageMode.toString()
            // Sends the bill date as it is currently typed in the field, so the address lookup
            // uses whatever date is shown at call time.
            request.invoiceBillDate = findViewById<TextInputEditText>(R.id.edtBillDate).text.toString()

            val deferred =
                ApiProvider.provideApi().customerAddressByIdAsync(request = request)

            Network.request(this, deferred, {

                hideProgress(this)
                if (it.isSuccess) {
                    // The customer id is stored only after a successful response, so a failed
                    // lookup keeps the previous customer.
                    this.customerId = customerId
                    // The customer's VAT setting feeds the line-item calculation request, so later
                    // calculations follow the selected customer.
                    invoiceBillLineItemCalculationRequest.onCustomerVatChange = it.data!!.isVatEnable

                    if (it.data.invoiceBillAddressDetails != null) {
                        setShippingAddress(
                            it.data.invoiceBillAddressDetails!!,
                            it.data.isPlaceOfSupplyDisable
                        )
                    }
                    // This runs even when setShippingAddress was skipped, and then stores the same
                    // instance that was already assigned there.
                    invoiceBillAddressDetails = it.data.invoiceBillAddressDetails!!

                    // Because && binds tighter than ||, customer details are applied when the bill
                    // is new (not edit, copy or copy-to-bill), or whenever the customer was
                    // changed, whatever the mode.
                    if (isEdit == false && isCopy == false && isCopytoBill == false || isChangeCustomer) {
                        setCustomerDetailsData(it.data)
                    }


                } else
                    showDialog {
                        setMessage(it.message)
                        setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                    }
            }, {
                // This call shows no progress indicator, so neither callback hides one.
                if (it is HttpException && it.code() == 401) {
                    showAuthCodeDialog(this)
                } else {
                    try {
                        if (it is SocketTimeoutException) {
                            showDialog {
                                setMessage("Request timed out")
                                setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                            }
                        } else if (it is UnknownHostException) {
                            showDialog {
                                setMessage("Unable to reach server")
                                setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                            }
                        } else if (it is ConnectException) {
                            showDialog {
                                setMessage("Unable to connect to server")
                                setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                            }
                        } else {
                            showDialog {
                                setMessage("Something went wrong")
                                setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }, {
                // no progress indicator for this call
            }, {
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun setShippingAddress(
        invoiceBillAddressDetails: InvoiceBillAddressDetails,
        isPlaceOfSupplyDisable: Boolean
    ) {
        this.invoiceBillAddressDetails = invoiceBillAddressDetails
        // The flag is written onto the object passed in, which is the same instance held by the
        // response data, so both see it.
        this.invoiceBillAddressDetails.isPlaceOfSupplyDisable = isPlaceOfSupplyDisable

    }
    //endregion
    //endregion
}
