/*
 * Shows the bank list in a RecyclerView and turns list taps into create, edit, delete and detail
 * actions. onAttach stores the host as MainActivity, onCreateView inflates the layout, and
 * setAdapter binds modelArrayList to a RecyclerAdapter and starts the first getBankList load. Each
 * successful load replaces the list and stores bankListData, whose permission flags then decide
 * whether adding, editing and deleting are allowed. A delete goes through callDeleteBank and
 * removes the matching row, and a result for request code 101 from CreateBankActivity reloads the
 * whole list. Network failures show a dialog whose OK button repeats the same call, and a 401
 * response opens the auth code dialog.
 */
package com.cyteza.easytouchind.ui.bank

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sybetia.droidmotion.listener.BottomNavigationViewListener
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.BaseData
import com.cyteza.easytouchind.base.BaseResponseModel
import com.cyteza.easytouchind.base.RecyclerAdapter
import com.cyteza.easytouchind.requestModels.ActiveClientRequest
import com.cyteza.easytouchind.requestModels.DeleteBankRequest
import com.cyteza.easytouchind.responseModels.bankList.BankListData
import com.cyteza.easytouchind.responseModels.bankList.BankListRecord
import com.cyteza.easytouchind.responseModels.bankList.BankListResponse
import com.cyteza.easytouchind.service.ApiProvider
import com.cyteza.easytouchind.ui.dashboard.MainActivity
import com.cyteza.easytouchind.utils.AppConstants
import com.cyteza.easytouchind.utils.EndlessRecyclerViewScrollListener
import com.cyteza.easytouchind.utils.dialog
import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.loadPreferences
import com.cyteza.easytouchind.utils.negativeButton
import com.cyteza.easytouchind.utils.positiveButton
import com.cyteza.easytouchind.utils.showAuthCodeDialog
import com.cyteza.easytouchind.utils.showDialog
import com.cyteza.easytouchind.utils.showProgress
import com.cyteza.easytouchind.utils.toast
import kotlinx.android.synthetic.main.fragment_banks.view.*
import retrofit2.HttpException
import unnamed.Network
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class BanksFragment : Fragment() {

    /**
     * Set in onCreateView; every later method reads its views through this, so none of them may
     * run before the view is created.
     */
    lateinit var rootView: View
    /**
     * Assigned in onAttach by casting the context, so hosting this fragment in any activity other
     * than MainActivity fails there with a ClassCastException.
     */
    var activity: MainActivity? = null
    /**
     * Backing list handed to the RecyclerAdapter in setAdapter; getBankList and callDeleteBank
     * change it and then notify that adapter.
     */
    private val modelArrayList = ArrayList<BankListRecord>()
    internal var bottomNavListener: BottomNavigationViewListener? = null
    /**
     * Last successful bank list response; its permission flags are read on every add, edit and
     * delete tap, so they follow the most recent load.
     */
    var bankListData: BankListData = BankListData()

    companion object {
        const val TAG = "BankFragment"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = inflater.inflate(R.layout.fragment_banks, container, false)

        try {

            // Slides the create button to its resting horizontal offset over half a second.
            rootView.fabCreateBank.animate().translationX(0f).setDuration(500).start()
            // On first creation this does nothing, because bottomNavListener is only assigned in
            // onActivityCreated, which runs after onCreateView.
            bottomNavListener?.showBottomNavigationView()
            setAdapter()
            setListener()

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return rootView
    }

    private fun setListener() {
        rootView.fabCreateBank.setOnClickListener {
            // Add is allowed only when the loaded permission says so; otherwise an alert is shown
            // and no screen opens.
            if (bankListData.permission?.add!!) {
                val intent = Intent(activity!!, CreateBankActivity::class.java)
                // The "from" extra tells CreateBankActivity to create; the edit path sends "edit"
                // plus an id, and both use request code 101 so a single result check covers them.
                intent.putExtra("from", "create")
                activity!!.startActivityForResult(intent, 101)
            } else {
                activity!!.showDialog {
                    setTitle(resources.getString(R.string.str_alert))
                    setMessage(resources.getString(R.string.str_permission_to_perform_action))
                    positiveButton(getString(R.string.str_ok)) {

                    }
                }
            }
        }
        // Pull-to-refresh reloads the full list through the same path as the first load.
        rootView.swipeBank.setOnRefreshListener {
            getBankList()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Fails fast with a ClassCastException if the host does not implement the listener, since
        // item taps later call it with !!.
        bottomNavListener = when (activity) {
            is BottomNavigationViewListener -> activity as BottomNavigationViewListener
            else -> throw ClassCastException("$activity must implement BottomNavigationViewListener")
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = context as MainActivity?
    }

    /**
     * Getting Bank List
     */
    internal fun getBankList() {
        // Loads the full list and redraws it. Any exception thrown while the request is being
        // built or started is caught and printed, so nothing is reloaded in that case.
        try {
            // Stops the swipe spinner right away; the showProgress callback shows progress from
            // here on.
            rootView.swipeBank.isRefreshing = false
            val request = ActiveClientRequest()
            // The saved auth code goes with each request; a 401 reply leads to showAuthCodeDialog
            // below.
            request.authenticationCode = activity!!.loadPreferences("auth_code")
            request.isActive = false
            request.customerId = 0

            // The four lambdas handle success, failure, start (show progress) and finish (hide
            // progress); success and failure also hide progress themselves.
            Network.request(activity!!, ApiProvider.provideApi().bankListAsync(request = request), { it: BankListResponse ->
                hideProgress(activity!!)
                if (it.isSuccess) {
                    // Saved before the view check, so a response that denies viewing still updates
                    // the add, update and delete flags.
                    bankListData = it.data
                    if (it.data.permission?.view!!) {
                        rootView.layoutaccessdeny.visibility = View.GONE
                        // The list is cleared and refilled instead of appended to, so repeated
                        // loads such as a refresh or a return from the edit screen never duplicate
                        // rows.
                        if (modelArrayList.isNotEmpty()) {
                            modelArrayList.clear()
                        }
                        modelArrayList.addAll(it.data.recordList)
                        // Kept in a shared constant so other screens can read the site name from
                        // the most recent load.
                        AppConstants.BANK_SITE_NAME = it.data.siteName!!
                        // Needs the adapter that setAdapter attached before calling getBankList.
                        rootView.rvBank.adapter!!.notifyDataSetChanged()

                        // Swaps in the empty-state text when the server returns zero records, and
                        // restores the list when it returns one or more.
                        if (modelArrayList.isEmpty()) {
                            rootView.tvNoDataFound.visibility = View.VISIBLE
                            rootView.rvBank.visibility = View.GONE
                        } else {
                            rootView.tvNoDataFound.visibility = View.GONE
                            rootView.rvBank.visibility = View.VISIBLE
                        }
                    } else {
                        // Without view permission, the access-denied layout covers the screen and
                        // the list keeps whatever it held before.
                        rootView.layoutaccessdeny.visibility = View.VISIBLE
                        activity!!.showDialog {
                            setTitle(resources.getString(R.string.str_alert))
                            setMessage(resources.getString(R.string.str_permission_to_perform_action))
                            positiveButton(getString(R.string.str_ok)) {

                            }
                        }
                    }
                } else {
                    activity!!.showDialog {
                        setMessage(it.message)
                        positiveButton(getString(R.string.str_ok)) {

                        }
                    }

                }
            }, {
                hideProgress(activity!!)
                // HTTP errors other than 401 match no branch and show nothing; only non-HTTP
                // failures reach the retry dialogs.
                if (it is HttpException) {
                    if (it.code() == 401) {
                        showAuthCodeDialog(this)
                    }
                } else {
                    try {
                        // Timeout, unknown host, connect failure and any other error each get a
                        // message, and pressing OK calls getBankList again, so a user can retry
                        // without limit.
                        if (it is SocketTimeoutException) {
                            activity!!.showDialog {
                                setMessage(resources.getString(R.string.str_timeout))
                                positiveButton(getString(R.string.str_ok)) {
                                    getBankList()
                                }
                            }
                        } else if (it is UnknownHostException) {
                            activity!!.showDialog {
                                setMessage(resources.getString(R.string.str_connection))
                                positiveButton(getString(R.string.str_ok)) {
                                    getBankList()
                                }
                            }
                        } else if (it is ConnectException) {
                            activity!!.showDialog {
                                setMessage(resources.getString(R.string.str_connection))
                                positiveButton(getString(R.string.str_ok)) {
                                    getBankList()
                                }
                            }
                        } else {
                            activity!!.showDialog {
                                setMessage(resources.getString(R.string.str_fail))
                                positiveButton(getString(R.string.str_ok)) {
                                    getBankList()
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }, { showProgress(activity!!) }, {
                hideProgress(activity!!)
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Setup bank list adapter
     */

    private fun setAdapter() {
        // Attaches a vertical layout manager and the adapter, adds the scroll listener and then
        // starts the first load. Any exception during this setup is printed, and in that case the
        // list is not loaded.
        try {
            rootView.rvBank.layoutManager = LinearLayoutManager(activity!!, LinearLayoutManager.VERTICAL, false)
            // RecyclerAdapter reports each tap with a type string; "popup" opens the row menu and
            // any other type opens the bank detail.
            rootView.rvBank.adapter = RecyclerAdapter(activity!!, modelArrayList, object : RecyclerAdapter.OnItemClickListener {
                override fun onItemClick(view: View, position: Int, data: BaseData, type: String) {
                    // The cast assumes the adapter only holds BankListRecord items, which holds as
                    // long as it is built from modelArrayList.
                    val model: BankListRecord = data as BankListRecord
                    if (type == "popup") {
                        // The themed wrapper applies popmenustyle to the popup without changing
                        // the activity theme.
                        val wrapper = ContextThemeWrapper(activity!!, R.style.popmenustyle)
                        val popup = PopupMenu(wrapper, view)
                        // Returning true marks edit and delete as handled; any other menu id
                        // returns false.
                        popup.setOnMenuItemClickListener { item ->
                                when(item.itemId){
                                    R.id.menu_edit ->{
                                        // Edit sends the bank id as a string under "id" with
                                        // "from" set to "edit", and the result comes back under
                                        // code 101.
                                        if (bankListData.permission?.update!!) {
                                            val intent = Intent(activity!!, CreateBankActivity::class.java)
                                            intent.putExtra("from", "edit")
                                            intent.putExtra("id", model.bankId.toString())
                                            activity!!.startActivityForResult(intent, 101)
                                        } else {
                                            activity!!.showDialog {
                                                setTitle(rootView.rvBank.resources.getString(R.string.str_alert))
                                                setMessage(rootView.rvBank.resources.getString(R.string.str_permission_to_perform_action))
                                                positiveButton(getString(R.string.str_ok)) {

                                                }
                                            }
                                        }
                                        true
                                    }
                                    R.id.menu_delete ->{
                                        // Delete needs both the permission flag and a
                                        // confirmation; only the OK button sends the request.
                                        if (bankListData.permission?.delete!!) {
                                            activity!!.showDialog {
                                                setMessage(getString(R.string.popup_del_this_bank))
                                                positiveButton(getString(R.string.str_ok)) {
                                                    // Passes the tapped position, but callDeleteBank
                                                    // finds the row to remove by bankId.
                                                    callDeleteBank(model.bankId.toString(), position)
                                                }
                                                negativeButton(getString(R.string.str_cancel)) {
                                                    dialog!!.dismiss()
                                                }
                                            }
                                        } else {
                                            activity!!.showDialog {
                                                setTitle(rootView.rvBank.resources.getString(R.string.str_alert))
                                                setMessage(rootView.rvBank.resources.getString(R.string.str_permission_to_perform_action))
                                                positiveButton(getString(R.string.str_ok)) {

                                                }
                                            }
                                        }
                                        true
                                    }
                                    else ->
                                    false
                            }

                        }

                        popup.inflate(R.menu.menu_customer)

                        // If the reflection step fails, the error is printed and the finally block
                        // still shows the popup, only without icons.
                        try {
                            // Force the popup menu to show item icons
                            val popup_only = PopupMenu::class.java.getDeclaredField("mPopup")
                            popup_only.isAccessible = true
                            val menu_item_menu = popup_only.get(popup)
                            menu_item_menu.javaClass.getDeclaredMethod("setForceShowIcon", Boolean::class.javaPrimitiveType).invoke(menu_item_menu, true)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        } finally {
                            popup.show()
                        }

                        // Runs after show(), and hides Edit for any bank whose mode is not "Bank
                        // Account", ignoring case; Delete always stays visible.
                        popup.menu.findItem(R.id.menu_edit).isVisible = (model.bankMode.equals("Bank Account", true))
                    } else {
                        // Hides the bottom bar before MainActivity opens the detail for this
                        // bank's id and name.
                        bottomNavListener!!.hideBottomNavigationView()
                        activity!!.goToBankDetail(model.bankId.toString(), model.bankName)
                    }
                }
            })
            rootView.rvBank.setHasFixedSize(true)
            val layoutManager = rootView.rvBank.layoutManager
            // Pages are not requested as the list scrolls, because each load already fetches the
            // full list.
            rootView.rvBank.addOnScrollListener(object : EndlessRecyclerViewScrollListener(layoutManager!!) {
                override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {

                }
            })
            // Runs last, so that the adapter exists when the response calls notifyDataSetChanged.
            getBankList()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /* Deletes a bank and removes it from the list */
    internal fun callDeleteBank(bankId: String, position: Int) {
        // Sends the delete request and, on success, removes only the local row instead of
        // reloading the whole list. Any exception while building or starting the request, such as
        // a bankId that is not a number, is caught and printed.
        try {

            val request = DeleteBankRequest()
            request.authenticationCode = activity!!.loadPreferences("auth_code")
            // bankId arrives as the string form of the record's id, and toInt turns it back into a
            // number.
            request.bankId = bankId.toInt()

            Network.request(activity!!, ApiProvider.provideApi().deleteBankAsync(request = request), { it: BaseResponseModel ->
                hideProgress(activity!!)
                if (it.isSuccess) {
                    val view = rootView.rvBank
                    // Matches by id rather than by the passed position, so the right row is
                    // removed even if the list changed in the meantime; for example, bankId "7"
                    // found at index 2 leads to removeAt(2) and notifyItemRemoved(2).
                    val index = modelArrayList.indexOfFirst { record -> record.bankId.toString() == bankId }
                    // If no row matches, because a reload already dropped it, nothing is removed
                    // but the server message is still shown.
                    if (index >= 0) {
                        modelArrayList.removeAt(index)
                        view.adapter!!.notifyItemRemoved(index)
                    }
                    // The success message is shown as a toast, while a failure shows the server
                    // message in a dialog.
                    activity!!.toast(it.message)
                } else {
                    activity!!.showDialog {
                        setMessage(it.message)
                        positiveButton(getString(R.string.str_ok)) {

                        }
                    }
                }
            }, {
                hideProgress(activity!!)
                // The 401 check and the code check are joined in one condition, so unlike
                // getBankList, any other HTTP error falls through to the retry dialogs below.
                if (it is HttpException && it.code() == 401) {
                    showAuthCodeDialog(this)
                } else {
                    try {

                        if (it is SocketTimeoutException) {
                            activity!!.showDialog {
                                setMessage(resources.getString(R.string.str_timeout))
                                positiveButton(getString(R.string.str_ok)) {
                                    // A retry sends the same id and position again, so pressing OK
                                    // repeats the exact same delete request.
                                    callDeleteBank(bankId, position)
                                }
                            }
                        } else if (it is UnknownHostException) {
                            activity!!.showDialog {
                                setMessage(resources.getString(R.string.str_connection))
                                positiveButton(getString(R.string.str_ok)) {
                                    callDeleteBank(bankId, position)
                                }
                            }
                        } else if (it is ConnectException) {
                            activity!!.showDialog {
                                setMessage(resources.getString(R.string.str_connection))
                                positiveButton(getString(R.string.str_ok)) {
                                    callDeleteBank(bankId, position)
                                }
                            }
                        } else {
                            activity!!.showDialog {
                                setMessage(resources.getString(R.string.str_fail))
                                positiveButton(getString(R.string.str_ok)) {
                                    callDeleteBank(bankId, position)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }, { showProgress(activity!!) }, {
                hideProgress(activity!!)
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads for any result code as long as result data came back; a result with no data
        // leaves the list unchanged.
        if (requestCode == 101 && data != null) {
            getBankList()
        }
    }
}
