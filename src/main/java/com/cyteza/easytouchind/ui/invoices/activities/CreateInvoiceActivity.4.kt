package com.cyteza.easytouchind.ui.invoices.activities

import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.Group
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.ShippingUpdateDataListener
import com.cyteza.easytouchind.base.UpdateDataListener
import com.cyteza.easytouchind.requestModels.saveInvoiceBill.SaveInvoiceBillRequest
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import com.cyteza.easytouchind.ui.invoices.models.responseModels.createInvoce.CreateInvoiceData
import com.cyteza.easytouchind.ui.viewmodel.InvoiceDataViewModel
import com.cyteza.easytouchind.utils.InvoiceBillType
import com.cyteza.easytouchind.utils.getFormattedDate
import java.text.NumberFormat
import java.util.Locale

class CreateInvoiceActivity : AppCompatActivity(), View.OnClickListener, UpdateDataListener,
    ShippingUpdateDataListener {
    private var invoiceType: Int = 0
    private var invoiceId: Int = 0
    private var isIncludeExpenses: Boolean = false
    private var isIncludeTimeSlips: Boolean = false
    private var pageMode: Int = 0
    private var showGst: Boolean = false
    private var isFromSo = false
    private var isCopyToInvoice = false
    var gross = 0.0

    lateinit var model: InvoiceDataViewModel

    private val arrayListCustomer = ArrayList<CommonModel>()
    private val arrayListTaxType = ArrayList<CommonModel>()
    private val arrayListProject = ArrayList<CommonModel>()
    private val arrayListCurrency = ArrayList<CommonModel>()
    private val arrayListPlaceOfSupply = ArrayList<CommonModel>()
    private val arrayListReason = ArrayList<CommonModel>()
    private val arrayListAllocateTo = ArrayList<CommonModel>()

    private val arrayListBank = ArrayList<CommonModel>()
    private val arraylist_tracking1 = ArrayList<CommonModel>()
    private val arraylist_tracking2 = ArrayList<CommonModel>()

    private val arrayListDiscountType = ArrayList<CommonModel>()
    private val arraylist_invoiceDiscount = ArrayList<CommonModel>()
    private val arraylist_tds = ArrayList<CommonModel>()
    private val arraylist_charges = ArrayList<CommonModel>()
    private var isProjectEnable = false
    private var isMultiCurrencyEnable = false
    private var isCurrencyChange = false

    var saveInvoiceBillRequest = SaveInvoiceBillRequest()


    /**
     * Loads the invoice's saved data into the form fields, sets visibility of
     * optional sections and fills in the amounts and tracking values.
     */
    private fun setData(data: CreateInvoiceData) {
        // Every `!!` and `[0]` below throws on missing data. The exception is only printed, so the
        // form keeps whatever was filled in before the failing step.
        try {
            // Only these four lists are cleared here. The lists filled inside `data1.apply` are
            // added to as they stand on each call.
            arrayListDiscountType.clear()
            arraylist_invoiceDiscount.clear()
            arraylist_tds.clear()
            arraylist_charges.clear()

            val data1 = data.invoiceDetailsData
            saveInvoiceBillRequest.isSalesOrder = data.invoiceDetails?.isSalesOrder

            // These flags are read from `model.invoiceBillCreateResponse_2`, not from `data`. That
            // response must already be loaded before this runs.
            pageMode = model.invoiceBillCreateResponse_2!!.invoiceDetails!!.pageMode!!
            isIncludeExpenses =
                model.invoiceBillCreateResponse_2!!.invoiceDetails!!.isIncludeExpenses!!
            isIncludeTimeSlips =
                model.invoiceBillCreateResponse_2!!.invoiceDetails!!.isIncludeTimeslips!!

            isProjectEnable =
                model.invoiceBillCreateResponse_2!!.invoiceDetailsData!!.isProjectEnable
            isMultiCurrencyEnable =
                model.invoiceBillCreateResponse_2!!.invoiceDetailsData!!.isMultyCurrencyEnable


            data1?.apply {
                arrayListCustomer.addAll(customerSupplierlist)
                arrayListTaxType.addAll(taxTypeList)
                arrayListProject.addAll(projectList)
                arrayListCurrency.addAll(currencyList)
                arrayListPlaceOfSupply.addAll(stateList)
                arrayListBank.addAll(bankAccountList)
                arrayListReason.addAll(reasonTypeList)
                arraylist_tracking1.addAll(trackingList1)
                arraylist_tracking2.addAll(trackingList2)
                arrayListAllocateTo.addAll(allocateToList)
                // A null `invoiceDiscountTypeList` throws here, so the TDS, discount type and
                // charge lists after it stay unfilled.
                arraylist_invoiceDiscount.addAll(data.invoiceDetails?.invoiceDiscountTypeList!!)
                data.invoiceDetails?.invoiceTDSTCSList?.let {
                    arraylist_tds.addAll(it)
                }
                data.invoiceDetails?.discountTypeList?.let {
                    arrayListDiscountType.addAll(
                        it
                    )
                }

                arraylist_charges.addAll(chargeTypeList)
            }

            saveInvoiceBillRequest.allocateAgainstInvoiceId

            findViewById<Group>(R.id.groupTds).visibility =
                if (data.invoiceDetails?.isInvoiceTDS!!) View.VISIBLE else View.GONE

            // The bank picker needs at least one account. It stays hidden for credit/debit notes,
            // drafts, returns, sales challans and copy-to-invoice.
            showBank(
                arrayListBank.isNotEmpty() && invoiceType != InvoiceBillType.CD_NOTE.type && invoiceType != InvoiceBillType.DRAFT.type
                        && invoiceType != InvoiceBillType.RETURN.type && invoiceType != InvoiceBillType.SALES_CHALLAN.type && !isCopyToInvoice
            )

            showProject(
                isProjectEnable
                        && invoiceType != InvoiceBillType.CD_NOTE.type
                        && invoiceType != InvoiceBillType.RETURN.type
            )

            showCurrency(isMultiCurrencyEnable)

            showAmountsAre(model.invoiceBillCreateResponse_2!!.isTaxEnable)

            showReason(
                invoiceType == InvoiceBillType.CD_NOTE.type || invoiceType == InvoiceBillType.RETURN.type
            )

            // Custom fields appear only when coming from a sales order, the list has entries, and
            // the type is not a credit/debit note, challan or return.
            if (data.invoiceDetails!!.customFieldList.isNotEmpty()
                && invoiceType != InvoiceBillType.CD_NOTE.type
                && invoiceType != InvoiceBillType.SALES_CHALLAN.type
                && invoiceType != InvoiceBillType.RETURN.type && isFromSo == true
            ) {
                showCustomField(true)
            } else {
                showCustomField(false)
            }

            showGst = data.showGSTIN
            // The first discount type is the default. An empty list throws here and skips all
            // remaining setup.
            findViewById<TextInputEditText>(R.id.edtDiscountType).setText(arrayListDiscountType[0].text)
            saveInvoiceBillRequest.discountType = arrayListDiscountType[0].value

            // Only the text before "T" is kept, dropping any time part. `Locale.US` keeps the
            // month abbreviation in `dd-MMM-yyyy` in English whatever the device language.
            findViewById<TextInputEditText>(R.id.edtBillDate).setText(
                getFormattedDate(
                    this@CreateInvoiceActivity,
                    "yyyy-MM-dd", "dd-MMM-yyyy", data.invoiceDetails!!.invoiceDate!!.split("T")
                        .get(0), Locale.US
                )
            )
            Log.d("TAG", "setData: ${data.invoiceDetails!!.invoiceDate}")
            Log.d("TAG", "setData2: ${findViewById<TextInputEditText>(R.id.edtBillDate).text}")

            findViewById<TextInputEditText>(R.id.edtDueDate).setText(
                getFormattedDate(
                    this@CreateInvoiceActivity,
                    "yyyy-MM-dd", "dd-MMM-yyyy", data.invoiceDetails!!.invoiceDueDate!!.split("T")
                        .get(0), Locale.US
                )
            )

            findViewById<TextInputEditText>(R.id.edtInvoiceNo).setText(data.invoiceDetails!!.invoiceNumber)
            // The company currency is set as the default here, before totals and defaults are
            // applied.
            setCurrencyData(
                symbol = data1!!.companyCurrencySymbol,
                id = data1.companyCurrencyId.toString()
            )

            if (data.taxName.isNotEmpty()) {
                showGSTOrGlobal(data.taxName)
            }


            showCess(data.showCess)


            setTotalValue(data)
            setDefaultValues(data1, data)


            findViewById<TextInputLayout>(R.id.tilTracking1).visibility =
                if (data.invoiceDetailsData!!.isTrackingEnable && data.invoiceDetailsData!!.trackingList1.isNotEmpty()) View.VISIBLE else View.GONE
            findViewById<TextInputLayout>(R.id.tilTracking2).visibility =
                if (data.invoiceDetailsData!!.isTrackingEnable && data.invoiceDetailsData!!.trackingList2.isNotEmpty()) View.VISIBLE else View.GONE


            // Tracking 1 is editable only when tracking is not disabled. When disabled, its value
            // comes from the master branch id instead of the first entry.
            findViewById<TextInputEditText>(R.id.edtTracking1).isEnabled = data.invoiceDetailsData!!.isDisableTracking!!.not()
            if (arraylist_tracking1.isNotEmpty()) {
                if (data.invoiceDetailsData!!.isDisableTracking!!) {


                    // With a single option nothing is preselected while tracking is disabled.
                    if (arraylist_tracking1.size > 1) {
                        // Only a single matching branch is taken; none or several matches leave it empty
                        val model = arraylist_tracking1.singleOrNull {
                            // `value` must be numeric. A non-numeric value throws and ends setup
                            // through the outer catch.
                            it.value.toInt() == data.invoiceDetailsData!!.master_branch_id1
                        }
                        findViewById<TextInputEditText>(R.id.edtTracking1).setText(model?.text)
                        saveInvoiceBillRequest.trackingId1 = model?.value
                    }
                } else {
                    // When tracking is enabled, the first option is the default.
                    findViewById<TextInputEditText>(R.id.edtTracking1).setText(arraylist_tracking1[0].text)
                    saveInvoiceBillRequest.trackingId1 = arraylist_tracking1[0].value
                }

            }

            if (arraylist_tracking2.isNotEmpty()) {

                findViewById<TextInputEditText>(R.id.edtTracking2).setText(arraylist_tracking2[0].text)
                saveInvoiceBillRequest.trackingId2 = arraylist_tracking2[0].value
            }

            // The label from the branch name replaces the layout hint only when a name is present.
            if (data.invoiceDetailsData!!.master_branch_name1!!.isNotEmpty() && data.invoiceDetailsData!!.master_branch_name1 != null)
                findViewById<TextInputLayout>(R.id.tilTracking1).hint = data.invoiceDetailsData!!.master_branch_name1

            if (data.invoiceDetailsData!!.master_branch_name2!!.isNotEmpty() && data.invoiceDetailsData!!.master_branch_name2 != null)
                findViewById<TextInputLayout>(R.id.tilTracking2).hint = data.invoiceDetailsData!!.master_branch_name2


            // A non-zero `invoiceId` means an existing invoice is being edited. Only then are the
            // gross total and edit data loaded.
            if (invoiceId != 0) {
                // After a currency change, gross uses the multi-currency total. Otherwise it uses
                // the base total. The amount is turned to text and parsed back with the device
                // locale's number format.
                gross = if (isCurrencyChange) {

                    NumberFormat.getInstance(Locale.getDefault()).parse(data.invoiceMultyCurrencyAmountDetails!!.totalAmount.toString())!!.toDouble()
                }else {
                    NumberFormat.getInstance(Locale.getDefault()).parse(data.invoiceAmountDetails!!.totalAmount.toString())!!.toDouble()
                }
                setEditData(data)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }




    }
