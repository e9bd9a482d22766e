/*
 * Adds a single Deactivate item to a popup menu section and hands its label and click action to
 * DeactivateMenuItem.
 */
package com.cyteza.easytouchind.ui.loginRegister.activity

import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder

internal class DeactivateMenuSection(private val activity: CompanyListActivity) : Function1<MaterialPopupMenuBuilder.SectionHolder, Unit> {
    override fun invoke(sectionHolder: MaterialPopupMenuBuilder.SectionHolder): Unit = sectionHolder.item(DeactivateMenuItem(activity))
}
