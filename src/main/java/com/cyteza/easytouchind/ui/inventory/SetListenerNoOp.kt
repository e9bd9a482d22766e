/*
 * (Int) action with an empty body, for callers that need a listener doing nothing.
 */
package com.cyteza.easytouchind.ui.inventory

object SetListenerNoOp : (Int) -> Unit {
    override fun invoke(p1: Int) {
    }

}
