/*
 * One callback passing position, data and type; omitting position requires naming data and type.
 */
package com.cyteza.easytouchind.base

interface UpdateInvoiceFilter {
    fun onUpdate(position: Int = 0,data: Any,type:String)
}
