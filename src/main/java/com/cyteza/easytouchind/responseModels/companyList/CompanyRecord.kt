/*
 * Describes one company row in the listing, mapping capitalised JSON keys onto contact, billing,
 * currency, subscription and role fields, two keys and a module id. Implementing Serializable
 * allows Java serialization, so every property type here must stay serializable.
 */
package com.cyteza.easytouchind.responseModels.companyList

import com.google.gson.annotations.SerializedName
import com.cyteza.easytouchind.base.BaseData
import java.io.Serializable

/**
 * No parameter has a default, so Gson builds instances without calling this constructor: absent
 * String keys stay null despite the non-null types, and absent Boolean or Int keys read as false
 * or 0.
 */
data class CompanyRecord(

    @SerializedName("BillingMessage")
    val billingMessage: String,
    @SerializedName("BillingMessageCode")
    val billingMessageCode: String,
    @SerializedName("ClientId")
    val clientId: Int,
    @SerializedName("CompanyStatus")
    val companyStatus: Boolean,
    @SerializedName("ContactName")
    val contactName: String,
    @SerializedName("CurrencyCode")
    val currencyCode: String,
    @SerializedName("CurrencySymbol")
    val currencySymbol: String,
    @SerializedName("Email")
    val email: String,
    @SerializedName("IsAccountants")
    val isAccountants: Boolean,
    @SerializedName("IsSubscriptionExpired")
    val isSubscriptionExpired: Boolean,
    @SerializedName("OrganisationName")
    val organisationName: String,
    @SerializedName("Phone")
    val phone: String,
    @SerializedName("RoleType")
    val roleType: String,
    @SerializedName("ApplicationKey")
    val applicationKey: String,
    @SerializedName("ClientKey")
    val clientKey: String,
    @SerializedName("ModuleId")
    val moduleId: String,
    @SerializedName("Message")
    val message: String,
): Serializable, BaseData
