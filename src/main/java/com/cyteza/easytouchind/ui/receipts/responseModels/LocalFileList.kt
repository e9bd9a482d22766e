/*
 * Serializable BaseData wrapper around a mutable list of File objects, initially empty.
 */
package com.cyteza.easytouchind.ui.receipts.responseModels

import com.cyteza.easytouchind.base.BaseData
import java.io.File
import java.io.Serializable

class LocalFileList : Serializable, BaseData {
    var files : ArrayList<File> = ArrayList()
}
