/*
 * Builds an editable form from the custom fields of the invoice held in the activity-scoped
 * InvoiceDataViewModel, inflating one row per field according to its data type. Each row's
 * listener writes edits straight into the matching CustomField object, which is the same object
 * the view model's invoice holds, so no separate save step copies values back. onCreateView
 * inflates the layout, initViews fetches the view model and builds the rows, and setListener wires
 * the back and save buttons. Dropdown rows open CustomFieldBottomSheet, and the chosen entry comes
 * back through onUpdate, which stores it by the field's position.
 */
package com.cyteza.easytouchind.ui.invoices.fragments

import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.UpdateCustomFieldDataListener
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import com.cyteza.easytouchind.ui.bottomSheet.CustomFieldBottomSheet
import com.cyteza.easytouchind.ui.invoices.models.responseModels.createInvoce.CreateInvoiceData
import com.cyteza.easytouchind.ui.invoices.models.responseModels.createInvoce.CustomField
import com.cyteza.easytouchind.ui.viewmodel.InvoiceDataViewModel
import com.cyteza.easytouchind.utils.CustomFields
import com.cyteza.easytouchind.utils.getFormattedDate

import java.util.Calendar

/**
 * Implements UpdateCustomFieldDataListener so the dropdown bottom sheet can report a chosen entry
 * back through onUpdate.
 */
class CustomFieldFragment : Fragment(), UpdateCustomFieldDataListener {
    lateinit var rootView: View
    private lateinit var model: InvoiceDataViewModel
    /**
     * Starts as an empty instance and is replaced in initViews by the view model's invoice data.
     */
    private var createInvoiceData: CreateInvoiceData = CreateInvoiceData()
    /**
     * Holds references to the invoice's own CustomField objects, in the same order as the rows.
     * onUpdate indexes into it by row position, so its order must match the loop in initViews.
     */
    private val arrayListCustomField = ArrayList<CustomField>()

    companion object {
        const val TAG = "CustomFieldFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_custom_field, container, false)
        initViews()
        setListener()
        return rootView
    }

    private fun setListener() {
        try {
            rootView.findViewById<ImageView>(R.id.ivBack).setOnClickListener {
                // Only pops the back stack, leaving any field edits already written into the
                // shared invoice data.
                activity!!.supportFragmentManager.popBackStack()
            }

            rootView.findViewById<Button>(R.id.btnCustomFieldSave)
                .setOnClickListener {
                    // Save does the same as back, because every row's listener has already stored
                    // its value as the user edited it.
                    activity!!.supportFragmentManager.popBackStack()
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initViews() {
        try {
            // Using the activity as owner shares the same InvoiceDataViewModel with other
            // fragments of that activity. If activity is null, model stays uninitialised and the
            // next line throws, which the catch below swallows, leaving the form empty.
            activity?.let {
                model = ViewModelProvider(it).get(InvoiceDataViewModel::class.java)
            }
            // Throws if the view model has no invoice response. The catch then leaves the form
            // with no rows.
            createInvoiceData = model.invoiceBillCreateResponse_2!!

            // Clears the container so it holds only the rows built by the loop below.
            rootView.findViewById<LinearLayout>(R.id.llDynamic).removeAllViews()
            if (createInvoiceData.invoiceDetails!!.customFieldList != null
                && createInvoiceData.invoiceDetails!!.customFieldList.isNotEmpty()
            ) {
                arrayListCustomField.addAll(createInvoiceData.invoiceDetails!!.customFieldList)
                // Iterates by index so each row's listeners capture their own position i, which
                // they use to write back into list[i].
                for (i in 0 until createInvoiceData.invoiceDetails!!.customFieldList.size) {
                    populateViews(
                        arrayListCustomField,
                        rootView.findViewById(R.id.llDynamic),
                        i
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Adds one row to headerView for list[i], picked by dataType. A type matching none of the
     * branches adds nothing. Rows are inflated with a null parent, so the layout params on each
     * row layout's root are not applied.
     */
    private fun populateViews(
        list: List<CustomField>,
        headerView: LinearLayout,
        i: Int
    ) {
        try {
            val layoutInflater: LayoutInflater = activity!!.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE
            ) as LayoutInflater
            when {
                list[i].dataType == CustomFields.TEXT.type -> {
                    val v: View = layoutInflater.inflate(R.layout.row_custom_field_text, null)
                    v.findViewById<TextInputLayout>(R.id.tilCustomFieldText).hint =
                        list[i].lableName
                    v.findViewById<TextInputEditText>(R.id.edtCustomFieldText).setText(
                        list[i].defaultTextBox
                    )
                    headerView.addView(v)
                    setEditTextChangeListener(
                        list,
                        i,
                        v.findViewById<TextInputEditText>(R.id.edtCustomFieldText),
                        CustomFields.TEXT.type
                    )
                }
                list[i].dataType == CustomFields.DATE.type -> {
                    val v: View = layoutInflater.inflate(R.layout.row_custom_field_date, null)
                    v.findViewById<TextInputLayout>(R.id.tilCustomFieldDate).hint =
                        list[i].lableName
                    v.findViewById<TextInputEditText>(R.id.edtCustomFieldDate).setText(
                        list[i].defaultDate
                    )
                    headerView.addView(v)
                    v.findViewById<TextInputEditText>(R.id.edtCustomFieldDate)
                        .setOnClickListener {
                            // The picker always opens on today's date, not on the date already in
                            // the field.
                            val calendar = Calendar.getInstance()
                            val year = calendar.get(Calendar.YEAR)
                            val month: Int = calendar.get(Calendar.MONTH)
                            val day = calendar.get(Calendar.DAY_OF_MONTH)
                            // monthOfYear is zero-based, hence the +1. Picking the 5th of the
                            // third month gives monthOfYear 2, so the string built is
                            // "5/3/<year>". That string is passed to getFormattedDate with the
                            // patterns dd/MM/yyyy and dd-MMM-yyyy.
                            DatePickerDialog(
                                this.activity!!,
                                DatePickerDialog.OnDateSetListener { _, year1, monthOfYear, dayOfMonth ->
                                    v.findViewById<TextInputEditText>(R.id.edtCustomFieldDate)
                                        .setText(
                                            getFormattedDate(
                                                activity!!,
                                                "dd/MM/yyyy",
                                                "dd-MMM-yyyy",
                                                "$dayOfMonth/${monthOfYear + 1}/$year1"
                                            )
                                        )
                                    // Stores the text read back from the field after formatting,
                                    // so defaultDate keeps the same form as the text shown.
                                    list[i].defaultDate = v.findViewById<TextInputEditText>(
                                        R.id.edtCustomFieldDate
                                    ).text.toString()
                                }, year, month, day
                            ).show()
                        }
                }
                list[i].dataType == CustomFields.BOOLEAN.type -> {
                    val v: View = layoutInflater.inflate(R.layout.row_custom_field_checkbox, null)
                    v.findViewById<CheckBox>(R.id.chCustomFieldCheckBox).text = list[i].lableName
                    v.findViewById<CheckBox>(R.id.chCustomFieldCheckBox).isChecked =
                        list[i].defaultCheckbox
                    headerView.addView(v)
                    // Writes the checked state into the field on every toggle, with no separate
                    // confirmation step.
                    v.findViewById<CheckBox>(R.id.chCustomFieldCheckBox)
                        .setOnCheckedChangeListener { _, isChecked ->
                            list[i].defaultCheckbox = isChecked
                        }
                }
                list[i].dataType == CustomFields.TEXT_AREA.type -> {
                    val v: View = layoutInflater.inflate(R.layout.row_custom_field_text_area, null)
                    v.findViewById<TextInputLayout>(R.id.tilCustomFieldTextArea).hint =
                        list[i].lableName
                    v.findViewById<TextInputEditText>(R.id.edtCustomFieldTextArea).setText(
                        list[i].defaultTextArea
                    )
                    headerView.addView(v)
                    setEditTextChangeListener(
                        list,
                        i,
                        v.findViewById<TextInputEditText>(R.id.edtCustomFieldTextArea),
                        CustomFields.TEXT_AREA.type
                    )
                }
                list[i].dataType == CustomFields.DROPDOWN.type -> {
                    val v: View = layoutInflater.inflate(R.layout.row_custom_field_drop_down, null)
                    // Only a single matching entry counts as the selected value
                    val selectedData: CommonModel? = list[i].dropdownList.singleOrNull {
                        it.value == list[i].defaultDrodownValue
                    }
                    // A selected entry whose value is "0" also sets the row hint to the label. Any
                    // other match sets only the text. When nothing matches, the text is left empty
                    // and no hint is set here.
                    if (selectedData != null &&
                        selectedData.value.equals("0")
                    ) {
                        v.findViewById<TextInputLayout>(R.id.tilCustomFieldDropDown)
                            .hint = list[i].lableName
                        v.findViewById<TextInputEditText>(R.id.edtCustomFieldDropDown)
                            .setText(selectedData.text)
                    } else if (selectedData != null) {
                        v.findViewById<TextInputEditText>(R.id.edtCustomFieldDropDown)
                            .setText(selectedData.text)
                    }
                    headerView.addView(v)
                    // Passes the field list, this row's position and its edit text so the bottom
                    // sheet can send them back through onUpdate.
                    setDropDownChangeListener(
                        list as ArrayList<CustomField>,
                        i,
                        list[i].dropdownList as ArrayList<CommonModel>,
                        v.findViewById<TextInputEditText>(R.id.edtCustomFieldDropDown)
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shared by text and text-area rows. The type argument decides which CustomField property
     * receives the typed text.
     */
    private fun setEditTextChangeListener(
        list: List<CustomField>,
        i: Int,
        edtText: EditText,
        type: String?
    ) {
        try {
            edtText.addTextChangedListener(object : TextWatcher {
                // Fires after every change, so the field always holds the current text.
                override fun afterTextChanged(s: Editable) {
                    // The comparison ignores case. Any type other than TEXT, including null,
                    // writes to defaultTextArea.
                    if (type.equals(CustomFields.TEXT.type, ignoreCase = true))
                        list[i].defaultTextBox = s.toString()
                    else
                        list[i].defaultTextArea = s.toString()
                }

                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                    // No operation required ..
                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // No operation required ..
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setDropDownChangeListener(
        list: ArrayList<CustomField>,
        i: Int,
        dropdownList: ArrayList<CommonModel>,
        spinnerCustomField: TextInputEditText
    ) {
        try {
            // The edit text acts as a button here: a tap opens the selection sheet rather than
            // editing text.
            spinnerCustomField.setOnClickListener {
                val customFieldBottomSheet = CustomFieldBottomSheet(
                    dropdownList,
                    i,
                    "fragment",
                    list,
                    spinnerCustomField
                )
                // Shown with childFragmentManager, so the sheet belongs to this fragment and is
                // managed together with it.
                customFieldBottomSheet.show(
                    childFragmentManager,
                    customFieldBottomSheet::class.java.name
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Called with the entry chosen in the bottom sheet. It uses only data, basePosition and
     * spinnerCustomField. Because arrayListCustomField holds the invoice's own objects, setting
     * defaultDrodownValue here updates the shared invoice data as well.
     */
    override fun onUpdate(
        data: CommonModel,
        basePosition: Int,
        customFieldList: ArrayList<CustomField>,
        spinnerCustomField: TextInputEditText,
        selectedPosition: Int
    ) {
        arrayListCustomField[basePosition].defaultDrodownValue = data.value
        // Shows the entry's display text while the stored value above is its value, the same value
        // the row matches against when it is built.
        spinnerCustomField.setText(data.text)
    }
}
