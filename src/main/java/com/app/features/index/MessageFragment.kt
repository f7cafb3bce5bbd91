/*
 * Message screen that puts three list fragments in one container and shows one at a time.
 * onViewCreated adds the children once, builds the tabs and keeps their badges, and onTabSelected
 * shows the child whose position in childFragmentManager.fragments equals the tab's and hides the
 * rest. onActivityCreated observes the view model's three unread counts and its errors, then
 * starts the three count requests.
 */
package com.app.features.index

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.base.BaseFragment
import app.event.EventObserver
import app.features.index.callbacks.MessageActionCallback
import app.message.ui.AnnouncementFragment
import app.message.ui.ProcessNewsFragment
import app.message.ui.WarningMessageFragment
import app.viewmodel.MessageViewModel
import com.app.hgsoft.smart.road.R
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.tabs.TabLayout
import shared.lib.ui.viewmodel.factory.FragmentViewModelFactory
import unnamed.MessageBadgeUpdater

/**
 * 消息界面：告警、公告、流程信息三个标签，标签角标显示各类未读数量
 */
class MessageFragment : BaseFragment(), TabLayout.OnTabSelectedListener {

    val TAG = MessageFragment::class.java.simpleName

    /**
     * 三个列表页面通过 requireParentFragment() 取到同一个实例
     */
    val viewModel by viewModels<MessageViewModel> { FragmentViewModelFactory.from(this) }

    /**
     * Badges of tabs 0, 1 and 2, which are warning, announcement and process news; null until
     * onViewCreated runs.
     */
    var warningBadge: BadgeDrawable? = null
    var announcementBadge: BadgeDrawable? = null
    var newsBadge: BadgeDrawable? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_message, container, false)
    }

    override fun releaseResources() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 视图模型比 Activity 活得久（如旋转屏幕），每次创建视图时换成当前的 Activity
        viewModel.context = requireActivity()
        // 子页面只添加一次，顺序与标签一致
        if (childFragmentManager.fragments.isEmpty()) {
            // After recreation the child manager already holds the restored children, so nothing
            // is added twice. commitNow applies the adds at once, so the first tab selection below
            // finds them.
            childFragmentManager.beginTransaction()
                .add(R.id.fl_message, WarningMessageFragment())
                .add(R.id.fl_message, AnnouncementFragment())
                .add(R.id.fl_message, ProcessNewsFragment())
                .commitNow()
        }
        val tabLayout = view.findViewById<TabLayout>(R.id.tab_message)
        // 先注册监听：添加第一个标签时它被选中，只显示第一个子页面
        tabLayout.addOnTabSelectedListener(this)
        tabLayout.addTab(tabLayout.newTab().setText(R.string.message_warning))
        tabLayout.addTab(tabLayout.newTab().setText(R.string.message_announcement))
        tabLayout.addTab(tabLayout.newTab().setText(R.string.message_process_news))
        warningBadge = tabLayout.getTabAt(0)?.orCreateBadge
        announcementBadge = tabLayout.getTabAt(1)?.orCreateBadge
        newsBadge = tabLayout.getTabAt(2)?.orCreateBadge
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // 角标：0 流程信息，1 告警，2 公告
        viewModel.flowUnread.observe(viewLifecycleOwner, EventObserver(MessageBadgeUpdater(0, this)))
        viewModel.alarmUnread.observe(viewLifecycleOwner, EventObserver(MessageBadgeUpdater(1, this)))
        viewModel.systemUnread.observe(viewLifecycleOwner, EventObserver(MessageBadgeUpdater(2, this)))
        // 未读数量加载失败时重新加载
        viewModel.error.observe(viewLifecycleOwner, EventObserver(MessageActionCallback(this)))
        // The requests start after the observers are attached and are sent again whenever the view
        // is recreated.
        viewModel.loadAlarmUnread()
        viewModel.loadSystemUnread()
        viewModel.loadFlowUnread()
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        val transaction = childFragmentManager.beginTransaction()
        // Relies on fragments keeping the order in which they were added (0 warning, 1
        // announcement, 2 process news), which matches the tab order.
        childFragmentManager.fragments.forEachIndexed { index, fragment ->
            if (index == tab.position) transaction.show(fragment) else transaction.hide(fragment)
        }
        // commitNow applies the switch before returning. Each selection sets every child's
        // visibility, so the unselected and reselected callbacks have nothing to do.
        transaction.commitNow()
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
    }
}
