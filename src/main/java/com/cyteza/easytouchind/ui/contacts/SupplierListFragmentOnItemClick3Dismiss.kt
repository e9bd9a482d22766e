/*
 * Closes the shared utils dialog on Cancel; the button index is unused.
 */
package com.cyteza.easytouchind.ui.contacts

import com.cyteza.easytouchind.utils.dialog

internal object SupplierListFragmentOnItemClick3Dismiss : Function1<Int, Unit> {
  override fun invoke(p1: Int) {
    // The !! throws NullPointerException when no dialog is currently stored.
    dialog!!.dismiss()
  }
}
