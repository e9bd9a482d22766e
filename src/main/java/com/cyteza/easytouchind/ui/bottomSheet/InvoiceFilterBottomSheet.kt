/*
 * Shows a list of invoice filters in a bottom sheet and reports one of them to the host. Tapping a
 * row makes it the only selected one. The constructor supplies the list, a position and an isFrom
 * tag, and the tag decides who receives the UpdateInvoiceFilter.onUpdate call: the host activity
 * or the parent fragment. onCreateView inflates the layout and calls showData, which wires the
 * Clear and Done buttons and then setAdapter. The list object is the caller's own ArrayList, so
 * the showFilter flags changed here are visible to the caller.
 */
package com.cyteza.easytouchind.ui.bottomSheet

import android.app.ActionBar
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.BaseData
import com.cyteza.easytouchind.base.RecyclerAdapter
import com.cyteza.easytouchind.base.UpdateDataListener
import com.cyteza.easytouchind.base.UpdateInvoiceFilter
import com.cyteza.easytouchind.responseModels.InvoiceFilterResponse

class InvoiceFilterBottomSheet : BottomSheetDialogFragment {

    /**
     * Stays an empty list when the sheet is built through the no-argument constructor, which the
     * fragment framework uses when it recreates the sheet.
     */
    private var modelArrayList = arrayListOf<InvoiceFilterResponse>()
    private val noRepeat = ArrayList<InvoiceFilterResponse>()
    private var rootView: View? = null
    private var updateDataListener: UpdateDataListener? = null
    private var position: Int? = 0
    /**
     * Only the three-argument constructor sets this, so both click handlers check isInitialized
     * before reading it.
     */
    private lateinit var isFrom: String

    constructor()

    constructor(
        modelArrayList: ArrayList<InvoiceFilterResponse>,
        position: Int = 0,
        isFrom: String
    ) {
        this.modelArrayList = modelArrayList
        this.position = position
        this.isFrom = isFrom
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    override fun onStart() {
        super.onStart()
        // Stretches the bottom sheet container to the full height of the dialog once the dialog's
        // views exist.
        dialog?.findViewById<View>(R.id.design_bottom_sheet)?.layoutParams?.height =
            ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        try {
            val displayMetrics = DisplayMetrics()
            activity!!.windowManager.defaultDisplay.getMetrics(displayMetrics)
            dialog!!.window!!.setGravity(Gravity.BOTTOM)
            // The window is 90% of the screen height, for example 2000 px gives 1800 px, and it is
            // pinned to the bottom.
            dialog!!.window!!.setLayout(
                ActionBar.LayoutParams.MATCH_PARENT,
                (displayMetrics.heightPixels * 0.90).toInt()
            )
            dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(R.layout.dialog_invoice_filters, container, false)
        showData()
        return rootView!!
    }

    override fun onDetach() {
        super.onDetach()
    }

    private fun showData() {
        try {
            rootView!!.findViewById<TextView>(R.id.tvClear).setOnClickListener {
                // Without isFrom no host can be chosen, so the sheet closes without reporting
                // anything.
                if (!::isFrom.isInitialized) {
                    dismiss()
                    return@setOnClickListener
                }
                // The match is case-sensitive and exact; any other value sends the call to
                // parentFragment. Clear always sends the first list item with the constructor
                // position and the action "clear".
                if (isFrom == "activity") {
                    (activity as UpdateInvoiceFilter).onUpdate(
                        position!!,
                        modelArrayList[0],
                        "clear"
                    )
                    dismiss()
                } else {
                    (parentFragment as UpdateInvoiceFilter).onUpdate(
                        position!!,
                        modelArrayList[0],
                        "clear"
                    )
                    dismiss()
                }
            }
            rootView!!.findViewById<TextView>(R.id.tvDone).setOnClickListener {
                if (!::isFrom.isInitialized) {
                    dismiss()
                    return@setOnClickListener
                }
                // Report the first selected filter only
                for (i in modelArrayList.indices) {
                    // If no row has showFilter set, the loop ends with no callback and the sheet
                    // stays open.
                    if (modelArrayList[i].showFilter) {
                        if (isFrom == "activity") {
                            (activity as UpdateInvoiceFilter).onUpdate(
                                i,
                                modelArrayList[i],
                                "done"
                            )
                            dismiss()
                        } else {
                            (parentFragment as UpdateInvoiceFilter).onUpdate(
                                i,
                                modelArrayList[i],
                                "done"
                            )
                            dismiss()
                        }
                        break
                    }
                }
            }
            setAdapter()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    private fun setAdapter() {
        try {
            rootView!!.findViewById<RecyclerView>(R.id.recyclerView).run {
                // Uses the activity as context, so it must run while the fragment is attached.
                layoutManager = LinearLayoutManager(activity!!, LinearLayoutManager.VERTICAL, false)
                adapter = RecyclerAdapter(
                    activity!!, modelArrayList,
                object : RecyclerAdapter.OnItemClickListener {
                        override fun onItemClick(
                            view: View,
                            pos: Int,
                            data: BaseData,
                            string: String
                        ) {
                            // Keep exactly one filter selected
                            for (i in modelArrayList.indices) {
                                if (i != pos) {
                                    modelArrayList[i].showFilter = false
                                }
                            }
                            // Example: tapping row 2 of 4 clears rows 0, 1 and 3 and then sets row
                            // 2, and notifyDataSetChanged redraws every row.
                            modelArrayList[pos].showFilter = true
                            adapter!!.notifyDataSetChanged()
                        }

                    })
                setHasFixedSize(true)
                layoutManager?.isAutoMeasureEnabled = true
            }
            rootView!!.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The theme passed here is the value from getTheme, so the dialog uses
        // BottomSheetDialogTheme.
        return BottomSheetDialog(requireContext(), theme)
    }
}
