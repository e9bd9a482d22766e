/*
 * Nests the email details object under the JSON key EmailDetails.
 */
package com.cyteza.easytouchind.responseModels.invoiceEmailDetail

import com.google.gson.annotations.SerializedName

data class InvoiceEmailDetailsData(
    @SerializedName("EmailDetails")
    val emailDetails: EmailDetails
)
