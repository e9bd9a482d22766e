/*
 * Shows the pending receipt documents fetched from the server in a vertical list, and lets the
 * user open one in a fullscreen viewer or delete it. onCreate attaches the adapter, which starts
 * the first fetch, then binds back, swipe-refresh and retry. Fetch and delete both read the stored
 * "auth_code", and both send a 401 to showAuthCodeDialog. receiptListArray and
 * AppConstants.SITE_NAME are shared between the network callbacks and the item taps, so opening a
 * file relies on an earlier successful fetch having set the site name.
 */
package com.cyteza.easytouchind.ui.receipts.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.BaseData
import com.cyteza.easytouchind.base.RecyclerAdapter
import com.cyteza.easytouchind.service.ApiProvider
import com.cyteza.easytouchind.ui.InvoiceBill.FullscreenActivity
import com.cyteza.easytouchind.ui.receipts.requestModels.DeleteReceiptRequest
import com.cyteza.easytouchind.ui.receipts.requestModels.ReceiptListRequest
import com.cyteza.easytouchind.ui.receipts.responseModels.receiptList.Record
import com.cyteza.easytouchind.utils.AppConstants
import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.loadPreferences
import com.cyteza.easytouchind.utils.positiveButton
import com.cyteza.easytouchind.utils.showAuthCodeDialog
import com.cyteza.easytouchind.utils.showDialog
import com.cyteza.easytouchind.utils.showProgress
import com.cyteza.easytouchind.utils.toast
import kotlinx.android.synthetic.main.activity_receipt_list.*
import retrofit2.HttpException
import unnamed.Network

class ReceiptListActivity : AppCompatActivity(R.layout.activity_receipt_list) {
    /**
     * The list is changed in place with clear, addAll and removeAt rather than reassigned, and the
     * indices given to the adapter's notify calls refer to it.
     */
    var receiptListArray = ArrayList<Record>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            tvTitle.text = resources.getString(R.string.str_pending)
            // setAdapter also starts the first fetch, so the list loads without waiting for a
            // swipe.
            setAdapter()
            setListener()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setListener() {
        try {
            ivBack.setOnClickListener { finish() }
            swipeReceipt.setOnRefreshListener { callGetReceiptList() }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setAdapter() {
        try {

            recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            recyclerView.adapter = RecyclerAdapter(this, receiptListArray,
                object : RecyclerAdapter.OnItemClickListener {
                    override fun onItemClick(
                        view: View,
                        position: Int,
                        data: BaseData,
                        string: String
                    ) {
                        // Only Records are ever added to receiptListArray, so the cast matches
                        // what the adapter is given.
                        val receipt: Record = data as Record
                        // The adapter names the tapped action with a string tag, and tags other
                        // than "delete" and "itemView" are ignored.
                        if (string == "delete") {
                            // After a successful delete the row is found again by fileId, so the
                            // right row goes even if the list was reloaded while the request was
                            // pending.
                            callDeleteReceipt(receipt.fileId, position)
                        } else if (string == "itemView") {
                            // The server path carries '~' markers that are dropped before joining it to the site name
                            val strFile =
                                AppConstants.SITE_NAME + receipt.path.replace("~", "")
                            // For example, siteName "S" and path "~/a/b.pdf" join to "S/a/b.pdf".
                            val intent = Intent(
                                this@ReceiptListActivity,
                                FullscreenActivity::class.java
                            )
                            intent.putExtra("file", strFile)
                            startActivity(intent)
                        }
                    }
                })
            // The fetch starts only after the adapter is set, because the success callback
            // dereferences it with !!.
            callGetReceiptList()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun callGetReceiptList() {
        try {
            // The swipe spinner is stopped at once, and the progress shown by doOnSubscribe takes
            // its place.
            swipeReceipt.isRefreshing = false
            val request = ReceiptListRequest().apply {
                authenticationCode = loadPreferences(this@ReceiptListActivity, "auth_code")
            }
            // Progress is shown on subscribe and hidden on terminate, and each callback also hides
            // it.
            Network.request(this,
                call = ApiProvider.provideApi().pendingDocumentListAsync(request = request),
                success = { response ->
                    handleError(View.VISIBLE, View.GONE)
                    hideProgress(this)
                    if (response.isSuccess) {
                        // Clearing first makes a refresh replace the rows instead of appending to
                        // them.
                        receiptListArray.clear()
                        // The site name is updated on every successful fetch and read later when
                        // an item is opened.
                        AppConstants.SITE_NAME = response.data.siteName
                        receiptListArray.addAll(response.data.recordList)
                        // handleError has just blanked the title and message, so an empty result
                        // shows the error layout with empty texts.
                        if (receiptListArray.isEmpty()) {
                            layoutError.visibility = View.VISIBLE
                            recyclerView.visibility = View.GONE
                        } else {
                            layoutError.visibility = View.GONE
                            recyclerView.visibility = View.VISIBLE
                        }
                        // A full rebind is used because any or all rows may have changed.
                        recyclerView.adapter!!.notifyDataSetChanged()
                    } else {
                        // When the server reports failure, the rows stay as they were and only a
                        // dialog with the server's message is shown.
                        showDialog(this) {
                            setCancelable(false)
                            setTitle(response.message)
                            positiveButton("Ok") { }
                        }
                    }
                },
                error = { error ->
                    hideProgress(this)
                    if (error is HttpException && error.code() == 401) {
                        // A 401 asks for a new auth code instead of showing the error layout.
                        showAuthCodeDialog(this)
                    } else {
                        // Any other error hides the list and shows the exception message, or
                        // nothing if it has none.
                        handleError(View.GONE, View.VISIBLE, msg = error.message ?: "")
                    }
                },
                doOnSubscribe = { showProgress() }, doOnTerminate = { hideProgress(this) }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun callDeleteReceipt(fileId: Int, position: Int) {
        try {
            val request = DeleteReceiptRequest().apply {
                authenticationCode = loadPreferences(this@ReceiptListActivity, "auth_code")
                this.fileId = fileId
            }

            Network.request(this,
                call = ApiProvider.provideApi().deleteDocumentAsync(request = request),
                success = { response ->
                    hideProgress(this)
                    if (response.isSuccess) {
                        toast(response.message)
                        // indexOfFirst returns -1 when the file is no longer in the list, and then
                        // nothing is removed.
                        val index = receiptListArray.indexOfFirst { it.fileId == fileId }
                        if (index >= 0) notifyList(index)
                    } else {
                        showDialog(this) {
                            setCancelable(false)
                            setTitle(response.message)
                            positiveButton("Ok") { }
                        }
                    }
                },
                error = { error ->
                    hideProgress(this)
                    if (error is HttpException && error.code() == 401) {
                        showAuthCodeDialog(this)
                    } else {
                        // Unlike the list fetch, a delete error leaves the list visible and only
                        // shows a dialog.
                        showDialog(this) {
                            setCancelable(false)
                            setTitle(error.localizedMessage)
                            positiveButton("Ok") { }
                        }
                    }
                },
                doOnSubscribe = { showProgress() }, doOnTerminate = { hideProgress(this) }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun notifyList(position: Int) {
        try {
            // The same index is removed from the list and reported to the adapter, which keeps the
            // two in step, and an out-of-range index throws and is caught below.
            receiptListArray.removeAt(position)
            recyclerView.adapter!!.notifyItemRemoved(position)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * content and error are View visibility values for the list and the error layout, and because
     * title and msg default to empty, a call without them wipes the previous texts.
     */
    private fun handleError(content: Int, error: Int, title: String = "", msg: String = "") {
        try {
            recyclerView.visibility = content
            layoutError.visibility = error
            tvErrorTitle.text = title
            tvMsg.text = msg
            // The retry listener is bound again on every call and always reloads the whole list.
            btnRetry.setOnClickListener { callGetReceiptList() }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
