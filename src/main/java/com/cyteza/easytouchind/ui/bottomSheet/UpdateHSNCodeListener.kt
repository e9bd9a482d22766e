/*
 * Callback contract that hands a chosen HSNCode to its listener.
 */
package com.cyteza.easytouchind.ui.bottomSheet

import com.cyteza.easytouchind.responseModels.HsnCodeList.HSNCode

interface UpdateHSNCodeListener {
    fun onUpdate(commonModel: HSNCode)
}
