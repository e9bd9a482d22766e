/*
 * Shows one subscription package, lets the user pick a term of one to three years and apply a
 * referral discount, then starts a card payment and reports the result to the server. onCreate
 * reads the package and the upgrade or renew flags from the launching intent, fills the year
 * spinner, shows the base price and, for upgrades, locks the term and shows the credit. Spinner
 * changes and referral checks both feed setCalculation, which keeps paidAmount and the package's
 * selectedYears in step with the totals shown. onClickPayment copies that state into the package
 * and sends it to CCAvenueWebViewActivity, and onActivityResult hands the result to submitPayment.
 */
package com.cyteza.easytouchind.ui.subscriptions.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter

import androidx.appcompat.app.AppCompatActivity

import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.service.ApiProvider
import com.cyteza.easytouchind.ui.subscriptions.requestModels.CheckReferralCodeRequest
import com.cyteza.easytouchind.ui.subscriptions.requestModels.SubmitPaymentRequest
import com.cyteza.easytouchind.ui.subscriptions.responseModels.subPlanListResponse.Package
import com.cyteza.easytouchind.utils.AppConstants
import com.cyteza.easytouchind.utils.disable
import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.loadPreferences
import com.cyteza.easytouchind.utils.positiveButton
import com.cyteza.easytouchind.utils.returnJsonObject
import com.cyteza.easytouchind.utils.showDialog
import com.cyteza.easytouchind.utils.showProgress
import com.cyteza.easytouchind.utils.toast
import com.cyteza.easytouchind.utils.ccAvenue.Utility.CCAvenueWebViewActivity
import com.cyteza.easytouchind.utils.ccAvenue.Utility.LoadingDialog
import com.cyteza.easytouchind.utils.ccAvenue.Utility.ServiceUtility
import com.cyteza.easytouchind.ui.dashboard.MainActivity
import com.cyteza.easytouchind.ui.loginRegister.activity.CompanyListActivity

import java.io.Serializable
import java.text.DecimalFormat
import java.util.Locale

import kotlinx.android.synthetic.main.activity_order_details.*

import unnamed.Network

class OrderDetailsActivity : AppCompatActivity() {

    /**
     * Package being bought; read from the "PackageDetail" extra in onCreate and written back to
     * (selectedYears, paidAmount, promoCode, isFromUpgrade) before it goes to the payment screen.
     */
    var data: Package? = null
    /**
     * Spinner labels; index i means i + 1 years, which setCalculation and onClickPayment both rely
     * on.
     */
    var items = ArrayList<String>()
    /**
     * Referral discount as a percentage of the yearly rate; 0 means no discount applies.
     */
    var discount: Float = 0f
    /**
     * Amount that will be charged; 0 is treated by onClickPayment as "not yet calculated".
     */
    var paidAmount: Float = 0f
    private var isFromUpgrade = false
    private var isFromRenew = false

    var position = 0
    /**
     * Becomes true on the first touch or key event and is never reset, so only spinner selections
     * after that point trigger a recalculation.
     */
    var userIsInteracting: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_details)
        try {
            if (intent != null) {
                // The package extra is required: if it is missing or of another type the cast
                // throws and the catch below skips every setup step.
                data = intent.getSerializableExtra("PackageDetail") as Package
                if (intent.hasExtra("isFromUpgrade")) {
                    isFromUpgrade = intent.getBooleanExtra("isFromUpgrade", false)
                }
                // Both flags can be true at once; onClickPayment then treats the purchase as an
                // upgrade because it checks isFromUpgrade first.
                if (intent != null && intent.hasExtra("isFromRenew")) {
                    isFromRenew = intent.getBooleanExtra("isFromRenew", false)
                }
            }

            // The spinner must have its adapter before handleUpgradePackage calls setSelection,
            // and setPackageDetails must run before the upgrade code overwrites its discount and
            // total texts.
            setYearDropDown()
            setPackageDetails()
            setListener()
            handleUpgradePackage()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setListener() {
        try {
            ivBack.setOnClickListener {
                finish()
            }
            btnApply.setOnClickListener {
                // Any non-empty text goes to the server; an empty field instead drops an applied
                // discount and redraws the totals for the current term.
                if (edtPromoCode.text.toString().length > 0) {
                    checkReferralCode()
                } else {
                    toast("Please enter Referral code first")
                    discount = 0f
                    setCalculation(spinnerYear.selectedItemPosition)
                }
            }
            btnBuyNow.setOnClickListener {
                onClickPayment()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setPackageDetails() {
        try {
            // Starts with the one-year price and no discount, matching the spinner's default first
            // entry.
            tvPackageName.text = data!!.moduleName
            tvPackagePrice.text = getFormattedCurrency(data!!.yearlyRate)
            tvDiscount.text = getFormattedCurrency(0f)
            tvTotal.text = getFormattedCurrency(data!!.yearlyRate)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setYearDropDown() {
        try {
            items.add("1 Year")
            items.add("2 Year")
            items.add("3 Year")

            val adapter = ArrayAdapter(
                this,
                R.layout.simple_spinner_dropdown_item, items
            )

            // Selecting an item here fires onItemSelected once during layout, before any user
            // interaction, so userIsInteracting filters that call out.
            spinnerYear.setAdapter(adapter)

            spinnerYear.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {
                }

                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Only recalculate on selections made by the user, not on the initial layout pass
                    if (userIsInteracting) {
                        setCalculation(position)
                    }
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Upgrades hide the referral section, fix the term at the already subscribed years and charge
     * the full price for that term minus the previous package's credit.
     */
    private fun handleUpgradePackage() {
        try {
            if (isFromUpgrade) {
                llReferral.visibility = View.GONE
                tvReferralTitle.visibility = View.GONE
                if (data!!.subscribedYear > 0) {
                    // subscribedYear 2 selects index 1 ("2 Year"). This call happens before any
                    // user interaction, so it does not trigger setCalculation.
                    spinnerYear.setSelection(data!!.subscribedYear - 1)
                } else {
                    spinnerYear.setSelection(0)
                }
                disable(spinnerYear)
                tvTotalTitle.text = "Total Amount to Pay"
                tvDiscountTitle.text = "Previous Package Credit"

                tvDiscount.text = getFormattedCurrency(data!!.previouspackPrice)

                if (data!!.subscribedYear != 0) {
                    // Example: yearlyRate 1000, subscribedYear 2 and previouspackPrice 500 give
                    // paidAmount 1000 * 2 - 500 = 1500. With subscribedYear 0 paidAmount stays 0,
                    // and onClickPayment then charges one yearly rate.
                    paidAmount = (data!!.yearlyRate * data!!.subscribedYear) - data!!.previouspackPrice
                }
                tvTotal.text = getFormattedCurrency(paidAmount)
                data!!.selectedYears = data!!.subscribedYear.toString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * position is the spinner index, so the term is position + 1 years and the discount is applied
     * to each year.
     */
    private fun setCalculation(position: Int) {
        try {
            if (discount != 0f) {
                // Example: yearlyRate 1000, discount 10 and position 1 give calc 100 per year,
                // discountCalc 200 and total 2000 - 200 = 1800.
                val calc = (data!!.yearlyRate / 100) * discount
                val selectedyear = (position + 1).toFloat()
                val discountCalc = calc * selectedyear
                val discountPer = (data!!.yearlyRate * selectedyear) - discountCalc

                tvDiscount.text = "-" + getFormattedCurrency(discountCalc)
                tvTotal.text = getFormattedCurrency(discountPer)
                paidAmount = (data!!.yearlyRate * selectedyear) - discountCalc
            } else {
                tvTotal.text = getFormattedCurrency(data!!.yearlyRate * (position + 1).toFloat())
                paidAmount = data!!.yearlyRate * (position + 1).toFloat()
                tvDiscount.text = getFormattedCurrency(0f)
            }
            // Kept in step with the spinner so the package sent to payment carries the term the
            // totals were worked out for.
            data!!.selectedYears = (position + 1).toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Sends the auth code from preferences, the typed code and the package id; the reply either
     * applies its discountPercentage or resets the discount to 0.
     */
    private fun checkReferralCode() {
        try {
            val model = CheckReferralCodeRequest()
            model.authenticationCode = loadPreferences(this, "auth_code")
            model.referalCode = edtPromoCode.text.toString()
            model.packageId = data!!.moduleId.toString()

            val request =
                ApiProvider.provideApi().checkReferralCodeAsync(request = model)
            Network.request(
                this, request,
                success = {
                    if (it.isSuccess) {
                        // A successful reply with a zero percentage counts as an unusable code:
                        // the discount is cleared, the field is emptied and a validation message
                        // is shown.
                        if (it.data.discountPercentage != 0f) {
                            toast(it.message)
                            discount = it.data.discountPercentage
                            setCalculation(spinnerYear.selectedItemPosition)
                        } else {
                            discount = 0f
                            setCalculation(spinnerYear.selectedItemPosition)
                            toast(getString(R.string.str_coupun_validation))
                            edtPromoCode.setText("")
                        }
                    } else {
                        // On a failed check the field is cleared and the discount reset before the
                        // server's message is shown, so a rejected code is never charged at a
                        // discounted price.
                        edtPromoCode.setText("")
                        discount = 0f
                        setCalculation(spinnerYear.selectedItemPosition)
                        showDialog {
                            setTitle("Alert")
                            setMessage(it.message)
                            positiveButton("Ok") {

                            }
                        }
                    }
                }, error = {
                    hideProgress(this)
                }, doOnSubscribe = {
                    showProgress()
                }, doOnTerminate = {
                    hideProgress(this)
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Prefixes the package's currency symbol. Example: 1234.5 becomes "%.4f" text 1234.5000, then
     * DecimalFormat gives "1,234.50" (grouping and decimal signs follow the default locale).
     */
    private fun getFormattedCurrency(amount: Float): String {
        var formattedAmount: String
        try {
            // Zero and any formatting failure give the same fixed "symbol 0.00" text.
            if (amount == 0f) {
                formattedAmount = data!!.currencySymbol + " 0.00"
            } else {
                val formatter = DecimalFormat("#,##0.00")
                formattedAmount =
                    data!!.currencySymbol + " " + formatter.format(
                        String.format(Locale.US, "%.4f", amount).toFloat()
                    )
            }

        } catch (e: Exception) {
            e.printStackTrace()
            formattedAmount = data!!.currencySymbol + " 0.00"
        }

        return formattedAmount
    }

    /**
     * The data parameter is the package returned by the payment screen and shadows the field of
     * the same name, so every value sent comes from that returned copy.
     */
    private fun submitPayment(htmlResponse: String, transactionId: String, data: Package) {
        try {
            val model = SubmitPaymentRequest()
            model.authenticationCode = loadPreferences(this, "auth_code")
            model.packageId = data.moduleId.toString()
            model.referalCode = data.promoCode
            model.paidAmount = data.paidAmount
            model.transactionId = transactionId
            model.subscribedYear = data.selectedYears
            model.isUpgrade = data.isFromUpgrade
            model.paymentRefrence = htmlResponse
            // This request is only made after a payment result comes back, so the status is always
            // sent as "True".
            model.paymentStatus = "True"
            model.mode = "ANDROID"

            val request =
                ApiProvider.provideApi().mobileSubscriptionSuccessAsync(request = model)
            Network.request(this, request,
                success = {
                    LoadingDialog.cancelLoading()
                    val jsonObject = returnJsonObject(it)
                    if (jsonObject.getBoolean("IsSuccess")) {
                        showDialog {
                            setTitle("Transaction Successful!")
                            setMessage("Thank you for shopping with us. Your account has been charged and your transaction is successful.")
                            positiveButton("Ok") {
                                // Upgrades and renewals return to MainActivity; first-time
                                // purchases go to CompanyListActivity. Both clear the stack above
                                // the target and close this screen.
                                if (data.isUpgrade || data.isRenew) {
                                    val intent = Intent(
                                        this@OrderDetailsActivity,
                                        MainActivity::class.java
                                    )
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    startActivity(intent)
                                    finish()
                                } else {
                                    val intent = Intent(
                                        this@OrderDetailsActivity,
                                        CompanyListActivity::class.java
                                    )
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    startActivity(intent)
                                    finish()
                                }
                            }
                        }
                    } else {
                        LoadingDialog.cancelLoading()
                        showDialog {
                            setTitle("Alert")
                            setMessage(jsonObject.getString("Message"))
                            positiveButton("Ok") {

                            }
                        }
                    }

                }, error = {
                    LoadingDialog.cancelLoading()
                }, doOnSubscribe = {
                    LoadingDialog.showLoadingDialog(this, "Loading...")
                }, doOnTerminate = {
                    LoadingDialog.cancelLoading()
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Works out the final amount and purchase type, stores them in the package, then opens
     * CCAvenueWebViewActivity with request code 250, which onActivityResult matches.
     */
    private fun onClickPayment() {
        try {
            // With no recalculation yet (no spinner change, no discount, no upgrade amount), the
            // default one-year price is charged.
            if (paidAmount == 0.0f) {
                paidAmount = data!!.yearlyRate
            }

            // Read again from the spinner here so the term is right even when the user never
            // changed the selection after it was first laid out.
            data!!.selectedYears = (spinnerYear.selectedItemPosition + 1).toString()
            data!!.paidAmount = paidAmount

            // Purchase type code sent to the server: "1" upgrade, "2" renew, "0" new purchase.
            if (isFromUpgrade) {
                data!!.isFromUpgrade = "1"
            } else if (isFromRenew) {
                data!!.isFromUpgrade = "2"
            } else {
                data!!.isFromUpgrade = "0"
            }

            // The promo text is sent as typed, whether or not a check succeeded or reset it.
            data!!.promoCode = edtPromoCode.text.toString()

            val ccamAccessCode = ServiceUtility.chkNull(AppConstants.ACCESS_CODE).toString().trim()
            val ccamMerchantId = ServiceUtility.chkNull("YOUR_MERCHANT_ID").toString().trim()
            val ccamCurrency = ServiceUtility.chkNull("INR").toString().trim()
            val ccamPaidAmount = ServiceUtility.chkNull(paidAmount).toString().trim()

            // Payment only starts if none of the four values is empty after trimming; otherwise a
            // toast is shown.
            if (ccamAccessCode != "" && ccamMerchantId != "" && ccamCurrency != "" && ccamPaidAmount != "") {
                val intent = Intent(this, CCAvenueWebViewActivity::class.java)
                intent.putExtra(
                    "access_code",
                    ServiceUtility.chkNull(AppConstants.ACCESS_CODE).toString().trim()
                )
                intent.putExtra(
                    "merchant_id",
                    ServiceUtility.chkNull("YOUR_MERCHANT_ID").toString().trim()
                )
                // The current time in milliseconds is used as the order id, so each tap gives a
                // new id.
                intent.putExtra(
                    "order_id",
                    ServiceUtility.chkNull(System.currentTimeMillis().toString()).toString().trim()
                )
                intent.putExtra(
                    "currency",
                    ServiceUtility.chkNull("INR").toString().trim()
                )
                intent.putExtra(
                    "amount",
                    ServiceUtility.chkNull(paidAmount).toString().trim()
                )
                intent.putExtra(
                    "redirect_url",
                    ServiceUtility.chkNull(
                        AppConstants.BASE_URL.substringBefore("api/Services/") +
                                "ccavResponseHandler.aspx"
                    )
                        .toString().trim()
                )
                intent.putExtra(
                    "cancel_url",
                    ServiceUtility.chkNull(
                        AppConstants.BASE_URL.substringBefore("api/Services/") + "ccavResponseHandler.aspx"
                    ).toString().trim()
                )
                intent.putExtra(
                    "rsa_key_url", ServiceUtility.chkNull(
                        AppConstants.BASE_URL + "GetRSA"
                    ).toString().trim()
                )
                intent.putExtra("isFromUpgrade", isFromUpgrade)
                intent.putExtra("isFromRenew", isFromRenew)
                intent.putExtra(
                    "rsa_key_url", ServiceUtility.chkNull(
                        AppConstants.BASE_URL + "GetRSA"
                    ).toString().trim()
                )
                // The updated package travels with the payment so it can come back in the result
                // and be used by submitPayment.
                intent.putExtra(
                    "package_data",
                    data as Serializable?
                )
                startActivityForResult(intent, 250)
            } else {
                toast("All parameters are mandatory.")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Called by the framework for touch, key and trackball events, before they reach any view.
     */
    override fun onUserInteraction() {
        super.onUserInteraction()
        userIsInteracting = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the payment request code is handled. The result must carry extras: "htmlResponse"
        // and "transactionId" strings and a "PackageDetails" package.
        if (requestCode == 250 && data != null && data.extras != null) {
            // toString turns a missing string extra into the text "null" rather than failing.
            val htmlResponse = data.getStringExtra("htmlResponse").toString()
            val transactionId = data.getStringExtra("transactionId").toString()
            // The cast throws if "PackageDetails" is absent, and nothing in this method catches
            // it.
            val packData = data.getSerializableExtra("PackageDetails") as Package

            submitPayment(htmlResponse, transactionId, packData)

        }
    }

}
