/*
 * Shows local image files as RecyclerView rows, each with the file name, a Glide-loaded thumbnail
 * and a delete icon. Tapping the icon passes the row position, the File and the action string
 * "delete" to the supplied OnItemClickListener.
 */
package com.cyteza.easytouchind.ui.receipts.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.OnItemClickListener
import java.io.File

class LocalFileAdapter(
    private val context: Context,
    private val fileList: ArrayList<File>,
    private var listener: OnItemClickListener
) :
    RecyclerView.Adapter<LocalFileAdapter.ViewHolder>() {
    /**
     * Nullable copy of the listener; the delete tap calls it through a safe call.
     */
    private var clickListener: OnItemClickListener? = listener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.row_receipt_list, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return fileList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Rows map one-to-one onto fileList, so changes to the list must be followed by an adapter
        // notify call.
        holder.bindData(fileList[position])

    }


    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bindData(file: File) {
            itemView.findViewById<TextView>(R.id.tvImageName)!!.text = file.name
            Glide.with(context)
                .load(file.path)
                .apply(RequestOptions().override(600, 200))
                .into(itemView.findViewById<ImageView>(R.id.ivImages))
            itemView.findViewById<ImageView>(R.id.ivDelete).setOnClickListener {
                // adapterPosition is read when the tap happens rather than at bind time, so it
                // reflects rows that moved since.
                clickListener?.onItemClick(
                    it,
                    adapterPosition,
                    file,
                    "delete"
                )
            }
        }

    }
}
