/*
 * Builds intents addressed by an action string and limited by setPackage to the calling app's own
 * package, so only components inside this app can match them. The web view intent also carries the
 * URL as a string extra.
 */
package app.navigation

import android.content.Context
import android.content.Intent

object NavigationIntents {

    @JvmStatic
    fun createLoginIntent(context: Context): Intent = Intent(
          "com.app.features.login.open"
    ).setPackage(context.packageName)

    @JvmStatic
    fun createIndexIntent(context: Context): Intent = Intent(
          "com.app.features.index.open"
    ).setPackage(context.packageName)

    @JvmStatic
    fun createWebViewIntent(context: Context, url: String): Intent = Intent(
          "com.app.features.webview.open"
    ).setPackage(context.packageName).putExtra("com.app.features.webview.open.url", url)

    /**
     * The same package-limited pattern, for any action the caller supplies.
     */
    @JvmStatic
    fun internalIntent(context: Context, action: String): Intent = Intent(
          action
    ).setPackage(context.packageName)
}
