/*
 * Shows a list of CommonModel items in a tall bottom sheet dialog, filters it by a search box, and
 * returns the tapped item to the host. The secondary constructor stores the list, a slot number
 * and the host kind. onCreateView then calls showData, which copies the items into buffer, builds
 * the adapter over modelArrayList and attaches a text watcher. Each edit refilters buffer into
 * modelArrayList in place and refreshes the adapter. A tap calls onUpdate on the activity or the
 * parent fragment, then dismisses; onActivityCreated and onStart size the window.
 */
package com.cyteza.easytouch.uiKt.bottomSheet

import android.annotation.SuppressLint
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
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.BaseData
import com.cyteza.easytouchind.base.RecyclerAdapter
import com.cyteza.easytouchind.base.UpdateDataListener
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import com.cyteza.easytouchind.ui.invoices.models.responseModels.createInvoce.CustomField

import java.util.Locale

class CommonBottomSheet : BottomSheetDialogFragment {
    private var rootView: View? = null

    // List shown by the adapter; replaced in place while filtering
    private var modelArrayList: ArrayList<CommonModel> = arrayListOf();
    // Full unfiltered copy of the items
    private val buffer: MutableList<CommonModel> = ArrayList()
    private var onUpdateDataClickListener: UpdateDataListener? = null

    /**
     * Echoed unchanged to onUpdate with the chosen model, so the host knows which slot the choice
     * belongs to.
     */
    private var pos: Int? = null
    /**
     * Set only by the secondary constructor; the click handler reads both this and pos, so
     * instances built with the no-argument constructor must not reach a click.
     */
    private lateinit var isFrom: String

    constructor() : super()

    @SuppressLint("ValidFragment")
    constructor(modelArrayList: ArrayList<CommonModel>, pos: Int, isFrom: String, customField: ArrayList<CustomField>? = null) : super() {
        this.modelArrayList = modelArrayList
        this.pos = pos
        this.isFrom = isFrom
        }

        /**
         * Case-insensitive substring match that keeps the input order. Example: query "Ab" over
         * "cab", "ABC", "xyz" becomes "ab" and returns "cab" and "ABC".
         */
        private fun filter(
        models: List<CommonModel>,
        query: String
    ): List<CommonModel> {
        val lowerCaseQuery = query.lowercase(Locale.getDefault())
        val filteredModelList: MutableList<CommonModel> = ArrayList()
        for (model in models) {
            val text = model.text.lowercase(Locale.getDefault())
            if (text.contains(lowerCaseQuery)) {
                filteredModelList.add(model)
            }
        }
        return filteredModelList
    }


    override fun onStart() {
        super.onStart()
        dialog?.let {
            // Stretches the sheet's container view to full height, working with the 90% window
            // height set in onActivityCreated.
            it.findViewById<View>(droidninja.filepicker.R.id.design_bottom_sheet).layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_bottom_sheet_new, container, false)
        rootView = view
        showData()
        return view
    }


    /**
     * Clearing the search box fires afterTextChanged with an empty string, which refills
     * modelArrayList from buffer.
     */
    override fun onDetach() {
        super.onDetach()
        rootView?.let {
            it.findViewById<EditText>(R.id.edtSearch).setText("")
        }

    }

    /**
     * Must run after rootView is set, because setAdapter and the search lookup both read it.
     */
    private fun showData() {
        try {
            if (modelArrayList != null && modelArrayList!!.size > 0) {
                buffer.addAll(modelArrayList)
            } else {
                buffer.addAll(arrayListOf())
            }
            // The adapter must exist before the watcher is added, since each text change calls
            // notifyDataSetChanged on it.
            setAdapter()

            rootView!!.findViewById<EditText>(R.id.edtSearch)?.let {
                it.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                    }
                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                    }

                    // Two paths: a non-empty query shows filter(buffer, query), and an empty one
                    // restores every item from buffer; both update the no-data label.
                    override fun afterTextChanged(s: Editable) {
                        if (s.toString() != "") {

                            // Filters from buffer, not modelArrayList, so narrowing and then
                            // widening a query still finds items dropped by the earlier query.
                            val filteredList: List<CommonModel> = filter(buffer, s.toString())
                            modelArrayList!!.clear()
                            // Sets the sheet's peek height to the content's measured height and
                            // gives it a white background on each non-empty query.
                            val bottomSheet = view!!.parent as View
                            val params = bottomSheet.layoutParams as CoordinatorLayout.LayoutParams
                            val behavior = params.behavior as BottomSheetBehavior<*>?
                            behavior!!.peekHeight = view!!.measuredHeight
                            bottomSheet.setBackgroundColor(Color.WHITE)
                            modelArrayList!!.addAll(filteredList)

                            // With zero matches the list empties and the no-data label replaces
                            // it.
                            if (modelArrayList!!.isNotEmpty()) {
                                rootView!!.findViewById<TextView>(R.id.ivNoDataFound).visibility = View.GONE
                            } else {
                                rootView!!.findViewById<TextView>(R.id.ivNoDataFound).visibility = View.VISIBLE
                            }

                            rootView!!.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.notifyDataSetChanged()
                        } else {
                            if (modelArrayList!!.isNotEmpty()) {
                                modelArrayList!!.clear()
                            }
                            modelArrayList!!.addAll(buffer)

                            rootView!!.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.notifyDataSetChanged()
                            if (modelArrayList!!.isEmpty()) {
                                rootView!!.findViewById<TextView>(R.id.ivNoDataFound).visibility = View.VISIBLE
                            } else {
                                rootView!!.findViewById<TextView>(R.id.ivNoDataFound).visibility = View.GONE
                            }
                        }

                    }

                })
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    /**
     * Any exception while building the adapter is printed and swallowed, leaving the list without
     * an adapter.
     */
    private fun setAdapter() {
        try {
            val mDividerItemDecoration = DividerItemDecoration(
                rootView!!.findViewById<RecyclerView>(R.id.recyclerView).context,
                DividerItemDecoration.VERTICAL
            )
            rootView!!.findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(mDividerItemDecoration)
            rootView!!.findViewById<RecyclerView>(R.id.recyclerView).apply {
                // The adapter gets the same modelArrayList instance, so the in-place clear and
                // addAll in the watcher show up after notifyDataSetChanged.
                adapter = RecyclerAdapter(
                    activity!!,
                    modelArrayList as List<CommonModel>,
                    object : RecyclerAdapter.OnItemClickListener {
                        override fun onItemClick(view: View, position: Int, data: BaseData, string: String) {
                            val model = data as CommonModel
                            // "activity" routes the result to the host activity; any other value
                            // sends it to parentFragment. Either host must implement
                            // UpdateDataListener, or the cast throws.
                            if (isFrom == "activity") {
                                (activity as UpdateDataListener).onUpdate(model, pos!!)

                            } else {
                                (parentFragment as UpdateDataListener).onUpdate(model, pos!!)

                            }
                            // Closes the sheet right after the host is told, so each sheet
                            // delivers at most one choice.
                            dismiss()
                        }
                    })
                setHasFixedSize(true)
                layoutManager?.run {
                    this.isAutoMeasureEnabled = true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        try {
            val displayMetrics = DisplayMetrics()
            activity!!.windowManager.defaultDisplay.getMetrics(displayMetrics)
            dialog!!.window!!.setGravity(Gravity.BOTTOM)
            // The window is full width and 90% of screen height, pinned to the bottom. Example:
            // heightPixels 2000 gives 1800.
            dialog!!.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (displayMetrics.heightPixels * 0.9).toInt()
            )
            dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog!!.window!!.attributes.windowAnimations = R.style.DialogAnimation
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the dialog with the theme returned by getTheme below.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }
}
