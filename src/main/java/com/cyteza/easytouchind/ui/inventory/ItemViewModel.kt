/*
 * Holds item, item-detail and classification data in LiveData for screens sharing this ViewModel;
 * save methods set the value, and getters return it or a fresh default object when nothing is
 * saved.
 */
package com.cyteza.easytouchind.ui.inventory

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.cyteza.easytouchind.responseModels.ClassificationData
import com.cyteza.easytouchind.responseModels.createItem.Data
import com.cyteza.easytouchind.responseModels.createItem.ItemDetails

class ItemViewModel : ViewModel() {

    var itemData: MutableLiveData<Data> = MutableLiveData()
    var itemDetails: MutableLiveData<ItemDetails> = MutableLiveData()
    var classificationData: MutableLiveData<ClassificationData> = MutableLiveData()

    fun saveItemData(item: ItemDetails) {
        // Assigning value must happen on the main thread, as LiveData requires.
        itemDetails.value = item
    }

    /**
     * The fallback is not stored, so each call before a save returns a new empty instance.
     */
    fun getItemRequest() = itemDetails.value ?: ItemDetails()
    val itemRequest: ItemDetails? @JvmName("itemRequest") get() = getItemRequest()

    fun saveAddItemData(itemData: Data) {
        this.itemData.value = itemData
    }

    fun getAddItemData(): Data {
        return itemData.value ?: Data()
    }

    fun saveClassificationData(item: ClassificationData) {
        classificationData.value = item
    }

    fun getClassificationData(): ClassificationData {
        return classificationData.value ?: ClassificationData()
    }
    val classificationData_2: ClassificationData get() = getClassificationData()

}
