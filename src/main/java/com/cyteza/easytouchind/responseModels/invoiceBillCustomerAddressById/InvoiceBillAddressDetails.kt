package com.cyteza.easytouchind.responseModels.invoiceBillCustomerAddressById

import com.cyteza.easytouchind.ui.bottomSheet.CommonModel

import java.io.Serializable

/**
 * Fields default to empty strings but are nullable, so readers must handle both null and "" as "no
 * value".
 */
class InvoiceBillAddressDetails : Serializable {
    var BillingAddress1: String? = ""
    var BillingAddress2: String? = ""
    var BillingCountry: String? = ""
    var BillingPincode: String? = ""
    var BillingState: String? = ""
    var BillingTown: String? = ""
    var ShippingAddress1: String? = ""
    var ShippingAddress2: String? = ""
    var ShippingCountry: String? = ""
    var ShippingPincode: String? = ""
    var ShippingState: String? = ""
    var ShippingTown: String? = ""
    var GSTIN: String? = ""
    var selectedbillingcountryId = 0
    var selectedshippingcountryId = 0
    var selectedshippingstateId = 0

    var PlaceOfSupply: Int? = 0
    var IsPlaceOfSupplyDisable: Boolean = false
    var ShowPlaceOfSupplyText: Boolean = false
    var DefaultPlaceOfSupply: Int = 0
    /**
     * Java serialization of this object fails unless the CommonModel elements are Serializable
     * too.
     */
    var ShippingAddressList: ArrayList<CommonModel> = arrayListOf()


}
