/*
 * Shows a profit-and-loss report screen. On start it loads the period and tracking lists, fills
 * the filters with the first entries, and fetches that period's start and end dates into the date
 * fields. The user can change filters through bottom sheets, which call back into onUpdate, or
 * through date pickers, then search. A search copies the fields into one shared SaveBalanceRequest
 * and opens the returned excelUrl with an external ACTION_VIEW intent. Every network call shows a
 * progress indicator, shows a login prompt on HTTP 401, and offers a retry on network errors.
 */
package com.cyteza.easytouchind.ui.reports

import android.app.DatePickerDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.cyteza.easytouch.uiKt.bottomSheet.CommonBottomSheet
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.UpdateDataListener
import com.cyteza.easytouchind.requestModels.ReportFinancialRequest
import com.cyteza.easytouchind.requestModels.ReportRequest
import com.cyteza.easytouchind.requestModels.SaveBalanceRequest
import com.cyteza.easytouchind.responseModels.reportData.ReportData
import com.cyteza.easytouchind.service.ApiProvider
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import com.cyteza.easytouchind.utils.CustomTabHelper
import com.cyteza.easytouchind.utils.getFormattedDate
import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.loadPreferences
import com.cyteza.easytouchind.utils.showAuthCodeDialog
import com.cyteza.easytouchind.utils.showDialog
import com.cyteza.easytouchind.utils.showProgress
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlinx.android.synthetic.main.activity_profit_loass.*
import retrofit2.HttpException
import unnamed.Network

/**
 * Gets the bottom-sheet picks through UpdateDataListener.onUpdate, where the position says which
 * filter was picked.
 */
class ProfitLossActivity : AppCompatActivity(), UpdateDataListener {
    /**
     * Holds the entries for the period bottom sheet. It is cleared and refilled in setData, never
     * replaced, so a sheet built from this same list object sees the new entries.
     */
    private var arrayListPeriod = ArrayList<CommonModel>()
    private var arrayListTracking = ArrayList<CommonModel>()
    /**
     * Holds the entries for the second tracking filter, refilled in setData the same way as the
     * first.
     */
    private var arrayListTracking2 = ArrayList<CommonModel>()
    /**
     * Set by each setDatePicker call. It is only shown when the picker is opened from a date
     * field.
     */
    lateinit var dpd: DatePickerDialog
    /**
     * One calendar is shared by both date fields and by the preset in setDatePicker. Each picker
     * opens on whatever date was last picked or preset, even if it was set for the other field.
     */
    var cal = Calendar.getInstance()
    /**
     * Rebuilt on every setDatePicker call, so it captures the type of the latest call. That type
     * decides which field the picked date is written to.
     */
    lateinit var dateSetListener: DatePickerDialog.OnDateSetListener
    private var customTabHelper = CustomTabHelper()
    /**
     * A single request object reused across searches. The tracking ids are set in setData and
     * onUpdate, and every other field is overwritten by searchProfitLoss on each search.
     */
    val saveProfitRequest = SaveBalanceRequest()
    /**
     * Uses the same pattern that getFinancialPeriodDate converts server dates into. Both the
     * picker and the server path therefore write the same text, which is sent as-is in the search
     * request.
     */
    val format1 = SimpleDateFormat("dd-MMM-yyyy")
    /**
     * Holds the selected period value. It starts empty and is set by setData or by an onUpdate for
     * position 0.
     */
    private var financialPeriod = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profit_loass)

        // Listeners are set up before any data arrives. A sheet opened before getReportData
        // succeeds shows empty lists.
        setListener()
        // Loads the lists and permission. On success it chains into setData and then
        // getFinancialPeriodDate.
        getReportData()
    }

    /**
     * The int passed to each CommonBottomSheet (0, 1, 2) comes back as the position in onUpdate.
     * It must match the branches of the when there.
     */
    private fun setListener() {
        edtSearchByPeriod.setOnClickListener {
            val bottomSheet =
                CommonBottomSheet(
                    arrayListPeriod,
                    0,
                    "activity"
                )
            bottomSheet.show(supportFragmentManager, bottomSheet.javaClass.name)
        }
        edtBranch.setOnClickListener {
            val bottomSheet =
                CommonBottomSheet(
                    arrayListTracking,
                    1,
                    "activity"
                )
            bottomSheet.show(supportFragmentManager, bottomSheet.javaClass.name)
        }
        edtBranch2.setOnClickListener {
            val bottomSheet =
                CommonBottomSheet(
                    arrayListTracking2,
                    2,
                    "activity"
                )
            bottomSheet.show(supportFragmentManager, bottomSheet.javaClass.name)
        }
        // Both date fields pass isFromDate = true so the dialog is shown. The type string alone
        // chooses the target field: "BillDate" writes the from-date, and anything else writes the
        // to-date.
        edtFromDate.setOnClickListener {
            setDatePicker("BillDate", isFromDate = true)
        }
        edtToDate.setOnClickListener {
            setDatePicker("DueDate", isFromDate = true)
        }
        btnSearch.setOnClickListener {
            searchProfitLoss(false)
        }
        // Only this button searches by financial period. The other two search buttons send the
        // typed dates with a period id of "0".
        btnFinancialSearch.setOnClickListener {
            searchProfitLoss(true)
        }
        btnDateSearch.setOnClickListener {
            searchProfitLoss(false)
        }
        ivBack.setOnClickListener {
            finish()
        }
    }

    /**
     * Builds the request from the current UI state and the selected tracking ids. It then opens
     * the returned file URL. Errors show dialogs whose Retry calls this method again with the same
     * mode, so the fields are read again.
     */
    fun searchProfitLoss(isByFinancialPeriod: Boolean) {
        try {
            // The auth code is read on every call. After a 401 login prompt, a retry uses the
            // stored value at that time.
            saveProfitRequest.authenticationCode =
                loadPreferences(
                    this,
                    "auth_code"
                )
            // Dates are sent as the text shown in the fields, in dd-MMM-yyyy form, or empty if
            // none was picked yet.
            saveProfitRequest.fromDate = edtFromDate.text.toString()
            saveProfitRequest.toDate = edtToDate.text.toString()
            saveProfitRequest.removeZero = cbRemoveAccount.isChecked.toString()

            saveProfitRequest.financialPeriodId = financialPeriod
            // The two modes clear each other's criteria. In period mode the dates become empty
            // strings; otherwise the period id becomes "0", whatever period is shown.
            if (isByFinancialPeriod) {
                saveProfitRequest.fromDate = ""
                saveProfitRequest.toDate = ""
            } else {
                saveProfitRequest.financialPeriodId = "0"
            }
            // doOnSubscribe shows the progress indicator. Both the success and error callbacks
            // hide it, and doOnTerminate hides it again.
            Network.request(
                this,
                ApiProvider.provideApi().getProfitLossReportDataAsync(request = saveProfitRequest),
                success = {
                    hideProgress(this)
                    if (it.isSuccess) {
                        // Uri.parse is given excelUrl unchecked. Starting the intent throws if no
                        // installed app handles the URI, and the outer catch then only prints the
                        // stack trace.
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(it.data.excelUrl))
                        startActivity(intent)
                    } else {
                        // A failed result from the server shows its message with an OK button
                        // only, with no retry.
                        showDialog(this) {
                            setMessage(it.message)
                            setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                        }
                    }
                },
                error = { e: Throwable ->
                    hideProgress(this)
                    if (e is HttpException || e is SocketTimeoutException || e is UnknownHostException || e is ConnectException) {
                        // Only a 401 HTTP error goes to the login prompt. Other HTTP codes fall
                        // into the else branch of the when below and get the generic retry dialog.
                        if (e is HttpException && e.code() == 401) {
                            showAuthCodeDialog(this)
                        } else {
                            // The when matches the exact network error type so the dialog can say
                            // which problem happened. Every case offers Retry.
                            try {
                                when (e) {
                                    is SocketTimeoutException -> {
                                        showDialog(this) {
                                            setMessage("Connection timed out. Please try again.")
                                            setPositiveButton("Retry") { _, _ -> searchProfitLoss(isByFinancialPeriod) }
                                        }
                                    }
                                    is UnknownHostException -> {
                                        showDialog(this) {
                                            setMessage("No internet connection. Please try again.")
                                            setPositiveButton("Retry") { _, _ -> searchProfitLoss(isByFinancialPeriod) }
                                        }
                                    }
                                    is ConnectException -> {
                                        showDialog(this) {
                                            setMessage("Unable to connect to the server. Please try again.")
                                            setPositiveButton("Retry") { _, _ -> searchProfitLoss(isByFinancialPeriod) }
                                        }
                                    }
                                    else -> {
                                        showDialog(this) {
                                            setMessage("Something went wrong. Please try again.")
                                            setPositiveButton("Retry") { _, _ -> searchProfitLoss(isByFinancialPeriod) }
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } else {
                        // Errors that are not HTTP or network errors get a dialog without Retry,
                        // unlike in getReportData, which offers Retry for every error.
                        showDialog(this) {
                            setMessage("Something went wrong.")
                            setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                        }
                    }
                },
                doOnSubscribe = {
                    showProgress(this)
                },
                doOnTerminate = {
                    hideProgress(this)
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Has two modes. With isFromDate true it opens a picker on the current cal date. With false it
     * moves cal to the given year, month and day, which are zero-based-month Calendar values, so
     * the next picker opens there. The year, month and day defaults of 0 only make sense in the
     * first mode.
     */
    private fun setDatePicker(
        type: String,
        year: Int = 0,
        month: Int = 0,
        day: Int = 0,
        isFromDate: Boolean
    ) {
        // The listener writes the picked date into cal first, then formats cal with format1. For
        // example, picking month index 0 shows "Jan" in the text.
        dateSetListener =
            DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                cal.set(Calendar.YEAR, year)
                cal.set(Calendar.MONTH, monthOfYear)
                cal.set(Calendar.DAY_OF_MONTH, dayOfMonth)

                // The comparison ignores case, so "billdate" also targets the from-date field.
                if (type.equals("BillDate", true)) {
                    edtFromDate.setText(format1.format(cal.getTime()))
                } else {
                    edtToDate.setText(format1.format(cal.getTime()))
                    val string = edtFromDate.text
                    val checkString = string?.isNotEmpty()!!
                }
            }
        // In the preset mode nothing is shown. The dpd built there is replaced by the next field
        // click before it is ever displayed.
        if (isFromDate) {
            dpd = DatePickerDialog(
                this, dateSetListener,
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH)
            )
            dpd.show()
        } else {
            // Preset the calendar to the given date without showing the dialog
            cal.set(Calendar.YEAR, year)
            cal.set(Calendar.MONTH, month)
            cal.set(Calendar.DAY_OF_MONTH, day)
            dpd = DatePickerDialog(
                this, dateSetListener,
                year,
                month,
                day
            )
        }
    }

    /**
     * Fetches the start and end dates of a financial period. It rewrites both date fields,
     * converting from yyyy-MM-dd to dd-MMM-yyyy, and presets the picker calendar to the start
     * date. It runs after setData and after each period pick, so it overwrites any dates the user
     * typed or picked before.
     */
    fun getFinancialPeriodDate(financialId: String) {
        try {
            val request = ReportFinancialRequest()
            request.finacialPeriodID = financialId
            request.authenticationCode =
                loadPreferences(
                    this,
                    "auth_code"
                )
            Network.request(
                this,
                ApiProvider.provideApi().getFinancialReportDataAsync(request = request),
                success = {
                    hideProgress(this)
                    if (it.isSuccess!!) {
                        // If data or fromDate is null, the let yields null and the field is set to
                        // null text.
                        edtFromDate.setText(
                            it.data?.fromDate?.let { fromDate ->
                                getFormattedDate(
                                    this, "yyyy-MM-dd",
                                    "dd-MMM-yyyy", fromDate
                                )
                            }
                        )
                        edtToDate.setText(
                            it.data?.toDate?.let { toDate ->
                                getFormattedDate(
                                    this, "yyyy-MM-dd",
                                    "dd-MMM-yyyy", toDate
                                )
                            }
                        )
                        // Dates arrive as yyyy-MM-dd; Calendar months are zero-based
                        setDatePicker(
                            "BillDate", it.data?.fromDate.toString().split("-")[0].toInt(),
                            it.data?.fromDate.toString().split("-")[1].toInt() - 1,
                            it.data?.fromDate.toString().split("-")[2].substring(0, 2).toInt(),
                            false
                        )
                    } else {
                        // A failed result shows the server message and leaves both date fields
                        // unchanged.
                        showDialog(this) {
                            setMessage(it.message)
                            setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                        }
                    }
                },
                error = { e: Throwable ->
                    hideProgress(this)
                    if (e is HttpException || e is SocketTimeoutException || e is UnknownHostException || e is ConnectException) {
                        if (e is HttpException && e.code() == 401) {
                            showAuthCodeDialog(this)
                        } else {
                            try {
                                when (e) {
                                    is SocketTimeoutException -> {
                                        showDialog(this) {
                                            setMessage("Connection timed out. Please try again.")
                                            setPositiveButton("Retry") { _, _ -> getFinancialPeriodDate(financialId) }
                                        }
                                    }
                                    is UnknownHostException -> {
                                        showDialog(this) {
                                            setMessage("No internet connection. Please try again.")
                                            setPositiveButton("Retry") { _, _ -> getFinancialPeriodDate(financialId) }
                                        }
                                    }
                                    is ConnectException -> {
                                        showDialog(this) {
                                            setMessage("Unable to connect to the server. Please try again.")
                                            setPositiveButton("Retry") { _, _ -> getFinancialPeriodDate(financialId) }
                                        }
                                    }
                                    else -> {
                                        showDialog(this) {
                                            setMessage("Something went wrong. Please try again.")
                                            setPositiveButton("Retry") { _, _ -> getFinancialPeriodDate(financialId) }
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } else {
                        showDialog(this) {
                            setMessage("Something went wrong.")
                            setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                        }
                    }
                },
                doOnSubscribe = {
                    showProgress(this)
                },
                doOnTerminate = {
                    hideProgress(this)
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Loads the report setup. The screen opens only if the permission flag allows viewing. With no
     * permission, the OK button closes the activity. A failed result still shows the main layout
     * with the server message.
     */
    fun getReportData() {
        try {
            val request = ReportRequest()
            request.authenticationCode =
                loadPreferences(
                    this,
                    "auth_code"
                )
            // The request is sent with report type 2.
            request.reportType = 2
            Network.request(
                this,
                ApiProvider.provideApi().reportDataAsync(request = request),
                success = {
                    hideProgress(this)
                    if (it.isSuccess) {
                        // setData runs only after the main layout is made visible, and only when
                        // the view permission is granted.
                        if (it.data.permission.view) {
                            layoutaccessdeny.visibility = View.GONE
                            mainLayout.visibility = View.VISIBLE
                            setData(it.data)
                        } else {
                            mainLayout.visibility = View.GONE
                            layoutaccessdeny.visibility = View.VISIBLE
                            showDialog(this) {
                                setMessage("You do not have permission to view this report.")
                                setPositiveButton(android.R.string.ok) { _, _ -> finish() }
                            }
                        }
                    } else {
                        // A failed result shows the main layout but does not call setData. The
                        // lists stay empty and no period dates are fetched.
                        mainLayout.visibility = View.VISIBLE
                        showDialog(this) {
                            setMessage(it.message)
                            setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                        }
                    }
                },
                error = { e: Throwable ->
                    hideProgress(this)
                    try {
                        // Unlike the other two calls, this one offers Retry for every error except
                        // a 401, including errors that are not network errors.
                        if (e is HttpException && e.code() == 401) {
                            showAuthCodeDialog(this)
                        } else if (e is SocketTimeoutException) {
                            showDialog(this) {
                                setMessage("Connection timed out. Please try again.")
                                setPositiveButton("Retry") { _, _ -> getReportData() }
                            }
                        } else if (e is UnknownHostException) {
                            showDialog(this) {
                                setMessage("No internet connection. Please try again.")
                                setPositiveButton("Retry") { _, _ -> getReportData() }
                            }
                        } else if (e is ConnectException) {
                            showDialog(this) {
                                setMessage("Unable to connect to the server. Please try again.")
                                setPositiveButton("Retry") { _, _ -> getReportData() }
                            }
                        } else {
                            showDialog(this) {
                                setMessage("Something went wrong. Please try again.")
                                setPositiveButton("Retry") { _, _ -> getReportData() }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                },
                doOnSubscribe = {
                    showProgress(this)
                },
                doOnTerminate = {
                    hideProgress(this)
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Replaces the contents of the three lists, selects the first period and the first entry of
     * each tracking list, and starts the date fetch for that period. periodList must have at least
     * one entry, because element 0 is read without a check.
     */
    private fun setData(data: ReportData) {
        arrayListPeriod.clear()
        arrayListTracking.clear()
        arrayListTracking2.clear()

        arrayListPeriod.addAll(data.periodList)
        arrayListTracking.addAll(data.masterbranchcategorylist1)
        arrayListTracking2.addAll(data.masterbranchcategorylist2)

        // Assumes the first period is the default. Its value becomes financialPeriod before the
        // dates are fetched.
        edtSearchByPeriod.setText(arrayListPeriod[0].text)
        financialPeriod = arrayListPeriod[0].value
        getFinancialPeriodDate(financialPeriod)

        // A tracking field is shown only if tracking is enabled and its list has entries. It is
        // set to GONE otherwise, but its first entry is still preselected below.
        tilBranch.visibility =
            if (data.isTrackingEnable && data.masterbranchcategorylist1.isNotEmpty()) View.VISIBLE else View.GONE
        tilBranch2.visibility =
            if (data.isTrackingEnable && data.masterbranchcategorylist2.isNotEmpty()) View.VISIBLE else View.GONE
        // A hint from the server replaces the layout hint only when the name is non-empty.
        // Otherwise the existing hint is kept.
        if (data.masterBranchName1.isNullOrEmpty()) else tilBranch.hint =
            data.masterBranchName1
        if (!data.masterBranchName2.isNullOrEmpty()) {
            if (data.masterBranchName2 == null) else tilBranch2.hint = data.masterBranchName2
        }

        // The tracking ids are set only when a list has entries. With an empty list, the saved
        // request keeps whatever id it had before.
        if (arrayListTracking.isNotEmpty()) {
            edtBranch.setText(arrayListTracking[0].text)
            saveProfitRequest.trackingid1 = arrayListTracking[0].value
        }
        if (arrayListTracking2.isNotEmpty()) {
            edtBranch2.setText(arrayListTracking2[0].text)
            saveProfitRequest.trackingid2 = arrayListTracking2[0].value
        }
    }

    /**
     * Called by the bottom sheets with the picked item and the position given when the sheet was
     * built. A position not in the when is ignored.
     */
    override fun onUpdate(data: Any, position: Int) {
        // The cast throws ClassCastException if a sheet sends anything other than a CommonModel.
        val commonModel = data as CommonModel
        // Position 0 changes the period and refetches its dates. Positions 1 and 2 only store a
        // tracking id for the next search.
        when (position) {
            0 -> {
                edtSearchByPeriod.setText(commonModel.text)
                financialPeriod = commonModel.value
                getFinancialPeriodDate(financialPeriod)
            }
            1 -> {
                edtBranch.setText(commonModel.text)
                saveProfitRequest.trackingid1 = commonModel.value
            }
            2 -> {
                edtBranch2.setText(commonModel.text)
                saveProfitRequest.trackingid2 = commonModel.value
            }
        }
    }
}
