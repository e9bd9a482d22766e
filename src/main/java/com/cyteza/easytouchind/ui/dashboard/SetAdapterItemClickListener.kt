/*
 * Item-click listener for RecyclerAdapter whose onItemClick body is empty; its internal
 * constructor allows creation only within this module.
 */
package com.cyteza.easytouchind.ui.dashboard

import android.view.View
import com.cyteza.easytouchind.base.BaseData
import com.cyteza.easytouchind.base.RecyclerAdapter

class SetAdapterItemClickListener internal constructor() : RecyclerAdapter.OnItemClickListener {
    override fun onItemClick(view: View, position: Int, T: BaseData, string: String) {

    }

}
