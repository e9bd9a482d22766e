package com.cyteza.easytouchind.ui.invoices.activities

import android.app.Dialog
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.ShippingUpdateDataListener
import com.cyteza.easytouchind.base.UpdateDataListener
import com.cyteza.easytouchind.requestModels.InvoiceBillCurrencyDetailByIdRequest
import com.cyteza.easytouchind.requestModels.saveInvoiceBill.SaveInvoiceBillRequest
import com.cyteza.easytouchind.responseModels.invoiceBillCurrencyDetailById.InvoiceBillCurrencyDetailByIdData
import com.cyteza.easytouchind.responseModels.invoiceBillCustomerAddressById.InvoiceBillAddressDetails
import com.cyteza.easytouchind.responseModels.invoiceBillProjectCurrencyDetails.InvoiceBillProjectCurrencyDetailsData
import com.cyteza.easytouchind.service.ApiProvider
import com.cyteza.easytouchind.ui.InvoiceBill.createBill.ViewSupplierDetailsFragment
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import com.cyteza.easytouchind.ui.viewmodel.InvoiceDataViewModel
import com.cyteza.easytouchind.utils.MoneyValueFilter
import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.loadPreferences
import com.cyteza.easytouchind.utils.loge
import com.cyteza.easytouchind.utils.replaceFragment
import com.cyteza.easytouchind.utils.showAuthCodeDialog
import com.cyteza.easytouchind.utils.showDialog
import com.cyteza.easytouchind.utils.showProgress
import retrofit2.HttpException
import unnamed.Network
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class CreateInvoiceActivity : AppCompatActivity(), View.OnClickListener, UpdateDataListener,
    ShippingUpdateDataListener{

    private lateinit var model: InvoiceDataViewModel
    private var showGst = false
    private var customerId = ""
    private var customerName = ""

    private var selectedCurrencyRate = ""
    private var selectedCurrencySymbol = ""
    private var baseCurrencySymbol = ""
    private var dialogExchangeRate:Dialog?=null


    private val arrayListCurrency: ArrayList<CommonModel> = ArrayList()
     var saveInvoiceBillRequest = SaveInvoiceBillRequest()
    private var invoiceBillAddressDetails : InvoiceBillAddressDetails? = InvoiceBillAddressDetails()
    private val arraylist_invoiceDiscount: ArrayList<CommonModel> = ArrayList()



    /**
     * Every entry whose value equals the project's currency id, ignoring case, fills the field and
     * starts its own lookup. If nothing matches, the field and rate stay as they are.
     */
    private fun setSelectCurrencyId(data: InvoiceBillProjectCurrencyDetailsData) {
        arrayListCurrency.forEachIndexed { index, commonModel ->
            if (commonModel.value.equals("${data.selectCurrencyId}", true)){
                findViewById<TextInputEditText>(R.id.edtCurrency).setText(arrayListCurrency[index].text)
                callCurrencyDetailById(arrayListCurrency[index].value)
            }

        }
    }
    
    
    /**
     * Fetches the rate and discount types for one currency. Any exception thrown while building or
     * sending the request is only printed, so no dialog appears in that case.
     */
    private fun callCurrencyDetailById(currencyId:String){
        try {
            val request = InvoiceBillCurrencyDetailByIdRequest()
            request.authenticationCode =
                loadPreferences(this,"auth_code")
            request.currencyId = currencyId
            val response = ApiProvider.provideApi().currencyDetailByIdAsync(request = request)
            Network.request(this@CreateInvoiceActivity, response, {
                hideProgress(this@CreateInvoiceActivity)
                // A reply can arrive without error and still report failure; its message is then
                // shown as is.
                if (it.isSuccess) {
                    setCurrencyRateData(it.data)
                } else {
                    showDialog { dialog ->
                        dialog.findViewById<TextView>(R.id.tvMessage).text = it.message
                    }
                }
            }, {
                hideProgress(this@CreateInvoiceActivity)
                if (it is HttpException) {
                    // A 401 opens the auth-code dialog instead of an error message.
                    if (it.code() == 401)
                        showAuthCodeDialog(this@CreateInvoiceActivity)
                    else {
                        try {
                            if (it is SocketTimeoutException)
                                showDialog { dialog ->
                                    dialog.findViewById<TextView>(R.id.tvMessage).text =
                                        getString(R.string.time_out_error)
                                }
                            else if (it is UnknownHostException) {
                                showDialog { dialog ->
                                    dialog.findViewById<TextView>(R.id.tvMessage).text =
                                        getString(R.string.no_internet_connection)
                                }
                            } else if (it is ConnectException) {
                                showDialog { dialog ->
                                    dialog.findViewById<TextView>(R.id.tvMessage).text =
                                        getString(R.string.connection_error)
                                }
                            } else {
                                showDialog { dialog ->
                                    dialog.findViewById<TextView>(R.id.tvMessage).text =
                                        getString(R.string.something_went_wrong)
                                }
                            }

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                } else {
                    showDialog { dialog ->
                        dialog.findViewById<TextView>(R.id.tvMessage).text =
                            getString(R.string.unexpected_error)
                    }
                }
            }, {
                showProgress()

            }, {
                hideProgress(this@CreateInvoiceActivity)
            })
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    private fun setCurrencyRateData(data: InvoiceBillCurrencyDetailByIdData) {
        try {
            // Cleared before refilling so repeated lookups do not pile up duplicate discount
            // types. A null list leaves it empty.
            arraylist_invoiceDiscount.clear()
            data.invoiceDiscountTypeList?.let { arraylist_invoiceDiscount.addAll(it) }
            // Runs after the list is refilled, so the saved discount type is applied against the
            // types for this currency.
            setDiscountPercentageType(saveInvoiceBillRequest.invoiceDiscountType)
            // String templates turn the ids and the rate into text for the shared currency setter.
            setCurrencyData(true,
                "${ data.selectCurrencyId}",
                "${data.selectCurrencyRate}",
                data.selectCurrencySymbol,
                data.companyCurrencySymbol,
                "${data.companyCurrencyId}")
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    private fun loadViewSupplierDetails() {

        try {
            val fragment = ViewSupplierDetailsFragment()
            val bundle = Bundle()
            bundle.putString("type", customerName)
            bundle.putString("customerId", customerId)
            // The address goes in as a Serializable, and the country and state lists as Gson JSON
            // strings. A null list is written as the text "null".
            bundle.putSerializable("Data", invoiceBillAddressDetails)
            bundle.putBoolean("showgst", showGst)
            // If the create response is still null, this throws. The catch below swallows it, so
            // the details screen never opens.
            bundle.putString("tax_name", model.invoiceBillCreateResponse_2!!.taxName)
            bundle.putString("country_id",model.invoiceBillCreateResponse_2!!.userCountryId)
            val gson = Gson()
            bundle.putString("country",gson.toJson(model.invoiceBillCreateResponse_2?.invoiceDetailsData?.countryList))
            bundle.putString("state",gson.toJson(model.invoiceBillCreateResponse_2?.invoiceDetailsData?.stateList))
            bundle.putString("shippingId",model.invoiceBillCreateResponse_2?.invoiceDetails?.shippingId)
            loge(context = this, tag = "Invoice",text = "${model.invoiceBillCreateResponse_2?.invoiceDetails?.shippingId}")
            fragment.arguments = bundle
            replaceFragment(
                fragment,
                "ViewSupplierDetailsFragment",
                R.id.containerInvoice, supportFragmentManager
            )
        }catch (e:Exception){
            e.printStackTrace()
        }
    }



    private fun viewSupplierDetails(isVisible: Boolean) {
        findViewById<TextView>(R.id.tvViewCustomerDetails).isVisible = isVisible
    }

    private fun showUpdateCurrency(isVisible: Boolean) {
        findViewById<Group>(R.id.groupCurrency).isVisible = isVisible
    }

    private fun showBank(isVisible: Boolean) {
        findViewById<TextInputLayout>(R.id.tilBank).isVisible = isVisible
    }

    private fun showReason(isVisible: Boolean) {
        findViewById<TextInputLayout>(R.id.tilReason).isVisible = isVisible
    }

    private fun showAllocateTo(isVisible: Boolean) {
        findViewById<TextInputLayout>(R.id.tilAllocateTo).isVisible = isVisible
    }

    private fun showAmountsAre(isVisible: Boolean) {
            findViewById<TextInputLayout>(R.id.tilAmountsAre).isVisible = isVisible
    }

    private fun showProject(isVisible: Boolean) {
            findViewById<TextInputLayout>(R.id.tilProject).isVisible = isVisible
    }

    private fun showCurrency(isVisible: Boolean) {
        findViewById<TextInputLayout>(R.id.tilCurrency).isVisible = isVisible
    }
    private fun showCustomField(isVisible: Boolean) {
        findViewById<TextInputLayout>(R.id.tilViewCustomField).isVisible = isVisible
    }

    private fun showExchangeRateDialog() {
        try {
            // Each call builds a new dialog and overwrites the stored reference.
            dialogExchangeRate = Dialog(this, R.style.my_dialog)
            dialogExchangeRate!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // Back and outside touches are ignored, so only the two buttons end the dialog.
            dialogExchangeRate!!.setCancelable(false)
            dialogExchangeRate!!.setContentView(R.layout.dialog_update_currency_rate)
            // The label and field read as "1 base = rate selected". For example, a stored rate
            // "80" displays as 1 base unit = 80 units of the selected currency.
            dialogExchangeRate!!.findViewById<TextView>(R.id.tvBaseCurrency).text =
                "1 $baseCurrencySymbol ="
            dialogExchangeRate!!.findViewById<TextInputEditText>(R.id.edtExchangeRate)
                .setText(selectedCurrencyRate)
            // Setting filters replaces any that were already on the field. Because this follows
            // setText, the prefilled rate itself is not run through the filter; only later edits
            // are.
            dialogExchangeRate!!.findViewById<TextInputEditText>(R.id.edtExchangeRate).filters =
                arrayOf<InputFilter>(MoneyValueFilter(4))
            dialogExchangeRate!!.findViewById<TextView>(R.id.tvExchangeCurrency).text =
                selectedCurrencySymbol
            dialogExchangeRate!!.findViewById<TextInputEditText>(R.id.edtExchangeRate)
                .requestFocus()
            val activity = this
            dialogExchangeRate!!.findViewById<MaterialButton>(R.id.btnUpdateExchangeRate)
                .setOnClickListener { view -> onExchangeRateUpdateClick(activity, view) }
            dialogExchangeRate!!.findViewById<MaterialButton>(R.id.btnCancel)
                .setOnClickListener { view -> onExchangeRateCancelClick(activity, view) }
            dialogExchangeRate!!.show()
            // Allow the dialog window to take focus so the keyboard opens for the rate field
            dialogExchangeRate!!.window!!.clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
            )
            // Applied after show() together with the cleared flags, so the keyboard opens with the
            // dialog.
            dialogExchangeRate!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)

        }catch (e:Exception){
            e.printStackTrace()
        }
    }
}
