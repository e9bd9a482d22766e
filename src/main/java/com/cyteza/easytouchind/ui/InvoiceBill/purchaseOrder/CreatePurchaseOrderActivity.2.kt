package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.zawadz88.materialpopupmenu.popupMenu
import com.google.android.material.textfield.TextInputEditText
import com.cyteza.easytouch.uiKt.bottomSheet.CommonBottomSheet
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.BaseData
import com.cyteza.easytouchind.base.RecyclerAdapter
import com.cyteza.easytouchind.base.ShippingUpdateDataListener
import com.cyteza.easytouchind.base.UpdateDataListener
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.InvoiceBillLineItemCalculationDetails
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import com.cyteza.easytouchind.utils.AppConstants
import com.cyteza.easytouchind.utils.loge
import com.cyteza.easytouchind.utils.toMultiCurrency
import org.joda.time.DateTime
import java.text.NumberFormat
import java.util.Locale

class CreatePurchaseOrderActivity : AppCompatActivity(), UpdateDataListener,
    ShippingUpdateDataListener, CompoundButton.OnCheckedChangeListener {

    lateinit var viewModel: CreatePurchaseOrderViewModel
    var gross:Double = 0.0
    private var arraySupplierList = arrayListOf<CommonModel>()
    private var arrayCurrencyList = arrayListOf<CommonModel>()
    var arrayLineItemList = arrayListOf<LineItemDetail>()
    private var arraySelectCustomerList = arrayListOf<CommonModel>()
    private var arrayPlaceOfSupplyList = arrayListOf<CommonModel>()
    private var arrayProjectList = arrayListOf<CommonModel>()
    private var arrayCostList = arrayListOf<CommonModel>()
    private var arrayDiscountList = arrayListOf<CommonModel>()
    private var arrayTDSList = arrayListOf<CommonModel>()
    private var arrayChargesList = arrayListOf<CommonModel>()

    private fun setLineItemCalculationDetails(
        lineItemCalculationDetails: InvoiceBillLineItemCalculationDetails?,
        isCallCurrency: Boolean
    ) {
        // A null lineItemCalculationDetails throws at the first `!!` below, and the catch then
        // leaves every view unchanged. Any exception stops the updates at that point, so views set
        // later in the block keep their old values.
        try {

            // The discount-type row is clickable, and its label enabled, only while percentage
            // discount is enabled in the calculation details.
            findViewById<ConstraintLayout>(R.id.clDiscountType).isClickable =
                lineItemCalculationDetails!!.isDiscountPercentageEnable
            findViewById<TextView>(R.id.txtDiscountTypeValue).isEnabled = lineItemCalculationDetails.isDiscountPercentageEnable


            val amountDetails = lineItemCalculationDetails.invoiceBillAmountDetails
            val multiCurrencyDetails = lineItemCalculationDetails.invoiceBillMultyCurrenctAmountDetails

            // Both amountDetails and multiCurrencyDetails must be non-null for any amount view to
            // change. If either is missing, only the discount-type state and nothing else is
            // refreshed.
            if (amountDetails != null) {


                findViewById<TextView>(R.id.txtSubtotal).text = getString(R.string.str_subtotal_includes_a_discount,AppConstants.CURRENCY_SYMBOL_,lineItemCalculationDetails.invoiceDiscountAmount)

                // The editable discount and TDS percentages always come from amountDetails. Round
                // off and charges switch to the multi-currency figures when isCallCurrency is
                // true. The display rows receive both sets and pass the flag on.
                multiCurrencyDetails?.let { multiCurrency ->
                    //---Discount percent
                    findViewById<TextInputEditText>(R.id.edtValue).toMultiCurrency(
                        amountDetails.discountPercentage, currencyRate = isCallCurrency
                    )

                    //---Round off
                    if (isCallCurrency) findViewById<TextInputEditText>(R.id.edtRoundOff).toMultiCurrency(
                        multiCurrency.roundOff, currencyRate = isCallCurrency
                    )
                    else findViewById<TextInputEditText>(R.id.edtRoundOff).toMultiCurrency(
                        amountDetails.roundOff, currencyRate = isCallCurrency
                    )

                    //---charges
                    if (isCallCurrency) findViewById<TextInputEditText>(R.id.edtcharges).toMultiCurrency(
                        multiCurrency.chargeAmount, currencyRate = isCallCurrency
                    )
                    else findViewById<TextInputEditText>(R.id.edtcharges).toMultiCurrency(
                        amountDetails.chargeAmount, currencyRate = isCallCurrency
                    )

                    //---Tds percent
                    findViewById<TextInputEditText>(R.id.edtTds).toMultiCurrency(
                        amountDetails.TDSPercentage, currencyRate = isCallCurrency
                    )

                    //---subtotal
                    findViewById<TextView>(R.id.txtSubTotalValue).toMultiCurrency(
                        amountDetails.netAmount,
                        amountDetails.currencySymbol,
                        multiCurrency.netAmount,
                        multiCurrency.currencySymbol,
                        isCallCurrency
                    )

                    //---TotalGstAmount
                    findViewById<TextView>(R.id.txtTotalGstValue).toMultiCurrency(
                        amountDetails.taxAmount,
                        amountDetails.currencySymbol,
                        multiCurrency.taxAmount,
                        multiCurrency.currencySymbol,
                        isCallCurrency
                    )

                    //---txtChagesValue
                    findViewById<TextView>(R.id.txtChagesValue).toMultiCurrency(
                        amountDetails.chargeAmount,
                        amountDetails.currencySymbol,
                        multiCurrency.chargeAmount,
                        multiCurrency.currencySymbol,
                        isCallCurrency)

                    //---txtCessValue
                    findViewById<TextView>(R.id.txtCessValue).toMultiCurrency(
                        amountDetails.cessAmount,
                        amountDetails.currencySymbol,
                        multiCurrency.cessAmount,
                        multiCurrency.currencySymbol,
                        isCallCurrency)

                    //---Gross Value
                    findViewById<TextView>(R.id.txtGrossValue).toMultiCurrency(
                        amountDetails.totalAmount,
                        amountDetails.currencySymbol,
                        multiCurrency.totalAmount,
                        multiCurrency.currencySymbol,
                        isCallCurrency
                    )
                    // Gross follows the same source as the Gross row: multi-currency totalAmount
                    // when isCallCurrency is true, otherwise amountDetails.totalAmount. It is
                    // parsed with the device's default locale. If parsing throws, gross keeps its
                    // previous value and the TDS, discount and round-off rows below are not
                    // updated.
                    gross = if (isCallCurrency) {
                        (NumberFormat.getInstance(Locale.getDefault())
                            .parse(multiCurrency.totalAmount.toString()))!!.toDouble()
                    } else {
                        (NumberFormat.getInstance(Locale.getDefault())
                            .parse(amountDetails.totalAmount.toString()))!!.toDouble()
                    }

                    //--TDS value
                    findViewById<TextView>(R.id.txtTdsValue).toMultiCurrency(
                        amountDetails.TDSAmount,
                        amountDetails.currencySymbol,
                        multiCurrency.TDSAmount,
                        multiCurrency.currencySymbol,
                        isCallCurrency
                    )

                    //---discount value
                    findViewById<TextView>(R.id.txtDiscFinalValue).toMultiCurrency(
                        amountDetails.discountAmount,
                        amountDetails.currencySymbol,
                        multiCurrency.discountAmount,
                        multiCurrency.currencySymbol,
                        isCallCurrency
                    )

                    //---round off value
                    findViewById<TextView>(R.id.txtRoundOffValue).toMultiCurrency(
                        amountDetails.roundOff,
                        amountDetails.currencySymbol,
                        multiCurrency.roundOff,
                        multiCurrency.currencySymbol,
                        isCallCurrency
                    )
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * This creates a new layout manager and adapter on every call, so it is rerun after
     * arrayLineItemList changes.
     */
    private fun setLineItemAdapter() {
        try {
            findViewById<RecyclerView>(R.id.rvLineItem).apply {
                layoutManager = LinearLayoutManager(this@CreatePurchaseOrderActivity, LinearLayoutManager.VERTICAL, false)
                adapter = RecyclerAdapter<LineItemDetail>(this@CreatePurchaseOrderActivity,arrayLineItemList, object : RecyclerAdapter.OnItemClickListener {
                    override fun onItemClick(
                        view: View,
                        position: Int,
                        item: BaseData,
                        action: String
                    ) {
                        val lineItemModel: LineItemDetail = item as LineItemDetail
                        // Only the "popup" action is handled; any other action from a row is
                        // ignored.
                        if (action == "popup") {
                            loge("ADAPTER",lineItemModel.hashCode().toString())
                            showMoreOptionDialog(view,lineItemModel)
                        }
                    }
                })
                // This tells RecyclerView that changes to its items do not change its own size.
                setHasFixedSize(true)
            }
        } catch (e: Exception) {
        }
    }

    private fun showMoreOptionDialog(view: View, lineItem: LineItemDetail) {


        try {

            // One section, filled by popupSection for the tapped line item, is anchored to the
            // row's view.
            popupMenu {
                    section {

                    popupSection(this@CreatePurchaseOrderActivity,lineItem)
                }


            }.show(this@CreatePurchaseOrderActivity, view)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fragments on the back stack are popped first. handleBack runs only when the back stack is
     * empty.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            super.onBackPressed()
        } else {
            handleBack()
        }
    }

    private fun setListener() {
        // The toolbar back icon always calls handleBack, even if fragments are on the back stack.
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { handleBack() }
        findViewById<CheckBox>(R.id.cbShipToCustomer).setOnCheckedChangeListener(this)
        findViewById<CheckBox>(R.id.cbReimburse).setOnCheckedChangeListener(this)


        //---BottomSheet
        findViewById<TextInputEditText>(R.id.edtSelectSupplier).setOnClickListener {
            // The second argument differs for every picker in this method (0 to 11). Each sheet is
            // shown with the class name as its fragment tag.
            CommonBottomSheet(arraySupplierList,0,"activity").show(supportFragmentManager,CommonBottomSheet::class.java.name)
        }

        findViewById<TextInputEditText>(R.id.edtCurrency).setOnClickListener {
            CommonBottomSheet(arrayCurrencyList,1,"activity").show(supportFragmentManager,CommonBottomSheet::class.java.name)
        }

        findViewById<TextInputEditText>(R.id.edtAmountsAre).setOnClickListener {
            CommonBottomSheet(arrayCurrencyList,2,"activity").show(supportFragmentManager,CommonBottomSheet::class.java.name)
        }

        findViewById<TextInputEditText>(R.id.edtTracking1).setOnClickListener {
            CommonBottomSheet(arrayCurrencyList,7,"activity").show(supportFragmentManager,CommonBottomSheet::class.java.name)
        }

        findViewById<TextInputEditText>(R.id.edtTracking2).setOnClickListener {
            CommonBottomSheet(arrayCurrencyList,8,"activity").show(supportFragmentManager,CommonBottomSheet::class.java.name)
        }


        //---show edtPlaceOfSupply
        findViewById<TextInputEditText>(R.id.edtPlaceOfSupply).setOnClickListener {
            CommonBottomSheet(arrayPlaceOfSupplyList,9,"activity").show(supportFragmentManager,CommonBottomSheet::class.java.name)
        }


        //---show edtSelectCustomer
        findViewById<TextInputEditText>(R.id.edtSelectCustomer).setOnClickListener {
            CommonBottomSheet(arraySelectCustomerList,3,"activity").show(supportFragmentManager,CommonBottomSheet::class.java.name)
        }


        //---show DiscountType Sheet
        findViewById<ConstraintLayout>(R.id.clDiscountType).setOnClickListener {
            // The current discount type is passed along. It is null when no calculation details
            // are present.
            CommonBottomSheet(arrayDiscountList,
                searchType = 4,
                action = "activity",
                discountType = lineItemCalculationDetails?.discountType
            ).show(supportFragmentManager,CommonBottomSheet::class.java.name)
        }


        //---show TDS Type Sheet
        findViewById<ConstraintLayout>(R.id.clTds).setOnClickListener {
            CommonBottomSheet(arrayTDSList,5,"activity").show(supportFragmentManager,CommonBottomSheet::class.java.name)
        }


        //---show Charges Sheet
        findViewById<ConstraintLayout>(R.id.clCharges).setOnClickListener {
            CommonBottomSheet(arrayChargesList,6,"activity").show(supportFragmentManager,CommonBottomSheet::class.java.name)
        }


        //---show edtProject
        findViewById<TextInputEditText>(R.id.edtProject).setOnClickListener {
            CommonBottomSheet(arrayProjectList,10,"activity").show(supportFragmentManager,CommonBottomSheet::class.java.name)
        }

        //---show edtCost
        findViewById<TextInputEditText>(R.id.edtCost).setOnClickListener {
            CommonBottomSheet(arrayCostList,11,"activity").show(supportFragmentManager,CommonBottomSheet::class.java.name)
        }


        //---show supplier Details
        findViewById<TextView>(R.id.txtViewSupplierDetails).setOnClickListener {
            // Supplier details open only after supplierPartyDetails has been set; until then the
            // tap does nothing.
            if (supplierPartyDetails != null){
                SupplierDetailsBottomSheet(supplierCurrency.symbol).show(supportFragmentManager,SupplierDetailsBottomSheet::class.java.name)
            }
        }

        //---show edtPurchaseDate
        findViewById<TextInputEditText>(R.id.edtPurchaseDate).setOnClickListener {
            loge("CREATE","DATE ${DateTime.now()}, ${DateTime.now().millis}")

            // The current moment is passed as toDate with no fromDate. The delivery date passes it
            // as fromDate instead.
            Datee(fromDate = null,toDate = DateTime.now().millis).show(supportFragmentManager, Datee::class.java.name)
        }

        //---show edtDeliveryDate
        findViewById<TextInputEditText>(R.id.edtDeliveryDate).setOnClickListener {
            Datee(fromDate = DateTime.now().millis).show(supportFragmentManager, Datee::class.java.name)
        }


        //---show tvUpdateCurrencyRate
        findViewById<TextView>(R.id.tvUpdateCurrencyRate).setOnClickListener {
            CurrencyRateBottomSheet().show(supportFragmentManager,CurrencyRateBottomSheet::class.java.name)
        }

        //---show btnAddNewLine
        findViewById<TextView>(R.id.btnAddNewLine).setOnClickListener {
            // The row is appended before the adapter is rebuilt so the new empty row is shown. A
            // recalculation is then requested from the form's current values.
            findViewById<ScrollView>(R.id.scrollview).fullScroll(View.FOCUS_DOWN);
            arrayLineItemList.add(LineItemDetail())
            setLineItemAdapter()
            viewModel.getLineItemDetail(updatedPurchasrOrderDetailsFromView(),"getLineItemDetails","call")

        }


        findViewById<Button>(R.id.btnSave).setOnClickListener {

        }
    }
}
