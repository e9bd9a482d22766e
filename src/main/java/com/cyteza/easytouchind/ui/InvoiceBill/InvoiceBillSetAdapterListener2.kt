/*
 * Recycler adapter item click listener whose callback ignores the view, position, data and string
 * it is given.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

import android.view.View
import com.cyteza.easytouchind.base.BaseData
import com.cyteza.easytouchind.base.RecyclerAdapter

class InvoiceBillSetAdapterListener2 : RecyclerAdapter.OnItemClickListener {
    override fun onItemClick(view: View, position: Int, data: BaseData, string: String) {
    }

}
