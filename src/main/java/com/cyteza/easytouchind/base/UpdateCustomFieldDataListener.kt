/*
 * One callback handing over a CommonModel, the CustomField list, a TextInputEditText and two
 * zero-default positions. Skipping basePosition requires naming every later argument.
 */
package com.cyteza.easytouchind.base

import com.google.android.material.textfield.TextInputEditText
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import com.cyteza.easytouchind.ui.invoices.models.responseModels.createInvoce.CustomField

import java.util.ArrayList

interface UpdateCustomFieldDataListener {
    fun onUpdate(
        data: CommonModel,
        basePosition: Int = 0,
        customFieldList: ArrayList<CustomField>,
        spinnerCustomField: TextInputEditText,
        selectedPosition: Int = 0
    )
}
