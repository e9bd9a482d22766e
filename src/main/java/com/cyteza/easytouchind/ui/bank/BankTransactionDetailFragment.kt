/*
 * Shows the transactions of one bank account in a list and lets the user filter them by
 * description and date range. newInstance puts the account id and display name into the arguments,
 * and onCreateView reads them back. setAdapter binds the RecyclerView to modelArrayList and starts
 * the first load through callBankDetail. Swipe-to-refresh and the search dialog load the list
 * again through callBankDetail. Each reply changes modelArrayList in place and then tells the
 * adapter to redraw. Most methods dereference currentActivity with !!, so onAttach must have set
 * it before any view work or network callback runs.
 */
package com.cyteza.easytouchind.ui.bank

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.sybetia.droidmotion.listener.BottomNavigationViewListener
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.BaseData
import com.cyteza.easytouchind.base.RecyclerAdapter
import com.cyteza.easytouchind.requestModels.BankTransactionDetailRequest
import com.cyteza.easytouchind.responseModels.bankTransaction.BankTransactionRecord
import com.cyteza.easytouchind.service.ApiProvider
import com.cyteza.easytouchind.ui.dashboard.MainActivity
import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.loadPreferences
import com.cyteza.easytouchind.utils.positiveButton
import com.cyteza.easytouchind.utils.showDialog
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.SimpleDateFormat
import java.util.Calendar
import unnamed.Network

class BankTransactionDetailFragment : Fragment() {

    companion object {
        /**
         * Packs the account id and display name under the keys "id" and "name", which onCreateView
         * reads back.
         */
        fun newInstance(id: String, name: String): BankTransactionDetailFragment {
            val fragment = BankTransactionDetailFragment()
            val bundle = Bundle()
            bundle.putString("id", id)
            bundle.putString("name", name)
            fragment.arguments = bundle
            return fragment
        }

        const val TAG = "BankTransactionDetailFragment"
    }


    lateinit var rootView: View
    private var accountID = ""
    /**
     * Host activity, set by onAttach or setActivity; the !! calls throughout assume it is non-null
     * while the fragment has a view.
     */
    private var currentActivity: MainActivity? = null
    fun getCurrentActivity(): MainActivity? {
        return currentActivity
    }

    fun setActivity(currentActivity: MainActivity?) {
        this.currentActivity = currentActivity
    }

    private var bottomNavListener: BottomNavigationViewListener? = null
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The host must also implement BottomNavigationViewListener; otherwise a
        // ClassCastException ends activity creation.
        bottomNavListener = if (currentActivity is BottomNavigationViewListener) {
            currentActivity as BottomNavigationViewListener
        } else {
            throw ClassCastException("$currentActivity must implement BottomNavigationViewListener")
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws if the fragment is attached to any host other than MainActivity.
        currentActivity = context as MainActivity
    }

    /**
     * The adapter holds this same list, so it must be changed in place (clear/addAll) and never
     * reassigned, or the adapter would keep showing the old list.
     */
    var modelArrayList = ArrayList<BankTransactionRecord>()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        rootView =
            inflater.inflate(R.layout.fragment_bank_transaction_detail, container, false)

        val bundle = arguments
        if (bundle != null) {
            // If the "id" key is missing, getString returns null and toString turns it into the
            // text "null", which is then sent as the bank id.
            accountID = bundle.getString("id").toString()
            rootView.findViewById<AppCompatTextView>(R.id.txtBankDetail)
                .setText(bundle.getString("name"))

        }
        // Runs after inflation because setAdapter looks up the RecyclerView in rootView and also
        // starts the first request.
        setAdapter()
        rootView.findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener {
            currentActivity!!.onBackPressed()
        }

        rootView.findViewById<AppCompatImageView>(R.id.ivSearch).setOnClickListener {
            showSearchDialog()
        }



        rootView.findViewById<SwipeRefreshLayout>(R.id.swipeBankTransaction)
            .setOnRefreshListener {
                // Reloads with default arguments, so a refresh drops any active filter even though
                // the saved filter values stay in place for the dialog.
                callBankDetail()
            }
        return rootView
    }

    private fun setAdapter() {
        try {
            val rv = rootView.findViewById<RecyclerView>(R.id.rvBankTransDetail)
            rv.layoutManager = LinearLayoutManager(
                getCurrentActivity()!!,
                LinearLayoutManager.VERTICAL,
                false
            )
            // The click listener is empty, so tapping a row does nothing.
            rv.adapter =
                RecyclerAdapter(
                    getCurrentActivity()!!,
                    modelArrayList,
                    object :
                        RecyclerAdapter.OnItemClickListener {
                        override fun onItemClick(
                            view: View,
                            position: Int,
                            data: BaseData,
                            type: String
                        ) {

                        }
                    })
            rv.setHasFixedSize(true)
            callBankDetail()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    /**
     * Last filter values saved by the dialog, used only to prefill its fields; callBankDetail gets
     * the filter through its parameters instead.
     */
    private var fromDate = ""
    private var toDate = ""
    private var desc = ""
    /**
     * Captured once when the fragment is created and never updated, so the date pickers always
     * open on that moment.
     */
    private var calFrom = Calendar.getInstance()
    private var calTo = Calendar.getInstance()

    @SuppressLint("SetTextI18n")
    private fun showSearchDialog() {
        try {
            val dialog = Dialog(currentActivity!!, R.style.my_dialog)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // Not cancelable, so back or an outside tap does not close it; only Cancel or Save
            // does.
            dialog.setCancelable(false)
            dialog.setContentView(R.layout.dialog_bank_search)
            val edtSearchDesc = dialog.findViewById<View>(R.id.edtSearchDesc) as TextInputEditText
            val edtFromDate =
                dialog.findViewById<View>(com.cyteza.easytouchind.mindooindia.R.id.edtFromDate) as TextInputEditText
            val edtToDate =
                dialog.findViewById<View>(com.cyteza.easytouchind.mindooindia.R.id.edtToDate) as TextInputEditText
            val tvCancel = dialog.findViewById<View>(R.id.tvCancel) as AppCompatTextView
            val btnSave = dialog.findViewById<View>(R.id.btnSaveContact) as MaterialButton

            edtFromDate.setText(fromDate)
            edtToDate.setText(toDate)
            edtSearchDesc.setText(desc)

            edtFromDate.setOnClickListener {
                val dateSetListener = DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                    val myCal = Calendar.getInstance()
                    myCal[Calendar.YEAR] = year
                    myCal[Calendar.MONTH] = monthOfYear
                    myCal[Calendar.DAY_OF_MONTH] = dayOfMonth

                    // The pattern gives a two-digit day, the short month name in the default
                    // locale, and a four-digit year; this text goes into the request as is.
                    val selectedDate =
                        SimpleDateFormat("dd-MMM-yyyy").format(myCal.time)
                    edtFromDate.setText(selectedDate)

                }
                val datePickerDialog = DatePickerDialog(
                    currentActivity!!,
                    dateSetListener, calFrom.get(Calendar.YEAR),
                    calFrom.get(Calendar.MONTH), calFrom.get(Calendar.DAY_OF_MONTH)
                )
                // One second before calFrom, so the picker cannot select that day's remaining time
                // or any later date.
                datePickerDialog.datePicker.maxDate = calFrom.timeInMillis - 1000
                datePickerDialog.show()
            }

            edtToDate.setOnClickListener {
                val dateSetListener =
                    DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                        val selectedDate =
                            Calendar.getInstance().apply {
                                this[Calendar.YEAR] = year
                                this[Calendar.MONTH] = monthOfYear
                                this[Calendar.DAY_OF_MONTH] = dayOfMonth
                            }

                        edtToDate.setText(SimpleDateFormat("dd-MMM-yyyy").format(selectedDate.time))
                    }
                val datePickerDialog = DatePickerDialog(
                    currentActivity!!,
                    dateSetListener,
                    calTo.get(Calendar.YEAR),
                    calTo.get(Calendar.MONTH),
                    calTo.get(Calendar.DAY_OF_MONTH)
                )
                // The same one-second limit as the from-date picker, based on calTo.
                datePickerDialog.datePicker.maxDate = calTo.timeInMillis - 1000
                datePickerDialog.show()
            }


            tvCancel.setOnClickListener {
                dialog.dismiss()
                // Cancel clears every saved filter and reloads the full list, so closing the
                // dialog also removes a filter that was active.
                fromDate=""
                toDate=""
                desc=""
                callBankDetail()
            }

            btnSave.setOnClickListener {
                dialog.dismiss()
                // Saved from the fields so the next dialog opens with the same values; the request
                // below reads the fields directly.
                fromDate=edtFromDate.text.toString()
                toDate=edtToDate.text.toString()
                desc=edtSearchDesc.text.toString()
                callBankDetail(
                    edtSearchDesc.text.toString(),
                    edtFromDate.text.toString(),
                    edtToDate.text.toString(),
                    1
                )

            }
            dialog.show()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    /**
     * The parameters hide the fields of the same names, so desc, fromDate and toDate here always
     * mean the arguments; empty strings mean no filter.
     */
    private fun callBankDetail(
        desc: String = "",
        fromDate: String = "",
        toDate: String = "",
        pageNo: Int = 1
    ) {
        try {
            // Stops the swipe spinner before the call starts, so it never stays visible while the
            // request is running.
            rootView.findViewById<SwipeRefreshLayout>(R.id.swipeBankTransaction).isRefreshing =
                false
            val request = BankTransactionDetailRequest()

            request.authenticationCode = loadPreferences(
                currentActivity!!,
                "auth_code"
            )

            request.bankId = accountID
            // The request always asks for page 1 with up to 100 records; pageNo only decides which
            // progress view is toggled and whether the list is cleared.
            request.pageNumber = 1
            request.description = desc
            request.pageSize = 100
            request.fromDate = fromDate
            request.toDate = toDate

            Network.request(currentActivity!!,
                ApiProvider.provideApi().bankTransactionsDetailAsync(
                    request = request
                ),
                success = {
                    if (pageNo == 1) {
                        hideCustomProgress()
                    } else {
                        hideBottomProgress()
                    }
                    if (it.isSuccess) {
                        // Example: a refresh with 40 rows already shown and pageNo 1 clears them
                        // and then adds the new records. On the first load the list is empty, so
                        // this goes to the else branch, which only hides the bottom progress, and
                        // the records are added.
                        if (pageNo == 1 && modelArrayList.isNotEmpty()) {
                            modelArrayList.clear()
                        } else {
                            hideBottomProgress()
                        }
                        modelArrayList.addAll(it.data.recordList)
                        rootView.findViewById<RecyclerView>(R.id.rvBankTransDetail).adapter!!.notifyDataSetChanged()

                        // Switches between the empty-state text and the list after every
                        // successful reply, so an empty filter result shows the empty-state text.
                        if (modelArrayList.isEmpty()) {
                            rootView.findViewById<TextView>(R.id.tvNoDataFound).visibility =
                                View.VISIBLE
                            rootView.findViewById<RecyclerView>(R.id.rvBankTransDetail).visibility =
                                View.GONE
                        } else {
                            rootView.findViewById<TextView>(R.id.tvNoDataFound).visibility =
                                View.GONE
                            rootView.findViewById<RecyclerView>(R.id.rvBankTransDetail).visibility =
                                View.VISIBLE
                        }
                    } else {
                        // A reply with isSuccess false shows the server message; pressing OK pops
                        // the back stack and leaves this screen.
                        getCurrentActivity()!!.showDialog {
                            setMessage(it.message)
                            positiveButton(getString(R.string.str_ok)) {
                                getCurrentActivity()!!.supportFragmentManager.popBackStack()
                            }
                        }
                    }
                },
                error = {
                    hideProgress(getCurrentActivity()!!)
                    try {
                        // A timeout gets its own message, unknown-host and connect failures share
                        // the connection message, and any other error gets the generic failure
                        // text; every case leaves the screen when OK is pressed.
                        if (it is SocketTimeoutException) {
                            getCurrentActivity()!!.showDialog {
                                setMessage(resources.getString(R.string.str_timeout))
                                positiveButton(getString(R.string.str_ok)) {
                                    getCurrentActivity()!!.supportFragmentManager.popBackStack()
                                }
                            }

                        } else if (it is UnknownHostException) {
                            getCurrentActivity()!!.showDialog {
                                setMessage(resources.getString(R.string.str_connection))
                                positiveButton(getString(R.string.str_ok)) {
                                    getCurrentActivity()!!.supportFragmentManager.popBackStack()
                                }
                            }
                        } else if (it is ConnectException) {
                            getCurrentActivity()!!.showDialog {
                                setMessage(resources.getString(R.string.str_connection))
                                positiveButton(getString(R.string.str_ok)) {
                                    getCurrentActivity()!!.supportFragmentManager.popBackStack()
                                }
                            }
                        } else {
                            getCurrentActivity()!!.showDialog {
                                setMessage(resources.getString(R.string.str_fail))
                                positiveButton(getString(R.string.str_ok)) {
                                    getCurrentActivity()!!.supportFragmentManager.popBackStack()
                                }
                            }
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                },
                doOnSubscribe = {
                    if (pageNo == 1) {
                        // pageNo 1 uses the full-screen state; any other page number shows the
                        // bottom loader. pageNo is always 1 in the calls shown here.
                        showCustomProgress()
                    } else {
                        showBottomProgress()
                    }
                },
                doOnTerminate = {
                    if (pageNo == 1) {
                        // Runs when the request ends either way, repeating the hide already done
                        // at the start of success, so the views are reset even after an error.
                        hideCustomProgress()
                    } else {
                        hideBottomProgress()
                    }
                }
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    /**
     * The "progress" here only hides the list; this method shows no spinner of its own.
     */
    fun showCustomProgress() {
        rootView.findViewById<RecyclerView>(R.id.rvBankTransDetail).visibility = View.GONE
    }

    fun hideCustomProgress() {
        rootView.findViewById<RecyclerView>(R.id.rvBankTransDetail).visibility = View.VISIBLE
    }

    /**
     * Shows the fmBottom frame used as the loader at the bottom of the list; a failed lookup is
     * printed instead of thrown.
     */
    fun showBottomProgress() {
        try {
            rootView.findViewById<FrameLayout>(R.id.fmBottom).visibility = View.VISIBLE
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun hideBottomProgress() {
        try {
            rootView.findViewById<FrameLayout>(R.id.fmBottom).visibility = View.GONE
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

}
