/*
 * Shows a paged list of supplier contacts loaded from the server and lets the user activate,
 * de-activate, edit, delete or open each one. getContactList is the single loading path: it runs
 * when the page becomes visible, on swipe-to-refresh, on endless scroll and after a successful
 * activate or delete. On page 1 it replaces the shared modelArrayList, and on later pages it
 * appends to it. Each successful load also stores the returned ContactListData, whose permission
 * flags gate the create, edit and view actions. Calls go through Network.request with success,
 * error and progress callbacks, and network failures offer a Retry that repeats the same call with
 * the same arguments.
 */
package com.cyteza.easytouchind.ui.contacts

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.sybetia.droidmotion.listener.BottomNavigationViewListener
import com.google.android.material.floatingactionbutton.FloatingActionButton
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
import com.cyteza.easytouchind.utils.EndlessRecyclerViewScrollListener
import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.loadPreferences
import com.cyteza.easytouchind.utils.showAuthCodeDialog
import com.cyteza.easytouchind.utils.showDialog
import com.cyteza.easytouchind.utils.showProgress
import com.cyteza.easytouchind.utils.toast
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import retrofit2.HttpException
import unnamed.Network

class SupplierListFragment : Fragment() {

    /**
     * Assigned in onCreateView. Every helper reads it, so none of them may run before the view is
     * inflated.
     */
    lateinit var rootView: View
    /**
     * Backing list handed to RecyclerAdapter in setAdapter. It is mutated in place, never
     * reassigned, so the adapter keeps seeing the same instance. The adapter is then told about
     * changes with notifyDataSetChanged or notifyItemRemoved.
     */
    private val modelArrayList = ArrayList<ContactRecord>()
    /**
     * Set in onAttach and dereferenced with !! throughout. Code touching it before attach, or
     * after the fragment loses its host, will throw.
     */
    var activity: MainActivity? = null
    internal var bottomNavListener: BottomNavigationViewListener? = null
    /**
     * Parent fragment, notified with the current search terms after an unfiltered load.
     */
    var mCallback: SearchUpdateListener? = null
    /**
     * Replaced by each successful list response. The add and update flags read by the create
     * button and the "edit" action therefore reflect the most recent load.
     */
    private var contactListData = ContactListData()

    /**
     * Fails fast with ClassCastException when the MainActivity set in onAttach does not implement
     * BottomNavigationViewListener. The listener is later needed to hide the bottom bar before
     * opening a contact's detail.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (activity !is BottomNavigationViewListener) {
            throw ClassCastException("$activity must implement BottomNavigationViewListener")
        }
        bottomNavListener = activity as BottomNavigationViewListener
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Hard cast: it throws if there is no parent fragment or the parent does not implement
        // SearchUpdateListener. This fragment must therefore be hosted as a child fragment.
        mCallback = getParentFragment() as SearchUpdateListener
        // Throws ClassCastException when the host is any activity other than MainActivity.
        activity = context as MainActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_customer_list, container, false)
        // Must run after rootView is assigned, because setAdapter looks up the RecyclerView inside
        // it.
        setAdapter()
        rootView.findViewById<FloatingActionButton>(R.id.fabCreateCustomer).setOnClickListener {

            // permission comes from the last list response. The !! throws if the button is tapped
            // before a load has supplied permission data.
            if (contactListData.permission!!.add) {
                val intent = Intent(activity!!, CreateContactActivity::class.java)
                intent.putExtra("from", "supplier")
                // Started through the activity, so the result for request code 101 is delivered to
                // MainActivity's onActivityResult, not to this fragment.
                activity!!.startActivityForResult(intent, 101)
            } else {
                activity!!.showDialog {
                    setTitle("Permission Denied")
                    setMessage("You don't have permission to Create any Contact.")
                    setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
                }
            }

        }
        // Pull-to-refresh reloads page 1 with no search filters. getContactList turns the spinner
        // off immediately when it starts, so the spinner does not track the request.
        rootView.findViewById<SwipeRefreshLayout>(R.id.swipeCustomer).setOnRefreshListener {

            getContactList()

        }
        return rootView
    }

    /**
     * Reloads page 1 every time the fragment becomes visible to the user. The load runs in a
     * coroutine on the main dispatcher after a 100 ms pause. The coroutine lives in GlobalScope,
     * so it is not cancelled with the fragment.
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
     * Wires the RecyclerView's vertical layout manager, the adapter over modelArrayList and the
     * endless-scroll listener. Any exception during setup is printed and swallowed, which can
     * leave the list only partly configured.
     */
    private fun setAdapter() {

        try {

            rootView.findViewById<RecyclerView>(R.id.rvCustomer).layoutManager =
                LinearLayoutManager(activity!!, LinearLayoutManager.VERTICAL, false)
            rootView.findViewById<RecyclerView>(R.id.rvCustomer).adapter = RecyclerAdapter (
                activity!!,
                modelArrayList,
                object : RecyclerAdapter.OnItemClickListener {
                    // RecyclerAdapter reports which control was tapped through the string
                    // argument. "active", "deActive", "edit" and "delet" pick an action, and any
                    // other value opens the contact's detail screen.
                    override fun onItemClick(view: View, position: Int, data: BaseData, string: String) {
                        val record = data as ContactRecord

                        when (string) {
                            "active" -> activity!!.showDialog {
                                setTitle("Activate this customer?")
                                setMessage("Activated customer will be available for selection in other module.")
                                setPositiveButton("Activate") { _, _ ->
                                    callActivateContact(true, "${record.customerId}", position)
                                }
                                setNegativeButton("Cancel") { dialog, _ -> dialog.dismiss() }
                            }
                            "deActive" -> activity!!.showDialog {
                                setTitle("Are you sure?")
                                setMessage(
                                    "This Customer will no longer available for selection\n" +
                                            "in other modules like invoice creation"
                                )
                                setPositiveButton("De-activate") { _, _ ->
                                    callActivateContact(false, "${record.customerId}", position)
                                }
                                setNegativeButton("Cancel") { dialog, _ -> dialog.dismiss() }
                            }
                            "edit" -> {
                                // If permission is null, the safe call yields null and the !!
                                // throws a NullPointerException instead of showing the denial
                                // dialog.
                                if (contactListData.permission?.update!!) {
                                    val intent = Intent(activity!!, CreateContactActivity::class.java)
                                    intent.putExtra("from", "supplier")
                                    intent.putExtra("for", "edit")
                                    intent.putExtra("id", "${record.customerId}")
                                    activity!!.startActivityForResult(intent, 101)

                                } else {
                                    activity!!.showDialog {
                                        setTitle("Permission Denied")
                                        setMessage("You don't have permission to Edit this Contact.")
                                        setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
                                    }
                                }
                            }
                            "delet" -> {
                                activity!!.showDialog {
                                    setTitle("You want to delete this customer?")
                                    setPositiveButton("Yes") { dialog, _ ->
                                        callDeleteContact(position, "${record.customerId}")
                                        dialog.dismiss()
                                    }
                                    setNegativeButton("No") { dialog, _ -> dialog.dismiss() }
                                }
                            }
                            else -> {

                                // The bottom navigation is hidden before MainActivity switches to
                                // the detail screen.
                                bottomNavListener!!.hideBottomNavigationView()
                                activity!!.goToCustomerDetail("${record.customerId}", record.isSupplier)
                            }
                        }
                    }
                })
            rootView.findViewById<RecyclerView>(R.id.rvCustomer).setHasFixedSize(true)
            val scrollListener =
                object : EndlessRecyclerViewScrollListener(rootView.findViewById<RecyclerView>(R.id.rvCustomer).layoutManager!!) {
                    override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {

                        // Later pages are requested with empty company and contact filters, even
                        // if an earlier load used a search.
                        getContactList(pageNo = page)

                    }
                }

            rootView.findViewById<RecyclerView>(R.id.rvCustomer).addOnScrollListener(scrollListener)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the activate or de-activate request for one supplier. On success, it reloads the list
     * rather than patching the row.
     */
    internal fun callActivateContact(active: Boolean, clientId: String, position: Int) {
        try {
            val request = ActiveDeactiveContactRequest()
            request.authenticationCode = loadPreferences(activity!!, "auth_code")
            // toInt throws NumberFormatException for a non-numeric id. The outer catch prints it,
            // and no request is sent.
            request.customerId = clientId.toInt()
            // This screen only handles suppliers, so the flag is fixed to true.
            request.isSupplier = true
            request.isActive = active

            val getCall = ApiProvider.provideApi().activeDeactiveContactAsync(request = request)

            // doOnSubscribe and doOnTerminate are empty for this call, so no progress indicator is
            // shown while it runs.
            Network.request<BaseResponseModel>(activity!!, call = getCall, success = {

                if (it.isSuccess) {

                    // The row stays (the list is not filtered by status). Reloads page 1, which
                    // clears modelArrayList and refills it from the server.
                    getContactList()
                    activity!!.toast(it.message)
                } else {
                    // A server-side failure shows its message with only an OK button and no retry.
                    activity!!.showDialog {
                        setMessage(it.message)
                        setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
                    }
                }

            }, error = {
                activity!!.hideProgress()
                // An expired authentication code comes back as HTTP 401
                if (it is HttpException && it.code() == 401) {
                    // showAuthCodeDialog handles the 401 instead of the retry dialogs below.
                    showAuthCodeDialog()
                } else {
                    try {
                        // Each network exception type gets its own message. Retry re-invokes
                        // callActivateContact with the same active flag, id and position.
                        if (it is SocketTimeoutException) {
                            activity!!.showDialog {
                                setMessage("Connection timed out.")
                                setPositiveButton("Retry") { _, _ -> callActivateContact(active, clientId, position) }
                                setNegativeButton("Cancel") { dialog, _ -> dialog.dismiss() }
                            }
                        } else if (it is UnknownHostException) {
                            activity!!.showDialog {
                                setMessage("No internet connection.")
                                setPositiveButton("Retry") { _, _ -> callActivateContact(active, clientId, position) }
                                setNegativeButton("Cancel") { dialog, _ -> dialog.dismiss() }
                            }
                        } else if (it is ConnectException) {
                            activity!!.showDialog {
                                setMessage("Unable to connect to server.")
                                setPositiveButton("Retry") { _, _ -> callActivateContact(active, clientId, position) }
                                setNegativeButton("Cancel") { dialog, _ -> dialog.dismiss() }
                            }
                        } else {
                            activity!!.showDialog {
                                setMessage("Something went wrong.")
                                setPositiveButton("Retry") { _, _ -> callActivateContact(active, clientId, position) }
                                setNegativeButton("Cancel") { dialog, _ -> dialog.dismiss() }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }, doOnSubscribe = {
            }, doOnTerminate = {
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Deletes one supplier by id. On success, the row is removed locally and then page 1 is
     * reloaded from the server.
     */
    internal fun callDeleteContact(position: Int, customerID: String) {
        try {
            val request = DeleteCustomerRequest()
            request.authenticationCode = loadPreferences(activity!!, "auth_code")
            // The id is sent as the String received, with no parsing, unlike callActivateContact.
            request.customersId = customerID
            val getCall = ApiProvider.provideApi().deleteContactAsync(request = request)
            Network.request<BaseResponseModel>(activity!!, call = getCall, success = {

                if (it.isSuccess) {
                    activity!!.hideProgress()
                    // The range check guards against a position that no longer exists after a
                    // reload. With 5 rows, position 5 is skipped, while position 4 is removed and
                    // animated out.
                    if (position in modelArrayList.indices) {
                        modelArrayList.removeAt(position)
                        rootView.findViewById<RecyclerView>(R.id.rvCustomer).adapter!!.notifyItemRemoved(position)
                    }
                    // The page 1 reload clears modelArrayList and refills it, so the local removal
                    // above is only visible until the response arrives.
                    getContactList()
                    activity!!.toast(it.message)
                } else {
                    activity!!.showDialog {
                        setMessage(it.message)
                        setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
                    }
                }

            }, error = {
                try {
                    // Every error here, including HTTP errors, leads to one of these dialogs.
                    // Retry repeats the delete with the same position and id.
                    if (it is SocketTimeoutException) {
                        activity!!.showDialog {
                            setMessage("Connection timed out.")
                            setPositiveButton("Retry") { _, _ -> callDeleteContact(position, customerID) }
                            setNegativeButton("Cancel") { dialog, _ -> dialog.dismiss() }
                        }
                    } else if (it is UnknownHostException) {
                        activity!!.showDialog {
                            setMessage("No internet connection.")
                            setPositiveButton("Retry") { _, _ -> callDeleteContact(position, customerID) }
                            setNegativeButton("Cancel") { dialog, _ -> dialog.dismiss() }
                        }
                    } else if (it is ConnectException) {
                        activity!!.showDialog {
                            setMessage("Unable to connect to server.")
                            setPositiveButton("Retry") { _, _ -> callDeleteContact(position, customerID) }
                            setNegativeButton("Cancel") { dialog, _ -> dialog.dismiss() }
                        }
                    } else {
                        activity!!.showDialog {
                            setMessage("Something went wrong.")
                            setPositiveButton("Retry") { _, _ -> callDeleteContact(position, customerID) }
                            setNegativeButton("Cancel") { dialog, _ -> dialog.dismiss() }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, doOnSubscribe = {
                activity!!.showProgress()
            }, doOnTerminate = {
                activity!!.hideProgress()
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Loads one page of suppliers, sorted by ModifiedDate ascending and optionally filtered by
     * company and contact person. Page 1 replaces the list, and any other page appends to it. For
     * example, a refresh with 30 rows on screen clears them and adds the fresh page, while pageNo
     * 2 adds its records after the existing ones.
     */
    fun getContactList(companyName: String = "", contactName: String = "", pageNo: Int = 1) {

        try {
            val request = ContactListRequest()
            // Stops the pull-to-refresh spinner before the request is even sent.
            rootView.findViewById<SwipeRefreshLayout>(R.id.swipeCustomer).isRefreshing = false
            request.authenticationCode = loadPreferences(activity!!, "auth_code")
            request.pageNumber = pageNo
            // Sent as a String. Up to 2000 records are asked for per page.
            request.pageSize = "2000"
            request.isSupplier = true
            request.isAscendingOrder = true
            request.sortColumnName = "ModifiedDate"
            request.contactPerson = contactName
            request.companyName = companyName

            val getCall = ApiProvider.provideApi().contactListAsync(request = request)
            Network.request<ContactListResponse>(activity!!, call = getCall, success = {
                activity!!.hideProgress()
                if (pageNo == 1) {
                    hideCustomProgress()
                } else {
                    hideBottomProgress()
                }

                if (it.isSuccess) {

                    // Stored before the view check, so even a denied response updates the
                    // permission flags used by the create and edit handlers.
                    contactListData = it.data

                    if (it.data.permission!!.view) {

                        // The parent is only told about a load that used no filters, and it
                        // receives the two empty strings.
                        if (companyName.isEmpty() && contactName.isEmpty()) {
                            mCallback!!.onSearchUpdate(companyName, contactName)
                        }
                        rootView.findViewById<View>(R.id.layoutaccessdeny).visibility = View.GONE
                        // Clearing happens only for page 1 with existing rows. Otherwise the
                        // bottom indicator is hidden, which also covers a first load into an empty
                        // list.
                        if (pageNo == 1 && modelArrayList.isNotEmpty()) {
                            modelArrayList.clear()
                        } else {
                            hideBottomProgress()
                        }
                        // The !! throws if the response carries no recordList.
                        modelArrayList.addAll(it.data.recordList!!)
                        rootView.findViewById<RecyclerView>(R.id.rvCustomer).adapter!!.notifyDataSetChanged()
                        // An empty result after merging swaps the RecyclerView for the "no data"
                        // text. This covers both an empty first page and a cleared list that
                        // received nothing.
                        if (modelArrayList.isEmpty()) {
                            rootView.findViewById<AppCompatTextView>(R.id.tvNoDataFound).visibility = View.VISIBLE
                            rootView.findViewById<RecyclerView>(R.id.rvCustomer).visibility = View.GONE
                        } else {
                            rootView.findViewById<AppCompatTextView>(R.id.tvNoDataFound).visibility = View.GONE
                            rootView.findViewById<RecyclerView>(R.id.rvCustomer).visibility = View.VISIBLE

                        }
                    } else {

                        // Without view permission, the access-denied overlay is shown and the
                        // existing rows are left in modelArrayList untouched.
                        rootView.findViewById<View>(R.id.layoutaccessdeny).visibility = View.VISIBLE

                        activity!!.showDialog {
                            setTitle("Permission Denied")
                            setMessage("You don't have permission to View Contacts.")
                            setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
                        }
                    }


                } else {
                    // isSuccess false shows the server's message, and the list is left as it was.
                    activity!!.showDialog {
                        setMessage(it.message)
                        setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
                    }
                }

            }, error = {
                activity!!.hideProgress()
                if (pageNo == 1) {
                    hideCustomProgress()
                } else {
                    hideBottomProgress()
                }
                // An expired authentication code comes back as HTTP 401
                if (it is HttpException && it.code() == 401) {
                    // An expired authentication code is handled by showAuthCodeDialog instead of
                    // the retry dialogs.
                    showAuthCodeDialog()
                } else {
                    try {
                        if (it is SocketTimeoutException) {
                            activity!!.showDialog {
                                setMessage("Connection timed out.")
                                // Retry reuses the same filters and page number, so a failed page
                                // 3 is fetched again as page 3 and appended.
                                setPositiveButton("Retry") { _, _ -> getContactList(companyName, contactName, pageNo) }
                                setNegativeButton("Cancel") { dialog, _ -> dialog.dismiss() }
                            }
                        } else if (it is UnknownHostException) {
                            activity!!.showDialog {
                                setMessage("No internet connection.")
                                setPositiveButton("Retry") { _, _ -> getContactList(companyName, contactName, pageNo) }
                                setNegativeButton("Cancel") { dialog, _ -> dialog.dismiss() }
                            }
                        } else if (it is ConnectException) {
                            activity!!.showDialog {
                                setMessage("Unable to connect to server.")
                                setPositiveButton("Retry") { _, _ -> getContactList(companyName, contactName, pageNo) }
                                setNegativeButton("Cancel") { dialog, _ -> dialog.dismiss() }
                            }
                        } else {
                            activity!!.showDialog {
                                setMessage("Something went wrong.")
                                setPositiveButton("Retry") { _, _ -> getContactList(companyName, contactName, pageNo) }
                                setNegativeButton("Cancel") { dialog, _ -> dialog.dismiss() }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }, doOnSubscribe = {
                activity!!.showProgress()
                if (pageNo == 1) {
                    showCustomProgress()
                } else {
                    showBottomProgress()
                }
            }, doOnTerminate = {
                activity!!.hideProgress()
                if (pageNo == 1) {
                    hideCustomProgress()
                } else {
                    hideBottomProgress()
                }
            })


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The "progress" for a first-page load is only the RecyclerView being hidden, and nothing else
     * is shown in its place.
     */
    private fun showCustomProgress() {
        rootView.findViewById<RecyclerView>(R.id.rvCustomer).visibility = View.GONE
    }

    /**
     * Makes the RecyclerView visible again regardless of whether the load produced rows.
     */
    private fun hideCustomProgress() {
        rootView.findViewById<RecyclerView>(R.id.rvCustomer).visibility = View.VISIBLE
    }

    /**
     * fmBottom is the frame used as the loading indicator while appending later pages. Lookup
     * failures are printed and ignored.
     */
    private fun showBottomProgress() {
        try {
            rootView.findViewById<FrameLayout>(R.id.fmBottom).visibility = View.VISIBLE

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Called from the success, error and terminate paths, so hiding an already hidden frame must
     * stay harmless.
     */
    private fun hideBottomProgress() {
        try {
            rootView.findViewById<FrameLayout>(R.id.fmBottom).visibility = View.GONE

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
