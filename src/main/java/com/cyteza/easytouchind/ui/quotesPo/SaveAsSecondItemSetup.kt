/*
 * Makes a popup item that shows the activity's second button text and runs SaveAsSecondAction when
 * it is picked.
 */
package com.cyteza.easytouchind.ui.quotesPo

import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder

internal class SaveAsSecondItemSetup(private val activity: CreateQuotesActivity) : Function1<MaterialPopupMenuBuilder.ItemHolder, Unit> {
    override fun invoke(p1: MaterialPopupMenuBuilder.ItemHolder) {
        p1.label = activity.buttonText2
        p1.callback = SaveAsSecondAction(activity)
    }
}
