/*
 * Shows the user's customer contacts in a RecyclerView and lets them add, edit, activate,
 * deactivate, delete or open each one. getContactList fetches non-supplier records through
 * Network.request. It keeps the response's permission flags in contactListData and refills
 * modelArrayList, which is the list handed to RecyclerAdapter. Row actions start
 * CreateContactActivity, open a confirmation dialog that calls callActivateContact or
 * callDeleteContact, or pass the customer to MainActivity, and both calls reload the list on
 * success. Loads run when the fragment becomes visible to the user and on swipe-to-refresh.
 */
package com.cyteza.easytouchind.ui.contacts

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sybetia.droidmotion.listener.BottomNavigationViewListener
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.BaseData
import com.cyteza.easytouchind.base.BaseResponseModel
import com.cyteza.easytouchind.base.RecyclerAdapter
import com.cyteza.easytouchind.base.SearchUpdateListener
import com.cyteza.easytouchind.requestModels.ActiveDeactiveContactRequest
import com.cyteza.easytouchind.requestModels.ContactListRequest
import com.cyteza.easytouchind.requestModels.DeleteCustomerRequest
import com.cyteza.easytouchind.responseModels.contactList.ContactListData
import com.cyteza.easytouchind.responseModels.contactList.ContactListResponse
import com.cyteza.easytouchind.responseModels.contactList.ContactRecord
import com.cyteza.easytouchind.service.ApiProvider
import com.cyteza.easytouchind.ui.dashboard.MainActivity
import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.loadPreferences
import com.cyteza.easytouchind.utils.showAuthCodeDialog
import com.cyteza.easytouchind.utils.showDialog
import com.cyteza.easytouchind.utils.showProgress
import com.cyteza.easytouchind.utils.toast

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import kotlinx.android.synthetic.main.fragment_customer_list.view.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import retrofit2.HttpException

import unnamed.Network

class CustomerListFragment : Fragment() {

    lateinit var rootView: View
    /**
     * Parent fragment that receives onSearchUpdate after an unfiltered load. It is set in
     * onAttach.
     */
    var mCallback: SearchUpdateListener? = null
    /**
     * Host activity typed as MainActivity and set in onAttach. It stays null until then, so each
     * use goes through !!.
     */
    var activity: MainActivity? = null
    /**
     * Set in onActivityCreated. Calls made with ?. before then do nothing.
     */
    internal var bottomNavListener: BottomNavigationViewListener? = null
    /**
     * Rows shown by the RecyclerView. The same list is handed to RecyclerAdapter in setAdapter,
     * and loads and deletes edit it in place before notifying the adapter.
     */
    private val modelArrayList: ArrayList<ContactRecord> = ArrayList()
    /**
     * Data from the last successful list response, whose permission flags gate the add and edit
     * actions. It starts as an empty ContactListData until the first successful load.
     */
    private var contactListData: ContactListData = ContactListData()

    /**
     * Requires the MainActivity stored in onAttach to implement BottomNavigationViewListener. A
     * null field is not an instance either, so in both cases a ClassCastException is thrown
     * instead of the fragment running without navigation control.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        when (activity is BottomNavigationViewListener) {
            true -> bottomNavListener = activity as BottomNavigationViewListener
            else ->
                throw ClassCastException(
                    activity.toString() + " must implement BottomNavigationViewListener"
                )
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Both casts throw if the fragment is not nested in a SearchUpdateListener parent or not
        // hosted by a MainActivity. The rest of the class depends on both references.
        mCallback = parentFragment as SearchUpdateListener
        activity = context as MainActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView =
            inflater.inflate(R.layout.fragment_customer_list, container, false)


        // Listeners are wired before the adapter, and a failure in either is only printed, so the
        // view is still returned. No data is loaded here: setUserVisibleHint and the swipe refresh
        // start loads.
        try {

            setListener()
            setAdapter()

        } catch (e: Exception) {
            e.printStackTrace()
        }


        return rootView
    }

    private fun setListener() {
        try {

            // Each time the view is built, the add button slides back to translationX 0 over 500
            // ms and the bottom navigation is shown.
            rootView.fabCreateCustomer.animate().translationX(0f).setDuration(500).start()
            bottomNavListener?.showBottomNavigationView()
            rootView.fabCreateCustomer.setOnClickListener {
                // The add permission comes from the latest list response. The activity, not this
                // fragment, starts CreateContactActivity, so request code 101 comes back through
                // MainActivity's onActivityResult.
                if (contactListData.permission!!.add) {
                    val i = Intent(activity!!, CreateContactActivity::class.java)
                    // Only "from" is set, unlike the edit action, which also sends "for" as "edit"
                    // and the customer "id".
                    i.putExtra("from", "customer")
                    activity!!.startActivityForResult(i, 101)
                } else {
                    activity!!.showDialog {
                        setMessage("You do not have permission to add a customer")
                        setPositiveButton("OK", null)
                    }
                }
            }

            // A pull-to-refresh calls getContactList with its defaults, so it loads page 1 with
            // both name filters empty and drops any search. getContactList stops the spinner at
            // once.
            rootView.swipeCustomer.setOnRefreshListener {
                getContactList()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the bottom navigation each time the fragment resumes, undoing a hide caused by
     * scrolling or by opening a customer's detail.
     */
    override fun onResume() {
        super.onResume()
        bottomNavListener?.showBottomNavigationView()

    }

    /**
     * Each time the fragment becomes visible to the user, a coroutine on the main thread waits 100
     * ms and then loads page 1 with no filters. Becoming invisible triggers nothing.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (isVisibleToUser) {
            GlobalScope.launch(Dispatchers.Main) {
                delay(100)
                getContactList()
            }
        }
        super.setUserVisibleHint(isVisibleToUser)
    }

    /**
     * Shows the bottom navigation on both hide and show, since the hidden flag is not checked.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        bottomNavListener?.showBottomNavigationView()
    }

    private fun setAdapter() {
        try {

            // Vertical list in normal (not reversed) order.
            rootView.rvCustomer.layoutManager = LinearLayoutManager(activity!!, LinearLayoutManager.VERTICAL, false)
            rootView.rvCustomer.adapter =
                RecyclerAdapter(activity!!, modelArrayList, object : RecyclerAdapter.OnItemClickListener {
                    // The adapter reports which control was tapped through the action string. The
                    // four named actions below are matched exactly, and any other value opens the
                    // customer's detail.
                    override fun onItemClick(view: View, position: Int, model: BaseData, action: String) {
                        when (action) {
                            "active" -> {
                                val record = model as ContactRecord
                                activity!!.showDialog {
                                    setMessage("Do you want to activate this customer?")
                                    setPositiveButton("Yes") { _, _ ->
                                        callActivateContact(true, record.customerId.toString(), position)
                                    }
                                    setNegativeButton("No", null)
                                }
                            }
                            "deActive" -> {
                                val record = model as ContactRecord
                                activity!!.showDialog {
                                    setMessage("Do you want to deactivate this customer?")
                                    setPositiveButton("Yes") { _, _ ->
                                        callActivateContact(false, record.customerId.toString(), position)
                                    }
                                    setNegativeButton("No", null)
                                }

                            }
                            "edit" -> {
                                // Editing reuses CreateContactActivity with "for" set to "edit"
                                // and the customer id as a string. The result again goes to the
                                // activity under code 101.
                                if (contactListData.permission!!.update) {
                                    val i = Intent(activity!!, CreateContactActivity::class.java)
                                    i.putExtra("from", "customer")
                                    i.putExtra("for", "edit")
                                    i.putExtra(
                                        "id",
                                        (model as ContactRecord).customerId.toString()
                                    )
                                    activity!!.startActivityForResult(i, 101)
                                } else {
                                    activity!!.showDialog {
                                        setMessage("You do not have permission to edit a customer")
                                        setPositiveButton("OK", null)
                                    }
                                }
                            }
                            "delet" -> {
                                // The adapter sends "delet" for deletion. The row position is
                                // captured so callDeleteContact can remove that row locally once
                                // the server confirms.
                                val record = model as ContactRecord
                                activity!!.showDialog {
                                    setMessage("Do you want to delete this customer?")
                                    setPositiveButton("Yes") { _, _ ->
                                        callDeleteContact(position, record.customerId.toString())
                                    }
                                    setNegativeButton("No", null)
                                }
                            }
                            else -> {
                                // The bottom navigation is hidden before MainActivity shows the
                                // customer's detail, and the record's isSupplier flag is passed
                                // along. onResume and onHiddenChanged show the navigation again.
                                bottomNavListener!!.hideBottomNavigationView()
                                activity!!.goToCustomerDetail(
                                    (model as ContactRecord).customerId.toString(),
                                    model.isSupplier
                                )

                            }
                        }
                    }
                })
            // Tells the RecyclerView that adapter changes do not alter its own size, so it can
            // skip relaying out itself when items change.
            rootView.rvCustomer.setHasFixedSize(true)
            // The layout manager is read once and captured by the scroll listener. Its itemCount
            // reports the adapter's current count at each scroll event.
            val layoutManager = rootView.rvCustomer.layoutManager!!
            rootView.rvCustomer.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Hide the bottom navigation while scrolling down a filled list, show it again when scrolling up
                    if (dy > 0 && layoutManager.itemCount > 0) {
                        bottomNavListener?.hideBottomNavigationView()
                    } else if (dy < 0) {
                        bottomNavListener?.showBottomNavigationView()
                    }
                }
            })



        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sets one customer active or inactive on the server. clientId comes from
     * customerId.toString() and is parsed back with toInt, so a non-numeric value throws
     * NumberFormatException, which the outer catch only prints.
     */
    fun callActivateContact(active: Boolean, clientId: String, position: Int) {
        try {

            val request = ActiveDeactiveContactRequest()
            request.authenticationCode = loadPreferences(activity!!, "auth_code")
            request.customerId = clientId.toInt()
            // isSupplier false marks the record as a customer, matching the false sent by
            // getContactList.
            request.isSupplier = false
            request.isActive = active

            val login = ApiProvider.provideApi()
                .activeDeactiveContactAsync(
                    request = request
                )

            // The two trailing lambdas are empty, so unlike delete and list loading, this call
            // shows no progress indicator.
            Network.request(
                activity!!,
                login,
                { response: BaseResponseModel ->
                    when {
                        // Success reloads the whole list and toasts the server's message. A
                        // failure response shows that message in a dialog with no retry.
                        response.isSuccess -> {

                            // The row stays, since the list is not filtered by status; the
                            // reload on the next line rebuilds modelArrayList and redraws it.
                            getContactList()
                            activity!!.toast(response.message)

                        }
                        else ->
                            activity!!.showDialog {
                                setMessage(response.message)
                                setPositiveButton("OK", null)
                            }

                    }
                },
                { throwable: Throwable ->

                    try {
                        // Each network failure type gets its own message, and Retry repeats the
                        // call with the same arguments. Any other throwable, including HTTP
                        // errors, falls into the generic branch, and unlike getContactList a 401
                        // is not singled out.
                        if (throwable is SocketTimeoutException) {
                            activity!!.showDialog {
                                setMessage("The request timed out")
                                setPositiveButton("Retry") { _, _ ->
                                    callActivateContact(active, clientId, position)
                                }
                            }
                        } else if (throwable is UnknownHostException) {
                            activity!!.showDialog {
                                setMessage("No internet connection")
                                setPositiveButton("Retry") { _, _ ->
                                    callActivateContact(active, clientId, position)
                                }
                            }
                        } else if (throwable is ConnectException) {
                            activity!!.showDialog {
                                setMessage("Could not connect to the server")
                                setPositiveButton("Retry") { _, _ ->
                                    callActivateContact(active, clientId, position)
                                }
                            }
                        } else {
                            activity!!.showDialog {
                                setMessage("Something went wrong")
                                setPositiveButton("Retry") { _, _ ->
                                    callActivateContact(active, clientId, position)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                },
                {
                },
                {
                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Deletes one customer by id, sent as a string in customersId. On success the row is removed
     * locally and then the list is reloaded. The third lambda shows the activity's progress
     * indicator and the fourth hides it.
     */
    fun callDeleteContact(position: Int, customerID: String) {
        try {

            val request = DeleteCustomerRequest()
            request.authenticationCode = loadPreferences(activity!!, "auth_code")
            request.customersId = customerID

            val login = ApiProvider.provideApi()
                .deleteContactAsync(
                    request = request
                )

            Network.request(
                activity!!,
                login,
                { response: BaseResponseModel ->
                    when {
                        response.isSuccess -> {
                            activity!!.hideProgress()
                            // The bounds check skips removal when the position no longer fits the
                            // list, where removeAt would throw. For example, with 3 rows and
                            // position 3 nothing is removed and only the reload runs.
                            if (position in modelArrayList.indices) {
                                modelArrayList.removeAt(position)
                                // notifyItemRemoved animates just that row. getContactList on the
                                // next line then fetches page 1, which clears and refills
                                // modelArrayList anyway.
                                rootView.rvCustomer.adapter!!.notifyItemRemoved(position)
                            }
                            getContactList()
                            activity!!.toast(response.message)

                        }
                        else ->
                            activity!!.showDialog {
                                setMessage(response.message)
                                setPositiveButton("OK", null)
                            }

                    }
                },
                { throwable: Throwable ->

                    try {
                        // Same retry pattern as activation. Retry reuses the original position,
                        // which the bounds check above tolerates if the list has changed.
                        if (throwable is SocketTimeoutException) {
                            activity!!.showDialog {
                                setMessage("The request timed out")
                                setPositiveButton("Retry") { _, _ ->
                                    callDeleteContact(position, customerID)
                                }
                            }
                        } else if (throwable is UnknownHostException) {
                            activity!!.showDialog {
                                setMessage("No internet connection")
                                setPositiveButton("Retry") { _, _ ->
                                    callDeleteContact(position, customerID)
                                }
                            }
                        } else if (throwable is ConnectException) {
                            activity!!.showDialog {
                                setMessage("Could not connect to the server")
                                setPositiveButton("Retry") { _, _ ->
                                    callDeleteContact(position, customerID)
                                }
                            }
                        } else {
                            activity!!.showDialog {
                                setMessage("Something went wrong")
                                setPositiveButton("Retry") { _, _ ->
                                    callDeleteContact(position, customerID)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                },
                {
                    activity!!.showProgress()
                },
                {
                    activity!!.hideProgress()
                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Loads one page of customers sorted by ModifiedDate ascending, passing companyName and
     * contactName as filters. pageSize is sent as the string "2000", and pageNo defaults to 1.
     * Page 1 replaces the list and hides the RecyclerView while loading. Any other page appends
     * and toggles the bottom progress view fmBottom instead.
     */
    fun getContactList(
        companyName: String = "",
        contactName: String = "",
        pageNo: Int = 1
    ) {
        try {

            // The swipe spinner is cleared as soon as any load starts, whoever triggered it. The
            // page-specific progress views below take over.
            rootView.swipeCustomer.isRefreshing = false

            val request = ContactListRequest()
            request.authenticationCode = loadPreferences(activity!!, "auth_code")
            request.pageNumber = pageNo
            request.pageSize = "2000"
            request.isSupplier = false
            request.isAscendingOrder = true
            request.sortColumnName = "ModifiedDate"
            request.contactPerson = contactName
            request.companyName = companyName

            val login = ApiProvider.provideApi()
                .contactListAsync(
                    request = request
                )

            Network.request(
                activity!!,
                login,
                { response: ContactListResponse ->

                    activity!!.hideProgress()
                    // Progress is hidden here as well as in the last lambda, so it is cleared
                    // whichever callbacks run.
                    when (pageNo) {
                        1 -> hideCustomProgress()
                        else -> hideBottomProgress()
                    }
                    when {
                        response.isSuccess -> {
                            // Only an unfiltered load reports back to the parent, and then always
                            // with two empty strings.
                            if (companyName.isEmpty() && contactName.isEmpty()) {
                                mCallback!!.onSearchUpdate(companyName, contactName)
                            }
                            // Stored before the view check, so the add and edit actions use these
                            // permissions even when viewing is denied.
                            contactListData = response.data
                            when {
                                response.data.permission!!.view -> {
                                    rootView.layoutaccessdeny.visibility = View.GONE
                                    when {
                                        // Example: page 1 with 5 rows shown and 3 returned leaves
                                        // 3 rows, while page 2 with 3 rows shown and 4 returned
                                        // leaves 7. The else branch also covers page 1 when the
                                        // list is already empty.
                                        pageNo == 1 && modelArrayList.isNotEmpty() -> modelArrayList.clear()
                                        else -> hideBottomProgress()
                                    }
                                    modelArrayList.addAll(response.data.recordList!!)
                                    rootView.rvCustomer.adapter!!.notifyDataSetChanged()
                                    // hideCustomProgress above made the RecyclerView visible. An
                                    // empty result switches it back to GONE and shows
                                    // tvNoDataFound instead.
                                    if (modelArrayList.isEmpty()) {
                                        rootView.tvNoDataFound.visibility = View.VISIBLE
                                        rootView.rvCustomer.visibility = View.GONE
                                    } else {
                                        rootView.tvNoDataFound.visibility = View.GONE
                                        rootView.rvCustomer.visibility = View.VISIBLE
                                    }
                                }
                                else -> {
                                    // Without view permission, the existing rows and the adapter
                                    // are left untouched, and only layoutaccessdeny becomes
                                    // visible, followed by a dialog.
                                    rootView.layoutaccessdeny.visibility = View.VISIBLE
                                    activity!!.showDialog {
                                        setMessage("You do not have permission to view customers")
                                        setPositiveButton("OK", null)
                                    }
                                }
                            }
                        }
                        else ->
                            activity!!.showDialog {
                                setMessage(response.message)
                                setPositiveButton("OK", null)
                            }

                    }
                },
                { throwable: Throwable ->

                    activity!!.hideProgress()
                    when (pageNo) {
                        1 -> hideCustomProgress()
                        else -> hideBottomProgress()
                    }
                    // Only HTTP errors carry a status code; 401 means the auth code is no longer valid
                    when ((throwable as? HttpException)?.code()) {
                        // A 401 opens the auth code dialog for this fragment instead of an error
                        // message with Retry. Non-HTTP throwables give a null code and go to the
                        // else branch.
                        401 -> {
                            showAuthCodeDialog(this@CustomerListFragment)
                        }
                        else -> {
                            try {
                                // Retry repeats the load with the same filters and page number.
                                if (throwable is SocketTimeoutException) {
                                    activity!!.showDialog {
                                        setMessage("The request timed out")
                                        setPositiveButton("Retry") { _, _ ->
                                            getContactList(companyName, contactName, pageNo)
                                        }
                                    }
                                } else if (throwable is UnknownHostException) {
                                    activity!!.showDialog {
                                        setMessage("No internet connection")
                                        setPositiveButton("Retry") { _, _ ->
                                            getContactList(companyName, contactName, pageNo)
                                        }
                                    }
                                } else if (throwable is ConnectException) {
                                    activity!!.showDialog {
                                        setMessage("Could not connect to the server")
                                        setPositiveButton("Retry") { _, _ ->
                                            getContactList(companyName, contactName, pageNo)
                                        }
                                    }
                                } else {
                                    activity!!.showDialog {
                                        setMessage("Something went wrong")
                                        setPositiveButton("Retry") { _, _ ->
                                            getContactList(companyName, contactName, pageNo)
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                },
                {
                    // Before the request, page 1 hides the RecyclerView and later pages show
                    // fmBottom, alongside the activity-wide progress indicator.
                    activity!!.showProgress()
                    when (pageNo) {
                        1 -> showCustomProgress()
                        else -> showBottomProgress()
                    }


                },
                {
                    // Mirrors the start lambda: page 1 makes the RecyclerView visible again and
                    // later pages hide fmBottom.
                    activity!!.hideProgress()
                    when (pageNo) {
                        1 -> hideCustomProgress()
                        else -> hideBottomProgress()
                    }


                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The page-1 loading state is only the hidden RecyclerView. getContactList shows the
     * activity's progress indicator alongside it.
     */
    private fun showCustomProgress() {
        rootView.rvCustomer.visibility = View.GONE
    }

    private fun hideCustomProgress() {
        rootView.rvCustomer.visibility = View.VISIBLE
    }

    /**
     * fmBottom marks a load of a page after the first. Any error while toggling it is only
     * printed.
     */
    private fun showBottomProgress() {
        try {
            rootView.fmBottom.visibility = View.VISIBLE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun hideBottomProgress() {
        try {
            rootView.fmBottom.visibility = View.GONE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
