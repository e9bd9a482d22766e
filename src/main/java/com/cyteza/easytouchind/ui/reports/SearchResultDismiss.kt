/*
 * Empty OK action for SearchResultDialog; pressing it calls nothing on the activity.
 */
package com.cyteza.easytouchind.ui.reports

internal object SearchResultDismiss : (Int) -> Unit {
    override fun invoke(which: Int) {
    }
}
