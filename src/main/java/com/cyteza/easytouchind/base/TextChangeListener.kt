/*
 * One callback delivering a string; skipping position requires passing data by name.
 */
package com.cyteza.easytouchind.base

interface TextChangeListener {
    fun onAfterTextChanged(position: Int=0,data:String)
}
