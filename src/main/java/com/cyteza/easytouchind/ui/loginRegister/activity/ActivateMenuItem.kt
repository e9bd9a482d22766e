/*
 * Configures the Activate popup menu entry: its label comes from the activity's string resources,
 * and a click runs ActivateMenuCallback, which opens the confirmation dialog.
 */
package com.cyteza.easytouchind.ui.loginRegister.activity

import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder
import com.cyteza.easytouchind.R

internal class ActivateMenuItem(private val activity: CompanyListActivity) : Function1<MaterialPopupMenuBuilder.ItemHolder, Unit> {
    override fun invoke(itemHolder: MaterialPopupMenuBuilder.ItemHolder): Unit {
        itemHolder.apply {
            label = activity.getString(R.string.str_activate)
            callback = ActivateMenuCallback(activity)
        }
    }
}
