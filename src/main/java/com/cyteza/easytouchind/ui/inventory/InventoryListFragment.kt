/*
 * Shows the inventory list in a RecyclerView, loading pages from the inventory list API with the
 * stored auth code and lets the user search, add, edit and delete items. The modelArrayList held
 * here is the same list the adapter renders, so every load or delete changes that list in place
 * and then notifies the adapter. Setup runs in a fixed order: onAttach keeps the host activity,
 * onCreateView inflates the layout, wires the buttons, builds the adapter and fetches page 1. The
 * search dialog, pull-to-refresh, the endless-scroll listener and a returning create/edit screen
 * all reload through getInventoryList. The name field carries the current search term into later
 * pages, and the permission flags from the latest response decide which actions are allowed.
 */
package com.cyteza.easytouchind.ui.inventory

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.sybetia.droidmotion.listener.BottomNavigationViewListener
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputEditText
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.BaseData
import com.cyteza.easytouchind.base.RecyclerAdapter
import com.cyteza.easytouchind.requestModels.DeleteInventoryItemRequest
import com.cyteza.easytouchind.requestModels.InventoryListRequest
import com.cyteza.easytouchind.responseModels.inventoryList.InventoryListData
import com.cyteza.easytouchind.responseModels.inventoryList.InventoryListRecord
import com.cyteza.easytouchind.service.ApiProvider
import com.cyteza.easytouchind.ui.dashboard.MainActivity
import com.cyteza.easytouchind.utils.APPEND
import com.cyteza.easytouchind.utils.DialogueModel
import com.cyteza.easytouchind.utils.EndlessRecyclerViewScrollListener
import com.cyteza.easytouchind.utils.LOADMORE
import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.loadPreferences
import com.cyteza.easytouchind.utils.showAuthCodeDialog
import com.cyteza.easytouchind.utils.showDialog
import com.cyteza.easytouchind.utils.showProgress
import com.cyteza.easytouchind.utils.toast
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.HttpException
import unnamed.Network

/**
 * Must be hosted by MainActivity, because onAttach casts its context to that type and nearly every
 * method dereferences the result with !!.
 */
class InventoryListFragment : Fragment() {



    /**
     * Set in onAttach and dereferenced with !! throughout, so no method here may run before the
     * fragment is attached.
     */
    var mainActivity: MainActivity? = null
    /**
     * Only read, through safe calls in setListener and onResume; while it is null those calls do
     * nothing, and it is internal so it can be set from elsewhere in the module.
     */
    internal var bottomNavListener: BottomNavigationViewListener? = null
    /**
     * Current search term, stored lowercased; the endless-scroll listener passes it with each
     * later page, and cancel, pull-to-refresh and a returning create/edit screen reset it to
     * empty.
     */
    private var name = ""
    /**
     * Handed to the adapter as the same instance, so it holds the loaded records plus the LOADMORE
     * and APPEND marker records that getInventoryList inserts.
     */
    var modelArrayList: ArrayList<InventoryListRecord> = ArrayList()
    /**
     * Replaced on every successful list response; its permission flags (add, view, update, delete)
     * are read with !! each time an action is tapped.
     */
    var inventoryListData = InventoryListData()


    /**
     * Assigned in onCreateView; getInventoryList and callDeleteInventory look views up through it,
     * so they may only run after the view is created.
     */
    lateinit var rootView: View


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment

        rootView = inflater.inflate(R.layout.fragment_inventory_list, container, false)
        // setListener runs before setAdapter, and setAdapter ends by requesting page 1. Any
        // exception is only printed, and the inflated view is still returned.
        try {
            setListener()
            setAdapter()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return rootView
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host is not MainActivity.
        mainActivity = context as MainActivity
    }

    /**
     * Builds a non-cancelable search dialog, so it can only be closed through its cancel or search
     * button, and each of those reloads page 1.
     */
    private fun showSearchDialog() {
        try {
            val searchDialog = Dialog(mainActivity!!, R.style.my_dialog)
            searchDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            searchDialog.setCancelable(false)
            searchDialog.setContentView(R.layout.dialog_inventory_search)

            val etName = searchDialog.findViewById(R.id.edtSearchName) as TextInputEditText
            val tvCancle = searchDialog.findViewById(R.id.tvCancel) as AppCompatTextView
            val tvCreate = searchDialog.findViewById(R.id.btnSearch) as MaterialButton

            // The field is cleared again just before show, so the dialog always opens with an
            // empty box whatever the current term is.
            etName.setText(name)

            // Cancel drops any search and reloads page 1 unfiltered.
            tvCancle.setOnClickListener {
                searchDialog.dismiss()
                name = ""
                getInventoryList(1, name)
            }

            // The typed text is lowercased before it is stored and sent. For example, "Bolt"
            // becomes "bolt", and that value is also used by later endless-scroll pages.
            tvCreate.setOnClickListener {
                searchDialog.dismiss()
                name = etName.text.toString().lowercase()
                getInventoryList(1, etName.text.toString().lowercase())
            }


            etName.setText("")

            searchDialog.show()


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Wires the create button, the search icon and pull-to-refresh. Each tap is checked against
     * the permission flags in inventoryListData at the moment of the tap.
     */
    private fun setListener() {
        try {
            bottomNavListener?.showBottomNavigationView()
            rootView.findViewById<FloatingActionButton>(R.id.fabCreateInventory)
                .setOnClickListener {
                    // Opens CreateItemActivity with request code 101, which is the code
                    // onActivityResult checks before reloading. Without add permission it shows an
                    // alert instead.
                    if (inventoryListData.permission!!.add) {
                        val intent = Intent(mainActivity!!, CreateItemActivity::class.java)
                        mainActivity!!.startActivityForResult(intent, 101)
                    } else {
                        mainActivity!!.showDialog(
                            builderFunction = {
                                DialogueModel(
                                    getString(R.string.alert),
                                    getString(R.string.you_dont_have_permission)
                                )
                            }
                        )
                    }
                }


            // Search needs the view permission; otherwise only the alert is shown.
            rootView.findViewById<AppCompatImageView>(R.id.ivSearch).setOnClickListener {
                if (inventoryListData.permission!!.view) {
                    showSearchDialog()
                } else {
                    mainActivity!!.showDialog(
                        builderFunction = {
                            DialogueModel(
                                getString(R.string.alert),
                                getString(R.string.you_dont_have_permission)
                            )
                        }
                    )
                }
            }

            // Refresh clears the search term and reloads page 1 through the default arguments.
            // getInventoryList stops the refresh spinner as soon as it starts.
            rootView.findViewById<SwipeRefreshLayout>(R.id.swipeInventory).setOnRefreshListener {
                name = ""
                getInventoryList()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the vertical list, connects row clicks to the options menu, attaches endless
     * scrolling and starts the first load.
     */
    private fun setAdapter() {
        try {

            val rvInventoryList = rootView.findViewById<RecyclerView>(R.id.rvInventoryList)
            rvInventoryList.layoutManager = LinearLayoutManager(
                mainActivity!!,
                RecyclerView.VERTICAL,
                false
            )

            // The adapter reports clicks with an action string. Only "Options" is acted on;
            // "itemView" is accepted and ignored.
            rvInventoryList.adapter = RecyclerAdapter(mainActivity!!,
                modelArrayList as List<InventoryListRecord>,
                object : RecyclerAdapter.OnItemClickListener {
                    override fun onItemClick(
                        view: View,
                        position: Int,
                        data: BaseData,
                        action: String
                    ) {
                        val model = data as InventoryListRecord
                        when {
                            action.equals("Options", true) -> {
                                val pop: PopupMenu
                                // Wraps the activity in popmenustyle so the popup menu uses that
                                // theme.
                                val ctw = ContextThemeWrapper(mainActivity!!, R.style.popmenustyle)
                                pop = PopupMenu(ctw, view)
                                pop.setOnMenuItemClickListener { item ->
                                    return@setOnMenuItemClickListener when (item.itemId) {
                                        R.id.menu_edit -> {
                                            // Editing reuses CreateItemActivity with request code
                                            // 101, passing type=true and the item id as text under
                                            // "Data"; the list reloads when that screen returns
                                            // with data.
                                            if (inventoryListData.permission!!.update) {
                                                val intent = Intent(
                                                    mainActivity!!,
                                                    CreateItemActivity::class.java
                                                )
                                                intent.putExtra("type", true)
                                                intent.putExtra("Data", model.itemId.toString())
                                                mainActivity!!.startActivityForResult(intent, 101)
                                            } else {
                                                mainActivity!!.showDialog(
                                                    builderFunction = {
                                                        DialogueModel(
                                                            getString(R.string.alert),
                                                            getString(R.string.you_dont_have_permission)
                                                        )
                                                    }
                                                )
                                            }
                                            // Returning true marks the menu click as handled; ids
                                            // not listed fall through to false.
                                            true
                                        }
                                        R.id.menu_delete -> {
                                            // Delete first asks for confirmation; only the confirm
                                            // callback calls callDeleteInventory, using the item
                                            // id and the adapter position captured when the menu
                                            // was opened.
                                            if (inventoryListData.permission!!.delete) {
                                                mainActivity!!.showDialog(
                                                    builderFunction = {
                                                        DialogueModel(
                                                            getString(R.string.alert),
                                                            getString(R.string.do_you_want_to_delete_this_item),
                                                            {
                                                                callDeleteInventory(
                                                                    model.itemId.toString(),
                                                                    position
                                                                )
                                                            })
                                                    }
                                                )

                                            } else {
                                                mainActivity!!.showDialog(
                                                    builderFunction = {
                                                        DialogueModel(
                                                            getString(R.string.alert),
                                                            getString(R.string.you_dont_have_permission)
                                                        )
                                                    }
                                                )
                                            }
                                            true
                                        }
                                        else -> false
                                    }
                                }
                                pop.inflate(R.menu.menu_customer)
                                try {
                                    // Uses reflection on PopupMenu's private mPopup field to call
                                    // setForceShowIcon(true), so menu icons are drawn.
                                    val fieldPopup =
                                        PopupMenu::class.java.getDeclaredField("mPopup")
                                    fieldPopup.isAccessible = true
                                    val mPopup = fieldPopup.get(pop)
                                    mPopup.javaClass
                                        .getDeclaredMethod(
                                            "setForceShowIcon",
                                            Boolean::class.java
                                        )
                                        .invoke(mPopup, true)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                } finally {
                                    // The finally block shows the menu even when the reflection
                                    // fails, in which case the icons are not drawn.
                                    pop.show()
                                }
                            }
                            action.equals("itemView", true) -> {

                            }
                        }
                    }
                })
            // Declares that item changes do not change the RecyclerView's own size.
            rvInventoryList.setHasFixedSize(true)
            // For each further page the listener reports, the current search term is passed on, so
            // scrolling keeps the active filter.
            rvInventoryList.addOnScrollListener(object : EndlessRecyclerViewScrollListener(
                (rvInventoryList.layoutManager)!!
            ) {
                override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                    getInventoryList(page, name)
                }
            })

            // Initial load: page 1 with no search term.
            getInventoryList(1)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Sends a delete request for one item. On success it removes the row at the given position; on
     * failure it shows a dialog whose confirm button repeats this call with the same id and
     * position.
     */
    fun callDeleteInventory(itemId: String, position: Int) {
        try {
            val deleteInventoryItemRequest = DeleteInventoryItemRequest()
            // The auth code comes from the preference stored under "auth_code".
            deleteInventoryItemRequest.authenticationCode =
                loadPreferences(mainActivity!!, "auth_code")
            deleteInventoryItemRequest.itemId = itemId


            // Network.request gets the API call and four lambdas: the response handler, the error
            // handler, and two that show and hide the progress indicator.
            Network.request(mainActivity!!,
                ApiProvider.provideApi()
                    .deleteInventoryItemAsync(request = deleteInventoryItemRequest),
                {
                    hideProgress(mainActivity!!)
                    if (it.isSuccess) {

                        val rvInventoryList = rootView.findViewById<RecyclerView>(R.id.rvInventoryList)
                        // The row is removed from the shared list first, and then only that
                        // position is notified, so the adapter animates a single removal.
                        modelArrayList.removeAt(position)
                        rvInventoryList.adapter!!.notifyItemRemoved(position)

                        mainActivity!!.toast(it.message)
                    } else {
                        mainActivity!!.showDialog(
                            builderFunction = {
                                DialogueModel(
                                    getString(R.string.alert),
                                    it.message
                                )
                            }
                        )
                    }
                },
                {
                    hideProgress(mainActivity!!)
                    // A 401 response opens the auth code dialog with this fragment instead of an
                    // error message.
                    if (it is HttpException && it.code() == 401) {
                        showAuthCodeDialog(this)
                    } else {
                        try {
                            // Timeouts, unknown host and connection failures all show the
                            // socket_timeout text. Confirming repeats the delete, and the negative
                            // button does nothing.
                            if (it is SocketTimeoutException) {
                                mainActivity!!.showDialog(
                                    builderFunction = {
                                        DialogueModel(
                                            getString(R.string.alert),
                                            getString(R.string.socket_timeout),
                                            onPositiveBtnClicked = {
                                                callDeleteInventory(itemId, position)
                                            },
                                            onNegativeBtnClicked = {

                                            })
                                    }
                                )
                            } else if (it is UnknownHostException) {
                                mainActivity!!.showDialog(
                                    builderFunction = {
                                        DialogueModel(
                                            getString(R.string.alert),
                                            getString(R.string.socket_timeout),
                                            onPositiveBtnClicked = {
                                                callDeleteInventory(itemId, position)
                                            },
                                            onNegativeBtnClicked = {

                                            })
                                    }
                                )
                            } else if (it is ConnectException){
                                mainActivity!!.showDialog(
                                    builderFunction = {
                                        DialogueModel(
                                            getString(R.string.alert),
                                            getString(R.string.socket_timeout),
                                            onPositiveBtnClicked = {
                                                callDeleteInventory(itemId, position)
                                            },
                                            onNegativeBtnClicked = {

                                            })
                                    }
                                )
                            } else{
                                // Any other failure shows the generic message with the same retry
                                // option.
                                mainActivity!!.showDialog(
                                    builderFunction = {
                                        DialogueModel(
                                            getString(R.string.alert),
                                            getString(R.string.generic_failure),
                                            onPositiveBtnClicked = {
                                                callDeleteInventory(itemId, position)
                                            },
                                            onNegativeBtnClicked = {

                                            })
                                    }
                                )
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                },
                {
                    // These last two lambdas show and hide the full-screen progress indicator.
                    mainActivity!!.showProgress()
                },
                {
                    hideProgress(mainActivity!!)
                }
            )

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Requests one page of inventory, newest first, and updates the shared list and the
     * empty-state views. Page 1 replaces the list, while later pages are appended behind a
     * LOADMORE marker. The defaults give an unfiltered page 1, which is what refresh and
     * onActivityResult rely on.
     */
    fun getInventoryList(pageNo: Int = 1, name: String = "") {
        try {
            // Stops the pull-to-refresh spinner when the request starts rather than when it
            // finishes.
            rootView.findViewById<SwipeRefreshLayout>(R.id.swipeInventory).isRefreshing = false
            val inventoryListRequest = InventoryListRequest()
            inventoryListRequest.authenticationCode = loadPreferences(mainActivity!!, "auth_code")
            // Descending order, a page size sent as the text "2000", and an empty sort column
            // name; search carries the lowercased term or an empty string.
            inventoryListRequest.isAscendingOrder = false
            inventoryListRequest.pageNumber = pageNo
            inventoryListRequest.pageSize = "2000"
            inventoryListRequest.sortColumnName = ""
            inventoryListRequest.search = name

            Network.request(mainActivity!!,
                ApiProvider.provideApi().inventoryListAsync(request = inventoryListRequest),
                { response ->
                    if (response.isSuccess) {
                        // Replacing the data also replaces the permission flags, so each loaded
                        // page refreshes what the user may do.
                        inventoryListData = response.data!!
                        if (inventoryListData.records!!.isNotEmpty()) {

                            // Appends only while totalRecords is at least the page number. For
                            // example, with totalRecords 35, page 2 passes (35 >= 2); with
                            // totalRecords 1, page 2 goes to the else branch.
                            if (inventoryListData.totalRecords!! >= pageNo) {


                                // Page 1 replaces everything, so a new search or refresh never
                                // mixes in old rows.
                                if (pageNo == 1) {
                                    modelArrayList.clear()
                                    modelArrayList.addAll(inventoryListData.records!!)
                                } else {
                                    // The size before adding is where the LOADMORE marker lands.
                                    // For example, with 6 entries (5 records and an APPEND
                                    // marker), the marker goes in at index 6, followed by the new
                                    // records.
                                    val scrollPosition = modelArrayList.size
                                    modelArrayList.add(InventoryListRecord(type = LOADMORE))
                                    modelArrayList.addAll(inventoryListData.records!!)
                                    rootView.findViewById<RecyclerView>(R.id.rvInventoryList).adapter!!
                                        .notifyItemInserted(scrollPosition)
                                }
                                // Each non-empty page ends with an APPEND marker. Earlier markers
                                // stay where they are, so after page 2 the list is page-1 records,
                                // APPEND, LOADMORE, page-2 records, APPEND.
                                modelArrayList.add(InventoryListRecord(type = APPEND))
                                rootView.findViewById<RecyclerView>(R.id.rvInventoryList).adapter!!
                                    .notifyDataSetChanged()

                                rootView.findViewById<RecyclerView>(R.id.rvInventoryList).visibility =
                                    View.VISIBLE
                                rootView.findViewById<AppCompatTextView>(R.id.tvNoData).visibility =
                                    View.GONE
                            } else {
                                // When page 1 fails the count check, the list is hidden and the
                                // no-data text is shown; the existing rows are only rebound, not
                                // cleared.
                                if (pageNo == 1) {
                                    rootView.findViewById<RecyclerView>(R.id.rvInventoryList).adapter!!
                                        .notifyDataSetChanged()
                                    rootView.findViewById<RecyclerView>(R.id.rvInventoryList).visibility =
                                        View.GONE
                                    rootView.findViewById<AppCompatTextView>(R.id.tvNoData).visibility =
                                        View.VISIBLE

                                } else {


                                    // A later page that fails the check keeps the list visible and
                                    // only hides the bottom loader.
                                    rootView.findViewById<RecyclerView>(R.id.rvInventoryList).visibility =
                                        View.VISIBLE
                                    rootView.findViewById<AppCompatTextView>(R.id.tvNoData).visibility =
                                        View.GONE
                                    hideBottomProgress()
                                }
                            }
                        } else if (pageNo == 1) {
                            // A first page with no records hides the list and shows the no-data
                            // text; an empty later page (past the last record) keeps the list.
                            rootView.findViewById<RecyclerView>(R.id.rvInventoryList).adapter!!
                                .notifyDataSetChanged()
                            rootView.findViewById<RecyclerView>(R.id.rvInventoryList).visibility =
                                View.GONE
                            rootView.findViewById<AppCompatTextView>(R.id.tvNoData).visibility =
                                View.VISIBLE
                        }


                    } else {
                        // An unsuccessful response hides the list, shows the no-data text and
                        // shows the server's message in an alert.
                        rootView.findViewById<RecyclerView>(R.id.rvInventoryList).adapter!!
                            .notifyDataSetChanged()
                        rootView.findViewById<RecyclerView>(R.id.rvInventoryList).visibility =
                            View.GONE
                        rootView.findViewById<AppCompatTextView>(R.id.tvNoData).visibility =
                            View.VISIBLE
                        mainActivity!!.showDialog(
                            builderFunction = {
                                DialogueModel(
                                    getString(R.string.alert),
                                    response.message
                                )
                            }
                        )
                    }
                }, {
                    // A 401 error opens the auth code dialog; other errors hide the list and show
                    // a message chosen by exception type.
                    if (it is HttpException && it.code() == 401) {
                        showAuthCodeDialog(this)
                    } else {
                        rootView.findViewById<RecyclerView>(R.id.rvInventoryList).adapter!!
                            .notifyDataSetChanged()
                        rootView.findViewById<RecyclerView>(R.id.rvInventoryList).visibility =
                            View.GONE
                        rootView.findViewById<AppCompatTextView>(R.id.tvNoData).visibility =
                            View.VISIBLE
                        try {
                            // Each exception type gets its own message, and the unknown-host
                            // dialog gets empty button callbacks. None of these dialogs retries
                            // the load.
                            if (it is SocketTimeoutException) {
                                mainActivity!!.showDialog(
                                    builderFunction = {
                                        DialogueModel(
                                            getString(R.string.alert),
                                            getString(R.string.socket_timeout)
                                        )
                                    }
                                )
                            } else if (it is UnknownHostException) {
                                mainActivity!!.showDialog(
                                    builderFunction = {
                                        DialogueModel(
                                            getString(R.string.alert),
                                            getString(R.string.unknow_host),
                                            onPositiveBtnClicked = {
                                            },
                                            onNegativeBtnClicked = {

                                            })
                                    }
                                )
                            } else if (it is ConnectException) {
                                mainActivity!!.showDialog(
                                    builderFunction = {
                                        DialogueModel(
                                            getString(R.string.alert),
                                            getString(R.string.no_internet_connection)
                                        )
                                    }
                                )
                            } else {
                                mainActivity!!.showDialog(
                                    builderFunction = {
                                        DialogueModel(
                                            getString(R.string.alert),
                                            getString(R.string.generic_failure)
                                        )
                                    }
                                )
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }, {
                    // Page 1 uses the full-screen progress indicator, and later pages use the
                    // fmBottom loader under the list, so the visible rows are not covered.
                    if (pageNo == 1) {
                        mainActivity!!.showProgress()
                    } else {
                        showBottomProgress()
                    }

                }, {
                    // Hides whichever indicator the start lambda showed, based on the same page
                    // number check.
                    if (pageNo == 1) {
                        hideProgress(mainActivity!!)
                    } else {
                        hideBottomProgress()
                    }

                })
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Shows the bottom navigation again whenever the fragment returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        bottomNavListener?.showBottomNavigationView()


    }



    /**
     * requireView throws once the view is gone; the exception is caught, so a late call from a
     * request callback only prints a stack trace.
     */
    fun showBottomProgress() {
        try {
            requireView().findViewById<FrameLayout>(R.id.fmBottom).visibility =
                View.VISIBLE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Hides the loader under the list. It is called from the load callbacks and from the branch
     * for a later page that fails the count check.
     */
    fun hideBottomProgress() {
        try {
            requireView().findViewById<FrameLayout>(R.id.fmBottom).visibility = View.GONE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reloads only for request code 101 and only when result data is present; the result code is
     * not checked. The search term is cleared so the new or edited item appears in the unfiltered
     * list.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 101) {
            if (data != null) {
                name = ""
                getInventoryList()
            }
        }
    }

    companion object {
        /**
         * Fixed tag string for this fragment, available to callers through the companion object.
         */
        const val TAG = "InventoryListFragment"
    }


}
