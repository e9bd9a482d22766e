/*
 * Shows a menu of Sales, Purchase, PO and Quotation entries in a bottom sheet. Each entry sends a
 * fixed string to UpdateMenuListner.onUpdateMenu and then closes the sheet. The listener comes
 * from the constructor or, if unset, from the hosting context in onAttach, which must then
 * implement UpdateMenuListner. Whether the Purchase and PO rows are shown depends on the stored
 * module_id preference.
 */
package com.cyteza.easytouchind.ui.bottomSheet

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.loadPreferences

class MenuBottomSheet() : BottomSheetDialogFragment() {
    lateinit var updateMenuListner: UpdateMenuListner

    constructor(updateMenuListner: UpdateMenuListner) : this() {
        this.updateMenuListner = updateMenuListner
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A sheet that the framework recreated (after a rotation) reports to its new host.
        if (!::updateMenuListner.isInitialized) updateMenuListner = context as UpdateMenuListner
    }

    override fun onStart() {
        super.onStart()
        // Lets the sheet be only as tall as its content, unlike a full-height sheet.
        dialog?.findViewById<View>(R.id.design_bottom_sheet)?.layoutParams?.height =
            ViewGroup.LayoutParams.WRAP_CONTENT

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the style in onCreate, before the framework builds the dialog, so the style applies
        // to it.
        setStyle(STYLE_NORMAL, R.style.MyBottomSheetDialogTheme)
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val contentView = inflater.inflate(R.layout.dialog_sales_purchase, container, false)
        Log.e("data", "onCreateView: " + loadPreferences(context!!, "module_id"))
        // When module_id equals "5", ignoring case, both Purchase and PO are hidden; for any other
        // value both are shown. The Sales and Quotation rows keep whatever visibility the layout
        // gives them.
        contentView.findViewById<ConstraintLayout>(R.id.cl_purchase).visibility =
            if (!loadPreferences(context!!, "module_id").equals(
                    "5",
                    true
                )
            ) View.VISIBLE else View.GONE
        contentView.findViewById<ConstraintLayout>(R.id.cl_po).visibility =
            if (loadPreferences(context!!, "module_id").equals(
                    "5",
                    true
                )
            ) View.GONE else View.VISIBLE

        contentView.findViewById<ConstraintLayout>(R.id.cl_sales).setOnClickListener {
            // The listener tells the entries apart only by these exact strings, so they must match
            // what it compares against.
            updateMenuListner.onUpdateMenu("Sales")
            this.dismiss()
        }

        contentView.findViewById<ConstraintLayout>(R.id.cl_purchase).setOnClickListener {
            updateMenuListner.onUpdateMenu("Purchase")
            this.dismiss()
        }

        contentView.findViewById<ConstraintLayout>(R.id.cl_po).setOnClickListener {
            updateMenuListner.onUpdateMenu("PO")
            this.dismiss()
        }

        contentView.findViewById<ConstraintLayout>(R.id.cl_quote).setOnClickListener {
            updateMenuListner.onUpdateMenu("Quotation")
            this.dismiss()
        }

        // Close dismisses the sheet without calling the listener.
        contentView.findViewById<FloatingActionButton>(R.id.ivClose).setOnClickListener {
            this.dismiss()
        }

        return contentView
    }

}
