/*
 * Feeds a list of CommonModel rows into a RecyclerView. It inflates row_drop_down_list for each
 * holder and passes each row's model to that holder's bindData.
 */
package com.cyteza.easytouchind.ui.bottomSheet

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.OnCustomFieldClickListener

class CustomFieldAdapter(
    var context: Context,
    var itemListModel: List<CommonModel>,
    var itemClickListener: OnCustomFieldClickListener
) : RecyclerView.Adapter<CustomFieldAdapter.MyViewHolder>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MyViewHolder {
        val v = LayoutInflater.from(viewGroup.context).inflate(R.layout.row_drop_down_list, viewGroup, false)
        return MyViewHolder(v)
    }


    override fun getItemCount(): Int {
        // The count is read from the list on every call, so the list passed in is what the
        // RecyclerView sizes itself by.
        return itemListModel.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        try {
            // An exception while binding one row is printed and swallowed, so the other rows still
            // render.
            holder.bindData(itemListModel[position])
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        init {
            // Each holder registers itself as its row's click listener once, when it is created,
            // so that listener serves every item the holder is later rebound to.
            itemView.setOnClickListener(this)
        }

        fun bindData(data: CommonModel) {
        }

        override fun onClick(v: View) {
        }
    }
}
