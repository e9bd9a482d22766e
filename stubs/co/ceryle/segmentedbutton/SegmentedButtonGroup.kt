// Stand-in for the SegmentedButton library (not served by any registry here): only what this app
// calls. The group's child views are its segments; a click selects one and reports its position.
package co.ceryle.segmentedbutton

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

class SegmentedButtonGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    fun interface OnClickedButtonListener {
        fun onClickedButton(position: Int)
    }

    private var listener: OnClickedButtonListener? = null

    fun setOnClickedButtonListener(listener: OnClickedButtonListener) {
        this.listener = listener
    }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        child.setOnClickListener { clicked ->
            val position = indexOfChild(clicked)
            for (i in 0 until childCount) getChildAt(i).isSelected = i == position
            listener?.onClickedButton(position)
        }
    }
}
