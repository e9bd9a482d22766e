/*
 * Lists, adds and deletes the image attachments of one record, identified by the invoiceId extra,
 * through a remote API. onCreate reads the launch extras, requests the current list, wires the
 * back, add and refresh controls, and binds arrayAttachmentList to the RecyclerView. Every list
 * change goes through that shared list followed by an adapter notification. Adding runs pickImage;
 * onActivityResult then compresses the chosen image into mImagesArray and uploads it with
 * saveAttachment, whose success reloads the list. The list, upload and delete requests derive the
 * mode value from the intent flags in the same way, so all three target the same kind of record.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.BaseData
import com.cyteza.easytouchind.base.RecyclerAdapter
import com.cyteza.easytouchind.requestModels.DeleteInvoiceBilAttachmentRequest
import com.cyteza.easytouchind.requestModels.InvoiceBillAttachmentDetailRequest
import com.cyteza.easytouchind.responseModels.attachmentDetail.AttachmentList
import com.cyteza.easytouchind.service.ApiProvider
import com.cyteza.easytouchind.utils.AppConstants
import com.cyteza.easytouchind.utils.dialog
import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.loadPreferences
import com.cyteza.easytouchind.utils.negativeButton
import com.cyteza.easytouchind.utils.positiveButton
import com.cyteza.easytouchind.utils.showAuthCodeDialog
import com.cyteza.easytouchind.utils.showDialog
import com.cyteza.easytouchind.utils.showProgress
import com.cyteza.easytouchind.utils.toast
import com.cyteza.easytouchind.utils.uriToImageFile
import com.cyteza.easytouchind.utils.imageCompressUtil.Compressor
import java.io.File
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.HttpException
import unnamed.Network

/**
 * Suppresses deprecation warnings for the whole class, which uses startActivityForResult and the
 * onActivityResult and onRequestPermissionsResult callbacks.
 */
@Suppress("DEPRECATION")
class InvoiceBillAttachmentActivity : AppCompatActivity() {
    /**
     * The adapter is given this same instance in setAdapter, so the list is cleared and refilled
     * in place rather than replaced.
     */
    private var arrayAttachmentList: ArrayList<AttachmentList> = ArrayList()
    /**
     * Record id from the launch intent; it is sent as id in the list and delete requests and as
     * the disclosureId part of an upload.
     */
    private var invoiceId: String = ""
    /**
     * Only consulted when the intent carries the isFromQuotePo extra.
     */
    private var isSaleQuote = false
    private var isCreditNote = false
    private var isSaleInvoice = false
    var image: MultipartBody.Part? = null
    /**
     * Files queued for upload; onActivityResult clears it before adding, so each upload carries
     * exactly one compressed image.
     */
    private var mImagesArray = ArrayList<File>()

    companion object {
        // Request codes let onActivityResult and onRequestPermissionsResult tell the picker result
        // and the permission result apart.
        const val PICK_IMAGE_REQUEST_CODE = 1000
        const val READ_EXTERNAL_STORAGE_REQUEST_CODE = 1001
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invoice_bill_attachment)

        if (intent != null){
            // The invoiceId extra is required: the !! throws if it is missing.
            invoiceId = intent.getStringExtra("invoiceId")!!
            isSaleInvoice = intent.getBooleanExtra("isSaleInvoice",false)
            isCreditNote  = intent.getBooleanExtra("isCreditNote",false)
            // When the isFromQuotePo extra is present, the requests choose mode 4 or 5 from it and
            // ignore isSaleInvoice.
            if (intent.hasExtra("isFromQuotePo")){
                isSaleQuote  = intent.getBooleanExtra("isFromQuotePo",false)
            }
        }

        // The fetch starts before setAdapter runs, and its success callback notifies
        // rvAttachments.adapter through !!, so the adapter must be attached by the time the
        // response is handled.
        getInvoiceBillAttachmentDetails()
        setListener()
        setAdapter()
    }

    /**
     * Views are looked up on first access, which only happens after setContentView in onCreate.
     */
    private val ivBack by lazy { findViewById<AppCompatImageView>(R.id.ivBack) }
    private val fabCreateAttachment by lazy { findViewById<FloatingActionButton>(R.id.fabCreateAttachment) }
    private val swipeAttachment by lazy { findViewById<SwipeRefreshLayout>(R.id.swipeAttachment) }
    private val rvAttachments by lazy { findViewById<RecyclerView>(R.id.rvAttachments) }
    private val tvNoDataFound by lazy { findViewById<TextView>(R.id.tvNoDataFound) }

    private fun setListener() {
        ivBack.setOnClickListener {
            finish()
        }

        fabCreateAttachment.setOnClickListener {
            pickImage()
        }

        // Pull-to-refresh reloads the full list from the server.
        swipeAttachment.setOnRefreshListener {
            getInvoiceBillAttachmentDetails()
        }

    }

    /**
     * Opens the picker only once read permission is granted; otherwise it asks for the permission,
     * and onRequestPermissionsResult calls back here after the user grants it.
     */
    private fun pickImage(){
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // Picks from the internal images collection, limited to image MIME types.
            val pickImageIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI)
            pickImageIntent.type = "image/*"
            startActivityForResult(pickImageIntent, PICK_IMAGE_REQUEST_CODE)
        } else {
            requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), READ_EXTERNAL_STORAGE_REQUEST_CODE)
        }
    }

    private fun setAdapter() {

        try{
            rvAttachments.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            rvAttachments.adapter = RecyclerAdapter(this, arrayAttachmentList, object :
                RecyclerAdapter.OnItemClickListener {
                // type tells which action on a row was tapped; delete, share and itemView are
                // handled, and any other value does nothing.
                override fun onItemClick(view: View, position: Int, data: BaseData, type: String) {
                    val attachment = data as AttachmentList

                    // delete is matched exactly, while share and itemView ignore case.
                    if (type == "delete") {
                        // Asks for confirmation first; the row position is passed along so a
                        // successful delete removes that row locally.
                        showDialog {
                            setMessage(getString(R.string.popup_del_attachment))
                            positiveButton(getString(R.string.str_ok)) {
                                dialog!!.dismiss()
                                callDeleteInvoiceBillAttachment(attachment.fileId,position)
                            }

                            negativeButton(getString(R.string.str_cancel)) {
                                dialog!!.dismiss()
                            }
                        }

                    } else if (type.equals("share", true)) {
                       // Shares the attachment URL as plain text through the system chooser.
                       val url = attachment.url

                        val text = url
                        val intent = Intent(Intent.ACTION_SEND)
                        intent.type = "text/plain"
                        intent.putExtra(Intent.EXTRA_TEXT, text)
                        startActivity(Intent.createChooser(intent, "Share attachment to..."))

                    } else if (type.equals("itemView", true)) {
                        val intent = Intent(this@InvoiceBillAttachmentActivity, FullscreenActivity::class.java)
                        // Removes every tilde from imgPath and prefixes SITE_NAME, so a path of
                        // ~/Uploads/a.jpg becomes SITE_NAME followed by /Uploads/a.jpg.
                        val imageUrl =  AppConstants.SITE_NAME + attachment.imgPath.replace("~","")
                        intent.putExtra("file",imageUrl)
                        startActivity(intent)
                    }
                }
            })
            rvAttachments.setHasFixedSize(true)
        }catch (ex:Exception){
            ex.printStackTrace()
        }
    }


    /**
     * Only a successful result from the image picker is handled; cancelled picks and other request
     * codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PICK_IMAGE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            val imageUri = data?.data
            imageUri?.let {
                // Turns the picked content URI into a File, then compresses it; a null from
                // uriToImageFile throws at the !!.
                val compressedImageFile = Compressor(this).compressToFile(uriToImageFile(it)!!)
                mImagesArray.clear()
                mImagesArray.add(compressedImageFile)

                (rvAttachments.adapter)!!.notifyDataSetChanged()
                // Uploads immediately after the pick; the list itself is refreshed only when the
                // upload succeeds.
                saveAttachment()
            }
        }

    }
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only a granted first result reopens the picker; a denial or an empty result leaves the
        // screen unchanged.
        if (requestCode == READ_EXTERNAL_STORAGE_REQUEST_CODE && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            pickImage()
        }
    }


    //API Call
    private fun saveAttachment() {
        // Builds a multipart upload from the auth code, invoiceId as disclosureId, the mode and
        // one file part per queued image, sending every text field as a form-data body.
        try {
            var fileList : Array<MultipartBody.Part?>? = null
            val authCode = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), loadPreferences("auth_code"))
            val disclosureId = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), invoiceId)
            // Same mapping as the list and delete requests: with isFromQuotePo present, 4 when it
            // is true and otherwise 5; without it, 1 for a sale invoice and otherwise 2. For
            // example, isFromQuotePo=false with isSaleInvoice=true gives 5.
            val modeId = if(intent.hasExtra("isFromQuotePo")){
                if (isSaleQuote){
                    RequestBody.create("multipart/form-data".toMediaTypeOrNull(),"4")
                }else{
                    RequestBody.create("multipart/form-data".toMediaTypeOrNull(),"5")
                }
            }else{
                if (isSaleInvoice){
                    RequestBody.create("multipart/form-data".toMediaTypeOrNull(),"1")
                }else{
                    RequestBody.create("multipart/form-data".toMediaTypeOrNull(),"2")
                }
            }

            //image
            fileList = arrayOfNulls<MultipartBody.Part?>(mImagesArray.size)

            for (index in 0 until mImagesArray.size) {
                val mFile = RequestBody.create("image/*".toMediaTypeOrNull(), mImagesArray[index])
                // Each part uses the field name file and the compressed file's own name.
                fileList[index] = MultipartBody.Part.createFormData("file", mImagesArray[index].name, mFile)
            }

            val apiNew = ApiProvider.provideApi().invoiceBillUploadAttachmentAsync(authCode, disclosureId, modeId, fileList)
            // The handlers after the success handler are a failure handler, then showProgress,
            // then hideProgress.
            Network.request(this, apiNew, {
                hideProgress()
                if (it.isSuccess) {
                    toast(it.message)
                    setData(it.data)
                } else {
                    showDialog {
                        setMessage(it.message)
                        positiveButton(getString(R.string.str_ok)) {}
                    }
                }
            }, {
                // Any upload failure shows the timeout message and offers no retry.
                hideProgress()
                showDialog {
                    setMessage(resources.getString(R.string.str_timeout))
                    positiveButton(getString(R.string.str_ok)) {}
                }
            },{
                showProgress()
            },{
                hideProgress()
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Hides the empty-state text and reloads the whole list from the server instead of inserting
     * the new attachment locally.
     */
    private fun setData(dataObject: Any?) {

        tvNoDataFound.visibility = View.GONE
        getInvoiceBillAttachmentDetails()
        (rvAttachments.adapter)!!.notifyDataSetChanged()
    }

    private fun getInvoiceBillAttachmentDetails() {
        try {
            // Stops the swipe spinner right away; the handler passed after the failure handler
            // calls showProgress.
            swipeAttachment.isRefreshing = false

            val authCode = loadPreferences("auth_code")
            val invoiceAttachmentDetailRequest = InvoiceBillAttachmentDetailRequest()

            invoiceAttachmentDetailRequest.apply {
                authenticationCode = authCode
                id = invoiceId

                // Mode follows the same 4/5 or 1/2 mapping as the upload.
                if(intent.hasExtra("isFromQuotePo")){
                    if (isSaleQuote){
                        mode = 4
                    }else{
                        mode = 5
                    }
                }else{
                    if (isSaleInvoice){
                        mode = 1
                    }else{
                        mode = 2
                    }
                }
            }

            val apiNew = ApiProvider.provideApi().invoiceBillAttachmentDetailsAsync(request = invoiceAttachmentDetailRequest)
            Network.request(this, apiNew, {
                hideProgress()
                if (it.isSuccess) {
                    // Refills the list in place so the adapter keeps the same list reference.
                    if (arrayAttachmentList.isNotEmpty()) arrayAttachmentList.clear()
                    arrayAttachmentList.addAll(it.data.attachmentList)
                    (rvAttachments.adapter)!!.notifyDataSetChanged()

                    // An empty result shows the no-data text. This method never hides it again;
                    // setData does that.
                    if (arrayAttachmentList.size == 0){
                        tvNoDataFound.visibility = View.VISIBLE
                    }

                } else {
                    showDialog {
                        setMessage(it.message)
                        positiveButton(getString(R.string.str_ok)) {}
                    }
                }
            }, {
                // A failed fetch only hides progress, leaving the previous list on screen.
                hideProgress()
            },{
                showProgress()
            },{
                hideProgress()
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Deletes one file of the record on the server. On success it removes the row at position
     * locally without reloading, so position must still point to the same attachment when the
     * response arrives.
     */
    fun callDeleteInvoiceBillAttachment(fileId : Int,position: Int) {
        try {
            val authCode = loadPreferences("auth_code")
            val deleteInvoiceBilAttachmentRequest = DeleteInvoiceBilAttachmentRequest()

            deleteInvoiceBilAttachmentRequest.apply {
                authenticationCode = authCode
                id = invoiceId

                if(intent.hasExtra("isFromQuotePo")){
                    if (isSaleQuote){
                        mode = 4
                    }else{
                        mode = 5
                    }
                }else{
                    if (isSaleInvoice){
                        mode = 1
                    }else{
                        mode = 2
                    }
                }
                // this. assigns the request's field rather than the parameter of the same name.
                this.fileId = fileId
            }

            val apiNew = ApiProvider.provideApi().deleteInvoiceBillAttachmentAsync(request = deleteInvoiceBilAttachmentRequest)
            Network.request(this, apiNew, {
                hideProgress()
                if (it.isSuccess) {

                    // removeAt followed by notifyItemRemoved keeps the adapter's positions in step
                    // with the list and animates only that row.
                    arrayAttachmentList.removeAt(position)
                    rvAttachments.adapter!!.notifyItemRemoved(position)

                    if (arrayAttachmentList.size == 0){
                        tvNoDataFound.visibility = View.VISIBLE
                    }
                    toast(it.message)

                } else {
                    showDialog {
                        setMessage(it.message)
                        positiveButton(getString(R.string.str_ok)) {}
                    }
                }
            }, {
                // Maps the exception to a response: an HttpException with code 401 opens the auth
                // code dialog, a timeout or connection error shows the matching message, and
                // anything else shows a generic failure. In every case except 401, pressing OK
                // retries the same delete with the same fileId and position.
                hideProgress()
                // Exceptions raised while building the error dialogs are caught and printed, so
                // they do not propagate out of the failure handler.
                try {
                    if (it is HttpException && it.code() == 401) {
                        showAuthCodeDialog()
                    } else if (it is SocketTimeoutException) {
                        showDialog {
                            setMessage(resources.getString(R.string.str_timeout))
                            positiveButton(getString(R.string.str_ok)) {
                                callDeleteInvoiceBillAttachment(fileId, position)
                            }
                        }
                    } else if (it is UnknownHostException) {
                        showDialog {
                            setMessage(resources.getString(R.string.str_connection))
                            positiveButton(getString(R.string.str_ok)) {
                                callDeleteInvoiceBillAttachment(fileId, position)
                            }
                        }
                    } else if (it is ConnectException) {
                        showDialog {
                            setMessage(resources.getString(R.string.str_connection))
                            positiveButton(getString(R.string.str_ok)) {
                                callDeleteInvoiceBillAttachment(fileId, position)
                            }
                        }
                    } else {
                        showDialog {
                            setMessage(resources.getString(R.string.str_fail))
                            positiveButton(getString(R.string.str_ok)) {
                                callDeleteInvoiceBillAttachment(fileId, position)
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, {
                // Progress is shown while the delete is pending and hidden by the next handler.
                showProgress()
            }, {
                hideProgress()
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
