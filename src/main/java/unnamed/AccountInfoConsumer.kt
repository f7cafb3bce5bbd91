/*
 * Acts as an RxJava Consumer that, for each item it receives, opens one of five account web pages
 * from an AccountInfoFragment, chosen by the case index fixed at construction.
 */
package unnamed

import io.reactivex.functions.Consumer
import app.navigation.NavigationIntents
import com.app.features.index.AccountInfoFragment

/**
 * target must be an AccountInfoFragment, or the cast throws ClassCastException.
 */
class AccountInfoConsumer<T>(val caseIndex: Int, val target: Any) : Consumer<T> {
    /**
     * The received value t is ignored, and requireContext runs on each item, so the fragment must
     * still be attached when an item arrives.
     */
    override fun accept(t: T) {
        val fragment = target as AccountInfoFragment
        val context = fragment.requireContext()
        // Indexes 0 to 4 each open a fixed page through NavigationIntents.createWebViewIntent; for
        // example, caseIndex 2 opens mine_unit. Any other index is accepted by the constructor and
        // only throws NullPointerException once an item arrives.
        when (caseIndex) {
            0 -> {
                val jumpUrl = "https://portal.example/monitor-mobile-api/maintain/mine_info.html"
                fragment.startActivity(
                    NavigationIntents.createWebViewIntent(
                        context,jumpUrl))
            }
            1 -> {
                val jumpUrl = "https://portal.example/monitor-mobile-api/maintain/mine_station.html"
                fragment.startActivity(
                    NavigationIntents.createWebViewIntent(
                        context,jumpUrl))
            }
            2 -> {
                val jumpUrl = "https://portal.example/monitor-mobile-api/maintain/mine_unit.html"
                fragment.startActivity(
                    NavigationIntents.createWebViewIntent(
                        context,jumpUrl))
            }
            3 ->  {
                val jumpUrl = "https://portal.example/monitor-mobile-api/maintain/mine_organization.html"
                fragment.startActivity(
                    NavigationIntents.createWebViewIntent(
                        context,jumpUrl))
            }
            4 ->  {
                val jumpUrl = "https://portal.example/monitor-mobile-api/maintain/mine_setting.html"
                fragment.startActivity(
                    NavigationIntents.createWebViewIntent(
                        context,jumpUrl))
            }
            else -> throw NullPointerException()
        }
    }
}
