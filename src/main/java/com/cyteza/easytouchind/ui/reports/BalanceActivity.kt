/*
 * Screen that collects balance report filters, asks the server for the report, and opens the file
 * link it returns. getReportData loads the period list and two tracking lists, and setData fills
 * the pickers with the first entry of each. Choosing a period, at load or later through onUpdate,
 * calls getFinancialPeriodDate, which writes the period's start and end into the date fields and
 * points the date picker's calendar at the start date. searchBalance reads the fields into the
 * shared saveBalanceRequest, keeping either the period id or the dates, and sends it. The three
 * lists, financialPeriod, cal and saveBalanceRequest hold the state shared by these steps.
 */
package com.cyteza.easytouchind.ui.reports

import android.app.DatePickerDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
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
import retrofit2.HttpException
import unnamed.Network

class BalanceActivity : AppCompatActivity(), UpdateDataListener {
    /**
     * Period choices shown by the first bottom sheet; setData refills it after each report-data
     * load, and its first entry is the default period.
     */
    private var arrayListPeriod = ArrayList<CommonModel>()
    /**
     * Choices for the first tracking field; the selected entry's value goes into
     * saveBalanceRequest.trackingid1.
     */
    private var arrayListTracking = ArrayList<CommonModel>()
    /**
     * Choices for the second tracking field, feeding saveBalanceRequest.trackingid2 the same way.
     */
    private var arrayListTracking2 = ArrayList<CommonModel>()
    /**
     * Same pattern that getFinancialPeriodDate asks getFormattedDate to produce, so a date picked
     * by hand and a date loaded from the server look alike in the fields.
     */
    val format1 = SimpleDateFormat("dd-MMM-yyyy")
    lateinit var dpd: DatePickerDialog
    /**
     * Shared by both date fields and every picker call, so each picker opens on the last date
     * chosen or on the start date the last period load wrote here.
     */
    var cal: Calendar = Calendar.getInstance()
    lateinit var dateSetListener: DatePickerDialog.OnDateSetListener
    private var customTabHelper = CustomTabHelper()
    /**
     * Kept for the whole screen: setData and onUpdate write the tracking ids, and searchBalance
     * fills in the rest just before each request.
     */
    val saveBalanceRequest: SaveBalanceRequest = SaveBalanceRequest()
    /**
     * Value of the selected period; stays empty until setData runs after a successful report-data
     * load.
     */
    private var financialPeriod = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_balance)
        setListener()
        getReportData()
    }

    private fun setListener() {
        // The integers 0, 1 and 2 given to the sheets match the branches in onUpdate, which writes
        // the chosen entry back to the matching field.
        findViewById<TextInputEditText>(R.id.edtSearchByPeriod)
            .setOnClickListener {
                val sheet = CommonBottomSheet(arrayListPeriod, 0, "activity")
                sheet.show(supportFragmentManager, sheet.javaClass.name)
            }
        findViewById<TextInputEditText>(R.id.edtBranch)
            .setOnClickListener {
                val sheet = CommonBottomSheet(arrayListTracking, 1, "activity")
                sheet.show(supportFragmentManager, sheet.javaClass.name)
            }
        findViewById<TextInputEditText>(R.id.edtBranch2)
            .setOnClickListener {
                val sheet = CommonBottomSheet(arrayListTracking2, 2, "activity")
                sheet.show(supportFragmentManager, sheet.javaClass.name)
            }
        findViewById<TextInputEditText>(R.id.edtFromDate).setOnClickListener {
            setDatePicker("BillDate", isFromDate = true)
        }
        // Passing "DueDate" sends the picked date to edtToDate, because the listener treats any
        // type other than "BillDate" as the end date. isFromDate = true only makes the dialog open
        // right away.
        findViewById<TextInputEditText>(R.id.edtToDate).setOnClickListener {
            setDatePicker("DueDate", isFromDate = true)
        }
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
        findViewById<Button>(R.id.btnSearch).setOnClickListener {
            // btnSearch and btnDateSearch both search by date range; only btnFinancialSearch
            // searches by period.
            searchBalance(false)
        }
        findViewById<Button>(R.id.btnFinancialSearch).setOnClickListener {
            searchBalance(true)
        }
        findViewById<Button>(R.id.btnDateSearch).setOnClickListener {
            searchBalance(false)
        }
    }

    /**
     * type picks the field that gets the result: "BillDate", in any letter case, fills
     * edtFromDate, and anything else fills edtToDate. With isFromDate true, a dialog opens at
     * cal's current date and the year, month and day arguments are ignored. With false, cal is set
     * to those values and a dialog is built but not shown. Months are zero-based, as Calendar uses
     * them.
     */
    private fun setDatePicker(type: String, year: Int = 0, month: Int = 0, day: Int = 0, isFromDate: Boolean) {
        dateSetListener =
            DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                cal[Calendar.YEAR] = year
                cal[Calendar.MONTH] = monthOfYear
                cal[Calendar.DAY_OF_MONTH] = dayOfMonth
                val date = format1.format(cal.time)
                if (type.equals("BillDate", true)) {
                    findViewById<TextInputEditText>(R.id.edtFromDate)
                        .setText(date)
                } else {
                    findViewById<TextInputEditText>(R.id.edtToDate)
                        .setText(date)
                    if (findViewById<TextInputEditText>(R.id.edtFromDate).text?.length!! > 0) {

                    }
                }
            }
        if (isFromDate) {
            dpd =
                DatePickerDialog(
                    this,
                    dateSetListener,
                    cal[Calendar.YEAR],
                    cal[Calendar.MONTH],
                    cal[Calendar.DAY_OF_MONTH]
                )
            dpd.show()
        } else {
            // Moves the shared calendar to the given date, so the next picker for either field
            // starts at the period's first day.
            cal[Calendar.YEAR] = year
            cal[Calendar.MONTH] = month
            cal[Calendar.DAY_OF_MONTH] = day
            dpd =
                DatePickerDialog(
                    this,
                    dateSetListener,
                    year,
                    month,
                    day
                )
        }
    }

    /**
     * Asks for report type 1 options using the stored auth code. A success with view permission
     * shows the form and fills it. A success without view permission shows the access-denied
     * layout and a dialog whose action closes the screen. A non-success response shows the form
     * and a message dialog built from that response.
     */
    fun getReportData() {
        try {
            val request = ReportRequest()
            request.authenticationCode = loadPreferences(this, "auth_code")
            request.reportType = 1
            val useCase = ApiProvider.provideApi().reportDataAsync(request = request)
            // The four lambdas are, in order: the response handler, the error handler, one that
            // shows the progress indicator, and one that hides it.
            Network.request(this, useCase, {
                hideProgress(this)
                if (it.isSuccess) {
                    if (it.data.permission.view) {
                        findViewById<View>(R.id.layoutaccessdeny).visibility = View.GONE
                        findViewById<NestedScrollView>(R.id.mainLayout).visibility = View.VISIBLE
                        setData(it.data)
                    } else {
                        findViewById<NestedScrollView>(R.id.mainLayout).visibility = View.GONE
                        findViewById<View>(R.id.layoutaccessdeny).visibility = View.VISIBLE
                        showDialog(this) {
                            finish()
                        }
                    }
                } else {
                    findViewById<NestedScrollView>(R.id.mainLayout).visibility = View.VISIBLE
                    showDialog(this) {
                        ReportMessageDialog(it, this@BalanceActivity).invoke(this)
                    }
                }
            }, {
                hideProgress(this)
                try {
                    // A 401 asks for a new auth code. Timeouts get their own dialog, and both
                    // unknown-host and refused connections share ReportConnectionDialog. Any other
                    // error gets ReportFailDialog.
                    if (it is HttpException && it.code() == 401) {
                        showAuthCodeDialog(this)
                    } else if (it is SocketTimeoutException) {
                        showDialog(this) {
                            ReportTimeoutDialog(this@BalanceActivity).invoke(this)
                        }
                    } else if (it is UnknownHostException) {
                        showDialog(this) {
                            ReportConnectionDialog(this@BalanceActivity).invoke(this)
                        }
                    } else if (it is ConnectException) {
                        showDialog(this) {
                            ReportConnectionDialog(this@BalanceActivity).invoke(this)
                        }
                    } else {
                        showDialog(this) {
                            ReportFailDialog(this@BalanceActivity).invoke(this)
                        }
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }, {
                showProgress(this)
            }, {
                hideProgress(this)
            })
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Clearing before addAll keeps a repeated load from stacking duplicate entries. periodList
     * must have at least one entry, because index 0 is read without a check.
     */
    private fun setData(data: ReportData) {
        arrayListPeriod.clear()
        arrayListTracking.clear()
        arrayListTracking2.clear()
        arrayListPeriod.addAll(data.periodList)
        arrayListTracking.addAll(data.masterbranchcategorylist1)
        arrayListTracking2.addAll(data.masterbranchcategorylist2)
        findViewById<TextInputEditText>(R.id.edtSearchByPeriod)
            .setText(arrayListPeriod[0].text)
        financialPeriod = arrayListPeriod[0].value
        // Fetching the dates for the default period right away fills the from and to fields before
        // the user touches them.
        getFinancialPeriodDate(financialPeriod)
        // A tracking field is shown only when tracking is enabled and its own list has entries, so
        // each of the two can be hidden on its own.
        findViewById<TextInputLayout>(R.id.tilBranch).visibility =
            if (data.isTrackingEnable && data.masterbranchcategorylist1.isNotEmpty()) View.VISIBLE else View.GONE
        findViewById<TextInputLayout>(R.id.tilBranch2).visibility =
            if (data.isTrackingEnable && data.masterbranchcategorylist2.isNotEmpty()) View.VISIBLE else View.GONE
        // The layout's hint stays in place unless the server sends a name that is not null and not
        // empty.
        if(data.masterBranchName1?.isNotEmpty() == true) {
            findViewById<TextInputLayout>(R.id.tilBranch).hint = data.masterBranchName1
        }
        if(data.masterBranchName2?.isNotEmpty() == true) {
            findViewById<TextInputLayout>(R.id.tilBranch2).hint = data.masterBranchName2
        }
        // When a tracking list is empty, its tracking id in saveBalanceRequest is not touched here
        // and keeps whatever value it already had.
        if (arrayListTracking.isNotEmpty()) {
            findViewById<TextInputEditText>(R.id.edtBranch)
                .setText(arrayListTracking[0].text)
            saveBalanceRequest.trackingid1 = arrayListTracking[0].value
        }
        if (arrayListTracking2.isNotEmpty()) {
            findViewById<TextInputEditText>(R.id.edtBranch2)
                .setText(arrayListTracking2[0].text)
            saveBalanceRequest.trackingid2 = arrayListTracking2[0].value
        }
    }

    /**
     * Loads the start and end dates of the given period and shows them in the two fields,
     * converting the server's yyyy-MM-dd into the display pattern. It then moves the picker
     * calendar to the start date through setDatePicker with isFromDate false, so no dialog
     * appears.
     */
    fun getFinancialPeriodDate(financialId: String) {
        try {
            val request = ReportFinancialRequest()
            request.finacialPeriodID = financialId
            request.authenticationCode = loadPreferences(this, "auth_code")
            val useCase = ApiProvider.provideApi().getFinancialReportDataAsync(request = request)
            Network.request(this, useCase, {
                hideProgress(this)
                if (it.isSuccess!!) {
                    findViewById<TextInputEditText>(R.id.edtFromDate)
                        .setText(
                            it.data?.fromDate?.let { it1 ->
                                getFormattedDate(
                                    this,
                                    "yyyy-MM-dd",
                                    "dd-MMM-yyyy",
                                    it1
                                )
                            }
                        )
                    findViewById<TextInputEditText>(R.id.edtToDate)
                        .setText(
                            it.data?.toDate?.let { it1 ->
                                getFormattedDate(
                                    this,
                                    "yyyy-MM-dd",
                                    "dd-MMM-yyyy",
                                    it1
                                )
                            }
                        )
                    // The date string has a 1-based month, Calendar expects 0-based
                    setDatePicker(
                        "BillDate",
                        it.data?.fromDate.toString().split("-")[0].toInt(),
                        it.data?.fromDate.toString().split("-")[1].toInt() - 1,
                        it.data?.fromDate.toString().split("-")[2].substring(0,2).toInt(),
                        isFromDate = false
                    )
                } else {
                    // A non-success response is passed whole to this dialog, which is named as it
                    // stands even though it handles the failure case.
                    showDialog(this) {
                        FinancialPeriodSuccessDialog(it, this@BalanceActivity).invoke(this)
                    }
                }
            }, {
                hideProgress(this)
                // Non-401 HTTP errors and network errors get a dialog that retries with the same
                // period id. A 401 opens the auth-code dialog, and any other failure shows a
                // dialog with no retry.
                if (it is HttpException || it is SocketTimeoutException || it is UnknownHostException || it is ConnectException) {
                    if (it is HttpException && it.code() == 401) {
                        showAuthCodeDialog(this)
                    } else {
                        try {
                            if (it is SocketTimeoutException) {
                                showDialog(this) {
                                    // Each retrying dialog gets financialId, so a retry asks for
                                    // the same period even if the user has picked another one
                                    // since.
                                    FinancialPeriodTimeoutDialog(this@BalanceActivity, financialId).invoke(this)
                                }
                            } else if (it is UnknownHostException) {
                                showDialog(this) {
                                    FinancialPeriodConnectionDialog(this@BalanceActivity, financialId).invoke(this)
                                }
                            } else if (it is ConnectException) {
                                showDialog(this) {
                                    // A refused connection uses a separate dialog class from an
                                    // unknown host, unlike the report-data load, where both share
                                    // one dialog.
                                    FinancialPeriodConnectionDialogAlt(this@BalanceActivity, financialId).invoke(this)
                                }
                            } else {
                                showDialog(this) {
                                    FinancialPeriodFailDialog(this@BalanceActivity, financialId).invoke(this)
                                }
                            }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }
                } else {
                    showDialog(this) {
                        FinancialPeriodFailNoRetryDialog(this@BalanceActivity).invoke(this)
                    }
                }
            }, {
                showProgress(this)
            }, {
                hideProgress(this)
            })
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Sends the balance search and opens the returned excelUrl with an ACTION_VIEW intent, so
     * another app on the device handles the file link. isByFinancialPeriod is passed to the retry
     * dialogs, so a retry keeps the same search mode.
     */
    fun searchBalance(isByFinancialPeriod: Boolean) {
        try {
            // Every field is read fresh from the screen on each call, so later edits replace
            // anything left in the shared request.
            saveBalanceRequest.authenticationCode = loadPreferences(this, "auth_code")
            saveBalanceRequest.fromDate =
                findViewById<TextInputEditText>(R.id.edtFromDate).text.toString()
            saveBalanceRequest.toDate =
                findViewById<TextInputEditText>(R.id.edtToDate).text.toString()
            // The checkbox state is sent as the text "true" or "false".
            saveBalanceRequest.removeZero =
                findViewById<CheckBox>(R.id.cbRemoveAccount).isChecked.toString()
            saveBalanceRequest.financialPeriodId = financialPeriod
            // Both the dates and the period id are filled above, and exactly one is then blanked.
            // By period, fromDate and toDate are sent as empty strings. By date, financialPeriodId
            // is sent empty.
            if (isByFinancialPeriod) {
                saveBalanceRequest.fromDate = ""
                saveBalanceRequest.toDate = ""
            } else {
                saveBalanceRequest.financialPeriodId = ""
            }
            val useCase = ApiProvider.provideApi().searchBalanceAsync(request = saveBalanceRequest)
            Network.request(this, useCase, {
                hideProgress(this)
                if (it.isSuccess) {
                    val i = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(it.data.excelUrl)
                    )
                    startActivity(i)
                } else {
                    showDialog(this) {
                        SearchResultDialog(it, this@BalanceActivity).invoke(this)
                    }
                }
            }, {
                hideProgress(this)
                // Error routing matches getFinancialPeriodDate: a 401 opens the auth-code dialog,
                // network errors and other HTTP codes get a retry dialog, and anything else gets
                // SearchFailDialogNoRetry.
                if (it is HttpException || it is SocketTimeoutException || it is UnknownHostException || it is ConnectException) {
                    if (it is HttpException && it.code() == 401) {
                        showAuthCodeDialog(this)
                    } else {
                        try {
                            if (it is SocketTimeoutException) {
                                showDialog(this) {
                                    SearchTimeoutDialog(this@BalanceActivity, isByFinancialPeriod).invoke(this)
                                }
                            } else if (it is UnknownHostException) {
                                showDialog(this) {
                                    SearchConnectionDialog(this@BalanceActivity, isByFinancialPeriod).invoke(this)
                                }
                            } else if (it is ConnectException) {
                                showDialog(this) {
                                    SearchConnectionDialogB(this@BalanceActivity, isByFinancialPeriod).invoke(this)
                                }
                            } else {
                                showDialog(this) {
                                    SearchFailDialog(this@BalanceActivity, isByFinancialPeriod).invoke(this)
                                }
                            }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }
                } else {
                    showDialog(this) {
                        SearchFailDialogNoRetry(this@BalanceActivity).invoke(this)
                    }
                }
            }, {
                showProgress(this)
            }, {
                hideProgress(this)
            })
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
    /**
     * Receives a choice from one of the bottom sheets; position is the integer that setListener
     * gave that sheet. The cast throws if data is not a CommonModel, and any position other than
     * 0, 1 or 2 is ignored.
     */
    override fun onUpdate(data: Any, position: Int) {
        val model = data as CommonModel
        when (position) {
            0 -> {
                findViewById<TextInputEditText>(R.id.edtSearchByPeriod)
                    .setText(model.text)
                // Changing the period reloads its dates, which replaces any dates the user entered
                // in both fields and moves the picker calendar to the new period's start.
                financialPeriod = model.value
                getFinancialPeriodDate(financialPeriod)

            }
            1 -> {
                findViewById<TextInputEditText>(R.id.edtBranch)
                    .setText(model.text)
                // Only the request is updated here; the new tracking id is sent with the next
                // search.
                saveBalanceRequest.trackingid1 = model.value
            }
            2 -> {
                findViewById<TextInputEditText>(R.id.edtBranch2)
                    .setText(model.text)
                saveBalanceRequest.trackingid2 = model.value
            }
        }
    }
}
