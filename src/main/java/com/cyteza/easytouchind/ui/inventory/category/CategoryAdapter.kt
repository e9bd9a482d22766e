/*
 * Shows a flat list of GroupListModelNew entries in a RecyclerView, drawing entries whose
 * isCategory flag is set as headers and the rest as plain rows. getItemViewType picks the type per
 * position, onCreateViewHolder inflates the matching layout, and onBindViewHolder sets the text
 * and a click handler that passes the position, view, a tag string and the entry to the
 * ClickListener.
 */
package com.cyteza.easytouchind.ui.inventory.category

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cyteza.easytouchind.R

class CategoryAdapter(
    var context: Context, var list: List<GroupListModelNew>?, var mClickListener: ClickListener,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val TYPE_ITEM = 1
    private var TYPE_HEADER = 0


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any viewType other than TYPE_HEADER, which is 0, gets the item layout.
        return if (viewType == TYPE_HEADER) {
            val v = inflater.inflate(R.layout.layout_header, parent, false)
            VHHeader(v)
        } else {
            val v = inflater.inflate(R.layout.layout_item_list, parent, false)
            VHItem(v)
        }
    }

    override fun getItemCount(): Int {

        // A null list throws NullPointerException here, so it must be set before the adapter is
        // attached.
        return list!!.size

    }

    override fun getItemViewType(position: Int): Int {

        return if (isPositionHeader(position)) TYPE_HEADER else TYPE_ITEM

    }

    // Category entries are shown as section headers
    private fun isPositionHeader(position: Int): Boolean {

        return list!![position].isCategory
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is VHHeader) {
            val item = list!![position]
            holder.txtTitle.text = item.text
            // Header holders come only from category entries, so this holds; header clicks send
            // the tag itemHeaderClick, row clicks send itemClick.
            if (item.isCategory) {
                holder.txtTitle.setOnClickListener { view ->
                    mClickListener.onClick(position, view, "itemHeaderClick", item)
                }
            }
        }
        if (holder is VHItem) {
            val item = list!![position]
            holder.txtName.text = item.text
            holder.txtName.setOnClickListener { view ->
                mClickListener.onClick(position, view, "itemClick", item)
            }
        }

    }


    interface ClickListener {
        fun onClick(pos: Int, aView: View, string: String, data: GroupListModelNew)
    }

    class VHItem(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var txtName: TextView = itemView.findViewById(R.id.txtName)
    }

    class VHHeader(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var txtTitle: TextView = itemView.findViewById(R.id.txtHeader)
    }
}
