package com.cyteza.easytouchind.ui.quotesPo

/**
 * Keeps the creating activity so that pressing OK calls callDiscountTypeWiseRate on it.
 */
class DiscountConnectionOk(private val activity: CreateQuotesActivity) : Function1<Int, Unit> {
 override fun invoke(which: Int) {
  // Retry the rate request
  activity.callDiscountTypeWiseRate()
 }
}
