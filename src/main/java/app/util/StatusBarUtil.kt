/*
 * Sets an activity window's status bar color directly through Window.statusBarColor.
 */
package app.util

import android.app.Activity

/**
 * 状态栏工具
 */
object StatusBarUtil {

    @JvmStatic
    fun setStatusBarColor(activity: Activity, color: Int) {
        activity.window.statusBarColor = color
    }
}
