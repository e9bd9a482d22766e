/*
 * Loads the options for a trial balance report from the server, lets the user pick a branch or
 * tracking value, month, compare-to mode and period from bottom sheets, then sends the choices and
 * opens the URL that comes back. On create, getReportData fetches the options and setData fills
 * the picker lists and default selections; a matched compare-to default then chains into
 * getPeriodData and setPeriodData. Sheet picks come back through onUpdate for CommonModel items
 * and onUpdateTrial for Periods items. Every selection is written into the one shared
 * saveTrialBalance request, which the search button sends as it stands.
 */
package com.cyteza.easytouchind.ui.reports

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.cyteza.easytouch.uiKt.bottomSheet.CommonBottomPeriodSheet
import com.cyteza.easytouch.uiKt.bottomSheet.CommonBottomSheet
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.UpdateDataListener
import com.cyteza.easytouchind.base.UpdateDataTrialListener
import com.cyteza.easytouchind.requestModels.PeriodRequest
import com.cyteza.easytouchind.requestModels.ReportRequest
import com.cyteza.easytouchind.requestModels.SaveTrialBalanceRequest
import com.cyteza.easytouchind.responseModels.periodResponse.PeriodData
import com.cyteza.easytouchind.responseModels.periodResponse.Periods
import com.cyteza.easytouchind.responseModels.reportData.ReportData
import com.cyteza.easytouchind.service.ApiProvider
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.loadPreferences
import com.cyteza.easytouchind.utils.positiveButton
import com.cyteza.easytouchind.utils.showAuthCodeDialog
import com.cyteza.easytouchind.utils.showDialog
import com.cyteza.easytouchind.utils.showProgress

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import kotlinx.android.synthetic.main.activity_trial_balance.*

import retrofit2.HttpException

import unnamed.Network

/**
 * Implements both listener interfaces because the two kinds of sheet report back differently:
 * onUpdate casts its data to CommonModel and onUpdateTrial casts it to Periods.
 */
class TrialBalanceActivity : AppCompatActivity(), UpdateDataListener, UpdateDataTrialListener {
    /**
     * The picker lists are vals handed by reference to the sheets, so setData and setPeriodData
     * clear and refill them in place; a sheet shows whatever the list holds when it is opened,
     * which is empty before the server responds.
     */
    private val arrayListTracking = ArrayList<CommonModel>()
    private val arrayListTracking2 = ArrayList<CommonModel>()
    private val arrayListMonth = ArrayList<CommonModel>()
    private val arrayListCompareTo = ArrayList<CommonModel>()
    private val arrayListPeriod = ArrayList<Periods>()
    /**
     * Collects every selection across callbacks and is sent whole by getTrialBalanceReportData; it
     * is never reset, so a second search reuses the earlier picks except for those changed since.
     */
    private val saveTrialBalance = SaveTrialBalanceRequest()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trial_balance)
        // The request starts before the listeners are attached, but its result arrives
        // asynchronously, so the fields can be tapped while the lists are still empty.
        getReportData()
        setListener()
    }

    /**
     * The index given to each CommonBottomSheet comes back as the position in onUpdate: 0 first
     * branch, 1 month, 2 compare-to, 3 second branch. Changing one of these numbers means changing
     * the matching branch of the when in onUpdate.
     */
    private fun setListener() {
        edtBranch.setOnClickListener {
            val bottomAdapter =
                CommonBottomSheet(arrayListTracking, 0, "activity")
            bottomAdapter.show(supportFragmentManager, bottomAdapter::class.java.name)
        }
        edtSelectMonth.setOnClickListener {
            val bottomAdapter = CommonBottomSheet(arrayListMonth, 1, "activity")
            bottomAdapter.show(supportFragmentManager, bottomAdapter::class.java.name)
        }
        edtSelectCompareTo.setOnClickListener {
            val bottomAdapter = CommonBottomSheet(arrayListCompareTo, 2, "activity")
            bottomAdapter.show(supportFragmentManager, bottomAdapter::class.java.name)
        }
        edtBranch2.setOnClickListener {
            val bottomAdapter = CommonBottomSheet(arrayListTracking2, 3, "activity")
            bottomAdapter.show(supportFragmentManager, bottomAdapter::class.java.name)
        }
        edtSelectPeriod.setOnClickListener {
            // The period sheet reports through onUpdateTrial, not onUpdate, so its index 0 does
            // not clash with the branch index above.
            val bottomAdapter = CommonBottomPeriodSheet(arrayListPeriod, 0, "activity")
            bottomAdapter.show(supportFragmentManager, bottomAdapter::class.java.name)
        }
        btnSearch.setOnClickListener {
            // Sends saveTrialBalance as filled so far; any field the user and setData never set
            // keeps the value given by SaveTrialBalanceRequest's constructor.
            getTrialBalanceReportData()
        }
        ivBack.setOnClickListener {
            finish()
        }
    }

    /**
     * Builds a ReportRequest with the stored auth code and report type 3, then hands
     * Network.request the activity, the API call, a success handler, an error handler and two
     * lambdas that show and hide the progress indicator.
     */
    fun getReportData() {
        try {
            val addCompanyRequest = ReportRequest()
            addCompanyRequest.authenticationCode = loadPreferences(this, "auth_code")
            addCompanyRequest.reportType = 3
            Network.request(
                this,
                ApiProvider.provideApi().reportDataAsync(request = addCompanyRequest),
                { response ->
                    hideProgress(this)
                    // Three outcomes: success with view permission shows the form and fills it;
                    // success without it swaps the form for the access-denied layout and shows an
                    // alert; a failed response keeps the form visible and shows the server's
                    // message.
                    if (response.isSuccess) {
                        if (response.data.permission.view) {
                            layoutaccessdeny.visibility = View.GONE
                            mainLayout.visibility = View.VISIBLE
                            setData(response.data)
                        } else {
                            mainLayout.visibility = View.GONE
                            layoutaccessdeny.visibility = View.VISIBLE
                            showDialog(this@TrialBalanceActivity) {
                                setTitle(resources.getString(R.string.str_alert))
                                setMessage(resources.getString(R.string.str_permission_to_perform_action))
                                positiveButton(getString(R.string.str_ok)) {}
                            }
                        }
                    } else {
                        mainLayout.visibility = View.VISIBLE
                        showDialog(this@TrialBalanceActivity) {
                            setMessage(response.message)
                            positiveButton(getString(R.string.str_ok)) {

                            }
                        }
                    }
                },
                { error ->
                    hideProgress(this)
                    try {
                        // A 401 opens the auth code dialog with no retry. Every other error shows
                        // a message whose OK calls getReportData again, so retries happen only
                        // when the user taps, with no limit on how many.
                        if (error is HttpException && error.code() == 401) {
                            showAuthCodeDialog(this)
                        } else if (error is SocketTimeoutException) {
                            showDialog(this@TrialBalanceActivity) {
                                setMessage(resources.getString(R.string.str_timeout))
                                positiveButton(getString(R.string.str_ok)) {
                                    getReportData()
                                }
                            }
                        } else if (error is UnknownHostException) {
                            showDialog(this@TrialBalanceActivity) {
                                setMessage(resources.getString(R.string.str_connection))
                                positiveButton(getString(R.string.str_ok)) {
                                    getReportData()
                                }
                            }
                        } else if (error is ConnectException) {
                            showDialog(this@TrialBalanceActivity) {
                                setMessage(resources.getString(R.string.str_connection))
                                positiveButton(getString(R.string.str_ok)) {
                                    getReportData()
                                }
                            }
                        } else {
                            showDialog(this@TrialBalanceActivity) {
                                setMessage(resources.getString(R.string.str_fail))
                                positiveButton(getString(R.string.str_ok)) {
                                    getReportData()
                                }
                            }
                        }
                    } catch (ex: Exception) {
                        // Exceptions raised while building the error dialogs are only logged.
                        ex.printStackTrace()
                    }
                },
                { showProgress(this) },
                { hideProgress(this) })
        } catch (e: Exception) {
            // An exception thrown while setting up the request is only logged; the user gets no
            // dialog.
            e.printStackTrace()
        }
    }

    /**
     * Clears each list before refilling it so that a repeat load, such as after a retry, does not
     * duplicate entries.
     */
    private fun setData(data: ReportData) {
        arrayListTracking.clear()
        arrayListMonth.clear()
        arrayListCompareTo.clear()
        arrayListTracking2.clear()
        arrayListTracking.addAll(data.masterbranchcategorylist1)
        arrayListTracking2.addAll(data.masterbranchcategorylist2)
        arrayListMonth.addAll(data.monthList)
        arrayListCompareTo.addAll(data.compareToList)
        // singleOrNull yields null when no item or more than one item matches, and then the month
        // field stays blank and selectedMonth is left as it was. Example: a server month of 4
        // becomes "4" and matches the one entry whose value is "4", ignoring case.
        arrayListMonth.singleOrNull{
            it.value.equals(data.comparisonByPeriodsList.month.toString(),true)
        }.also {
            if (it != null) {
                edtSelectMonth.setText(it.text)
                saveTrialBalance.selectedMonth = it.value
            }
        }
        // Each branch field is shown only when tracking is on and its list has entries, yet the
        // first entry is still put into saveTrialBalance below whenever the list is non-empty,
        // even if the field is hidden.
        tilBranch.visibility =
            if (data.isTrackingEnable && data.masterbranchcategorylist1.isNotEmpty()) View.VISIBLE else View.GONE
        tilBranch2.visibility =
            if (data.isTrackingEnable && data.masterbranchcategorylist2.isNotEmpty()) View.VISIBLE else View.GONE
        if (data.masterBranchName1.isNotEmpty() && data.masterBranchName1 != null) {
            tilBranch.hint = data.masterBranchName1
        }
        if (!data.masterBranchName2.isNullOrEmpty()) {
            tilBranch2.hint = data.masterBranchName2
        }
        // The first entry of each tracking list is the default selection.
        if (arrayListTracking.isNotEmpty()) {
            edtBranch.setText(arrayListTracking[0].text)
            saveTrialBalance.trackingid1 = arrayListTracking[0].value
        }
        if (arrayListTracking2.isNotEmpty()) {
            edtBranch2.setText(arrayListTracking2[0].text)
            saveTrialBalance.trackingid2 = arrayListTracking2[0].value
        }
        // Only when the server's compare-to value matches exactly one entry is the period list
        // fetched, passing the server's default period id as a string so setPeriodData can
        // preselect it; otherwise the period list stays empty until the user picks a compare-to
        // value.
        arrayListCompareTo.singleOrNull{
            it.value.equals(data.comparisonByPeriodsList.compareTo.toString(),true)
        }.also {
            if (it != null) {
                saveTrialBalance.selectedCompareTo = it.value
                edtSelectCompareTo.setText(it.text)
                getPeriodData(it.value,data.comparisonByPeriodsList.periods.toString())
            }
        }
    }

    /**
     * The PeriodRequest carries only the period value. An empty byDefaultPeriod means no period is
     * preselected, which is how onUpdate calls it.
     */
    private fun getPeriodData(period: String,byDefaultPeriod: String = "") {
        try {
            val addCompanyRequest = PeriodRequest()
            addCompanyRequest.period = period
            Network.request(
                this,
                ApiProvider.provideApi().periodAsync(request = addCompanyRequest),
                { response ->
                    hideProgress(this)
                    if (response.isSuccess) {
                        setPeriodData(response.data, byDefaultPeriod)

                    } else {
                        showDialog(this@TrialBalanceActivity) {
                            setMessage(response.message)
                            positiveButton(getString(R.string.str_ok)) {

                            }
                        }
                    }
                },
                { error ->
                    hideProgress(this)
                    try {
                        // Handled like getReportData's errors, but OK here reruns getReportData,
                        // which reloads all options through setData and, if the compare-to default
                        // matches again, repeats this request with the server's default period.
                        if (error is HttpException && error.code() == 401) {
                            showAuthCodeDialog(this)
                        } else if (error is SocketTimeoutException) {
                            showDialog(this@TrialBalanceActivity) {
                                setMessage(resources.getString(R.string.str_timeout))
                                positiveButton(getString(R.string.str_ok)) {
                                    getReportData()
                                }
                            }
                        } else if (error is UnknownHostException) {
                            showDialog(this@TrialBalanceActivity) {
                                setMessage(resources.getString(R.string.str_connection))
                                positiveButton(getString(R.string.str_ok)) {
                                    getReportData()
                                }
                            }
                        } else if (error is ConnectException) {
                            showDialog(this@TrialBalanceActivity) {
                                setMessage(resources.getString(R.string.str_connection))
                                positiveButton(getString(R.string.str_ok)) {
                                    getReportData()
                                }
                            }
                        } else {
                            showDialog(this@TrialBalanceActivity) {
                                setMessage(resources.getString(R.string.str_fail))
                                positiveButton(getString(R.string.str_ok)) {
                                    getReportData()
                                }
                            }
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                },
                { showProgress(this) },
                { hideProgress(this) })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getTrialBalanceReportData() {
        try {
            // The auth code is reread from preferences on every search, so a code stored after
            // this activity started is used on the next request.
            saveTrialBalance.authenticationCode = loadPreferences(this, "auth_code")
            Network.request(
                this,
                ApiProvider.provideApi().getTrialBalanceReportDataAsync(request = saveTrialBalance),
                { response ->
                    hideProgress(this)
                    if (response.isSuccess) {
                        // Opens the returned excelUrl with ACTION_VIEW, leaving it to whichever
                        // app handles that URI.
                        val i = Intent(Intent.ACTION_VIEW, Uri.parse(response.data.excelUrl))
                        startActivity(i)
                    } else {
                        showDialog(this@TrialBalanceActivity) {
                            setMessage(response.message)
                            positiveButton(getString(R.string.str_ok)) {

                            }
                        }
                    }
                },
                { error ->
                    hideProgress(this)
                    // HTTP and network errors lead to a dialog whose OK retries the request. Any
                    // other error shows a plain failure message with no retry.
                    if (error is HttpException || error is SocketTimeoutException || error is UnknownHostException || error is ConnectException) {
                        // Within the network group, a 401 opens the auth dialog. Any other
                        // HttpException, say a 500, matches none of the three type checks below
                        // and reaches the final branch, which shows the failure message with a
                        // retry. An error outside the group, such as a parsing exception, goes to
                        // the outer else, whose OK does nothing.
                        if (error is HttpException && error.code() == 401) {
                            showAuthCodeDialog(this)
                        } else {
                            try {
                                if (error is SocketTimeoutException) {
                                    showDialog(this@TrialBalanceActivity) {
                                        setMessage(resources.getString(R.string.str_timeout))
                                        positiveButton(getString(R.string.str_ok)) {
                                            getTrialBalanceReportData()
                                        }
                                    }
                                } else if (error is UnknownHostException) {
                                    showDialog(this@TrialBalanceActivity) {
                                        setMessage(resources.getString(R.string.str_connection))
                                        positiveButton(getString(R.string.str_ok)) {
                                            getTrialBalanceReportData()
                                        }
                                    }
                                } else if (error is ConnectException) {
                                    showDialog(this@TrialBalanceActivity) {
                                        setMessage(resources.getString(R.string.str_connection))
                                        positiveButton(getString(R.string.str_ok)) {
                                            getTrialBalanceReportData()
                                        }
                                    }
                                } else {
                                    showDialog(this@TrialBalanceActivity) {
                                        setMessage(resources.getString(R.string.str_fail))
                                        positiveButton(getString(R.string.str_ok)) {
                                            getTrialBalanceReportData()
                                        }
                                    }
                                }
                            } catch (ex: Exception) {
                                // Exceptions raised while building these dialogs are only logged.
                                ex.printStackTrace()
                            }
                        }
                    } else {
                        showDialog(this@TrialBalanceActivity) {
                            setMessage(resources.getString(R.string.str_fail))
                            positiveButton(getString(R.string.str_ok)) {

                            }
                        }
                    }
                },
                { showProgress(this) },
                { hideProgress(this) })
        } catch (e: Exception) {
            // An exception thrown while setting up the request is only logged.
            e.printStackTrace()
        }
    }

    /**
     * Replaces the period list in place, so a period sheet opened afterwards shows the new
     * periods. A default is matched by comparing each id's string form to byDefaultPeriod,
     * ignoring case. Only the field text is set here; saveTrialBalance.selectedPeriods changes
     * only through onUpdateTrial.
     */
    private fun setPeriodData(data: PeriodData, byDefaultPeriod: String = "") {
        arrayListPeriod.clear()
        arrayListPeriod.addAll(data.periodsList)
        if(byDefaultPeriod.isNotEmpty()){
            arrayListPeriod.singleOrNull{
                it.id.toString().equals(byDefaultPeriod,true)
            }.also{
                edtSelectPeriod.setText(it!!.period)
            }
        }
    }

    /**
     * position is the index given to the sheet in setListener; any other value is ignored.
     */
    override fun onUpdate(data: Any, position: Int) {
        val value = data as CommonModel
        when (position) {
            0 -> {
                edtBranch.setText(value.text)
                saveTrialBalance.trackingid1 = value.value
            }
            1 -> {
                edtSelectMonth.setText(value.text)
                saveTrialBalance.selectedMonth = value.value
            }
            // A new compare-to choice fetches periods with no default, so the period field and
            // selectedPeriods keep their previous values until the user picks a period again.
            2 -> {
                edtSelectCompareTo.setText(value.text)
                saveTrialBalance.selectedCompareTo = value.value
                getPeriodData(value.value)
            }
            3 -> {
                edtBranch2.setText(value.text)
                saveTrialBalance.trackingid2 = value.value
            }
        }
    }

    /**
     * Only index 0 is handled, matching the single CommonBottomPeriodSheet opened in setListener;
     * the period id is stored as its string form.
     */
    override fun onUpdateTrial(data: Any, position: Int) {
        val value = data as Periods
        when (position) {
            0 -> {
                edtSelectPeriod.setText(value.period)
                saveTrialBalance.selectedPeriods = value.id.toString()
            }
        }
    }
}
