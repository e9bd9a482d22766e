/*
 * Makes a popup item that shows the activity's first button text and runs SaveAsFirstAction when
 * it is picked.
 */
package com.cyteza.easytouchind.ui.quotesPo

import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder

internal class SaveAsFirstItemSetup(private val activity: CreateQuotesActivity) : Function1<MaterialPopupMenuBuilder.ItemHolder, Unit> {
    override fun invoke(p1: MaterialPopupMenuBuilder.ItemHolder) {
        p1.label = activity.buttonText1
        p1.callback = SaveAsFirstAction(activity)
    }
}
