/*
 * Gathers app-wide constants in one singleton object: MODE_ strings, key and flag strings, a
 * request code and a few runtime settings. Most entries are const vals, which are inlined where
 * used, so reading them neither touches nor initialises the object. The plain vals and vars are
 * real fields. The first access to one of them runs the property initialisers and the init block
 * in textual order. After that, each var can be reassigned by any caller, changing what every
 * later reader sees.
 */
package com.cyteza.easytouchind.utils

object AppConstants {

        /**
         * Both start empty and are then filled by the init block below, which runs after these
         * initialisers because Kotlin runs them in declaration order.
         */
        var BASE_URL = ""
        var ACCESS_CODE = ""

        /**
         * Runs once, when the object is first initialised; the two values stay reassignable
         * afterwards.
         */
        init {
                BASE_URL = "https://api.service.example/api/Services/"
                ACCESS_CODE = "YOUR_ACCESS_CODE"
        }

    /**
     * Shares its value with MODE_RESEND_OTP, so a check on the string alone cannot tell the two
     * apart.
     */
    const val MODE_REGISTER_USER = "ajaxData.php"
    const val MODE_REGISTRATION = "UserRegistration"
    const val MODE_LOGIN = "LoginApplicationKey"
    const val MODE_RESEND_OTP = "ajaxData.php"
    const val MODE_VERIFY_OTP = "ajaxFormData.php"
    const val MODE_VERSION_CODE = "CheckAPIVerison"
    const val MODE_DASHBOARD_DETAILS = "DashboardDetails"
    const val MODE_REPORT_DATA = "ReportData"
    const val MODE_CUSTOMER_DASHBOARD_DETAIL = "CustomerDashBoard"
    const val MODE_COUNTRYLIST = "CountryList"
    const val MODE_STATE_LIST = "StateList"
    const val MODE_SAVE_CONTACT = "SaveCustomerSupplier"
    const val MODE_CREATE_CONTACT = "CreateCustomerSupplier"
    /**
     * Same value as MODE_CUSTOMER_ADDRESS_ID_INVOICE_BILL further down.
     */
    const val MODE_CONTACT_DETAIL = "CustomerAddressById"
    const val MODE_FINANCIAL_DATA = "GetFinancialPeriodDate"
    const val MODE_BALANCE_SHEET_REPORT_DATA = "GetBalanceSheetReportData"
    const val MODE_PROFIT_LOSS_REPORT_DATA = "GetProfitLossReportData"
    const val MODE_TRIAL_BALANCE = "GetTrialbalanceReportData"
    const val MODE_CHECK_GST = "CheckGSTIN"
    const val MODE_SAVE_GST = "SaveCustomerGSTIN"

    const val IS_CUSTOMER = "isCustomer"
    const val CLIENT_ID = "client_id"
    const val USER_NAME = "user_name"
    const val SHOWGST = "showgst"
    const val COMPANY_NAME = "company_name"
    const val COMPANY_COUNTRY_ID = "company_country_id"
    const val COUNTRY_ID = "country_id"
    const val IS_ACCOUNTANT = "accountant"
    const val PASSWORD = "pass_word"
        const val KEY = "YOUR_APPLICATION_KEY"
        const val AUTH_CODE = "auth_code"
        const val MESSAGE = "Message"
        const val MODULE_ID = "module_id"
        /**
         * A compile-time Int, so it can be used directly as a when branch label.
         */
        const val REQUEST_CODE_PICK_IMAGE = 256
        /**
         * Unlike its neighbours, this is a plain val. Kotlin reads go through a getter on the
         * object instance, and Java sees it as a getter call rather than a static constant.
         */
        val RESULT_PICK_IMAGE = "ResultPickImage"
        const val CUSTOMER_iD = "customerId"
        /**
         * A mutable setting with the default en; assignments are not synchronised, so other
         * threads may see an older value.
         */
        var LANG_ID = "en"
        var SITE_NAME = "site_name"
        const val IS_LOGIN = "is_login"

    const val MODE_WAREHOUSE_DETAIL_BY_ID = "WarehouseDetailById"
    const val MODE_CHECK_BUSINESS_NAME = "CheckAddNewbusinessExist"
    const val MODE_CHECK_REFERAL_CODE= "CheckReferalcode"
    const val MODE_DELETE_BANK = "DeleteBank"

    const val MODE_FORGOT_PASSWORD = "SendForgotPasswordEmail"

        const val PO = "po"

        const val QUOTATIONS = "quotes"

        const val MODE_UPLOAD_RECEIPT = "SaveReceipt"

    /**
     * A mixed-case key, unlike the snake_case keys above.
     */
    const val IS_SUCCESS = "IsSuccess"
    /**
     * A fixed ISO 4217 code for the Indian rupee, unlike CURRENCY_SYMBOL_ below, which is a
     * runtime var.
     */
    const val CURRENCY = "INR"

    const val SHIPPINGID = "shippingId"
    const val ISFROMSO = "isFromSo"
    const val ISCOPYFROMSO = "iscopyFromSo"
    const val PACKAGE_ID = "package_id"
        /**
         * Starts empty and only gets a value by assignment from elsewhere. The trailing underscore
         * keeps it apart from the const CURRENCY_SYMBOL key name declared later.
         */
        var CURRENCY_SYMBOL_ = ""
        const val ISFROMDETAIL = "isFrom"
        const val ISCOPYTOINVOICE = "isCopyToInvoice"
        const val COPYTOBILL = "copytoBill"
        const val ISEDIT = "isEdit"
        const val TYPE = "type"

        const val MERCHANT_ID = "YOUR_MERCHANT_ID"
        /**
         * Held as a String, not a number.
         */
        const val TEST_AMOUNT = "1"

        /* Quote and purchase Order */

        const val MODE_QUOTES_PO_LIST = "QuotePOList"
        const val MODE_MARK_AS_UNACCEPT = "MarkAsUnaccept"
        const val MODE_GET_ITEM_HSN_CODE = "HsnCodeDetail"

        const val COUNTRY = "country"
        const val STATE = "state"
        const val PIN = "pin"

        /**
         * The value contains a space, as does AUTHCODE_EXPIRED below.
         */
        const val VERSION_CODE = "version code"
        const val AUTHCODE_EXPIRED = "Authcode Expired"
        const val DATA = "Data"
        /**
         * The standard media type for JSON bodies.
         */
        const val HEADER = "application/json"
        const val APPLICATION_KEY = "application_id"
        /**
         * Quotes and purchase orders share one delete mode, separate from the invoice and bill
         * delete mode on the next line.
         */
        const val MODE_DELETE_QUOTES_PO = "DeleteQuotePO"
        const val MODE_DELETE_INVOICE_BILL = "DeleteInvoiceBill"
        const val ISFROMQUOTEPO = "isFromQuotePo"
        const val SPLASH = "splash"
        const val MODE_QUOTES_PO_PDF = "QuotePdf"

        const val COPYQUOTEPOID = "CopyQuotePOId"


        /* Contact */

        const val MODE_CONTACT_LIST = "contactList"
        const val ID = "id"
        const val TAX_NAME = "tax_name"
        const val CURRENCY_SYMBOL = "currency_symbol"
        const val MULTI_CURRENCY_SYMBOL = "multi_currency_symbol"
        /**
         * Add and save are separate modes for a new business, matching the create and save pairs
         * for contacts, items and banks.
         */
        const val MODE_ADD_NEW_BUSINESS = "AddNewBusiness"
        const val MODE_SAVE_NEW_BUSINESS = "SaveAddNewBusiness"
        /* inventory */
            const val MODE_DELETE_INVENTORY_ITEM = "DeleteItem"
            const val MODE_SAVE_INVENTORY_ITEM = "SaveItem"
            const val MODE_CREATE_INVENTORY_ITEM = "CreateItem"
            const val MODE_INVENTORY_LIST = "ItemList"
        /* Bank */
        const val MODE_CREATE_BANK = "CreateBank"
        const val MODE_SAVE_BANK = "SaveBank"
        const val MODE_BANK_LIST = "BankList"
        const val MODE_BANK_TRANSACTIONS = "BankTransactions"
        const val ISCHALLAN = "isChallan"

    const val ISCDNOTE = "isCdNote"
    const val MODE_GET_PACKAGE_LIST = "GetPackageList"
    const val MODE_MULTIPLE_INVOICE = "MultipleThemeInvoicepdf"

    const val AndroidUpgrade = "androidUpgrade"
        const val MODE_DISCOUTTYPE_RATE = "DiscountTypeWiseRate"

        const val MODE_ALLOCATE_INVOICE_DETAIL = "AllocateInvoiceDetail"

    const val MODE_GET_RSA = "GetRSA"
    const val MODE_GET_RSA_RESPONCE = "ccavResponseHandler.aspx"

    /* Country Code */

    const val COUNTRY_CODE = "country_code"

    /* Subscription */
    const val MODE_MOBILE_SUBSCRIPTION_LIST = "MobileSubscriptionList"
    /* Document Detail */

    const val  MODE_PENDING_DOCUMENT_LIST = "PendingDocumentList"
    const val MODE_DELETE_DOCUMENT = "DeleteDocument"
    const val MODE_EFILE_PERMISSION = "EfilesPermission"

    /* Add Contact*/
    const val MODE_CONTACT_DELETE = "DeleteCustomerSupplier"
    const val MODE_CLIENT_LIST = "ClientList"
        const val MODE_ACTIVE_CLIENT = "ActiveDeactivateClient"
        const val MODE_ACTIVATE_NEW_USER = "ActivateNewUser"
        const val MODE_ACTIVE_CONTACT = "ActiveDeactivateContacts"
        const val MODE_ADD_TIME_SLIPS= "ProjectTimeSlipDetailsByProjectId"
        /* Invoice bill listing*/

        const val MODE_BILL_INVOICE_LIST = "InvoiceBillList"
        const val MODE_EMAIL_QUOTE_DETAILS = "QuoteEmail"
        const val MODE_SEND_QUOTE_EMAIL = "SendQuoteEmail"
        const val MODE_EMAIL_INVOICE_DETAILS = "InvoiceEmail"
        const val MODE_SEND_INVOICE_EMAIL = "SendInvoiceEmail"
        const val MODE_DELETE_INVOICE_BILL_PAYMENT = "DeletePayment"
        const val MODE_INVOICE_BILL_PAYMENT = "InvoiceBillExpensePayment"
        const val MODE_ITEM_DETAIL_BY_ID = "ItemDetailById"
        const val MODE_INVOICE_BILL_DATE_CHANGE = "InvoiceDateChangeDetail"

        /**
         * Invoice and bill line items use this calculation mode; quotes and purchase orders use
         * MODE_QUOTE_PO_LINE_ITEM.
         */
        const val MODE_LINE_ITEM_CALCULATION_DETAILS = "InvoiceBillLineItemCalculationDetails"
        const val MODE_SHIPPING_ADDRESS_LIST = "ShippingAddressList"
        const val ISCOPY = "isCopy"
        const val MODE_INVOICE_BILL_UPLOAD_ATTACHMENT = "SaveAttachment"
        const val MODE_INVOICE_BILL_DELETE_ATTACHMENT = "DeleteAttachment"
        const val MODE_INVOICE_BILL_PDF = "InvoicePdf"
        const val MODE_INVOICE_BILL_ATTACHMENT_DETAILS = "AttachmentDetails"

        const val MODE_QUOTE_PO_LINE_ITEM = "QuotePOLineItemCalculationDetails"
        const val MODE_SAVE_QUOTES_PO = "SaveQuotePO"

        const val MODE_CREATE_QUOTE_PO = "CreateQuotePO"

        const val MODE_QUOTES_PO_DETAILS = "QuotePODetails"

        const val MODE_CHANGE_QUOTE_PO_TYPE = "ChangeQuotePOType"

        /**
         * Create and save are two separate modes for invoices and bills, as they are for quotes
         * with MODE_CREATE_QUOTE_PO and MODE_SAVE_QUOTES_PO.
         */
        const val MODE_CREATE_INVOICE_BILL = "CreateInvoiceBill"
        const val MODE_SAVE_INVOICE_BILL = "SaveInvoiceBill"

        const val MODE_INVOICE_BILL_DETAILS = "InvoiceBillDetails"

    const val MODE_SAVE_ATTRIBUTE = "SaveItemAttribute"
    const val MODE_SHIPPING_ADDRESS = "GetShippingAddress"


    const val MODE_SAVE_SHIPPING_ADDRESS = "SaveShippingAddress"

        const val MODE_CURRENCY_DETAIL_BY_ID_INVOICE_BILL = "CurrencyDetailById"
        const val MODE_PROJECT_CURRENCY_INVOICE_BILL = "ProjectCurrencyDetails"
        const val MODE_CUSTOMER_ADDRESS_ID_INVOICE_BILL = "CustomerAddressById"

        /* Subscription Plan*/

        const val MODE_MOBILE_SUBSCRIPTION_SUCCESS = "MobileSubscriptionSuccess"

        /* Setting and billing */

    const val MODE_PERIOD_LIST = "PeriodList"


    /**
     * These three are vars although nothing here reassigns them, so any caller may replace the key
     * names they hold.
     */
    var DETAIL_SITE_NAME = "package_detail_site_name"
    var PACKAGE_SITE_NAME = "package_site_name"
    var BANK_SITE_NAME = "bank_site_name"

    /**
     * The payment gateway's transaction page that CCAvenueWebViewActivity posts the order to; a
     * var, so a run can point it at a stand-in.
     */
    var TRANS_URL = "https://payments.example/transaction/transaction.do?command=initiateTransaction"


}
