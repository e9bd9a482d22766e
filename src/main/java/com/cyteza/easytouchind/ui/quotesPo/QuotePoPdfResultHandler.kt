/*
 * Handles the quote/PO PDF response. Progress is hidden first. A successful response opens the
 * returned PDF URL in a Custom Tab with the accent toolbar colour, a title, a share item and slide
 * animations. A failed response shows QuotePoPdfErrorDialog with the server message. The browser
 * package comes from the fragment's customTabHelper, so that helper must be set up before this
 * handler runs.
 */
package com.cyteza.easytouchind.ui.quotesPo

import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.invoiceBillPdf.InvoiceBillPdfResponse
import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.showDialog

class QuotePoPdfResultHandler(private val fragment: QuotesPoDetailFragment) : (InvoiceBillPdfResponse) -> Unit {
    override fun invoke(it: InvoiceBillPdfResponse) {
        // Hiding progress before the branch clears the indicator on both the success path and the
        // failure path.
        fragment.activity!!.hideProgress()
        if (it.isSuccess) {
            val builder = CustomTabsIntent.Builder()
            builder.setToolbarColor(
                ContextCompat.getColor(
                    fragment.activity!!,
                    R.color.colorAccent
                )
            )
            builder.addDefaultShareMenuItem()
            val customTabsIntent = CustomTabsIntent.Builder().build()
            customTabsIntent.intent.data =
                Uri.parse(it.data.pdfUrl)
            builder.setShowTitle(true)
            builder.setStartAnimations(
                fragment.activity!!,
                android.R.anim.slide_in_left,
                android.R.anim.slide_out_right
            )
            builder.setExitAnimations(
                fragment.activity!!,
                android.R.anim.slide_in_left,
                android.R.anim.slide_out_right
            )
            val customTabsIntent1 = builder.build()
            // Asks the fragment's helper which browser package should open this URL, and the
            // result is pinned onto the launched intent below.
            val packageName = fragment.customTabHelper.getPackageNameToUse(
                fragment.activity!!,
                it.data.pdfUrl
            )
            customTabsIntent1.intent.setPackage(packageName)
            customTabsIntent1.launchUrl(
                fragment.activity!!,
                Uri.parse(it.data.pdfUrl)
            )
        } else {
            // showDialog's lambda receives the builder as this, and that builder is passed
            // straight into the dialog configurator.
            fragment.activity!!.showDialog {
                QuotePoPdfErrorDialog(
                    it,
                    fragment
                )(this)
            }
        }
    }
}
