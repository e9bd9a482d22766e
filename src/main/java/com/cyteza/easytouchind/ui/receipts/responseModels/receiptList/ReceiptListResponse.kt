/*
 * Top-level receipt list response mapping Data, IsSuccess and Message, with Data holding the
 * records; as a data class, two responses compare equal by field values.
 */
package com.cyteza.easytouchind.ui.receipts.responseModels.receiptList

import com.google.gson.annotations.SerializedName
import com.cyteza.easytouchind.base.BaseData
import java.io.Serializable

data class ReceiptListResponse(
    @SerializedName("Data")
    var data: Data,
    @SerializedName("IsSuccess")
    var isSuccess: Boolean,
    @SerializedName("Message")
    var message: String
): Serializable, BaseData
