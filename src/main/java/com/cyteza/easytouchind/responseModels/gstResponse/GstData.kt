package com.cyteza.easytouchind.responseModels.gstResponse

/**
 * Property names double as JSON keys here, so renaming one breaks parsing.
 */
data class GstData(
    val CompanyName: String,
    val DeactiveMessage: String,
    val GSTIN: String,
    val GSTType: String,
    val StateId: Int,
    val Status: String
)
