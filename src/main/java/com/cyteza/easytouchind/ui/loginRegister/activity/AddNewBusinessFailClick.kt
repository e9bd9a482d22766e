/*
 * A click callback that takes an integer, ignores it and does nothing.
 */
package com.cyteza.easytouchind.ui.loginRegister.activity

val AddNewBusinessFailClick: (Int) -> Unit = { _ -> }
