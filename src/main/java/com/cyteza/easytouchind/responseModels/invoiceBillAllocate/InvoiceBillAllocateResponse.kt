/*
 * Wraps the allocation data in a response envelope with a success flag and a message, each bound
 * by Gson to its capitalised JSON key.
 */
package com.cyteza.easytouchind.responseModels.invoiceBillAllocate

import com.google.gson.annotations.SerializedName

data class InvoiceBillAllocateResponse(@SerializedName("Data")
                                       val data : InvoiceBillAllocateData,
                                       @SerializedName("IsSuccess")
                                       val isSuccess : Boolean,
                                       @SerializedName("Message")
                                       val message : String)
