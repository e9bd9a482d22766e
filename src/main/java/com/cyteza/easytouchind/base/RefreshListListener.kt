/*
 * One no-argument callback; the implementer decides what a refresh does.
 */
package com.cyteza.easytouchind.base

interface RefreshListListener {
    fun onRefreshList()
}
