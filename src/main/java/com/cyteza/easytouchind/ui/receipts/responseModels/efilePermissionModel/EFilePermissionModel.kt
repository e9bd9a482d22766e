package com.cyteza.easytouchind.ui.receipts.responseModels.efilePermissionModel

data class EFilePermissionModel(
    val Data: Data,
    val IsSuccess: Boolean,
    val Message: String
)
