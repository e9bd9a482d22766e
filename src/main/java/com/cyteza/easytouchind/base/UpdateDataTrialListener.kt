/*
 * One callback passing any object and a position defaulting to zero.
 */
package com.cyteza.easytouchind.base

interface UpdateDataTrialListener {
    fun onUpdateTrial(data: Any, position: Int = 0)
}
