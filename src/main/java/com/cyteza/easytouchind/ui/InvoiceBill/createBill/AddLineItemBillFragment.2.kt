package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputEditText
import com.cyteza.easytouch.uiKt.bottomSheet.CommonBottomSheet
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.UpdateDataListener
import com.cyteza.easytouchind.responseModels.invoiceBillItemDetailById.InvoiceBillItemDetailByIdResponse
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel

class AddLineItemBillFragment : Fragment(), UpdateDataListener {

    private lateinit var rootView: View
    /**
     * A new sheet is built on every click, so it takes whatever list the field holds at that
     * moment, even one reassigned after setup.
     */
    private var arrayList_item: ArrayList<CommonModel> = ArrayList()
    private var arrayList_wareHouse: ArrayList<CommonModel> = ArrayList()
    private var arrayList_Gst: ArrayList<CommonModel> = ArrayList()


    private var arraylist_accountCode: ArrayList<CommonModel> = ArrayList()
    private var arraylist_itc: ArrayList<CommonModel> = ArrayList()
    private val arraylist_tracking1: ArrayList<CommonModel> = ArrayList()
    private val arraylist_tracking2: ArrayList<CommonModel> = ArrayList()
    private val arraylist_itemStockList: ArrayList<CommonModel> = ArrayList()

    /**
     * Stays null until an item's details are set, and gates the batch and serial picker below.
     */
    private var invoiceItemDetailsResponse: InvoiceBillItemDetailByIdResponse? = null
    private var arraylist_batchNo: ArrayList<CommonModel> = ArrayList()
    private var arraylist_serialNo: ArrayList<CommonModel> = ArrayList()

    // Wires the click listeners of the form fields and buttons to their bottom sheets and date pickers.
    // The second argument of CommonBottomSheet tells which field the selection belongs to.
    private fun setListener() {
        rootView.findViewById<TextInputEditText>(R.id.edtItemName).setOnClickListener {
            // Indexes 0 to 7 each belong to one field here. A new field needs an index that is not
            // already in use.
            val bottomSheet = CommonBottomSheet(
                arrayList_item,
                0, "fragment"
            )
            // Every sheet uses the same tag, the bottom sheet's class name, whichever field opened
            // it.
            bottomSheet.show(childFragmentManager, bottomSheet.javaClass.name)
        }
        rootView.findViewById<TextInputEditText>(R.id.edtWareHouse).setOnClickListener {
            val bottomSheet = CommonBottomSheet(
                arrayList_wareHouse,
                1, "fragment"
            )
            bottomSheet.show(childFragmentManager, bottomSheet.javaClass.name)
        }
        rootView.findViewById<TextInputEditText>(R.id.edtGst).setOnClickListener {
            val bottomSheet = CommonBottomSheet(
                arrayList_Gst,
                2,
                "fragment"
            )
            bottomSheet.show(childFragmentManager, bottomSheet.javaClass.name)
        }
        rootView.findViewById<TextInputEditText>(R.id.edtAccountType).setOnClickListener {
            val bottomSheet = CommonBottomSheet(
                arraylist_accountCode,
                3, "fragment"
            )
            bottomSheet.show(childFragmentManager, bottomSheet.javaClass.name)
        }
        rootView.findViewById<TextInputEditText>(R.id.edtITCType).setOnClickListener {
            val bottomSheet = CommonBottomSheet(
                arraylist_itc,
                4,
                "fragment"
            )
            bottomSheet.show(childFragmentManager, bottomSheet.javaClass.name)
        }
        rootView.findViewById<TextInputEditText>(R.id.edtDepartment).setOnClickListener {
            val bottomSheet = CommonBottomSheet(
                arraylist_tracking1,
                5, "fragment"
            )
            bottomSheet.show(childFragmentManager, bottomSheet.javaClass.name)
        }
        rootView.findViewById<TextInputEditText>(R.id.edtChar).setOnClickListener {
            val bottomSheet = CommonBottomSheet(
                arraylist_tracking2,
                6, "fragment"
            )
            bottomSheet.show(childFragmentManager, bottomSheet.javaClass.name)
        }
        rootView.findViewById<TextInputEditText>(R.id.edtSelectItemStock).setOnClickListener {
            val bottomSheet = CommonBottomSheet(
                arraylist_itemStockList,
                7, "fragment"
            )
            bottomSheet.show(childFragmentManager, bottomSheet.javaClass.name)
        }

        rootView.findViewById<Button>(R.id.btnAddNew).setOnClickListener {
            checkLineItemValidation()
        }

        rootView.findViewById<TextInputEditText>(R.id.edtManuFacturingDate).setOnClickListener {
            setDatePicker("ManuFacturing")
        }

        rootView.findViewById<TextInputEditText>(R.id.edtExpiryDate).setOnClickListener {
            setDatePicker("ExpiryDate")
        }
        rootView.findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            // Data is cleared before leaving so the form is empty on the next visit. The
            // activity!! call throws if the fragment is no longer attached.
            clearData()
            activity!!.supportFragmentManager.popBackStack()
        }

        rootView.findViewById<TextInputEditText>(R.id.edtPRBatchNo).setOnClickListener {
            // Until the item details have loaded, tapping the batch field does nothing: no sheet
            // opens while the response is null.
            if (invoiceItemDetailsResponse != null) {
                // Bar code type "3" picks from batch numbers, any other type from serial numbers
                if (invoiceItemDetailsResponse!!.data.itemDetails.barCodeTypeId == "3") {
                    val bottomSheet = CommonBottomSheet(
                        arraylist_batchNo,
                        8, "fragment"
                    )
                    bottomSheet.show(childFragmentManager, bottomSheet.javaClass.name)
                } else {
                    // Batch and serial sheets share index 8, so whatever handles a selection gets
                    // the same index for either list and must not rely on it to tell them apart.
                    val bottomSheet = CommonBottomSheet(
                        arraylist_serialNo,
                        8, "fragment"
                    )
                    bottomSheet.show(childFragmentManager, bottomSheet.javaClass.name)
                }
            }
        }
    }

}
