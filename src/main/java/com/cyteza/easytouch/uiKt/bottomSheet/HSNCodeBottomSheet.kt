/*
 * Shows a search-driven bottom sheet that looks up HSN codes and hands the picked one back to the
 * host. Typing in the search field is debounced, each settled query calls getHSNCodes, and the
 * response refills the list that the RecyclerView adapter was built with. Tapping a row sends the
 * code to the listener captured in onAttach and closes the sheet. The host must attach before the
 * view is created, and the text subscription lives in a CompositeDisposable that is cleared in
 * onDestroyView.
 */
package com.cyteza.easytouch.uiKt.bottomSheet

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jakewharton.rxbinding2.widget.RxTextView
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.BaseData
import com.cyteza.easytouchind.base.RecyclerAdapter
import com.cyteza.easytouchind.requestModels.HSNCodeRequest
import com.cyteza.easytouchind.responseModels.HsnCodeList.HSNCode
import com.cyteza.easytouchind.service.ApiProvider
import com.cyteza.easytouchind.ui.bottomSheet.UpdateHSNCodeListener
import com.cyteza.easytouchind.utils.loadPreferences
import com.cyteza.easytouchind.utils.loge
import com.cyteza.easytouchind.utils.positiveButton
import com.cyteza.easytouchind.utils.showDialog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.hsn_dialog_bottom_sheet.view.*

import unnamed.Network

class HSNCodeBottomSheet:BottomSheetDialogFragment() {

    /**
     * Same list instance handed to the adapter in setAdapter; getHSNCodes clears and refills it in
     * place rather than replacing it.
     */
    private val modelArrayList = arrayListOf<HSNCode>()
    /**
     * Set in onAttach from the host context, so it is non-null by the time a row can be clicked.
     */
    private var onUpdateDataClickListener: UpdateHSNCodeListener? = null
    private val disposable = CompositeDisposable()
    private var rootView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        rootView = inflater.inflate(R.layout.hsn_dialog_bottom_sheet, container, false)
        // Runs after rootView is assigned because showData and setAdapter dereference rootView
        // with !!.
        showData()

        return rootView
    }

    private fun showData(){
        try {
            setAdapter()
            // skipInitialValue stops a request when the sheet opens with an empty field; debounce
            // waits for 600 ms of no typing, so typing "12" then "123" within that gap sends only
            // "123".
            disposable.add(RxTextView.textChangeEvents(rootView!!.edtSearch)
                .skipInitialValue()
                .debounce(600, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(searchHsnCode()))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun searchHsnCode(): DisposableObserver<TextViewTextChangeEvent> {
        return object : DisposableObserver<TextViewTextChangeEvent>(){
            override fun onComplete() {
            }

            override fun onNext(textViewTextChangeEvent: TextViewTextChangeEvent) {
                // Every settled text value, including an empty one after clearing the field,
                // triggers a new lookup.
                getHSNCodes(textViewTextChangeEvent.text().toString())
            }

            override fun onError(e: Throwable) {
                activity!!.loge(msg = "onError: ${e.message}")
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The hosting context must implement UpdateHSNCodeListener; otherwise this cast throws
        // ClassCastException while attaching.
        onUpdateDataClickListener = context as UpdateHSNCodeListener
    }

    private fun setAdapter() {
        try {
            val mDividerItemDecoration = DividerItemDecoration(rootView!!.recyclerView.context,
                DividerItemDecoration.VERTICAL)
            rootView!!.recyclerView.addItemDecoration(mDividerItemDecoration)
            rootView!!.recyclerView.apply {
                adapter = RecyclerAdapter(
                    activity!!,
                    modelArrayList,
                    object : RecyclerAdapter.OnItemClickListener {
                        override fun onItemClick(
                            v: View,
                            position: Int,
                            data: BaseData,
                            action: String
                        ) {
                            // The keyboard is hidden on every row click, whatever the action.
                            val imm =
                                activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            // rootView here is the RecyclerView's root view
                            imm.hideSoftInputFromWindow(
                                rootView!!.edtSearch.windowToken,
                                0
                            )
                            val code = data as HSNCode
                            // Only clicks reported with an empty action string forward the code
                            // and dismiss; clicks with any other action only hide the keyboard.
                            if (action == "") {
                                onUpdateDataClickListener!!.onUpdate(code)
                                dismiss()
                            }
                        }
                    })
                setHasFixedSize(true)
                // Uses a safe call because no layout manager is assigned here, so this line does
                // nothing unless one was set elsewhere, such as in the layout.
                layoutManager?.isAutoMeasureEnabled = true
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

            // Sizes the dialog window to the full width and 90% of the screen height, e.g. 2000 px
            // tall gives 1800 px.
            dialog!!.window!!.setGravity(Gravity.BOTTOM)
            dialog!!.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (displayMetrics.heightPixels * 0.90).toInt()
            )

            dialog!!.window!!.setBackgroundDrawable( ColorDrawable(android.graphics.Color.TRANSPARENT))
            // Window animation comes from R.style.DialogAnimation; the transparent background lets
            // the sheet's own drawable show.
            dialog!!.window!!.attributes.windowAnimations = R.style.DialogAnimation
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // theme resolves through getTheme below, so the dialog uses BottomSheetDialogTheme.
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            // design_bottom_sheet is the Material container view inside BottomSheetDialog;
            // stretching it and forcing STATE_EXPANDED opens the sheet fully instead of at its
            // peek height.
            val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet) as View
            bottomSheet.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onDestroyView() {
        // clear (not dispose) drops the text-change subscription so no lookups run without a view,
        // while leaving the container usable if a new view is created.
        disposable.clear()
        super.onDestroyView()
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    fun getHSNCodes(hsnCode:String) {
        try {

            val request = HSNCodeRequest()
            // The stored auth code and the typed query form the request body.
            request.authenticationCode = activity!!.loadPreferences("auth_code")
            request.hSNCode = hsnCode
            val deferred = ApiProvider.provideApi().getHSNCodeAsync(request = request)
            // Four callbacks: success refills the list, failure shows an error dialog, and the
            // last two show and hide the progress bar.
            Network.request(activity!!, deferred, {
                modelArrayList.clear()
                modelArrayList.addAll(it.data.hsnCodeList)
                // Toggles between the list and the "no data" label so exactly one of them is
                // visible after each response.
                if(modelArrayList.isNotEmpty()){
                    rootView!!.recyclerView.visibility = View.VISIBLE
                    rootView!!.tvNoDataFound.visibility = View.GONE
                }else{
                    rootView!!.recyclerView.visibility = View.GONE
                    rootView!!.tvNoDataFound.visibility = View.VISIBLE
                }
                rootView!!.recyclerView.adapter!!.notifyDataSetChanged()
            },{
                try {
                    // Timeout gets its own message, unknown host and refused connection share the
                    // connection message, and anything else gets the generic failure text; every
                    // branch's OK button repeats the same query by calling getHSNCodes
                    // recursively.
                    when (it) {
                        is SocketTimeoutException -> activity!!.showDialog {
                            setMessage(resources.getString(R.string.str_timeout))
                            positiveButton(getString(R.string.str_ok)) { getHSNCodes(hsnCode) }

                        }
                        is UnknownHostException -> activity!!.showDialog {
                            setMessage(resources.getString(R.string.str_connection))
                            positiveButton(getString(R.string.str_ok)) {  getHSNCodes(hsnCode) }

                        }
                        is ConnectException -> activity!!.showDialog {
                            setMessage(resources.getString(R.string.str_connection))
                            positiveButton(getString(R.string.str_ok)) {  getHSNCodes(hsnCode) }

                        }
                        else -> activity!!.showDialog {
                            setMessage(resources.getString(R.string.str_fail))
                            positiveButton(getString(R.string.str_ok)) {  getHSNCodes(hsnCode) }

                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            },{
                rootView!!.progressBar.visibility = View.VISIBLE
            },{
                rootView!!.progressBar.visibility = View.GONE
            })


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
