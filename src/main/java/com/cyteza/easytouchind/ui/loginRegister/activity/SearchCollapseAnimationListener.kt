/*
 * Animation listener that brings back the collapsed search label and icon. They become visible as
 * soon as the animation starts, so they show while it runs, and the search layout is hidden only
 * after it ends.
 */
package com.cyteza.easytouchind.ui.loginRegister.activity

import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewPropertyAnimatorListener
import com.cyteza.easytouchind.R

class SearchCollapseAnimationListener(private val activity: CompanyListActivity) : ViewPropertyAnimatorListener {
    override fun onAnimationStart(view: View) {
        activity.findViewById<AppCompatTextView>(R.id.textViewSearch).visibility = View.VISIBLE
        activity.findViewById<AppCompatImageView>(R.id.ivSearch).visibility = View.VISIBLE
    }

    override fun onAnimationEnd(view: View) {
        // INVISIBLE keeps the layout's space, so neighbouring views do not shift when the search
        // field hides.
        activity.findViewById<RelativeLayout>(R.id.searchLayout).visibility = View.INVISIBLE
    }

    override fun onAnimationCancel(view: View) {
    }
}
