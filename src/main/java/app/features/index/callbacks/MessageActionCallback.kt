package app.features.index.callbacks

import com.app.features.index.MessageFragment
import com.app.library.remote.data.model.BaseModel
import com.hgsoft.log.LogUtil

class MessageActionCallback(val messageFragment: MessageFragment) : (BaseModel) -> Unit {
    override fun invoke(baseModel: BaseModel) {
        // The message is logged for every id.
        LogUtil.i(messageFragment.TAG, "错误信息：${baseModel.messageOrMsg}")
        // Ids other than "1", "2" and "3" refresh nothing. Each id reloads the count that failed:
        // "1" system, "2" alarm, "3" flow (MessageViewModel).
        when(baseModel.id){
            "1" -> messageFragment.viewModel.loadSystemUnread()
            "2" -> messageFragment.viewModel.loadAlarmUnread()
            "3" -> messageFragment.viewModel.loadFlowUnread()
        }
    }
}
