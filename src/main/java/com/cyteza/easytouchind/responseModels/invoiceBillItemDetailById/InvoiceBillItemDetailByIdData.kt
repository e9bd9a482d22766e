package com.cyteza.easytouchind.responseModels.invoiceBillItemDetailById

import com.cyteza.easytouchind.base.BaseData

/**
 * Holds exactly one ItemDetails, which the constructor requires to be non-null.
 */
data class InvoiceBillItemDetailByIdData(
    val ItemDetails: ItemDetails
) : BaseData
