/*
 * Handles a bill PDF response by hiding the progress indicator and then either opening the
 * returned PDF URL in an accent-coloured Custom Tab with a title and share item, or, when the
 * response reports failure, showing an alert built by InvoiceBillPdfDialog with the server
 * message. The tab first targets one fixed package and is relaunched with no package restriction
 * if that activity is missing. Any exception while opening is swallowed, so the user sees nothing
 * when the link cannot be opened.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

import android.content.ActivityNotFoundException
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.invoiceBillPdf.InvoiceBillPdfResponse
import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.showDialog

class InvoiceBillPdfSuccessHandler(private val fragment: InvoiceBillDetailFragment) : (InvoiceBillPdfResponse) -> Unit {
    override fun invoke(it: InvoiceBillPdfResponse) {
        // Hiding the indicator first means it closes on both the success and failure paths.
        fragment.activity!!.hideProgress()
        if (it.isSuccess) {
            try {
                val builder = CustomTabsIntent.Builder()
                builder.setToolbarColor(
                    ContextCompat.getColor(
                        fragment.requireContext(),
                        R.color.colorAccent
                    )
                )
                builder.addDefaultShareMenuItem()
                CustomTabsIntent.Builder().build().intent.data = Uri.parse(it.data.pdfUrl)
                builder.setShowTitle(true);
                val customTabsIntent = builder.build();
                // This limits the intent to this one package. If that package is not installed,
                // launching throws, and the launch is retried without the package limit.
                customTabsIntent.intent.setPackage("com.google.android.apps.docs");
                try {
                    customTabsIntent.launchUrl(fragment.requireContext(), Uri.parse(it.data.pdfUrl));
                } catch (e: ActivityNotFoundException) {
                    customTabsIntent.intent.setPackage(null)
                    // If this unrestricted retry also fails, the outer catch absorbs the
                    // exception.
                    customTabsIntent.launchUrl(fragment.requireContext(), Uri.parse(it.data.pdfUrl));
                }
            }catch (e:Exception){
                // opening the PDF viewer may fail; it is ignored
            }
        } else fragment.activity!!.showDialog(
        action = InvoiceBillPdfDialog(it,fragment))
    }
}
