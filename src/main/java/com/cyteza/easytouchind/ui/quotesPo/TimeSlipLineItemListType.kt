/*
 * Gson type token subclass that captures List<LineItemDetail>, so the generic element type
 * survives erasure when deserializing.
 */
package com.cyteza.easytouchind.ui.quotesPo

import com.google.gson.reflect.TypeToken
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail

class TimeSlipLineItemListType internal constructor() : TypeToken<List<LineItemDetail>>()
