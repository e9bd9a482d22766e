/*
 * Function object that closes the shared dialog, ignoring its integer argument.
 */
package com.cyteza.easytouchind.ui.loginRegister.activity

import com.cyteza.easytouchind.utils.dialog

internal object DismissDialogCallback : (Int) -> Unit
{
    override fun invoke(value: Int)
    {
        dialog!!.dismiss()
    }
}
