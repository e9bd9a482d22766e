/*
 * Click callback reporting the view, list position, file and an action string.
 */
package com.cyteza.easytouchind.base

import android.view.View
import java.io.File

interface OnItemClickListener {
    fun onItemClick(view: View, position: Int, file: File, action: String)
}
