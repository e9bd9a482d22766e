package com.cyteza.easytouchind.ui.invoices.activities

import android.graphics.Color
import android.view.View
import android.widget.CheckBox
import androidx.appcompat.app.AppCompatActivity
import com.github.zawadz88.materialpopupmenu.popupMenu
import com.google.android.material.textfield.TextInputEditText
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.ShippingUpdateDataListener
import com.cyteza.easytouchind.base.UpdateDataListener
import com.cyteza.easytouchind.requestModels.saveInvoiceBill.SaveInvoiceBillRequest
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail
import com.cyteza.easytouchind.service.ApiProvider
import com.cyteza.easytouchind.ui.invoices.models.responseModels.createInvoce.CreateInvoiceData
import com.cyteza.easytouchind.ui.viewmodel.InvoiceDataViewModel
import com.cyteza.easytouchind.utils.CustomFields
import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.loadPreferences
import com.cyteza.easytouchind.utils.showAuthCodeDialog
import com.cyteza.easytouchind.utils.showDialog
import com.cyteza.easytouchind.utils.showProgress
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.HttpException
import unnamed.Network

/**
 * Screen for creating or editing an invoice. It also receives data updates and shipping updates
 * through the two listener interfaces.
 */
class CreateInvoiceActivity : AppCompatActivity(), View.OnClickListener, UpdateDataListener,
    ShippingUpdateDataListener {

    private var isCreateFromChallan = false
    private var isCreateFromReturn = false
    private var customerId = ""
    private var invoiceId: Int = 0
    private var pageMode: Int = 0
    private var invoiceType: Int = 0
    private var isCopy: Boolean = false
    lateinit var model: InvoiceDataViewModel
    var saveInvoiceBillRequest= SaveInvoiceBillRequest()

    private fun showMoreOptionDialog(view: View, lineItemDetail: LineItemDetail, position: Int) {
        try {
            popupMenu {
                section {
                    item {
                        labelRes = R.string.delete
                        labelColor = Color.RED
                        icon = R.drawable.ic_baseline_delete
                        // This callback runs after the menu is shown, outside the try, so an
                        // out-of-range position or a null invoiceBillCreateResponse is not caught
                        // here.
                        callback = {

                            model.invoiceBillLineItemCalculationResponse.lineItemDetails.remove(
                                model.invoiceBillLineItemCalculationResponse.lineItemDetails[position]
                            )
                            model.invoiceBillCreateResponse!!.lineItemDetails =
                                model.invoiceBillLineItemCalculationResponse.lineItemDetails
                            if (model.invoiceBillLineItemCalculationResponse.lineItemDetails.isNotEmpty()) {
                                // Totals are recalculated only while items remain. Deleting the
                                // last item only resets the list view.
                                lineTemCalculation(model.invoiceBillCreateResponse)
                            } else {
                                setLineItemRecyclerView(true)

                            }
                        }

                    }
                }

            }.show(this, view)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Builds the request from the current form, then posts it. The third and fourth lambdas show
     * and hide the loading indicator.
     */
    fun callSaveInvoice() {

        try {

            // Exceptions while building are swallowed inside getSaveInvoiceRequest, so the request
            // is still sent with only the fields set before the failure.
            getSaveInvoiceRequest()

            Network.request(this,
                ApiProvider.provideApi().saveInvoiceBillAsync(saveInvoiceBillRequest = saveInvoiceBillRequest),
                {

                    // The progress indicator is hidden before either dialog appears.
                    hideProgress(this)

                    if(it.isSuccess) {

                        showDialog {
                            setMessage(it.message)
                            // Only a successful save closes the screen. A failure just dismisses
                            // the dialog so the form can be edited and sent again.
                            setPositiveButton(android.R.string.ok) { _, _ -> finish() }
                        }

                    }else{

                        showDialog {
                            setMessage(it.message)
                            setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                        }
                    }
                }, {

                    hideProgress(this)

                    if (it is HttpException) {

                        // A 401 opens the auth code dialog instead of an error message.
                        if (it.code() == 401) {

                            showAuthCodeDialog(this)

                        } else {

                            try {

                                when (it) {

                                    is SocketTimeoutException -> {
                                        showDialog {
                                            setMessage("Request timed out. Please try again.")
                                            setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                                        }
                                    }
                                    is UnknownHostException -> {
                                        showDialog {
                                            setMessage("No internet connection.")
                                            setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                                        }
                                    }
                                    is ConnectException -> {
                                        showDialog {
                                            setMessage("Unable to connect to the server.")
                                            setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                                        }
                                    }
                                    else -> {
                                        showDialog {
                                            setMessage("Something went wrong. Please try again.")
                                            setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                                        }
                                    }

                                }

                            } catch (e: Exception) {

                                e.printStackTrace()
                            }

                        }

                    } else {

                        showDialog {
                            setMessage("Something went wrong. Please try again.")
                            setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                        }

                    }
                }, {

                    //show loading
                    showProgress()

                }, {

                    //hide loading
                    hideProgress(this)
                },

                )

        } catch (e: Exception) {

            e.printStackTrace()

        }


    }

    /**
     * Fills the shared saveInvoiceBillRequest from the form views and the loaded invoice details.
     * Fields not assigned in this pass keep whatever the request already holds, such as custom
     * field slots beyond the current list's length.
     */
    private fun getSaveInvoiceRequest() {

        try {

            val invoiceBillCreateResponse = model.invoiceBillCreateResponse

            // The auth code is read from preferences on every save, so a code entered after a 401
            // is picked up by the next attempt.
            saveInvoiceBillRequest.authenticationCode = loadPreferences(this,"auth_code")

            // Line items come from model.lineItemList, not from the calculation response that the
            // delete menu edits.
            saveInvoiceBillRequest.lineItemDetails = model.lineItemList

            saveInvoiceBillRequest.customerId = customerId

            saveInvoiceBillRequest.invoiceDate = findViewById<TextInputEditText>(R.id.edtBillDate).text.toString()

            saveInvoiceBillRequest.invoiceDueDate = findViewById<TextInputEditText>(R.id.edtDueDate).text.toString()

            saveInvoiceBillRequest.invoiceNumber= findViewById<TextInputEditText>(R.id.edtInvoiceNo).text.toString()

            saveInvoiceBillRequest.isChallan=isCreateFromChallan

            saveInvoiceBillRequest.isSalePurchaseReturn = isCreateFromReturn

            saveInvoiceBillRequest.isSale = invoiceBillCreateResponse!!.invoiceDetails!!.isSale

            // Numeric fields are sent as raw text, so an empty box is sent as an empty string.
            saveInvoiceBillRequest.invoiceDiscountPercentage = findViewById<TextInputEditText>(R.id.edtValue).text.toString()

            saveInvoiceBillRequest.tdsPercentage= findViewById<TextInputEditText>(R.id.edtTds).text.toString()

            saveInvoiceBillRequest.roundoff = findViewById<TextInputEditText>(R.id.edtRoundOff).text.toString()

            saveInvoiceBillRequest.placeOfSupply = findViewById<TextInputEditText>(R.id.edtPlaceOfSupplyText).text.toString()

            saveInvoiceBillRequest.chargeAmount =findViewById<TextInputEditText>(R.id.edtcharges).text.toString()

            // check if is copy make invoice id 0
            if (invoiceBillCreateResponse.invoiceDetails!!.isCopy!!) {

                saveInvoiceBillRequest.invoiceId = "0"

            }else {

                saveInvoiceBillRequest.invoiceId = invoiceId.toString()

            }

            saveInvoiceBillRequest.isCreditNote = invoiceBillCreateResponse.invoiceDetails!!.isCreditNote

            saveInvoiceBillRequest.isCopy = invoiceBillCreateResponse.invoiceDetails!!.isCopy

            saveInvoiceBillRequest.reference = findViewById<TextInputEditText>(R.id.edtReference).text.toString()

            saveInvoiceBillRequest.vatReturnId = 0

            saveInvoiceBillRequest.supplyTypeId = 0

            saveInvoiceBillRequest.invoiceType= invoiceType.toString()

            invoiceBillCreateResponse.invoiceDetails?.let {

                saveInvoiceBillRequest.isVatSubmitted = it.isVatSubmitted

                saveInvoiceBillRequest.isVatInvoice = it.isVatInvoice

                saveInvoiceBillRequest.isEUSubmitted = it.isEUSubmitted

                saveInvoiceBillRequest.EUSalesReturnId = it.EUSalesReturnId.toString()

                saveInvoiceBillRequest.invoiceStatusMode = it.invoiceStatusMode

            }

            saveInvoiceBillRequest.pageMode = pageMode

            saveInvoiceBillRequest.isApplyVatMarginScheme =false

            saveInvoiceBillRequest.isIncludeTimeslips = findViewById<CheckBox>(R.id.cbTimeSlip).isChecked

            saveInvoiceBillRequest.isIncludeExpenses = findViewById<CheckBox>(R.id.cbExpenseSlip).isChecked

            // This replaces the isChallan value taken from isCreateFromChallan above, so the flag
            // from the server's invoice details is what gets sent.
            saveInvoiceBillRequest.isChallan = invoiceBillCreateResponse.invoiceDetails!!.isChallan

            saveInvoiceBillRequest.isCreateFromChallan = invoiceBillCreateResponse.invoiceDetails!!.isCreateFromChallan

            saveInvoiceBillRequest.projectExpenseType ="0"

            saveInvoiceBillRequest.projectExpenseAmount ="0"

            saveInvoiceBillRequest.challanReferenceId ="0"

            // This also replaces the earlier isCreateFromReturn value, for the same reason.
            saveInvoiceBillRequest.isSalePurchaseReturn = invoiceBillCreateResponse.invoiceDetails!!.isSalePurchaseReturn

            saveInvoiceBillRequest.createdFrom = 2

            setCustomFieldRequest(invoiceBillCreateResponse)

        } catch (e: Exception) {

            e.printStackTrace()

        }


    }

    /**
     * Flattens the custom field list into numbered JSON objects, then copies each object into the
     * matching numbered pair of request properties.
     */
    private fun setCustomFieldRequest(createInvoiceBillData: CreateInvoiceData) {


        try {

            val customFieldList = createInvoiceBillData.invoiceDetails!!.customFieldList

            // The full list is sent as well as the numbered slots filled below.
            saveInvoiceBillRequest.customFieldList = customFieldList

            val jsonArray = JSONArray()

            var i = 0

            //creating custom field objects.
            customFieldList.forEach {

                // Slot keys are 1-based: the first field gives "CustomField1" and
                // "CustomField1Id".
                val customIndex = (i + 1).toString()

                val jsonObject = JSONObject()

                when {

                    it.dataType == CustomFields.TEXT.type -> {

                        // JSONObject.put with a null value removes the key, so a field with no
                        // default makes the getString below throw. The catch then stops filling
                        // the later slots.
                        jsonObject.put(
                            "CustomField$customIndex",
                            it.defaultTextBox
                        )

                        jsonObject.put(
                            "CustomField$customIndex" + "Id",
                            it.customFieldId
                        )

                    }
                    it.dataType == CustomFields.TEXT_AREA.type -> {

                        jsonObject.put(
                            "CustomField$customIndex",
                            it.defaultTextArea
                        )

                        jsonObject.put(
                            "CustomField$customIndex" + "Id",
                            it.customFieldId
                        )
                    }
                    it.dataType == CustomFields.BOOLEAN.type -> {

                        jsonObject.put(
                            "CustomField$customIndex",
                            it.defaultCheckbox
                        )

                        jsonObject.put(
                            "CustomField$customIndex" + "Id",
                            it.customFieldId
                        )

                    }
                    it.dataType == CustomFields.DATE.type -> {

                        jsonObject.put(
                            "CustomField$customIndex",
                            it.defaultDate
                        )

                        jsonObject.put(
                            "CustomField$customIndex" + "Id",
                            it.customFieldId
                        )
                    }
                    else -> {

                        jsonObject.put(
                            "CustomField$customIndex",
                            it.defaultDrodownValue
                        )

                        jsonObject.put(
                            "CustomField$customIndex" + "Id",
                            it.customFieldId
                        )

                    }

                }

                // add custom field json object into custom field json array
                jsonArray.put(jsonObject)

                ++i

            }

            // Entries 0 to 3 fill slots 1 to 4. A fifth entry fills slot 5, but a sixth carries
            // the key CustomField6, so getString("CustomField5") throws and the catch ends the
            // loop with the first five slots kept.
            for (a in 0 until jsonArray.length()) {

                val getArrayObject = jsonArray.getJSONObject(a)

                when (a) {

                    0 -> {

                        // getString coerces non-string values, so a checkbox default arrives as
                        // "true" or "false".
                        saveInvoiceBillRequest.customField1 = getArrayObject.getString("CustomField1")

                        saveInvoiceBillRequest.customField1Id = getArrayObject.getInt("CustomField1Id")

                    }

                    1 ->{

                        saveInvoiceBillRequest.customField2 = getArrayObject.getString("CustomField2")

                        saveInvoiceBillRequest.customField2Id = getArrayObject.getInt("CustomField2Id")

                    }
                    2 -> {

                        saveInvoiceBillRequest.customField3 = getArrayObject.getString("CustomField3")

                        saveInvoiceBillRequest.customField3Id = getArrayObject.getInt("CustomField3Id")

                    }
                    3 -> {

                        saveInvoiceBillRequest.customField4 = getArrayObject.getString("CustomField4")

                        saveInvoiceBillRequest.customField4Id = getArrayObject.getInt("CustomField4Id")


                    }
                    else -> {

                        saveInvoiceBillRequest.customField5 = getArrayObject.getString("CustomField5")

                        saveInvoiceBillRequest.customField5Id = getArrayObject.getInt("CustomField5Id")

                    }

                }
            }

        } catch (e: Exception) {

            e.printStackTrace()

        }

    }


}
