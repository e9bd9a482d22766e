/*
 * A contract through which a screen asks its host to hide or show the bottom navigation view.
 */
package com.sybetia.droidmotion.listener

interface BottomNavigationViewListener {

    fun hideBottomNavigationView()

    fun showBottomNavigationView()
}
