/*
 * Holds one subscription record that Gson fills from JSON, with each property bound through
 * @SerializedName to a capitalized key. Because it implements BaseData and java.io.Serializable,
 * an instance can be passed wherever BaseData is expected and written with Java serialization.
 */
package com.cyteza.easytouchind.ui.subscriptions.responseModels.subDetails

import com.google.gson.annotations.SerializedName
import com.cyteza.easytouchind.base.BaseData
import java.io.Serializable

/**
 * Gson reads properties typed Any in its generic form: a JSON number becomes a Double, a string
 * becomes a String, an object becomes a map, and null stays null. Only isFromLifetime has a
 * default, so the class has no no-argument constructor and Gson does not run this constructor. A
 * key missing from the JSON therefore leaves its field at the JVM default: null for String or Any,
 * 0 for Int and Double, and false for Boolean.
 */
data class MobileSubscription(
    @SerializedName("AccountantId")
    var accountantId: Int,
    @SerializedName("AccountantPackageId")
    var accountantPackageId: Int,
    @SerializedName("AccountantSubscriptionId")
    var accountantSubscriptionId: Int,
    @SerializedName("AcctRenewalDate")
    var acctRenewalDate: Any,
    @SerializedName("ClientId")
    var clientId: Int,
    @SerializedName("CreatedDate")
    var createdDate: String,
    @SerializedName("CurrencySymbol")
    var currencySymbol: Any,
    @SerializedName("Grid")
    var grid: List<Any>,
    @SerializedName("IconName")
    var iconName: String,
    @SerializedName("InvoiceDate")
    var invoiceDate: Any,
    @SerializedName("InvoiceNumber")
    var invoiceNumber: Any,
    @SerializedName("IsCancelSubscription")
    var isCancelSubscription: Boolean,
    @SerializedName("LicenceCount")
    var licenceCount: Int,
    @SerializedName("ModuleName")
    var moduleName: Any,
    @SerializedName("MyProperty")
    var myProperty: Int,
    @SerializedName("Net")
    var net: Any,
    @SerializedName("PackageName")
    var packageName: String,
    @SerializedName("PaymentDate")
    var paymentDate: Any,
    @SerializedName("PaymentStatus")
    var paymentStatus: String,
    @SerializedName("Period")
    var period: String,
    @SerializedName("Price")
    var price: Any,
    @SerializedName("Rate")
    var rate: Any,
    @SerializedName("RegisteredDate")
    var registeredDate: String,
    @SerializedName("RenewalDate")
    var renewalDate: String,
    @SerializedName("ResellerAccountantPlanId")
    var resellerAccountantPlanId: Int,
    @SerializedName("Status")
    var status: Any,
    @SerializedName("SubscibedYear")
    var subscibedYear: Int,
    @SerializedName("SubscriptionId")
    var subscriptionId: Int,
    @SerializedName("TotalPrice")
    var totalPrice: Double,
    @SerializedName("TransactionId")
    var transactionId: String,
    @SerializedName("YearlyRate")
    var yearlyRate: Any,
    @SerializedName("IsFromLifetime")
    var isFromLifetime: Boolean = false
) : BaseData, Serializable
