/*
 * On confirmation, turns the record's customerId into a string and asks the fragment to delete
 * that contact at the stored list position.
 */
package com.cyteza.easytouchind.ui.contacts

import com.cyteza.easytouchind.responseModels.contactList.ContactRecord

internal class SupplierListFragmentOnItemClick4Delete(
  private val data: ContactRecord,
  private val fragment: SupplierListFragment,
  private val position: Int
) : Function1<Int, Unit> {
  public override fun invoke(p1: Int) {
    val customerId: String = data.customerId.toString()
    // Position comes first here, unlike the constructor's data-first order.
    fragment.callDeleteContact(position, customerId)
  }
}
