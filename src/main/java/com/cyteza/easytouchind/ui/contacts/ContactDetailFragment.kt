/*
 * Shows one contact's dashboard details: company name, due and overdue amounts, billing and
 * shipping addresses, and bank details. The fragment is built through newInstance, which stores
 * the id and supplier flag as arguments. onCreateView reads those arguments, wires the back button
 * and sends the detail request through Network.request. On success, setData fills the views and
 * hands address formatting to two builder methods. Every failure shows a dialog whose OK pops this
 * fragment, except HTTP 401, which opens the auth code dialog; all UI calls go through the
 * MainActivity captured in onAttach.
 */
package com.cyteza.easytouchind.ui.contacts

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.requestModels.CustomerDashboardDetailRequest
import com.cyteza.easytouchind.responseModels.customerDashboardDetail.BillingAddress
import com.cyteza.easytouchind.responseModels.customerDashboardDetail.CustomerDashboardData
import com.cyteza.easytouchind.responseModels.customerDashboardDetail.ShippingAddress
import com.cyteza.easytouchind.service.ApiProvider
import com.cyteza.easytouchind.ui.dashboard.MainActivity
import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.loadPreferences
import com.cyteza.easytouchind.utils.positiveButton
import com.cyteza.easytouchind.utils.showAuthCodeDialog
import com.cyteza.easytouchind.utils.showDialog
import com.cyteza.easytouchind.utils.showProgress

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import kotlinx.android.synthetic.main.fragment_contact_detail.view.*

import retrofit2.HttpException

import unnamed.Network

class ContactDetailFragment : Fragment() {

    /**
     * Stays empty, and isSupplier stays false, when the fragment has no arguments bundle; the
     * request then goes out with these defaults.
     */
    private var customerID: String = ""
    var isSupplier: Boolean = false
    var mainActivity: MainActivity? = null
    lateinit var rootView: View

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host is not a MainActivity; every later mainActivity!!
        // depends on this cast having run before onCreateView.
        mainActivity = context as MainActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // rootView must be set before setListener and getCustomerDashboardDetail, because both
        // read views from it.
        rootView = inflater.inflate(R.layout.fragment_contact_detail, container, false)
        arguments?.let {
            // Key names must match those written in newInstance.
            customerID = it.getString("id").toString()
            isSupplier = it.getBoolean("isSupplier")
        }
        setListener()
        // Runs on every onCreateView, so the data is fetched again each time the view is
        // recreated, for example when the fragment is shown again from the back stack.
        getCustomerDashboardDetail()

        return rootView
    }

    private fun setListener() {
        rootView.ivDetailBack.setOnClickListener {
            mainActivity!!.onBackPressed()
        }
    }

    private fun getCustomerDashboardDetail() {
        try {
            val request = CustomerDashboardDetailRequest()
            // Sends the auth code saved in preferences under "auth_code"; the server's 401 reply
            // is handled in the error lambda below.
            request.authenticationCode = mainActivity!!.loadPreferences("auth_code")
            request.customerId = customerID
            request.isSupplier = isSupplier
            val networkServiceCall = ApiProvider.provideApi().getCustomerDashboardDetailAsync(request = request)
            // Four lambdas follow in order: a result handler, an error handler, one that shows the
            // progress indicator and one that hides it.
            Network.request(mainActivity!!, networkServiceCall, {

                mainActivity!!.hideProgress()
                // A reply that arrives but is marked unsuccessful shows the server's own message,
                // and OK closes this screen.
                if (it.isSuccess) {
                    setData(it.data)
                } else {
                    mainActivity!!.showDialog {
                        this.setMessage(it.message)
                        this.positiveButton(getString(R.string.str_ok)) {
                            mainActivity!!.supportFragmentManager.popBackStack()
                        }
                    }
                }
            }, {
                mainActivity!!.hideProgress()
                // An HTTP 401 keeps the screen open and asks for the auth code instead of popping
                // the back stack.
                if (it is HttpException && it.code() == 401) {
                    this.showAuthCodeDialog()
                } else {
                    try {
                        // Timeout maps to str_timeout, unknown host and refused connection both
                        // map to str_connection, and anything else maps to str_fail; each case
                        // pops this fragment on OK.
                        when (it) {
                            is SocketTimeoutException -> {
                                mainActivity!!.showDialog {
                                    this.setMessage(resources.getString(R.string.str_timeout))
                                    this.positiveButton(getString(R.string.str_ok)) {
                                        mainActivity!!.supportFragmentManager.popBackStack()
                                    }
                                }
                            }
                            is UnknownHostException -> {
                                mainActivity!!.showDialog {
                                    this.setMessage(resources.getString(R.string.str_connection))
                                    this.positiveButton(getString(R.string.str_ok)) {
                                        mainActivity!!.supportFragmentManager.popBackStack()
                                    }
                                }
                            }
                            is ConnectException -> {
                                mainActivity!!.showDialog {
                                    this.setMessage(resources.getString(R.string.str_connection))
                                    this.positiveButton(getString(R.string.str_ok)) {
                                        mainActivity!!.supportFragmentManager.popBackStack()
                                    }
                                }
                            }
                            else -> {
                                mainActivity!!.showDialog {
                                    this.setMessage(resources.getString(R.string.str_fail))
                                    this.positiveButton(getString(R.string.str_ok)) {
                                        mainActivity!!.supportFragmentManager.popBackStack()
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // Catches failures while building the dialog, such as reading resources
                        // after the fragment is detached, which Fragment reports with
                        // IllegalStateException.
                        e.printStackTrace()
                    }
                }
            }, {
                mainActivity!!.showProgress()
            }, {
                mainActivity!!.hideProgress()
            })
        } catch (e: Exception) {
            // Only catches exceptions thrown while building or starting the request; the callbacks
            // run their own handling.
            e.printStackTrace()
        }

    }

    private fun setData(details: CustomerDashboardData) {
        try {
            val companyName = details.companyName
            rootView.tvHeader.text = companyName
            val dueAmount = details.dueAmount
            rootView.tvOutStandingValue.text = dueAmount
            val overDueAmount = details.overDueAmount
            rootView.tvOverDueValue.text = overDueAmount
            setBillingAddress(details.billingAddress)
            setShippingAddress(details.shippingAddress)
            // The check compares against an empty string only, so a name made only of spaces still
            // takes the first branch and shows the bank fields.
            if (details.bankDetail.bankName != "") {
                val bankName = details.bankDetail.bankName
                rootView.tvBankName.text = bankName
                val accName = details.bankDetail.accName
                rootView.tvAccName.text = accName
                val accountNo = details.bankDetail.accountNo
                rootView.tvAccNum.text = accountNo
                val otherDetail = details.bankDetail.otherDetail
                rootView.tvOtherDetails.text = otherDetail
            } else {
                // With no bank name, every bank label and value is hidden and only the no-data
                // text is shown.
                rootView.tvNoData.visibility = View.VISIBLE
                rootView.txtBankName.visibility = View.GONE
                rootView.tvBankName.visibility = View.GONE
                rootView.txtAccoName.visibility = View.GONE
                rootView.tvAccName.visibility = View.GONE
                rootView.txtAccNum.visibility = View.GONE
                rootView.tvAccNum.visibility = View.GONE
                rootView.tvOtherDetails.visibility = View.GONE
                rootView.txtOtherDetails.visibility = View.GONE
            }

        } catch (e: Exception) {
            // A failure here leaves the views set before it unchanged, so the screen can end up
            // partly filled.
            e.printStackTrace()
        }
    }

    private fun setBillingAddress(data: BillingAddress) {
        // Blank parts are skipped; parts up to the state are each followed by a comma, and the
        // postal code gets a dash before it and a space after. For example, line1 L1, line2 blank,
        // city C, state S, country N and postal P give "L1,C,S,N-P ". If the country is blank, the
        // result is "L1,C,S,-P ".
        with(StringBuilder()) {

            if (!data.billingAddressLine1.isBlank()) {

                this.append(data.billingAddressLine1)
                this.append(",")
            }
            if (!data.billingAddressLine2.isBlank()) {

                this.append(data.billingAddressLine2)
                this.append(",")
            }
            if (!data.billingCity.isBlank()) {

                this.append(data.billingCity)
                this.append(",")
            }
            if (!data.billingState.isBlank()) {

                this.append(data.billingState)
                this.append(",")
            }
            if (!data.billingCountry.isBlank()) {
                this.append(data.billingCountry)
            }
            if (!data.billingPostalCode.isBlank()) {
                this.append("-")
                this.append(data.billingPostalCode)
                this.append(" ")
            }
            rootView.tvBillingAdd.text = this.toString()
        }
    }

    private fun setShippingAddress(data: ShippingAddress) {

        // Formats the shipping address with the same rules as setBillingAddress and writes it to
        // tvShippingAdd.
        with(StringBuilder()) {

            if (!data.shippingAddressLine1.isBlank()) {

                this.append(data.shippingAddressLine1)
                this.append(",")
            }
            if (!data.shippingAddressLine2.isBlank()) {

                this.append(data.shippingAddressLine2)
                this.append(",")
            }
            if (!data.shippingCity.isBlank()) {

                this.append(data.shippingCity)
                this.append(",")
            }
            if (!data.shippingState.isBlank()) {

                this.append(data.shippingState)
                this.append(",")
            }
            if (!data.shippingCountry.isBlank()) {
                this.append(data.shippingCountry)
            }
            if (!data.shippingPostalCode.isBlank()) {
                this.append("-")
                this.append(data.shippingPostalCode)
                this.append(" ")
            }
            rootView.tvShippingAdd.text = this.toString()
        }
    }

    companion object {
        /**
         * Used as the tag when this fragment is added or looked up.
         */
        const val TAG = "ContactDetailFragment"

        /**
         * The only shown way to pass the id and supplier flag. The bundle is kept across
         * recreation, so onCreateView can read the same values again.
         */
        fun newInstance(id: String, isSupplier: Boolean): ContactDetailFragment {
            return ContactDetailFragment().apply {
                arguments = Bundle().apply {
                    putString("id", id)
                    putBoolean("isSupplier", isSupplier)

                }
            }
        }
    }
}
