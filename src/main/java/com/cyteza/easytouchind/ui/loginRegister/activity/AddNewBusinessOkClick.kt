/*
 * A click callback that takes an integer, ignores it and does nothing.
 */
package com.cyteza.easytouchind.ui.loginRegister.activity

val AddNewBusinessOkClick: (Int) -> Unit = { _ -> }
