package com.cyteza.easytouchind.utils

/**
 * Document types of the invoice and bill lists, as the API's "Type" filter takes them.
 */
enum class InvoiceBillType(val type: Int) {
    All(0),
    DRAFT(1),
    APPROVED(2),
    PAID(3),
    CD_NOTE(4),
    RETURN(5),
    SALES_CHALLAN(6),
    PURCHASE_CHALLAN(7)
}
