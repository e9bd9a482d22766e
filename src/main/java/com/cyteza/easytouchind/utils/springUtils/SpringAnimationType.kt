/*
 * Maps each choice to the DynamicAnimation property that SpringyAnimator sets and springs on a
 * view.
 */
package com.cyteza.easytouchind.utils.springUtils

import androidx.dynamicanimation.animation.DynamicAnimation

enum class SpringAnimationType(val property: DynamicAnimation.ViewProperty) {
    TRANSLATEX(DynamicAnimation.TRANSLATION_X),
    TRANSLATEY(DynamicAnimation.TRANSLATION_Y)
}
