/*
 * Hosts a two-tab contact screen (customers, and suppliers unless module_id is "5") and a search
 * dialog that filters whichever tab is showing. onCreateView inflates the layout, builds the pager
 * and tabs, and wires the search icon. The dialog's buttons store the company and contact filters
 * in this fragment's fields and push them to the current child list through callSearchAPI. Any
 * pager scroll or tab selection clears those filters and resets the icon. A matching activity
 * result reloads the current list from page 1.
 */
package com.cyteza.easytouchind.ui.contacts

import android.app.Activity.RESULT_OK
import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.SearchUpdateListener
import com.cyteza.easytouchind.base.ViewPagerAdapter
import com.cyteza.easytouchind.utils.loadPreferences
import com.cyteza.easytouchind.utils.toast
import kotlinx.android.synthetic.main.dialog_invoice_search.*
import kotlinx.android.synthetic.main.fragment_contacts.view.*

class ContactsFragment : Fragment(),SearchUpdateListener{
    // Assigned in onCreateView; every other method reaches its views through it, so none of them
    // may run before the inflate.
    lateinit var rootView: View
    // Current search filters, where an empty string means no filter; the dialog is prefilled from
    // them so reopening it shows the last search.
    var contactName = ""
    var companyName = ""
    // Assigned in setupViewPager; callSearchAPI and onActivityResult read it afterwards to reach
    // the child list fragments.
    private  lateinit var  adapter: ViewPagerAdapter

    companion object {
        const val TAG = "ContactsFragment"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Must come first, because setupViewPager and setListener both read views through
        // rootView.
        rootView = inflater.inflate(R.layout.fragment_contacts, container, false)
        setupViewPager()
        setListener()
        return rootView
    }

    private fun setListener() {
        rootView.imgSearch.setOnClickListener {
            showSearchDialog()
        }
    }

    private fun showSearchDialog() {
        try {
            // Not cancelable, so the dialog closes only through the cancel or search button
            // handlers below.
            val newDialog = Dialog(activity!!, R.style.Widget_Easy_AlertDialog)
            newDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            newDialog.setCancelable(false)
            newDialog.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            newDialog.setContentView(com.cyteza.easytouchind.R.layout.dialog_invoice_search)
            // The layout is shared with invoice search: the date field is hidden and the two
            // remaining fields are relabelled for company name and contact name.
            val tilSearchByInvoice = newDialog.tilSearchByInvoice
            val tilDate = newDialog.tilDate
            val tilSearchByCustomerName = newDialog.tilSearchByCustomerName
            val edtToDate = newDialog.edtToDate
            val tvCustCancel = newDialog.tvCustCancel
            val btnSaveContact = newDialog.btnSaveContact

            tilDate.visibility = View.GONE
            tilSearchByInvoice.hint = getString(R.string.str_search_by_company_name)
            tilSearchByCustomerName.hint = getString(R.string.str_search_by_contact_name)

            val edtSearchByInvoice = newDialog.edtSearchByInvoice
            val edtSearchByCustomerName = newDialog.edtSearchByCustomerName
            edtSearchByCustomerName.setText(contactName)
            edtSearchByInvoice.setText(companyName)

            // Cancel clears both filters, restores the gray, white-tinted icon and reloads the
            // current tab with no filter.
            tvCustCancel.setOnClickListener {
                rootView.imgSearch.setImageResource(R.drawable.search_gray)
                rootView.imgSearch.setColorFilter(ContextCompat.getColor(context!!, R.color.white))
                companyName = ""
                contactName = ""
                callSearchAPI(companyName, contactName)
                newDialog.dismiss()
            }

            btnSaveContact.setOnClickListener {
                companyName = edtSearchByInvoice.text.toString()
                contactName = edtSearchByCustomerName.text.toString()

                // At least one field must be filled, e.g. company "" and contact "Ann" searches by
                // contact only. Both fields are stored before this check, so an attempt with both
                // empty also clears the stored filters.
                if (companyName.isEmpty() && contactName.isEmpty()) {
                    activity!!.toast(this.getString(R.string.str_val_search))
                } else {
                    newDialog.dismiss()
                    // The magnifying-glass icon marks an active filter; every reset path switches
                    // back to search_gray.
                    rootView.imgSearch.setImageResource(R.drawable.ic_magnifying_glass)
                    callSearchAPI(companyName, contactName)
                }
            }

            newDialog.show()

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun callSearchAPI(companyName: String, contactName: String) {
        // Index 0 is the customer tab because it is added first; any other index is treated as the
        // supplier list.
        val isCustomerFragment = rootView.viewPagerContact?.currentItem == 0

        // Asks the adapter for the fragment at the current position and reloads its list from page
        // 1 with both filters.
        if (isCustomerFragment) {
            (
                    adapter.instantiateItem(
                            rootView.viewPagerContact,
                            rootView.viewPagerContact.currentItem
                    ) as CustomerListFragment
                    ).getContactList(companyName, contactName, 1)
        } else {
            (
                    adapter.instantiateItem(
                            rootView.viewPagerContact,
                            rootView.viewPagerContact.currentItem
                    ) as SupplierListFragment
                    ).getContactList(companyName, contactName, 1)
        }
    }

    private fun setupViewPager() {
        try {
            adapter = ViewPagerAdapter(childFragmentManager)
            val customerFragment = CustomerListFragment()
            val supplierFragment = SupplierListFragment()
            adapter.addFragment(customerFragment, getString(R.string.str_customers))
            // The suppliers tab is left out when module_id is "5"
            if (!loadPreferences(
                            context!!,
                            "module_id"
                    ).equals("5", true)
            ) {
                adapter.addFragment(supplierFragment, getString(R.string.str_suppliers))
            }
            rootView.viewPagerContact?.adapter = adapter
            // Links the tabs to the pager so each tab takes its title from the adapter.
            rootView.tabsContact?.setupWithViewPager(rootView.viewPagerContact!!)
            rootView.tabsContact?.addOnTabSelectedListener(onTabSelectedListener())
            setViewPagerListener()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setViewPagerListener() {
        rootView.viewPagerContact?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            // Fires repeatedly during any swipe, including a small drag that settles back on the
            // same page, so the filters are cleared and the icon reset whenever the pager moves,
            // not only when the page changes.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                companyName = ""
                contactName = ""

                rootView.imgSearch.setImageResource(R.drawable.search_gray)
                rootView.imgSearch.setColorFilter(ContextCompat.getColor(context!!, R.color.white))
            }

            override fun onPageSelected(position: Int) {

            }

        })
    }

    private fun onTabSelectedListener(): TabLayout.OnTabSelectedListener? {
        return object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Moves the pager to match the tab, then clears the filters in the same way as a
                // scroll does.
                rootView.viewPagerContact.setCurrentItem(tab.position)
                companyName = ""
                contactName = ""

                rootView.imgSearch.setImageResource(R.drawable.search_gray)
                rootView.imgSearch.setColorFilter(ContextCompat.getColor(context!!, R.color.white))
            }

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A reload happens only for request code 101 with RESULT_OK and an Intent that carries a
        // "data" extra; the extra's value is not read here.
        if (requestCode == 101 && null != data && data.hasExtra("data") && resultCode == RESULT_OK) {
            // Tests index 1 for suppliers and sends every other index to the customer list, the
            // reverse of the test in callSearchAPI; with two tabs, both tests pick the same child.
            // Only pageNo = 1 is passed, leaving the other arguments at their defaults.
            if (rootView.viewPagerContact.currentItem == 1) {
                (
                        adapter.instantiateItem(
                                rootView.viewPagerContact,
                                rootView.viewPagerContact.currentItem
                        ) as SupplierListFragment
                        ).getContactList(pageNo = 1)
            } else {
                (
                        adapter.instantiateItem(
                                rootView.viewPagerContact,
                                rootView.viewPagerContact.currentItem
                        ) as CustomerListFragment
                        ).getContactList(pageNo = 1)

            }
        }
    }

    // Stores filters reported through SearchUpdateListener so the next dialog opens prefilled. It
    // starts no search and sets the gray icon, not the active-filter one.
    override fun onSearchUpdate(companyName: String, contactName: String) {
        this.contactName = contactName
        this.companyName = companyName

        rootView.imgSearch.setImageResource(R.drawable.search_gray)
        rootView.imgSearch.setColorFilter(ContextCompat.getColor(context!!, R.color.white))
    }
}
