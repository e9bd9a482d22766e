/*
 * Fills an AlertDialog.Builder with the supplier deletion warning, a confirm button bound to
 * SupplierListFragmentOnItemClick4Delete for this record and position, and a Cancel button that
 * dismisses the shared dialog. It reuses the delete callback of SupplierListFragmentOnItemClick2
 * with a different message and label.
 */
package com.cyteza.easytouchind.ui.contacts

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.contactList.ContactRecord
import com.cyteza.easytouchind.utils.negativeButton
import com.cyteza.easytouchind.utils.positiveButton

internal class SupplierListFragmentOnItemClick4(
  private val fragment: SupplierListFragment,
  private val data: ContactRecord,
  private val position: Int
) : Function1<AlertDialog.Builder, Unit> {
  public override fun invoke(builder: AlertDialog.Builder) {
    builder.setMessage(fragment.getString(R.string.str_deletes_supp))
    val yesDelete: String = fragment.getString(R.string.str_yes_delete)
    positiveButton(builder, yesDelete, SupplierListFragmentOnItemClick4Delete(data, fragment, position))
    val cancel: String = fragment.getString(R.string.str_cancel)
    negativeButton(builder, cancel, SupplierListFragmentOnItemClick4Dismiss)
  }
}
