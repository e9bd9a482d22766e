// Stand-in for the xtooltip library (not served by any registry here): only what this app calls.
// The text is shown in a PopupWindow next to the anchor; the arrow, the overlay, the floating
// animation and following a moving anchor are accepted but not drawn.
package it.sephiroth.android.library.xtooltip

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

/**
 * Builder collects the anchor, offsets, text, style, maximum width and close policy, and create
 * hands it to Tooltip. show measures a TextView and places it in a PopupWindow at a screen point
 * worked out from the anchor's location and the gravity, kept inside the display when fitToScreen
 * is set. A failure, such as an unattached anchor, goes to doOnFailure's callback instead of being
 * thrown. A second show is ignored until dismissal clears the window and calls doOnHidden's
 * callback.
 */
class Tooltip private constructor(private val context: Context, private val builder: Builder) {

    enum class Gravity { LEFT, RIGHT, TOP, BOTTOM, CENTER }

    class Animation private constructor() {
        companion object {
            val DEFAULT = Animation()
        }
    }

    @Suppress("UNUSED_PARAMETER")
    class Builder(private val context: Context) {
        internal var anchor: View? = null
        internal var xoff = 0
        internal var yoff = 0
        internal var text: CharSequence = ""
        internal var styleId: Int? = null
        internal var maxWidth = 0
        internal var closePolicy = ClosePolicy.TOUCH_ANYWHERE_CONSUME

        fun anchor(view: View, xoff: Int, yoff: Int, follow: Boolean): Builder = apply {
            anchor = view
            this.xoff = xoff
            this.yoff = yoff
        }

        fun text(text: CharSequence): Builder = apply { this.text = text }

        fun styleId(styleId: Int?): Builder = apply { this.styleId = styleId }

        fun arrow(arrow: Boolean): Builder = this

        fun maxWidth(maxWidth: Int): Builder = apply { this.maxWidth = maxWidth }

        fun floatingAnimation(animation: Animation?): Builder = this

        fun closePolicy(policy: ClosePolicy): Builder = apply { closePolicy = policy }

        fun overlay(overlay: Boolean): Builder = this

        fun create() = Tooltip(context, this)
    }

    private var onShown: ((Tooltip) -> Unit)? = null
    private var onHidden: ((Tooltip) -> Unit)? = null
    private var onFailure: ((Exception) -> Unit)? = null
    private var window: PopupWindow? = null

    fun doOnShown(func: (Tooltip) -> Unit): Tooltip = apply { onShown = func }

    fun doOnHidden(func: (Tooltip) -> Unit): Tooltip = apply { onHidden = func }

    fun doOnFailure(func: (Exception) -> Unit): Tooltip = apply { onFailure = func }

    @SuppressLint("ClickableViewAccessibility")
    fun show(parent: View, gravity: Gravity, fitToScreen: Boolean) {
        if (window != null) return
        try {
            val anchor = builder.anchor ?: parent
            check(anchor.windowToken != null && parent.windowToken != null) { "the anchor is not attached to a window" }
            val textView = TextView(context, null, 0, builder.styleId ?: 0)
            textView.text = builder.text
            if (builder.maxWidth > 0) textView.maxWidth = builder.maxWidth
            textView.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            val policy = builder.closePolicy
            val popup = PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            popup.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            popup.isOutsideTouchable = policy.outside
            // a focusable window takes the touch that dismisses it from outside
            popup.isFocusable = policy.outside && policy.consume
            textView.setOnTouchListener { _, event ->
                if (policy.inside && event.action == MotionEvent.ACTION_DOWN) popup.dismiss()
                policy.consume
            }
            popup.setOnDismissListener {
                window = null
                onHidden?.invoke(this)
            }
            val (x, y) = position(anchor, gravity, textView.measuredWidth, textView.measuredHeight, fitToScreen)
            popup.showAtLocation(parent, android.view.Gravity.NO_GRAVITY, x, y)
            window = popup
            onShown?.invoke(this)
        } catch (e: Exception) {
            onFailure?.invoke(e)
        }
    }

    private fun position(anchor: View, gravity: Gravity, w: Int, h: Int, fitToScreen: Boolean): Pair<Int, Int> {
        val location = IntArray(2)
        anchor.getLocationOnScreen(location)
        val left = location[0] + builder.xoff
        val top = location[1] + builder.yoff
        val centerX = left + (anchor.width - w) / 2
        val centerY = top + (anchor.height - h) / 2
        var (x, y) = when (gravity) {
            Gravity.LEFT -> left - w to centerY
            Gravity.RIGHT -> left + anchor.width to centerY
            Gravity.TOP -> centerX to top - h
            Gravity.BOTTOM -> centerX to top + anchor.height
            Gravity.CENTER -> centerX to centerY
        }
        if (fitToScreen) {
            val metrics = context.resources.displayMetrics
            x = x.coerceAtMost(metrics.widthPixels - w).coerceAtLeast(0)
            y = y.coerceAtMost(metrics.heightPixels - h).coerceAtLeast(0)
        }
        return x to y
    }
}
