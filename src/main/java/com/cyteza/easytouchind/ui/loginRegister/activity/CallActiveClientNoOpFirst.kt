/*
 * A function object that takes no arguments; invoking it does nothing and returns Unit.
 */
package com.cyteza.easytouchind.ui.loginRegister.activity

class CallActiveClientNoOpFirst : () -> Unit {
    override fun invoke() {
        // no-op
    }

}
