/*
 * Calls back each time a global layout pass finds the view at a new positive width and height. It
 * removes itself on the first pass whose width equals the last reported one. For example, widths
 * 0, 300, 300 give one callback at 300 and removal on the third pass.
 */
package app.ui.util

import android.view.View
import android.view.ViewTreeObserver

class OnWidthChangedListener(val view: View, val callback: (View) -> Unit): ViewTreeObserver.OnGlobalLayoutListener {

    var lastWidth: Int? = null

    override fun onGlobalLayout() {
        if (lastWidth != null && lastWidth == view.measuredWidth) {
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            return
        }

        if (view.measuredWidth > 0 && view.measuredHeight > 0 && (lastWidth == null || lastWidth != view.measuredWidth)) {
            lastWidth = view.measuredWidth
            callback(view)
        }
    }
}
