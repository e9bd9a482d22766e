package com.cyteza.easytouchind.responseModels.getShippingAddress

import com.cyteza.easytouchind.ui.bottomSheet.CommonModel

/**
 * Data may be null, which is distinct from an empty list. Items reuse CommonModel.
 */
data class GetShippingAddressResponse(
    val Data: List<CommonModel>?,
    val IsSuccess: Boolean?,
    val Message: String?
)
