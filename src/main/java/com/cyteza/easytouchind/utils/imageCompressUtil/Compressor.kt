/*
 * Shrinks a picture in two steps: a power-of-two subsample while decoding, then an exact scale to
 * fit 816 x 612. The result is saved as an 80-quality JPEG in cacheDir/images under the source's
 * base name, so a later image with the same name replaces it.
 */
package com.cyteza.easytouchind.utils.imageCompressUtil

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream

/**
 * Scales a picture down to at most maxWidth x maxHeight and writes it as a JPEG into the cache.
 */
class Compressor(private val context: Context) {
    private val maxWidth = 816
    private val maxHeight = 612
    private val quality = 80

    fun compressToFile(imageFile: File): File {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(imageFile.absolutePath, bounds)
        var sampleSize = 1
        // Example: 4000x3000 doubles to a sample size of 4, where 4000/8 and 3000/8 fall below 816
        // and 612. The 1000x750 decode then scales by 0.816 to 816x612.
        while (bounds.outWidth / (sampleSize * 2) >= maxWidth || bounds.outHeight / (sampleSize * 2) >= maxHeight) sampleSize *= 2
        val decoded = BitmapFactory.decodeFile(imageFile.absolutePath, BitmapFactory.Options().apply { inSampleSize = sampleSize })
        val scale = minOf(maxWidth.toFloat() / decoded.width, maxHeight.toFloat() / decoded.height)
        val bitmap = if (scale < 1f) Bitmap.createScaledBitmap(decoded, (decoded.width * scale).toInt().coerceAtLeast(1), (decoded.height * scale).toInt().coerceAtLeast(1), true) else decoded
        val compressed = File(File(context.cacheDir, "images").apply { mkdirs() }, imageFile.nameWithoutExtension + ".jpg")
        FileOutputStream(compressed).use { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }
        return compressed
    }
}
