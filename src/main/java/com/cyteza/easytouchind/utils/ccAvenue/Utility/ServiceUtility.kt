package com.cyteza.easytouchind.utils.ccAvenue.Utility

/**
 * Helpers for the payment request parameters.
 */
object ServiceUtility {

    /**
     * A null value becomes an empty string, so callers can always call toString().trim().
     */
    fun chkNull(pData: Any?): Any = pData ?: ""
}
