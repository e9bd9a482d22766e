/*
 * Holds the Permission object from the JSON field matched by property name.
 */
package com.cyteza.easytouchind.ui.receipts.responseModels.efilePermissionModel

import com.cyteza.easytouchind.responseModels.bankList.Permission

data class Data(
    val Permission: Permission
)
