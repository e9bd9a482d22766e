package com.cyteza.easytouchind.ui.InvoiceBill

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.AppConstants
import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.showProgress
import com.cyteza.easytouchind.utils.toast

import java.io.File
import java.net.URL

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Shows a document's PDF. Extra "PDF" is the file's path on the server (InvoiceBillListingFragment
 * sends the part of the URL after "com"), read against AppConstants.BASE_URL, or a whole URL;
 * extra "Number" is the document number, shown as the title. The file is downloaded to the cache
 * and its first page drawn with PdfRenderer; when that fails, the URL goes to a PDF viewer app.
 */
class PdfActivity : AppCompatActivity() {
    private val job = Job()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdf)
        findViewById<TextView>(R.id.tvPdfNumber).text = intent.getStringExtra("Number").orEmpty()
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }
        val url = URL(URL(AppConstants.BASE_URL), intent.getStringExtra("PDF").orEmpty())
        showProgress()
        CoroutineScope(Dispatchers.Main + job).launch {
            val page = try {
                withContext(Dispatchers.IO) {
                    val file = File(cacheDir, "document.pdf")
                    url.openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
                    renderFirstPage(file)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            hideProgress()
            if (page != null) findViewById<ImageView>(R.id.ivPdfPage).setImageBitmap(page)
            else openInViewer(url.toString())
        }
    }

    override fun onDestroy() {
        job.cancel()
        super.onDestroy()
    }

    /**
     * Draws page 1 at twice its size in points on a white bitmap.
     */
    private fun renderFirstPage(file: File): Bitmap {
        val descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        val renderer = try {
            PdfRenderer(descriptor)
        } catch (e: Exception) {
            descriptor.close()
            throw e
        }
        try {
            val page = renderer.openPage(0)
            try {
                val bitmap = Bitmap.createBitmap(page.width * 2, page.height * 2, Bitmap.Config.ARGB_8888)
                bitmap.eraseColor(Color.WHITE)
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                return bitmap
            } finally {
                page.close()
            }
        } finally {
            renderer.close()
        }
    }

    private fun openInViewer(url: String) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), "application/pdf"))
        } catch (e: ActivityNotFoundException) {
            toast(getString(R.string.msg_something_wrong))
        }
    }
}
