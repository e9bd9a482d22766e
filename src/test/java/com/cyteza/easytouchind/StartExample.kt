package com.cyteza.easytouchind

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cyteza.easytouchind.ui.loginRegister.activity.SplashActivity
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The README's start: launches SplashActivity against the API server stand-in and prints the
 * screen that opens and its visible texts. Run with
 * `mvn -B test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false`.
 */
class StartExample : AppTest() {

    @Test
    fun start() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val opened = Class.forName(shadowOf(splash).peekNextStartedActivity().component!!.className)
        val screen = next(splash, opened.asSubclass(Activity::class.java))
        println("API server stand-in: ${server.url}")
        println("Screen: ${screen.javaClass.simpleName}")
        texts(screen.window.decorView).forEach { println("  $it") }
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
