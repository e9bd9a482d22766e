package com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation

import com.cyteza.easytouchind.base.BaseData

class InvoiceBillLineItemCalculationData : BaseData {
    /**
     * Starts null, so readers must check it before use.
     */
    var InvoiceBillLineItemCalculationDetails: InvoiceBillLineItemCalculationDetails? = null
}
