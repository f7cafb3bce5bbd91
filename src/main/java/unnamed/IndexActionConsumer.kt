package unnamed

import io.reactivex.functions.Consumer
import app.navigation.NavigationIntents
import com.app.features.index.IndexFragment

/**
 * Dispatches on kind 0 to 3, and each kind opens a different web page from IndexFragment. Any
 * other kind throws NullPointerException.
 */
class IndexActionConsumer<T>(
    val kind: Int,
    val target: Any,
) : Consumer<T> {

    override fun accept(o: T) {
        when (kind) {
            0 -> {
                val fragment = target as IndexFragment
                // Only kind 0 sets isLocating, and it does so before the page is started.
                fragment.isLocating = true
                fragment.toStartActivity(
                    NavigationIntents.createWebViewIntent(
                        fragment.requireContext(),
                        "https://app.example/monitor-mobile-api/maintain/index_bookmark.html"
                    )
                )
            }
            1 -> {
                val fragment = target as IndexFragment
                fragment.toStartActivity(
                    NavigationIntents.createWebViewIntent(
                        fragment.requireContext(),
                        "https://app.example/monitor-mobile-api/maintain/index_focus.html"
                    )
                )
            }
            2 -> {
                val fragment = target as IndexFragment
                fragment.toStartActivity(
                    NavigationIntents.createWebViewIntent(
                        fragment.requireContext(),
                        "https://app.example/monitor-mobile-api/maintain/step.html?str=1,6"
                    )
                )
            }
            3 -> {
                val fragment = target as IndexFragment
                fragment.toStartActivity(
                    NavigationIntents.createWebViewIntent(
                        fragment.requireContext(),
                        "https://app.example/monitor-mobile-api/maintain/step.html?str=2,3,4,5"
                    )
                )
            }
            else -> throw NullPointerException()
        }
    }
}
