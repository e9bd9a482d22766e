/*
 * The stand-in's pending documents (jobs 94 to 96, opened from the dashboard): pictures of receipts
 * and bills uploaded for the company and not yet entered, kept in its "pendingDocuments" table and
 * served at their addresses. The app has no screen that uploads them, so each company starts with
 * those that pending-documents.json lists (images in pending-documents/); a test may add more with
 * add. EfilesPermission answers the user's permission on them, PendingDocumentList lists them and
 * DeleteDocument deletes one.
 */
package server

import com.cyteza.easytouchind.base.BaseResponseModel
import com.cyteza.easytouchind.responseModels.bankList.Permission
import com.cyteza.easytouchind.ui.receipts.requestModels.DeleteReceiptRequest
import com.cyteza.easytouchind.ui.receipts.requestModels.ReceiptListRequest
import com.cyteza.easytouchind.ui.receipts.responseModels.efilePermissionModel.Data as PermissionData
import com.cyteza.easytouchind.ui.receipts.responseModels.efilePermissionModel.EFilePermissionModel
import com.cyteza.easytouchind.ui.receipts.responseModels.receiptList.Data
import com.cyteza.easytouchind.ui.receipts.responseModels.receiptList.ReceiptListResponse
import com.cyteza.easytouchind.ui.receipts.responseModels.receiptList.Record
import java.io.File

/**
 * An uploaded picture: image holds its bytes one character each (answers are sent as text, so an
 * image must be one whose bytes are all below 128, as the BMP files of pending-documents/ are).
 */
class PendingDocument(val fileId: Int, val fileName: String, val description: String, val uploadDate: String, val image: String) {
    /** The name it is served under (unique across companies). */
    val servedAs: String get() = "$fileId-$fileName"
}

class PendingDocumentRoutes(private val server: ApiServer) {
    private class Seed(val clientId: Int, val fileName: String, val description: String, val uploadDate: String)

    init {
        server.route("EfilesPermission", ::permission)
        server.route("PendingDocumentList", ::list)
        server.route("DeleteDocument", ::delete)
        val seeds = server.gson.fromJson(File("stubs/server/pending-documents.json").readText(), Array<Seed>::class.java)
        for (seed in seeds) {
            val company = server.store.companies.firstOrNull { it.clientId == seed.clientId } ?: continue
            add(company, seed.fileName, seed.description, seed.uploadDate, File("stubs/server/pending-documents/${seed.fileName}").readBytes())
        }
    }

    companion object {
        fun documents(company: Company) = company.table<PendingDocument>("pendingDocuments")
    }

    /** Keeps an uploaded image for the company and serves it; answers the document. */
    fun add(company: Company, fileName: String, description: String, uploadDate: String, image: ByteArray): PendingDocument {
        require(image.all { it >= 0 }) { "$fileName: only images whose bytes are all below 128 can be served" }
        val document = PendingDocument(server.nextId(), fileName, description, uploadDate, String(image, Charsets.US_ASCII))
        documents(company).add(document)
        server.route(document.servedAs) {
            if (documents(company).contains(document)) ApiServer.Raw(document.image, "image/bmp") else ApiServer.Raw("This document was deleted.", "text/plain")
        }
        return document
    }

    /** The address the documents' paths are relative to. */
    private val siteName: String get() = server.url.substringBefore("/api/")

    private fun permission(body: String): EFilePermissionModel {
        val request = server.parse<ReceiptListRequest>(body)
        server.companyOf(request.authenticationCode)
        return EFilePermissionModel(PermissionData(Permission(add = true, approve = true, delete = true, export = true, update = true, view = true)), true, "")
    }

    private fun list(body: String): ReceiptListResponse {
        val request = server.parse<ReceiptListRequest>(body)
        val company = server.companyOf(request.authenticationCode)
        val records = documents(company).map {
            Record(company.clientId, it.description, it.fileId, it.fileName, "~/files/pending/${it.servedAs}", it.uploadDate, 1)
        }
        return ReceiptListResponse(Data(records, siteName), true, "")
    }

    private fun delete(body: String): BaseResponseModel {
        val request = server.parse<DeleteReceiptRequest>(body)
        val removed = documents(server.companyOf(request.authenticationCode)).removeIf { it.fileId == request.fileId }
        return BaseResponseModel(isSuccess = removed, message = if (removed) "Document deleted successfully." else "This document no longer exists.")
    }
}
