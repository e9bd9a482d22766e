/*
 * Shows the payments recorded against an invoice or bill passed in through the launching Intent,
 * and lets the user delete them one at a time. onCreate copies the payment list out of the
 * serialized details response into arrayPaymentHistoryList, which setAdapter hands to a
 * RecyclerAdapter. A row's delete action opens a confirmation dialog that calls
 * callDeleteInvoiceBillPayment. That method sends the request through Network.request and, on a
 * successful reply, removes the same position from the list and the adapter; failures open
 * dialogs, most of which can resend the request.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.BaseData
import com.cyteza.easytouchind.base.RecyclerAdapter
import com.cyteza.easytouchind.requestModels.DeleteInvoiceBillPaymentRequest
import com.cyteza.easytouchind.responseModels.invoiceBillDetails.InvoiceBillDetailsResponse
import com.cyteza.easytouchind.responseModels.invoiceBillDetails.PaymentDetail
import com.cyteza.easytouchind.service.ApiProvider
import com.cyteza.easytouchind.utils.getDialog
import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.loadPreferences
import com.cyteza.easytouchind.utils.negativeButton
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

class InvoiceBillPaymentHistoryActivity : AppCompatActivity() {

    /**
     * Details response received as the "data" extra; only its payment list is read here.
     */
    private var response: InvoiceBillDetailsResponse? = null
    private var invoiceId:String=""
    private var isSaleInvoice: Boolean = false
    private var isCreditNote: Boolean = false
    /**
     * Rows shown by the RecyclerView; filled once in onCreate and afterwards only shrinks as
     * deletes succeed, so once the no-data text is shown it is never hidden again.
     */
    private val arrayPaymentHistoryList = ArrayList<PaymentDetail>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invoice_bill_payment_history)

        if (intent != null) {
            // The response must have been put as a Serializable under "data" and invoiceId must be
            // present, otherwise the cast or the !! throws.
            response = intent.getSerializableExtra("data") as InvoiceBillDetailsResponse
            invoiceId = intent.getStringExtra("invoiceId")!!
            isSaleInvoice = intent.getBooleanExtra("isSaleInvoice", false)
            isCreditNote = intent.getBooleanExtra("isCreditNote", false)
        }

        // A null payment list leaves arrayPaymentHistoryList empty, so for zero payments the next
        // check shows tvNoDataFound over an empty list.
        if (response!!.data.invoiceDetailsData.paymentDetails != null) {
            arrayPaymentHistoryList.addAll(response!!.data.invoiceDetailsData.paymentDetails)
        }

        if(arrayPaymentHistoryList.size == 0){
            findViewById<TextView>(R.id.tvNoDataFound).visibility = View.VISIBLE
        }

        // setListener and setAdapter run after the list is filled, so the adapter starts with
        // every payment.
        setListener()
        setAdapter()
    }

    override fun onBackPressed() {
        val intent = Intent()
        // Always returns RESULT_OK with a fixed extra, whether or not any payment was deleted;
        // isFrom false makes the detail reload in place.
        intent.putExtra("data", "data")
        intent.putExtra("isFrom", false)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun setListener(){
        // The arrow takes the same path as the system back key, so both return the same result.
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener {
            onBackPressed()
        }
    }

    private fun setAdapter() {
        try {
            val rvPaymentHistory = findViewById<RecyclerView>(R.id.rvPaymentHistory)
            rvPaymentHistory.layoutManager =
                LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            // The adapter reports which control was tapped through the string argument; "delete"
            // is the only value acted on.
            val adapter = RecyclerAdapter(
                context = this@InvoiceBillPaymentHistoryActivity,
                dataSet = arrayPaymentHistoryList, listener = object :
                    RecyclerAdapter.OnItemClickListener {
                    override fun onItemClick(
                        view: View,
                        position: Int,
                        T: BaseData,
                        string: String
                    ) {
                        // The cast relies on the data set holding only PaymentDetail items.
                        val data = T as PaymentDetail
                        if (string == "delete") {

                            // Ask for confirmation before deleting the payment
                            showDialog {
                                setMessage(getString(R.string.popup_del_payment))
                                positiveButton(getString(R.string.str_ok)) {
                                    getDialog()!!.dismiss()
                                    // The row position captured at click time is carried through
                                    // to the request callbacks, where it picks the row to remove.
                                    callDeleteInvoiceBillPayment(data.bankAccountsId, data.fkBankStatementId, position)
                                }
                                negativeButton(getString(R.string.str_cancel)) {
                                    getDialog()!!.dismiss()
                                }

                            }


                        } else {
                            if (string.equals("itemView", true)) {

                            }
                        }
                    }

                })
            rvPaymentHistory.adapter = adapter
            rvPaymentHistory.setHasFixedSize(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the delete for one payment, identified by its bank account and bank statement ids, and
     * changes the list only when the server reports success; position is the row index from the
     * click.
     */
    fun callDeleteInvoiceBillPayment(bankAccountsId:Int, fkBankStatementId:Int, position: Int) {
        try {
            val request = DeleteInvoiceBillPaymentRequest()
            // The request carries the stored auth_code preference, with the numeric ids sent as
            // strings.
            request.authenticationCode = loadPreferences(this,"auth_code")
            request.bankAccountId=bankAccountsId.toString()
            request.bankStatementId=fkBankStatementId.toString()

            val deferredResponse =
                ApiProvider.provideApi().deleteInvoiceBillPaymentAsync(request = request)
            // Network.request drives the deferred call: doOnSubscribe shows the progress indicator
            // and doOnTerminate hides it, while success and error also hide it themselves.
            Network.request(this, deferredResponse,
                doOnSubscribe = {
                    showProgress()
                },
                doOnTerminate = {
                    hideProgress(this)
                },
                success = {
                    hideProgress(this)
                    if(it.isSuccess){
                        val rvPaymentHistory = findViewById<RecyclerView>(R.id.rvPaymentHistory)
                        // The row is removed from the list before notifyItemRemoved so the adapter
                        // and the data stay in step; for example, deleting position 1 of three
                        // rows leaves two rows and notifies index 1.
                        arrayPaymentHistoryList.removeAt(position)
                        rvPaymentHistory.adapter!!.notifyItemRemoved(position)

                        // When the last payment is removed, the no-data text is shown.
                        if(arrayPaymentHistoryList.size == 0){
                            findViewById<TextView>(R.id.tvNoDataFound).visibility = View.VISIBLE
                        }
                        toast(it.message)
                    }else{
                        // A reply with isSuccess false keeps the row and shows the server message;
                        // its OK button only closes the dialog.
                        showDialog {
                            setMessage(it.message)
                            positiveButton(getString(R.string.str_ok)) {
                            }
                        }
                    }
                },
                error = {
                    hideProgress(this)
                    try {
                        // Each failure dialog retries the delete when confirmed
                        if (it is HttpException && it.code() == 401) {
                            // An HTTP 401 opens the auth code dialog instead, with no resend from
                            // this method.
                            showAuthCodeDialog(this)
                        } else if (it is SocketTimeoutException) {
                            showDialog {
                                setMessage(resources.getString(R.string.str_timeout))
                                positiveButton(getString(R.string.str_ok)) {
                                    // Retry calls this method again with the same ids and
                                    // position, which builds a fresh request.
                                    callDeleteInvoiceBillPayment(bankAccountsId, fkBankStatementId,position)
                                }
                            }
                        } else if (it is UnknownHostException) {
                            // An unknown host and a refused connection both show the same
                            // connection message.
                            showDialog {
                                setMessage(resources.getString(R.string.str_connection))
                                positiveButton(getString(R.string.str_ok)) {
                                    callDeleteInvoiceBillPayment(bankAccountsId, fkBankStatementId,position)
                                }
                            }
                        } else if (it is ConnectException) {
                            showDialog {
                                setMessage(resources.getString(R.string.str_connection))
                                positiveButton(getString(R.string.str_ok)) {
                                    callDeleteInvoiceBillPayment(bankAccountsId, fkBankStatementId,position)
                                }
                            }
                        } else {
                            // Any other error falls back to the generic failure message.
                            showDialog {
                                setMessage(resources.getString(R.string.str_fail))
                                positiveButton(getString(R.string.str_ok)) {
                                    callDeleteInvoiceBillPayment(bankAccountsId, fkBankStatementId,position)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                })
        } catch (e: Exception) {
            // Exceptions thrown while building or starting the request are only printed here.
            e.printStackTrace()
        }
    }

}
