/*
 * Keeps a single shared ProgressDialog in a static field. Both methods catch and print any
 * exception, so a dialog on a finished activity does not crash the caller.
 */
package com.cyteza.easytouchind.utils.ccAvenue.Utility

import android.app.ProgressDialog
import android.content.Context

/**
 * One loading dialog at a time for the payment screens; a new one first dismisses the last.
 */
object LoadingDialog {

    private var progressDialog: ProgressDialog? = null

    fun showLoadingDialog(context: Context, message: String) {
        try {
            // Dismissed first so that no earlier dialog stays on screen after its reference is
            // lost.
            cancelLoading()
            progressDialog = ProgressDialog(context)
            progressDialog!!.setMessage(message)
            progressDialog!!.setCancelable(false)
            progressDialog!!.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun cancelLoading() {
        try {
            if (progressDialog != null && progressDialog!!.isShowing) {
                progressDialog!!.dismiss()
            }
            progressDialog = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
