// Stand-in for the xtooltip library (not served by any registry here): only what this app calls.
package it.sephiroth.android.library.xtooltip

/** Which touches close a tooltip (inside it, outside it), and whether that touch is consumed. */
class ClosePolicy private constructor(
    internal val inside: Boolean,
    internal val outside: Boolean,
    internal val consume: Boolean
) {
    companion object {
        val TOUCH_ANYWHERE_CONSUME = ClosePolicy(inside = true, outside = true, consume = true)
    }
}
