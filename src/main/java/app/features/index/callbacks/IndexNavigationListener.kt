/*
 * Handles bottom navigation taps for the main activity by setting the color style, app bar
 * visibility and title for the chosen tab, and only then letting NavigationUI move the
 * NavController to the matching destination. The index tab uses the blue style and leaves the
 * title alone; every other listed tab uses the white style and sets its own title. The index and
 * map tabs hide the app bar, while the service, message and account tabs show it.
 */
package app.features.index.callbacks

import android.view.MenuItem
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.ui.NavigationUI
import com.app.features.index.IndexActivity
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * 导航项选择监听器
 *
 * 处理底部导航的选择事件，根据选中项切换标题和样式
 */
class IndexNavigationListener(
    private val activity: IndexActivity,
    private val navController: NavController
) : BottomNavigationView.OnNavigationItemSelectedListener {

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.index_fragment -> {
                activity.applyBlueStyle()
                // No title is written here, so the title view keeps whatever the previous tab set.
                activity.setAppBarVisibility(View.GONE)
            }
            R.id.map_fragment -> {
                activity.applyWhiteStyle()
                activity.setAppBarVisibility(View.GONE)
                val title = activity.getString(R.string.main_map)
                // titleView may be null; the safe call then skips only the title, while style and
                // visibility still change.
                activity.titleView?.text = title
            }
            R.id.function_service_fragment -> {
                activity.applyWhiteStyle()
                activity.setAppBarVisibility(View.VISIBLE)
                val title = activity.getString(R.string.main_service)
                activity.titleView?.text = title
            }
            R.id.message_fragment -> {
                activity.applyWhiteStyle()
                activity.setAppBarVisibility(View.VISIBLE)
                val title = activity.getString(R.string.main_message_title)
                activity.titleView?.text = title
            }
            R.id.account_info_fragment -> {
                activity.applyWhiteStyle()
                activity.setAppBarVisibility(View.VISIBLE)
                val title = activity.getString(R.string.main_my)
                activity.titleView?.text = title
            }
        }
        // Runs for every item, including ids not matched above; its Boolean tells the bottom bar
        // whether to mark the item selected.
        return NavigationUI.onNavDestinationSelected(item, navController)
    }
}
