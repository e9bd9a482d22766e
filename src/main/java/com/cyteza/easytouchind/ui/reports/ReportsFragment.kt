/*
 * Shows the reports menu inside MainActivity and opens one report screen per button. onAttach
 * caches the host as MainActivity. onCreateView inflates the layout and then calls setListener,
 * which asks the bottom navigation to show and binds the balance sheet, profit and loss and trial
 * balance buttons to activity launches. Errors during setup are printed, not rethrown, so a view
 * is still returned.
 */
package com.cyteza.easytouchind.ui.reports

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import com.sybetia.droidmotion.listener.BottomNavigationViewListener
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.inventoryList.InventoryListData
import com.cyteza.easytouchind.responseModels.inventoryList.InventoryListRecord
import com.cyteza.easytouchind.ui.dashboard.MainActivity

/**
 * A simple [Fragment] subclass.
 *
 */
class ReportsFragment : Fragment() {
    companion object {
        const val TAG = "Reports"
    }
    /**
     * Filled in onAttach, and the click handlers below use it as the Intent context.
     */
    var activity : MainActivity? = null
    /**
     * Never assigned in this class; while it is null, the show call in setListener is skipped
     * through the safe call.
     */
    internal var bottomNavListener: BottomNavigationViewListener? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the fragment is attached to a host other than
        // MainActivity.
        activity = context as MainActivity

    }
    lateinit var rootView: View
    private var name  = ""

    private var modelArrayList = ArrayList<InventoryListRecord>()

    private var inventoryListData: InventoryListData = InventoryListData()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_reports, container, false)
        // If setListener throws, the stack trace is printed and the inflated view is still
        // returned, possibly with buttons that do nothing.
        try {
            setListener()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return rootView

    }

    /**
     * Must run after rootView is inflated, because every findViewById here reads from it.
     */
    private fun setListener() {
        try {
            // Shows the bottom navigation each time the view is created, as long as a listener is
            // set.
            bottomNavListener?.showBottomNavigationView()

            rootView.findViewById<Button>(R.id.btnBalanceSheet).setOnClickListener {
                // Each button starts its own activity, with the cached MainActivity as the Intent
                // context.
                startActivity(Intent(activity!!,BalanceActivity::class.java))
            }

            rootView.findViewById<Button>(R.id.btnProfitLoss).setOnClickListener {
                startActivity(Intent(activity!!,ProfitLossActivity::class.java))
            }

            rootView.findViewById<Button>(R.id.btnTrialBalance).setOnClickListener {
                startActivity(Intent(activity!!,TrialBalanceActivity::class.java))
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
