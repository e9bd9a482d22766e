/*
 * Gson response envelope with defaults for every field; because every field has a default, Kotlin
 * gives it a no-arg constructor.
 */
package com.cyteza.easytouchind.base

import com.google.gson.annotations.SerializedName

open class BaseResponseModel(
    @SerializedName("Data")
    val data: Any? = null,
    @SerializedName("IsSuccess")
    @get:JvmName("getIsSuccess")
    val isSuccess: Boolean = false,
    @SerializedName("Message")
    val message: String = "",
    @SerializedName("ResultCode")
    val resultCode: Int = 0,
    @SerializedName("ResultMessage")
    val resultMessage: String = ""
) {
    /**
     * The property and this function would both compile to isSuccess(), so the getter is renamed
     * getIsSuccess to avoid the clash.
     */
    fun isSuccess() = isSuccess
}
