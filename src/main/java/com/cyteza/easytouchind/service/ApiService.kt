/*
 * Declares the app's server endpoints as a Retrofit interface, for which Retrofit builds an
 * implementation at runtime, and each method posts to a path relative to the base URL set when the
 * Retrofit instance is created. Most methods send a request model as a JSON body and return a
 * Deferred of a typed reply, so that Retrofit instance needs a converter for the models and a call
 * adapter that yields Deferred. Methods typed ResponseBody skip conversion and hand back the raw
 * payload. A few methods send form fields or multipart parts instead of JSON, and uploadReceipt
 * returns a plain Call that the caller must run itself. Nothing here holds state, so each call
 * stands alone and any order between calls is kept by the callers.
 */
package com.cyteza.easytouchind.service

import com.cyteza.easytouch.model.NewApiModels.invoice.warehouseDetailById.WarehouseDetailResponse
import com.cyteza.easytouchind.base.BaseResponseModel
import com.cyteza.easytouchind.requestModels.ActiveClientRequest
import com.cyteza.easytouchind.requestModels.ActiveDeactiveContactRequest
import com.cyteza.easytouchind.requestModels.BankTransactionDetailRequest
import com.cyteza.easytouchind.requestModels.CheckGstRequest
import com.cyteza.easytouchind.requestModels.CompanyListRequest
import com.cyteza.easytouchind.requestModels.ContactDetailRequest
import com.cyteza.easytouchind.requestModels.ContactListRequest
import com.cyteza.easytouchind.requestModels.CreateItemRequest
import com.cyteza.easytouchind.requestModels.CustomerDashboardDetailRequest
import com.cyteza.easytouchind.requestModels.DeleteBankRequest
import com.cyteza.easytouchind.requestModels.DeleteCustomerRequest
import com.cyteza.easytouchind.requestModels.DeleteInventoryItemRequest
import com.cyteza.easytouchind.requestModels.DeleteInvoiceBilAttachmentRequest
import com.cyteza.easytouchind.requestModels.DeleteInvoiceBillPaymentRequest
import com.cyteza.easytouchind.requestModels.DeleteInvoiceBillRequest
import com.cyteza.easytouchind.requestModels.DiscountTypeWiseRequest
import com.cyteza.easytouchind.requestModels.ForgotPasswordRequest
import com.cyteza.easytouchind.requestModels.GetShippingAddressListRequest
import com.cyteza.easytouchind.requestModels.HSNCodeRequest
import com.cyteza.easytouchind.requestModels.InventoryListRequest
import com.cyteza.easytouchind.requestModels.InvoiceBilPdfRequest
import com.cyteza.easytouchind.requestModels.InvoiceBillAllocateRequest
import com.cyteza.easytouchind.requestModels.InvoiceBillAttachmentDetailRequest
import com.cyteza.easytouchind.requestModels.InvoiceBillCreateRequest
import com.cyteza.easytouchind.requestModels.InvoiceBillCurrencyDetailByIdRequest
import com.cyteza.easytouchind.requestModels.InvoiceBillCustomerAddressByIdRequest
import com.cyteza.easytouchind.requestModels.InvoiceBillDateChangeDetailRequest
import com.cyteza.easytouchind.requestModels.InvoiceBillDetailRequest
import com.cyteza.easytouchind.requestModels.InvoiceBillGstRequest
import com.cyteza.easytouchind.requestModels.InvoiceBillItemDetailByIdRequest
import com.cyteza.easytouchind.requestModels.InvoiceBillLineItemCalculation.InvoiceBillLIneItemCalculationRequest
import com.cyteza.easytouchind.requestModels.InvoiceBillListRequest
import com.cyteza.easytouchind.requestModels.InvoiceBillPaymentRequest
import com.cyteza.easytouchind.requestModels.InvoiceBillProjectCurrencyDetailsRequest
import com.cyteza.easytouchind.requestModels.LoginRequest
import com.cyteza.easytouchind.requestModels.MultipleThemeInvoice
import com.cyteza.easytouchind.requestModels.PeriodRequest
import com.cyteza.easytouchind.requestModels.ReportFinancialRequest
import com.cyteza.easytouchind.requestModels.ReportRequest
import com.cyteza.easytouchind.requestModels.SaveBalanceRequest
import com.cyteza.easytouchind.requestModels.SaveBankRequest
import com.cyteza.easytouchind.requestModels.SaveContactRequest
import com.cyteza.easytouchind.requestModels.SaveItemAttributeRequest
import com.cyteza.easytouchind.requestModels.SaveShippingAdress
import com.cyteza.easytouchind.requestModels.SaveTrialBalanceRequest
import com.cyteza.easytouchind.requestModels.SendlInvoiceEmaiRequest
import com.cyteza.easytouchind.requestModels.StateListRequest
import com.cyteza.easytouchind.requestModels.VersionRequest
import com.cyteza.easytouchind.requestModels.quotesPo.ChangeQuotePoTypeRequest
import com.cyteza.easytouchind.requestModels.quotesPo.CreateQuotePORequest
import com.cyteza.easytouchind.requestModels.quotesPo.DeleteQuotesPoRequest
import com.cyteza.easytouchind.requestModels.quotesPo.MarkAsUnAcceptRequest
import com.cyteza.easytouchind.requestModels.quotesPo.QuotesPoDetailRequest
import com.cyteza.easytouchind.requestModels.quotesPo.QuotesPoPdfRequest
import com.cyteza.easytouchind.requestModels.quotesPo.QuotesPolListRequest
import com.cyteza.easytouchind.requestModels.quotesPo.quotePOLineItemCalculation.QuotePOLineItemCalculationRequest
import com.cyteza.easytouchind.requestModels.saveInvoiceBill.SaveInvoiceBillRequest
import com.cyteza.easytouchind.responseModels.HsnCodeList.HSNCodeListResponse
import com.cyteza.easytouchind.responseModels.InvoiceBillDateChangeDetails.InvoiceBillDateChangeDetailsResponse
import com.cyteza.easytouchind.responseModels.MultiplethemeResponse
import com.cyteza.easytouchind.responseModels.SaveShiipingAddressResponse
import com.cyteza.easytouchind.responseModels.UswaRegistrationResponse
import com.cyteza.easytouchind.responseModels.attachmentDetail.AttachmentListDetailsResponse
import com.cyteza.easytouchind.responseModels.bankList.BankListResponse
import com.cyteza.easytouchind.responseModels.bankTransaction.BankTransactionResponse
import com.cyteza.easytouchind.responseModels.companyList.CompanyListResponse
import com.cyteza.easytouchind.responseModels.contactDetail.ContactDetailResponse
import com.cyteza.easytouchind.responseModels.contactList.ContactListResponse
import com.cyteza.easytouchind.responseModels.createBank.CreateBankResponse
import com.cyteza.easytouchind.responseModels.createContact.CreateContactResponse
import com.cyteza.easytouchind.responseModels.createItem.CreateItemResponse
import com.cyteza.easytouchind.responseModels.createItem.ItemDetails
import com.cyteza.easytouchind.responseModels.createQuotePO.CreateQuotePOResponse
import com.cyteza.easytouchind.responseModels.createQuotePO.QuoteDetails
import com.cyteza.easytouchind.responseModels.customerDashboardDetail.CustomerDashboardDetailResponse
import com.cyteza.easytouchind.responseModels.dashboard.DashBoardResponse
import com.cyteza.easytouchind.responseModels.discountTypeWise.DiscountTypeWiseResponse
import com.cyteza.easytouchind.responseModels.financialReportResponse.FinanicalReportResponse
import com.cyteza.easytouchind.responseModels.getShippingAddress.GetShippingAddressResponse
import com.cyteza.easytouchind.responseModels.getShippingAddressbyId.GetShippingAddressByIdResponse
import com.cyteza.easytouchind.responseModels.gstResponse.GstResponse
import com.cyteza.easytouchind.responseModels.inventoryList.InventoryListResponse
import com.cyteza.easytouchind.responseModels.invoiceBillAllocate.InvoiceBillAllocateResponse
import com.cyteza.easytouchind.responseModels.invoiceBillCreate.InvoiceBillCreateResponse
import com.cyteza.easytouchind.responseModels.invoiceBillCurrencyDetailById.InvoiceBillCurrencyDetailByIdResponse
import com.cyteza.easytouchind.responseModels.invoiceBillCustomerAddressById.InvoiceBillCustomerAddressByIdResponse
import com.cyteza.easytouchind.responseModels.invoiceBillDetails.InvoiceBillDetailsResponse
import com.cyteza.easytouchind.responseModels.invoiceBillItemDetailById.InvoiceBillItemDetailByIdResponse
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.InvoiceBillLineItemCalculationResponse
import com.cyteza.easytouchind.responseModels.invoiceBillPdf.InvoiceBillPdfResponse
import com.cyteza.easytouchind.responseModels.invoiceBillProjectCurrencyDetails.InvoiceBillProjectCurrencyDetailsResponse
import com.cyteza.easytouchind.responseModels.invoiceEmailDetail.InvoiceEmailDetailsResponse
import com.cyteza.easytouchind.responseModels.invoicebillList.InvoiceBillListResponse
import com.cyteza.easytouchind.responseModels.periodResponse.PeriodResponse
import com.cyteza.easytouchind.responseModels.quotesPoDetail.QuotesPoDetailResponse
import com.cyteza.easytouchind.responseModels.quotesPoList.QuotesPoListResponse
import com.cyteza.easytouchind.responseModels.reportData.ReportResponse
import com.cyteza.easytouchind.responseModels.saveAttribute.SaveAttributeResponse
import com.cyteza.easytouchind.responseModels.saveBalance.SaveBalanceResponse
import com.cyteza.easytouchind.responseModels.saveItem.SaveItemResponse
import com.cyteza.easytouchind.responseModels.stateList.StateListResponse
import com.cyteza.easytouchind.responseModels.versionApi.VersionResponse
import com.cyteza.easytouchind.ui.invoices.models.requestModels.TimeSlipByProjectIDRequest
import com.cyteza.easytouchind.ui.invoices.models.requestModels.WarehouseDetailsRequest
import com.cyteza.easytouchind.ui.invoices.models.responseModels.createInvoce.GetInvoiceDataResponse
import com.cyteza.easytouchind.ui.loginRegister.models.ActivateUserRequest
import com.cyteza.easytouchind.ui.loginRegister.models.CheckBusinessNameRequest
import com.cyteza.easytouchind.ui.loginRegister.models.GetAddNewBusinessRequest
import com.cyteza.easytouchind.ui.loginRegister.models.RegistrationRequest
import com.cyteza.easytouchind.ui.loginRegister.models.SaveAddNewBusinessRequest
import com.cyteza.easytouchind.ui.loginRegister.models.addNewBusinessResponse.AddNewBusinessResponse
import com.cyteza.easytouchind.ui.loginRegister.models.checkBusinessName.CheckBusinessNameResponse
import com.cyteza.easytouchind.ui.loginRegister.models.countylist.CountryListResponse
import com.cyteza.easytouchind.ui.receipts.requestModels.DeleteReceiptRequest
import com.cyteza.easytouchind.ui.receipts.requestModels.ReceiptListRequest
import com.cyteza.easytouchind.ui.receipts.responseModels.efilePermissionModel.EFilePermissionModel
import com.cyteza.easytouchind.ui.receipts.responseModels.receiptList.ReceiptListResponse
import com.cyteza.easytouchind.ui.subscriptions.requestModels.CheckReferralCodeRequest
import com.cyteza.easytouchind.ui.subscriptions.requestModels.PackageListRequest
import com.cyteza.easytouchind.ui.subscriptions.requestModels.SubmitPaymentRequest
import com.cyteza.easytouchind.ui.subscriptions.responseModels.checkReferralCode.CheckReferralCodeResponse
import com.cyteza.easytouchind.ui.subscriptions.responseModels.subDetails.MobileSubscriptionListResponse
import com.cyteza.easytouchind.ui.subscriptions.responseModels.subPlanListResponse.SubPlanListResponse

import kotlinx.coroutines.Deferred

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * Every JSON method puts the Content-Type header first with a default of application/json, so a
 * Kotlin caller who wants the default must pass the body by name, as in loginAsync(request = req),
 * because a positional body would land in the String header slot and fail to compile. Retrofit
 * reads this header as the media type of the body, so a value that does not parse as a media type
 * makes the request fail when it is built.
 */
interface ApiService {

    /**
     * The reply is a raw ResponseBody, so no converter decodes it and the caller parses the
     * payload itself; string() or bytes() can read it only once, because reading closes it.
     */
    @POST("LoginApplicationKey")
    fun loginAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: LoginRequest
    ): Deferred<ResponseBody>


    /**
     * The converter decodes the reply into CheckBusinessNameResponse, and the path is sent exactly
     * as spelled here, relative to the base URL.
     */
    @POST("CheckAddNewbusinessExist")
    fun checkCompanyNameAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: CheckBusinessNameRequest
    ): Deferred<CheckBusinessNameResponse>


    /**
     * Fetches through the AddNewBusiness path with its own request class, while
     * saveNewBusinessAsync sends its data to SaveAddNewBusiness and gets a raw body back.
     */
    @POST("AddNewBusiness")
    fun getAddNewBusinessDataAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: GetAddNewBusinessRequest
    ): Deferred<AddNewBusinessResponse>


    /**
     * Returns the undecoded body like loginAsync, so whatever the server reports has to be read
     * and parsed by the caller.
     */
    @POST("ActivateNewUser")
    fun activateUserAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: ActivateUserRequest
    ): Deferred<ResponseBody>

    /**
     * The reply is raw, so the caller reads it once and interprets it; no typed model sits between
     * the server and the caller here.
     */
    @POST("SendForgotPasswordEmail")
    fun forgotAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: ForgotPasswordRequest
    ): Deferred<ResponseBody>


    /**
     * Posts to the ClientList path and decodes the reply into CompanyListResponse.
     */
    @POST("ClientList")
    fun companyListAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: CompanyListRequest
    ): Deferred<CompanyListResponse>

    /**
     * The reply is a raw ResponseBody, unlike getAddNewBusinessDataAsync, which gets a typed
     * AddNewBusinessResponse.
     */
    @POST("SaveAddNewBusiness")
    fun saveNewBusinessAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: SaveAddNewBusinessRequest
    ): Deferred<ResponseBody>

    /**
     * ActiveClientRequest is also the body of activeClientAsync, bankListAsync, createBankAsync
     * and createContactAsync, so one change to that class alters what all five endpoints receive.
     */
    @POST("DashboardDetails")
    fun dashboardDetailsAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: ActiveClientRequest
    ): Deferred<DashBoardResponse>

    /**
     * Shares its request class with dashboardDetailsAsync, but the reply stays raw, so no model
     * checks it.
     */
    @POST("ActiveDeactivateClient")
    fun activeClientAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: ActiveClientRequest
    ): Deferred<ResponseBody>

    /**
     * BaseResponseModel is the common reply for many save, delete and status calls below, so a
     * change to it affects every one of them.
     */
    @POST("ChangeQuotePOType")
    fun changeQuotePoTypeAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: ChangeQuotePoTypeRequest
    ): Deferred<BaseResponseModel>



    /**
     * Decodes the reply into StateListResponse from a StateListRequest body.
     */
    @POST("StateList")
    fun getStateListAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: StateListRequest
    ): Deferred<StateListResponse>

    /**
     * The path is written as contactList with a lower-case first letter, and Retrofit sends it
     * exactly as written.
     */
    @POST("contactList")
    fun contactListAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: ContactListRequest
    ): Deferred<ContactListResponse>

    /**
     * The save reply is decoded into ContactListResponse, the same model contactListAsync uses, so
     * the save result is read with the list's shape.
     */
    @POST("SaveCustomerSupplier")
    fun saveContactAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: SaveContactRequest
    ): Deferred<ContactListResponse>

//  *******************************  BANK APIS PART START   ***********************************************

    @POST("SaveBank")
    fun saveBankAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: SaveBankRequest
    ): Deferred<BaseResponseModel>

    /**
     * Takes its own DeleteBankRequest and returns the shared BaseResponseModel.
     */
    @POST("DeleteBank")
    fun deleteBankAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: DeleteBankRequest
    ): Deferred<BaseResponseModel>

    /**
     * The body is an ActiveClientRequest, and the reply is decoded into BankListResponse.
     */
    @POST("BankList")
    fun bankListAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: ActiveClientRequest
    ): Deferred<BankListResponse>
    /**
     * Sends a BankTransactionDetailRequest to BankTransactions and reads the reply as
     * BankTransactionResponse.
     */
    @POST("BankTransactions")
    fun bankTransactionsDetailAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: BankTransactionDetailRequest
    ): Deferred<BankTransactionResponse>
    
    /**
     * Uses the same ActiveClientRequest body as bankListAsync but decodes the reply into
     * CreateBankResponse.
     */
    @POST("CreateBank")
    fun createBankAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: ActiveClientRequest
    ): Deferred<CreateBankResponse>


//  *******************************  BANK APIS PART ENDS   ***********************************************

//  *******************************  CONTACTS APIS PART START   ***********************************************

    @POST("DeleteCustomerSupplier")
    fun deleteContactAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: DeleteCustomerRequest
    ): Deferred<BaseResponseModel>

    /**
     * Posts to CustomerAddressById, the same path as customerAddressByIdAsync, but with different
     * request and response classes; the method chosen decides what is serialized and how the same
     * endpoint's reply is read.
     */
    @POST("CustomerAddressById")
    fun getContactDetailAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: ContactDetailRequest
    ): Deferred<ContactDetailResponse>

    /**
     * Sends an ActiveDeactiveContactRequest, unlike activeClientAsync, which toggles clients with
     * ActiveClientRequest.
     */
    @POST("ActiveDeactivateContacts")
    fun activeDeactiveContactAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: ActiveDeactiveContactRequest
    ): Deferred<BaseResponseModel>

    @POST("CountryList")
    fun countryListAsync(
        @Header("Content-Type") headerName1: String = "application/json"
    ): Deferred<CountryListResponse>

    /**
     * The request body is the shared ActiveClientRequest, and the reply is decoded into
     * CreateContactResponse.
     */
    @POST("CreateCustomerSupplier")
    fun createContactAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: ActiveClientRequest
    ): Deferred<CreateContactResponse>

//  *******************************  CONTACTS APIS PART ENDS   ***********************************************


//  *******************************  INVENTORY ITEM APIS PART START   ***********************************************

    @POST("ItemList")
    fun inventoryListAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: InventoryListRequest
    ): Deferred<InventoryListResponse>


    /**
     * Deletes through DeleteItem and returns the shared BaseResponseModel.
     */
    @POST("DeleteItem")
    fun deleteInventoryItemAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: DeleteInventoryItemRequest
    ): Deferred<BaseResponseModel>

    /**
     * Decodes the reply of HsnCodeDetail into HSNCodeListResponse.
     */
    @POST("HsnCodeDetail")
    fun getHSNCodeAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: HSNCodeRequest
    ): Deferred<HSNCodeListResponse>

    /**
     * Sends a CreateItemRequest and reads the reply as CreateItemResponse, whose package also
     * holds the ItemDetails class that saveItemAsync posts.
     */
    @POST("CreateItem")
    fun createItemAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: CreateItemRequest
    ): Deferred<CreateItemResponse>


//  *******************************  INVENTORY ITEM APIS PART ENDS   ***********************************************


//  *******************************  INVOICE BILL APIS PART STARTS   ***********************************************

    @POST("InvoiceBillList")
    fun getBillInvoiceListAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: InvoiceBillListRequest
    ): Deferred<InvoiceBillListResponse>

    /**
     * Posts to CreateInvoiceBill with the same request class as createInvoiceAsync, but decodes
     * the reply into InvoiceBillCreateResponse.
     */
    @POST("CreateInvoiceBill")
    fun createInvoiceBillAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: InvoiceBillCreateRequest
    ): Deferred<InvoiceBillCreateResponse>

    /**
     * Same path and request class as createInvoiceBillAsync; only the response class differs, so
     * the one reply is read as GetInvoiceDataResponse and the caller picks the method whose model
     * it needs.
     */
    @POST("CreateInvoiceBill")
    fun createInvoiceAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: InvoiceBillCreateRequest
    ): Deferred<GetInvoiceDataResponse>


    /**
     * Posts to SaveCustomerGSTIN with an InvoiceBillGstRequest and gets the shared
     * BaseResponseModel back.
     */
    @POST("SaveCustomerGSTIN")
    fun saveCustomerGstAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: InvoiceBillGstRequest
    ): Deferred<BaseResponseModel>


    /**
     * Same path as getContactDetailAsync, with the invoice-side request and response classes in
     * place of the contact ones.
     */
    @POST("CustomerAddressById")
    fun customerAddressByIdAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: InvoiceBillCustomerAddressByIdRequest
    ): Deferred<InvoiceBillCustomerAddressByIdResponse>

    /**
     * The request class InvoiceBillDetailRequest also drives invoiceEmailDetailsAsync, which
     * reaches InvoiceEmail instead.
     */
    @POST("InvoiceBillDetails")
    fun getInvoicBillDetailAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: InvoiceBillDetailRequest
    ): Deferred<InvoiceBillDetailsResponse>


    /**
     * Sends an InvoiceBillAllocateRequest to AllocateInvoiceDetail and reads an
     * InvoiceBillAllocateResponse.
     */
    @POST("AllocateInvoiceDetail")
    fun allocateInvoiceDetailAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: InvoiceBillAllocateRequest
    ): Deferred<InvoiceBillAllocateResponse>

    /**
     * The payment reply is decoded into InvoiceBillDetailsResponse, the same model
     * getInvoicBillDetailAsync returns.
     */
    @POST("InvoiceBillExpensePayment")
    fun invoiceBillPaymentAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: InvoiceBillPaymentRequest
    ): Deferred<InvoiceBillDetailsResponse>


    /**
     * Deletes through DeletePayment with its own request class, separate from deleting a whole
     * invoice or bill.
     */
    @POST("DeletePayment")
    fun deleteInvoiceBillPaymentAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: DeleteInvoiceBillPaymentRequest
    ): Deferred<BaseResponseModel>


    /**
     * Removes through DeleteInvoiceBill and returns the shared BaseResponseModel.
     */
    @POST("DeleteInvoiceBill")
    fun deleteInvoiceBillAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: DeleteInvoiceBillRequest
    ): Deferred<BaseResponseModel>


    /**
     * Reads the AttachmentDetails reply as AttachmentListDetailsResponse.
     */
    @POST("AttachmentDetails")
    fun invoiceBillAttachmentDetailsAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: InvoiceBillAttachmentDetailRequest
    ): Deferred<AttachmentListDetailsResponse>


    /**
     * Sends three named text parts and an array of unnamed parts, so each array element must be a
     * MultipartBody.Part that carries its own form name. Retrofit skips null parameters and null
     * elements, and if every one is null the multipart body has no parts and fails to build. There
     * is no Content-Type parameter because Retrofit sets the multipart type and boundary itself.
     */
    @Multipart
    @POST("SaveAttachment")
    fun invoiceBillUploadAttachmentAsync(
        @Part("AuthenticationCode") params: RequestBody?,
        @Part("Id") params2: RequestBody?,
        @Part("Mode") params3: RequestBody?,
        @Part images: Array<MultipartBody.Part?>?
    ): Deferred<BaseResponseModel>

    /**
     * Takes a DeleteInvoiceBilAttachmentRequest and returns BaseResponseModel.
     */
    @POST("DeleteAttachment")
    fun deleteInvoiceBillAttachmentAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: DeleteInvoiceBilAttachmentRequest
    ): Deferred<BaseResponseModel>


    /**
     * InvoiceBillPdfResponse is also the reply model of quotePoPdfAsync.
     */
    @POST("InvoicePdf")
    fun invoiceBillPdfAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: InvoiceBilPdfRequest
    ): Deferred<InvoiceBillPdfResponse>

    /**
     * The same GetShippingAddressListRequest body is used by getShippingAddressAsync, which
     * decodes the reply into a by-id model instead.
     */
    @POST("ShippingAddressList")
    fun getShippingAddressListAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: GetShippingAddressListRequest
    ): Deferred<GetShippingAddressResponse>

    /**
     * Posts to InvoiceDateChangeDetail and decodes into InvoiceBillDateChangeDetailsResponse.
     */
    @POST("InvoiceDateChangeDetail")
    fun changeDateInvoiceBillAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: InvoiceBillDateChangeDetailRequest
    ): Deferred<InvoiceBillDateChangeDetailsResponse>

//  *******************************  INVOICE BILL APIS PART ENDS   ***********************************************


//  *******************************  DASHBOARD APIS PART START   ***********************************************


    @POST("CustomerDashBoard")
    fun getCustomerDashboardDetailAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: CustomerDashboardDetailRequest
    ): Deferred<CustomerDashboardDetailResponse>

//  *******************************  DASHBOARD APIS PART ENDS   ***********************************************


    @FormUrlEncoded
    @POST("ajaxData.php")
    fun registerUserAsync(
        @Field("registertype") registertype: String,
        @Field("fname") fname: String,
        @Field("lname") lname: String,
        @Field("email") email: String,
        @Field("country") country: String,
        @Field("countryCode") countryCode: String,
        @Field("phone") phone: String,
        @Field("practice_name") practice_name: String,
        @Field("company_name") company_name: String,
        @Field("additional_info") additional_info: String,
        @Field("currently_using") currently_using: String,
        @Field("currently_using_othername") currently_using_othername: String,
        @Field("hear_about_easy_accountax") hear_about_easy_accountax: String,
        @Field("hear_about_easy_accountax_othername") hear_about_easy_accountax_othername: String,
        @Field("terms") terms: String,
        @Field("hiddenRecaptcha") hiddenRecaptcha: String,
        @Field("g-recaptcha-response") response: String
    ): Deferred<ResponseBody>


    /**
     * Form-encoded to ajaxData.php, the same path as registerUserAsync, and the two differ only in
     * the fields they send. Retrofit URL-encodes each value, turns the Int id into text through
     * toString, and sends empty strings as key= because these parameters can't be null.
     */
    @FormUrlEncoded
    @POST("ajaxData.php")
    fun resendOTPAsync(
        @Field("id") id: Int,
        @Field("phone") phone: String,
        @Field("resend_otp") resendOtp: String
    ): Deferred<ResponseBody>

    /**
     * Form-encoded to ajaxFormData.php; id is a String here but an Int in resendOTPAsync, and both
     * reach the form as text, so 42 and "42" each give id=42.
     */
    @FormUrlEncoded
    @POST("ajaxFormData.php")
    fun verifyOtpAsync(
        @Field("id") id: String,
        @Field("otp") otp: String,
        @Field("phoneStatus") phoneStatus: String
    ): Deferred<ResponseBody>


    /**
     * Returns a Call rather than Deferred, so nothing is sent until the caller runs execute() or
     * enqueue(); a Call runs once, and clone() gives a fresh one for a retry. Parts follow
     * parameter order, so the image parts come before the three text parts, the reverse of
     * invoiceBillUploadAttachmentAsync, and null values are skipped as there.
     */
    @Multipart
    @POST("SaveReceipt")
    fun uploadReceipt(
        @Part images: Array<MultipartBody.Part?>?,
        @Part("AuthenticationCode") authenticationCode: RequestBody?,
        @Part("Description") description: RequestBody?,
        @Part("UploadDate") uploadDate: RequestBody?
    ): Call<ResponseBody>



    /**
     * Sends a PeriodRequest to PeriodList and reads a PeriodResponse.
     */
    @POST("PeriodList")
    fun periodAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: PeriodRequest
    ): Deferred<PeriodResponse>


    /**
     * ReceiptListRequest is also the body of efilePermissionListAsync, so both endpoints get the
     * same fields.
     */
    @POST("PendingDocumentList")
    fun pendingDocumentListAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: ReceiptListRequest
    ): Deferred<ReceiptListResponse>


    /**
     * Reuses the receipt-list request class, but decodes the reply into EFilePermissionModel.
     */
    @POST("EfilesPermission")
    fun efilePermissionListAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: ReceiptListRequest
    ): Deferred<EFilePermissionModel>

    /**
     * Deletes through DeleteDocument and returns BaseResponseModel.
     */
    @POST("DeleteDocument")
    fun deleteDocumentAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: DeleteReceiptRequest
    ): Deferred<BaseResponseModel>

    /**
     * Sends a CheckGstRequest and reads the CheckGSTIN reply into GstResponse.
     */
    @POST("CheckGSTIN")
    fun CheckGSTINAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: CheckGstRequest
    ): Deferred<GstResponse>


    /**
     * SaveBalanceRequest and SaveBalanceResponse also serve getProfitLossReportDataAsync, so both
     * reports share one request shape and one reply shape.
     */
    @POST("GetBalanceSheetReportData")
    fun searchBalanceAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: SaveBalanceRequest
    ): Deferred<SaveBalanceResponse>

    /**
     * Reads the GetFinancialPeriodDate reply into FinanicalReportResponse.
     */
    @POST("GetFinancialPeriodDate")
    fun getFinancialReportDataAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: ReportFinancialRequest
    ): Deferred<FinanicalReportResponse>

    /**
     * Same request and response classes as searchBalanceAsync; only the path decides which report
     * comes back.
     */
    @POST("GetProfitLossReportData")
    fun getProfitLossReportDataAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: SaveBalanceRequest
    ): Deferred<SaveBalanceResponse>

    /**
     * Takes its own SaveTrialBalanceRequest but decodes into the same SaveBalanceResponse as the
     * other two reports.
     */
    @POST("GetTrialbalanceReportData")
    fun getTrialBalanceReportDataAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: SaveTrialBalanceRequest
    ): Deferred<SaveBalanceResponse>


//  *******************************  QUOTE POS APIS PART START   ***********************************************

    @POST("QuotePOList")
    fun getQuotesPoListAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: QuotesPolListRequest
    ): Deferred<QuotesPoListResponse>

    /**
     * QuotesPoDetailRequest is also the body of quoteEmailDetailsAsync.
     */
    @POST("QuotePODetails")
    fun getQuotesPoDetailAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: QuotesPoDetailRequest
    ): Deferred<QuotesPoDetailResponse>

    /**
     * The quote PDF reply is decoded with the invoice model InvoiceBillPdfResponse.
     */
    @POST("QuotePdf")
    fun quotePoPdfAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: QuotesPoPdfRequest
    ): Deferred<InvoiceBillPdfResponse>

    /**
     * Reuses the quote detail request and decodes into InvoiceEmailDetailsResponse, the same model
     * invoiceEmailDetailsAsync returns.
     */
    @POST("QuoteEmail")
    fun quoteEmailDetailsAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: QuotesPoDetailRequest
    ): Deferred<InvoiceEmailDetailsResponse>

    /**
     * Sends the same SendlInvoiceEmaiRequest class as sendInvoiceEmailAsync, but to
     * SendQuoteEmail.
     */
    @POST("SendQuoteEmail")
    fun sendQuoteEmailAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: SendlInvoiceEmaiRequest
    ): Deferred<BaseResponseModel>


    /**
     * Takes InvoiceBillDetailRequest, the request class of getInvoicBillDetailAsync, and reads the
     * email details reply.
     */
    @POST("InvoiceEmail")
    fun invoiceEmailDetailsAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: InvoiceBillDetailRequest
    ): Deferred<InvoiceEmailDetailsResponse>

    /**
     * Sends an InvoiceBillItemDetailByIdRequest to ItemDetailById and reads
     * InvoiceBillItemDetailByIdResponse.
     */
    @POST("ItemDetailById")
    fun itemDetailByIdAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: InvoiceBillItemDetailByIdRequest
    ): Deferred<InvoiceBillItemDetailByIdResponse>


    /**
     * Posts to CurrencyDetailById and decodes into InvoiceBillCurrencyDetailByIdResponse.
     */
    @POST("CurrencyDetailById")
    fun currencyDetailByIdAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: InvoiceBillCurrencyDetailByIdRequest
    ): Deferred<InvoiceBillCurrencyDetailByIdResponse>


    /**
     * The quote line calculation reply is decoded into InvoiceBillLineItemCalculationResponse, the
     * same model the invoice calculation below returns.
     */
    @POST("QuotePOLineItemCalculationDetails")
    fun quotePOLineItemCalculationDetailsAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: QuotePOLineItemCalculationRequest
    ): Deferred<InvoiceBillLineItemCalculationResponse>


    /**
     * Shares its reply model with quotePOLineItemCalculationDetailsAsync but sends the
     * invoice-side request class.
     */
    @POST("InvoiceBillLineItemCalculationDetails")
    fun invoiceBillLineItemCalculationDetailsAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: InvoiceBillLIneItemCalculationRequest
    ): Deferred<InvoiceBillLineItemCalculationResponse>

    /**
     * Deletes through DeleteQuotePO and returns BaseResponseModel.
     */
    @POST("DeleteQuotePO")
    fun deleteQuotesPoAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: DeleteQuotesPoRequest
    ): Deferred<BaseResponseModel>

    /**
     * Posts a MarkAsUnAcceptRequest to MarkAsUnaccept and gets BaseResponseModel back.
     */
    @POST("MarkAsUnaccept")
    fun markAsUnAcceptAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: MarkAsUnAcceptRequest
    ): Deferred<BaseResponseModel>

    /**
     * Sends a MultipleThemeInvoice body and decodes into MultiplethemeResponse.
     */
    @POST("MultipleThemeInvoicepdf")
    fun multipleThemeInvoicepdfAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: MultipleThemeInvoice
    ): Deferred<MultiplethemeResponse>


    /**
     * Posts to ProjectCurrencyDetails and reads InvoiceBillProjectCurrencyDetailsResponse.
     */
    @POST("ProjectCurrencyDetails")
    fun projectCurrencyDetailsAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: InvoiceBillProjectCurrencyDetailsRequest
    ): Deferred<InvoiceBillProjectCurrencyDetailsResponse>


    /**
     * Has no Async suffix, yet it returns a Deferred and is awaited like the rest.
     */
    @POST("DiscountTypeWiseRate")
    fun getDiscountTypeWiseRate(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: DiscountTypeWiseRequest
    ): Deferred<DiscountTypeWiseResponse>


//  *******************************  QUOTE POS APIS PART ENDS   ***********************************************


//  *******************************  QUOTE  APIS PART START   ***********************************************
    @POST("CreateQuotePO")
    fun createPoQuotationAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: CreateQuotePORequest
    ): Deferred<CreateQuotePOResponse>

    /**
     * Overloads the saveInvoiceBillAsync at the end of the JSON invoice calls, and Kotlin picks
     * between them by the argument's static type. A QuoteDetails goes to SaveQuotePO and a
     * SaveInvoiceBillRequest goes to SaveInvoiceBill, so the class passed decides which endpoint
     * is hit. QuoteDetails comes from the same response package as CreateQuotePOResponse.
     */
    @POST("SaveQuotePO")
    fun saveInvoiceBillAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: QuoteDetails
    ): Deferred<BaseResponseModel>


    /**
     * The body is ItemDetails, from the same response package as CreateItemResponse, and the reply
     * is decoded into SaveItemResponse.
     */
    @POST("SaveItem")
    fun saveItemAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: ItemDetails
    ): Deferred<SaveItemResponse>

    /**
     * PackageListRequest is also the body of mobileSubscriptionListAsync.
     */
    @POST("GetPackageList")
    fun getPackageListAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: PackageListRequest
    ): Deferred<SubPlanListResponse>


    /**
     * Takes the same GetShippingAddressListRequest as getShippingAddressListAsync but decodes the
     * reply into GetShippingAddressByIdResponse.
     */
    @POST("GetShippingAddress")
    fun getShippingAddressAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: GetShippingAddressListRequest
    ): Deferred<GetShippingAddressByIdResponse>


    /**
     * Sends a SaveShippingAdress body and reads SaveShiipingAddressResponse; the class names are
     * used as they are spelled.
     */
    @POST("SaveShippingAddress")
    fun saveAddressAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: SaveShippingAdress
    ): Deferred<SaveShiipingAddressResponse>


    /**
     * A JSON registration call to UserRegistration, separate from the form-encoded
     * registerUserAsync posting to ajaxData.php.
     */
    @POST("UserRegistration")
    fun registerUswaAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: RegistrationRequest
    ): Deferred<UswaRegistrationResponse>


    /**
     * Sends a CheckReferralCodeRequest to CheckReferalcode and reads CheckReferralCodeResponse.
     */
    @POST("CheckReferalcode")
    fun checkReferralCodeAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: CheckReferralCodeRequest
    ): Deferred<CheckReferralCodeResponse>


    /**
     * Reuses PackageListRequest and decodes into MobileSubscriptionListResponse.
     */
    @POST("MobileSubscriptionList")
    fun mobileSubscriptionListAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: PackageListRequest
    ): Deferred<MobileSubscriptionListResponse>


    /**
     * The SaveInvoiceBillRequest overload of saveInvoiceBillAsync; passing a QuoteDetails instead
     * selects the SaveQuotePO overload.
     */
    @POST("SaveInvoiceBill")
    fun saveInvoiceBillAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: SaveInvoiceBillRequest
    ): Deferred<BaseResponseModel>


    /**
     * Posts a VersionRequest to CheckAPIVerison, with the path spelled exactly as written, and
     * reads a VersionResponse.
     */
    @POST("CheckAPIVerison")
    fun versionAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: VersionRequest
    ): Deferred<VersionResponse>

    /**
     * Sends a SaveItemAttributeRequest and decodes into SaveAttributeResponse.
     */
    @POST("SaveItemAttribute")
    fun saveAttributeAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: SaveItemAttributeRequest
    ): Deferred<SaveAttributeResponse>

    /**
     * The reply is a raw ResponseBody, so the caller reads it once and parses it.
     */
    @POST("MobileSubscriptionSuccess")
    fun mobileSubscriptionSuccessAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: SubmitPaymentRequest
    ): Deferred<ResponseBody>

    /**
     * Sends a ReportRequest to ReportData and reads a ReportResponse.
     */
    @POST("ReportData")
    fun reportDataAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: ReportRequest
    ): Deferred<ReportResponse>


    /**
     * Uses the same SendlInvoiceEmaiRequest class as sendQuoteEmailAsync, so a field added to it
     * is sent to both email endpoints.
     */
    @POST("SendInvoiceEmail")
    fun sendInvoiceEmailAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: SendlInvoiceEmaiRequest
    ): Deferred<BaseResponseModel>


    /**
     * WarehouseDetailResponse is imported from the com.cyteza.easytouch package, not from
     * easytouchind.
     */
    @POST("WarehouseDetailById")
    fun warehouseDetailsByIdAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: WarehouseDetailsRequest
    ): Deferred<WarehouseDetailResponse>


    /**
     * Returns the raw body, so the caller reads and parses the time slip reply itself, and can
     * read it only once.
     */
    @POST("ProjectTimeSlipDetailsByProjectId")
    fun timeSlipDetailByIdAsync(
        @Header("Content-Type") headerName1: String = "application/json",
        @Body request: TimeSlipByProjectIDRequest
    ): Deferred<ResponseBody>

}
