/*
 * An OK handler that makes the fragment's access-denied layout visible; it throws if the
 * fragment's view is already null.
 */
package com.cyteza.easytouchind.ui.contacts

import android.view.View
import com.cyteza.easytouchind.R

internal class GetContactListAccessDeniedListener(
    private val fragment: CustomerListFragment
) : (Int) -> Unit {
    override fun invoke(which: Int) {
        fragment.view!!.findViewById<View>(R.id.layoutaccessdeny).visibility = View.VISIBLE
    }
}
