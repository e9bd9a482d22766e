/*
 * Shows the chosen company's summary figures and bank list, and opens the pending-documents screen
 * after a permission check. onAttach stores the host MainActivity, and every later step reaches it
 * through activity!!, so onAttach must run before onCreateView. onCreateView then sets the company
 * name, attaches the bank adapter and starts the first load. callDashboardDetails and
 * callEFilePermission both go through Network.request with success, error, show-progress and
 * hide-progress callbacks. A success fills the views or shows a dialog, a 401 opens the auth-code
 * dialog, and network errors offer a retry of the same call. Pull-to-refresh repeats
 * callDashboardDetails.
 */
package com.cyteza.easytouchind.ui.dashboard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.RecyclerAdapter
import com.cyteza.easytouchind.requestModels.ActiveClientRequest
import com.cyteza.easytouchind.responseModels.dashboard.Bank
import com.cyteza.easytouchind.responseModels.dashboard.DashBoardResponse
import com.cyteza.easytouchind.responseModels.dashboard.DashboardData
import com.cyteza.easytouchind.service.ApiProvider
import com.cyteza.easytouchind.ui.receipts.activities.ReceiptListActivity
import com.cyteza.easytouchind.ui.receipts.requestModels.ReceiptListRequest
import com.cyteza.easytouchind.ui.receipts.responseModels.efilePermissionModel.EFilePermissionModel
import com.cyteza.easytouchind.utils.AppConstants
import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.loadPreferences
import com.cyteza.easytouchind.utils.positiveButton
import com.cyteza.easytouchind.utils.savePreferences
import com.cyteza.easytouchind.utils.setWithCurrencySymbol
import com.cyteza.easytouchind.utils.showAuthCodeDialog
import com.cyteza.easytouchind.utils.showDialog
import com.cyteza.easytouchind.utils.showProgress
import kotlinx.android.synthetic.main.fragment_dashboard.view.*
import retrofit2.HttpException
import unnamed.Network
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * First screen of MainActivity: the company's income, expense, profit and loss, pending invoices
 * and bills, its banks and when the figures were last updated.
 */
class DashboardFragment : Fragment() {

    /**
     * Set once in onCreateView. Every listener, request callback and setDashboardData reach the
     * views through it, so none of them may run before the view is inflated.
     */
    lateinit var rootView: View
    /**
     * Filled in onAttach. The !! uses throughout this class depend on it, so none of them may run
     * before the fragment is attached.
     */
    var activity: MainActivity? = null
    /**
     * The adapter is built around this same list instance. setDashboardData therefore changes it
     * in place and notifies the adapter, rather than assigning a new list.
     */
    private val bankArrayList = ArrayList<Bank>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = inflater.inflate(R.layout.fragment_dashboard, container, false)

        // A failure in the name, adapter or listener setup is only printed, and the inflated view
        // is still returned, possibly without listeners or data.
        try {
            rootView.tvCompanyName.text = activity!!.loadPreferences("company_name")
            setAdapter()
            setListener()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return rootView
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that isn't a MainActivity throws ClassCastException here.
        activity = context as MainActivity?
    }

    private fun setListener() {
        // Each listener calls back into this fragment, and pull-to-refresh reruns the full
        // dashboard request.
        rootView.ivOptionMenu.setOnClickListener {
            activity!!.showOptionMenu(it)
        }
        rootView.tvPendingDocuments.setOnClickListener {
            callEFilePermission()
        }
        rootView.swipeDashboard.setOnRefreshListener {
            callDashboardDetails()
        }
    }

    private fun setAdapter() {
        try {
            rootView.rvBankList.layoutManager = LinearLayoutManager(activity!!, LinearLayoutManager.VERTICAL, false)
            rootView.rvBankList.adapter = RecyclerAdapter(activity!!, bankArrayList, SetAdapterItemClickListener())
            // The first load runs only after the adapter is attached, because the success path
            // calls rvBankList.adapter!!.
            callDashboardDetails()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Loads the dashboard of the company chosen in CompanyListActivity (application_id and
     * client_id).
     */
    internal fun callDashboardDetails() {
        try {
            // The swipe spinner is stopped at once, and from then on the progress callbacks passed
            // to Network.request show the loading state.
            rootView.swipeDashboard.isRefreshing = false
            val request = ActiveClientRequest()
            request.authenticationCode = activity!!.loadPreferences("auth_code")
            request.ApplicationKey = activity!!.loadPreferences("application_id")
            request.ClientKey = activity!!.loadPreferences("client_id")

            // The four lambdas are, in order, the success handler, the error handler, the
            // show-progress action and the hide-progress action.
            Network.request(activity!!, ApiProvider.provideApi().dashboardDetailsAsync(request = request), { it: DashBoardResponse ->
                hideProgress(activity!!)
                if (it.isSuccess) {
                    // A missing permission block shows the figures; only view=false denies them.
                    if (it.data.permission?.view != false) {
                        setDashboardData(it.data)
                    } else {
                        rootView.layoutaccessdeny.visibility = View.VISIBLE
                        rootView.llDashboard.visibility = View.GONE
                        activity!!.showDialog {
                            CallDashboardDetailsPermissionDialog(this@DashboardFragment).invoke(this)
                        }
                    }
                } else {
                    activity!!.showDialog {
                        CallDashboardDetailsMessageDialog(it, this@DashboardFragment).invoke(this)
                    }
                }
            }, {
                hideProgress(activity!!)
                // Only a 401 reaches the auth-code dialog. Network failures offer a retry.
                if (it is HttpException) {
                    if (it.code() == 401) {
                        showAuthCodeDialog(this)
                    }
                } else {
                    try {
                        activity!!.showDialog {
                            // The message comes from errorMessage, and OK runs
                            // callDashboardDetails again, so the user can retry as often as they
                            // like.
                            setMessage(resources.getString(errorMessage(it)))
                            positiveButton(getString(R.string.str_ok)) {
                                callDashboardDetails()
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }, { showProgress(activity!!) }, {
                hideProgress(activity!!)
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setDashboardData(data: DashboardData) {
        rootView.layoutaccessdeny.visibility = View.GONE
        rootView.llDashboard.visibility = View.VISIBLE
        // The answer carries the auth code of the chosen company, which the later requests send,
        // and its country, which the item screen reads.
        if (!data.AuthCode.isNullOrEmpty()) {
            activity!!.savePreferences("auth_code", data.AuthCode)
        }
        data.ClientCountryId?.let { activity!!.savePreferences("company_country_id", it) }
        // Bank logos in the list are relative to the site name.
        AppConstants.SITE_NAME = data.siteName
        rootView.tvIncomeValue.text = activity!!.setWithCurrencySymbol(data.totalIncome)
        rootView.tvExpenseValue.text = activity!!.setWithCurrencySymbol(data.totalExpense)
        rootView.tvProfitLossValue.text = activity!!.setWithCurrencySymbol(data.profitAndLosses)
        rootView.llProfitLossList.removeAllViews()
        for (row in data.listClientProfitLoss) {
            val textView = TextView(activity!!)
            // Each profit-and-loss row becomes one TextView that reads "columnName: value1", for
            // example "Sales: 1200". The container is emptied first, so a refresh never stacks the
            // rows.
            textView.text = "${row.columnName}: ${row.value1}"
            rootView.llProfitLossList.addView(textView)
        }
        rootView.tvPendingInvoicesValue.text = activity!!.setWithCurrencySymbol(data.totalPendingInvoices)
        rootView.tvPendingBillsValue.text = activity!!.setWithCurrencySymbol(data.totalPendingBills)
        rootView.tvLastUpdated.text = getString(R.string.str_last_updated, data.lastUpdated)

        // Cleared first so that a refresh replaces the banks rather than appending to them.
        bankArrayList.clear()
        bankArrayList.addAll(data.bankList)
        rootView.rvBankList.adapter!!.notifyDataSetChanged()
        // An empty bank list hides the RecyclerView and shows the no-data text in its place.
        if (bankArrayList.isEmpty()) {
            rootView.tvNoDataFound.visibility = View.VISIBLE
            rootView.rvBankList.visibility = View.GONE
        } else {
            rootView.tvNoDataFound.visibility = View.GONE
            rootView.rvBankList.visibility = View.VISIBLE
        }
    }

    /**
     * The pending documents open only with the e-file view permission.
     */
    internal fun callEFilePermission() {
        // The request carries only the stored auth code. The answer decides whether
        // ReceiptListActivity opens.
        try {
            val request = ReceiptListRequest().apply {
                authenticationCode = activity!!.loadPreferences("auth_code")
            }
            Network.request(activity!!, ApiProvider.provideApi().efilePermissionListAsync(request = request), { it: EFilePermissionModel ->
                hideProgress(activity!!)
                if (it.IsSuccess) {
                    // There are three outcomes. A missing Permission block shows
                    // EFilePermissionSecondDialog, view=true opens the receipt list, and
                    // view=false shows EFilePermissionPermissionDialog.
                    val permission = it.Data?.Permission
                    if (permission == null) {
                        activity!!.showDialog {
                            EFilePermissionSecondDialog(this@DashboardFragment).invoke(this)
                        }
                    } else if (permission.view) {
                        startActivity(Intent(activity!!, ReceiptListActivity::class.java))
                    } else {
                        activity!!.showDialog {
                            EFilePermissionPermissionDialog(this@DashboardFragment).invoke(this)
                        }
                    }
                } else {
                    activity!!.showDialog {
                        EFilePermissionMessageDialog(it, this@DashboardFragment).invoke(this)
                    }
                }
            }, {
                hideProgress(activity!!)
                if (it is HttpException) {
                    if (it.code() == 401) {
                        showAuthCodeDialog(this)
                    }
                } else {
                    try {
                        activity!!.showDialog {
                            setMessage(resources.getString(errorMessage(it)))
                            // OK repeats the permission check itself, not the dashboard load.
                            positiveButton(getString(R.string.str_ok)) {
                                callEFilePermission()
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }, { showProgress(activity!!) }, {
                hideProgress(activity!!)
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Maps a network failure to the text resource that the retry dialogs show. A
     * SocketTimeoutException gives str_timeout, an UnknownHostException or ConnectException gives
     * str_connection, and any other Throwable, such as an IOException, gives str_fail.
     */
    private fun errorMessage(throwable: Throwable): Int = when (throwable) {
        is SocketTimeoutException -> R.string.str_timeout
        is UnknownHostException, is ConnectException -> R.string.str_connection
        else -> R.string.str_fail
    }
}
