/*
 * Sends text changes from many fields to one listener, tagged with the position given when each
 * field was registered; both setters return this for chaining.
 */
package com.cyteza.easytouchind.base

import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputEditText

/**
 * Watches several fields and reports each change to one listener with the field's position.
 */
class CommonTextChange {
    private var listener: TextChangeListener? = null

    fun registerTextInputEditText(editText: TextInputEditText, position: Int): CommonTextChange {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The listener is read on each change, so one set after registration still gets
                // later edits; with no listener set, changes are dropped.
                listener?.onAfterTextChanged(position, s.toString())
            }
        })
        return this
    }

    fun setCallback(listener: TextChangeListener): CommonTextChange {
        this.listener = listener
        return this
    }
}
