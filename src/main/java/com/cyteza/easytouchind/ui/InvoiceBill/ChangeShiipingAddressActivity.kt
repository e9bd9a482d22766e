/*
 * Screen that only inflates the shipping-address layout in onCreate. Its fields start at fixed
 * defaults: country id 98, state id 0, empty country and state lists, a blank country name and
 * state input off. No shown code reads or changes them.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.calvabex.easybelgium.ui.bills.fragments.bills.viewmodel.BillInvoiceViewModel
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.invoiceBillCreate.InvoiceBillCreateData
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel

class ChangeShiipingAddressActivity : AppCompatActivity() {
    companion object {
        const val TAG = "ChangeShippingAddressFragment"
    }

    /**
     * Reading rootView before it is assigned throws UninitializedPropertyAccessException, and
     * onCreate never assigns it.
     */
    lateinit var rootView: View
    private var isStateEnable: Boolean = false
    private var model: BillInvoiceViewModel? = null
    private var stateId: Int = 0
    private var invoiceBillCreateData = InvoiceBillCreateData()
    private var countryId: Int = 98
    private var arrayListCountry: ArrayList<CommonModel> = ArrayList()
    private var arrayState: ArrayList<CommonModel> = ArrayList()
    private var country = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_change_shipping_address)
    }
}
