/*
 * Shows the message from a failed invoice bill details response. Pressing OK pops the fragment
 * back stack through PopBackStackListener, which leaves the detail screen.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.invoiceBillDetails.InvoiceBillDetailsResponse
import com.cyteza.easytouchind.utils.positiveButton

class InvoiceBillDetailErrorDialog(
    private val response : InvoiceBillDetailsResponse,
    private val fragment : InvoiceBillDetailFragment
) : (AlertDialog.Builder) -> Unit {

   override operator fun invoke(builder: AlertDialog.Builder) {
       builder.setMessage(response.message)
       builder.positiveButton(fragment.getString(R.string.str_ok), PopBackStackListener(fragment))
   }
}
