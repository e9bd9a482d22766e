package com.cyteza.easytouchind.utils

/**
 * Statuses of quotes and purchase orders: the API's quote type and the filter title. Sent and
 * invoiced are the quotes', awaiting approval and billed the purchase orders'.
 */
enum class QuotesPoType(val type: Int, val title: String) {
    All(0, "All"),
    DRAFT(1, "Draft"),
    SENT(2, "Sent"),
    AWAITING(6, "Awaiting Approval"),
    ACCEPTED(3, "Accepted"),
    DECLINED(4, "Declined"),
    INVOICED(5, "Invoiced"),
    BILLED(7, "Billed")
}
