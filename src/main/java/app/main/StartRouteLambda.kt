/*
 * Decides where MainActivity goes after the update flow reports a result. Status 00000 is only
 * logged, while every other status logs the message and then replaces the activity with the
 * welcome guide, the login action or the index action.
 */
package app.main

import android.content.Intent
import android.text.TextUtils
import com.client.library.data.local.prefs.PrefsManager
import com.client.library.data.local.auth.AuthTokenHolder
import com.app.MainActivity
import com.app.WelcomeGuideActivity
import com.app.library.remote.data.model.BaseModel
import com.hgsoft.log.LogUtil

internal class StartRouteLambda(val activity: MainActivity) : (BaseModel) -> Unit {
    override fun invoke(baseModel: BaseModel) {
        when (baseModel.status) {
            "00000" -> LogUtil.i(activity.TAG, baseModel.message)
            else -> {
                LogUtil.i(activity.TAG, baseModel.message)
                // A missing key reads as the empty default, so the first run stores exit and shows
                // the welcome guide, and every later run skips it.
                if (PrefsManager.appPrefs().prefs.getString("PERPETUAL_SAVE", "") == "") {
                    PrefsManager.appPrefs().prefs.putString("PERPETUAL_SAVE", "exit")
                    activity.toStartNewAtcityThisFinish(
                        Intent(
                            activity,
                            WelcomeGuideActivity::class.java
                        )
                    )
                } else {
                    // With an empty or null token the login action is opened, otherwise the index
                    // action; setPackage keeps either implicit intent inside this app.
                    if (TextUtils.isEmpty(AuthTokenHolder.token))
                        activity.toStartNewAtcityThisFinish(
                            Intent(
                                "com.app.features.login.open"
                            ).setPackage(activity.packageName)
                        )
                    else
                        activity.toStartNewAtcityThisFinish(
                            Intent(
                                "com.app.features.index.open"
                            ).setPackage(activity.packageName)
                        )
                }
            }
        }
    }
}
