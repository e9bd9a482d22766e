package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.invoiceBillCustomerAddressById.InvoiceBillAddressDetails
import com.cyteza.easytouchind.ui.InvoiceBill.ChangeShippingAddressFragment

/**
 * Adds an address for the provider's customer with ChangeShippingAddressFragment. When it is
 * saved, onAddressSaved gets the address and its new shipping id, the caller gets RESULT_OK with
 * "Data" (the id), and the screen closes.
 */
class CreateOrEditAddressActivity : AppCompatActivity() {
    companion object {
        private var provider: InvoiceBillAddressProvider? = null
        private var onAddressSaved: ((InvoiceBillAddressDetails, Int) -> Unit)? = null

        fun newInstance(
            context: Context,
            provider: InvoiceBillAddressProvider,
            onAddressSaved: (InvoiceBillAddressDetails, Int) -> Unit
        ): Intent {
            this.provider = provider
            this.onAddressSaved = onAddressSaved
            return Intent(context, CreateOrEditAddressActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_or_edit_address)
        supportFragmentManager.setFragmentResultListener(ChangeShippingAddressFragment.TAG, this) { _, result ->
            setResult(RESULT_OK, Intent().putExtras(result))
            onAddressSaved?.invoke(
                result.getSerializable("Address") as InvoiceBillAddressDetails,
                result.getString("Data")?.toIntOrNull() ?: 0
            )
        }
        if (savedInstanceState == null) {
            val fragment = ChangeShippingAddressFragment()
            fragment.arguments = Bundle().apply { putString("customerId", provider?.customerId) }
            // Not on the back stack, so leaving the fragment closes this screen.
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentAddress, fragment, ChangeShippingAddressFragment.TAG)
                .commit()
        }
    }

    override fun onDestroy() {
        // The caller's context and callback are let go once this screen is done with them.
        if (isFinishing) {
            provider = null
            onAddressSaved = null
        }
        super.onDestroy()
    }
}
