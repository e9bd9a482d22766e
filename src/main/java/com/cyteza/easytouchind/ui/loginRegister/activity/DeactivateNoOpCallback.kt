package com.cyteza.easytouchind.ui.loginRegister.activity

// Button handler that intentionally does nothing
internal object DeactivateNoOpCallback : Function1<Int, Unit> {
    /**
     * The which argument is ignored; this is wired as the Yes handler of DeactivateConfirmDialog.
     */
    override fun invoke(which: Int): Unit {
    }
}
