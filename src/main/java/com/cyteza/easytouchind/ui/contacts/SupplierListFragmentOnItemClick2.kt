/*
 * Fills an AlertDialog.Builder with a single-supplier delete prompt. OK is wired to
 * SupplierListFragmentOnItemClick4Delete for this record and list position, and Cancel is wired to
 * a callback that dismisses the shared dialog.
 */
package com.cyteza.easytouchind.ui.contacts

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.contactList.ContactRecord
import com.cyteza.easytouchind.utils.negativeButton
import com.cyteza.easytouchind.utils.positiveButton

internal class SupplierListFragmentOnItemClick2(
  private val fragment: SupplierListFragment,
  private val data: ContactRecord,
  private val position: Int
) : Function1<AlertDialog.Builder, Unit> {
  /**
   * Message and labels are read through the fragment, so it must still be attached when this runs.
   */
  public override fun invoke(builder: AlertDialog.Builder) {
    builder.setMessage(fragment.getString(R.string.str_delete_supp))
    val ok: String = fragment.getString(R.string.str_ok)
    positiveButton(builder, ok, SupplierListFragmentOnItemClick4Delete(data, fragment, position))
    val cancel: String = fragment.getString(R.string.str_cancel)
    negativeButton(builder, cancel, SupplierListFragmentOnItemClick2Dismiss)
  }
}
