/*
 * Single shared click handler that takes an Int and ignores it.
 */
package com.cyteza.easytouchind.ui.quotesPo

import kotlin.jvm.internal.Lambda

internal object SetListenerDialog2Ok : Lambda<Unit>(1), (Int) -> Unit {
    override operator fun invoke(it: Int) { }
}
