/*
 * Holds one contact row, which may be a customer or a supplier, with each field filled by Gson
 * from the JSON key named in its annotation.
 */
package com.cyteza.easytouchind.responseModels.contactList

import com.google.gson.annotations.SerializedName
import com.cyteza.easytouchind.base.BaseData
import java.io.Serializable

/**
 * Serializable lets a whole record be written by Java serialization, and BaseData lets it go
 * wherever that type is required; the outstanding balance is kept as a String, not a number.
 */
data class ContactRecord(
    @SerializedName("ContactPerson") val contactPerson: String,
    @SerializedName("CustomerId") val customerId: Int,
    @SerializedName("CustomerName") val customerName: String,
    @SerializedName("CustomerSupplierType") val customerSupplierType: String,
    @SerializedName("EmailAddress") val emailAddress: String,
    @SerializedName("FirstName") val firstName: String,
    @SerializedName("IsSupplier") val isSupplier: Boolean,
    @SerializedName("IsUK") val isUK: Boolean,
    @SerializedName("LastName") val lastName: String,
    @SerializedName("PhoneNumber") val phoneNumber: String,
    @SerializedName("PhoneNumberSecondry") val phoneNumberSecondry: String,
    @SerializedName("Title") val title: String,
    @SerializedName("OutstandingBalance") val outstandingBalance: String,
    @SerializedName("status") val status: Boolean
) : Serializable, BaseData
