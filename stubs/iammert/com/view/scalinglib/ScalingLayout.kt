// Stand-in for the ScalingLayout library (not served by any registry here): only what this app
// calls. Expanding widens the layout to its parent's width; collapsing restores the width it had.
package iammert.com.view.scalinglib

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout

enum class State { COLLAPSED, EXPANDED }

interface ScalingLayoutListener {
    fun onCollapsed()
    fun onExpanded()
    fun onProgress(progress: Float)
}

class ScalingLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var state = State.COLLAPSED
        private set
    private var listener: ScalingLayoutListener? = null
    private var collapsedWidth = ViewGroup.LayoutParams.WRAP_CONTENT

    fun setListener(listener: ScalingLayoutListener) {
        this.listener = listener
    }

    fun expand() {
        if (state == State.EXPANDED) return
        layoutParams?.let {
            collapsedWidth = it.width
            it.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams = it
        }
        state = State.EXPANDED
        listener?.onProgress(1f)
        listener?.onExpanded()
    }

    fun collapse() {
        if (state == State.COLLAPSED) return
        layoutParams?.let {
            it.width = collapsedWidth
            layoutParams = it
        }
        state = State.COLLAPSED
        listener?.onProgress(0f)
        listener?.onCollapsed()
    }
}
