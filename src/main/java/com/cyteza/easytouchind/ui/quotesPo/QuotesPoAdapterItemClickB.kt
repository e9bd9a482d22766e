/*
 * A second item click listener for the quotes/PO list; its onItemClick also has an empty body, so
 * every click is ignored.
 */
package com.cyteza.easytouchind.ui.quotesPo

import android.view.View

import com.cyteza.easytouchind.base.BaseData
import com.cyteza.easytouchind.base.RecyclerAdapter

class QuotesPoAdapterItemClickB : RecyclerAdapter.OnItemClickListener {
    override fun onItemClick(view: View, position: Int, item: BaseData, action: String) {
    }

}
