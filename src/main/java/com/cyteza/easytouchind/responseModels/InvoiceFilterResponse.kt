/*
 * Pairs a show-filter flag with a filter name, which default to false and an empty string.
 */
package com.cyteza.easytouchind.responseModels

import com.cyteza.easytouchind.base.BaseData

import java.io.Serializable

class InvoiceFilterResponse : Serializable, BaseData {
    var showFilter : Boolean = false
    var filterName : String = ""
}
