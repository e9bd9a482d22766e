/*
 * Makes a popup item that shows the activity's third button text and runs SaveAsThirdAction when
 * it is picked.
 */
package com.cyteza.easytouchind.ui.quotesPo

import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder

internal class SaveAsThirdItemSetup(private val activity: CreateQuotesActivity) : Function1<MaterialPopupMenuBuilder.ItemHolder, Unit> {
    override fun invoke(p1: MaterialPopupMenuBuilder.ItemHolder) {
        p1.label = activity.buttonText3
        p1.callback = SaveAsThirdAction(activity)
    }
}
