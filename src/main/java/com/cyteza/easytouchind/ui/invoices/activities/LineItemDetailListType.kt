/*
 * Subclassing TypeToken keeps the erased List<LineItemDetail> type at runtime, so Gson can
 * deserialize JSON arrays into it.
 */
package com.cyteza.easytouchind.ui.invoices.activities

import com.google.gson.reflect.TypeToken
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail

class LineItemDetailListType : TypeToken<List<LineItemDetail>>()
