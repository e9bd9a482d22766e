package com.cyteza.easytouchind.ui.quotesPo

import kotlin.jvm.internal.Lambda

/**
 * One shared, stateless object serves as the OK handler; the which index is not read.
 */
internal object ShowQuoteCopyToDialogClick3 : Lambda<Unit>(1), Function1<Int, Unit> {
    override fun invoke(which: Int) {
        // Nothing to do on OK
    }
}
