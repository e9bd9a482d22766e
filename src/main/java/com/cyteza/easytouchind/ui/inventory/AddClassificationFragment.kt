/*
 * Lets the user build or edit one classification entry of an item: they pick an attribute, add
 * option names shown as removable chips, and save the entry into the ClassificationData held by
 * the activity-scoped ItemViewModel. onCreateView reads the edit flag and position from the
 * arguments and loads the item request, the add-item data and the classification from the view
 * model. setData then fills the attribute choices and, in edit mode, a copy of the stored entry,
 * before setListener wires the buttons. Options live in multipleOptionstrTag with a parallel
 * multipleOptionsWithTag list of attributeName:option strings, which createOptions mirrors into
 * chips. Save validates the entry, writes it into the classification list, puts all three objects
 * back into the view model and pops the back stack.
 */
package com.cyteza.easytouchind.ui.inventory

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import com.cyteza.easytouch.uiKt.bottomSheet.CommonBottomSheet
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.UpdateDataListener
import com.cyteza.easytouchind.requestModels.SaveItemAttributeRequest
import com.cyteza.easytouchind.responseModels.ClassificationData
import com.cyteza.easytouchind.responseModels.ListOfItemClassification
import com.cyteza.easytouchind.responseModels.createItem.Data
import com.cyteza.easytouchind.responseModels.createItem.ItemDetails
import com.cyteza.easytouchind.service.ApiProvider
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.loadPreferences
import com.cyteza.easytouchind.utils.positiveButton
import com.cyteza.easytouchind.utils.showAuthCodeDialog
import com.cyteza.easytouchind.utils.showDialog
import com.cyteza.easytouchind.utils.showProgress
import com.cyteza.easytouchind.utils.toEditable
import com.cyteza.easytouchind.utils.toast

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import retrofit2.HttpException

import unnamed.Network

/**
 * Implements UpdateDataListener; onUpdate treats its data as the CommonModel attribute chosen in
 * the picker.
 */
class AddClassificationFragment : Fragment(), UpdateDataListener {
    /**
     * Set in onAttach by casting the context, so a host other than CreateItemActivity throws
     * ClassCastException there.
     */
    private var activity: CreateItemActivity? = null
    lateinit var rootView: View
    private lateinit var model: ItemViewModel
    /**
     * Index in classification.listOfItemClassification of the entry being edited; it comes from
     * the "Position" argument and matters only when isEdit is true.
     */
    var position = 0
    /**
     * Attributes offered by the picker. setData fills it from itemDetailsData.listAttribute, and a
     * successful saveAttribute extends it. The bottom sheet receives this same list object each
     * time it opens.
     */
    private var arrayAttributeList = ArrayList<CommonModel>()
    /**
     * Comes from the "type" argument: true edits the entry at position, false appends a new entry.
     */
    private var isEdit = false
    /**
     * Kept in a field because checkAndAddOptionsToList reads the typed option from the dialog that
     * showOptionsDialog created.
     */
    private var dialog: Dialog? = null
    /**
     * getItemData and itemDetails are read from the view model in onCreateView and written back on
     * Save; this fragment does not change either of them.
     */
    private var getItemData = Data()
    private var itemDetails = ItemDetails()
    private var attributeId = ""
    private var attributeName = ""
    /**
     * The entry being built. It starts as a fresh object for a new entry; in edit mode setData
     * replaces it with a JSON copy of the stored entry.
     */
    private var listOfItemClassification: ListOfItemClassification? = ListOfItemClassification()
    /**
     * Loaded from the view model; Save sets or appends listOfItemClassification in its list before
     * handing it back.
     */
    var classification = ClassificationData()
    /**
     * attributeIds of the entries already in the classification, collected in setData; onUpdate
     * ignores a pick whose value is listed here.
     */
    private var attributes = ArrayList<String>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = context as CreateItemActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_add_classification, container, false)
        rootView.findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            activity!!.onBackPressed()
        }
        // Both arguments are read before setData runs, because setData depends on isEdit and
        // position.
        if (arguments != null) {
            isEdit = arguments!!.getBoolean("type")
        }
        if (arguments != null) {
            position = arguments!!.getInt("Position", 0)
        }
        // The view model is scoped to the activity, so the data outlives this fragment and is
        // where Save writes its result.
        if (activity != null) {
            model = ViewModelProvider(activity!!).get(ItemViewModel::class.java)
        }
        // The !! operators make onCreateView throw if the view model does not hold these objects
        // yet.
        itemDetails = model.getItemRequest()!!
        getItemData = model.getAddItemData()!!
        classification = model.getClassificationData()!!
        // setData runs before setListener; in edit mode it already builds the option chips.
        setData(getItemData, position)
        setListener()
        return rootView
    }

    /**
     * An exception while wiring a listener is printed, and any listeners after it in this block
     * are not registered.
     */
    private fun setListener() {
        try {
            rootView.findViewById<ConstraintLayout>(R.id.clAddAttribute).setOnClickListener {
                showAddAttributeDialog()
            }
            rootView.findViewById<MaterialButton>(R.id.btnAddOptions).setOnClickListener {
                showOptionsDialog()
            }
            // The sheet is shown on childFragmentManager, so it is a child of this fragment.
            rootView.findViewById<TextInputEditText>(R.id.edtSelectAttribute).setOnClickListener {
                val bottomSheetUtil = CommonBottomSheet(
                    arrayAttributeList, 1,
                    "fragment"
                )
                bottomSheetUtil.show(childFragmentManager, bottomSheetUtil.javaClass.name)
            }
            rootView.findViewById<ImageView>(R.id.ivBack).setOnClickListener {
                activity!!.onBackPressed()
            }
            // Save first requires a chosen attribute, then at least one option. In edit mode the
            // copy replaces the entry at position; otherwise it is appended. For example, with two
            // entries and position 1, edit mode keeps two entries with index 1 now holding the
            // copy, while add mode grows the list to three.
            rootView.findViewById<MaterialButton>(R.id.btnSave).setOnClickListener {
                if (listOfItemClassification!!.attributeId == "") {
                    activity!!.toast(getString(R.string.str_attribute_validation))
                } else {
                    if (listOfItemClassification!!.multipleOptionstrTag.isEmpty()) {
                        activity!!.toast(getString(R.string.str_option_validation))
                    } else {
                        if (isEdit) {
                            classification.listOfItemClassification.set(
                                position,
                                listOfItemClassification!!
                            )
                        } else {
                            classification.listOfItemClassification.add(listOfItemClassification!!)
                        }
                        // All three objects are stored in the view model before the fragment is
                        // popped.
                        model.saveItemData(itemDetails)
                        model.saveAddItemData(getItemData)
                        model.saveClassificationData(classification)
                        activity!!.supportFragmentManager.popBackStack()
                    }
                }
            }

            // Cancel pops without writing anything to the view model, so a new entry is dropped.
            rootView.findViewById<MaterialButton>(R.id.btnCancel).setOnClickListener {
                activity!!.supportFragmentManager.popBackStack()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * position defaults to 0 but is used only in edit mode. There it must be a valid index, or the
     * get throws, the catch prints the error, and the form stays empty.
     */
    private fun setData(getItemData: Data, position: Int = 0) {
        try {
            // Attribute choices come from itemDetailsData.listAttribute when both are present;
            // otherwise the picker starts empty until saveAttribute adds some.
            if (getItemData.itemDetailsData != null) {
                if (getItemData.itemDetailsData!!.listAttribute != null) {
                    arrayAttributeList.addAll(getItemData.itemDetailsData!!.listAttribute)
                }
            }
            // Remember attributes already used by existing classifications
            for (i in model.getClassificationData()?.listOfItemClassification?.indices!!) {
                attributes.add(model.getClassificationData()!!.listOfItemClassification[i].attributeId)
            }
            if (isEdit) {
                // Edit mode works on a copy of the entry stored at position and shows its attribute
                // and options; Save puts the copy in its place, so Cancel and Back leave it as it was.
                listOfItemClassification = Gson().fromJson(
                    Gson().toJson(classification.listOfItemClassification[position]), ListOfItemClassification::class.java)
                rootView.findViewById<TextInputEditText>(R.id.edtSelectAttribute)
                    .setText(listOfItemClassification!!.attributeName.toEditable())
                createOptions()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * When some attributes are already used, a pick is applied only if its value is not among
     * them; a used one is ignored and the field keeps its text. With no used attributes every pick
     * is applied. For example, if entries use A and B, picking A changes nothing and picking C
     * sets both id and name to C.
     */
    override fun onUpdate(data: Any, position: Int) {
        try {
            val bottomData = data as CommonModel
            if (attributes.size > 0) {
                if (!attributes.contains(bottomData.value)) {
                    attributeId = bottomData.value
                    attributeName = bottomData.text
                    rootView.findViewById<TextInputEditText>(R.id.edtSelectAttribute)
                        .setText(bottomData.text.toEditable())
                    listOfItemClassification!!.attributeId = bottomData.value
                    listOfItemClassification!!.attributeName = bottomData.text
                }
            } else {
                attributeId = bottomData.value
                attributeName = bottomData.text
                rootView.findViewById<TextInputEditText>(R.id.edtSelectAttribute)
                    .setText(bottomData.text.toEditable())
                listOfItemClassification!!.attributeId = bottomData.value
                listOfItemClassification!!.attributeName = bottomData.text
            }
            // Options added before the attribute was picked or changed take its name as their prefix.
            listOfItemClassification!!.multipleOptionsWithTag.clear()
            for (i in listOfItemClassification!!.multipleOptionstrTag) {
                listOfItemClassification!!.multipleOptionsWithTag.add(listOfItemClassification!!.attributeName + ":" + i)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Asks for a new attribute name in a non-cancelable dialog. An empty name shows a toast and
     * keeps the dialog open; a non-empty name closes it and is passed to saveAttribute.
     */
    private fun showAddAttributeDialog() {
        try {
            val dialog = Dialog(activity!!, R.style.my_dialog)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(false)
            dialog.setContentView(R.layout.dialog_add_attribute)
            val edtAttribute = dialog.findViewById<View>(R.id.edtAttribute) as TextInputEditText
            val btnCancel =
                dialog.findViewById<View>(R.id.btnCancel) as AppCompatTextView
            val btnSave =
                dialog.findViewById<View>(R.id.btnSave) as MaterialButton
            btnCancel.setOnClickListener {
                dialog.dismiss()
            }
            btnSave.setOnClickListener {
                if (edtAttribute.text.toString().isNotEmpty()) {
                    dialog.dismiss()
                    saveAttribute(edtAttribute.text.toString())
                } else {
                    activity!!.toast(getString(R.string.str_attribute_name))
                }
            }
            dialog.show()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the name and the stored "auth_code" preference through saveAttributeAsync and passes
     * the deferred call to Network.request with four lambdas: success, error, one that shows
     * progress and one that hides it. On success the returned attributeList is appended to
     * arrayAttributeList, so the picker offers it the next time it opens; nothing is selected
     * automatically.
     */
    fun saveAttribute(attribute: String = "") {
        try {
            val requestModel = SaveItemAttributeRequest()
            requestModel.authenticationCode = activity!!.loadPreferences("auth_code")
            requestModel.attributeName = attribute
            val deferred = ApiProvider.provideApi().saveAttributeAsync(
                request = requestModel
            )
            Network.request(activity!!, deferred, {
                // When isSuccess is false, nothing is added and no message is shown.
                if (it.isSuccess) {
                    arrayAttributeList.addAll(it.data.attributeList)
                }
            },
                {
                    activity!!.hideProgress()
                    // A 401 opens the auth code dialog and a timeout shows a message with no
                    // retry. For an unknown host, a refused connection or any other HTTP error, OK
                    // sends the same name again by calling saveAttribute.
                    if (it is HttpException || it is SocketTimeoutException || it is UnknownHostException || it is ConnectException) {
                        if (it is HttpException && it.code() == 401) {
                            showAuthCodeDialog()
                        } else {
                            try {
                                if (it is SocketTimeoutException) {
                                    activity!!.showDialog {
                                        setMessage(resources.getString(R.string.str_timeout))
                                        positiveButton(getString(R.string.str_ok)) { }
                                    }
                                } else if (it is UnknownHostException) {
                                    activity!!.showDialog {
                                        setMessage(resources.getString(R.string.str_connection))
                                        positiveButton(getString(R.string.str_ok)) {
                                            saveAttribute(attribute)
                                        }
                                    }
                                } else if (it is ConnectException) {
                                    activity!!.showDialog {
                                        setMessage(resources.getString(R.string.str_connection))
                                        positiveButton(getString(R.string.str_ok)) {
                                            saveAttribute(attribute)
                                        }
                                    }
                                } else {
                                    activity!!.showDialog {
                                        setMessage(resources.getString(R.string.str_fail))
                                        positiveButton(getString(R.string.str_ok)) {
                                            saveAttribute(attribute)
                                        }
                                    }
                                }
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }
                        }
                    } else {
                        // Other errors get a generic failure message with no retry.
                        activity!!.showDialog {
                            setMessage(resources.getString(R.string.str_fail))
                            positiveButton(getString(R.string.str_ok)) { }
                        }

                    }
                },
                {
                    activity!!.showProgress()
                }, {
                    activity!!.hideProgress()
                }
            )
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Adds one option from a non-cancelable dialog stored in the dialog field. In edit mode, or
     * while the classification has no entries, the text is always added. Otherwise it is added
     * only if its lowercased form is not already in multipleOptionstrTag. For example, with one
     * saved entry and options [red], typing Red or red adds nothing. The dialog closes whenever
     * the text is non-empty, even when nothing was added.
     */
    private fun showOptionsDialog() {
        try {
            dialog = Dialog(activity!!, R.style.my_dialog)
            dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog!!.setCancelable(false)
            dialog!!.setContentView(R.layout.dialog_options)
            dialog!!.findViewById<MaterialButton>(R.id.btnSave).setOnClickListener {
                if (dialog!!.findViewById<TextInputEditText>(R.id.edtOptions).text?.isNotEmpty()!!) {
                    if (isEdit) {
                        checkAndAddOptionsToList()
                        createOptions()
                    } else {
                        if (classification.listOfItemClassification.size == 0) {
                            checkAndAddOptionsToList()
                            createOptions()
                        } else if (classification.listOfItemClassification.size > 0) {
                            if (!listOfItemClassification!!.multipleOptionstrTag.contains(
                                    dialog!!.findViewById<TextInputEditText>(
                                        R.id.edtOptions
                                    ).text.toString().toLowerCase()
                                )
                            ) {
                                checkAndAddOptionsToList()
                                createOptions()
                            }
                        }
                    }
                    dialog!!.dismiss()
                } else {
                    activity!!.toast(getString(R.string.str_enter_option_name))
                }
            }
            dialog!!.findViewById<MaterialButton>(R.id.btnCancel).setOnClickListener {
                dialog!!.dismiss()
            }
            dialog!!.show()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Appends the typed text as entered, then rebuilds the tagged list from scratch. This keeps
     * both lists the same length and in the same order, which the chip close handler relies on
     * when it removes index i from each.
     */
    private fun checkAndAddOptionsToList() {
        try {
            listOfItemClassification!!.multipleOptionstrTag.add(
                dialog!!.findViewById<TextInputEditText>(
                    R.id.edtOptions
                ).text.toString()
            )
            listOfItemClassification!!.multipleOptionsWithTag.clear()
            // For example, attribute Colour with options red and blue gives Colour:red and
            // Colour:blue.
            for (i in listOfItemClassification!!.multipleOptionstrTag) {
                listOfItemClassification!!.multipleOptionsWithTag.add(listOfItemClassification!!.attributeName + ":" + i)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Rebuilds every chip from multipleOptionstrTag, so chip tags always match current list
     * indexes; any change to that list must be followed by this call.
     */
    private fun createOptions() {
        try {
            rootView.findViewById<ChipGroup>(R.id.chipGroupOption).removeAllViews()
            if (listOfItemClassification!!.multipleOptionstrTag.isNotEmpty()) {
                for (i in 0 until listOfItemClassification!!.multipleOptionstrTag.size) {
                    addChipToGroup(
                        listOfItemClassification!!.multipleOptionstrTag[i],
                        rootView.findViewById(R.id.chipGroupOption), i
                    )
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * chipPos is the option's index in multipleOptionstrTag and is stored as the chip's tag.
     */
    private fun addChipToGroup(
        options: String,
        chipGroup: ChipGroup,
        chipPos: Int
    ) {
        try {
            val chip =
                Chip(activity!!)
            chip.text = options
            chip.isCloseIconVisible = true
            chip.isClickable = true
            chip.isCheckable = false
            chip.tag = chipPos
            chip.layoutParams
            chipGroup.addView(chip)
            // Closing a chip finds the index equal to its tag, removes that position from both
            // option lists, then rebuilds all chips so later chips get renumbered tags. For
            // example, with options [S, M, L], closing M (tag 1) leaves [S, L], and the new chip
            // for L gets tag 1.
            chip.setOnCloseIconClickListener {
                for (i in 0 until listOfItemClassification!!.multipleOptionstrTag.size) {
                    if (chip.tag is Int && i == chip.tag) {
                        listOfItemClassification!!.multipleOptionstrTag.removeAt(i)
                        listOfItemClassification!!.multipleOptionsWithTag.removeAt(i)
                        chipGroup.removeView(chip)
                        createOptions()
                        break;
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        const val TAG: String = "AddClassificationFragment"

        /**
         * Builds the fragment with the "type" and "Position" keys that onCreateView reads; pass
         * true and a valid index to edit an entry, or false to add one.
         */
        fun newInstance(type: Boolean, position: Int): AddClassificationFragment {
            val args = Bundle()
            args.putBoolean("type", type)
            args.putInt("Position", position)
            val fragment = AddClassificationFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
