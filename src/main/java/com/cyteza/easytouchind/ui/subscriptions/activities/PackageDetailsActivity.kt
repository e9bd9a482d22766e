/*
 * Shows the signed-in user's mobile subscriptions in a list and offers upgrade or renew actions.
 * onCreate wires the buttons, then setAdapter binds a RecyclerAdapter to mSubScribedList and calls
 * getPackageList. getPackageList fetches subscriptions using the stored auth code, appends them to
 * that same list and refreshes the adapter. The response decides whether the list or the
 * empty-state text is shown, and which action buttons appear.
 */
package com.cyteza.easytouchind.ui.subscriptions.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.BaseData
import com.cyteza.easytouchind.base.RecyclerAdapter
import com.cyteza.easytouchind.service.ApiProvider
import com.cyteza.easytouchind.ui.subscriptions.requestModels.PackageListRequest
import com.cyteza.easytouchind.ui.subscriptions.responseModels.subDetails.MobileSubscription
import com.cyteza.easytouchind.utils.AppConstants
import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.loadPreferences
import com.cyteza.easytouchind.utils.positiveButton
import com.cyteza.easytouchind.utils.showDialog
import com.cyteza.easytouchind.utils.showProgress
import kotlinx.android.synthetic.main.activity_package_details.*
import unnamed.Network

class PackageDetailsActivity : AppCompatActivity() {
    /**
     * Backing list shared with the adapter; rows are only appended, never cleared, so the adapter
     * sees whatever getPackageList adds.
     */
    private val mSubScribedList = ArrayList<MobileSubscription>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_package_details)
        setListener()
        setAdapter()
    }

    private fun setListener() {
        try {
            btnUpgrade.setOnClickListener {
                startActivity(Intent(this, SubscriptionActivity::class.java).putExtra("isFromUpgrade", true))
            }

            btnRenew.setOnClickListener {
                // Renew sets isFromUpgrade to false and isFromRenew to true, letting
                // SubscriptionActivity tell a renewal from an upgrade.
                startActivity(Intent(this, SubscriptionActivity::class.java).putExtra("isFromUpgrade", false).putExtra("isFromRenew", true))
            }

            ivBack.setOnClickListener {
                finish()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun setAdapter() {
        try {
            recyclerView.run {
                layoutManager = LinearLayoutManager(this@PackageDetailsActivity, LinearLayoutManager.VERTICAL, false)
                adapter = RecyclerAdapter(
                    this@PackageDetailsActivity,
                    mSubScribedList,
                    object : RecyclerAdapter.OnItemClickListener {
                        // Item taps are received but do nothing.
                        override fun onItemClick(
                            view: View,
                            position: Int,
                            data: BaseData,
                            string: String
                        ) {
                        }
                    }
                )
                setHasFixedSize(true)
                layoutManager?.isAutoMeasureEnabled = true
            }
            // The fetch starts only after the adapter is attached, because the success handler
            // calls notifyDataSetChanged on it through !!.
            getPackageList()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun getPackageList() {
        try {
            val request = PackageListRequest()
            // The auth code is read from preferences under the key "auth_code".
            request.authenticationCode = loadPreferences(this, "auth_code")
            val apiService = ApiProvider.provideApi()
            val call = apiService.mobileSubscriptionListAsync(request = request)
            // A progress indicator is shown on subscribe and hidden on termination or error.
            Network.request(this, call, success = {
                if (it.isSuccess) {
                    if (it.data.mobileSubscriptionList.isNotEmpty()) {
                        recyclerView.visibility = View.VISIBLE
                        tvNoPlan.visibility = View.GONE
                    } else {
                        recyclerView.visibility = View.GONE
                        tvNoPlan.visibility = View.VISIBLE
                    }
                    if (it.data.mobileSubscriptionList.isNotEmpty()) {
                        // Only the first subscription decides the buttons: if it is lifetime, both
                        // Upgrade and Renew are hidden; otherwise both are shown. With an empty
                        // list, both keep their layout visibility.
                        btnUpgrade.visibility =
                            if (it.data?.mobileSubscriptionList!![0].isFromLifetime) View.GONE else View.VISIBLE
                        btnRenew.visibility =
                            if (!it.data?.mobileSubscriptionList!![0].isFromLifetime) View.VISIBLE else View.GONE
                    }
                    mSubScribedList.addAll(it.data?.mobileSubscriptionList!!)
                    // The site name is kept in a static field in AppConstants, where other code
                    // can read it.
                    AppConstants.DETAIL_SITE_NAME = it.data.siteName
                    recyclerView.adapter!!.notifyDataSetChanged()
                } else {
                    // On a failed response an alert shows the server message, and the list stays
                    // unchanged.
                    showDialog {
                        setTitle("Alert")
                        setMessage(it.message)
                        positiveButton("Ok") {}
                    }
                }
            },
                doOnTerminate = { hideProgress(this) },
                doOnSubscribe = { showProgress() },
                error = { hideProgress(this) })

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
