/*
 * Describes one user-defined field as a Gson-mapped data class: its data type, a default value for
 * each input kind (checkbox, date, dropdown, text area, text box), dropdown options, and
 * mandatory, deleted, PDF and status flags. Implementing Serializable and BaseData lets it go
 * wherever either type is expected.
 */
package com.cyteza.easytouchind.ui.invoices.models.responseModels.createInvoce

import com.google.gson.annotations.SerializedName
import com.cyteza.easytouchind.base.BaseData
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel

import java.io.Serializable

/**
 * No property has a default, so there is no no-arg constructor and Gson allocates the object
 * without running it; a key absent from the JSON then leaves a non-null String or List property
 * holding null despite its Kotlin type.
 */
data class CustomField(@SerializedName("CustomFieldId") var customFieldId:Int,
                       @SerializedName("DataType") var dataType : String,
                       @SerializedName("DefaultCheckbox") var defaultCheckbox: Boolean,
                       @SerializedName("DefaultDate") var defaultDate : String,
                       @SerializedName("DefaultDrodownValue") var defaultDrodownValue : String,
                       @SerializedName("DefaultTextArea") var defaultTextArea : String,
                       @SerializedName("DefaultTextBox") var defaultTextBox : String,
                       @SerializedName("DropdownList") var dropdownList: List<CommonModel>,
                       @SerializedName("FkClientsId") var fkClientsId:Int,
                       @SerializedName("IsDeleted")  var isDeleted : Boolean,
                       @SerializedName("IsMandatory") var isMandatory : Boolean,
                       @SerializedName("LableName") var lableName : String,
                       @SerializedName("ShowInPdf") var showInPdf : Boolean,
                       @SerializedName("Status") var status:Boolean
                       )
    : Serializable, BaseData
