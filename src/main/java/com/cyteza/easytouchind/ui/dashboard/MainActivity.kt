/*
 * Hosts the main screen: one fragment container whose content is swapped by the bottom navigation
 * bar, by the popup menus, by onUpdateMenu and by the goTo methods that open detail screens.
 * Top-level screens end the activity on back, while detail screens pop the back stack and bring
 * the bottom bar back. The invoice and quote detail screens hide the bar and fab through
 * hideBottomNavigationView; showBottomNavigationView reverses this. Both share the handler and
 * runnable fields, which delay the visibility change until the slide animation ends. The options
 * menu and the logout dialog clear stored company keys and restart the app at another activity in
 * a fresh task.
 */
package com.cyteza.easytouchind.ui.dashboard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import com.sybetia.droidmotion.listener.BottomNavigationViewListener
import com.github.zawadz88.materialpopupmenu.popupMenu
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.RefreshListListener
import com.cyteza.easytouchind.responseModels.invoicebillList.Permission
import com.cyteza.easytouchind.ui.InvoiceBill.InvoiceBillDetailFragment
import com.cyteza.easytouchind.ui.InvoiceBill.InvoiceBillListingFragment
import com.cyteza.easytouchind.ui.bank.BankTransactionDetailFragment
import com.cyteza.easytouchind.ui.bank.BanksFragment
import com.cyteza.easytouchind.ui.bottomSheet.MenuBottomSheet
import com.cyteza.easytouchind.ui.bottomSheet.UpdateMenuListner
import com.cyteza.easytouchind.ui.contacts.ContactDetailFragment
import com.cyteza.easytouchind.ui.contacts.ContactsFragment
import com.cyteza.easytouchind.ui.inventory.InventoryListFragment
import com.cyteza.easytouchind.ui.loginRegister.activity.CompanyListActivity
import com.cyteza.easytouchind.ui.loginRegister.activity.LoginActivity
import com.cyteza.easytouchind.ui.quotesPo.QuotesPoDetailFragment
import com.cyteza.easytouchind.ui.quotesPo.QuotesPoListingFragment
import com.cyteza.easytouchind.ui.reports.ReportsFragment
import com.cyteza.easytouchind.ui.subscriptions.activities.PackageDetailsActivity
import com.cyteza.easytouchind.utils.getDialog
import com.cyteza.easytouchind.utils.isShouldHideKeyboard
import com.cyteza.easytouchind.utils.loadPreferences
import com.cyteza.easytouchind.utils.negativeButton
import com.cyteza.easytouchind.utils.positiveButton
import com.cyteza.easytouchind.utils.removePreferences
import com.cyteza.easytouchind.utils.replaceAnimFragment
import com.cyteza.easytouchind.utils.replaceFragment
import com.cyteza.easytouchind.utils.savePreferences
import com.cyteza.easytouchind.utils.showDialog
import kotlinx.android.synthetic.main.activity_main.*

open class MainActivity : AppCompatActivity(), BottomNavigationViewListener, UpdateMenuListner {

    // Public so other code can read it; it is set only through initializeInterface.
    var refreshListListener: RefreshListListener? = null
    // Shared by hideBottomNavigationView and showBottomNavigationView so that a show can cancel
    // the delayed visibility change that is still pending.
    private var handler: Handler? = null
    // Holds the most recently posted visibility change, either GONE or VISIBLE, so that
    // removeCallbacks can target it.
    private var runnable: Runnable? = null
    // A new sheet is built on every fab click; the field keeps only the latest one.
    private var menuBottomSheet: MenuBottomSheet? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Listeners must be attached after setContentView, because the synthetic view references
        // resolve against the inflated layout.
        setListener()
        // The dashboard is always the first screen after creation, including when the activity is
        // recreated.
        loadDashboard()
    }

    override fun onBackPressed() {
        // Chooses the back action by the fragment now in the container, not by the back stack
        // count.
        when (val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)) {
            is DashboardFragment -> {
                // Top-level screens reached from the bottom bar or the menus close the activity
                // rather than stepping back through earlier screens.
                finish()
            }
            is InvoiceBillListingFragment -> {
                finish()
            }
            is BanksFragment -> {
                finish()
            }
            is ContactsFragment -> {
                finish()
            }
            is InventoryListFragment -> {
                finish()
            }
            is ReportsFragment -> {
                finish()
            }
            is ContactDetailFragment -> {
                // Detail screens restore the bottom bar before popping. Contact and bank details
                // never hide it, and in that case the call leaves the bar where it is and just
                // sets it VISIBLE.
                showBottomNavigationView()
                supportFragmentManager.popBackStack()
            }
            is BankTransactionDetailFragment -> {
                showBottomNavigationView()
                supportFragmentManager.popBackStack()
            }
            is InvoiceBillDetailFragment -> {
                showBottomNavigationView()
                supportFragmentManager.popBackStack()
                // Calls onResume directly on the first fragment in the manager's list, so its
                // resume-time code runs again after the detail screen closes.
                supportFragmentManager.fragments[0].onResume()
            }
            is QuotesPoDetailFragment -> {
                showBottomNavigationView()
                supportFragmentManager.popBackStack()
                supportFragmentManager.fragments[0].onResume()
            }
            else -> {
                // Any other fragment, or an empty container, falls back to the default back
                // behaviour.
                super.onBackPressed()
            }
        }
    }

    private fun setListener() {
        try {
            // Tabs that open a screen first check the container, so tapping the tab already shown
            // does not rebuild its fragment.
            bottomNavigation.setOnNavigationItemSelectedListener {
                when (it.itemId) {
                    R.id.dashboard -> {
                        // Makes menu group 0 checkable again, since onUpdateMenu turns this off.
                        // The exclusive flag lets only one tab show as selected.
                        bottomNavigation.menu.setGroupCheckable(0, true, true)
                        val fragment =
                            supportFragmentManager.findFragmentById(R.id.fragment_container)
                        if (fragment !is DashboardFragment)
                            loadDashboard()
                    }
                    R.id.banks -> {
                        bottomNavigation.menu.setGroupCheckable(0, true, true)
                        val fragment =
                            supportFragmentManager.findFragmentById(R.id.fragment_container)
                        if (fragment !is BanksFragment)
                            replaceFragment(
                                BanksFragment(),
                                "BankFragment",
                                R.id.fragment_container,
                                supportFragmentManager
                            )
                    }
                    R.id.reports -> {
                        bottomNavigation.menu.setGroupCheckable(0, true, true)
                        val fragment =
                            supportFragmentManager.findFragmentById(R.id.fragment_container)
                        if (fragment !is ReportsFragment)
                            replaceFragment(
                                ReportsFragment(),
                                "Reports",
                                R.id.fragment_container,
                                supportFragmentManager
                            )
                    }
                    R.id.more -> {
                        bottomNavigation.menu.setGroupCheckable(0, true, true)
                        // Looks up the tab's own view so the popup is anchored above the More
                        // item.
                        val view = bottomNavigation.findViewById<View>(R.id.more)
                        showMoreOptionDialog(view)
                    }
                }
                // Returning true marks the tapped item as selected for every tab, More included.
                return@setOnNavigationItemSelectedListener true
            }

            fabOpenMenu.setOnClickListener {
                // The sheet is built with this activity and shown with the activity's fragment
                // manager.
                menuBottomSheet = MenuBottomSheet(this)
                menuBottomSheet?.show(supportFragmentManager, "MenuBottomSheet")
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onUpdateMenu(action: String) {
        // Maps a menu action name to a listing screen. For example "Purchase" opens
        // InvoiceBillListingFragment with "bill". An unknown name does nothing.
        when (action) {
            "Sales" -> {
                // Turning checkable off clears the highlight from every tab, since none of them
                // matches the listing that is opened.
                bottomNavigation.menu.setGroupCheckable(0, false, true)
                replaceAnimFragment(
                    InvoiceBillListingFragment.newInstance("invoice"),
                    "InvoiceBillListingFragment",
                    R.id.fragment_container,
                    supportFragmentManager
                )
            }
            "Purchase" -> {
                bottomNavigation.menu.setGroupCheckable(0, false, true)
                replaceAnimFragment(
                    InvoiceBillListingFragment.newInstance("bill"),
                    "InvoiceBillListingFragment",
                    R.id.fragment_container,
                    supportFragmentManager
                )
            }
            "PO" -> {
                bottomNavigation.menu.setGroupCheckable(0, false, true)
                // Quote and PO listings reuse the InvoiceBillListingFragment tag. Any lookup by
                // that tag cannot tell these screens apart.
                replaceAnimFragment(
                    QuotesPoListingFragment.newInstance("po"),
                    "InvoiceBillListingFragment",
                    R.id.fragment_container,
                    supportFragmentManager
                )
            }
            "Quotation" -> {
                bottomNavigation.menu.setGroupCheckable(0, false, true)
                replaceAnimFragment(
                    QuotesPoListingFragment.newInstance("quotes"),
                    "InvoiceBillListingFragment",
                    R.id.fragment_container,
                    supportFragmentManager
                )
            }
        }
    }

    // Popup anchored at the More tab, offering Inventory and Contacts. Each item replaces the
    // container without the animated transition.
    private fun showMoreOptionDialog(view: View) {
        try {
            popupMenu {
                section {
                    item {
                        label = getString(R.string.str_inventory)
                        icon = R.drawable.ic_item_icon_black
                        callback = {
                            supportFragmentManager.findFragmentById(R.id.fragment_container)
                            replaceFragment(
                                InventoryListFragment(),
                                "InventoryListFragment",
                                R.id.fragment_container,
                                supportFragmentManager
                            )
                        }
                    }
                    item {
                        label = getString(R.string.str_contacts)
                        icon = R.drawable.ic_contact
                        callback = {
                            supportFragmentManager.findFragmentById(R.id.fragment_container)
                            replaceFragment(
                                ContactsFragment(),
                                "ContactsFragment",
                                R.id.fragment_container,
                                supportFragmentManager
                            )
                        }
                    }
                }
            }.show(this@MainActivity, view)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    // Used both at start-up and by the dashboard tab.
    private fun loadDashboard() {
        replaceFragment(DashboardFragment(), "DashBoardFragment", R.id.fragment_container, supportFragmentManager)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes every activity result on to the fragment now in the container. A fragment must be
        // present there, or the !! throws.
        val fragment =
            supportFragmentManager.findFragmentById(R.id.fragment_container)
        fragment!!.onActivityResult(requestCode, resultCode, data)
    }

    // Opens a contact or supplier detail with animation. The bottom bar stays visible here, unlike
    // the invoice and quote details.
    fun goToCustomerDetail(id: String, isSupplier: Boolean) {
        replaceAnimFragment(
            ContactDetailFragment.newInstance(id, isSupplier),
            "ContactDetailFragment",
            R.id.fragment_container,
            supportFragmentManager
        )
    }

    fun goToInvoiceDetail(
        id: String,
        name: String,
        invoiceType: String,
        saleInvoice: Boolean,
        creditNote: Boolean,
        permission: Permission?,
        challan: Boolean,
        salePurchaseReturn: Boolean
    ) {
        // permission must be non-null, or the !! throws. When its view flag is false, nothing
        // happens and the bar stays shown.
        if (permission!!.view) {
            hideBottomNavigationView()
            replaceAnimFragment(
                InvoiceBillDetailFragment.newInstance(
                    id,
                    name,
                    invoiceType,
                    saleInvoice,
                    creditNote,
                    permission,
                    challan,
                    salePurchaseReturn
                ),
                "InvoiceBillDetailFragment",
                R.id.fragment_container,
                supportFragmentManager
            )
        }
    }

    // Same flow as goToInvoiceDetail but for quotes and POs, using the Permission type from the
    // quotes/PO model.
    fun goToQuotesPoDetail(
        id: String,
        name: String,
        quoteType: String,
        isSaleQuote: Boolean,
        permission: com.cyteza.easytouchind.responseModels.quotesPoList.Permission?
    ) {
        // Hiding the bar before the swap pairs with the showBottomNavigationView call in
        // onBackPressed for this fragment type.
        if (permission!!.view) {
            hideBottomNavigationView()
            replaceAnimFragment(
                QuotesPoDetailFragment.newInstance(
                    id,
                    name,
                    quoteType,
                    isSaleQuote,
                    permission
                ),
                "InvoiceBillDetailFragment",
                R.id.fragment_container,
                supportFragmentManager
            )
        }
    }

    // Opens a bank's transaction detail. The bottom bar is left as it is.
    fun goToBankDetail(id: String, name: String) {
        replaceAnimFragment(
            BankTransactionDetailFragment.newInstance(id, name),
            "BankTransactionDetailFragment",
            R.id.fragment_container,
            supportFragmentManager
        )
    }

    // Account menu anchored at the given view. The subscription entry appears only when the stored
    // "accountant" value is exactly "0"; a missing or different value hides it.
    fun showOptionMenu(view: View) {
        try {
            popupMenu {
                section {
                    if (loadPreferences(this@MainActivity, "accountant") == "0") {
                        item {
                            label = getString(R.string.str_my_subscriptions)
                            callback = {
                                val intent = Intent(this@MainActivity, PackageDetailsActivity::class.java)
                                intent.putExtra("isFromUpgrade", true)
                                startActivity(intent)
                            }
                        }
                    }
                    // Changing company clears only the three company keys, so the login state and
                    // pin survive. The new task flags drop this activity's task before
                    // CompanyListActivity starts.
                    item {
                        label = getString(R.string.str_change_company)
                        callback = {
                            removePreferences(this@MainActivity, "client_id")
                            removePreferences(this@MainActivity, "currency_symbol")
                            removePreferences(this@MainActivity, "company_name")
                            val intent = Intent(this@MainActivity, CompanyListActivity::class.java)
                            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                            startActivity(intent)
                            finish()
                        }
                    }
                    item {
                        label = getString(R.string.str_logout)
                        callback = {
                            sureLogout()
                        }
                    }
                }
            }.show(this@MainActivity, view)

        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }

    // Asks for confirmation before logging out. Only the positive button changes stored state.
    fun sureLogout() {
        showDialog {
            setMessage(getString(R.string.str_sure_logout))
            positiveButton(getString(R.string.str_logout)) {
                removePreferences(this@MainActivity, "client_id")
                removePreferences(this@MainActivity, "currency_symbol")
                removePreferences(this@MainActivity, "company_name")
                // is_login is written as the string "false" instead of being removed, unlike the
                // other keys.
                savePreferences(this@MainActivity, "is_login", "false")
                removePreferences(this@MainActivity, "pin")
                val intent = Intent(this@MainActivity, LoginActivity::class.java)
                // CLEAR_TASK together with NEW_TASK empties the task, so back from LoginActivity
                // cannot return to this screen.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
                finish()
            }
            negativeButton(getString(R.string.str_cancel)) {
                // Cancel just closes the dialog and changes no stored state.
                getDialog()!!.dismiss()
            }
        }
    }

    // Slides the bar down by its own height over 400 ms, then sets it GONE after 410 ms, once the
    // animation has finished, so the hidden bar takes no clicks or space.
    override fun hideBottomNavigationView() {
        try {
            fabOpenMenu.hide()
            /* Only start the animation if the view is not already hidden */
            if (bottomNavigation.translationY == 0f) {
                /* Hide the view by translating it down */
                bottomNavigation.animate().translationY(bottomNavigation.height.toFloat())
                    .setDuration(400).start()
            }
            // This replaces the handler and runnable fields without cancelling an earlier pending
            // runnable, so only the newest one can later be cancelled by showBottomNavigationView.
            handler = Handler()
            runnable = Runnable {
                /* Prevent click events on this view */
                bottomNavigation.visibility = View.GONE
            }
            handler!!.postDelayed(runnable!!, 410)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Reverse of hideBottomNavigationView: slides the bar back to 0 over 400 ms and sets VISIBLE
    // after 400 ms.
    override fun showBottomNavigationView() {
        try {
            fabOpenMenu.show()
            /* Only start the animation if the view is not already shown */
            if (bottomNavigation.translationY != 0f) {
                /* Translate the view back to it's original position */
                bottomNavigation.animate().translationY(0f).setDuration(400)
                    .start()
            }
            // Cancels the stored pending runnable. A GONE from a hide made less than 410 ms
            // earlier would otherwise fire after this show and hide the bar again.
            runnable?.let { handler?.removeCallbacks(it) }
            handler = Handler()
            runnable = Runnable {
                /* Enable click events on this view now */
                bottomNavigation.visibility = View.VISIBLE
            }
            handler!!.postDelayed(runnable!!, 400)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Checks only on the first touch of a gesture, so moves and lifts never trigger a keyboard
        // check.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            // The helper decides from the focused view and the touch whether the keyboard should
            // be hidden. The !! below needs a focused view, and any exception is caught.
            if (isShouldHideKeyboard(this@MainActivity, v, ev)) {
                try {
                    val imm: InputMethodManager
                    imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(v!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
        // Always passes the event on, so the touch still reaches the views after the keyboard is
        // hidden.
        return super.dispatchTouchEvent(ev)
    }

    // Stores the caller's listener in the public field, replacing any earlier one.
    fun initializeInterface(refreshListListener: RefreshListListener){
        this.refreshListListener = refreshListListener
    }
}
