/*
 * Shows the user's companies in a RecyclerView and lets the user search by name, filter by
 * portfolio status, open a company, activate or deactivate it, add a business or log out. Every
 * list load goes through getCompanyList, which builds a CompanyListRequest from the saved auth
 * code and the given name, page and status, then passes the call and its result, error and
 * progress handlers to Network.request. The debounced search box, the three status tabs,
 * swipe-to-refresh, endless scrolling and a successful status change all lead to getCompanyList.
 * The companyName and portfolioStatus fields carry the last search text and selected tab between
 * those triggers. Item taps write the chosen company's keys to preferences, which MainActivity is
 * started after.
 */
package com.cyteza.easytouchind.ui.loginRegister.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.zawadz88.materialpopupmenu.popupMenu
import com.jakewharton.rxbinding2.widget.RxTextView
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.BaseData
import com.cyteza.easytouchind.base.RecyclerAdapter
import com.cyteza.easytouchind.requestModels.ActiveClientRequest
import com.cyteza.easytouchind.requestModels.CompanyListRequest
import com.cyteza.easytouchind.responseModels.companyList.CompanyListData
import com.cyteza.easytouchind.responseModels.companyList.CompanyRecord
import com.cyteza.easytouchind.service.ApiProvider
import com.cyteza.easytouchind.ui.dashboard.MainActivity
import com.cyteza.easytouchind.utils.EndlessRecyclerViewScrollListener
import com.cyteza.easytouchind.utils.hideKeyboard
import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.loadPreferences
import com.cyteza.easytouchind.utils.loge
import com.cyteza.easytouchind.utils.negativeButton
import com.cyteza.easytouchind.utils.positiveButton
import com.cyteza.easytouchind.utils.returnJsonObject
import com.cyteza.easytouchind.utils.savePreferences
import com.cyteza.easytouchind.utils.showAuthCodeDialog
import com.cyteza.easytouchind.utils.showDialog
import com.cyteza.easytouchind.utils.showKeyBoard
import com.cyteza.easytouchind.utils.toast
import iammert.com.view.scalinglib.ScalingLayoutListener
import iammert.com.view.scalinglib.State
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_company_list.*
import kotlinx.android.synthetic.main.activity_company_list.view.*
import retrofit2.HttpException
import unnamed.Network

/**
 * Screen that lists companies and routes each tap on a list row to a dialog, a status change or
 * MainActivity.
 */
class CompanyListActivity : AppCompatActivity(){

    /**
     * Holds the debounced search subscription that setSearchListener adds.
     */
    private val disposable = CompositeDisposable()
    /**
     * Backing list for the adapter; setAdapter passes this same instance to RecyclerAdapter, so
     * assigning a new list to this var later would not reach the adapter.
     */
    var modelArrayList = ArrayList<CompanyRecord>()
    /**
     * Its permission flags gate the add button (add), the Options dialogs (delete) and opening a
     * company (view).
     */
    var companyListData : CompanyListData = CompanyListData()
    /**
     * Starts empty and is set by each debounced search event; tab, refresh and post-toggle reloads
     * reuse it so they keep the current search.
     */
    private var companyName : String = ""
    /**
     * Selected tab as sent to the server: the listeners set 3 for Total, 1 for Active and 2 for
     * Inactive, and 3 is the starting value.
     */
    private var portfolioStatus : Int = 3


    /**
     * Wires the search and click listeners, requests the first page with the empty name, then
     * attaches the adapter. An exception in any step is printed and the steps after it are
     * skipped.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_company_list)

        try {

            setSearchListener()
            setListener()
            getCompanyList(companyName)
            setAdapter()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun onBackPressed() {
        // An expanded search bar is collapsed first and the keyboard hidden; only a second back
        // press leaves the screen.
        if (scalingLayout.state == State.EXPANDED) {
            hideKeyboard(this, edtSearch)
            scalingLayout.collapse()
        } else {
            super.onBackPressed()
        }
    }


    private fun setSearchListener(){
        try {

            // skipInitialValue drops the event for the text present at subscription, so only edits
            // trigger a search. debounce waits 600 ms of quiet: typing "abc" quickly gives one
            // event for "abc". debounce emits on RxJava's computation scheduler, so observeOn
            // brings the event back to the main thread before views are touched.
            disposable.add(RxTextView.textChangeEvents(edtSearch)
                .skipInitialValue()
                .debounce(600, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(searchCompany()))

        }catch (e : Exception){
            e.printStackTrace()
        }
    }

    /**
     * Each query restarts at page 1 and is sent with getCompanyList's default status 3;
     * portfolioStatus itself is left unchanged.
     */
    private fun searchCompany(): DisposableObserver<TextViewTextChangeEvent> {
        return object : DisposableObserver<TextViewTextChangeEvent>() {
            override fun onComplete() {

            }

            override fun onNext(textViewTextChangeEvent: TextViewTextChangeEvent) {
                loge(msg = "Search query: ${textViewTextChangeEvent.text()}")
                companyName = textViewTextChangeEvent.text().toString()
                getCompanyList(textViewTextChangeEvent.text().toString(), 1)
            }

            /**
             * Under the Rx contract an observer receives no further events after onError, so
             * search stops until the screen is recreated.
             */
            override fun onError(e: Throwable) {
                loge(msg = "onError: ${e.message}")
            }
        }
    }


    /**
     * Sets up the option menu, the search bar's expand and collapse behaviour, the add button, the
     * status tabs and pull-to-refresh.
     */
    private fun setListener() {
        try {

            rootView.ivOptionMenu.setOnClickListener{
                showOptionMenu(it)
            }

            scalingLayout.setListener(object : ScalingLayoutListener {
                override fun onCollapsed() {
                    // On collapse the label fades in and the search field fades out over 150 ms;
                    // expanding reverses this over 200 ms.
                    ViewCompat.animate(textViewSearch)
                        .alpha(1f)
                        .setDuration(150)
                        .start()
                    ViewCompat.animate(searchLayout)
                        .alpha(0f)
                        .setDuration(150)
                        .setListener(SearchCollapseAnimationListener(this@CompanyListActivity))
                        .start()
                }

                override fun onExpanded() {
                    ViewCompat.animate(textViewSearch)
                        .alpha(0f)
                        .setDuration(200)
                        .start()
                    ViewCompat.animate(searchLayout)
                        .alpha(1f)
                        .setDuration(200)
                        .setListener(SearchExpandAnimationListener(this@CompanyListActivity))
                        .start()
                }

                override fun onProgress(v: Float) {

                }
            })
            scalingLayout.setOnClickListener{
                // A tap on the collapsed bar focuses the field, opens the keyboard and expands; a
                // tap while expanded does nothing.
                if (scalingLayout.state == State.COLLAPSED) {
                    edtSearch.requestFocus()
                    showKeyBoard(this, edtSearch)
                    scalingLayout.expand()
                }
            }
            // Tapping the background collapses an expanded search bar and hides the keyboard.
            rootView.setOnClickListener{
                if (scalingLayout.state == State.EXPANDED) {
                    hideKeyboard(this, edtSearch)
                    scalingLayout.collapse()
                }
            }
            // The back icon only collapses the search bar; unlike the system back press it never
            // leaves the screen.
            ivBack.setOnClickListener {
                if (scalingLayout.state == State.EXPANDED) {
                    hideKeyboard(this, edtSearch)
                    scalingLayout.collapse()
                }
            }
            fabAddNewBusiness.setOnClickListener {

                // With add permission the add-business screen opens; otherwise a message says
                // adding is not allowed.
                if(companyListData.permission!!.add){
                    startActivity(Intent(this, AddBusinessActivity::class.java))
                } else{
                    showDialog {
                        setMessage(getString(R.string.no_permission_to_add))
                        positiveButton("OK"){d,_ ->
                            d.dismiss()
                        }
                    }
                }
            }

            llTotal.setOnClickListener {

                // The field is set before the reload so later refresh, scroll and post-toggle
                // loads keep this tab; the page falls back to 1.
                portfolioStatus = 3
                getCompanyList(companyName, portFolioStatus = 3)
            }
            llActive.setOnClickListener {
                portfolioStatus = 1
                getCompanyList(companyName, portFolioStatus = 1)
            }
            llInActive.setOnClickListener {
                portfolioStatus = 2
                getCompanyList(companyName, portFolioStatus = 2)
            }

            // Reloads page 1 with the current search text and tab; getCompanyList clears the
            // spinner at its start.
            swipeCompany.setOnRefreshListener {
                getCompanyList(companyName, portFolioStatus = portfolioStatus)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Pops up a one-item menu at the given view whose only entry asks for logout confirmation.
     */
    fun showOptionMenu(view: View){
        try {
            popupMenu{

                section {
                    item {
                        label = getString(R.string.str_logout)
                        callback = {
                            sureLogout()
                        }
                    }
                }

            }.show(this, view)


        }catch (e : Exception){
            e.printStackTrace()
        }
    }

    /**
     * On confirmation the sign-in screen is started, the saved auth_code is overwritten, and
     * finishAffinity closes this activity and those below it in the task. Cancel only dismisses.
     */
    fun sureLogout() {
        showDialog {
            setMessage(getString(R.string.str_sure_logout))
            positiveButton(getString(R.string.str_logout),
                onDialogButtonClick = {d, p->
                    startActivity(Intent(this@CompanyListActivity, SignInSignUpActivity::class.java))
                    savePreferences(this@CompanyListActivity, "auth_code","")
                    finishAffinity()
                })
            negativeButton(getString(R.string.str_cancel)){d, p->
                d.dismiss()
            }
        }
    }


    /**
     * Attaches a linear layout, the adapter with the tap handler and the endless-scroll listener.
     * The handler dispatches on the type string: "Options" and "itemView" match ignoring case,
     * "info" must match exactly. For example "OPTIONS" opens the status dialog, while "INFO"
     * matches neither and ends in the data-not-found dialog.
     */
    private fun setAdapter() {
        try {
            recyclerView.layoutManager = LinearLayoutManager(this)

            val companyAdapter = RecyclerAdapter(this, modelArrayList, object : RecyclerAdapter.OnItemClickListener {
                override fun onItemClick(view: View, position:Int, data: BaseData, type: String) {
                    // Requires the adapter to pass a CompanyRecord here; any other BaseData makes
                    // the cast throw.
                    val model = data as CompanyRecord
                    // module_id and the accountant flag are written on every tap, before the type
                    // is checked, so Options and info taps overwrite them too.
                    savePreferences(this@CompanyListActivity, "module_id",model.moduleId.toString())

                    if (model.isAccountants){
                        savePreferences(this@CompanyListActivity, "accountant", "1")
                    } else{
                        savePreferences(this@CompanyListActivity, "accountant", "0")
                    }

                    if (type.equals("Options", true)){

                        // Without delete permission neither activation nor deactivation is
                        // offered; a no-permission message is shown instead.
                        if (companyListData.permission!!.delete){
                            // Activating and deactivating both call callActiveClient, which sends
                            // the opposite of the record's current companyStatus as isActive.
                            if(model.companyStatus){
                                showDialog {

                                    setTitle(getString(R.string.de_activate_company))
                                    setMessage(getString(R.string.de_activate_company_message))
                                    positiveButton(getString(R.string.str_deactive),
                                        onDialogButtonClick = { dialog: AlertDialog, i: Int ->
                                            callActiveClient(model)
                                        })
                                    negativeButton(getString(R.string.str_cancel)){d, p->
                                        d.dismiss()
                                    }
                                }
                            } else{
                                showDialog {
                                            setTitle(getString(R.string.activate_company))
                                            setMessage(getString(R.string.active_company_message))
                                            positiveButton(getString(R.string.str_active),
                                                onDialogButtonClick = { dialog: AlertDialog, i: Int ->
                                                    callActiveClient(model)
                                                })
                                            negativeButton(getString(R.string.str_cancel)){d, p->
                                                d.dismiss()
                                            }
                                        }
                            }
                        }else{
                            showDialog {
                                setMessage(recyclerView.context.getString(R.string.no_permission_to_delete))
                                positiveButton(getString(R.string.str_ok),
                                    onDialogButtonClick = { dialog: AlertDialog, i: Int ->
                                        dialog.dismiss()
                                    })
                            }
                        }

                    }else{
                        if (type == "info"){
                            // An expired subscription shows its message for the records
                            // whose info icon shows, those that are not accountants'.
                            if(model.isSubscriptionExpired){
                                if(!model.isAccountants){
                                    showDialog(false, true) {
                                        setMessage(model.message)
                                        positiveButton(context.getString(R.string.str_ok),
                                            onDialogButtonClick = { dialog: AlertDialog, i: Int ->
                                                dialog.dismiss()
                                            })
                                    }
                                }
                            }else{
                                showDialog(false, true){
                                    setMessage(context.getString(R.string.str_contact_it_support_to_company))
                                    positiveButton(context.getString(R.string.str_ok),
                                        onDialogButtonClick = { dialog: AlertDialog, i: Int ->
                                            dialog.dismiss()
                                        })
                                }
                            }

                        }else{
                            if (type.equals("itemView", true)){
                                // Without view permission the tap does nothing and shows no
                                // message.
                                if(companyListData.permission!!.view){
                                    if(model.isSubscriptionExpired){
                                        // An expired subscription shows the server's message for
                                        // the record and the company is not opened.
                                        showDialog(false, true) {
                                            setMessage(model.message)
                                            positiveButton(context.getString(R.string.str_ok),
                                                onDialogButtonClick = { _, _ ->
                                                })
                                        }
                                    } else{

                                        // Only a company that opens becomes the saved client,
                                        // application, name and currency.
                                        if (model.companyStatus) {
                                            savePreferences(this@CompanyListActivity, "client_id",model.clientKey.toString())
                                            savePreferences(this@CompanyListActivity, "application_id",model.applicationKey.toString())
                                            savePreferences(this@CompanyListActivity, "company_name",model.organisationName)
                                            savePreferences(this@CompanyListActivity, "currency_symbol",model.currencySymbol)
                                            val intent = Intent(this@CompanyListActivity, MainActivity::class.java)
                                            // CLEAR_TOP together with finish() keeps this list off
                                            // the back stack behind MainActivity.
                                            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                                            startActivity(intent)
                                            finish()
                                        } else {
                                            // An inactive company is not opened; the toast asks
                                            // the user to activate it first.
                                            toast(recyclerView.context.getString(R.string.str_please_active_the_company))
                                        }
                                    }
                                }
                            }
                            else{
                                // Any type that matches none of the names above ends here.
                                showDialog {
                                    setMessage(recyclerView.context.getString(R.string.str_data_not_found))
                                    positiveButton(getString(R.string.str_ok),
                                        onDialogButtonClick = { dialog: AlertDialog, i: Int ->
                                            dialog.dismiss()
                                        })
                                }
                            }
                        }
                    }
                }
            })
            recyclerView.setHasFixedSize(true)
            recyclerView.adapter = companyAdapter

            // Loads the next page when the list nears its end, taking the page number from the
            // scroll listener, the search text straight from edtSearch, and the current tab.
            recyclerView.addOnScrollListener(object : EndlessRecyclerViewScrollListener(recyclerView.layoutManager!!) {
                override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {

                    getCompanyList(recyclerView.rootView.edtSearch.text.toString(), page, portfolioStatus)
                }
            })

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun showActiveOptionMenu(view: View, companyStatus: Boolean){
        try {
            popupMenu{

                section {
                    item {
                        label = getString(R.string.view)
                        callback = {

                        }
                    }

                    item {
                        label = getString(R.string.deactivate)
                        callback = {

                        }
                    }
                }

            }.show(this, view)


        }catch (e : Exception){
            e.printStackTrace()
        }
    }

    fun showDeActiveOptionMenu(view: View, companyStatus: Boolean){
        try {
            popupMenu{

                section {
                    item {
                        label = getString(R.string.view)
                        callback = {

                        }
                    }

                    item {
                        label = getString(R.string.activate)
                        callback = {

                        }
                    }
                }

            }.show(this, view)


        }catch (e : Exception){
            e.printStackTrace()
        }
    }


    /**
     * Builds and sends one list request. The defaults let onCreate call it with only a name, which
     * gives page 1 and status 3 (Total). Failures while building or sending are printed and no
     * request is made.
     */
    fun getCompanyList(companyName: String = "", pageNo: Int = 1, portFolioStatus :Int = 3) {
        try {
            // Clears the pull-to-refresh spinner before each request, whatever triggered it.
            swipeCompany.isRefreshing = false

            val request = CompanyListRequest().apply {
                // Uses the auth code saved in preferences; logout overwrites the same key.
                authenticationCode = loadPreferences(this@CompanyListActivity, "auth_code")
                this.companyName = companyName
                isAscendingOrder = false
                pageNumber = pageNo
                // The page size is sent as a string, unlike the integer page number.
                pageSize = "2000"
                sortColumnName = ""
                portfolioStatus = portFolioStatus
                applicationName = "MobileApp"

            }

            val companyListAsync = ApiProvider.provideApi().companyListAsync(request = request)

            // Each handler is built with this call's page number and status (the error handler
            // also gets the name), so it holds these values even if a later search or tab changes
            // the fields before the response arrives.
            Network.request(this,
                companyListAsync,
                GetCompanyListCallback(pageNo, this, portFolioStatus),
                CompanyListGetCompanyListErrorHandler(pageNo, this, companyName, portFolioStatus),
                CompanyListShowProgressAction(pageNo, this),
                CompanyListHideProgressAction(pageNo, this) )

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }



    /**
     * Sends the auth code, client id and the toggled status of the given record.
     */
    fun callActiveClient(model: CompanyRecord){
        // Failures while building or sending the request are printed and nothing is sent.
        try {
            val activeClientRequest = ActiveClientRequest()
            activeClientRequest.authenticationCode = loadPreferences(this, "auth_code")
            activeClientRequest.clientId = model.clientId.toString()
            activeClientRequest.isActive = !model.companyStatus

            val activeClientAsync = ApiProvider.provideApi().activeClientAsync(request = activeClientRequest)

            Network.request(this,
                activeClientAsync,
                {
                    val response = returnJsonObject(it)
                        // The reply is read by its IsSuccess and Message keys; success shows the
                        // message as a toast.
                        if(response.getBoolean("IsSuccess")){
                            toast(response.getString("Message"))
                            // After a successful change the list reloads page 1 with the current
                            // name and selected tab.
                            getCompanyList(companyName, portFolioStatus = portfolioStatus)
                        }else{
                            // An unsuccessful change shows the server's message in a dialog and
                            // the list is not reloaded.
                            showDialog {
                                setMessage(response.getString("Message"))
                                positiveButton(getString(R.string.str_ok),
                                    onDialogButtonClick = { dialog: AlertDialog, i: Int ->
                                        dialog.dismiss()
                                    })
                            }
                        }
                },
                {
                   // A 401 opens the auth-code dialog; every other error only hides the progress
                   // indicator.
                   if(it is HttpException && it.code() == 401){
                        showAuthCodeDialog(this@CompanyListActivity)
                    }else{
                        hideProgress(this@CompanyListActivity)
                    }
                },
                {

                },
                {

                }
            )
        }catch (e : Exception){
            e.printStackTrace()
        }
    }


    /**
     * Makes the footer frame fmBottom visible.
     */
    fun showBottomProgress() {
        try {
            fmBottom.visibility = View.VISIBLE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * GONE hides the footer frame fmBottom and also frees its layout space.
     */
    fun hideBottomProgress() {
        try {
            fmBottom.visibility = View.GONE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
