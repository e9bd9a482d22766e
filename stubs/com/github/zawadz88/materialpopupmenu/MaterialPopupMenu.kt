// Stand-in for the material-popup-menu library (not served by any registry here): only what this
// app calls. The menu is shown as an android.widget.PopupMenu, one group a section.
package com.github.zawadz88.materialpopupmenu

import android.content.Context
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.PopupMenu

fun popupMenu(init: MaterialPopupMenuBuilder.() -> Unit): MaterialPopupMenu =
    MaterialPopupMenuBuilder().apply(init).build()

class MaterialPopupMenuBuilder {
    private val sections = ArrayList<SectionHolder>()

    fun section(init: SectionHolder.() -> Unit) {
        sections.add(SectionHolder().apply(init))
    }

    internal fun build() = MaterialPopupMenu(sections.map { it.items.toList() })

    class SectionHolder {
        internal val items = ArrayList<ItemHolder>()

        fun item(init: ItemHolder.() -> Unit) {
            items.add(ItemHolder().apply(init))
        }
    }

    class ItemHolder : PopupMenuItem()
}

class MaterialPopupMenu internal constructor(
    private val sections: List<List<MaterialPopupMenuBuilder.ItemHolder>>
) {
    fun show(context: Context, anchor: View) {
        val popup = PopupMenu(context, anchor)
        val items = ArrayList<MaterialPopupMenuBuilder.ItemHolder>()
        sections.forEachIndexed { group, section ->
            section.forEach { item ->
                val title: CharSequence = item.label
                    ?: if (item.labelRes != 0) context.getString(item.labelRes) else ""
                val text = if (item.labelColor == 0) title else SpannableString(title).apply {
                    setSpan(ForegroundColorSpan(item.labelColor), 0, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                }
                val menuItem = popup.menu.add(group, items.size, items.size, text)
                if (item.icon != 0) menuItem.setIcon(item.icon)
                items.add(item)
            }
        }
        // Section dividers appear only on API 28 and up, and icons are forced visible only on API
        // 29 and up, so older devices show neither, unlike the library's own popup, which draws
        // both.
        if (Build.VERSION.SDK_INT >= 28) popup.menu.setGroupDividerEnabled(true)
        if (Build.VERSION.SDK_INT >= 29) popup.setForceShowIcon(true)
        popup.setOnMenuItemClickListener { menuItem ->
            items[menuItem.itemId].callback.invoke()
            true
        }
        popup.show()
    }
}
