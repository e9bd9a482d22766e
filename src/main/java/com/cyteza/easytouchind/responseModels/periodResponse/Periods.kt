/*
 * One period entry that Gson maps from the JSON keys Id and Period.
 */
package com.cyteza.easytouchind.responseModels.periodResponse

import com.google.gson.annotations.SerializedName

import com.cyteza.easytouchind.base.BaseData

/**
 * Implementing BaseData lets it be passed wherever BaseData is expected.
 */
data class Periods(
    @SerializedName("Id")
    val id: Int,
    @SerializedName("Period")
    val period: String
) : BaseData
