package com.cyteza.easytouchind.ui.quotesPo

import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder

/**
 * Builds the save options section; the first option is always added, even when buttonText1 is
 * empty.
 */
internal class SaveAsSectionSetup(private val activity: CreateQuotesActivity) : Function1<MaterialPopupMenuBuilder.SectionHolder, Unit> {
    override fun invoke(p1: MaterialPopupMenuBuilder.SectionHolder) {
        p1.item(SaveAsFirstItemSetup(activity))
        // The second and third options are shown only when they have a label
        if (activity.buttonText2.isNotEmpty())
            p1.item(SaveAsSecondItemSetup(activity))
        if (activity.buttonText3.isNotEmpty())
            p1.item(SaveAsThirdItemSetup(activity))
    }
}
