/*
 * Shows subscription packages as rows of name, yearly price and icon, and passes a tapped row's
 * view, position and Package to the supplied click listener. onCreateViewHolder inflates each row,
 * onBindViewHolder hands the Package at that position to the holder's bindData, and bindData
 * builds the price text through getFormattedCurrency. itemListModel is read directly, so the
 * list's size and order decide what is shown.
 */
package com.cyteza.easytouch.uiKt.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.RecyclerAdapter
import com.cyteza.easytouchind.ui.subscriptions.responseModels.subPlanListResponse.Package
import com.cyteza.easytouchind.utils.AppConstants
import kotlinx.android.synthetic.main.row_package_list.view.*

import java.text.DecimalFormat
import java.util.Locale

class SubscriptionListAdapter(var context: Context, var itemListModel: List<Package>, var itemClickListener : RecyclerAdapter.OnItemClickListener) : RecyclerView.Adapter<SubscriptionListAdapter.UpgradeViewHolder>() {
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): UpgradeViewHolder {
        return UpgradeViewHolder(
                LayoutInflater.from(viewGroup.context).inflate(R.layout.row_package_list,viewGroup,false)
        )
    }

    override fun getItemCount(): Int {
        return itemListModel.size
    }

    /**
     * Any exception while binding one row is printed and swallowed, so that row keeps whatever its
     * views already held.
     */
    override fun onBindViewHolder(holder: UpgradeViewHolder, position: Int) {
        try {
            holder.bindData(itemListModel.get(position))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    inner class UpgradeViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
        init {
            view.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            if (v != null) {
                itemClickListener.onItemClick(v,adapterPosition,itemListModel[adapterPosition])
            }
        }

        fun bindData(listModel: Package) {
            itemView.tvPlanName.text=listModel.moduleName
            itemView.tvPlanDetail.text=getFormattedCurrency(listModel.yearlyRate,listModel) + " / year"
            // The icon URL is AppConstants.PACKAGE_SITE_NAME followed by iconName, and the
            // other_bank drawable shows until the image loads.
            Glide
                    .with(context)
                    .load(AppConstants.PACKAGE_SITE_NAME+listModel.iconName)
                    .apply(RequestOptions().placeholder(R.drawable.other_bank))
                    .into(itemView.ivPlanImage!!)
        }

        private fun getFormattedCurrency(f: Float?, data: Package): String? {
            var currencyData = ""
            try {
                // A null rate also passes this check. Formatting null gives the text null, toFloat
                // then throws, and the catch returns the symbol plus 0.00.
                if (f != 0.0f) {
                    val df = DecimalFormat("#,##0.00")
                    // Locale.US keeps a dot as the decimal mark so toFloat can parse the text. For
                    // example, 1234.5 becomes 1234.5000, then 1,234.50 with US-style symbols.
                    currencyData = data.currencySymbol + " " + df.format(String.format(Locale.US, "%.4f", f).toFloat())
                } else {
                    currencyData = data.currencySymbol + " 0.00"
                }
            } catch (e: Exception) {
                e.printStackTrace()
                currencyData = data.currencySymbol + " 0.00"
            }
            return currencyData
        }
    }
}
