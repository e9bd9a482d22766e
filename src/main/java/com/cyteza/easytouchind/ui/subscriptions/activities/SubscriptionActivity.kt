/*
 * Shows the user's current subscription package and a list of packages they can pick next. The
 * package list is fetched once the two lists are bound to their views. Two intent flags,
 * isFromUpgrade and isFromRenew, decide which fetched packages go into each list and which extras
 * are sent on. Tapping an offered package opens OrderDetailsActivity with that package. A failed
 * response sends the user to LoginActivity.
 */
package com.cyteza.easytouchind.ui.subscriptions.activities

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cyteza.easytouch.uiKt.adapters.SubscriptionListAdapter
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.BaseData
import com.cyteza.easytouchind.base.RecyclerAdapter
import com.cyteza.easytouchind.service.ApiProvider
import com.cyteza.easytouchind.ui.loginRegister.activity.LoginActivity
import com.cyteza.easytouchind.ui.subscriptions.requestModels.PackageListRequest
import com.cyteza.easytouchind.ui.subscriptions.responseModels.subPlanListResponse.Package
import com.cyteza.easytouchind.utils.AppConstants
import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.loadPreferences
import com.cyteza.easytouchind.utils.positiveButton
import com.cyteza.easytouchind.utils.showDialog
import com.cyteza.easytouchind.utils.showProgress

import java.io.Serializable

import kotlinx.android.synthetic.main.activity_subscription.*

import unnamed.Network

class SubscriptionActivity : AppCompatActivity() {
    /**
     * Packages flagged isCurrentPackage == 1. The top recyclerView adapter holds this same list
     * object, so it is filled in place and then refreshed rather than replaced.
     */
    private var mSubScribedList: ArrayList<Package> = ArrayList()
    private var upgradeAdapter: SubscriptionListAdapter? = null
    private var isFromUpgrade = false
    private var isFromRenew = false
    /**
     * Packages offered for selection, shared the same way with upgradeAdapter for rvUpgrade.
     */
    private var mUpgradeList: ArrayList<Package> = ArrayList()
    /**
     * The first package in the response flagged as current, or null if none is. It is the price
     * baseline for upgrade filtering.
     */
    private var selectedPackageData: Package? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subscription)

        // Both flags default to false when the extra is absent, which is the plain purchase flow.
        if (intent != null && intent.hasExtra("isFromUpgrade")) {
            isFromUpgrade = intent.getBooleanExtra("isFromUpgrade", false)
        }

        if (intent != null && intent.hasExtra("isFromRenew")) {
            isFromRenew = intent.getBooleanExtra("isFromRenew", false)
        }

        // setAdapter also starts the network fetch, so both adapters exist before the response
        // callback refreshes them.
        setAdapter()
        setListener()
    }

    private fun setListener() {
        try {
            // Any exception raised while wiring the listener is printed and ignored.
            ivBack.setOnClickListener {
               finish()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setAdapter() {
        try {

            val dividerItemDecoration =
                DividerItemDecoration(recyclerView.context, DividerItemDecoration.VERTICAL)
            recyclerView.addItemDecoration(dividerItemDecoration)

            recyclerView.apply {
                layoutManager = LinearLayoutManager(this@SubscriptionActivity, RecyclerView.VERTICAL, false)
                // Rows for the current package do nothing when tapped.
                adapter = RecyclerAdapter(this@SubscriptionActivity, mSubScribedList, object :
                    RecyclerAdapter.OnItemClickListener {
                    override fun onItemClick(view: View, position: Int, data: BaseData, string: String) {
                    }
                })


                setHasFixedSize(true)
                // Auto-measure is switched on after setHasFixedSize, on the layout manager just
                // assigned above.
                layoutManager?.isAutoMeasureEnabled = true

            }

            upgradeAdapter = SubscriptionListAdapter(this@SubscriptionActivity, mUpgradeList, object :
                RecyclerAdapter.OnItemClickListener {
                override fun onItemClick(view: View, position: Int, data: BaseData, string: String) {
                    val intent = Intent(this@SubscriptionActivity, OrderDetailsActivity::class.java)
                    // The clicked item is cast to Package and passed as Serializable. A
                    // non-Package item would throw here.
                    intent.putExtra("PackageDetail", data as Package as Serializable)
                    // Renew always forwards upgrade=false and renew=true. Otherwise the caller's
                    // upgrade flag is forwarded only when a current package exists, so a user with
                    // no subscription is treated as a fresh purchase.
                    if (isFromRenew) {
                        intent.putExtra("isFromUpgrade", false)
                        intent.putExtra("isFromRenew", isFromRenew)
                    } else if (mSubScribedList.isNotEmpty()) {
                        intent.putExtra("isFromUpgrade", isFromUpgrade)
                        intent.putExtra("isFromRenew", isFromRenew)
                    } else {
                        intent.putExtra("isFromUpgrade", false)
                        intent.putExtra("isFromRenew", false)
                    }
                    startActivity(intent)
                }
            })
            rvUpgrade.adapter = upgradeAdapter
            getPlanList()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getPlanList() {
        try {
            val request = PackageListRequest()
            // The request is authenticated with the code saved in preferences under "auth_code".
            request.authenticationCode = loadPreferences("auth_code")
            // Four callbacks are passed by position. The first handles the response, the second
            // and fourth hide the progress indicator, and the third shows it.
            Network.request(
                this,
                ApiProvider.provideApi().getPackageListAsync(request = request),
                {
                    if (it.isSuccess) {
                        if (it.data.packageList.isNotEmpty()) {
                            // Only the first current package is kept as the baseline, even if the
                            // response flags several.
                            for (data: Package in it.data.packageList) {
                                if (data.isCurrentPackage == 1) {
                                    selectedPackageData = data
                                    break
                                }
                            }


                            // In renew mode every package, including the current one, is offered,
                            // and mSubScribedList stays empty.
                            if (isFromRenew) {
                                mUpgradeList.addAll(it.data.packageList)
                            } else {
                                // Only plans priced above the current one are offered as upgrades
                                for (data: Package in it.data.packageList) {
                                    if (data.isCurrentPackage == 1) {
                                        mSubScribedList.add(data)
                                    } else if (isFromUpgrade && selectedPackageData == null) {
                                        mUpgradeList.add(data)
                                    } else if (selectedPackageData != null) {
                                        // Example: current yearlyRate 500 with others at 300, 500
                                        // and 800. Only 800 is offered, because equal prices fail
                                        // the strict comparison.
                                        if (selectedPackageData!!.yearlyRate < data.yearlyRate) {
                                            mUpgradeList.add(data)
                                        }
                                    }
                                }
                            }
                        }

                        // In renew mode only the upgrade group is toggled. groupAlready keeps its
                        // layout visibility.
                        if (isFromRenew) {
                            if (mUpgradeList.isNotEmpty()) {
                                groupUpgrade.visibility = View.VISIBLE
                            } else {
                                groupUpgrade.visibility = View.GONE
                            }
                        } else {
                            if (it.data.packageList.isNotEmpty()) {
                                groupAlready.visibility = View.VISIBLE
                                groupUpgrade.visibility = View.VISIBLE
                            } else {
                                groupAlready.visibility = View.GONE
                                groupUpgrade.visibility = View.GONE
                            }

                            // These checks run after the whole-list check and set the final state.
                            // Each group is visible exactly when its own list is non-empty.
                            if (mUpgradeList.isNotEmpty()) {
                                groupUpgrade.visibility = View.VISIBLE
                            } else {
                                groupUpgrade.visibility = View.GONE
                            }


                            if (mSubScribedList.isEmpty()) {
                                groupAlready.visibility = View.GONE
                            } else {
                                groupAlready.visibility = View.VISIBLE
                            }
                        }


                        // Both lists were only appended to, so a full refresh is enough to show
                        // the new rows.
                        recyclerView.adapter!!.notifyDataSetChanged()
                        upgradeAdapter!!.notifyDataSetChanged()

                        // The response's site name is kept in a static field that other screens
                        // can read.
                        AppConstants.PACKAGE_SITE_NAME = it.data.sitename


                    } else {
                        // Any unsuccessful response shows its message, and confirming it leads to
                        // LoginActivity.
                        showDialog {
                            setTitle("Alert")
                            setMessage(it.message)
                            positiveButton("Ok") {
                                val intent = Intent(this@SubscriptionActivity, LoginActivity::class.java)
                                // CLEAR_TOP removes activities above an existing LoginActivity in
                                // the task, and finish() drops this screen too.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                startActivity(intent)
                                finish()
                            }
                        }
                    }
                },
                {
                    hideProgress()
                }, {
                    showProgress()
                }, {
                    hideProgress()
                }
            )

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
