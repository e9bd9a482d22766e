package com.cyteza.easytouchind.ui.loginRegister.activity

// Button handler that intentionally does nothing
internal object SetListenerNoOpCallback : Function1<Int, Unit> {
    /**
     * The which argument is ignored; this is the OK handler for SetListenerPermissionDialog.
     */
    override fun invoke(which: Int): Unit {
    }
}
