/*
 * Presents a list of Periods in a full-height bottom sheet with a search box, and reports the
 * tapped period back to the host. The secondary constructor supplies the list, a position and
 * isFrom. onCreateView inflates the layout and calls showData, which copies the list into buffer,
 * attaches the adapter through setAdapter and wires up the search watcher. The adapter shows
 * modelArrayList, which is cleared and refilled from buffer as the query changes, while buffer
 * keeps the full set. Because modelArrayList holds the caller's own list object, those changes are
 * visible to the caller too.
 */
package com.cyteza.easytouch.uiKt.bottomSheet

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.DividerItemDecoration

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.cyteza.easytouchind.base.BaseData
import com.cyteza.easytouchind.base.RecyclerAdapter
import com.cyteza.easytouchind.base.UpdateDataListener
import com.cyteza.easytouchind.base.UpdateDataTrialListener
import com.cyteza.easytouchind.responseModels.periodResponse.Periods
import com.cyteza.easytouchind.ui.invoices.models.responseModels.createInvoce.CustomField
import kotlinx.android.synthetic.main.dialog_bottom_sheet_new.view.*

import droidninja.filepicker.R

import java.util.Locale

class CommonBottomPeriodSheet() : BottomSheetDialogFragment() {
    private var rootView: View? = null
    private var modelArrayList: ArrayList<Periods> = ArrayList()
    /**
     * Holds the full, unfiltered copy, filled on each showData call. Every search result is drawn
     * from it.
     */
    private val buffer = ArrayList<Periods>()
    private var onUpdateDataClickListener: UpdateDataListener? = null
    /**
     * Holds the position supplied by the caller, which is handed back unchanged with the chosen
     * period. It is null until the secondary constructor sets it.
     */
    private var pos: Int? = null
    private lateinit var isFrom: String

    /**
     * The no-argument constructor leaves the list empty, pos null and isFrom unset, so this
     * constructor is the path that fills them.
     */
    constructor(
            modelArrayList: ArrayList<Periods>,
            pos: Int,
            isFrom: String,
            customField: ArrayList<CustomField?>? = null) : this() {
        this.modelArrayList = modelArrayList
        this.pos = pos
        this.isFrom = isFrom
    }

    /**
     * Does a case-insensitive substring match on period in the default locale and keeps the input
     * order. For example, the query mon matches Monthly and 6 Months but not Yearly.
     */
    private fun filter(models: List<Periods>, query: String): List<Periods> {
        var query = query
        query = query.lowercase(Locale.getDefault())
        val filteredModelList: MutableList<Periods> = ArrayList()
        for (model in models) {
            val text = model.period.lowercase(Locale.getDefault())
            if (text.contains(query)) {
                filteredModelList.add(model)
            }
        }
        return filteredModelList
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            // design_bottom_sheet comes from the imported library R class, which is why the app's
            // own resources are written with their full package.
            val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet)
            bottomSheet.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(com.cyteza.easytouchind.R.layout.dialog_bottom_sheet_new, container, false)
        // showData needs rootView to be set first, because it reads the RecyclerView and the
        // search box from it.
        showData()
        return rootView
    }


    override fun onDetach() {
        super.onDetach()

        if (rootView != null) {
            // Clearing the search runs the watcher's empty branch, which refills modelArrayList
            // from buffer, so the caller's list is whole again after the sheet detaches.
            rootView!!.edtSearch.setText("")
        }
    }

    private fun showData() {
        try {
            buffer.addAll(if (modelArrayList.isNullOrEmpty()) ArrayList() else modelArrayList!!)
            setAdapter()
            val edt = rootView!!.findViewById<EditText?>(com.cyteza.easytouchind.R.id.edtSearch)

            edt?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
                override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
                override fun afterTextChanged(editable: Editable) {
                    if (!editable.toString().equals("", ignoreCase = true)) {
                        // Filtering always starts from buffer, not from the shown list, so both
                        // narrowing and widening a query work.
                        val filterList = filter(buffer, editable.toString())
                        modelArrayList!!.clear()
                        val parent: View = view!!.parent as View
                        val params = parent.layoutParams as CoordinatorLayout.LayoutParams
                        val bottomSheetBehavior = params.behavior as BottomSheetBehavior<*>?
                        bottomSheetBehavior!!.setPeekHeight(view!!.measuredHeight)
                        parent.setBackgroundColor(Color.WHITE)
                        modelArrayList!!.addAll(filterList)
                        // The adapter holds the same modelArrayList object, so refilling it in
                        // place and notifying is enough to redraw.
                        rootView!!.recyclerView.adapter!!.notifyDataSetChanged()
                    } else {
                        if (!modelArrayList!!.isEmpty()) {
                            modelArrayList!!.clear()
                        }
                        // An empty query restores the full set from buffer.
                        modelArrayList!!.addAll(buffer)
                        rootView!!.recyclerView.adapter!!.notifyDataSetChanged()
                    }
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    private fun setAdapter() {
        try {
            val dividerItemDecoration = DividerItemDecoration(rootView!!.recyclerView.context, DividerItemDecoration.VERTICAL)
            rootView!!.recyclerView.addItemDecoration(dividerItemDecoration)
            rootView!!.recyclerView.adapter = RecyclerAdapter(
                    activity!!,
                    modelArrayList,
                    object : RecyclerAdapter.OnItemClickListener {
                        // The chosen period goes back with the pos given at construction. It goes
                        // to the activity when isFrom is "activity" and to the parent fragment
                        // otherwise. That host must implement UpdateDataTrialListener, or the cast
                        // throws.
                        override fun onItemClick(view: View, position: Int, data: BaseData, string: String) {
                            val d = data as Periods
                            if (isFrom == "activity") {
                                val listener: UpdateDataTrialListener = activity as UpdateDataTrialListener
                                listener.onUpdateTrial(d, pos!!)
                            } else {
                                val listener: UpdateDataTrialListener = parentFragment as UpdateDataTrialListener
                                listener.onUpdateTrial(d, pos!!)
                            }
                            dismiss()

                        }
                    }
            )
            rootView!!.recyclerView.setHasFixedSize(true)
            rootView!!.recyclerView.layoutManager?.isAutoMeasureEnabled = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        try {
            val dm = DisplayMetrics()
            activity!!.windowManager.defaultDisplay.getMetrics(dm)
            dialog!!.window!!.setGravity(Gravity.BOTTOM)
            // Sizes the window to the full width and 90 percent of the display height, anchored at
            // the bottom. For example, a 2000 px tall display gives 1800 px.
            dialog!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (dm.heightPixels * 0.9).toInt())
            // A ColorDrawable of 0 is fully transparent, which lets the sheet's own background
            // show.
            dialog!!.window!!.setBackgroundDrawable(ColorDrawable(0))
            dialog!!.window!!.attributes.windowAnimations = com.cyteza.easytouchind.R.style.DialogAnimation
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // theme resolves through the getTheme override to BottomSheetDialogTheme.
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun getTheme() = com.cyteza.easytouchind.R.style.BottomSheetDialogTheme

}
