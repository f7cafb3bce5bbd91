/*
 * Exercises MessageFragment's three message tabs against the local API stub. The fixture logs in
 * through the real client, each test attaches a fresh fragment to a bare activity, and waitUntil
 * pumps the main looper until the asynchronous replies have updated the badges or lists. Badge
 * numbers, list pages and unread dots are checked against the stub's fixed data for the test
 * account, so the expected figures depend on that data. MessageBadgeUpdater is also called
 * directly with hand-built replies to reach counts that the stub never returns.
 */
package com.app.features.index

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.message.ui.AnnouncementFragment
import app.message.ui.ProcessNewsFragment
import app.message.ui.WarningMessageFragment
import app.monitor.index.MessageAdapter
import app.net.params.RequestParams
import com.app.hgsoft.smart.road.R
import com.app.library.remote.data.api.ApiStrategy
import com.app.library.remote.data.model.DataListModel
import com.app.library.remote.data.model.ResObjectModel
import com.client.library.data.local.auth.AuthTokenHolder
import com.google.android.material.tabs.TabLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import stub.monitorapi.MonitorApiServer
import unnamed.MessageBadgeUpdater
import java.util.concurrent.TimeUnit

/** The message tabs with unread badges and the three lists, hosted as IndexActivity hosts them. */
@RunWith(RobolectricTestRunner::class)
class MessageFragmentTest {

    private lateinit var server: MonitorApiServer

    @Before
    fun signIn() {
        server = MonitorApiServer.start()
        System.setProperty(ApiStrategy.BASE_URL_PROPERTY, server.baseUrl())
        // No activity exists yet, so the login goes through the application context and blocks
        // until the token arrives.
        AuthTokenHolder.token = ApiStrategy.getInstance().provideApiService(RuntimeEnvironment.getApplication())
            .login(RequestParams().apply { put("username", "zhangsan"); put("password", "Zs@123456") })
            .blockingFirst().data.token
    }

    @After
    fun stopServer() {
        server.stop()
        System.clearProperty(ApiStrategy.BASE_URL_PROPERTY)
        // Resetting the token means the next test starts signed out, whatever this one did.
        AuthTokenHolder.token = null
    }

    private fun open(): MessageFragment {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = MessageFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    /**
     * Up to 300 passes. Each pass runs main-looper tasks due within the next 20 ms of looper time,
     * then sleeps 20 ms of real time so that network threads can deliver, about 6 s in all before
     * the named assertion fails.
     */
    private fun waitUntil(what: String, condition: () -> Boolean) {
        repeat(300) {
            if (condition()) return
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        assertTrue(what, condition())
    }

    /**
     * The badges must already exist when this is called: a null badge throws at once instead of
     * letting waitUntil keep waiting.
     */
    private fun MessageFragment.badges() = listOf(warningBadge!!.number, announcementBadge!!.number, newsBadge!!.number)

    @Test
    fun badgesShowEachTypesUnreadTotalAndCapAt99() {
        // Attaching the fragment starts one unread-count request per message type.
        val fragment = open()
        // zhangsan's unread: 11 alarm (warnings), 3 system (announcements), 4 flow (process news)
        waitUntil("badges") { fragment.badges() == listOf(11, 3, 4) }

        // The second argument is the count the updater reads; 120 is above the cap, and the list
        // itself stays empty.
        val many = ResObjectModel<Any>().apply { data = DataListModel(emptyList(), 120) }
        // The assertions read warningBadge, so passing 1 sends this count to the warning badge.
        MessageBadgeUpdater(1, fragment)(many)
        assertEquals("99+", fragment.warningBadge!!.text)
        // a lower count shows its number again
        MessageBadgeUpdater(1, fragment)(ResObjectModel<Any>().apply { data = DataListModel(emptyList(), 7) })
        // Below the cap the badge text is cleared and the number is shown instead, so text is null
        // while number is 7.
        assertNull(fragment.warningBadge!!.text)
        assertEquals(7, fragment.warningBadge!!.number)
    }

    @Test
    fun aFailedCountIsLoadedAgain() {
        // the first requests go to a server that is gone
        System.setProperty(ApiStrategy.BASE_URL_PROPERTY, MonitorApiServer.start().also { it.stop() }.baseUrl())
        val fragment = open()
        // The test waits for the view model to record the failure before restoring the URL, so the
        // successful badges can only come from a reload.
        waitUntil("a failure reported") { fragment.viewModel.error.value != null }

        System.setProperty(ApiStrategy.BASE_URL_PROPERTY, server.baseUrl())
        waitUntil("badges after the reload") { fragment.badges() == listOf(11, 3, 4) }
    }

    /**
     * Only the rows currently laid out are returned, not every adapter item.
     */
    private fun rows(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }

    @Test
    fun eachListShowsItsFirstPageLoadsMoreToTheEndAndDotsUnread() {
        val fragment = open()
        val tabs = fragment.requireView().findViewById<TabLayout>(R.id.tab_message)
        // tab, list, messages of that type, of them unread for zhangsan
        val cases = listOf(Triple(0, WarningMessageFragment::class.java, 14 to 11),
            Triple(1, AnnouncementFragment::class.java, 6 to 3), Triple(2, ProcessNewsFragment::class.java, 5 to 4))
        for ((tab, type, counts) in cases) {
            tabs.getTabAt(tab)!!.select()
            // single fails if no child fragment, or more than one, is of the tab's type.
            val page = fragment.childFragmentManager.fragments.single { type.isInstance(it) }
            assertTrue(page.isVisible)
            val list = page.requireView().findViewById<RecyclerView>(R.id.rl_view)
            val refresh = page.requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            val (total, unread) = counts
            waitUntil("first page of ${type.simpleName}") {
                // The first page holds at most 10 items, so 14 warnings show 10 while 6
                // announcements show all 6. An idle refresh state together with laid-out rows
                // means the load has finished and the rows are bound.
                list.adapter!!.itemCount == minOf(10, total) && refresh.state == RefreshState.None && list.childCount > 0
            }
            // Only the warnings, at 14, have a second page; autoLoadMore returns true when it
            // starts that load.
            if (total > 10) {
                assertTrue(refresh.autoLoadMore())
                waitUntil("second page") { list.adapter!!.itemCount == total && refresh.state == RefreshState.None }
            }
            // no more pages: load-more is off
            assertFalse(refresh.autoLoadMore())
            // Every list has unread messages, so its mark-all-read bar is shown.
            assertTrue(page.requireView().findViewById<android.view.View>(R.id.ll_all_read).isVisible)

            // differ.currentList is the list the adapter is rendering, covering every loaded page.
            val shown = (list.adapter as MessageAdapter).differ.currentList
            assertEquals(unread, shown.count { it.sysrNoticeDetail.readStatus == "unread" })
            for (row in rows(list)) {
                // getChildAdapterPosition maps each on-screen row back to its item, since the
                // first laid-out row need not be position 0.
                val message = shown[list.getChildAdapterPosition(row)]
                val title = row.findViewById<AppCompatTextView>(R.id.tv_message_title)
                assertEquals(message.title, title.text.toString())
                // The unread dot is the title's left compound drawable, and it must be present
                // exactly when the item is unread.
                assertEquals(message.sysrNoticeDetail.readStatus == "unread", title.compoundDrawables[0] != null)
            }
        }
    }

    @Test
    fun markAllReadClearsTheUnreadStateAndTheBadge() {
        val fragment = open()
        waitUntil("badges") { fragment.badges() == listOf(11, 3, 4) }
        // Indexing child fragment 0 depends on the warnings page being added first.
        val warnings = fragment.childFragmentManager.fragments[0] as WarningMessageFragment
        val list = warnings.requireView().findViewById<RecyclerView>(R.id.rl_view)
        // The click must follow a bound list, or there would be no dots whose removal could be
        // checked.
        waitUntil("unread rows") { rows(list).any { it.findViewById<AppCompatTextView>(R.id.tv_message_title).compoundDrawables[0] != null } }

        warnings.requireView().findViewById<AppCompatTextView>(R.id.tv_read).performClick()
        // Only the warning count drops to 0; the other two types keep their unread totals.
        waitUntil("alarms read") { fragment.badges() == listOf(0, 3, 4) }
        // A badge at zero is hidden rather than showing 0.
        assertFalse(fragment.warningBadge!!.isVisible)
        waitUntil("list reloaded") {
            // The list reloads its first page, which is 10 of the 14 warnings, now all marked
            // read.
            warnings.messages.size == 10 && warnings.messages.none { it.sysrNoticeDetail.readStatus == "unread" }
        }
        // With nothing unread left, the mark-all-read bar is hidden.
        assertFalse(warnings.requireView().findViewById<android.view.View>(R.id.ll_all_read).isVisible)
        waitUntil("no dots") {
            rows(list).isNotEmpty() && rows(list).all { it.findViewById<AppCompatTextView>(R.id.tv_message_title).compoundDrawables[0] == null }
        }
    }
}
