package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import android.text.TextWatcher
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.Group
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.ShippingUpdateDataListener
import com.cyteza.easytouchind.base.UpdateDataListener
import com.cyteza.easytouchind.responseModels.createQuotePO.CreateQuotePOData
import com.cyteza.easytouchind.responseModels.createQuotePO.QuoteDetails
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import java.text.NumberFormat
import java.util.Locale

class CreatePurchaseOrderActivity : AppCompatActivity(), UpdateDataListener,
                                    ShippingUpdateDataListener, CompoundButton.OnCheckedChangeListener {

    private lateinit var textListener: TextWatcher

    var saveInvoiceBillRequest: QuoteDetails = QuoteDetails()

    private var pageMode = 0

    private var arraySupplierList: ArrayList<CommonModel> = ArrayList()
    private var arrayCurrencyList: ArrayList<CommonModel> = ArrayList()
    private var arrayTaxTypeList: ArrayList<CommonModel> = ArrayList()
    private var arrayTracking1List: ArrayList<CommonModel> = ArrayList()
    private var arrayTracking2List: ArrayList<CommonModel> = ArrayList()
    private var arrayPlaceOfSupplyList: ArrayList<CommonModel> = ArrayList()
    private val arraylistPOCustomerList: ArrayList<CommonModel> = ArrayList()
    private val arraylist_invoiceDiscount: ArrayList<CommonModel> = ArrayList()
    private val arraylist_tds: ArrayList<CommonModel> = ArrayList()
    private val arraylist_charges: ArrayList<CommonModel> = ArrayList()
    private val arraylist_project: ArrayList<CommonModel> = ArrayList()
    private val arraylist_reimburseProjectExpense: ArrayList<CommonModel> = ArrayList()

    private var isCopy = false
    private var isEdit = false

    private var isCurrencyChange: Boolean = false

    override fun onPause() {
        // The same watcher is detached from all four amount fields. textListener must be assigned
        // before the first pause, or this lateinit read throws.
        findViewById<TextInputEditText>(R.id.edtValue).removeTextChangedListener(textListener)
        findViewById<TextInputEditText>(R.id.edtTds).removeTextChangedListener(textListener)
        findViewById<TextInputEditText>(R.id.edtRoundOff).removeTextChangedListener(textListener)
        findViewById<TextInputEditText>(R.id.edtcharges).removeTextChangedListener(textListener)
        super.onPause()
    }

  private var gross: Double = 0.0

  private fun setData(createQuotePO: CreateQuotePOData?) {

    // All lists are emptied first so a repeated call replaces the options instead of appending
    // duplicates.
    arraySupplierList.clear()
    arrayCurrencyList.clear()
    arrayTaxTypeList.clear()
    arrayTracking1List.clear()
    arrayTracking2List.clear()
    arrayPlaceOfSupplyList.clear()
    arraylistPOCustomerList.clear()
    arraylist_invoiceDiscount.clear()
    arraylist_tds.clear()
    arraylist_charges.clear()
    arraylist_project.clear()
    arraylist_reimburseProjectExpense.clear()

    if (createQuotePO != null) {
        createQuotePO.quoteDetailsData?.let {
            arrayPlaceOfSupplyList.addAll(it.stateList)
            arraySupplierList.addAll(it.customerSupplierlist)
            arrayTaxTypeList.addAll(it.taxTypeList)
            arrayCurrencyList.addAll(it.currencyList)
            arrayTracking1List.addAll(it.trackingList1)
            arrayTracking2List.addAll(it.trackingList2)
            arraylistPOCustomerList.addAll(it.POcustomerlist)
            // quoteDetails and its discount-type list must be non-null here. The TDS/TCS and
            // reimburse lists may be null and are then left empty.
            arraylist_invoiceDiscount.addAll(createQuotePO.quoteDetails?.invoiceDiscountTypeList!!)
            createQuotePO.quoteDetails!!.invoiceTDSTCSList?.let { tds ->
                arraylist_tds.addAll(tds)
            }
            arraylist_charges.addAll(createQuotePO.quoteDetails!!.chargeTypeList)
            arraylist_project.addAll(it.projectList)
            it.reimburseProjectExpenselist?.let { re ->
                arraylist_reimburseProjectExpense.addAll(re)
            }
        }

    // quoteDetails.pageMode must be non-null or this throws.
    pageMode = createQuotePO.quoteDetails?.pageMode!!

     if(createQuotePO.taxName.isNotEmpty()){
         showGSTOrGlobal(createQuotePO.taxName)
    }

    showCess(createQuotePO.showCess)

      findViewById<TextInputEditText>(R.id.edtTracking1).apply {
          // When tracking is disabled the field is locked and preset to the second entry, and only
          // if there are at least two. When enabled, the first entry is preset. Disabled with one
          // entry leaves trackingId1 unchanged.
          isEnabled = !createQuotePO.quoteDetailsData!!.isDisableTracking
          if(arrayTracking1List.isNotEmpty()){
              if(createQuotePO.quoteDetailsData?.isDisableTracking!!){
                  if(arrayTracking1List.size> 1){
                      setText(arrayTracking1List[1].text)
                      saveInvoiceBillRequest.trackingId1 = arrayTracking1List[1].value
                  }
              }else{
                  setText(arrayTracking1List[0].text)
                  saveInvoiceBillRequest.trackingId1 = arrayTracking1List[0].value
              }
          }
      }

      // Tracking 2 always defaults to its first entry when the list has any.
      if(arrayTracking2List.isNotEmpty()){
          findViewById<TextInputEditText>(R.id.edtTracking2).setText(arrayTracking2List[0].text)
          saveInvoiceBillRequest.trackingId2 = arrayTracking2List[0].value
      }

      createQuotePO.quoteDetailsData?.let {
            if(it.masterBranchName1.isNotEmpty()){
                if(createQuotePO.quoteDetailsData?.masterBranchName1 != null){
                    findViewById<TextInputLayout>(R.id.tilTracking1).hint = createQuotePO.quoteDetailsData!!.masterBranchName1
                }
            }
      }

      createQuotePO.quoteDetailsData?.let {
          if(it.masterBranchName2.isNotEmpty()){
              if(createQuotePO.quoteDetailsData?.masterBranchName2 != null){
                  findViewById<TextInputLayout>(R.id.tilTracking2).hint = createQuotePO.quoteDetailsData?.masterBranchName2
              }
          }
      }

      findViewById<TextInputEditText>(R.id.edtOrder).setText(createQuotePO.quoteDetails!!.quoteNumber)

      // toString() on a null value gives the text "null", so both arguments are always non-null
      // strings.
      setCurrencyData(companyCurrencySymbol = createQuotePO.quoteDetailsData?.companyCurrencySymbol.toString(),companyCurrencyId = createQuotePO.quoteDetailsData?.companyCurrencyId.toString())

    //Set Transaction Date
    createQuotePO.quoteDetails!!.quoteDate?.let { setPODate(it) }

    //Set Due Date
    createQuotePO.quoteDetails!!.quoteDueDate?.let { setDeliveryDate(it) }

      // Defaults are applied first. In edit or copy mode setEditData runs after them.
      setDefaultVisibility(createQuotePO)
      setDefaultModelValues(createQuotePO)

      if(isEdit || isCopy){

          // The total is parsed with the device locale. In an English locale "1,234.50" gives
          // 1234.5. parse throws ParseException if no number starts the text.
          gross = if(isCurrencyChange){
              // After a currency change, the multi-currency total is used instead of the
              // base-currency total.
              NumberFormat.getInstance(Locale.getDefault()).parse(createQuotePO.quoteMultyCurrencyAmountDetails!!.totalAmount.toString())!!.toDouble()
          }else{
              NumberFormat.getInstance(Locale.getDefault()).parse(createQuotePO.quoteAmountDetails!!.totalAmount.toString())!!.toDouble()
          }

          setEditData(createQuotePO)
      }
    }
  }

      private fun showGSTOrGlobal(taxName:String){
          findViewById<TextView>(R.id.txtTotalGst).text = getString(R.string.str_total_gst,taxName)
      }

      private fun showCess(isVisible:Boolean){
          // GONE also frees the group's layout space, unlike INVISIBLE.
          findViewById<Group>(R.id.groupCess).visibility = if(isVisible) View.VISIBLE else View.GONE
      }

      private fun setDefaultVisibility(data: CreateQuotePOData) {
          // If quoteDetailsData is null, every visibility below stays as it was.
          data.quoteDetailsData?.let { masterResp ->
              findViewById<Group>(R.id.groupTds).visibility = if (data.quoteDetails?.isPOTDS!!) View.VISIBLE else View.GONE
              findViewById<TextInputLayout>(R.id.tilCurrency).visibility =
                  if (masterResp.isMultyCurrencyEnable && masterResp.currencyList.isNotEmpty()) View.VISIBLE else View.GONE
              // Tax-inclusive or exclusive choice needs both tax enabled and VAT registration.
              findViewById<TextInputLayout>(R.id.tilAmountsAre).visibility = if (data.isTaxEnable && masterResp.isVatRegister) View.VISIBLE else View.GONE
              findViewById<TextInputLayout>(R.id.tilTracking1).visibility =
                  if (masterResp.isTrackingEnable && masterResp.trackingList1.isNotEmpty()) View.VISIBLE else View.GONE
              findViewById<TextInputLayout>(R.id.tilTracking2).visibility =
                  if (masterResp.isTrackingEnable && masterResp.trackingList2.isNotEmpty()) View.VISIBLE else View.GONE
          }
      }
}
