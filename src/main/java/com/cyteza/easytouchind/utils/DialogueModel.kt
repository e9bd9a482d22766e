package com.cyteza.easytouchind.utils

import androidx.appcompat.app.AlertDialog

/**
 * A dialog's title and message, with OK running onPositiveBtnClicked and, when given, Cancel
 * running onNegativeBtnClicked. showDialog applies it when its builder function returns one.
 */
class DialogueModel(
    val title: String,
    val message: String?,
    val onPositiveBtnClicked: (() -> Unit)? = null,
    val onNegativeBtnClicked: (() -> Unit)? = null
) {
    fun applyTo(builder: AlertDialog.Builder) {
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setPositiveButton(android.R.string.ok) { _, _ -> onPositiveBtnClicked?.invoke() }
        if (onNegativeBtnClicked != null) {
            builder.setNegativeButton(android.R.string.cancel) { _, _ -> onNegativeBtnClicked.invoke() }
        }
    }
}
