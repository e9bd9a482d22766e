/*
 * Declares one callback that receives a menu-update action as a string.
 */
package com.cyteza.easytouchind.ui.bottomSheet

interface UpdateMenuListner {
    fun onUpdateMenu(action: String)
}
