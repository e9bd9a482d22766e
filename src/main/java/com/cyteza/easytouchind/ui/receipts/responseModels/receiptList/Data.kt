/*
 * Payload of the receipt list response: RecordList becomes a list of Record entries alongside
 * SiteName.
 */
package com.cyteza.easytouchind.ui.receipts.responseModels.receiptList

import com.google.gson.annotations.SerializedName
import com.cyteza.easytouchind.base.BaseData
import java.io.Serializable

data class Data(
    @SerializedName("RecordList")
    var recordList: List<Record>,
    @SerializedName("SiteName")
    var siteName: String
): Serializable, BaseData
