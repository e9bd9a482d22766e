/*
 * A click handler that does nothing; the permission alert uses it for OK.
 */
package com.cyteza.easytouchind.ui.contacts

internal object NoOpClick : (Int) -> Unit {
    override fun invoke(p1: Int) {
        /* No-op */
    }
}
