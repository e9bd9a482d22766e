/*
 * Menu item action that forwards the click to the activity's sureLogout.
 */
package com.cyteza.easytouchind.ui.loginRegister.activity

internal class LogoutItemCallback(private val activity: CompanyListActivity) : () -> Unit
{
    override fun invoke()
    {
        activity.sureLogout()
    }
}
