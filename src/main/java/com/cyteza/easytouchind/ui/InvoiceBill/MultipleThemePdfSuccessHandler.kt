/*
 * Handles a theme PDF response by hiding the progress indicator and then opening a non-empty PDF
 * URL in an accent-coloured Custom Tab with a title and share item. When the response reports
 * failure, it instead shows MultipleThemePdfDialog with the server message. A successful response
 * with an empty URL ends silently. The tab first targets one fixed package and falls back to any
 * handler, and exceptions raised while opening are swallowed.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

import android.content.ActivityNotFoundException
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.MultiplethemeResponse
import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.showDialog

class MultipleThemePdfSuccessHandler(private val fragment: InvoiceBillDetailFragment) :
    (MultiplethemeResponse) -> Unit {
    override fun invoke(it: MultiplethemeResponse) {
        // The indicator is hidden before branching, so it closes whether the tab opens, the dialog
        // shows or nothing happens.
        fragment.activity!!.hideProgress()
        if (it.isSuccess) {
            // For a URL of "", neither Uri.parse nor launchUrl runs, and no tab or dialog appears.
            if(it.data.pdfUrl.isNotEmpty()) {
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
                    // Opening is limited to this package. A missing package makes launch throw,
                    // and the launch is retried without the package limit.
                    customTabsIntent.intent.setPackage("com.google.android.apps.docs");
                    try {
                        customTabsIntent.launchUrl(
                            fragment.requireContext(),
                            Uri.parse(it.data.pdfUrl)
                        );
                    } catch (e: ActivityNotFoundException) {
                        customTabsIntent.intent.setPackage(null)
                        // If this unrestricted launch also fails, the outer catch absorbs the
                        // exception.
                        customTabsIntent.launchUrl(fragment.requireContext(), Uri.parse(it.data.pdfUrl));
                    }
                } catch (e: Exception) {
                    // opening the PDF viewer may fail; it is ignored
                }

            }

        } else fragment.activity!!.showDialog(
            action = MultipleThemePdfDialog(it,fragment))
    }
}
