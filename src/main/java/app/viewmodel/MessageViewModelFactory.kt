package app.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.base.BaseViewModel
import app.notice.NoticeRepository
import app.viewmodel.message.list.AnnouncementListViewModel
import app.viewmodel.message.list.ProcessNewsListViewModel
import app.viewmodel.message.list.WarningListViewModel

/**
 * 视图模型工厂
 */
class MessageViewModelFactory(private val context: Context, private val remoteRepository: NoticeRepository) : ViewModelProvider.NewInstanceFactory() {

    /**
     * Every view model is built from the same context and repository. Any class not listed throws
     * IllegalArgumentException.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        val viewModel: BaseViewModel

        when {
            // isAssignableFrom also matches a supertype of the listed class, so asking for
            // BaseViewModel would be served by this first branch.
            modelClass.isAssignableFrom(IndexViewModel::class.java) -> viewModel = IndexViewModel(context, remoteRepository)
            modelClass.isAssignableFrom(MapStationViewModel::class.java) -> viewModel = MapStationViewModel(context, remoteRepository)
            modelClass.isAssignableFrom(AppMenuViewModel::class.java) -> viewModel = AppMenuViewModel(context, remoteRepository)
            modelClass.isAssignableFrom(MessageViewModel::class.java) -> viewModel = MessageViewModel(context, remoteRepository)
            modelClass.isAssignableFrom(AnnouncementListViewModel::class.java) -> viewModel = AnnouncementListViewModel(context, remoteRepository)
            modelClass.isAssignableFrom(ProcessNewsListViewModel::class.java) -> viewModel = ProcessNewsListViewModel(context, remoteRepository)
            modelClass.isAssignableFrom(WarningListViewModel::class.java) -> viewModel = WarningListViewModel(context, remoteRepository)
            modelClass.isAssignableFrom(GantryUserViewModel::class.java) -> viewModel = GantryUserViewModel(context, remoteRepository)
            else -> throw IllegalArgumentException("Unknown ViewModel class: " + modelClass.name)
        }

        // Unchecked cast. It holds because each branch builds an instance assignable to
        // modelClass.
        return viewModel as T
    }

}
