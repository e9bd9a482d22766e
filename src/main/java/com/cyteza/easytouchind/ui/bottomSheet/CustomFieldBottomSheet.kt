/*
 * Shows CommonModel options in a bottom-sheet dialog with a search box and reports the tapped
 * option to the host that opened it. The second constructor stores the list, a position, the host
 * kind, the custom fields and the text field to pass back. onCreateView inflates the layout, and
 * showData copies the list into buffer, attaches RecyclerAdapter and wires the search box. Typing
 * filters buffer into modelArrayList, which the adapter displays, and clearing the box restores
 * the full buffer. A tap calls onUpdate on the activity or on the parent fragment, then dismisses
 * the sheet.
 */
package com.cyteza.easytouchind.ui.bottomSheet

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
import android.view.WindowManager
import android.widget.EditText
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textfield.TextInputEditText
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.BaseData
import com.cyteza.easytouchind.base.RecyclerAdapter
import com.cyteza.easytouchind.base.UpdateCustomFieldDataListener
import com.cyteza.easytouchind.ui.invoices.models.responseModels.createInvoce.CustomField

class CustomFieldBottomSheet : BottomSheetDialogFragment {
    private lateinit var spinnerCustomField: TextInputEditText
    private var rootView: View? = null

    /**
     * This is the list the adapter displays, and it is the caller's own list. Filtering clears and
     * refills it in place, so both the adapter and the caller see the change.
     */
    private var modelArrayList = ArrayList<CommonModel>()
    private var customField = ArrayList<CustomField>()

    /**
     * Keeps every option as first shown and is the source both for filtering and for restoring the
     * full list.
     */
    private val buffer = ArrayList<CommonModel>()

    private lateinit var isFrom: String


    /**
     * Matches case-insensitive substrings of text and keeps the original order. For example, the
     * query "ab" keeps "Cab" and "ABC" but not "Bad".
     */
    private fun filter(models: List<CommonModel>, query: String): List<CommonModel> {
        var query: String? = query
        query = query!!.toLowerCase()
        val filteredModelList = ArrayList<CommonModel>()
        for (model in models) {
            val text = model.text.toLowerCase()
            if (text.contains(query)) {
                filteredModelList.add(model)
            }
        }
        return filteredModelList
    }

    /**
     * Passed unchanged to onUpdate. Only the second constructor sets it.
     */
    private var pos: Int? = null

    /**
     * Fragments need a no-argument constructor, but only the second constructor fills the fields
     * that the click handler reads.
     */
    constructor() {}

    constructor(
        modelArrayList: ArrayList<CommonModel>,
        pos: Int,
        isFrom: String,
        customField: ArrayList<CustomField>? = null,
        spinnerCustomField: TextInputEditText
    ) {
        this.modelArrayList = modelArrayList
        this.pos = pos
        this.isFrom = isFrom
        // A null customField throws here despite the null default.
        this.customField = customField!!
        this.spinnerCustomField = spinnerCustomField
    }


    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            // Making the sheet container MATCH_PARENT lets it grow to the full height of the
            // dialog window.
            val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet)
            bottomSheet.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {


        rootView = layoutInflater.inflate(R.layout.dialog_bottom_sheet_new, viewGroup, false)
        // showData reads rootView, so the inflate above must come first.
        showData()
        return rootView!!
    }

    override fun onDetach() {
        super.onDetach()
        if (rootView != null) {
            // Clearing the box fires afterTextChanged with empty text, which copies buffer back
            // into modelArrayList.
            val edtSearch = rootView!!.findViewById<EditText>(R.id.edtSearch)
            edtSearch.setText("")
        }
    }

    private fun showData() {
        try {
            // buffer is filled from modelArrayList before any search can change that list.
            buffer.addAll(if (modelArrayList.isNotEmpty()) modelArrayList else ArrayList())
            setAdapter()

            val edtSearch = rootView!!.findViewById<EditText>(R.id.edtSearch)

            edtSearch?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable) {
                    // Non-empty text means filter, and empty text means restore everything.
                    if (!s.toString().equals("", ignoreCase = true)) {
                        val newList = filter(this@CustomFieldBottomSheet.buffer, s.toString())
                        modelArrayList.clear()
                        // The peek height is set to the content's measured height so the collapsed
                        // sheet shows the whole result list. This requires the view's parent to
                        // carry CoordinatorLayout params with a BottomSheetBehavior.
                        val parent = view!!.parent
                        val parentview = parent as View
                        val layoutParams = parentview.layoutParams
                        val coordinatorLayout = layoutParams as CoordinatorLayout.LayoutParams
                        val behavior = coordinatorLayout.behavior
                        val bottomSheetBehavior = behavior as BottomSheetBehavior<*>?
                        val mPeekHeight = view!!.measuredHeight
                        bottomSheetBehavior!!.peekHeight = mPeekHeight
                        parentview.setBackgroundColor(Color.WHITE)
                        // Refilling the same instance keeps the adapter's reference valid, and
                        // notifyDataSetChanged then redraws every row.
                        modelArrayList.addAll(newList)
                        rootView!!.findViewById<RecyclerView>(R.id.recyclerView)
                            .adapter!!.notifyDataSetChanged()   // Apply changes
                    } else {
                        // When search text is empty, apply changes with original list
                        if (!modelArrayList.isEmpty())
                            modelArrayList.clear()
                        // buffer holds the full option list, so this restores what was shown
                        // before the search.
                        modelArrayList.addAll(buffer)
                        rootView!!.findViewById<RecyclerView>(R.id.recyclerView)
                            .adapter!!.notifyDataSetChanged()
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
            val divider = DividerItemDecoration(
                rootView!!.findViewById<RecyclerView>(R.id.recyclerView).context,
                DividerItemDecoration.VERTICAL
            )
            // Adds a vertical divider between rows. Each call adds another decoration to the same
            // RecyclerView.
            rootView!!.findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(divider)
            with(rootView!!.findViewById<RecyclerView>(R.id.recyclerView)) {
                adapter = RecyclerAdapter(
                    this@CustomFieldBottomSheet.activity!! as Context, modelArrayList,
                    object : RecyclerAdapter.OnItemClickListener {
                        override fun onItemClick(
                            view: View,
                            position: Int,
                            data: BaseData,
                            string: String
                        ) {
                            // The cast holds because every item the adapter receives comes from
                            // modelArrayList, which contains only CommonModel.
                            data as CommonModel
                            // The host named by isFrom must implement
                            // UpdateCustomFieldDataListener, or the cast throws. It receives the
                            // option, pos, the custom fields, the text field and the tapped row's
                            // index in the filtered list.
                            if (isFrom == "activity") {
                                (activity as UpdateCustomFieldDataListener).onUpdate(
                                    data,
                                    pos!!,
                                    customField,
                                    spinnerCustomField,
                                    position
                                )
                            } else {
                                (parentFragment as UpdateCustomFieldDataListener).onUpdate(
                                    data,
                                    pos!!,
                                    customField,
                                    spinnerCustomField,
                                    position
                                )

                            }
                            // The sheet closes only after the host has been notified.
                            dismiss()
                        }
                    }
                )
                setHasFixedSize(true)
                layoutManager?.isAutoMeasureEnabled = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // theme resolves to getTheme below, so the dialog uses BottomSheetDialogTheme.
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        try {
            val metrics = DisplayMetrics()
            // The window height becomes 90% of the display height in pixels. For example, 2000
            // pixels gives a height of 1800.
            activity!!.windowManager.defaultDisplay.getMetrics(metrics)

            val window = dialog!!.window!!
            val wlp = window.attributes

            window.setGravity(Gravity.BOTTOM)
            window.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                (metrics.heightPixels * 0.90).toInt()
            )
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            wlp.windowAnimations = R.style.DialogAnimation
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
