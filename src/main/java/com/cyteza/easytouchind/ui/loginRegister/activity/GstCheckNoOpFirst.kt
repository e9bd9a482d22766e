/*
 * A callback with no arguments whose body is empty.
 */
package com.cyteza.easytouchind.ui.loginRegister.activity

val GstCheckNoOpFirst: () -> Unit = { }
