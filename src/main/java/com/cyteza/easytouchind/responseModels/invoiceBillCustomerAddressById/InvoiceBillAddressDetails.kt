/*
 * Holds the billing and shipping address block returned for a customer, along with GSTIN and
 * place-of-supply settings; Gson fills it from the annotated keys, and the class is Serializable.
 */
package com.cyteza.easytouchind.responseModels.invoiceBillCustomerAddressById

import com.google.gson.annotations.SerializedName

import com.cyteza.easytouchind.ui.bottomSheet.CommonModel

import java.io.Serializable

class InvoiceBillAddressDetails : Serializable {
    /**
     * Address strings default to "", so an absent key gives an empty string, while an explicit
     * JSON null is still stored as null.
     */
    @SerializedName("BillingAddress1")
    var billingAddress1: String? = ""
    @SerializedName("BillingAddress2")
    var billingAddress2: String? = ""
    @SerializedName("BillingCountry")
    var billingCountry: String? = ""
    @SerializedName("BillingPincode")
    var billingPincode: String? = ""
    @SerializedName("BillingState")
    var billingState: String? = ""
    @SerializedName("BillingTown")
    var billingTown: String? = ""
    @SerializedName("ShippingAddress1")
    var shippingAddress1: String? = ""
    @SerializedName("ShippingAddress2")
    var shippingAddress2: String? = ""
    @SerializedName("ShippingCountry")
    var shippingCountry: String? = ""
    @SerializedName("ShippingPincode")
    var shippingPincode: String? = ""
    @SerializedName("ShippingState")
    var shippingState: String? = ""
    @SerializedName("ShippingTown")
    var shippingTown: String? = ""
    @SerializedName("GSTIN")
    var gstin: String? = ""
    /**
     * These ids carry no annotation, so Gson matches them by exact field name, and they stay 0
     * when those keys are absent.
     */
    var selectedbillingcountryId = 0
    var selectedshippingcountryId = 0
    var selectedshippingstateId = 0

    @SerializedName("PlaceOfSupply")

    var placeOfSupply: Int? = 0
    @SerializedName("IsPlaceOfSupplyDisable")
    var isPlaceOfSupplyDisable: Boolean = false
    @SerializedName("ShowPlaceOfSupplyText")
    var showPlaceOfSupplyText: Boolean = false
    @SerializedName("DefaultPlaceOfSupply")
    var defaultPlaceOfSupply: Int = 0
    /**
     * Starts empty, so a response without this key yields no shipping addresses rather than null.
     */
    @SerializedName("ShippingAddressList")
    var shippingAddressList: ArrayList<CommonModel> = arrayListOf()


}
