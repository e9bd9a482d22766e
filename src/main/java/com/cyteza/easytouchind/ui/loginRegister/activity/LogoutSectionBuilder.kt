/*
 * Adds one logout item to a popup menu section and leaves the item's label and action to
 * LogoutItemBuilder.
 */
package com.cyteza.easytouchind.ui.loginRegister.activity

import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder

internal class LogoutSectionBuilder(private val activity: CompanyListActivity) : (MaterialPopupMenuBuilder.SectionHolder) -> Unit
{
    override fun invoke(sectionHolder: MaterialPopupMenuBuilder.SectionHolder)
    {
        sectionHolder.item(LogoutItemBuilder(activity))
    }
}
