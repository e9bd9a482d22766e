/*
 * On confirmation, forwards the record's current status, its customerId as a string and the list
 * position to the fragment's activate call, ignoring the clicked button index.
 */
package com.cyteza.easytouchind.ui.contacts

import com.cyteza.easytouchind.responseModels.contactList.ContactRecord

internal class SupplierListFragmentOnItemClick3Activate(
  private val fragment: SupplierListFragment,
  private val data: ContactRecord,
  private val position: Int
) : Function1<Int, Unit> {
  public override fun invoke(p1: Int) {
    fragment.callActivateContact(data.status, data.customerId.toString(), position)
  }
}
