/*
 * Resolves a color integer from a theme attribute when one is given, and otherwise from a color
 * resource.
 */
package app.ui.util

import android.content.Context
import android.graphics.Color
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.RestrictTo
import androidx.core.content.ContextCompat

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object ColorResolver {

    @ColorInt
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun resolveColor(context: Context, @ColorRes colorRes: Int? = null, @AttrRes attrRes: Int? = null, fallback: (() -> Int)? = null) =
        if (attrRes != null) {
            val ta = context.theme.obtainStyledAttributes(intArrayOf(attrRes))
            try {
                val color = ta.getColor(0, Color.TRANSPARENT)
                // A transparent result is treated as unset: with a fallback it is replaced by
                // fallback(), and without one transparent is returned. For example, an attribute
                // resolving to transparent with fallback { Color.RED } gives red.
                if (color != Color.TRANSPARENT || fallback == null) color else fallback()
            } finally {
                // Recycling in finally returns the TypedArray even when fallback throws.
                ta.recycle()
            }
        } else
            ContextCompat.getColor(context, colorRes ?: 0)
}
