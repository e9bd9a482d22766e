package com.sybetia.droidmotion.listener

/**
 * Lets a screen ask its host to hide or show the bottom navigation view.
 */
internal interface BottomNavigationViewListener {

    fun hideBottomNavigationView()

    fun showBottomNavigationView()
}
