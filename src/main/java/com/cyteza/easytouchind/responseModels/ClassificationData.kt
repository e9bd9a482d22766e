/*
 * Holds a mutable list of item classifications that starts empty, and @Keep stops code shrinking
 * from removing the class.
 */
package com.cyteza.easytouchind.responseModels

import androidx.annotation.Keep
import com.cyteza.easytouchind.base.BaseData

import java.io.Serializable

@Keep
class ClassificationData:Serializable, BaseData {
    var listOfItemClassification:ArrayList<ListOfItemClassification> = arrayListOf()
}
