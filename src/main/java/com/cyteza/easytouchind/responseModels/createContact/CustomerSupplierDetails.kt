/*
 * Holds one customer or supplier contact record read from JSON. Gson maps each PascalCase key
 * named in a SerializedName annotation to a camelCase Kotlin property. The record carries account
 * and bank details, separate billing and delivery addresses, tax identifiers and contact channels,
 * along with flags such as IsSupplier, Active and Reconciliation. Implementing Serializable lets
 * an instance pass through Java serialization as a whole, and the class is also typed as BaseData.
 * Every property except customerDiscount is read-only, so a changed record is made with the data
 * class copy method, while customerDiscount can be reassigned in place.
 */
package com.cyteza.easytouchind.responseModels.createContact

import com.google.gson.annotations.SerializedName
import com.cyteza.easytouchind.base.BaseData
import java.io.Serializable

/**
 * Gson fills these properties by reflection. For a property typed Any, it stores whatever its
 * default object adapter yields: a String, a Double for any JSON number, a map for an object or a
 * list for an array. Because most parameters lack defaults, there is no parameter-free
 * constructor, so Gson's default behaviour allocates the object without running the constructor. A
 * missing key or JSON null then leaves a property null despite its non-null Kotlin type, and the
 * customerDiscount default is skipped too. Equality, hashCode and copy cover every property,
 * customerDiscount included.
 */
data class CustomerSupplierDetails(@SerializedName("AccountCode")
                                   val accountCode: Int,
                                   @SerializedName("AccountName")
                                   val accountName: String,
                                   @SerializedName("AccountNumber")
                                   val accountNumber: String,
                                   @SerializedName("Active")
                                   val active: Boolean,
                                   @SerializedName("AuthenticationCode")
                                   val authenticationCode: Any,
                                   @SerializedName("BIC")
                                   val bIC: Any,
                                   @SerializedName("BankName")
                                   val bankName: String,
                                   @SerializedName("BillingAddressLine1")
                                   val billingAddressLine1: String,
                                   @SerializedName("BillingAddressLine2")
                                   val billingAddressLine2: String,
                                   @SerializedName("BillingCity")
                                   val billingCity: String,
                                   @SerializedName("BillingCountry")
                                   val billingCountry: String,
                                   @SerializedName("BillingCounty")
                                   val billingCounty: String,
                                   @SerializedName("BillingPostalCode")
                                   val billingPostalCode: String,
                                   @SerializedName("BillingStateId")
                                   val billingStateId: String,
                                   @SerializedName("BusinessType")
                                   val businessType: Int,
                                   @SerializedName("ClientCurrency")
                                   val clientCurrency: Int,
                                   @SerializedName("ClientId")
                                   val clientId: Int,
                                   @SerializedName("CompanyName")
                                   val companyName: String,
                                   @SerializedName("CompanyNumber")
                                   val companyNumber: Any,
                                   @SerializedName("CompanyRegNumber")
                                   val companyRegNumber: Any,
                                   @SerializedName("CreditLimit")
                                   val creditLimit: Any,
                                   @SerializedName("CustomerCode")
                                   val customerCode: Any,
                                   @SerializedName("CustomerId")
                                   val customerId: Int,
                                   @SerializedName("CustomerType")
                                   val customerType: Int,
                                   @SerializedName("DeliveryAddressLine1")
                                   val deliveryAddressLine1: String,
                                   @SerializedName("DeliveryAddressLine2")
                                   val deliveryAddressLine2: String,
                                   @SerializedName("DeliveryCity")
                                   val deliveryCity: String,
                                   @SerializedName("DeliveryCountry")
                                   val deliveryCountry: String,
                                   @SerializedName("DeliveryCounty")
                                   val deliveryCounty: String,
                                   @SerializedName("DeliveryPostalCode")
                                   val deliveryPostalCode: String,
                                   @SerializedName("DeliveryStateId")
                                   val deliveryStateId: String,
                                   @SerializedName("Email")
                                   val email: String,
                                   @SerializedName("EuropeanVatNo")
                                   val europeanVatNo: Any,
                                   @SerializedName("FirstName")
                                   val firstName: Any,
                                   @SerializedName("GSTIN")
                                   val gSTIN: String,
                                   @SerializedName("IBAN")
                                   val iBAN: Any,
                                   @SerializedName("IECCode")
                                   val iECCode: String,
                                   @SerializedName("IntracommNumber")
                                   val intracommNumber: Any,
                                   @SerializedName("IsCisSubcontractor")
                                   val isCisSubcontractor: Boolean,
                                   @SerializedName("IsSupplier")
                                   val isSupplier: Boolean,
                                   @SerializedName("LastName")
                                   val lastName: Any,
                                   @SerializedName("NiNumber")
                                   val niNumber: Any,
                                   @SerializedName("OpeningBalance")
                                   val openingBalance: Any,
                                   @SerializedName("OtherDetail")
                                   val otherDetail: String,
                                   @SerializedName("PANNumber")
                                   val pANNumber: String,
                                   @SerializedName("PrimaryPhone")
                                   val primaryPhone: String,
                                   @SerializedName("Reconciliation")
                                   val reconciliation: Boolean,
                                   @SerializedName("SecondaryPhone")
                                   val secondaryPhone: String,
                                   @SerializedName("Skype")
                                   val skype: Any,
                                   @SerializedName("TaxReport")
                                   val taxReport: Boolean,
                                   @SerializedName("TitleId")
                                   val titleId: String,
                                   @SerializedName("Type")
                                   val type: Boolean,
                                   @SerializedName("UTRNumber")
                                   val uTRNumber: Any,
                                   @SerializedName("UserId")
                                   val userId: Int,
                                   @SerializedName("VatNumber")
                                   val vatNumber: String,
                                   @SerializedName("VatOrGSTRate")
                                   val vatOrGSTRate: Int,
                                   @SerializedName("VerificationNumber")
                                   val verificationNumber: Any,
                                   @SerializedName("Website")
                                   val website: String,
                                   @SerializedName("CustomerDiscount")
                                   var customerDiscount : String = ""
                                   ) : Serializable, BaseData
