/*
 * Animation listener that reveals the search layout as soon as the animation starts, so it shows
 * while it runs, and hides the collapsed search label and icon only after the animation ends.
 */
package com.cyteza.easytouchind.ui.loginRegister.activity

import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewPropertyAnimatorListener
import com.cyteza.easytouchind.R

class SearchExpandAnimationListener(private val activity: CompanyListActivity) : ViewPropertyAnimatorListener{
    override fun onAnimationStart(view: View) {
        activity.findViewById<RelativeLayout>(R.id.searchLayout).visibility = View.VISIBLE
    }

    /**
     * INVISIBLE keeps the label and icon in the layout, so the collapse animation can show them
     * again without the layout shifting.
     */
    override fun onAnimationEnd(view: View) {
        activity.findViewById<AppCompatTextView>(R.id.textViewSearch).visibility = View.INVISIBLE
        activity.findViewById<AppCompatImageView>(R.id.ivSearch).visibility = View.INVISIBLE
    }

    override fun onAnimationCancel(view: View) {
    }
}
