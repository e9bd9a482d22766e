/*
 * Fills an AlertDialog.Builder with the supplier activation prompt. OK hands the record and its
 * list position to SupplierListFragmentOnItemClick3Activate, and Cancel dismisses the shared
 * dialog.
 */
package com.cyteza.easytouchind.ui.contacts

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.contactList.ContactRecord
import com.cyteza.easytouchind.utils.negativeButton
import com.cyteza.easytouchind.utils.positiveButton

internal class SupplierListFragmentOnItemClick3(
  private val fragment: SupplierListFragment,
  private val data: ContactRecord,
  private val position: Int
) : Function1<AlertDialog.Builder, Unit> {
  /**
   * Every string resolves through the fragment's resources, so calling this after the fragment
   * detaches throws instead of building the dialog.
   */
  public override fun invoke(builder: AlertDialog.Builder) {
    builder.setMessage(fragment.getString(R.string.str_activate_supp))
    val ok: String = fragment.getString(R.string.str_ok)
    positiveButton(builder, ok, SupplierListFragmentOnItemClick3Activate(fragment, data, position))
    val cancel: String = fragment.getString(R.string.str_cancel)
    negativeButton(builder, cancel, SupplierListFragmentOnItemClick3Dismiss)
  }
}
