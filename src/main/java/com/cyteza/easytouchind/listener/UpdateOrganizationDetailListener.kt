/*
 * Declares one callback that receives a ContactsContract organization data kind.
 */
package com.cyteza.easytouchind.listener

import android.provider.ContactsContract

interface UpdateOrganizationDetailListener {
    fun onUpdate(data : ContactsContract.CommonDataKinds.Organization)
}
