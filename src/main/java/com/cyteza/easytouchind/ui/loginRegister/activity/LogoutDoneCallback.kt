/*
 * Logs the user out by removing the stored client, currency, company and pin values, saving
 * is_login as the string "false", and opening LoginActivity.
 */
package com.cyteza.easytouchind.ui.loginRegister.activity

import android.content.Intent
import com.cyteza.easytouchind.utils.removePreferences
import com.cyteza.easytouchind.utils.savePreferences

internal class LogoutDoneCallback(private val activity: CompanyListActivity) : (Int) -> Unit
{
    override fun invoke(value: Int)
    {
        removePreferences(activity, "client_id")
        removePreferences(activity, "currency_symbol")
        removePreferences(activity, "company_name")
        savePreferences(activity, "is_login", "false")
        removePreferences(activity, "pin")
        val intent = Intent(activity, LoginActivity::class.java)
        // Together these flags clear the whole task, so Back cannot return to logged-in screens.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        activity.startActivity(intent)
        activity.finish()
    }
}
