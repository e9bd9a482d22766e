package com.cyteza.easytouchind.utils.springUtils

import android.view.View
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import kotlin.math.sqrt

/**
 * Springs a view's property from startValue to endValue; tension is the spring's stiffness and
 * friction its damping.
 */
class SpringyAnimator(
    private val type: SpringAnimationType,
    private val tension: Double,
    private val friction: Double,
    private val startValue: Float,
    private val endValue: Float
) {
    fun startSpring(view: View) {
        type.property.setValue(view, startValue)
        SpringAnimation(view, type.property).setSpring(
            SpringForce(endValue)
                .setStiffness((tension * tension).toFloat())
                .setDampingRatio((friction / (2 * sqrt(tension * tension))).toFloat().coerceIn(0.1f, 1f))
        ).start()
    }
}
