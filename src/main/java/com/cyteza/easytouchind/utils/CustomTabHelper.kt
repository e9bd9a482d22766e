package com.cyteza.easytouchind.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsService

/**
 * Finds the package of a browser that supports Custom Tabs for url, or null when none does (the
 * caller then opens the url without a package).
 */
class CustomTabHelper {

    fun getPackageNameToUse(context: Context, url: String): String? {
        val packageManager = context.packageManager
        val activityIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        val defaultPackage = packageManager.resolveActivity(activityIntent, 0)?.activityInfo?.packageName
        val supporting = packageManager.queryIntentActivities(activityIntent, 0).map { it.activityInfo.packageName }
            .filter { packageName ->
                val serviceIntent = Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION).setPackage(packageName)
                packageManager.resolveService(serviceIntent, 0) != null
            }
        return if (defaultPackage != null && defaultPackage in supporting) defaultPackage else supporting.firstOrNull()
    }
}
