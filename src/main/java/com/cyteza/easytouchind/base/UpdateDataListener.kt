package com.cyteza.easytouchind.base

/**
 * data is untyped, so the receiver must know which model the caller sends.
 */
interface UpdateDataListener {
    fun onUpdate(data: Any, position: Int = 0)

    /**
     * Tells the listener that its data changed; listeners that do not reload ignore it.
     */
    fun updateData() {}
}
