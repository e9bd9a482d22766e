/*
 * Runs the screen that creates or edits a bank account record. onCreate reads the intent extras,
 * which pick the mode and the account id, then wires the click handlers, then calls callCreateBank
 * to load the bank and currency options from the server. In edit mode that call also loads the
 * saved values. A choice made in a bottom sheet comes back through onUpdate and is stored in the
 * text and value fields, and callSaveBank later sends those fields with the form inputs. When the
 * save succeeds, the screen returns RESULT_OK and finishes.
 */
package com.cyteza.easytouchind.ui.bank

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textfield.TextInputEditText
import com.cyteza.easytouch.uiKt.bottomSheet.CommonBottomSheet
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.UpdateDataListener
import com.cyteza.easytouchind.requestModels.ActiveClientRequest
import com.cyteza.easytouchind.requestModels.SaveBankRequest
import com.cyteza.easytouchind.responseModels.createBank.CreateBankData
import com.cyteza.easytouchind.responseModels.createBank.CreateBankResponse
import com.cyteza.easytouchind.service.ApiProvider
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.loadPreferences
import com.cyteza.easytouchind.utils.positiveButton
import com.cyteza.easytouchind.utils.showAuthCodeDialog
import com.cyteza.easytouchind.utils.showDialog
import com.cyteza.easytouchind.utils.showProgress
import com.cyteza.easytouchind.utils.toast
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.HttpException
import unnamed.Network

class CreateBankActivity : AppCompatActivity(), UpdateDataListener {

    /**
     * Becomes "edit" only when the "from" extra equals "edit". Otherwise it stays empty, and
     * callCreateBank then fills the form with setData instead of setEditData.
     */
    private var type: String = ""
    /**
     * Kept as a string and parsed with toInt in both requests. A non-numeric value makes toInt
     * throw inside that method's try block, so no request is sent.
     */
    private var AccountId: String = "0"
    private var bankText: String = ""
    private var bankValue: String = ""
    private var currencyText: String = ""
    /**
     * callSaveBank converts this with toIntOrNull()!!, so it must hold a numeric string. The "0"
     * default keeps that true before any currency is chosen or matched.
     */
    private var currencyValue: String = "0"
    /**
     * Both lists are refilled by callCreateBank. The bottom sheets are built from them when the
     * user taps, so a sheet shows whatever the last successful fetch loaded.
     */
    private var bankList = ArrayList<CommonModel>()
    private var currencylist = ArrayList<CommonModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_bank)

        // getIntentData must run before callCreateBank, because it sets type and AccountId, which
        // the request and the edit/create branch read.
        getIntentData()
        setListener()
        callCreateBank()
    }

    private fun getIntentData() {
        // With no "from" extra the title keeps its layout text, type stays empty and AccountId
        // stays "0", so the screen behaves as create.
        if (intent != null && intent.hasExtra("from")) {
            if (intent.getStringExtra("from") == "edit") {
                type = "edit"
                findViewById<AppCompatTextView>(R.id.txtBanks).text =
                    getString(R.string.str_edit_bank)
            } else {
                findViewById<AppCompatTextView>(R.id.txtBanks).text =
                    getString(R.string.str_create_bank)
            }
            if (intent.hasExtra("id")) {
                AccountId = intent.getStringExtra("id").toString()
            }
        }
    }

    private fun setListener() {
        try {
            findViewById<AppCompatTextView>(R.id.tvAssociatedBankValue).setOnClickListener {
                // The 1 passed here, and the 2 passed for currency, are the position values that
                // onUpdate tells apart.
                val bottomSheet = CommonBottomSheet(bankList, 1, "activity")
                bottomSheet.show(supportFragmentManager, bottomSheet.javaClass.name)
            }

            findViewById<AppCompatTextView>(R.id.tvCurrencyValue).setOnClickListener {
                val bottomSheet = CommonBottomSheet(currencylist, 2, "activity")
                bottomSheet.show(supportFragmentManager, bottomSheet.javaClass.name)
            }

            findViewById<AppCompatImageView>(R.id.ivSave).setOnClickListener {
                // The account name is the only required field. It is trimmed, so input made only
                // of spaces counts as empty and blocks the save.
                if (findViewById<TextInputEditText>(R.id.edtAccountName).text.toString().trim().isEmpty()) {
                    toast(getString(R.string.val_acc_name))
                } else {
                    callSaveBank()
                }
            }

            findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener { finish() }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Casts data to CommonModel, and a different type throws inside the try and is only printed.
     * Position 1 updates the bank selection and position 2 the currency, and any other position is
     * ignored.
     */
    override fun onUpdate(data: Any, position: Int) {
        try {
            val d = data as CommonModel
            when (position) {
                1 -> {
                    bankText = d.text
                    bankValue = d.value
                    findViewById<AppCompatTextView>(R.id.tvAssociatedBankValue).text = d.text
                }
                2 -> {
                    currencyText = d.text
                    currencyValue = d.value
                    findViewById<AppCompatTextView>(R.id.tvCurrencyValue).text = d.text
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the stored auth code and the parsed account id. Network.request gets four lambdas: a
     * success handler, an error handler, and the last two, which show and hide the progress
     * indicator.
     */
    fun callCreateBank() {

        try {
            val request = ActiveClientRequest()
            request.authenticationCode = loadPreferences("auth_code")
            request.accountId = AccountId.toInt()

            Network.request(this,
            ApiProvider.provideApi().createBankAsync(request = request),
            {
                hideProgress()
                if (it.isSuccess) {

                    val data = it.data
                    // The lists are replaced only when the response has at least one bank. An
                    // empty bank list keeps the old lists and currency visibility, but setData or
                    // setEditData still runs.
                    if (it.data.bankList.isNotEmpty()) {
                        bankList.clear()
                        currencylist.clear()
                        bankList.addAll(it.data.bankList)
                        currencylist.addAll(it.data.currencyList)

                        // The currency picker is shown only when the server returns currencies.
                        if (currencylist.count() > 0)
                            findViewById<ConstraintLayout>(R.id.clCurrency).visibility =
                                View.VISIBLE
                        else
                            findViewById<ConstraintLayout>(R.id.clCurrency).visibility =
                                View.GONE

                        // drop the placeholder "select" entry from the bank list
                        for ((i, value) in bankList.withIndex()) {
                            // The match is case-sensitive on the trimmed text, and only the first
                            // matching entry is removed. For example, "select bank", "A", "B"
                            // becomes "A", "B". The break right after removeAt also stops the loop
                            // from walking on over a list it has just changed.
                            if (value.text.trim().contains("select")) {
                                bankList.removeAt(i)
                                break
                            }
                        }
                    }
                    // In edit mode the form is filled from the saved record. Otherwise default
                    // selections are applied.
                    if (type == "edit") {
                        setEditData(data, it)
                    } else {
                        setData(it)
                    }

                } else {
                    // The server reported a failure, so its message is shown, and OK closes the
                    // screen because the form has no options to work with.
                    showDialog {
                        setMessage(it.message)
                        positiveButton(getString(R.string.str_ok)) { finish() }
                    }
                }
            },
            {
                hideProgress()

                if (it is HttpException || it is SocketTimeoutException || it is UnknownHostException || it is ConnectException) {
                    // A 401 shows the auth code dialog and leaves the screen open. Every other
                    // network error shows a message and closes the screen after OK.
                    if (it is HttpException && it.code() == 401) {
                        showAuthCodeDialog()

                    } else {
                        try {
                            if (it is SocketTimeoutException) {
                                showDialog {
                                    setMessage(resources.getString(R.string.str_timeout))
                                    positiveButton(getString(R.string.str_ok)) { finish() }
                                }
                            } else if (it is UnknownHostException) {
                                showDialog {
                                    setMessage(resources.getString(R.string.str_connection))
                                    positiveButton(getString(R.string.str_ok)) { finish() }
                                }
                            } else if (it is ConnectException) {
                                showDialog {
                                    setMessage(resources.getString(R.string.str_connection))
                                    positiveButton(getString(R.string.str_ok)) { finish() }
                                }
                            }else {
                                showDialog {
                                    setMessage(resources.getString(R.string.str_fail))
                                    positiveButton(getString(R.string.str_ok)) { finish() }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    // Every other failure shows the generic message and closes the screen after
                    // OK.
                    showDialog {
                        setMessage(resources.getString(R.string.str_fail))
                        positiveButton(getString(R.string.str_ok)) { finish() }
                    }
                }
            },
            {
                showProgress()
            },
            {
                hideProgress()
            })

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Picks the first bank as the default, which after the placeholder removal is the first real
     * entry. It then looks for the currency whose value matches the response's currencyId. If none
     * matches, the currency label is unchanged and currencyValue keeps its earlier value, "0" at
     * first.
     */
    private fun setData(it: CreateBankResponse) {
        try {
            if (bankList.count() > 0) {
                findViewById<AppCompatTextView>(R.id.tvAssociatedBankValue).text =
                    bankList[0].text
                bankText = bankList[0].text
                bankValue = bankList[0].value
            }

            for ((i, value) in currencylist.withIndex()) {
                // The comparison ignores case. For example, currencyId 3 becomes "3" and matches
                // an entry whose value is "3".
                if (value.value.equals("${it.data.currencyId}", true)) {
                    currencyText = currencylist[i].text
                    currencyValue = currencylist[i].value

                    findViewById<AppCompatTextView>(R.id.tvCurrencyValue).text =
                        currencylist[i].text
                    break
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setEditData(data: CreateBankData, it: CreateBankResponse) {
        try {
            // The currency id is taken straight from the record rather than looked up in
            // currencylist, so currencyText is not set. The picker is hidden further down, so the
            // currency cannot be changed while editing.
            currencyValue = "${data.currencyId}"


            // Each input is filled only when the record has a non-null value, so missing fields
            // keep their layout defaults. Note that sortCode is shown in edtOtherDetail.
            if (data.accountName != null) {
                findViewById<TextInputEditText>(R.id.edtAccountName).setText(data.accountName.toString())
            }
            if (data.chequesPayableTo != null) {
                findViewById<TextInputEditText>(R.id.edtChequesPayableTo).setText(data.chequesPayableTo.toString())
            }
            if (data.accountNumber != null) {
                findViewById<TextInputEditText>(R.id.edtAccountNo).setText(data.accountNumber.toString())
            }
            if (data.payableToAddress != null) {
                findViewById<TextInputEditText>(R.id.edtPayableToAddress).setText(data.payableToAddress.toString())
            }
            if (data.sortCode != null) {
                findViewById<TextInputEditText>(R.id.edtOtherDetail).setText(data.sortCode.toString())
            }
            if (data.IBANCode != null) {
                findViewById<TextInputEditText>(R.id.edtIban).setText(data.IBANCode.toString())
            }
            if (data.overDraft != null) {
                findViewById<TextInputEditText>(R.id.edtOverdraftAmount).setText(data.overDraft.toString())
            }
            if (data.SWIFTCode != null) {
                findViewById<TextInputEditText>(R.id.edtSwift).setText(data.SWIFTCode.toString())
            }
            if (data.BACSPayableTo != null) {
                findViewById<TextInputEditText>(R.id.edtBACSPayableTo).setText(data.BACSPayableTo.toString())
            }
            if (data.IFSCCode != null) {
                findViewById<TextInputEditText>(R.id.edtIFSCCode).setText(data.IFSCCode.toString())
            }

            val bankId = it.data.bankId

            for ((i, value) in bankList.withIndex()) {
                // This is an exact string comparison, unlike the case-insensitive currency match.
                // If no bank matches, bankText and bankValue stay as they were, empty on first
                // load.
                if (value.value == "${it.data.bankId}") {
                    findViewById<AppCompatTextView>(R.id.tvAssociatedBankValue).text =
                        bankList[i].text
                    bankText = bankList[i].text
                    bankValue = bankList[i].value
                    break
                }
            }

            // Hidden in edit mode whatever the currency list holds, and this overrides the
            // visibility set in callCreateBank.
            findViewById<ConstraintLayout>(R.id.clCurrency).visibility = View.GONE

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Collects every input as raw text, without trimming, together with the selected bank and
     * currency values. It sends them with the same auth code and account id that callCreateBank
     * used.
     */
    private fun callSaveBank() {
        try {
            val request = SaveBankRequest()

            request.authenticationCode = loadPreferences("auth_code")
            request.accountId = AccountId.toInt()
            request.accountName =
                findViewById<TextInputEditText>(R.id.edtAccountName).text.toString()
            request.chequesPayableTo =
                findViewById<TextInputEditText>(R.id.edtChequesPayableTo).text.toString()
            request.accountNumber =
                findViewById<TextInputEditText>(R.id.edtAccountNo).text.toString()
            request.payableToAddress =
                findViewById<TextInputEditText>(R.id.edtPayableToAddress).text.toString()
            request.ibanCode = findViewById<TextInputEditText>(R.id.edtIban).text.toString()
            request.swiftCode = findViewById<TextInputEditText>(R.id.edtSwift).text.toString()
            request.overDraft =
                findViewById<TextInputEditText>(R.id.edtOverdraftAmount).text.toString()
            request.sortCode =
                findViewById<TextInputEditText>(R.id.edtOtherDetail).text.toString()
            request.bacspayableto =
                findViewById<TextInputEditText>(R.id.edtBACSPayableTo).text.toString()
            // A non-numeric currencyValue makes this throw inside the outer try, so nothing is
            // sent and no dialog appears.
            request.currencyId = currencyValue.toIntOrNull()!!
            // Sent as a string. It is empty if no bank was loaded or matched.
            request.bankId = bankValue
            request.ifscCode = findViewById<TextInputEditText>(R.id.edtIFSCCode).text.toString()

            Network.request(this, ApiProvider.provideApi().saveBankAsync(request = request),
            {
                hideProgress()
                if (it.isSuccess) {

                    toast(it.message)

                    // The "data" extra and RESULT_OK tell the calling screen that a save happened,
                    // so it can reload.
                    val intent = Intent()
                    intent.putExtra("data", "data")
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                } else {
                    showDialog {
                        setMessage(it.message)
                        // The OK button does nothing, so the screen stays open with the entered
                        // values for another try.
                        positiveButton(getString(R.string.str_ok)) {}
                    }
                }
            },
            {
                hideProgress()
                // A 401 shows the auth code dialog. For every other error, OK calls
                // callCreateBank, which reloads the options. In edit mode the reload refills the
                // inputs from the server, and in create mode it resets the bank to the first
                // entry.
                if (it is HttpException && it.code() == 401) {
                    showAuthCodeDialog()

                } else {
                    try {
                        if (it is SocketTimeoutException) {
                            showDialog {
                                setMessage(resources.getString(R.string.str_timeout))
                                positiveButton(getString(R.string.str_ok)) { callCreateBank() }
                            }
                        } else if (it is UnknownHostException) {
                            showDialog {
                                setMessage(resources.getString(R.string.str_connection))
                                positiveButton(getString(R.string.str_ok)) { callCreateBank() }
                            }
                        } else if (it is ConnectException) {
                            showDialog {
                                setMessage(resources.getString(R.string.str_connection))
                                positiveButton(getString(R.string.str_ok)) { callCreateBank() }
                            }
                        } else {
                            showDialog {
                                setMessage(resources.getString(R.string.str_fail))
                                positiveButton(getString(R.string.str_ok)) { callCreateBank() }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            },
            {
                // The progress indicator is hidden in the success and error handlers and again in
                // this end callback.
                showProgress()
            },
            {
                hideProgress()
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
