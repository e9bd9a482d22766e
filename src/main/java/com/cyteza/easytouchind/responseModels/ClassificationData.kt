package com.cyteza.easytouchind.responseModels

import androidx.annotation.Keep
import com.cyteza.easytouchind.base.BaseData

import java.io.Serializable

@Keep
class ClassificationData:Serializable, BaseData {
    /**
     * Entries are nullable, so callers must handle null items even in a non-empty list.
     */
    var listOfItemClassification:ArrayList<ListOfItemClassification?> = arrayListOf()
}
