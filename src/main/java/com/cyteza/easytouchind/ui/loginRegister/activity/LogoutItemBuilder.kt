/*
 * Fills a popup menu item with the logout label and a LogoutItemCallback, which calls the company
 * list activity's sureLogout when the item is chosen.
 */
package com.cyteza.easytouchind.ui.loginRegister.activity

import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder
import com.cyteza.easytouchind.R

internal class LogoutItemBuilder(private val activity: CompanyListActivity) : (MaterialPopupMenuBuilder.ItemHolder) -> Unit
{
    override fun invoke(itemHolder: MaterialPopupMenuBuilder.ItemHolder)
    {
        itemHolder.label = activity.getString(R.string.str_logout)
        itemHolder.callback = LogoutItemCallback(activity)
    }
}
