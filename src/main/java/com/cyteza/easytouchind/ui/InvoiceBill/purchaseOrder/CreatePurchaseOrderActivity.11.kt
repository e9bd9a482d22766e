package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.Group

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.ShippingUpdateDataListener
import com.cyteza.easytouchind.base.UpdateDataListener
import com.cyteza.easytouchind.requestModels.InvoiceBillProjectCurrencyDetailsRequest
import com.cyteza.easytouchind.requestModels.quotesPo.quotePOLineItemCalculation.QuotePOLineItemCalculationRequest
import com.cyteza.easytouchind.responseModels.createQuotePO.CreateQuotePOData
import com.cyteza.easytouchind.responseModels.createQuotePO.CreateQuotePOResponse
import com.cyteza.easytouchind.responseModels.createQuotePO.QuoteDetails
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail
import com.cyteza.easytouchind.service.ApiProvider
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import com.cyteza.easytouchind.ui.viewmodel.QuotationPOViewModel
import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.loadPreferences
import com.cyteza.easytouchind.utils.showAuthCodeDialog
import com.cyteza.easytouchind.utils.showDialog
import com.cyteza.easytouchind.utils.showProgress
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.ArrayList

import unnamed.Network

class CreatePurchaseOrderActivity : AppCompatActivity(), UpdateDataListener,
  ShippingUpdateDataListener, CompoundButton.OnCheckedChangeListener {

  private lateinit var model: QuotationPOViewModel
  private var createQuotePOResponse = CreateQuotePOResponse()
  private var invoiceBillLineItemCalculationRequest = QuotePOLineItemCalculationRequest()
  var saveInvoiceBillRequest = QuoteDetails()
  private var arrayCurrencyList: ArrayList<CommonModel> = ArrayList()
  var arrayLineItemList: ArrayList<LineItemDetail> = ArrayList()

  private val arraylist_reimburseProjectExpense: ArrayList<CommonModel> = ArrayList()

  /**
   * Called back by the pickers; position says which field was picked. Every failure here (a bad
   * cast, a null value, a non-numeric toInt) is caught and printed, so the field text may already
   * show the new choice while the request fields keep their old values.
   */
  override fun onUpdate(data: Any, position: Int) {

    try {
      val model = data as CommonModel
      when (position) {

        0 -> {
          findViewById<TextInputEditText>(R.id.edtSelectSupplier).setText(model.text)
          callCustomerAddressById(model.value!!)
        }

        1 -> {
          findViewById<TextInputEditText>(R.id.edtCurrency).setText(model.text)
          callCurrencyDetailById(model.value!!)
        }

        2 -> {
          findViewById<TextInputEditText>(R.id.edtAmountsAre).setText(model.text)
          // This compares against the old type, so it must run before exclusiveInclusiveTypeId is
          // overwritten below. changeDiscountOnInclusive only runs on a switch to "2", not when
          // "2" is picked again.
          if (model.value?.equals("2",
              ignoreCase = true) == true && saveInvoiceBillRequest.exclusiveInclusiveTypeId != "2") {

            changeDiscountOnInclusive()
          }
          invoiceBillLineItemCalculationRequest.exclusiveInclusiveTypeId = model.value
          saveInvoiceBillRequest.exclusiveInclusiveTypeId = data.value
          callInvoiceBillLineItemCalculationDetails(arrayLineItemList)
        }

        3 -> {
          findViewById<TextInputEditText>(R.id.edtTracking1).setText(model.text)

          saveInvoiceBillRequest.trackingId1 = model.value
        }

        4 -> {
          findViewById<TextInputEditText>(R.id.edtTracking2).setText(model.text)

          saveInvoiceBillRequest.trackingId2 = model.value
        }

        5 -> {
          findViewById<TextInputEditText>(R.id.edtPlaceOfSupply).setText(model.text)
          // The calculation request takes the place of supply as a string and the address details
          // take it as an Int. A non-numeric value throws after the first assignment. A null
          // quotePOAddressDetails skips the second.
          invoiceBillLineItemCalculationRequest.placeOfSupply = model.value!!
          saveInvoiceBillRequest.quotePOAddressDetails?.placeOfSupply = model.value.toInt()
        }

        6 -> {
          findViewById<TextInputEditText>(R.id.edtSelectCustomer).setText(model.text)

          saveInvoiceBillRequest.pOFkCustomerId = model.value
        }

        7 -> {
          findViewById<TextView>(R.id.txtDiscountTypeValue).text = model.text
          // A repeat pick of the same discount type keeps the entered value and skips the
          // recalculation. A new type resets the value to the default decimal digit before
          // recalculating.
          if (!model.value.equals(saveInvoiceBillRequest.invoiceDiscountType, ignoreCase = true)) {
            saveInvoiceBillRequest.invoiceDiscountType = model.value
            invoiceBillLineItemCalculationRequest.invoiceDiscountType = model.value
            findViewById<TextInputEditText>(R.id.edtValue).setText(createQuotePOResponse.data?.quoteDetailsData?.defaultDecimalDigit)
            callInvoiceBillLineItemCalculationDetails(arrayLineItemList)
          }
        }

        8 -> {
          findViewById<TextView>(R.id.txtTdsDataValue).text = model.text
          // isTDS is an Int, so the pick is compared as text. A null or non-numeric value throws
          // after the TDS field is reset, leaving both requests unchanged.
          if (!model.value.equals(saveInvoiceBillRequest.isTDS.toString(), ignoreCase = true)) {
            findViewById<TextInputEditText>(R.id.edtTds).setText(
              (this.model.quotePODataCreateResponse.value as CreateQuotePOData?)?.quoteDetailsData?.defaultDecimalDigit)
            saveInvoiceBillRequest.isTDS = model.value.toInt()
            invoiceBillLineItemCalculationRequest.isTDS = model.value.toInt()
            callInvoiceBillLineItemCalculationDetails(arrayLineItemList)

            findViewById<TextView>(R.id.txtTdsDataValue).isSelected = true
          }
        }

        9 -> {
          findViewById<TextView>(R.id.txtchargesValue).text = model.text
          if (!model.value.equals(saveInvoiceBillRequest.chargeType.toString(), ignoreCase = true)) {
            findViewById<TextInputEditText>(R.id.edtcharges).setText(
              (this.model.quotePODataCreateResponse.value as CreateQuotePOData?)?.quoteDetailsData?.defaultDecimalDigit)
            setCharges(model.value)
            callInvoiceBillLineItemCalculationDetails(arrayLineItemList)
          }
        }

        10 -> {
          findViewById<TextInputEditText>(R.id.edtProject).setText(model.text)
          // Currency details are only fetched once the currency list has loaded, since the result
          // picks an entry from it.
          if (arrayCurrencyList.isNotEmpty()) {
            callProjectCurrencyDetails(model.value!!)
          }
          saveInvoiceBillRequest.projectId = data.value
          // Must follow the projectId assignment, because it reads that field.
          projectReimburseConditions()
        }

        11 -> {
          findViewById<TextInputEditText>(R.id.edtCost).setText(model.text)
          saveInvoiceBillRequest.projectExpenseId = model.value
          projectAmountVisibility(model.value!!)
        }
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  private fun projectReimburseConditions() {
    try {
      // A null projectId makes the !! below throw, and the catch leaves the cost views as they
      // were.
      val boolean = saveInvoiceBillRequest.projectId?.isNotEmpty()
      if (boolean!! && findViewById<CheckBox>(R.id.cbReimburse).isChecked) {

        projectReimburseVisibility(true, true)
      } else {

        projectReimburseVisibility(false, false)
      }
    } catch (e: Exception) {

    }
  }

  /**
   * Both flags true shows the first reimbursable expense, if there is one; with an empty list
   * nothing changes. Any other pair hides the cost views and resets projectExpenseId to "0".
   */
  private fun projectReimburseVisibility(
    isProject: Boolean,
    isReimburseProject: Boolean
  ) {
    try {

      if (isProject && isReimburseProject) {

        if (arraylist_reimburseProjectExpense.isNotEmpty()) {
          val model = arraylist_reimburseProjectExpense.first()

          saveInvoiceBillRequest.projectExpenseId = model.value
          findViewById<TextInputLayout>(R.id.tilCost).visibility = View.VISIBLE
          findViewById<TextInputEditText>(R.id.edtCost).setText(model.text)
          saveInvoiceBillRequest.projectExpenseId = model.value
          projectAmountVisibility(model.value!!)
        }
      } else {

        findViewById<TextInputLayout>(R.id.tilCost).visibility = View.GONE
        findViewById<Group>(R.id.groupProjectAmount).visibility = View.GONE
        saveInvoiceBillRequest.projectExpenseId = "0"
      }
    } catch (e: Exception) {

    }
  }

  /**
   * 1 shows only the cost field, 2 adds the amount as a percentage, 3 adds it as a rupee amount.
   * Other numbers change nothing. A non-numeric value throws and is caught.
   */
  private fun projectAmountVisibility(value: String = "1") {

    try {
      when (value.toInt()) {

        1 -> {
          findViewById<TextInputLayout>(R.id.tilCost).visibility = View.VISIBLE
          findViewById<Group>(R.id.groupProjectAmount).visibility = View.GONE
        }

        2 -> {
          findViewById<TextInputLayout>(R.id.tilCost).visibility = View.VISIBLE
          findViewById<Group>(R.id.groupProjectAmount).visibility = View.VISIBLE
          findViewById<TextInputLayout>(R.id.tilPerValue).suffixText = "%"
          findViewById<TextInputLayout>(R.id.tilPerValue).prefixText = ""
        }

        3 -> {
          findViewById<TextInputLayout>(R.id.tilCost).visibility = View.VISIBLE
          findViewById<Group>(R.id.groupProjectAmount).visibility = View.VISIBLE
          findViewById<TextInputLayout>(R.id.tilPerValue).prefixText = "₹"
          findViewById<TextInputLayout>(R.id.tilPerValue).suffixText = ""
        }
      }
    } catch (e: Exception) {

    }
  }

  /**
   * Progress is shown on start and hidden on end. The success and failure handlers also hide it.
   */
  fun callProjectCurrencyDetails(projectId: String) {

    try {
      val request = InvoiceBillProjectCurrencyDetailsRequest()
      request.authenticationCode = loadPreferences("auth_code")
      request.projectId = projectId

      val deferred = ApiProvider.provideApi().projectCurrencyDetailsAsync(request = request)
      Network.request(this@CreatePurchaseOrderActivity, deferred = deferred, onSuccess = {
        this@CreatePurchaseOrderActivity.hideProgress()

        if (it.isSuccess) {
          val data = it.data
          setSelectCurrencyId(data)

        } else {
          // An unsuccessful reply shows a dialog without a retry.
          this@CreatePurchaseOrderActivity.showDialog(onClickOfOk = { })
        }
      }, onFailure = {

        this@CreatePurchaseOrderActivity.hideProgress()
        // Only HTTP errors carry a status code; network failures fall through to the dialogs below
        if (it is HttpException && it.code() == 401) {
          this@CreatePurchaseOrderActivity.showAuthCodeDialog()
        } else {

          try {
            // Timeouts, unknown hosts, refused connections and every other failure all get the
            // same dialog, whose OK repeats the call for the same projectId.
            when (it) {
              is SocketTimeoutException -> {
                this@CreatePurchaseOrderActivity.showDialog(
                  onClickOfOk = { callProjectCurrencyDetails(projectId) })
              }

              is UnknownHostException -> {
                this@CreatePurchaseOrderActivity.showDialog(
                  onClickOfOk = { callProjectCurrencyDetails(projectId) })
              }

              is ConnectException -> {
                this@CreatePurchaseOrderActivity.showDialog(
                  onClickOfOk = { callProjectCurrencyDetails(projectId) })
              }

              else -> {
                this@CreatePurchaseOrderActivity.showDialog(
                  onClickOfOk = { callProjectCurrencyDetails(projectId) })
              }
            }
          } catch (e: Exception) {
            e.printStackTrace()
          }
        }
      }, onStart = {

        this@CreatePurchaseOrderActivity.showProgress()
      }, onEnd = {

        this@CreatePurchaseOrderActivity.hideProgress()
      })
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

}
