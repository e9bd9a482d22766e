/*
 * Adds a single Activate item to a popup menu section and hands its label and click action to
 * ActivateMenuItem.
 */
package com.cyteza.easytouchind.ui.loginRegister.activity

import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder

internal class ActivateMenuSection(private val activity: CompanyListActivity) : Function1<MaterialPopupMenuBuilder.SectionHolder, Unit> {
    override fun invoke(sectionHolder: MaterialPopupMenuBuilder.SectionHolder): Unit = sectionHolder.item(ActivateMenuItem(activity))
}
