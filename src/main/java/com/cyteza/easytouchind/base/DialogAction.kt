package com.cyteza.easytouchind.base

import androidx.appcompat.app.AlertDialog

/**
 * A dialog's title, description and button texts; the positive button runs posAction. An empty
 * button text leaves that button out. showDialog applies it when its builder function returns one.
 */
class DialogAction(
    val title: String,
    val description: String?,
    val negativeButtonText: String,
    val positiveButtonText: String,
    val posAction: () -> Unit
) {
    fun applyTo(builder: AlertDialog.Builder) {
        builder.setTitle(title)
        builder.setMessage(description)
        if (positiveButtonText.isNotEmpty()) builder.setPositiveButton(positiveButtonText) { _, _ -> posAction() }
        if (negativeButtonText.isNotEmpty()) builder.setNegativeButton(negativeButtonText) { dialog, _ -> dialog.dismiss() }
    }
}
