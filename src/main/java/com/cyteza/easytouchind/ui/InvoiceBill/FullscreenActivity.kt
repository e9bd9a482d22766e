/*
 * Shows one image full screen over a dimmed background. The path or URL in the "file" extra is
 * loaded by Glide, fitted to the center, into a zoomable PhotoView, and the close button finishes
 * the activity.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

import android.os.Bundle
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.github.chrisbanes.photoview.PhotoView
import com.cyteza.easytouchind.R

class FullscreenActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fullscreen)
        try {
            val win = window
            val params = win.attributes
            params.dimAmount = 0.75f
            win.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            // Assigning the attributes back to the window is what applies the new dim amount.
            window.attributes = params
            // Without a "file" extra nothing loads and the view stays empty, but the close button
            // still works.
            if (intent != null && intent.hasExtra("file")) {
                val filePath = intent.getStringExtra("file")
                val options = RequestOptions().fitCenter()
                Glide.with(this).load(filePath).apply(options).into(findViewById<PhotoView>(R.id.ivImage))
            }
            findViewById<ImageView>(R.id.ivClose).setOnClickListener {
                finish()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
